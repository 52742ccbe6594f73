/*
 * Shows the info screen of the chat group whose id is kept in shared preferences: name, notice
 * text, member count and message-receive mode. It also offers actions to edit the notice, manage
 * members, change the mode, clear history, and quit or disband. onInitData loads the group through
 * TribeHelper, then asks the group service for fresh info and for members, both locally and from
 * the server. Each success callback stores results in fields and posts updateView through the
 * inherited handler. The mode index in checkedState links the label array, the stored preference
 * and the service calls in setTribeMsgState.
 */
package com.selbemex.crafter.openim.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.gingko.presenter.tribe.IYWTribeChangeListener;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityMain;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.openim.common.TribeNotification;
import com.selbemex.crafter.openim.helper.IMLoginHelper;
import com.selbemex.crafter.openim.helper.TribeHelper;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 群信息
 */
public class ClassroomTribeInfoActivity extends BaseActivity {

    private ImageView back; // 返回

    private TextView tribe_description; // 群简介
    /**
     * Members from the last answer of either member request; each answer clears and refills it,
     * and getLoginUserRole searches it for the login user.
     */
    private List<YWTribeMember> mList;

    private TextView tribe_msg_rec_type; // 群消息类型

    private TextView tribe_name; // 头部群名字
    /**
     * Set by getLoginUserRole to the member entry that matches the login user; stays null when no
     * entry matches.
     */
    private YWTribeMember myself;
    private ImageView iv_edit_tribe_description; // 编辑群信息

    private RelativeLayout manage_tribe_members_layout; // 成员管理

    private RelativeLayout tribe_msg_rec_type_layout; // 设置群消息

    private TextView clear_tribe_msg; // 清除聊天记录

    private TextView quit_tribe; // 退出群聊

    private TextView member_count; // 群成员数量

    /**
     * Group service from TribeHelper, set in onInitData; every load, exit, disband and
     * message-mode request goes through it.
     */
    private IYWTribeService tribeService;

    /**
     * Group id read from shared preferences in onInitData; it is passed to each service call and
     * to the notice editor.
     */
    private long mTribeId;

    private YWTribe mTribe; // 群对象

    /**
     * Index into msgType of the current message mode, from 0 to 2, loaded from preferences and
     * changed by the mode dialog.
     */
    private int checkedState;

    /**
     * Labels for the three modes, indexed by checkedState and listed in the mode dialog.
     */
    String[] msgType = {"接收消息并提醒", "接收消息但不提醒", "屏蔽群消息"};

    /**
     * Member count shown in member_count; it is set from the size of a loaded member list and
     * moved by one on join or quit events.
     */
    private int mTribeMemberCount;

    /**
     * Refreshes the notice text each time the screen returns, so edits made in the notice editor
     * show up. For a notice such as "intro|*****|x|*****|42" only "intro" is displayed, and a
     * notice without the separator is shown whole.
     */
    @Override
    protected void onResume() {
        if (mTribe.getTribeNotice().contains("|*****|")) {
            if(!TextUtils.isEmpty( mTribe.getTribeNotice())){
                tribe_description.setText(mTribe.getTribeNotice().split("\\|\\*\\*\\*\\*\\*\\|")[0]);
            }else{
                tribe_description.setText("");
            }
        }else{
            if(!TextUtils.isEmpty(mTribe.getTribeNotice())){
                tribe_description.setText(mTribe.getTribeNotice());
            }else{
                tribe_description.setText("");
            }
        }
        super.onResume();
    }

    /**
     * 获取布局
     *
     * @return
     */
    @Override
    protected int getActivityLayout() {
        return R.layout.activity_classroom_tribe_info;
    }

