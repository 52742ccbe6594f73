package com.bralefen.sdk.hjbase.partner;

/**
 * 接入方与直播频道之间的消息通道
 */
public class PartnerMsgChannel {
}
