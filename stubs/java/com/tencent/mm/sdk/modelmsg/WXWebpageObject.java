// Stand-in for the old WeChat SDK (not served): a web page in a WeChat message.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
