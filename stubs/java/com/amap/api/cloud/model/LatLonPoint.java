// Stand-in for the AMap cloud-table search (com.amap.api.cloud), which Maven Central does not serve: a remote
// service with no tables here, so every search answers, asynchronously, with no items.
package com.amap.api.cloud.model;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
