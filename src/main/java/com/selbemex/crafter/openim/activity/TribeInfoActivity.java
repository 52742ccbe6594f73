/*
 * Shows a group's settings screen: name, notice, icon, member count and message-receive mode, with
 * actions to open the member list, change the receive mode, clear messages, and either disband or
 * leave the group. The group id comes from SharedPreferences and the group object from
 * TribeHelper. Server and local requests then run through IYWTribeService callbacks, which refresh
 * the views by posting to the activity's handler. Each member load fills mList and re-runs
 * onSetListener, because the leave/disband button depends on the logged-in user's role in that
 * list. Leaving or disbanding successfully opens ActivityMain.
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
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 群设置页面
 */
public class TribeInfoActivity extends BaseActivity {
    private TextView tribe_description;
    private TextView trible_name;
    private RelativeLayout manage_tribe_members_layout;
    private RelativeLayout tribe_msg_rec_type_layout;
    private TextView member_count;
    private TextView tribe_msg_rec_type;
    private TextView quit_tribe;
    private TextView clear_tribe_msg;

    /**
     * Each member load replaces this list wholesale; getLoginUserRole reads it to pick the quit
     * button's action.
     */
    List<YWTribeMember> mList = new ArrayList<YWTribeMember>();
    /**
     * The saved receive state, the dialog's choices and the cases in setTribeMsgState all share
     * this index order: 0 receive and alert, 1 receive without alert, 2 block.
     */
    String[] msgType = {"接收消息并提醒", "接收消息但不提醒", "屏蔽群消息"};
    private ImageView head;
    private YWTribe mTribe;
    private long mTribeId;
    /**
     * Set from the loaded list size, then moved by one on each join and quit event.
     */
    private int mTribeMemberCount;
    private IYWTribeChangeListener mTribeChangedListener;
    /**
     * The selected receive mode, 0 to 2, serves both as the dialog's preselection and as the index
     * into msgType.
     */
    private int checkedState;
    private IYWTribeService tribeService;


    @Override
    protected int getActivityLayout() {
        return R.layout.activity_info_tribe;
    }

    @Override
    protected void onInitView() {
        head = (ImageView) findViewById(R.id.head);
        trible_name = (TextView) findViewById(R.id.tribe_name);
        manage_tribe_members_layout = (RelativeLayout) findViewById(R.id.manage_tribe_members_layout);
        tribe_description = (TextView) findViewById(R.id.tribe_description);
        tribe_msg_rec_type_layout = (RelativeLayout) findViewById(R.id.tribe_msg_rec_type_layout);
        member_count = (TextView) findViewById(R.id.member_count);
        tribe_msg_rec_type = (TextView) findViewById(R.id.tribe_msg_rec_type);
        quit_tribe = (TextView) findViewById(R.id.quit_tribe);
        clear_tribe_msg = (TextView) findViewById(R.id.clear_tribe_msg);
    }

    @Override
    protected void onInitData() {
        tribeService =  TribeHelper.getTribeService();
        // The group to show is read from SharedPreferences.
        mTribeId = SharedPreferencesUtil.getTribeId(this);
        mTribe = TribeHelper.getTribe(mTribeId);
        // The server fetch is asynchronous: updateView below draws first from the locally held
        // mTribe, and the fetch's callback redraws later.
        getTribeInfoFromServer(); // 拉取群的信息
        initTribeChangedListener();
        // The local and server member loads each end by redrawing and re-binding listeners, so the
        // role-dependent button is set up once per successful load.
        initTribeMemberList();
        updateView();
        // A stored value outside 0 to 2 would throw here, since it indexes msgType directly.
        checkedState = SharedPreferencesUtil.getTribeMsgState(this);
        tribe_msg_rec_type.setText(msgType[checkedState]);

    }

    private void initTribeMemberList() {
        getTribeMembersFromLocal();
        getTribeMembersFromServer();
    }

    private void updateView() {
        // An empty name falls back to the numeric group id; for example, id 1234 shows "1234".
        if (!TextUtils.isEmpty(mTribe.getTribeName())) {
            trible_name.setText(mTribe.getTribeName());
        } else {
            trible_name.setText(mTribeId + "");
        }
        if (!TextUtils.isEmpty(mTribe.getTribeNotice())) {
            LogUtil.i("tribe", "__________________" + mTribe.getTribeNotice());
            tribe_description.setText(mTribe.getTribeNotice());
        } else {
            tribe_description.setText("");
        }
        // The icon check uses mTribe, but the image displayed is the icon value stored in
        // SharedPreferences.
        if (!TextUtils.isEmpty(mTribe.getTribeIcon())) {
            ImageLoadUtil.displayImage(mContext, SharedPreferencesUtil.getTribeIcon(mContext),head,ImageLoadUtil.getViewOption(R.drawable.sgk_icon_userheader_defaut_circle));
        }
        // A count of zero leaves the previous text in place; 12 members shows "12人".
        if (mTribeMemberCount > 0) {
            member_count.setText(mTribeMemberCount + "人");
        }

    }

