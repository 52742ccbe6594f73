/*
 * Plain settings holder for the player. The four show flags start true and are public fields, so
 * writing them directly and calling their setters change the same state. collect, vipBtn, ifVip
 * and trailer start false, trailerTime starts at 0, and these are reachable only through their
 * accessors. No checks or links exist between fields, so callers set each value they need.
 */
package com.selbemex.crafter.player.constants;

/**
 * 播放器显示配置：标题栏按钮、下一集、选集、试看
 */
public class SgkVideoInfoConfig {

    /**
     * Public and also exposed by isShowShare/setShowShare, so both paths read and write this one
     * field.
     */
    public boolean showShare = true;
    public boolean showCollect = true;
    public boolean showNext = true;
    public boolean showSeries = true;
    private boolean collect;
    private boolean vipBtn;
    private boolean ifVip;
    private boolean trailer;
    /**
     * Starts at 0 and is stored exactly as set, with no range check.
     */
    private int trailerTime;

    public boolean isShowShare() { return showShare; }
    public void setShowShare(boolean showShare) { this.showShare = showShare; }
    public boolean isShowCollect() { return showCollect; }
    public void setShowCollect(boolean showCollect) { this.showCollect = showCollect; }
    public boolean isShowNext() { return showNext; }
    public void setShowNext(boolean showNext) { this.showNext = showNext; }
    public boolean isShowSeries() { return showSeries; }
    public void setShowSeries(boolean showSeries) { this.showSeries = showSeries; }
    public boolean isCollect() { return collect; }
    public void setCollect(boolean collect) { this.collect = collect; }
    public boolean isVipBtn() { return vipBtn; }
    public void setVipBtn(boolean vipBtn) { this.vipBtn = vipBtn; }
    public boolean isIfVip() { return ifVip; }
    public void setIfVip(boolean ifVip) { this.ifVip = ifVip; }
    public boolean isTrailer() { return trailer; }
    public void setTrailer(boolean trailer) { this.trailer = trailer; }
    public int getTrailerTime() { return trailerTime; }
    public void setTrailerTime(int trailerTime) { this.trailerTime = trailerTime; }
}
