// Stand-in for the AMap cloud-table search (com.amap.api.cloud), which no registry serves: the
// search asks the cloud-table service at the crafter.amapCloudHost setting and hands its rows back.
package com.amap.api.cloud.model;

public class AMapCloudException extends Exception {
    public AMapCloudException(String message) {
        super(message);
    }
}
