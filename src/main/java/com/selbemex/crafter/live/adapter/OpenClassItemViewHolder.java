/*
 * Holds the views of one live course row and the types used to describe that row. The constructor
 * looks up each child view by id once, so binding code can write to the public fields directly.
 * LIVE_STATE gives the display text for each course status and is matched by ordinal. SUB_STATUS
 * pairs a subscription code with its button text. ButtonTag is the per-row record passed to click
 * handlers.
 */
package com.selbemex.crafter.live.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.live.view.VoicePlayingIcon;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.io.Serializable;

/**
 * ViewHolder
 */
public class OpenClassItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
	public OpenClassItemViewHolder(View view, int viewType){
		super(view, viewType);
		live_pic = (RoundedImageView) view.findViewById(R.id.live_pic);
		live_state_label = (LinearLayout) view.findViewById(R.id.live_state_label);
		voice_play_icon = (VoicePlayingIcon) view.findViewById(R.id.voice_play_icon);
		live_state_text = (TextView) view.findViewById(R.id.live_state_text);
		live_time_text = (TextView) view.findViewById(R.id.live_time_text);
		live_title = (TextView) view.findViewById(R.id.live_title);
		live_total_text = (TextView) view.findViewById(R.id.live_total_text);
		// This field is bound to the live_tab_btn id.
		live_button = (Button) view.findViewById(R.id.live_tab_btn);
		live_item_wrap = (LinearLayout) view.findViewById(R.id.live_item_wrap);
		// Kept so the adapter can tag the whole row and listen for taps on it.
		this.view = view;
	}

	public RoundedImageView live_pic;//直播封面
	public LinearLayout live_state_label;//直播状态背景
	public VoicePlayingIcon voice_play_icon;//直播时动图
	public TextView live_state_text;//直播状态
	public TextView live_time_text;//直播预计时间
	public TextView live_title;//直播标题
	public TextView live_total_text;//直播热度
	public Button live_button; //按钮
	public LinearLayout live_item_wrap ;
	public View view;

	public interface LiveItemClick{
		void call(ButtonTag tag);
	}
	/**
	 * Order matters: callers compare a course status number with ordinal(), so STATE0 is 0 and
	 * STATE_END is 3. Inserting or reordering constants shifts that mapping.
	 */
	public enum LIVE_STATE {
		STATE0("待开播"),
		STATE1("即将开始"),
		STATE_PLAYING("直播中"),
		STATE_END("已结束");
		private final String msg;
		public String getMsg() {
			return msg;
		}
		LIVE_STATE(String msg){
			this.msg = msg;
		}
	}
	/**
	 * Matched through getCode(), not the ordinal, so STATE1 is code 1 and STATE2 is code 2.
	 */
	public enum SUB_STATUS {
		STATE1(1,"已预约"),
		STATE2(2,"去预约");
		private final int code;
		private final String msg;
		public int getCode() {
			return code;
		}
		public String getMsg() {
			return msg;
		}
		SUB_STATUS(int code, String msg){
			this.code = code;
			this.msg = msg;
		}
	}
	/**
	 * Describes a tapped row: course id, adapter position at bind time, title, and button state 1,
	 * 2 or 3. It is Serializable, so it can be placed in a Bundle or Intent.
	 */
	public static class ButtonTag implements Serializable{
		public static final int STATE1 = 1;//已预约
		public static final int STATE2 = 2;
		public static final int STATE3 = 3;//回看
		private int id;
		private int index;
		private int state;
		private String title;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public ButtonTag(int id) {
			super();
			this.id = id;
		}

		public int getIndex() {
			return index;
		}
		public void setIndex(int index) {
			this.index = index;
		}
		/**
		 * Same as the constructor; index and state stay 0 and title stays null until set.
		 */
		public static ButtonTag createInc(int id) {
			return new ButtonTag(id);
		}
	}

}
