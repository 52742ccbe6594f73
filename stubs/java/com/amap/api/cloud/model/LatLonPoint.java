// Stand-in for the AMap cloud-table search (com.amap.api.cloud), which no registry serves: the
// search asks the cloud-table service at the crafter.amapCloudHost setting and hands its rows back.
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
