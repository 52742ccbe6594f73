/*
 * Shows a course discussion group's notice and member grid, loads both from the server by the
 * group id passed in the intent, and lets certain users act on the group. getActivityLayout reads
 * the id, onInitData builds the adapter over the shared groupMembers list and calls refreshData,
 * and the parsed reply goes through onParseJsonDataFromServer into onSetData. isRefreshing and
 * isDataLoadSuccess, set by the network start and finish hooks and by parsing, decide whether
 * requests are sent, whether the refresh icon shows and whether the notice can be edited. Admins
 * can kick a member with a long press, admins or the group's teacher can edit the notice, and
 * anyone can clear the group's chat conversation.
 */
package com.selbemex.crafter.curriculum;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.adapter.AdapterGroupMember;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumClassGroupInfo;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumClassGroupInfoData;
import com.selbemex.crafter.curriculum.bean.BeanGroupMember;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.DeviceUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ProgressDialogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.GrideViewBareness;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 课程讨论组成员详情
 */
public class ActivityCurriculumGroupInfo extends BaseActivity {
	/**
	 * Matches the notice editor's result in onActivityResult.
	 */
	private static final int REQUESTCODE_EDIT_BBS = 1;
	private TextView tv_title;
	private ProgressBar progressBar;
	private ImageView iv_refresh;
	private ImageView iv_back;
	private ImageView iv_groupBreif;
	private TextView tv_breif;
	private TextView tv_members;
	private TextView tv_clearhistory;
	private GrideViewBareness gridView;
	private AdapterGroupMember mAdatper;
	/**
	 * Backing list handed to mAdatper; clicks, kicks and refreshes all read or change this same
	 * instance, so it is cleared and refilled in place rather than replaced.
	 */
	List<BeanGroupMember> groupMembers;
	private String gid;
	private String breif;
	private String teacher_id;
	/**
	 * True between onNetTaskStart and onNetTaskFinish; refreshData sends nothing while it is set,
	 * so repeated refresh taps do not stack requests.
	 */
	private boolean isRefreshing;
	/**
	 * Becomes true after the first reply with status 1 and data, and is never reset; it keeps the
	 * refresh icon hidden and unlocks notice editing.
	 */
	private boolean isDataLoadSuccess = false;
	
	@Override
	protected int getActivityLayout() {
		// finish() does not leave this method, so with an empty id the layout is still returned
		// and setup goes on until the activity closes.
		gid = getIntent().getStringExtra("curriculum_groupid");
		if(TextUtils.isEmpty(gid)){
			finish();
		}
		return R.layout.sgk_activity_curriculum_groupinfo;
	}
	
	@Override
	protected void onInitData() {
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tv_title.setText(R.string.sgk_curriculum_classgroupbreif);
		groupMembers = new ArrayList<BeanGroupMember>();
		mAdatper = new AdapterGroupMember(mContext, groupMembers);
		gridView.setAdapter(mAdatper);
		// Admins get the edit icon at once; the teacher check can only happen in onSetData, once
		// teacher_uid has arrived.
		if(SgkUserInfoUtil.isUserAdmin(mContext, SgkUserInfoUtil.getUserId(mContext))){
			iv_groupBreif.setVisibility(View.VISIBLE);
		}
		refreshData();
	}
	
	@Override
	protected void onInitView() {
		tv_title = (TextView)findViewById(R.id.text_layout_common_top_title);
		progressBar = (ProgressBar)findViewById(R.id.progress_bar);
		iv_refresh = (ImageView)findViewById(R.id.iv_refresh);
		iv_back = (ImageView)findViewById(R.id.img_back);
		iv_groupBreif = (ImageView)findViewById(R.id.iv_groupbreif);
		tv_breif = (TextView)findViewById(R.id.tv_groupbreif);
		tv_members = (TextView)findViewById(R.id.tv_members);
		tv_clearhistory = (TextView)findViewById(R.id.tv_clearhistory);
		gridView = (GrideViewBareness)findViewById(R.id.gvb_members);
	}
	
