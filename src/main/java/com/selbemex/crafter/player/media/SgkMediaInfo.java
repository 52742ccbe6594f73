/*
 * Plain public-field holder for media duration, poster address and title.
 */
package com.selbemex.crafter.player.media;

/**
 * 媒体信息：时长、封面、标题
 */
public class SgkMediaInfo {
    public long mDuration;
    public String mPostUrl;
    public String mTitle;
}
