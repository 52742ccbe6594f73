/*
 * Shows a list of live-stream replays that another screen passes in through the launching intent,
 * and handles the runtime-permission result needed before starting to watch a live stream. The
 * list is copied out of the intent in onInitData and handed to a RecyclerView adapter in a
 * vertical linear layout. A stream id can be stored through resetLivePlayId; once the permission
 * result for request 2017 arrives with every permission granted, that stored id is used to start
 * watching. If a permission is denied, a dialog can send the user to this app's system settings
 * page.
 */
package com.selbemex.crafter.openim.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.openim.adapter.HJAdapterReplayList;
import com.selbemex.crafter.openim.helper.HJHelper;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;

import java.util.ArrayList;

/**
 *  直播回放列表
 */
public class HJLiveReplayActivity extends BaseActivity {
	private ImageView leftBack;
	private TextView rightButton;

	private RecyclerView mRecyclerView;
	private HJAdapterReplayList mAdapter;
	/**
	 * Stream id set by resetLivePlayId and read in onRequestPermissionsResult; an empty value
	 * means nothing is started after permissions are granted.
	 */
	String live_play_id = "";//在线观看直播

	@Override
	protected int getActivityLayout() {
		return R.layout.activity_hj_live_replay_list;
	}

	@Override
	protected void onInitView() {
		// 标题
		TextView tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		tv_top_title.setText("直播列表");
		// 常用控件
		leftBack = (ImageView) findViewById(R.id.iv_left_back);
		leftBack.setVisibility(View.GONE);
		rightButton = (TextView) findViewById(R.id.tv_right_button);

		mRecyclerView = (RecyclerView) findViewById(R.id.rv_RecyclerView);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

	}

	@Override
	protected void onAdapterLayout() {

	}

	@Override
	protected void onInitData() {
		Intent intent = getIntent();
		// The intent must carry the list under "LiveReplayLive"; addAll below fails if the extra
		// is absent.
		ArrayList replayList = intent.getParcelableArrayListExtra("LiveReplayLive");
		ArrayList mDatas = new ArrayList<>();
		mDatas.addAll(replayList);
		mAdapter= new HJAdapterReplayList(mContext, mDatas);

		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onSetListener() {

	}

	@Override
	protected void onRegisterReceiver() {

	}

	@Override
	protected void onUnRegisterReceiver() {

	}

	private String getBaseUrl() {
		String baseUrl = SgkRequestAPI.LIVE_REPLAY_LIST;
		return baseUrl;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared on every resume, so the id must be set again through resetLivePlayId before the
		// permission result arrives to have any effect.
		live_play_id = "";
	}

	public void resetLivePlayId(String live_play_id){
		this.live_play_id = live_play_id;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Results with any other request code are ignored here.
		if (requestCode == 2017) {
			if (verifyPermissions(grantResults)) {
				// Even with every permission granted, watching starts only if an id was stored
				// since the last onResume.
				if (!TextUtils.isEmpty(live_play_id)){
					HJHelper.startWatchLive(this,live_play_id);
				}
			} else {
				showMissingPermissionDialog(mContext);
			}
		}
	}

	/**
	 * Returns false on the first result that is not PERMISSION_GRANTED; an empty array passes,
	 * because the loop never runs.
	 */
	private boolean verifyPermissions(int[] grantResults) {
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	private void showMissingPermissionDialog(final Context context) {
		// The context is cast to Activity, so callers must pass an Activity; Cancel just closes
		// the dialog.
		AlertPopupWindowUtil.showAlertWindow((Activity) context, context.getString(R.string.setting), context.getString(R.string.missing_permission), new OnDialogClickListener() {
			@Override
			public void onClickOk() {
				startAppSettings(context);
			}
			@Override
			public void onClickCancel() {
			}
		});
	}
	private void startAppSettings(Context context) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// Points at this app's own package, for example "package:" followed by getPackageName(),
		// so the settings screen opens on this app's details.
		intent.setData(Uri.parse("package:" + getPackageName()));
		context.startActivity(intent);
	}

}
