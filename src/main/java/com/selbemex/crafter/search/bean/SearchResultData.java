/*
 * Holds one page of search results as the adapter reads them: the hits to list, the total count as
 * text, and the image host.
 */
package com.selbemex.crafter.search.bean;

import java.util.List;

public class SearchResultData{
    private String img_host;
    private String user_host;
    /**
     * Kept as text and shown as-is in the header row.
     */
    private String total;
    private List<SearchResultList> list;
    private List<SearchResultInfo> hits;

    public List<SearchResultList> getList() {
        return list;
    }

    public void setList(List<SearchResultList> list) {
        this.list = list;
    }

    public List<SearchResultInfo> getHits() {
        return hits;
    }

    public void setHits(List<SearchResultInfo> hits) {
        this.hits = hits;
    }

    public String getImg_host() {
        return img_host;
    }

    public void setImg_host(String img_host) {
        this.img_host = img_host;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getUser_host() {
        return user_host;
    }

    public void setUser_host(String user_host) {
        this.user_host = user_host;
    }

}
