/*
 * This value is passed to the host when a live channel is created.
 */
package com.bralefen.sdk.hjbase.partner;

/**
 * 直播频道创建时交给接入方的信息：relatedId 为直播（feed）id
 */
public class PartnerInitInfo {
    public String relatedId;

    public PartnerInitInfo(String relatedId) {
        this.relatedId = relatedId;
    }
}
