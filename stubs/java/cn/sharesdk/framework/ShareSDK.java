// Stand-in for ShareSDK (not served; share and sign-in service): gives the platform objects by name and
// keeps the shares handed to platform clients (there are none on this machine).
package cn.sharesdk.framework;

import android.content.Context;

import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static final List<HashMap<String, Object>> sent = new ArrayList<>();

    public static Platform getPlatform(String name) {
        Context context = MobSDK.getContext();
        if (Wechat.NAME.equals(name)) return new Wechat(context);
        if (WechatMoments.NAME.equals(name)) return new WechatMoments(context);
        if (QQ.NAME.equals(name)) return new QQ(context);
        if (QZone.NAME.equals(name)) return new QZone(context);
        if (SinaWeibo.NAME.equals(name)) return new SinaWeibo(context);
        return null;
    }

    static synchronized void record(String platform, Platform.ShareParams params) {
        HashMap<String, Object> map = params.toMap();
        map.put("platform", platform);
        sent.add(map);
    }

    /** The shares handed to platform clients, oldest first. */
    public static synchronized List<HashMap<String, Object>> getSentShares() {
        return new ArrayList<>(sent);
    }
}
