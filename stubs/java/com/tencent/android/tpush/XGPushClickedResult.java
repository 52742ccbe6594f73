// Stand-in for the Tencent XG push SDK (not served): a push as handed to XGPushBaseReceiver.
package com.tencent.android.tpush;

public class XGPushClickedResult {
    String title;
    String content;
    String customContent;

    public XGPushClickedResult(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult{title=" + title + ", content=" + content + ", customContent=" + customContent + "}";
    }
}