    /**
     * 初始化View
     */
    @Override
    protected void onInitView() {
        // Binds the views used by the rest of the screen; the shared top bar's back and right
        // icons are hidden, and its title is used for the group name.
        tribe_name = (TextView) findViewById(R.id.text_layout_common_top_title);
        tribe_name.setPadding(30, 0, 30, 0);
        back = (ImageView) findViewById(R.id.img_layout_common_top_left);
        back.setVisibility(View.GONE);
        ImageView img_layout_common_top_right = (ImageView) findViewById(R.id.img_layout_common_top_right);
        img_layout_common_top_right.setVisibility(View.GONE);
        iv_edit_tribe_description = (ImageView) findViewById(R.id.iv_edit_tribe_description);
        manage_tribe_members_layout = (RelativeLayout) findViewById(R.id.manage_tribe_members_layout);
        tribe_description = (TextView) findViewById(R.id.tribe_description);
        tribe_msg_rec_type_layout = (RelativeLayout) findViewById(R.id.tribe_msg_rec_type_layout);
        member_count = (TextView) findViewById(R.id.member_count);
        tribe_msg_rec_type = (TextView) findViewById(R.id.tribe_msg_rec_type);
        clear_tribe_msg = (TextView) findViewById(R.id.clear_tribe_msg);
        quit_tribe = (TextView) findViewById(R.id.quit_tribe);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void onInitData() {
        // mList is created before any member request starts, because the member callbacks clear
        // and fill it.
        mList = new ArrayList<>();
        tribeService = TribeHelper.getTribeService();
        mTribeId = SharedPreferencesUtil.getTribeId(this); // 获取Tribe ID
        // The group object is read once here; afterwards it is replaced only by an info-updated
        // event.
        mTribe = TribeHelper.getTribe(mTribeId); // 获取群对象

        // The requests below answer asynchronously, so updateView runs right away with the locally
        // known data and again from each success callback.
        getTribeInfoFromServer(); // 从服务器获取群信息
        initTribeChangedListener(); // 群信息监听回调

        initTribeMemberList(); // getMembers
        updateView();

        /*
         * 当群公告格式符合规定，并且当前登录者等于群公告中记录的群主ID，那么，显示编辑按钮
         */
        String loginUser = IMLoginHelper.getInstance().getIMKit().getIMCore()
                .getLoginUserId();
        // Shows the edit button only when the notice has the "|*****|" layout and its third field,
        // prefixed with "selbemex_", equals the login user id; a notice with fewer than three
        // fields leaves it hidden.
        if(mTribe.getTribeNotice().contains("|*****|")){
            // For the notice "a|*****|b|*****|42", noticeFields is ["a", "b", "42"], so the button
            // appears for the user "selbemex_42".
            String[] noticeFields = mTribe.getTribeNotice().split("\\|\\*\\*\\*\\*\\*\\|");
            if (noticeFields.length > 2 && loginUser.equals("selbemex_"
                    + noticeFields[2])) {
                iv_edit_tribe_description.setVisibility(View.VISIBLE);
            }
        }
        // The stored mode index picks the label, so it must be 0 to 2 to fit msgType.
        checkedState = SharedPreferencesUtil.getTribeMsgState(this);
        tribe_msg_rec_type.setText(msgType[checkedState]);
    }

    /**
     * 群成员列表
     */
    private void initTribeMemberList() {
        // Both requests write the same list and count, so whichever answer arrives last decides
        // what is shown.
        getTribeMembersFromLocal(); // 从本地数据库中获取群成员列表
        getTribeMembersFromServer(); // 从服务器中获取群成员列表
    }

    /**
     * 更新UI
     */
    private void updateView() {
        // Rebuilds the name, notice and count from mTribe and mTribeMemberCount; callbacks reach
        // it through handler.post because it touches views. With an empty name, a group with id
        // 12345 shows "12345".
        if(!TextUtils.isEmpty(mTribe.getTribeName())){ // 群名称为空时显示群ID
            tribe_name.setText(mTribe.getTribeName());
        }else{
            tribe_name.setText(mTribeId + "");
        }
        // Same notice rule as onResume: the text before the first "|*****|" is shown, or the whole
        // notice when the separator is absent.
        if (mTribe.getTribeNotice().contains("|*****|")) {
            if(!TextUtils.isEmpty( mTribe.getTribeNotice())){
                tribe_description.setText(mTribe.getTribeNotice().split("\\|\\*\\*\\*\\*\\*\\|")[0]);
            }else{
                tribe_description.setText("");
            }
        }else{
            if(!TextUtils.isEmpty(mTribe.getTribeNotice())){
                tribe_description.setText(mTribe.getTribeNotice());
            }else{
                tribe_description.setText("");
            }
        }
        // A count of 0 or less leaves the previous text in place; 5 members show as "5人".
        if (mTribeMemberCount > 0) {
            member_count.setText(mTribeMemberCount + "人");
        }
    }

    /**
     * 从服务器获取群信息
     */
    private void getTribeInfoFromServer() {
        // The result object is not read; on success only updateView is posted, and progress and
        // errors are ignored.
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
            public void onProgress(int progress) {
            }

            @Override
            public void onError(int code, String info) {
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
                // Clearing first makes the list hold only this answer's members instead of adding
                // them to the previous answer.
                mList.clear(); // 先清空list，再加入新数据
                // result[0] is cast to the member list, and the count is taken from it before the
                // view refresh is posted.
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
            public void onProgress(int progress) {
            }

            @Override
            public void onError(int code, String info) {
            }

        }, mTribeId);
    }

