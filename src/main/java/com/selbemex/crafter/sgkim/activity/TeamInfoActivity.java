/*
 * Shows the settings of one NIM team chat, whose id arrives as the tid intent extra: its name,
 * announcement, member count and message notification mode. onInitData starts two independent
 * lookups. The member-list lookup records whether the current account is a manager or owner and
 * unlocks announcement editing. The team lookup, cached or fetched, fills the views. Both write
 * isSelfAdmin and the quit button's visibility, and they may finish in either order. Leaving the
 * team first calls the app server and, on success, quits through the NIM SDK and opens the main
 * screen.
 */
package com.selbemex.crafter.sgkim.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenneno.load.network.base.BaseResponse;

import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityMain;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.openim.activity.MembersJoinManage;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.List;

import org.apache.http.Header;

public class TeamInfoActivity extends BaseActivity {

    private TextView quit_tribe; // 退出按钮
    private TextView clear_tribe_msg; // 清空聊天记录
    private RelativeLayout manage_tribe_members_layout;// 管理群成员
    private ImageView iv_button_back;// 返回按钮
    private Team team;
    private String mTeamId; // 群id
    private EditText et_tribe_notice;   // 修改群公告的EditText
    private TextView tv_tribe_notice;   // 展示群公告的TextView
    private RelativeLayout rl_tv_tribe_notice; // 群公告的布局
    private TextView tv_members_join_manage;   // 管理群申请加入的入口
    private RelativeLayout rl_members_join_manage;
    private View line_members_join_manage;      //管理群申请加入的入口的线
    /**
     * Holds the full, untruncated announcement. setNoticeText stores it before shortening the
     * display, and the editor screen receives this full text.
     */
    private String oldTribeNotice; // 旧的群公告
    private ImageView edit_tribe_notice;    // 群公告的编辑按钮
    private TextView edit_notice_done;      // 群公告编辑完成的按钮
    /**
     * Becomes true in editEnable and is passed to EditTeamNoticeActivity as notice_edit, telling
     * it whether the user may change the announcement.
     */
    private boolean notice_edit = false;

    /**
     * Labels for the notification dialog. The tapped row's index picks a label, which is converted
     * to the SDK notify type and shown in tribe_msg_rec_type after a successful change.
     */
    String[] msgType = {"不提醒任何消息", "提醒所有消息", "只提醒管理员消息"};
    /**
     * Row preselected in the notification dialog; as an int field it starts at 0, the first label
     * in msgType.
     */
    private int mMsgRecFlag; // 群消息设置对话框默认选中项
    private RelativeLayout tribe_msg_rec_type_layout; // 群消息接收类型布局
    private TextView member_count; // 群成员人数
    private TextView tribe_msg_rec_type; // 群消息接收类型
    private TextView tribe_name; // 群名称
    /**
     * Set when the member list shows this account as Owner, or when the team's creator is this
     * account; editEnable and initQuitGroup read it.
     */
    private boolean isSelfAdmin = false; // 是否为群主
    /**
     * Set only from the member list, for the Manager member type.
     */
    private boolean isSelfManager = false; // 是否为管理员

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_classroom_tribe_info;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    //显示群公告，超过三行时截断
    private void setNoticeText(String notice) {
        this.oldTribeNotice = notice;
        tv_tribe_notice.setText(notice);
        // Text is cut after the third line. getLineEnd(2) gives the offset where line three ends;
        // the three characters before it are dropped and "..." is added, so the length stays the
        // same. For example, if line three ends at offset 90, the view shows characters 0 to 86
        // plus "...". The line count comes from the TextView's current layout.
        int lineCount = tv_tribe_notice.getLineCount();
        if (lineCount > 3) {
            final int index = tv_tribe_notice.getLayout().getLineEnd(2);
            CharSequence ellipsisText = tv_tribe_notice.getText().subSequence(
                    0, index - 3)
                    + "...";
            tv_tribe_notice.setText(ellipsisText);
        }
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
        // The team id must come with the launching intent under "tid"; both lookups below use it.
        mTeamId = getIntent().getStringExtra("tid");
        requestMembers();
        getGroupInfo(mTeamId);
    }

