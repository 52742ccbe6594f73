/*
 * Shows the selected images with a Next button that turns them into a list of paths. It then
 * either starts the goods publishing screen or returns the paths through an ExplorerEvent, and
 * closes.
 */
package com.selbemex.crafter.explorer;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selbemex.crafter.R;
import com.selbemex.crafter.explorer.album.bean.ImageInfo;
import com.selbemex.crafter.explorer.utils.ExplorerEvent;
import com.selbemex.crafter.goodsReleased.activity.publish.ActivityGoodsPublished;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ImagePreviewActivity extends ImageHandleActivity {
    private static final String IS_FOR_RESULT = "isForResult";
    private boolean isForResult;

    public static void launchActivity(Context context, ArrayList<ImageInfo> imageInfoList, boolean isForResult) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putParcelableArrayListExtra(IMAGE_INFO_LIST, imageInfoList);
        intent.putExtra(IS_FOR_RESULT, isForResult);
        context.startActivity(intent);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        isForResult = getIntent().getBooleanExtra(IS_FOR_RESULT, false);
        mTvNext.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSetListener() {
        super.onSetListener();
        mTvNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right_next:
                ArrayList<String> pathList = new ArrayList<>();
                for (ImageInfo imageInfo : imageInfoList) {
                    pathList.add(imageInfo.path);
                }
                ExplorerEvent event = new ExplorerEvent();
                // Outside result mode, the paths go straight to ActivityGoodsPublished and the
                // event carries null, so ExplorerActivity finishes without setting a result; in
                // result mode, the event carries the paths for its setResult.
                if (!isForResult) {
                    ActivityGoodsPublished.launchActivity(this, pathList);
                    event.newImageList = null;
                } else {
                    event.newImageList = pathList;
                }
                // Posting before finish lets a registered ExplorerActivity close together with
                // this screen.
                EventBus.getDefault().post(event);
                finish();
                break;
        }
    }
}