    /**
     * 从服务器中获取群成员信息
     */
    private void getTribeMembersFromServer() {
        // Handled like the local request, except the list comes from the server and replaces the
        // local one if it arrives later.
        tribeService.getMembersFromServer(new IWxCallback() {

            @Override
            public void onSuccess(Object... result) {
                mList.clear(); // 先清空list，再加入新数据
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
            public void onProgress(int progress) {
            }

            @Override
            public void onError(int code, String info) {
            }
        }, mTribeId);
    }

    /**
     * 更新群成员的数量
     */
    private void updateTribeMemberCount() {
        // Refreshes only the count text, for the join and quit events; like updateView, it skips a
        // count of 0 or below.
        if (mTribeMemberCount > 0) {
            member_count.setText(mTribeMemberCount + "人");
        }
    }

    /**
     * 群信息变化监听回调
     */
    private void initTribeChangedListener() {
        // Builds a group-change listener: join and quit move the count by one, an info update
        // replaces mTribe and redraws everything, and the other events do nothing.
        new IYWTribeChangeListener() {

            @Override
            public void onInvite(YWTribe tribe, YWTribeMember user) {
            }

            @Override
            public void onUserJoin(YWTribe tribe, YWTribeMember user) {
                // The count changes here, and only the text refresh is posted to the handler.
                mTribeMemberCount += 1;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateTribeMemberCount();
                    }
                });
            }

