/*
 * Works through a queue of chat-group login tasks in the background, one group id at a time and
 * head first. Each start intent may add a group id to the queue. For the head id, if the chat
 * helper already reports a login, the service broadcasts success at once; otherwise it posts the
 * group and user id to fetch chat credentials, logs in with them, loads groups and conversations,
 * and broadcasts the outcome. onTaskComplete removes the finished id and runs excuteTask for the
 * next one, and the service stops itself once the queue is empty. After onDestroy sets isStoped,
 * start requests are ignored, and late callbacks send no broadcast and start no further task.
 */
package com.selbemex.crafter.curriculum.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.bean.BeanCurriclumHxInfo;
import com.selbemex.crafter.curriculum.hx.SGKHXSDKHelper;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.LinkedList;

import org.apache.http.Header;

/**
 * 环信登录后台服务
 *
 */
public class HXLoginService extends Service {

    private static final String TAG = "HXLoginService";

    /**
     * Form field names for the credentials request built in getHxAccount.
     */
    private interface PostKey {
        String group_id = "gid";
        String uid = "uid";
    }

    /**
     * Read once in onCreate, then sent with every credentials request and every broadcast.
     */
    private String uid;
    private Context context;
    // 登陆任务队列
    private LinkedList<String> groupTaskList;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        context = this;
        uid = SgkUserInfoUtil.getUserId(context);
        groupTaskList = new LinkedList<String>();
        // 注册广播接收者
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selbemex.crafter.logout");
        // Registration happens before the uid check, so the unconditional unregisterReceiver in
        // onDestroy always has a matching registration, even when the service stops itself right
        // here.
        registerReceiver(broadcastReceiver, intentFilter);
        //若果uid不存在,则停止服务
        if(TextUtils.isEmpty(uid)){
            // stopSelf does not return early, so onCreate still goes on to log.
            stopSelf();
        }
        LogUtil.e(TAG,"onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // isStoped is set only in onDestroy, so any request arriving afterwards is ignored.
        if (!isStoped) {
            String group_id = "";
            if (intent != null) {
                group_id = intent.getStringExtra("curriculum_groupid");
            }
            // Duplicates are dropped because the running id stays at the head of the list until it
            // completes. For example, if A is running and A arrives again, it is skipped.
            if (!TextUtils.isEmpty(group_id) && !groupTaskList.contains(group_id)) {
                groupTaskList.add(group_id);
                // Only the transition from empty to one entry starts processing. Later ids are
                // reached through onTaskComplete: A starts, and B, added meanwhile, runs when A
                // completes.
                if (1 == groupTaskList.size()) {
                    excuteTask();
                }
            }else if(groupTaskList.size()==0){
                stopSelf();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     *执行任务
     */
    private void excuteTask() {
        if (groupTaskList.size() != 0) {
            // The head is read but not removed; removal happens only in onTaskComplete.
            String taskGid = groupTaskList.getFirst();
            LogUtil.e(TAG, "执行下一个任务 gid==" + taskGid);
            if (SGKHXSDKHelper.getInstance().isLogined()) {
                LogUtil.e(TAG, "已经登陆过");
                // isBlack is null on this path because no account data was fetched.
                ManagerBroadCast.sendHXLoginSuccess(context, uid, taskGid, null);
                onTaskComplete(taskGid);
            } else {
                LogUtil.e(TAG, "未登陆过");
                getHxAccount(taskGid, uid);
            }
        } else {
            stopSelf();
        }
    }

    /**
     * 获取环信账号
     */
    private void getHxAccount(final String gid, String user_id) {
        final RequestParams params = new RequestParams();
        params.put(PostKey.group_id, gid);
        params.put(PostKey.uid, user_id);
        AsyncHttpUtil.getHttpClient(this).post(this, SgkRequestAPI.CURRICULUM_HX_ACCOUNT, params, new TextHttpResponseHandler() {

            // Both fields are written in onSuccess and read in onFinish, which the handler calls
            // after either outcome. success needs status 1, non-null data, and a non-empty
            // username and password.
            boolean success = false;
            BeanCurriclumHxInfo.HXInfo info = null;

            @Override
            public void onSuccess(int i, Header[] headers, String respStr) {
                BeanCurriclumHxInfo hxInfo = JsonParseUtil.parseBean(respStr, BeanCurriclumHxInfo.class);
                if (hxInfo != null && 1 == hxInfo.getStatus() && hxInfo.getData() != null) {
                    info = hxInfo.getData();
                    if (!TextUtils.isEmpty(info.getUsername()) && !TextUtils.isEmpty(info.getPassword())) {
                        success = true;
                    }
                }else{
                    GoToOtherActivity.go2UploadErrorLog(context,params.toString(), SgkRequestAPI.CURRICULUM_HX_ACCOUNT,respStr,null);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String respStr, Throwable throwable) {
                GoToOtherActivity.go2UploadErrorLog(context,params.toString(), SgkRequestAPI.CURRICULUM_HX_ACCOUNT,respStr,null);
                ToastUtil.showNetWorkFailed(context);
            }


            @Override
            public void onFinish() {
                // Once stopped, the task is neither completed nor reported.
                if (!isStoped) {
                    if (success) {
                        LogUtil.e(TAG, "环信账号信息获取成功");
                        loginHxServer(info.getUsername(), info.getPassword(), gid, info.getIsblack());
                    } else {
                        LogUtil.e(TAG, "环信账号信息获取失败");
                        // The id is removed and the next task started before the failure broadcast
                        // is sent.
                        onTaskComplete(gid);
                        ManagerBroadCast.sendHXAccountInfoFail(context, uid, gid);
                    }
                }
            }
        });
    }

    /**
     * 登陆环信服务器
     *
     * @param hx_username
     * @param hx_password
     * @param gid
     */
    private void loginHxServer(final String hx_username, final String hx_password, final String gid, final String isBlack) {
        EMChatManager.getInstance().login(hx_username, hx_password, new EMCallBack() {

            @Override
            public void onSuccess() {
                LogUtil.e(TAG, "环信账号登陆成功");
                // The credentials are stored in the helper before groups and conversations are
                // loaded.
                SGKHXSDKHelper.getInstance().setHXId(hx_username);
                SGKHXSDKHelper.getInstance().setPassword(hx_password);
                try {
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();
                    if (!isStoped) {
                        ManagerBroadCast.sendHXLoginSuccess(context, uid, gid, isBlack);
                        onTaskComplete(gid);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "环信账号登陆成功，本地群信息会话信息异常");
                    LogUtil.e(TAG, "login exception=" + e.toString());
                    // If loading fails after a successful login, the service logs out again and
                    // the task is reported as a login failure.
                    SGKHXSDKHelper.getInstance().logout(null);
                    if (!isStoped) {
                        onTaskComplete(gid);
                        ManagerBroadCast.sendHXLoginFail(context, uid, gid);
                    }
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                if (!isStoped) {
                    LogUtil.e(TAG, "环信账号登陆失败");
                    ManagerBroadCast.sendHXLoginFail(context, uid, gid);
                    onTaskComplete(gid);
                }
            }
        });
    }

    /**
     * 某个群登陆任务完成
     *
     * @param groupId
     */
    private void onTaskComplete(String groupId) {
        LogUtil.e(TAG, "任务 gid=" + groupId + " 完成");
        // remove(Object) drops the first equal string, which is the head, because ids are unique
        // in the list.
        groupTaskList.remove(groupId);
        // When already logged in, excuteTask and onTaskComplete call each other synchronously once
        // per queued id until the list is empty.
        excuteTask();
    }

    private boolean isStoped = false;

    @Override
    public void onDestroy() {
        // Set first, so callbacks arriving during or after teardown see it.
        isStoped = true;
        LogUtil.e(TAG,"onDestroy");
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * 广播接收者
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selbemex.crafter.logout".equals(intent.getAction())) {
                //退出环信
                SGKHXSDKHelper.getInstance().logout(null);
                // With the list cleared, a pending task that finishes before onDestroy finds
                // nothing to remove, and excuteTask just calls stopSelf again.
                groupTaskList.clear();
                stopSelf();
            }
        }
    };


}
