// Stand-in for the AMap cloud-table search (com.amap.api.cloud), which Maven Central does not serve: a remote
// service with no tables here, so every search answers, asynchronously, with no items.
package com.amap.api.cloud.model;

import java.util.HashMap;

public class CloudItem {
    private final String id;
    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private int distance = -1;
    private HashMap<String, String> customfield = new HashMap<>();

    public CloudItem(String id, LatLonPoint point, String title, String snippet) {
        this.id = id;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public String getID() {
        return id;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public int getDistance() {
        return distance;
    }

    public HashMap<String, String> getCustomfield() {
        return customfield;
    }
}
