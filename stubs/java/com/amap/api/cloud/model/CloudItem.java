// Stand-in for the AMap cloud-table search (com.amap.api.cloud), which no registry serves: the
// search asks the cloud-table service at the crafter.amapCloudHost setting and hands its rows back.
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

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public HashMap<String, String> getCustomfield() {
        return customfield;
    }
}
