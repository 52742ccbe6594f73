/*
 * Binds course appraisals into ListView rows showing avatar, expert badge, name, time, a star
 * rating and the text, and lets official managers delete entries. Whether the delete control shows
 * is decided on each bind from a stored user flag, and delete taps are forwarded by position to
 * the OnDiscussLayoutCallback set through setDiscussLayoutCallback. Each time the last row is
 * bound, LoadedListener.onLoaded fires, so setLoadedListener has to be called before the list is
 * shown, and the discuss callback before any delete tap. notifyDataSetChanged(List) swaps in a new
 * backing list and then refreshes.
 */
package com.selbemex.crafter.course.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.course.bean.ClassDetailInfo.AppraiseBean;
import com.selbemex.crafter.course.interf.LoadedListener;
import com.selbemex.crafter.curriculum.interfaces.OnDiscussLayoutCallback;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.List;

public class AdapterVipComment extends BaseAdapter{
	private Context mContext;

	private List<AppraiseBean> breifCommentItem;

	private LayoutInflater layoutInflater ;

	private LoadedListener loadedListener;

	private OnDiscussLayoutCallback discussLayoutCallback;

	public void setLoadedListener(LoadedListener loadedListener){
		this.loadedListener = loadedListener;
	}

	public AdapterVipComment(Context context, List<AppraiseBean> breifCommentItem){
		this.mContext = context;
		this.breifCommentItem = breifCommentItem;
		layoutInflater = LayoutInflater.from(mContext) ;
	}

	@Override
	public int getCount() {
		return breifCommentItem == null? 0: breifCommentItem.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Four types are declared, while the type of each row comes from getItemViewType, which
		// this class does not override.
		return 4;
	}
    
	static class ViewHolder{
		 ImageView  iv_facePic;    //用户头像
		 ImageView  img_vip;       //达人标识
		 TextView   tv_username;   //用户名
		 TextView  tv_time;
		 RatingBar   ratingBar;
		 TextView  tv_comment;    //评论内容
		 LinearLayout ll_comment; //整个item
		 TextView tv_delete;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final AppraiseBean commentItem = breifCommentItem.get(position);
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.sgk_layout_curriculum_detail_comment_item, null);
			holder.img_vip = (ImageView) convertView.findViewById(R.id.iv_vip);
			holder.iv_facePic = (ImageView) convertView.findViewById(R.id.iv_face_pic);
			holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
			holder.tv_time     = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_delete     = (TextView) convertView.findViewById(R.id.tv_delete);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingbar_comment);
			holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
			holder.ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
			convertView.setTag(holder);//绑定ViewHolder对象
			//设置背景布局
			if(getItemViewType(position) == 0 ){
				// Background and padding are applied only when a row is first inflated, so a
				// recycled view keeps what it got at that point.
				holder.ll_comment.setBackgroundResource(R.drawable.sgk_curriculum_discussitem_bg4);
				// Padding is 7.5dp left and right, 10dp top and 12dp bottom, converted to pixels
				// for the screen density.
				holder.ll_comment.setPadding(DensityUtil.dip2px(mContext, 7.5f), DensityUtil.dip2px(mContext, 10f), DensityUtil.dip2px(mContext, 7.5f), DensityUtil.dip2px(mContext, 12f));
			}else{
				holder.ll_comment.setBackgroundResource(R.drawable.sgk_curriculum_discussitem_bg3);
				holder.ll_comment.setPadding(DensityUtil.dip2px(mContext, 7.5f), DensityUtil.dip2px(mContext, 10f), DensityUtil.dip2px(mContext, 7.5f), DensityUtil.dip2px(mContext, 12f));
			}
		}else{
			holder = (ViewHolder) convertView.getTag();

		}

			if(null != commentItem){
				// Read on every bind; only the exact value "1" marks an official manager, and any
				// other or empty value hides the control.
				final String is_guanfang = SgkUserInfoUtil.query(mContext, "is_guanfang_manager");
				if(!TextUtils.isEmpty(is_guanfang) && "1".equals(is_guanfang)){//官方管理员
					//设置删除按钮,是否正在删除
					if(1 == commentItem.getDelete_status()){
						holder.tv_delete.setText("正在删除...");
					}else{
						holder.tv_delete.setText("删除");
					}
					holder.tv_delete.setVisibility(View.VISIBLE);
					holder.tv_delete.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							discussLayoutCallback.onCommentDelete(position);
						}
					});
				}else{//普通用户
					holder.tv_delete.setVisibility(View.GONE);
					// GONE removes the control's space, and clearing the handler leaves the
					// recycled view with no delete action.
					holder.tv_delete.setOnClickListener(null);
				}
				ImageLoadUtil.displayAvatar(mContext, commentItem.getFace_pic(), holder.iv_facePic);
				// Only the string "1" shows the badge; INVISIBLE keeps its space.
				holder.img_vip.setVisibility("1".equals(commentItem.getIs_daren()) ? View.VISIBLE : View.INVISIBLE);
				Spanned userNameSpan = StringSpanUtils.getUserNameSpan(mContext, commentItem.getUname(), commentItem.getVip_type(), 12f);
				holder.tv_username.setText(userNameSpan);
				holder.tv_time.setText(commentItem.getAdd_time() );
			    double praise 	   = 0;
				try{
					 // Integer division turns the praise score into stars, so "90" gives 90/20 = 4
					 // and "99" also gives 4; a null or non-numeric value throws, is caught, and
					 // the rating stays 0.
					 praise    = Integer.parseInt(commentItem.getPraise())/20;

				}catch(Exception e){
					e.printStackTrace();
				}
				holder.ratingBar.setRating((float) praise);
				holder.tv_comment.setText(commentItem.getContent());
				holder.iv_facePic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The context is cast to Activity at tap time, so it has to be one.
						GoToOtherActivity.goToUserHome((Activity) mContext, commentItem.getUid());
					}
				});
			}
		//显示到最后一条时
		if(position == (breifCommentItem.size() - 1 )){
			// Fires on every bind of the last position, including when scrolling back to it, not
			// just once; setLoadedListener must already have been called.
			loadedListener.onLoaded();//接口回调
		}
			return convertView;  

	}
    
	public void notifyDataSetChanged(List<AppraiseBean> breifCommentItem){

		// Keeps the passed list itself rather than a copy, so later changes to it show after the
		// next refresh.
		this.breifCommentItem = breifCommentItem;
		this.notifyDataSetChanged();
	}

    public void setDiscussLayoutCallback(OnDiscussLayoutCallback discussLayoutCallback){
		this.discussLayoutCallback = discussLayoutCallback;
	}
}
