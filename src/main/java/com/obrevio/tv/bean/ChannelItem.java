package com.obrevio.tv.bean;

/**
 * A row of the channel table (ChannelDaoInface). LiveChannelID is this class under another name;
 * its toString already prints "ChannelItem".
 */
public class ChannelItem extends LiveChannelID {
    /**
     * Kept at 1L so serialized instances stay readable after compatible changes to this class.
     */
    private static final long serialVersionUID = 1L;
}
