/*
 * Plain public-field holder describing what a player should load.
 */
package com.selbemex.crafter.player.media;

/**
 * 播放源：标题、地址、封面
 */
public class SgkPlayerSource {
    public String mTitle;
    public String mPath;
    public String mCoverPath;
}
