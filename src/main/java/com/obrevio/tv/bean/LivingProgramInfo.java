package com.obrevio.tv.bean;

/**
 * A live channel's current or next programme; the same Serializable item as the cloud live guide's.
 */
public class LivingProgramInfo extends YunLivingDetailProgram {
    private static final long serialVersionUID = 1L;
}
