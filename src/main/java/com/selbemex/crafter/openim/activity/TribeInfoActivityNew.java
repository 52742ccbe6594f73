/*
 * Shows one chat group's details (its name, notice, member count and message-receive setting) and
 * lets the user edit the notice, open member lists, clear history, change the notification mode or
 * leave the group. onInitData reads the group id from shared preferences and looks the group up
 * locally. It then starts a server refresh of the group, local and server member fetches, and an
 * HTTP request for the app-side group info, and the IM callbacks post updateView to redraw from
 * mTribe and the member count. The login user's role is recomputed from mList each time it is
 * needed, so which controls appear depends on whether members have loaded. Leaving calls the app's
 * HTTP endpoint first, then the IM exit, then opens the main screen.
 */
package com.selbemex.crafter.openim.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.network.base.BaseResponse;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.gingko.presenter.tribe.IYWTribeChangeListener;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.bean.GroupInfo;
import com.selbemex.crafter.activity.ActivityMain;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.openim.helper.IMLoginHelper;
import com.selbemex.crafter.openim.helper.TribeHelper;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 群信息
 */
public class TribeInfoActivityNew extends BaseActivity {

    private TextView tribe_name;
    private TextView edit_notice_done;
    private ImageView edit_tribe_notice;
    private TextView tv_tribe_notice;
    private ImageView iv_button_back;
    private TextView clear_tribe_msg;
    private TextView quit_tribe;
    private EditText et_tribe_notice;
    private IYWTribeService tribeService;
    /**
     * Current member list, cleared and refilled by both the local and the server fetch, so
     * whichever callback finishes last decides its contents; getLoginUserRole searches it for the
     * login user.
     */
    private List<YWTribeMember> mList;
    private TextView member_count;
    private YWTribe mTribe;
    private TextView tribe_msg_rec_type;
    private long mTribeId;
    /**
     * Displayed member count: set to the list size after each member fetch, then moved by one on
     * join and quit events without reloading the list.
     */
    private int mTribeMemberCount;
    private RelativeLayout tribe_msg_rec_type_layout;
    /**
     * mMsgRecFlag is the receive type last confirmed by the IM service; it indexes msgType and
     * preselects the dialog choice, so it stays 0 when the group was not found locally at start.
     */
    private int mMsgRecFlag, mAtMsgRecFlag;
    private RelativeLayout manage_tribe_members_layout;
    /**
     * Set to true once the login user has role 1 or 2, and passed to the notice editor as
     * "notice_edit".
     */
    private boolean notice_edit = false;
    private TextView tv_members_join_manage;
    private RelativeLayout rl_members_join_manage;//入群审核view
    private View line_members_join_manage;
    private RelativeLayout rl_tv_tribe_notice;
    /**
     * Full, untruncated notice last given to setNoticeText; this, not the shortened text in the
     * view, is sent to the notice editor.
     */
    private String oldTribeNotice;
    /**
     * Set by onActivityResult so the onResume that follows does not overwrite the freshly edited
     * notice with the value still held in mTribe.
     */
    private boolean noticeJustEdited = false;
    private IYWTribeChangeListener mTribeChangedListener;
    /**
     * Filled as a side effect of getLoginUserRole when the login user is found in mList.
     */
    private YWTribeMember myself;

    /**
     * Order must match the IM receive-type values: setMsgRecType maps index 0 to blockTribe, 1 to
     * receiveNotAlertTribeMsg and 2 to unblockTribe, and the label is looked up by mMsgRecFlag.
     */
    String[] msgType = {"屏蔽群消息", "接收消息但不提醒", "接收消息并提醒"};
    /**
     * Set only when the group-info request returns status 1 with data.
     */
    GroupInfo.DataBean groupData;//群的信息

    @Override
    protected void onResume() {
        // Refreshes the notice on each return to the screen, except right after the notice editor
        // returned a result. This does nothing until onInitData has found the tribe locally.
        if (mTribe != null && !noticeJustEdited) {
            if (!TextUtils.isEmpty(mTribe.getTribeNotice())) {
                et_tribe_notice.setText(mTribe.getTribeNotice());
                setNoticeText(mTribe.getTribeNotice());
            } else {
                et_tribe_notice.setText("");
                setNoticeText("");
            }
        }
        // Cleared on every resume so only the resume right after an edit result is skipped.
        noticeJustEdited = false;
        super.onResume();
    }