    private void getGroupInfo(String groupId) {
        // Uses the locally cached team when there is one. Otherwise it fetches the team
        // asynchronously, and a failed or empty fetch closes the screen through
        // onGetTeamInfoFailed.
        team = NimUIKit.getTeamProvider().getTeamById(groupId);
        if (team != null) {
            updateView();
        } else {
            NimUIKit.getTeamProvider().fetchTeamById(groupId, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result, int code) {
                    if (success && result != null) {
                        team = result;
                        updateView();
                    } else {
                        onGetTeamInfoFailed();
                    }
                }
            });
        }
    }

    private void onGetTeamInfoFailed() {
        // Closes the screen after the toast, since no view can be filled without a Team.
        Toast.makeText(this, getString(R.string.team_not_exist), Toast.LENGTH_SHORT).show();
        finish();
    }

    private void requestMembers() {
        // Scans every member for the current NIM account: Manager sets isSelfManager, and Owner
        // sets isSelfAdmin and hides the quit button. editEnable runs only when the fetch succeeds
        // with a non-empty list; otherwise the edit icon stays as the layout left it.
        NimUIKit.getTeamProvider().fetchTeamMemberList(mTeamId, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result, int code) {
                if (success && result != null && !result.isEmpty()) {
                    for (TeamMember member : result) {
                        if (member != null) {
                            if (member.getAccount().equals(NimUIKit.getAccount())) {
                                if (member.getType() == TeamMemberType.Manager) {
                                    isSelfManager = true;
                                } else {
                                    if (member.getType() == TeamMemberType.Owner) {
                                        isSelfAdmin = true;
                                        quit_tribe.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                    editEnable();
                }
            }
        });
    }

    private void updateView() {
        // The creator counts as owner even before the member list arrives. editEnable is not
        // called here, so this alone does not reveal the edit icon.
        if (team.getCreator().equals(NimUIKit.getAccount())) {
            isSelfAdmin = true;
        }

        updateTeamNotifyText(team.getMessageNotifyType());
        // An empty or null name falls back to the team id as the title.
        if (!TextUtils.isEmpty(team.getName())) {
            tribe_name.setText(team.getName());
        } else {
            tribe_name.setText(mTeamId);
        }
        setNoticeText(team.getAnnouncement());
        // Concatenating with an empty string turns the int count into text; setText(int) would
        // treat the number as a resource id.
        member_count.setText("" + team.getMemberCount());
        initQuitGroup();
    }

    private void editEnable() {
        if (isSelfAdmin || isSelfManager) {
            notice_edit = true;
            edit_tribe_notice.setVisibility(View.VISIBLE);
        }
    }

    private void initQuitGroup() {
        // group_type is read from the team's server extension JSON and defaults to -1 when absent.
        // Types 1 and 3 show the quit button, and only to non-owners; for any other type the
        // button's visibility is left unchanged.
        int groupType = JsonParseUtil.getInt(team.getExtServer(), "group_type", -1);
        if (groupType == 1 || groupType == 3) {
            if (isSelfAdmin) {
                //群主无法退出群聊
            } else {
                quit_tribe.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Any enum value other than these three leaves the label unchanged.
     */
    private void updateTeamNotifyText(TeamMessageNotifyTypeEnum notifyEnum) {
        if (notifyEnum == TeamMessageNotifyTypeEnum.All) {
            tribe_msg_rec_type.setText(getString(R.string.team_notify_all));
        } else if (notifyEnum == TeamMessageNotifyTypeEnum.Manager) {
            tribe_msg_rec_type.setText(getString(R.string.team_notify_manager));
        } else if (notifyEnum == TeamMessageNotifyTypeEnum.Mute) {
            tribe_msg_rec_type.setText(getString(R.string.team_notify_mute));
        }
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

        // The quit button has its own listener, so the shared onClick switch has no case for it; a
        // tap opens the confirmation dialog.
        quit_tribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitTribe();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = null;
        switch (v.getId()) {
            // The icon and the notice bar both open the editor with request code 202. Only the
            // icon adds notice_edit_iv; both pass notice_edit and the full announcement from
            // oldTribeNotice.
            case R.id.iv_edit_tribe_notice: // 编辑群公告
                mIntent = new Intent(this, EditTeamNoticeActivity.class);
                mIntent.putExtra("notice_edit_iv", true);
                mIntent.putExtra("notice_edit", notice_edit);
                mIntent.putExtra("tribeId", mTeamId);
                mIntent.putExtra("tribeNotice", oldTribeNotice);
                ActivityHandover.startActivityForResult(this, mIntent, 202);
                break;
            case R.id.tv_members_join_manage: // 管理群申请加入
                mIntent = new Intent(this, MembersJoinManage.class);
                mIntent.putExtra("tribe_id", "" + mTeamId);
                ActivityHandover.startActivity(this, mIntent);
                break;
            case R.id.rl_tv_tribe_notice: // 群公告栏
                mIntent = new Intent(this, EditTeamNoticeActivity.class);
                mIntent.putExtra("notice_edit", notice_edit);
                mIntent.putExtra("tribeId", mTeamId);
                mIntent.putExtra("tribeNotice", oldTribeNotice);
                ActivityHandover.startActivityForResult(this, mIntent, 202);
                break;
            case R.id.manage_tribe_members_layout: // 群成员栏
                mIntent = new Intent(this, TeamMembersList.class);
                mIntent.putExtra("tribe_id", mTeamId);
                ActivityHandover.startActivity(this, mIntent);
                break;
            case R.id.clear_tribe_msg: // 清除群消息
                clearMsgRecord();
                break;
            case R.id.tribe_msg_rec_type_layout: //群消息接收类型布局
                setTribeMessage();
                break;
            case R.id.iv_button_back: // 返回按钮
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // Only an OK result for request 202 with data is used. The returned "notice" extra goes
        // through setNoticeText, which also replaces oldTribeNotice, so the next edit starts from
        // the new text.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 202) {
                if (data != null) {
                    String noticeEdit = data.getStringExtra("notice");
                    setNoticeText(noticeEdit);
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void setAnnouncement(String notice) {
    }

    private void clearMsgRecord() {
    }

    //退出当前群
    private void exitTribe() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("真的要退出吗");

        // Confirming runs exitGroup; cancelling only closes the dialog.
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

    public void exitFromTribe() {
        // Quits the team on the NIM side. Success opens the main screen, while a failure or an
        // exception only dismisses DialogMaker's shared progress dialog.
        NIMClient.getService(TeamService.class).quitTeam(mTeamId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                exitTribeSuccess();
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    private void exitGroup() {
        // The server-side group id comes from the team's extension JSON under group_id and is
        // appended to the EXIT_GROUP URL for a GET request.
        String teamId = JsonParseUtil.getString(team.getExtServer(), "group_id");
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.EXIT_GROUP + teamId, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BaseResponse baseResponse = JsonParseUtil.parseBean(responseString, BaseResponse.class);
                if (baseResponse != null) {
                    // Status 1 means the server accepted the exit. The NIM quit is then started
                    // and the main screen is opened at once on the UI thread, without waiting for
                    // quitTeam, whose success path also calls exitTribeSuccess. Any other status
                    // shows the server's info message, and a body that parses to null does
                    // nothing.
                    if (baseResponse.getStatus() == 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                exitFromTribe();
                                exitTribeSuccess();
                            }
                        });
                    } else {
                        ToastUtil.show(mContext, baseResponse.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    //退群成功
    public void exitTribeSuccess() {
        // The intent is built with the application context and started through ActivityHandover;
        // this screen is not finished here.
        Intent mIntent = new Intent(CrafterApplication.mContext, ActivityMain.class);
        ActivityHandover.startActivity(this, mIntent);
    }

    //设置群消息接收类型
    private void setTribeMessage() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("群消息设置");

        // Picking a row sends the matching notify type to the SDK through muteTeam. The dialog
        // stays open until that call returns and is dismissed on success, failure or exception;
        // the label changes only on success.
        dialog.setSingleChoiceItems(msgType, mMsgRecFlag, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {

                TeamMessageNotifyTypeEnum stat = TeamHelper.getNotifyType(msgType[which]);
                NIMClient.getService(TeamService.class).muteTeam(mTeamId, stat).setCallback(new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void param) {
                        tribe_msg_rec_type.setText(msgType[which]);
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailed(int code) {
                        dialog.dismiss();
                        Log.d(TAG, "muteTeam failed code:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        dialog.dismiss();
                    }
                });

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
}
