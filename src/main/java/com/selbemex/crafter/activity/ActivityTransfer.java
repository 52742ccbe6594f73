/*
 * Reads a BeanNotification from the intent, opens the screen it points to, then finishes. A push
 * of type 2 opened with NotificationClick 1 clears the stored active JSON and opens the "question"
 * target with the notification URL. It then posts push_type and push_url to the server, whose
 * answer is only logged. Any other notification is routed by its detail URL (invite, lottery) or
 * else by its type. With no notification, or type 2 without NotificationClick 1, nothing is opened
 * and the activity is not finished.
 */
package com.selbemex.crafter.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.zenneno.load.systemutils.SPUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.ActivityEveryDayLuckDrawH5;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.bean.Detail;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.receiver.BeanNotification;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.LogUtil;

import org.apache.http.Header;

public class ActivityTransfer extends BaseActivity {
	/**
	 * Defaults to 0 when the extra is missing; only the value 1 opens the questionnaire.
	 */
	private int NotificationClick;
	private Detail detail;

	@Override
	protected int getActivityLayout() {
		return R.layout.activity_transfer;
	}

	@Override
	protected void onRegisterReceiver() {

	}

	@Override
	protected void onUnRegisterReceiver() {

	}

	@Override
	protected void onInitView() {
		Intent intent = getIntent();
		BeanNotification global_advertising = (BeanNotification) intent.getSerializableExtra("global_advertising");
		NotificationClick=intent.getIntExtra("NotificationClick",0);
		//push_type 2：推送问卷通知
		if(global_advertising!=null&&global_advertising.getPush_type()==2){
			if(NotificationClick==1&&global_advertising!=null){
				SPUtil.clearActiveJson(CrafterApplication.getContext());
				if(global_advertising.getDetail()!=null){
					detail=global_advertising.getDetail();
				}else{
					// An empty Detail is created when none came with the push, so setUrl below has
					// an object to write to.
					detail=new Detail();
				}
				// The notification's top-level URL is written into the detail, replacing any URL
				// the detail already held.
				detail.setUrl(global_advertising.getUrl());
				GoToOtherActivity.goToDimensionDoor(this, "question", detail);
				finish();
				// The POST is still built and sent after finish(), with this activity as its
				// context.
				RequestParams requestParams = new RequestParams();
				requestParams.put("push_type",2);
				requestParams.put("push_url",global_advertising.getUrl());
				AsyncHttpUtil.doPost(this, SgkRequestAPI.PUSH_QUESTION_TO_SERVER, requestParams, new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						LogUtil.e("TAG","推送问卷给服务器失败:::statusCode"+statusCode+"responseString=="+responseString);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						LogUtil.i("TAG","推送问卷给服务器成功:::statusCode"+statusCode+"responseString=="+responseString);
					}
				});
			}
		}else{
			if(global_advertising!=null){
				// A missing detail or URL leaves the URL null, so the type decides the target.
				String url = global_advertising.getDetail()!=null ? global_advertising.getDetail().getUrl() : null;
				// "m=Invite" is checked before "m=Lottery"; a URL containing "m=Invite" goes to
				// the invite page, one with "m=Lottery" goes to the lottery H5 page under the
				// extra "everyDayLuckDrawUrl", and anything else (including a null URL) is routed
				// by type.
				if(url!=null&&url.contains("m=Invite")){
					GoToOtherActivity.gotoInviteNewGift(this, url);
				}else if(url!=null&&url.contains("m=Lottery")){
					Intent intent1 = new Intent(this, ActivityEveryDayLuckDrawH5.class);
					intent1.putExtra("everyDayLuckDrawUrl", url);
					ActivityHandover.startActivity(this, intent1);
				}else{
					// mContext is cast to Activity here, while the other branches pass this.
					GoToOtherActivity.goToDimensionDoor((Activity)mContext, global_advertising.getType(), global_advertising.getDetail());
				}
				finish();
			}
		}
	}

	@Override
	protected void onInitData() {


	}

	@Override
	protected void onSetListener() {

	}

	@Override
	protected void onAdapterLayout() {

	}

	@Override
	public void onClick(View v) {

	}
}