    @Override
    protected void onAdapterLayout() {

    }

    // 拉取群的信息
    private void getTribeInfoFromServer() {
        // onSuccess does not read the result but redraws from mTribe on the handler, and an error
        // leaves the screen as it was.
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
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i) {

            }
        }, mTribeId);
    }

    /**
     * 从本地获取群成员
     */
    private void getTribeMembersFromLocal() {
        tribeService.getMembers(new IWxCallback() {

            @Override
            public void onSuccess(Object... result) {
                // Clearing before adding makes this load replace, rather than append to, whatever
                // an earlier load put in mList.
                mList.clear();
                mList.addAll((List<YWTribeMember>) result[0]);
                if (mList != null || mList.size() > 0) {
                    mTribeMemberCount = mList.size();
                    // The redraw and listener binding are posted so they run through the
                    // activity's handler rather than inside the service callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateView();
                            onSetListener();
                        }
                    });
                }
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i) {

            }
            // 需要额外提供一个long类型的参数，即您想要拉取的群的id
        }, mTribeId);
    }


    /**
     * 获取群成员列表
     */
    private void getTribeMembersFromServer() {
        tribeService.getMembersFromServer(new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                // Same replace-and-rebind steps as the local load; whichever of the two finishes
                // last decides mList and the count.
                mList.clear();
                mList.addAll((List<YWTribeMember>) result[0]);
                if (mList != null || mList.size() > 0) {
                    mTribeMemberCount = mList.size();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateView();
                            onSetListener();
                        }
                    });
                }
            }

            @Override
            public void onError(int errCode, String s) {

            }

            @Override
            public void onProgress(int current) {
            }
            // 需要额外提供一个long类型的参数，即您想要拉取的群的id
        }, mTribeId);

    }

    @Override
    protected void onSetListener() {
        // The member screen is started without extras.
        manage_tribe_members_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TribeInfoActivity.this, TribeMembersActivity.class);
                ActivityHandover.startActivity(TribeInfoActivity.this, intent);
            }
        });
        // The dialog opens with the current mode preselected. Picking one saves it locally,
        // updates the label, sends it to the service and closes the dialog; cancel changes
        // nothing.
        tribe_msg_rec_type_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(TribeInfoActivity.this);

                dialog.setTitle("群消息设置");
                dialog.setSingleChoiceItems(msgType, checkedState, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkedState = which;
                        SharedPreferencesUtil.saveTribeMsgState(TribeInfoActivity.this, checkedState);
                        tribe_msg_rec_type.setText(msgType[which]);
                        setTribeMsgState(which);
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
        });

        clear_tribe_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearMsgRecord();
            }
        });
        // Role is read from mList while listeners are being set up. At that moment mList holds
        // only what has already loaded, so the button is set up again after each member load. Role 1 gets
        // "disband", everyone else gets "quit".
        if (getLoginUserRole() == 1) {
            // Role 1 relabels the button as disband.
            quit_tribe.setText("解散群");
            quit_tribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A successful disband shows a toast and opens the main screen, while a
                    // failure is only logged.
                    tribeService.disbandTribe(new IWxCallback() {

                        @Override
                        public void onSuccess(Object... arg0) {

                            YWLog.i(TAG, "解散群成功！");
                            TribeNotification.showToastMsg(TribeInfoActivity.this, "解散群成功！");
                            exitTribeSuccess();
                        }

                        @Override
                        public void onProgress(int arg0) {

                        }

                        @Override
                        public void onError(int errCode, String desp) {
                            YWLog.i(TAG, "解散群失败， code = " + errCode + ", info = " + desp);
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

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    /**
     * Clicks go to the per-view listeners bound in onSetListener.
     */
    @Override
    public void onClick(View v) {

    }

    private void clearMsgRecord() {
        // The positive button clears every stored message for this group through TribeHelper and
        // shows a toast; cancel just closes the dialog.
        String message = "清空的消息再次漫游时不会出现。你确定要清空聊天消息吗？";
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(message);
        dialog.setPositiveButton("清除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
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
     * 获取当前用户在该群中的角色
     */
    private int getLoginUserRole() {
        // Returns 4 when the logged-in user is not in mList, for instance before any member load
        // has finished, which routes the button to the plain quit action.
        int role = 4;
        String loginUser = IMLoginHelper.getInstance().getIMKit().getIMCore().getLoginUserId();
        for (YWTribeMember member : mList) {
            // The loop has no break, so if the id appears more than once, the last match's role is
            // used.
            if (member.getUserId().equals(loginUser)) {
                role = member.getTribeRole();
            }
        }

        return role;
    }

    /**
     * Confirmation step before exitFromTribe; cancel only closes the dialog.
     */
    private void exitTribe() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("真的要退出吗");
        dialog.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitFromTribe();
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
     * 执行退群操作
     */
    public void exitFromTribe() {
        // Nothing happens when the service is absent.
        if (tribeService != null) {
            IWxCallback callback = new IWxCallback() {
                @Override
                public void onSuccess(Object... arg0) {
                    // On success the local member flag is cleared before leaving for the main
                    // screen; errors are ignored and the user stays on this screen.
                    SharedPreferencesUtil.saveIsTribeMember(mContext,false);
                    LogUtil.i("tribe", "__________________退出群成功");
                    exitTribeSuccess();
                }

                @Override
                public void onProgress(int arg0) {

                }

                @Override
                public void onError(int errCode, String desp) {
                }
            };
            tribeService.exitFromTribe(callback, mTribeId);
        }
    }

    public void exitTribeSuccess() {
        // The Intent is built with CrafterApplication's context and started from this activity
        // through ActivityHandover.
        Intent intent = new Intent(CrafterApplication.mContext, ActivityMain.class);
        ActivityHandover.startActivity(TribeInfoActivity.this, intent);
    }

    private void updateTribeMemberCount() {
        // Same rule as in updateView: a count of zero or below leaves the old text.
        if (mTribeMemberCount > 0) {
            member_count.setText(mTribeMemberCount + "人");
        }
    }

    private void initTribeChangedListener() {
        // Only join, quit and info-update events change state; all other events are ignored.
        mTribeChangedListener = new IYWTribeChangeListener() {
            @Override
            public void onInvite(YWTribe arg0, YWTribeMember arg1) {
            }

            @Override
            public void onUserJoin(YWTribe arg0, YWTribeMember arg1) {
                // The count changes on the callback's thread, and only the label update is posted
                // to the handler.
                mTribeMemberCount++;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateTribeMemberCount();
                    }
                });

            }

            @Override
            public void onUserQuit(YWTribe arg0, YWTribeMember arg1) {
                // Example: with 12 members, one quitting gives 11, shown as "11人"; a drop to 0
                // leaves the old label.
                mTribeMemberCount--;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateTribeMemberCount();
                    }
                });

            }

            @Override
            public void onUserRemoved(YWTribe arg0, YWTribeMember arg1) {
            }

            @Override
            public void onTribeDestroyed(YWTribe arg0) {
            }

            @Override
            public void onTribeInfoUpdated(YWTribe tribe) {
                // The passed tribe replaces mTribe, so later redraws and setTribeMsgState calls
                // use it.
                mTribe = tribe;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateView();
                    }
                });
            }

            @Override
            public void onTribeManagerChanged(YWTribe arg0, YWTribeMember arg1) {
            }

            @Override
            public void onTribeRoleChanged(YWTribe arg0, YWTribeMember arg1) {
            }

        };
    }

    /**
     * 设置群消息接收状态
     *
     * @param msgState
     *            群消息接收，提醒标志
     */

    public void setTribeMsgState(int msgState) {
        // Each case calls a different service method and every callback is empty, so a failed
        // change goes unreported while the locally saved state keeps the chosen value.
        switch (msgState) {
            // 接收消息，并提醒
            case 0:
                tribeService.unblockTribe(mTribe, new IWxCallback() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i) {

                    }

                    @Override
                    public void onSuccess(Object... objects) {

                    }
                });
                break;
            // 接收消息，不提醒
            case 1:
                tribeService.receiveNotAlertTribeMsg(mTribe, new IWxCallback() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i) {

                    }

                    @Override
                    public void onSuccess(Object... objects) {

                    }
                });
                break;
            // 屏蔽群消息，不接收
            case 2:
                tribeService.blockTribe(mTribe, new IWxCallback() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i) {

                    }

                    @Override
                    public void onSuccess(Object... objects) {

                    }
                });
                break;
            // Values outside 0 to 2 send nothing to the service.
            default:
                break;
        }
    }
}
