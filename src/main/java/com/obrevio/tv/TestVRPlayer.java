package com.obrevio.tv;

/**
 * The VR player as HomeSectionViewAdapterL opens it; the same screen as VRPlayerActivity.
 */
public class TestVRPlayer extends VRPlayerActivity {
}
