// Stand-in for the AMap cloud-table search (com.amap.api.cloud), which no registry serves: the
// search asks the cloud-table service at the crafter.amapCloudHost setting and hands its rows back.
package com.amap.api.cloud.search;

import com.amap.api.cloud.model.CloudItem;

import java.util.ArrayList;

public class CloudResult {
    private final CloudSearch.Query query;
    private final ArrayList<CloudItem> clouds;
    private final int pageCount;

    CloudResult(CloudSearch.Query query, ArrayList<CloudItem> clouds, int pageCount) {
        this.query = query;
        this.clouds = clouds;
        this.pageCount = pageCount;
    }

    public CloudSearch.Query getQuery() {
        return query;
    }

    public ArrayList<CloudItem> getClouds() {
        return clouds;
    }

    public int getPageCount() {
        return pageCount;
    }
}