    /**
     * Stores the full notice, then limits the visible text to three lines. If the view has more
     * than three lines and the third line ends at character 120, the first 117 characters plus
     * "..." are shown.
     */
    private void setNoticeText(String noticeText) {
        oldTribeNotice = noticeText;
        tv_tribe_notice.setText(noticeText);
        if (tv_tribe_notice.getLineCount() > 3) {
            // getLineEnd(2) is the end offset of the third line, since line indexes start at 0.
            int lineEndIndex = tv_tribe_notice.getLayout().getLineEnd(2);
            String text = tv_tribe_notice.getText().subSequence(0,lineEndIndex-3)+"...";
            tv_tribe_notice.setText(text);
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_classroom_tribe_info;
    }

    @Override
    protected void onInitView() {
        tribe_name = (TextView) findViewById(R.id.tv_common_title);
        rl_tv_tribe_notice = (RelativeLayout) findViewById(R.id.rl_tv_tribe_notice);
        iv_button_back = (ImageView) findViewById(R.id.iv_button_back);
        edit_tribe_notice = (ImageView) findViewById(R.id.iv_edit_tribe_notice);
        edit_notice_done = (TextView) findViewById(R.id.tv_edit_notice_done);
        line_members_join_manage = findViewById(R.id.line_members_join_manage);
        tv_members_join_manage = (TextView) findViewById(R.id.tv_members_join_manage);
        rl_members_join_manage = (RelativeLayout) findViewById(R.id.rl_members_join_manage);
        manage_tribe_members_layout = (RelativeLayout) findViewById(R.id.manage_tribe_members_layout);
        et_tribe_notice = (EditText) findViewById(R.id.et_tribe_notice);
        tv_tribe_notice = (TextView) findViewById(R.id.tv_tribe_notice);
        tribe_msg_rec_type_layout = (RelativeLayout) findViewById(R.id.tribe_msg_rec_type_layout);
        member_count = (TextView) findViewById(R.id.member_count);
        tribe_msg_rec_type = (TextView) findViewById(R.id.tribe_msg_rec_type);
        clear_tribe_msg = (TextView) findViewById(R.id.clear_tribe_msg);
        quit_tribe = (TextView) findViewById(R.id.quit_tribe);

    }

    @Override
    protected void onInitData() {
        mList = new ArrayList<>();
        tribeService = TribeHelper.getTribeService();
        // The group id comes from shared preferences, not from the intent, so whatever screen
        // opens this must store it there first.
        mTribeId = SharedPreferencesUtil.getTribeId(this);
        // May be null when the group is not cached yet; updateView retries the lookup when the
        // callbacks arrive.
        mTribe = TribeHelper.getTribe(mTribeId);

        getTribeInfoFromServer();
        initTribeChangedListener();
        initTribeMemberList();
        getGroupInfo(mTribeId);//获取群信息
        // The receive type and first draw need a local group; otherwise the label keeps its layout
        // text until a callback redraws the screen.
        if (mTribe != null) {
            mMsgRecFlag = mTribe.getMsgRecType();
            tribe_msg_rec_type.setText(msgType[mMsgRecFlag]);
            updateView();
        }
    }

    /**
     * Requests the app-side group info and decides from group_type and the login role which extra
     * buttons to show. The role comes from mList, so if members have not loaded yet it is 4: the
     * quit button shows for types "1" and "3", and join review stays hidden.
     */
    private void getGroupInfo(long group_id) {
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.LEARNING_CAMP_INFO + group_id,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        GroupInfo info = JsonParseUtil.parseBean(responseString, GroupInfo.class);
                        if (null != info && info.getStatus() == 1 && info.getData() != null) {
                            groupData = info.getData();
                            // With an empty group_type the quit button is shown for every role.
                            if (!TextUtils.isEmpty(groupData.group_type)) {
                                if (("1".equals(groupData.group_type)) ||
                                        ("3".equals(groupData.group_type))) {//群类型为1或3且不是群主时显示退群按钮
                                    // Role 1 never gets the quit button for types "1" and "3";
                                    // other types, such as "2", show it to nobody.
                                    if (getLoginUserRole() != 1) {
                                        quit_tribe.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (getLoginUserRole() == 1 || getLoginUserRole() == 2) {//群主、管理员可以管理入群审核
                                    if ("3".equals(groupData.group_type)) {
                                        rl_members_join_manage.setVisibility(View.VISIBLE);
                                        line_members_join_manage.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                quit_tribe.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                    }
                }
        );
    }

    /**
     * 初始化成员列表
     */
    private void initTribeMemberList() {
        // Both fetches run at once; each one that succeeds redraws through updateView.
        getTribeMembersFromLocal();
        getTribeMembersFromServer();
    }

    /**
     * 更新群信息展示
     */
    private void updateView() {

        // The callbacks call this even when the local lookup in onInitData returned null, so the
        // tribe is looked up again here and nothing is shown until it is available.
        if (mTribe == null) {
            mTribe = TribeHelper.getTribe(mTribeId);
            if (mTribe == null) {
                return;
            }
        }
        // Falls back to the numeric group id as the title when the group has no name.
        if (!TextUtils.isEmpty(mTribe.getTribeName())) {
            tribe_name.setText(mTribe.getTribeName());
        } else {
            tribe_name.setText("" + mTribeId);
        }
        if (!TextUtils.isEmpty(mTribe.getTribeNotice())) {
            et_tribe_notice.setText(mTribe.getTribeNotice());
            setNoticeText(mTribe.getTribeNotice());
        } else {
            et_tribe_notice.setText("");
            setNoticeText("");
        }
        // Only roles 1 and 2 get the edit icon; it is never hidden again here once shown.
        if (getLoginUserRole() == 1 || getLoginUserRole() == 2) {
            notice_edit = true;
            edit_tribe_notice.setVisibility(View.VISIBLE);
        }

        // A count of 0 leaves the previous text in place, so an empty or unloaded list does not
        // blank the field.
        if (mTribeMemberCount > 0) {
            member_count.setText("" + mTribeMemberCount);
        }

    }

    /**
     * 从服务器获取群信息
     */
    private void getTribeInfoFromServer() {
        // Only triggers a redraw: updateView then reads the group again through
        // TribeHelper.getTribe if mTribe is still null, and nothing is shown on error.
        tribeService.getTribeFromServer(new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateView();
                    }
                });
            }

            @Override
            public void onError(int code, String info) {

            }

            @Override
            public void onProgress(int progress) {

            }
        }, mTribeId);
    }

    /**
     * 从本地获取群成员信息
     */
    private void getTribeMembersFromLocal() {
        tribeService.getMembers(new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                mList.clear();
                // result[0] is cast to a list of members; mTribeMemberCount becomes its size
                // before the redraw is posted.
                mList.addAll((List<YWTribeMember>) result[0]);
                if (mList != null || mList.size() > 0) {
                    // The count is written on the callback's thread but shown only in the posted
                    // runnable.
                    mTribeMemberCount = mList.size();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateView();
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String info) {

            }

            @Override
            public void onProgress(int progress) {

            }
        }, mTribeId);
    }

    /**
     * 从服务器获取群成员信息
     */
    private void getTribeMembersFromServer() {
        tribeService.getMembersFromServer(new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                mList.clear();
                // Same handling as the local fetch, so the server list replaces the local one when
                // it arrives later.
                mList.addAll((List<YWTribeMember>) result[0]);
                if (mList != null || mList.size() > 0) {
                    mTribeMemberCount = mList.size();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateView();
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onProgress(int progress) {

            }
        }, mTribeId);
    }

    /**
     * Used by the join and quit events to refresh only the count label; like updateView it skips
     * values of 0 or less.
     */
    private void updateTribeMemberCount() {
        if (mTribeMemberCount > 0)
            member_count.setText("" + mTribeMemberCount);
    }


    private void initTribeChangedListener() {
        // The listener is registered with the tribe service here and removed in onDestroy.
        mTribeChangedListener = new IYWTribeChangeListener() {

            @Override
            public void onInvite(YWTribe tribe, YWTribeMember user) {

            }

            @Override
            public void onUserJoin(YWTribe tribe, YWTribeMember user) {
                // Adjusts the count by one instead of refetching; the next member fetch replaces
                // it with the real list size.
                mTribeMemberCount = mTribeMemberCount + 1;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateTribeMemberCount();
                    }
                });
            }

            @Override
            public void onUserQuit(YWTribe tribe, YWTribeMember user) {
                mTribeMemberCount = mTribeMemberCount - 1;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateTribeMemberCount();
                    }
                });
            }

            @Override
            public void onUserRemoved(YWTribe tribe, YWTribeMember user) {

            }

            @Override
            public void onTribeDestroyed(YWTribe tribe) {

            }

            @Override
            public void onTribeInfoUpdated(YWTribe tribe) {
                // Replaces mTribe with the updated group before redrawing, so updateView and the
                // message settings use the new object.
                mTribe = tribe;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateView();
                    }
                });
            }

            @Override
            public void onTribeManagerChanged(YWTribe tribe, YWTribeMember user) {

            }

            @Override
            public void onTribeRoleChanged(YWTribe tribe, YWTribeMember member) {

            }
        };
        // Registered once per onInitData; onDestroy removes the same instance.
        tribeService.addTribeListener(mTribeChangedListener);
    }

    @Override
    protected void onSetListener() {
        clear_tribe_msg.setOnClickListener(this);
        iv_button_back.setOnClickListener(this);
        edit_notice_done.setOnClickListener(this);
        edit_tribe_notice.setOnClickListener(this);
        rl_tv_tribe_notice.setOnClickListener(this);
        tv_members_join_manage.setOnClickListener(this);
        tribe_msg_rec_type_layout.setOnClickListener(this);
        manage_tribe_members_layout.setOnClickListener(this);
        // The quit button has its own listener, so onClick has no case for it.
        quit_tribe.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              exitTribe();
                                          }
                                      }
        );

    }


    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onDestroy() {
        // The null checks cover a destroy before onInitData has set the service and the listener.
        if (tribeService != null && mTribeChangedListener != null) {
            tribeService.removeTribeListener(mTribeChangedListener);
        }
        super.onDestroy();
    }

    /**
     * Returns the tribe role of the login user found in mList, or 4 when the list is empty, the
     * user is absent, or either id is empty. It copies mList first so the loop is not iterating
     * the live list that the member callbacks clear and refill.
     */
    private int getLoginUserRole() {
        int role = 4;
        List<YWTribeMember> tempList = new ArrayList<>();
        if (mList != null) {
            tempList.addAll(mList);
        }
        String loginUser = IMLoginHelper.getInstance().getIMKit().getIMCore().getLoginUserId();
        for (YWTribeMember member : tempList) {
            if (!TextUtils.isEmpty(member.getUserId()) && !TextUtils.isEmpty(loginUser)) {
                if (member.getUserId().equals(loginUser)) {
                    myself = member;
                    role = member.getTribeRole();
                }
            }
        }
        return role;
    }


    @Override
    public void onClick(View v) {
        // Both notice entries use request code 202, which onActivityResult matches; the icon path
        // also sends "notice_edit_iv" true.
        switch (v.getId()) {
            case R.id.iv_edit_tribe_notice:
                Intent intentNotice_iv = new Intent(this, EditTribeNoticeActivity.class);
                intentNotice_iv.putExtra("notice_edit_iv", true);
                intentNotice_iv.putExtra("notice_edit", notice_edit);
                intentNotice_iv.putExtra("tribeId", mTribeId);
                intentNotice_iv.putExtra("tribeNotice", oldTribeNotice);
                ActivityHandover.startActivityForResult(this, intentNotice_iv, 202);
                break;
            case R.id.rl_tv_tribe_notice:
                Intent intentNotice = new Intent(this, EditTribeNoticeActivity.class);
                intentNotice.putExtra("notice_edit", notice_edit);
                intentNotice.putExtra("tribeId", mTribeId);
                intentNotice.putExtra("tribeNotice", oldTribeNotice);
                ActivityHandover.startActivityForResult(this, intentNotice, 202);
                break;
            case R.id.manage_tribe_members_layout:
                Intent intent = new Intent(this, TribeMembersListNew.class);
                intent.putExtra("tribe_id", mTribeId);
                ActivityHandover.startActivity(this, intent);
                break;
            case R.id.tv_members_join_manage:
                Intent intentJoin = new Intent(this, MembersJoinManage.class);
                // The join-review screen receives the id as a string, while the member list
                // receives it as a long.
                intentJoin.putExtra("tribe_id", "" + mTribeId);
                ActivityHandover.startActivity(this, intentJoin);
                break;
            case R.id.tribe_msg_rec_type_layout:
                setTribeMessage();
                break;
            case R.id.clear_tribe_msg:
                clearMsgRecord();
                break;

            case R.id.iv_button_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK with data updates the notice; a cancelled editor leaves it unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 202:
                    if (data != null) {
                        String notice = data.getStringExtra("notice");
                        noticeJustEdited = true;
                        et_tribe_notice.setText(notice);
                        setNoticeText(notice);
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 退出
     */
    private void exitTribe() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("真的要退出吗");
        dialog.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitGroup();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //退出群组
    public void exitFromTribe() {
        // Any exception thrown while starting the IM exit still sends the user to the main screen.
        try {
            if (tribeService != null) {
                IWxCallback callback = new IWxCallback() {
                    @Override
                    public void onSuccess(Object... result) {//退群成功之后回到主页
                        exitTribeSuccess();
                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onError(int code, String info) {

                    }
                };
                // The IM service is told to leave only after the app server has accepted the exit
                // (see exitGroup); errors from this call are ignored.
                tribeService.exitFromTribe(callback, mTribeId);
            }
        } catch (Exception e) {
            exitTribeSuccess();

            e.printStackTrace();
        }
    }

    /**
     * Leaves on the app server first; only status 1 goes on to the IM exit and the main screen.
     * Another status shows the server's info text, while an unparseable body or an HTTP failure
     * does nothing.
     */
    private void exitGroup() {
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.EXIT_GROUP + mTribeId,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String result) {
                        BaseResponse bean = JsonParseUtil.parseBean(result, BaseResponse.class);
                        if (bean != null) {
                            if (bean.getStatus() == 1) {//退出群聊成功
                                TribeInfoActivityNew.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // exitFromTribe only starts the asynchronous IM call, so
                                        // exitTribeSuccess here runs at once, and the IM success
                                        // callback opens the main screen again later.
                                        exitFromTribe();//通过退群API之后再调用IM退出群组
                                        exitTribeSuccess();
                                    }
                                });
                            } else {
                                ToastUtil.show(mContext, bean.getInfo());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    }
                }
        );
    }

    /*跳转回首页*/
    public void exitTribeSuccess() {
        // Opens the main screen; this activity itself is not finished here.
        Intent intent = new Intent(CrafterApplication.mContext, ActivityMain.class);
        ActivityHandover.startActivity(TribeInfoActivityNew.this, intent);
    }

    /**
     * 群消息设置
     */
    private void setTribeMessage() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("群消息设置");
        // The dialog preselects the last confirmed type, and the label is set to the choice at
        // once even before the IM call succeeds.
        dialog.setSingleChoiceItems(msgType, mMsgRecFlag, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tribe_msg_rec_type.setText(msgType[which]);
                setMsgRecType(which);
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 清除消息记录
     */
    private void clearMsgRecord() {
        String message = "清空的消息再次漫游时不会出现。你确定要清空聊天消息吗？";
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(message);
        dialog.setPositiveButton("清除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears the stored messages of this group through TribeHelper, then confirms with
                // a toast; there is no result check.
                TribeHelper.cleanAllMessage(mTribeId);
                ToastUtil.show(mContext, "记录已清空");
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Choosing the option that is already active still calls the service again; values outside 0
     * to 2 do nothing.
     */
    private void setMsgRecType(int msgRecType) {
        switch (msgRecType) {
            case 0:
                tribeService.blockTribe(mTribe, new TribeMsgRecSetCallback());
                break;
            case 2:
                tribeService.unblockTribe(mTribe, new TribeMsgRecSetCallback());
                break;
            case 1:
                tribeService.receiveNotAlertTribeMsg(mTribe, new TribeMsgRecSetCallback());
                break;
            default:
                break;
        }

    }

    /**
     * Shared callback for the three receive-type calls. On success it reads the type back from
     * mTribe instead of trusting the chosen index, so the label shows what the group object
     * reports.
     */
    private class TribeMsgRecSetCallback implements IWxCallback {

        /**
         * Bound to the main looper so the label update runs on the UI thread even when the IM
         * callback arrives on another thread.
         */
        private Handler uiHandler = new Handler(Looper.getMainLooper());

        @Override
        public void onSuccess(Object... result) {
            mMsgRecFlag = mTribe.getMsgRecType();
            mAtMsgRecFlag = mTribe.getAtFlag();
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    tribe_msg_rec_type.setText(msgType[mMsgRecFlag]);
                }
            });
        }


        @Override
        public void onError(int code, String info) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onProgress(int progress) {

        }
    }

}
