/*
 * An abstract base screen that shows images passed in through the intent as swipeable, zoomable
 * pages. The ImageInfo entries are copied from the intent into imageInfoList, and the pager
 * adapter reads that shared list directly. Subclasses change the list and call notifyData to
 * rebuild the pages.
 */
package com.selbemex.crafter.explorer;

import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.explorer.album.bean.ImageInfo;
import com.selbemex.crafter.widgets.PhotoViewPager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public abstract class ImageHandleActivity extends BaseAppCompatActivity {
    protected static final String IMAGE_INFO_LIST = "image_info_list";
    protected ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
    protected TextView mTvNext;
    protected TextView mTvMainImage;
    protected ImageAdapter mAdapter;
    protected PhotoViewPager mVpImageEditor;
    protected ImageView mIvDelete;
    private ImageView mIvBack;

    @Override
    protected void onInitView() {
        Intent intent = getIntent();
        // The extra is read as plain Parcelables and each one is cast to ImageInfo. A missing or
        // empty extra leaves imageInfoList empty, so the pager shows no pages.
        ArrayList<Parcelable> parcelableList = intent.getParcelableArrayListExtra(IMAGE_INFO_LIST);
        if (parcelableList != null && parcelableList.size() > 0) {
            for (Parcelable parcelable : parcelableList) {
                ImageInfo imageInfo = (ImageInfo) parcelable;
                imageInfoList.add(imageInfo);
            }
        }
        // The header's finish button is hidden here. The delete and next views are only looked up,
        // so their listeners are left to subclasses.
        findViewById(R.id.tv_right_finish).setVisibility(View.GONE);
        mIvDelete = findViewById(R.id.iv_right_delete);
        mTvNext = findViewById(R.id.tv_right_next);
        mIvBack = findViewById(R.id.iv_left_back);
        mIvBack.setVisibility(View.VISIBLE);

        mVpImageEditor = findViewById(R.id.vp_image_editor);
        mTvMainImage = findViewById(R.id.tv_main_image);
    }

    @Override
    protected void onInitData() {
        mAdapter = new ImageAdapter();
        mVpImageEditor.setAdapter(mAdapter);
    }

    @Override
    protected void onSetListener() {
        // Only back gets a listener here, and onClick handles only that id, so subclasses must
        // handle clicks on delete or next themselves.
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left_back) {
            onBackPressed();
        }
    }

    /**
     * Call this after changing imageInfoList. Because getItemPosition returns POSITION_NONE, every
     * page is destroyed and rebuilt rather than reused.
     */
    protected void notifyData() {
        mAdapter.notifyDataSetChanged();
    }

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
        return R.layout.activity_image_editor;
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageInfoList == null ? 0 : imageInfoList.size();
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is a new PhotoView sized to its content and loaded from the item's path.
            // The view itself is returned as the page key, which isViewFromObject matches by
            // identity.
            PhotoView imageView = new PhotoView(container.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageInfo imageInfo = imageInfoList.get(position);
            GlideUtils.loadImage(imageInfo.path, imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Treating every page as gone makes notifyDataSetChanged drop all cached pages, so a
            // deleted or reordered list never leaves a stale image at a position.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
