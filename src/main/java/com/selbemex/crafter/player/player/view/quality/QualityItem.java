/*
 * Maps a quality code string reported by the player to a display name and an icon resource.
 */
package com.selbemex.crafter.player.player.view.quality;

import android.content.Context;

import com.selbemex.crafter.R;

/**
 * 清晰度：播放器给出的清晰度名（FD/LD/SD/HD/OD...）对应的显示名和图标
 */
public class QualityItem {

    private final String mQuality;
    private final String mName;
    private final int mQualityDrawable;

    private QualityItem(String quality, String name, int drawable) {
        mQuality = quality;
        mName = name;
        mQualityDrawable = drawable;
    }

    /** 未知或为空的清晰度按标清显示 */
    public static QualityItem getItem(Context context, String quality) {
        // HD, 2K and 4K share the HD icon, but only HD is renamed, so 2K and 4K show their code as
        // the name.
        if ("HD".equals(quality) || "2K".equals(quality) || "4K".equals(quality)) {
            return new QualityItem(quality, "HD".equals(quality) ? "高清" : quality, R.drawable.video_quality_hd);
        } else if ("OD".equals(quality)) {
            return new QualityItem(quality, "原画", R.drawable.video_quality_od);
        } else if ("FD".equals(quality) || "LD".equals(quality)) {
            // FD and LD share one icon but get different names.
            return new QualityItem(quality, "FD".equals(quality) ? "极速" : "流畅", R.drawable.video_quality_ld);
        }
        // Every other code, including null (equals is called on the literals), falls through to
        // the standard-definition name and icon.
        return new QualityItem(quality, "标清", R.drawable.video_quality_sd);
    }

    public String getQuality() {
        return mQuality;
    }

    public String getName() {
        return mName;
    }

    public int getQualityDrawable() {
        return mQualityDrawable;
    }
}
