/*
 * Shows the image URLs passed in the launching intent as a swipeable full-screen gallery with a
 * current/total counter, starting at the given index. The inner pager adapter builds each page
 * when needed. It picks a local-file, rewritten or raw address, shows a spinner while the image
 * loader works, and adds pinch-zoom. Tapping a page calls realFinish. Long-pressing offers to save
 * the image when downloading is enabled. In edit mode a bottom bar deletes the current image from
 * both the image and thumbnail lists, and leaving through back returns both lists as the result.
 */
package com.selbemex.crafter.sgq.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImageUrlUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.XUtils;

import java.util.ArrayList;
import java.util.Iterator;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 描述: 发圈-图片显示
 */
public class ActivitySgqShowIM extends BaseActivity {
    // ViewPager
    private ViewPager 		 mViewPager      = null;

    private RelativeLayout	rl_sgq_im_bottom;
    private ImageView img_sgq_publish_im_back;
    private ImageView img_sgq_publish_im_delete;
    private TextView tv_page_num;

    /**
     * Built around the same list object as mImgUrls, so removals made in onClick are seen by the
     * adapter without copying.
     */
    private MyAdapter      mAdapter        = null;
    // 要显示的图片
    private ArrayList<String> mImgUrls = null;
    // 要显示的图片对应的略缩图
    private ArrayList<String> thumbImageUrls = null;
    // 当前页
    private int            mCurrentIndex   = 0;
    /**
     * When true, list entries are loaded as local file paths and the delete bar is shown.
     */
    private boolean isCanEdit;//修改还是浏览
    private boolean download = true; //是否开放下载  长按对话框
    private boolean isSgq = false;// 是否从圈子进来的  圈子这里需要对图片加magic脚本

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_sgq_detail_images;
    }

    @Override
    protected void onInitView() {
        rl_sgq_im_bottom = (RelativeLayout) findViewById(R.id.rl_sgq_im_bottom);
        img_sgq_publish_im_back = (ImageView) findViewById(R.id.img_sgq_publish_im_back);
        img_sgq_publish_im_delete = (ImageView) findViewById(R.id.img_sgq_publish_im_delete);
        tv_page_num = (TextView) findViewById(R.id.tv_page_num);
    }

    @Override
    protected void onInitData() {
        // Lets the screen follow the device orientation and stretches the window to fill the
        // display.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Intent intent = getIntent();//接收传入的参数信息
        // index picks the first page shown and defaults to 0 when absent.
        mCurrentIndex   = intent.getIntExtra("index", 0);
        mImgUrls        = intent.getStringArrayListExtra("imageUrl");
        // Only the crowd_funding type turns downloading off; any other or missing type keeps
        // long-press saving enabled.
        if(!TextUtils.isEmpty(intent.getStringExtra("type")) && "crowd_funding".equals(intent.getStringExtra("type"))){
            download = false;
        }
        //是否需要显示数量
        if(intent.getBooleanExtra("subscriptVisible", true)){
            tv_page_num.setVisibility(View.VISIBLE);
        }else{
            tv_page_num.setVisibility(View.GONE);
        }
        //可以长按下载 必须要显示页数
        if(download){
            tv_page_num.setVisibility(View.VISIBLE);
        }else{
            tv_page_num.setVisibility(View.GONE);
        }


        //略缩图数组
        thumbImageUrls = intent.getStringArrayListExtra("thumbImageUrl");
        isCanEdit = intent.getBooleanExtra("isCanEdit", false);
        isSgq = intent.getBooleanExtra("isSgq", false);

        // 过滤掉ADD_PIC
        if (thumbImageUrls != null) {
            Iterator<String> iterator = thumbImageUrls.iterator();
            while (iterator.hasNext()) {
                if ("ADD_PIC".equals(iterator.next())) {
                    iterator.remove();
                }
            }
        }
        // 如果可以编辑，则删除布局出现，否则消失
        if (isCanEdit) {
            rl_sgq_im_bottom.setVisibility(View.VISIBLE);
        } else {
            rl_sgq_im_bottom.setVisibility(View.GONE);
        }

        mViewPager = (ViewPager)findViewById(R.id.pager_activity_show_im);
        mAdapter = new MyAdapter(this, mImgUrls);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mCurrentIndex);
        // The counter is 1-based: starting at index 2 of 5 images shows 3/5.
        tv_page_num.setText(mCurrentIndex + 1 + "/" + mImgUrls.size());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                tv_page_num.setText(position + 1 + "/" + mImgUrls.size());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Because getItemPosition returns POSITION_NONE, this discards and re-inflates every live
        // page so images are laid out again for the new configuration.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
        img_sgq_publish_im_back.setOnClickListener(this);
        img_sgq_publish_im_delete.setOnClickListener(this);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    class MyAdapter extends PagerAdapter {
        private Context mContext = null;

        private ArrayList<String> urls = null;

        public MyAdapter(Context context, ArrayList<String> urls) {
            mContext = context;
            this.urls= urls;
        }

        @Override
        public int getCount() {
            // At most nine pages are offered: with 12 URLs the count is 9 and the last three are
            // never paged to; a null list gives 0.
            return (urls == null)? 0:(urls.size() > 9? 9: urls.size());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final View view = LayoutInflater.from(mContext).inflate(
                    R.layout.sgk_sgq_standard_image, null);
            ImageView mImageView = (ImageView) view
                    .findViewById(R.id.iv_sgk_big);
            final ProgressBar spinner = (ProgressBar)view.findViewById(R.id.loading);

            String imageUrl = "";
            if(isCanEdit){
                imageUrl = "file:///" + urls.get(position);
            }else{
                //圈子传过来的图片要加magic脚本
                if(isSgq){
                    imageUrl = OssImageUrlUtils.magicUrl(mContext, urls.get(position), 4);
                }else{
                    imageUrl = urls.get(position);
                }
            }

            // Adds pinch-zoom to this page's image; it is final so the load listener and the tap
            // and long-press handlers can reach it.
            final PhotoViewAttacher mAttacher = new PhotoViewAttacher(mImageView);
            ImageLoadUtil.displayImage(mContext, imageUrl, mImageView, ImageLoadUtil.getDefaultOptions(),new SimpleImageLoadingListener(){
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    spinner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    spinner.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    spinner.setVisibility(View.GONE);
                    // Recomputes the zoom layout now that the ImageView holds the real bitmap.
                    mAttacher.update();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    spinner.setVisibility(View.GONE);
                }
            });

            mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View arg0, float arg1, float arg2) {
                    // Calls realFinish rather than goBack, so the list result that goBack sets is
                    // not set on this path.
                    realFinish();
                }
            });

            final String url = imageUrl;
            mAttacher.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    if (download) { // 如果不开放下载  长按失效
                        AlertDialogUtil.showCustomDilaog(mContext, "确定下载当前图片吗？", new OnDialogClickListener() {
                            @Override
                            public void onClickOk() {
                                Bitmap mBitmap = ImageLoadUtil.imageLoader.loadImageSync(url);
                                // The file name is the URL's hash code, so saving the same address
                                // twice reuses one name; an address whose hashCode is -123 is
                                // saved as -123.jpg.
                                XUtils.saveBitmap(mBitmap, String.valueOf(url.hashCode()) + ".jpg", mContext);
                            }

                            @Override
                            public void onClickCancel() {
                                return;
                            }
                        });
                    }
                    // Returning false leaves the long-press unconsumed whether or not the dialog
                    // was shown.
                    return false;
                }
            });

            container.addView(view);
            return view;
        }

        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and re-inflate all
            // pages, which is how deletions and configuration changes reach the screen.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are matched by their root view, which is the object instantiateItem returns.
            return arg0 == arg1;
        }
    }

    // 监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed and routed through goBack so the possibly edited lists reach the
            // caller.
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 按返回键要返回数据
    private void goBack() {
        Intent intent = new Intent();
        // The result reuses the incoming extra keys, so the caller reads imageUrl and
        // thumbImageUrl back after any deletions.
        intent.putStringArrayListExtra("imageUrl", mImgUrls);
        intent.putStringArrayListExtra("thumbImageUrl", thumbImageUrls);
        ActivitySgqShowIM.this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shake feedback is active only while this screen is in the foreground, paired with the
        // unregister in onPause.
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause () {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_sgq_publish_im_back:
                goBack();
                break;

            case R.id.img_sgq_publish_im_delete:
                // Deletes only when thumbnails exist and match the image count, keeping the two
                // lists aligned; with 3 of each and page index 1 showing, both lists lose index 1.
                if (thumbImageUrls != null && thumbImageUrls.size() == mImgUrls.size()) {
                    mImgUrls.remove(mViewPager.getCurrentItem());

                    // getCurrentItem still returns the old index here because the adapter has not
                    // been notified yet, so the same position is removed from the thumbnails.
                    if (mViewPager.getCurrentItem() < thumbImageUrls.size()) {
                        thumbImageUrls.remove(mViewPager.getCurrentItem());
                    }
                }

                // While images remain, the pages are rebuilt; removing the last one leaves at once
                // with the now empty lists as the result.
                if (mImgUrls != null && mImgUrls.size() > 0) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    goBack();
                }
                break;

            default:
                break;
        }
    }

}
