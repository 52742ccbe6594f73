/*
 * Opens product or shop pages in an external shopping app. The instance methods first ask the
 * package manager whether a hardcoded app package is installed, then build a URL string and pass
 * it to gotoShop. gotoShop turns the app's launch intent into an ACTION_VIEW intent aimed at a
 * fixed detail activity. The Context given to the constructor is the only state, used for the
 * install check, the launch and the toast.
 */
package com.selbemex.crafter.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

public class IntentTaoBaoUtil {

    private Context mContext;

    public IntentTaoBaoUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 判断app的安装状态
     *
     * @param pkgName app的package name
     * @return true表示已经安装，false表示没有安装
     */
    public static boolean isPkgInstalled(Context context, String pkgName) {
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks only for the basic package record; an unknown package throws
            // NameNotFoundException, which leaves packageInfo null so the method returns false.
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 用淘宝客户端的详情页打开指定链接
     *
     * @param context
     * @param id      要打开的链接
     */
    public static void gotoShop(Context context, String id) {
        try {
            final PackageManager pm = context.getPackageManager();
            // This returns null when the package has no launch intent; the call below then throws,
            // the catch prints it, and nothing opens.
            final Intent intent = pm.getLaunchIntentForPackage("com.taobao.taobao");
            intent.setAction(Intent.ACTION_VIEW);
            // Overrides the launcher component so the URI goes straight to the detail screen.
            intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
            final Uri uri = Uri.parse(id);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果已安装淘宝，才跳转到指定的商品页面，未安装则提示
     *
     * @param openId 商品id
     */
    public void intentTaoBaoShop(String openId) {
        if (isPkgInstalled(mContext, "com.taobao.taobao")) {
            LogUtil.i("TAG", "openId====" + openId);
            String taobao = "https://detail.tmall.com/item.htm?id=" + openId;
            gotoShop(mContext, taobao);
        } else {
            Log.e("OPEN_SHOP", "您还没有安装淘宝客户端！");
            ToastUtil.show(mContext, "您还没有安装淘宝客户端");
        }
    }

    /**
     * 打开默认天猫店铺
     */
    public void initTianMaoShop() {
        if (isPkgInstalled(mContext, "com.tmall.wireless")) {
            String taobao = "tmall://page.tm/shop?shopId=185441148";
            gotoShop(mContext, taobao);
        } else {
            Log.e("OPEN_SHOP", "您还没有安装天猫客户端！");
        }
    }
}
