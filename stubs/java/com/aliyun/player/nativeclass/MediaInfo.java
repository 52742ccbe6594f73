// Stand-in for the Aliyun player SDK (not served): what the player knows of the prepared media.
package com.aliyun.player.nativeclass;

import java.util.ArrayList;
import java.util.List;

public class MediaInfo {
    private final String title;
    private final String coverUrl;
    private final int duration;
    private final List<TrackInfo> trackInfos = new ArrayList<>();

    public MediaInfo(String title, String coverUrl, int duration) {
        this.title = title;
        this.coverUrl = coverUrl;
        this.duration = duration;
    }

    public String getTitle() { return title; }
    public String getCoverUrl() { return coverUrl; }
    public int getDuration() { return duration; }
    public List<TrackInfo> getTrackInfos() { return trackInfos; }
}