            @Override
            public void onUserQuit(YWTribe tribe, YWTribeMember user) {
                mTribeMemberCount -= 1;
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
                // Keeps the new group object, so later reads of name and notice, including
                // onResume and the edit intent, use it.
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
            public void onTribeRoleChanged(YWTribe tribe, YWTribeMember user) {
            }
        };
    }

    /**
     * 设置监听
     */
    @Override
    protected void onSetListener() {
        // Clicks on these four views go to onClick below; the quit view gets its own listener,
        // chosen by role.
        iv_edit_tribe_description.setOnClickListener(this);
        manage_tribe_members_layout.setOnClickListener(this);
        tribe_msg_rec_type_layout.setOnClickListener(this);
        clear_tribe_msg.setOnClickListener(this);
        // The role comes from mList as loaded at this moment; if the login user is not in it yet,
        // the default 4 applies and the quit path is used.
        if (getLoginUserRole() == 1) { // 群主
            quit_tribe.setText("解散群");
            quit_tribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On success a toast is shown and the main screen is opened; on error the code
                    // and info are only logged.
                    tribeService.disbandTribe(new IWxCallback() {

                        @Override
                        public void onSuccess(Object... result) {
                            YWLog.i(TAG, "解散群成功！");
                            TribeNotification.showToastMsg(
                                    ClassroomTribeInfoActivity.this, "解散群成功！");
                            exitTribeSuccess();
                        }

                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onError(int code, String info) {
                            YWLog.i(TAG, "解散群失败， code = " + code + ", info = " + info);
                        }
                    }, mTribeId);
                }
            });
        } else {
            quit_tribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitTribe();
                }
            });
        }
    }

    /**
     * 获取登录者的角色权限
     *
     * @return
     */
    private int getLoginUserRole() {
        // 4 is returned when the login user is not in mList, for example when the list is empty;
        // onSetListener handles role 1 as owner. The loop does not stop at a match, so the last
        // matching entry decides.
        int mRole = 4;
        String loginUser = IMLoginHelper.getInstance().getIMKit().getIMCore()
                .getLoginUserId();
        for (YWTribeMember member : mList) {
            if (member.getUserId().equals(loginUser)) {
                myself = member;
                mRole = member.getTribeRole();
            }
        }
        return mRole;
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Dispatches clicks from the views registered in onSetListener; the quit view is handled
        // by its own listener instead.
        switch (v.getId()) {
            case R.id.iv_edit_tribe_description:
                /**
                 * 编辑群公告
                 */
                Intent editIntent = new Intent(this, EditTribeNoticeActivity.class);
                editIntent.putExtra("tribeId", mTribeId); // 群ID
                // The full notice is passed, including any "|*****|" fields, not just the first
                // part that is displayed.
                editIntent.putExtra("tribeNotice", mTribe.getTribeNotice()); // 群公告
                ActivityHandover.startActivity(this, editIntent);
                break;
            case R.id.manage_tribe_members_layout:
                /**
                 * 群成员管理
                 */
                Intent intent = new Intent(this, TribeMembersActivity.class);
                ActivityHandover.startActivity(this, intent);
                break;
            case R.id.tribe_msg_rec_type_layout:
                /**
                 * 设置群消息类型
                 */
                setTribeMessage();
                break;
            case R.id.clear_tribe_msg:
                /**
                 * 清空聊天记录消息
                 */
                clearMsgRecord();
                break;
            default:
                break;
        }

    }

    /**
     * Asks for confirmation before leaving; only the positive button starts the exit request.
     */
    private void exitTribe() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("真的要退出吗");
        dialog.setPositiveButton("退出",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitFromTribe();

                    }
                });
        dialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Sends the exit request when the service exists. On success it records in preferences that
     * the user is no longer a member and opens the main screen; on error the screen stays as it
     * is.
     */
    public void exitFromTribe() {
        if (tribeService != null) {
            IWxCallback callback = new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                    SharedPreferencesUtil.saveIsTribeMember(mContext, false);
                    LogUtil.i("rzy", "__________________退出群成功");
                    exitTribeSuccess();
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onError(int code, String info) {
                }
            };
            tribeService.exitFromTribe(callback, mTribeId);
        }
    }

    /**
     * 群退出成功之后要做的事情
     */
    public void exitTribeSuccess() {
        // Shared by the quit and disband success paths; it opens ActivityMain with an intent built
        // on the application context.
        Intent intent = new Intent(CrafterApplication.mContext, ActivityMain.class);
        ActivityHandover.startActivity(this, intent);
    }

    /**
     * Single-choice dialog preselected on checkedState; picking an item stores the index, updates
     * the label and calls setTribeMsgState, all before the service answers.
     */
    private void setTribeMessage() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("群消息设置");
        dialog.setSingleChoiceItems(msgType, checkedState,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClassroomTribeInfoActivity.this.checkedState = which;
                        // The index is stored locally before the service call, and the empty
                        // service callbacks never change it back.
                        SharedPreferencesUtil.saveTribeMsgState(ClassroomTribeInfoActivity.this, checkedState);
                        tribe_msg_rec_type.setText(msgType[which]);
                        setTribeMsgState(which);
                        dialog.dismiss();
                    }
                });
        dialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * 确认后清空本群的聊天记录
     */
    private void clearMsgRecord() {
        String message = "清空的消息再次漫游时不会出现。你确定要清空聊天消息吗？";
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(message);
        dialog.setPositiveButton("清除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs only after the user confirms, and the toast follows the call right away.
                TribeHelper.cleanAllMessage(mTribeId); // 清除所有消息
                ToastUtil.show(mContext, "记录已清空");
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Maps a mode index to a service call: 0 unblocks, 1 receives without alert, and 2 blocks.
     * Other values do nothing. All three callbacks are empty, so the results are not used.
     */
    public void setTribeMsgState(int msgState) {
        switch (msgState) {
            case 0: // 接收消息并提醒
                tribeService.unblockTribe(mTribe, new IWxCallback() {

                    @Override
                    public void onSuccess(Object... result) {
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError(int code, String info) {
                    }
                });
                break;

            case 1: // 接收消息不提醒
                tribeService.receiveNotAlertTribeMsg(mTribe,
                        new IWxCallback() {

                            @Override
                            public void onSuccess(Object... result) {
                            }

                            @Override
                            public void onProgress(int progress) {
                            }

                            @Override
                            public void onError(int code, String info) {
                            }
                        });
                break;

            case 2: // 屏蔽群消息
                tribeService.blockTribe(mTribe, new IWxCallback() {

                    @Override
                    public void onSuccess(Object... result) {
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError(int code, String info) {
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * Left empty, like the receiver hooks below; this screen adds nothing at this step.
     */
    @Override
    protected void onAdapterLayout() {
    }

    /**
     * 注册广播
     */
    @Override
    protected void onRegisterReceiver() {
    }

    /**
     * 注销广播
     */
    @Override
    protected void onUnRegisterReceiver() {
    }
}
