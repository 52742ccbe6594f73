/*
 * Logs the user out. It fires an asynchronous logout request whose responses are only logged and,
 * without waiting, runs the third-party logout for the stored user's login type. It then clears
 * stored user data and saved cookies and broadcasts the logout.
 */
package com.selbemex.crafter.utils;

import android.content.Context;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.bean.receive.UserInfoBeanData;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.third.LogoutHelper;

import org.apache.http.Header;

/**
 * 退出app全局处理
 */

public class LoginUtils {

    /**
     * 退出登录
     *
     * @param context
     */
    public static void LoginOut(Context context) {
        // The handler only logs the response; the local cleanup below runs whether the request
        // succeeds or not.
        AsyncHttpUtil.doGet(context, SgkRequestAPI.LOGOUT, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.e("LoginUtils", responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e("LoginUtils", responseString);
            }
        });

        UserInfoBeanData userInfoBeanData = SgkUserInfoUtil.getUserInfo(context);
        if (userInfoBeanData != null) {
            // The login type stored with the user picks the third-party logout; this is skipped
            // when no user info is stored.
            LogoutHelper.logout(context, userInfoBeanData.getOpentype());
        }
        SgkUserInfoUtil.userLogout(context);//清除用户信息相关字段
        //删除服务端返回的cookies的保存
        AsyncHttpUtil.clearCookie();
        ManagerBroadCast.sendLogout(context);
        //发送广播
        ManagerBroadCast.sendLogout(context);
    }
}
