// Stand-in for the Aliyun player SDK (not served): a source played from a URL.
package com.aliyun.player.source;

public class UrlSource {
    private String uri;
    private String title;
    private String coverPath;

    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCoverPath() { return coverPath; }
    public void setCoverPath(String coverPath) { this.coverPath = coverPath; }
}
