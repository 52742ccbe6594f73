/*
 * Lets the user page through a list of images, delete one or mark one as the main image, then
 * publishes the edited list on leaving. The list, pager and buttons come from ImageHandleActivity.
 * onInitView finds the current main image and the starting page, onInitData moves the pager there,
 * and each page change refreshes the main-image button. On back, the main image is moved to index
 * 0 and the list is posted through EventManager.
 */
package com.selbemex.crafter.explorer;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selbemex.crafter.R;
import com.selbemex.crafter.explorer.album.bean.ImageInfo;
import com.selbemex.crafter.goodsReleased.event.EventManager;
import com.selbemex.crafter.goodsReleased.event.bean.EventPublishedImage;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;

import java.util.ArrayList;

public class ImageEditorActivity extends ImageHandleActivity {

    private static final String IMAGE_SELECT_POSITION = "image_select_position";
    private ImageInfo mainImage;
    private int beginPosition;

    public static void launchActivity(Context context, ArrayList<ImageInfo> imageInfoList, int position) {
        Intent intent = new Intent(context, ImageEditorActivity.class);
        intent.putParcelableArrayListExtra(IMAGE_INFO_LIST, imageInfoList);
        intent.putExtra(IMAGE_SELECT_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // The loop has no break, so if several entries are flagged the last one becomes mainImage;
        // it stays null when none is flagged.
        for (ImageInfo info : imageInfoList) {
            if (info.isMain) {
                mainImage = info;
            }
        }
        mIvDelete.setVisibility(View.VISIBLE);
        mTvMainImage.setVisibility(View.VISIBLE);
        beginPosition = getIntent().getIntExtra(IMAGE_SELECT_POSITION, 0);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        mVpImageEditor.setCurrentItem(beginPosition, false);
        // The button text and selected state show whether the starting image is the main one, the
        // same rule onPageSelected applies on later page changes.
        mTvMainImage.setText(imageInfoList.get(beginPosition).isMain ? "已设为主图" : "设为主图");
        mTvMainImage.setSelected(imageInfoList.get(beginPosition).isMain);
    }

    @Override
    protected void onSetListener() {
        super.onSetListener();
        mIvDelete.setOnClickListener(this);
        mTvMainImage.setOnClickListener(this);
        mVpImageEditor.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (imageInfoList.get(position).isMain) {
                    mTvMainImage.setText("已设为主图");
                    mTvMainImage.setSelected(true);
                } else {
                    mTvMainImage.setText("设为主图");
                    mTvMainImage.setSelected(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right_delete:
                AlertPopupWindowUtil.showAlertWindow(this, "", getResources().getString(R.string.sgk_sure_delete_image), "delete", new OnDialogClickListener() {
                    @Override
                    public void onClickOk() {
                        int currentItem = mVpImageEditor.getCurrentItem();
                        // The flag is read before removal because the entry is gone afterwards.
                        // Removing the only image leaves an empty list, which closes the screen
                        // and posts that empty list.
                        boolean isDeleteMain = imageInfoList.get(currentItem).isMain;
                        imageInfoList.remove(currentItem);
                        if (imageInfoList.size() == 0) {
                            onBackPressed();
                        } else {
                            // The first remaining image takes over the main flag; for example,
                            // deleting main B from [A,B,C] leaves [A,C] with A as main.
                            if (isDeleteMain) {
                                mainImage = imageInfoList.get(0);
                                imageInfoList.get(0).isMain = true;
                            }
                            notifyData();
                        }

                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
                break;
            case R.id.iv_left_back:
                onBackPressed();
                break;
            case R.id.tv_main_image:
                // The old main image is unflagged first, so choosing a new one does not leave the
                // previous image still flagged.
                if (mainImage != null) {
                    mainImage.isMain = false;
                }
                int currentItem = mVpImageEditor.getCurrentItem();
                imageInfoList.get(currentItem).isMain = true;
                mainImage = imageInfoList.get(currentItem);
                mTvMainImage.setText("已设为主图");
                mTvMainImage.setSelected(true);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // The list is reordered and posted before the activity closes, so receivers get the main
        // image first.
        updateImageInfoList();
        super.onBackPressed();

    }

    private void updateImageInfoList() {
        if (imageInfoList != null && imageInfoList.size() > 0) {
            // This defaults to index 0 when no entry is flagged, and then the remove and re-insert
            // leave the order unchanged; for example, [A,B,C] with C as main becomes [C,A,B].
            int mainPostion = 0;
            for (int i = 0; i < imageInfoList.size(); i++) {
                if (imageInfoList.get(i).isMain) {
                    mainPostion = i;
                    break;
                }
            }
            ImageInfo mainInfo = imageInfoList.get(mainPostion);
            imageInfoList.remove(mainPostion);
            imageInfoList.add(0, mainInfo);
        }
        // The list is posted even when it is empty or null; only the reordering is skipped in
        // those cases.
        EventManager.postImageInfoListUpdate(new EventPublishedImage(imageInfoList));
    }
}
