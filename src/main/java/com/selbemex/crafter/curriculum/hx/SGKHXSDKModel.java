/*
 * Overrides DefaultHXSDKModel's settings with constant answers. Debug mode, speaker output and
 * both read and delivery receipts are on. Sandbox mode, message notification, sound, vibration and
 * the HX roster are off.
 */
package com.selbemex.crafter.curriculum.hx;

import android.content.Context;

import com.selbemex.crafter.curriculum.hx.applib.model.DefaultHXSDKModel;

public class SGKHXSDKModel extends DefaultHXSDKModel {

	public SGKHXSDKModel(Context ctx) {
		super(ctx);
	}

	@Override
	public boolean isDebugMode() {
		// set debug mode to false if you don't need it
		return true;
	}

	@Override
	public boolean isSandboxMode(){
		return false;
	}
	
	@Override
	public boolean getSettingMsgNotification() {
		return false;
	}

	@Override
	public boolean getSettingMsgSound() {
		return false;
	}

	@Override
	public boolean getSettingMsgVibrate() {
		return false;
	}

	@Override
	public boolean getSettingMsgSpeaker() {
		return true;
	}

	@Override
	public boolean getUseHXRoster() {
		return false;
	}

	/**
	 * 消息已读回执
	 */
	@Override
	public boolean getRequireReadAck() {
		return true;
	}
	
	/**
	 * 消息已送达回执
	 */
	@Override
	public boolean getRequireDeliveryAck() {
		return true;
	}
	
	/**
	 * The process name is a fixed package-style string, not one read from the Context.
	 */
	@Override
	public String getAppProcessName() {
		return "com.selbemex.crafter";
	}
}
