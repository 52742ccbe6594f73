package com.bralefen.sdk.hjbase.partner;

/**
 * 直播 SDK 发给接入方的一条消息
 */
public class PartnerMessage {
}
