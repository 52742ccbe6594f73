/*
 * Shows a banner pager where each slide is a full-size, center-cropped image built from a list of
 * slide records. instantiateItem wraps the pager position into the list range, loads the slide's
 * image into a new ImageView and adds it to the container. It also attaches a click handler that
 * records an analytics event and routes to a screen chosen by the slide's item type. The created
 * view is itself the page key, so isViewFromObject compares by identity and destroyItem removes
 * that same view.
 */
package com.selbemex.crafter.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zenneno.load.imgutils.OssImgUrlParam;

import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.receive.BeanHomeSlide;
import com.selbemex.crafter.homepage.activity.ActivityOfflineCourse;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AdapterFrgHomeSlide extends PagerAdapter {
	Context context;
    List<BeanHomeSlide> dataSlide;
    protected static final String TAG = "AdapterFrgHomeSlide";


	public AdapterFrgHomeSlide(Context context, List<BeanHomeSlide> dataSlide) {
		this.context = context;
        this.dataSlide = dataSlide;
	}

	@Override
	public int getCount() {
        // A null list reports zero pages instead of failing.
        return dataSlide==null ? 0 : dataSlide.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the view itself, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		// The object is the ImageView added in instantiateItem, so removing it undoes that add.
		container.removeView(view);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
        // Java's % keeps the sign of the dividend, so with 5 slides position 7 gives 2, while
        // position -1 gives -1 and is shifted to 4 below.
        int smallposition = position%dataSlide.size();
        if (smallposition<0){
            smallposition = smallposition + dataSlide.size();
        }
        LogUtil.e(TAG,"this imageview position="+smallposition);
		ImageView view = new ImageView(context);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The host picture URL is rewritten by OssImgUrlParam.magicUrl before it is handed to the
        // image loader.
        String magicUrl = OssImgUrlParam.magicUrl(context,dataSlide.get(smallposition).getHost_pic(),20);
        ImageLoadUtil.displayImageDef(context,magicUrl,view);
		container.addView(view);
        // Captured as final so the listener opens the slide at the wrapped index, not the raw
        // pager position.
        final BeanHomeSlide bean = dataSlide.get(smallposition);
        view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        MobclickAgent.onEvent(context, "homepage_banner");
                // Every click casts the context to Activity, so the adapter must be built with an
                // Activity or clicks will throw.
                String itemtype = bean.getItemtype();
                String hand_id = bean.getHand_id();
                    // Each comparison is written constant-first, so a null item type matches no
                    // branch, and an unknown type only records the analytics event.
                    if("course".equals(itemtype)){
                        GoToOtherActivity.go2CourseDetail((Activity) context, hand_id, ""); //课程详情页
                    } else if ("event".equals(itemtype)){
                        GoToOtherActivity.gotoEvent((Activity) context, hand_id, bean.getIs_expired(), bean.getC_content());
                    } else if("topic".equals(itemtype)){
                        GoToOtherActivity.go2TopicDetail((Activity) context, hand_id);
                    } else if("web".equals(itemtype)){
                        GoToOtherActivity.gotoWebView((Activity) context, hand_id, null);
                    } else if ("class".equals(itemtype)) {
                        GoToOtherActivity.go2VipVideoCourse((Activity) context, hand_id);
                    } else if ("class_list".equals(itemtype)) {
                        ActivityHandover.startActivity((Activity) context, new Intent(context,ActivityOfflineCourse.class));
                    } else if("web_out".equals(itemtype)){
                        GoToOtherActivity.go2Browser((Activity) context, hand_id);
                    } else if("class_special".equals(itemtype)){
                        GoToOtherActivity.gotoSpecailWebView((Activity) context, hand_id);
                    }  else if("shiji_topic".equals(itemtype)){
                        // A type of "1" sets b, and the negated flag is passed, so "1" sends
                        // false.
                        boolean b = "1".equals(bean.getType());
                        BCGoToUtil.goToMarketCateTopicDetail((Activity) context, !b, hand_id, bean.getTemplate());
                    } else if ("topic_detail_h5".equals(itemtype)){//话题详情H5
                        GoToOtherActivity.go2TopicDetailH5((Activity) context, hand_id);
                    } else if ("topic_market_material_list".equals(itemtype)){//跟材料话题列表
                        GoToOtherActivity.go2TopicList((Activity) context, "TAG_MARKET_MATERIAL", hand_id);
                    } else if ("topic_market_product_list".equals(itemtype)){//跟成品话题列表
                        GoToOtherActivity.go2TopicList((Activity) context, "TAG_MARKET_PRODUCT", hand_id);
                    } else if ("topic_course_list".equals(itemtype)){//教程话题列表
                        GoToOtherActivity.go2TopicList((Activity) context, "TAG_COURSE", hand_id);
                    } else if ("offlineClass".equals(itemtype)) {
                        // Only this branch checks for an empty hand_id, and nothing opens when it
                        // is empty; the other branches pass hand_id unchecked.
                        if (!TextUtils.isEmpty(hand_id)) {
                            GoToOtherActivity.go2OfflineClassH5((Activity) context, hand_id);
                        }
                    }
			}
		});
		// The returned view becomes the key later passed to isViewFromObject and destroyItem.
		return view;
	}
}
