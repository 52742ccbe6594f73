// Stand-in for the AMap cloud-table search (com.amap.api.cloud), which Maven Central does not serve: a remote
// service with no tables here, so every search answers, asynchronously, with no items.
package com.amap.api.cloud.model;

public class CloudItemDetail extends CloudItem {
    public CloudItemDetail(String id, LatLonPoint point, String title, String snippet) {
        super(id, point, title, snippet);
    }
}