	private void refreshData(){
		if(!isRefreshing){
			RequestParams params = new RequestParams();
			params.put("gid", gid);
			Request getRequest = Request.getPostRequest(mContext, SgkRequestAPI.CURRICULUM_CLASSROOM_GROUPINFO, params, handler, true);
			DataLogic.onLoadData(getRequest);
		}
	}
	
	@Override
	protected void onParseJsonDataFromServer(Bean result) {
		BeanCurriculumClassGroupInfo classGroupInfo = JsonParseUtil.parseBean(result.getJson(), BeanCurriculumClassGroupInfo.class);
		if(classGroupInfo != null){
			// Any status other than 1 is a refusal from the server: its info text is shown and the
			// current list stays as it was.
			if(1 != classGroupInfo.getStatus()){
				ToastUtil.show(mContext, classGroupInfo.getInfo());
				return;
			}
			BeanCurriculumClassGroupInfoData data = classGroupInfo.getData();
			if(data != null){
				isDataLoadSuccess = true;
				onSetData(data);
				return;
			}
		}
		// Reached when parsing yields null, or when status is 1 but data is missing.
		ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
	}
	
	private void onSetData(BeanCurriculumClassGroupInfoData data) {
		this.breif = data.getBbs();
		this.teacher_id = data.getTeacher_uid();
		List<BeanGroupMember> newGroupMembers = data.getUserTmp();
		// A null member list leaves the grid's previous members in place, while the count label
		// below reads 0.
		if(newGroupMembers!=null){
			groupMembers.clear();
			groupMembers.addAll(newGroupMembers);
			mAdatper.notifyDataSetChanged(groupMembers);
		}
		tv_breif.setText(breif);
		tv_members.setText("成员（"+(newGroupMembers == null ? 0 : newGroupMembers.size())+"人）");
		// If teacher_id is null, equals just returns false, so the icon stays as it was.
		if(SgkUserInfoUtil.getUserId(mContext).equals(teacher_id)){//是老师
			iv_groupBreif.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onParseJsonError() {
		ToastUtil.show(mContext, R.string.sgk_tip_network_failed);
	}
	
	@Override
	protected void onNetTaskStart() {
		isRefreshing = true;
		iv_refresh.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		super.onNetTaskStart();
	}

	@Override
	protected void onNetTaskFinish() {
		isRefreshing = false;
		progressBar.setVisibility(View.GONE);
		// The refresh icon only comes back if no load has ever succeeded, so after one success a
		// later failed load shows no retry icon.
		if(!isDataLoadSuccess){
			iv_refresh.setVisibility(View.VISIBLE);
		}
		super.onNetTaskFinish();
	}
	
	@Override
	protected void onAdapterLayout() {}
	
	@Override
	protected void onSetListener() {
		iv_back.setOnClickListener(this);
		tv_clearhistory.setOnClickListener(this);
		iv_groupBreif.setOnClickListener(this);
		iv_refresh.setOnClickListener(this);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,int position, long l) {
				// position indexes groupMembers directly, relying on the adapter showing that list
				// in the same order.
				BeanGroupMember beanGroupMember = groupMembers.get(position);
				if(beanGroupMember!=null){
					GoToOtherActivity.goToUserHome((Activity) mContext, beanGroupMember.getUid());
				}
			}
		});
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
				// Only admins can kick, but returning true for everyone consumes the long press so
				// no ordinary item click follows it.
				if(SgkUserInfoUtil.isUserAdmin(mContext, SgkUserInfoUtil.getUserId(mContext))){
					BeanGroupMember beanGroupMember = groupMembers.get(position);
					if(beanGroupMember!=null){
						showConfimViewForDeleteUser(beanGroupMember);
					}
				}
				return true;
			}
		});
	}

	@Override
	protected void onRegisterReceiver() {}
	
	@Override
	protected void onUnRegisterReceiver() {}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.iv_groupbreif:
			// Editing is open to admins or the group's teacher, and only after a successful load,
			// so the current notice text can be handed to the editor.
			if(SgkUserInfoUtil.isUserAdmin(mContext, SgkUserInfoUtil.getUserId(mContext))
					||SgkUserInfoUtil.getUserId(mContext).equals(teacher_id)){
				if(isDataLoadSuccess){
					Intent intent = new Intent(mContext, ActivityCurriculumClassGroupBreifEdit.class);
					intent.putExtra("curriculum_groupid", gid);
					intent.putExtra("curriculum_groupbreif", breif);
					startActivityForResult(intent, REQUESTCODE_EDIT_BBS);
				}
			}
			break;
		case R.id.tv_clearhistory:
			showConfimViewForClearHistory();
			break;
		case R.id.iv_refresh:
			refreshData();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		if(RESULT_OK == resultCode){
			switch (requestCode) {
			case REQUESTCODE_EDIT_BBS:
				if(data!=null){
					String bbs = data.getStringExtra("curriculum_groupbreif");
					// An empty or missing result keeps the previous notice; nothing is fetched
					// again.
					if(!TextUtils.isEmpty(bbs)){
						breif = bbs;
						tv_breif.setText(breif);
					}
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 展示弹框-清除聊天记录
	 */
	private void showConfimViewForClearHistory() {
		AlertDialogUtil.showDialogCommon(mContext, "清除当前群所有聊天记录", "确定", "取消", DeviceUtil.getScrrenWidth(mContext), 
				new OnDialogClickListener() {
			@Override
			public void onClickOk() {
				// The conversation is keyed by the group id, so only this group's conversation is
				// deleted.
				EMChatManager.getInstance().deleteConversation(gid, true);
			}
			
			@Override
			public void onClickCancel() {}
		});
	}
	
	/**
	 * 展示弹框-踢出用户
	 */
	private void showConfimViewForDeleteUser(final BeanGroupMember member) {
		AlertDialogUtil.showDialogCommon(mContext, "是否从群中踢出此用户", "确定", "取消", DeviceUtil.getScrrenWidth(mContext), 
				new OnDialogClickListener() {
			@Override
			public void onClickOk() {
				deleteUser(member);
			}
			
			@Override
			public void onClickCancel() {}
		});
	}
	
	/**
	 * 将某用户踢出群
	 * @param member
	 */
	private void deleteUser(final BeanGroupMember member) {
		// Final so the failure callback can include these parameters in the error log.
		final RequestParams params = new RequestParams();
		params.put("gid", gid);
		params.put("uid", member.getUid());
		AsyncHttpUtil.getHttpClient(mContext).post(SgkRequestAPI.CURRICULUM_CLASSROOM_GROUPINFO_DELETE_USER, params, new TextHttpResponseHandler() {
			// Each call builds its own handler, so this flag belongs to one kick request; only
			// onSuccess sets it, and any HTTP success counts without the body being checked.
			boolean success = false;
			
			@Override
			public void onStart() {
				ProgressDialogUtil.showDefaultProgress(mContext, "踢出请求处理中");
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responJson) {
				success = true;
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// Passes the parameters, endpoint and raw response to the error-log upload path.
				GoToOtherActivity.go2UploadErrorLog(mContext, params.toString(), SgkRequestAPI.CURRICULUM_CLASSROOM_GROUPINFO_DELETE_USER, responseString, null);
			}
			
			@Override
			public void onFinish() {
				// onFinish runs after success or failure, so the toast and the dialog dismissal
				// happen exactly once per request.
				ToastUtil.show(mContext, success?"该用户已经被踢出群":"请求失败，请重试");
				ProgressDialogUtil.dismiss();
				if(success){
					// remove(Object) finds the entry via equals, which matches the very instance
					// taken from the grid when the dialog opened.
					groupMembers.remove(member);
					mAdatper.notifyDataSetChanged(groupMembers);
				}
				
			}
			
		});
	}
}
