/*
 * Lets the user write a review of up to 200 characters for one ordered goods item, attach photos
 * from the camera or an album picker, and publish it. onInitData reads the good, SKU and order ids
 * and the display fields from the launching intent, builds the three-column photo grid and fills
 * the header. Picked photos live in two position-aligned lists: publishImgList holds thumbnails
 * plus a trailing ADD_PIC placeholder for the grid, and realPublishImgList holds the full paths
 * that get uploaded. Publishing compresses and uploads those paths on a worker thread, then posts
 * the form on the UI thread and, on success, broadcasts an EventBusOrderList event and closes the
 * page.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DensityUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.interfaces.PictureSelectTypeListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.ossupload.OssUploadUtil;
import com.selbemex.crafter.sgk_shop.adapter.AdapterShopAddPic;
import com.selbemex.crafter.sgk_shop.bean.BeanShopOrderEvaluateList;
import com.selbemex.crafter.sgk_shop.bean.EventBusOrderList;
import com.selbemex.crafter.sgk_shop.interfaces.ShopAddPicCallBack;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.sgk_shop.widget.GridSpacingItemDecoration;
import com.selbemex.crafter.sgq.activity.ActivitySgqShowIM;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.PicUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.StorageUtils;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.EditTextScrollableInList;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.selbemex.photoaibum.entities.PhotoItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：直接发布去评价页面
 */
public class ActivityShopGoEvaluate extends BaseActivity implements ShopAddPicCallBack {
    private ImageView iv_left_back;
    private TextView tv_release,tv_num;
    private RoundedImageView riv_avatar;
    private TextView tv_shop_name,tv_sku_name;
    private View view_loading;
    private EditTextScrollableInList edit_shop_evaluate;
    private TextView tv_progress;
    private RecyclerView mRecyclerView;
    private AdapterShopAddPic mAdapter;
    // 调用照相机返回图片文件
    protected File file;
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    final int REQUEST_CODE_GET_SELLER = 2018;
    private final int REQUEST_CODE_SGQ_CATE = 2000;
    private final int REQUEST_CODE_SGQ_IMAGE_IM = 2001;
    /**
     * Ids read from the launching intent in onInitData; a missing extra becomes 0 and is still
     * sent in the post.
     */
    private int good_id;
    private int sku_id;
    private int order_id;
    private String good_name;
    private String sku_name;
    /**
     * Trimmed review text, written by the text watcher only while the length is at most 200; it
     * stays null until the user types, and an empty value blocks publishing.
     */
    private String content;
    private String sku_pic;
    private String[] cate_id;
    private String cate_name = "";
    /**
     * Number of real images in the grid, not counting the placeholder, as computed by
     * adapterRefresh and passed to the album picker.
     */
    private int publishImageCount;
    /**
     * Replaced by a timestamped name in getUniqueFile before each camera capture.
     */
    private String tempFileName = "tempFile";
    private Dialog mDialog;
    private ArrayList<String> returnImagePaths = new ArrayList<String>();//选择的图片的路径列表
    /**
     * Grid data: thumbnail paths followed by the ADD_PIC placeholder that adapterRefresh appends;
     * for images, index i here matches index i of realPublishImgList.
     */
    private ArrayList<String> publishImgList = new ArrayList<>();
    /**
     * Full-size paths sent to upload, in the same order as the images in publishImgList but with
     * no placeholder.
     */
    private ArrayList<String> realPublishImgList = new ArrayList<>();
    private BeanShopOrderEvaluateList beanShopOrderEvaluateList;

    @Override
    protected void onInitView() {
        iv_left_back = (ImageView) findViewById(R.id.iv_left_back);
        tv_release = (TextView) findViewById(R.id.tv_release);
        riv_avatar = (RoundedImageView) findViewById(R.id.riv_avatar);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_sku_name = (TextView) findViewById(R.id.tv_sku_name);
        tv_num = (TextView) findViewById(R.id.tv_num);
        view_loading = findViewById(R.id.view_loading);
        edit_shop_evaluate = (EditTextScrollableInList) findViewById(R.id.edit_shop_evaluate);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_comment_pic);
        tv_num.setText("200");
        edit_shop_evaluate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the remaining-count label on every change. Example: 150 characters
                // shows 50 in grey; exactly 200 shows 0 in red with a toast.
                tv_num.setText("200");
                // Text over the limit, such as a 205-character paste, is cut to 200. Deleting from
                // the Editable here runs this watcher again with length 200, and that nested pass
                // is what stores content, since this branch does not.
                if (s.length() > 200) {
                    s.delete(200, s.length());
                    tv_num.setText("0");
                    tv_num.setTextColor(getResources().getColor(R.color.sgk_text_EE554D));
                } else {
                    if (s.length() == 200) {
                        ToastUtil.show(mContext, "不能超过200个字");
                        tv_num.setTextColor(getResources().getColor(R.color.sgk_text_EE554D));
                    } else {
                        tv_num.setTextColor(getResources().getColor(R.color.sgk_text_999999));
                    }
                    tv_num.setText((200 - s.length()) + "");
                    content = edit_shop_evaluate.getText().toString().trim();
                }
            }
        });
    }

    @Override
    protected void onInitData() {
        good_id = getIntent().getIntExtra("good_id",0);
        sku_id = getIntent().getIntExtra("sku_id",0);
        order_id = getIntent().getIntExtra("order_id",0);
        good_name = getIntent().getStringExtra("good_name");
        sku_name = getIntent().getStringExtra("sku_name");
        sku_pic = getIntent().getStringExtra("sku_pic");
        // setPicUi must run before adapterRefresh, which calls notifyDataSetChanged on mAdapter;
        // refreshing the empty list adds the placeholder, so the grid starts with only the add
        // tile.
        setPicUi();
        adapterRefresh();
        updataUi();
    }

    private void setPicUi() {
        // The adapter gets publishImgList and the limit 9; three columns with 12dp spacing,
        // converted to pixels, form the photo grid.
        mAdapter = new AdapterShopAddPic(mContext, false, publishImgList, 9, this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.addItemDecoration(
                new GridSpacingItemDecoration(3, DensityUtil.dip2px(mContext, 12.0F),false));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void updataUi() {
        // The header shows the SKU image and names straight from the intent extras; no request is
        // made for them.
        GlideUtils.loadImage(mContext,WebpImageUrlUtils.magicUrl(mContext,sku_pic,12),riv_avatar);
        tv_shop_name.setText(good_name);
        tv_sku_name.setText(sku_name);
    }

    @Override
    protected void onSetListener() {
        iv_left_back.setOnClickListener(this);
        tv_release.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_left_back: // 返回
                finish();
                break;
            case R.id.tv_release: // 发布
                // content is only filled by the text watcher, so a user who never typed, or typed
                // only spaces, is stopped here.
                if (StringUtil.isEmpty(content)) {
                    ToastUtil.show(mContext, "内容不能为空");
                    return;
                }
                InputManagerUtil.collapseSoftInputMethod(mContext,mRecyclerView);
                tv_progress.setText("发布中...");
                view_loading.setVisibility(View.VISIBLE);
                // Compression and upload in postReleaseEvaluate run synchronously and return the
                // remote list, so they are kept off the main thread; an exception there is only
                // printed, and view_loading then stays shown.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            postReleaseEvaluate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;

        }
    }

    /**
     * Runs on the worker thread started by onClick. It builds the form fields, waits for the
     * compressed images to upload, then switches to the UI thread for the HTTP post, whose
     * callbacks touch views.
     */
    private void postReleaseEvaluate() {
        final String url = SgkRequestAPI.SHOP_ORDER_ADD_EVALUATE;

        final RequestParams params = new RequestParams();
        params.put("good_id", good_id);
        params.put("sku_id", sku_id);
        params.put("order_id", order_id);
        params.put("content", content);
        //发布压缩
        String uid = SgkUserInfoUtil.query(mContext, "uid");
        ArrayList<String> picList = OssUploadUtil.syncCompressPicAndUploadImages(mContext, uid, null, System.currentTimeMillis(), 15, realPublishImgList);
        // pics is left out entirely when nothing was uploaded, as for a text-only review, or when
        // the upload returns null.
        if (picList != null && picList.size() > 0) {
            params.put("pics", picList);
        }
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // Both callbacks hide the overlay first, so it clears whatever the
                        // outcome.
                        view_loading.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(responseString)) {
                            beanShopOrderEvaluateList = JsonParseUtil.parseBean(responseString, BeanShopOrderEvaluateList.class);
                            // Status 1 means accepted: the order list is told to refresh through
                            // EventBus and the page closes. A null parse shows the generic parse
                            // error; any other status shows the server's info text.
                            if (null != beanShopOrderEvaluateList && beanShopOrderEvaluateList.getStatus() == 1) {
                                ToastUtil.show(mContext, "提交成功");
                                EventBus.getDefault().post(new EventBusOrderList(true,false));
                                finish();
                            } else if (null == beanShopOrderEvaluateList) {
                                ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                            } else {
                                ToastUtil.show(mContext, beanShopOrderEvaluateList.getInfo());
                            }
                        } else {
                            ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        view_loading.setVisibility(View.GONE);
                        ToastUtil.show(mContext, "访问网络失败");
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled camera or album leaves both image lists
        // untouched.
        if (Activity.RESULT_OK == resultCode) {
            // Codes 102 and 101 come back from another screen and start the camera or album in the
            // same way the picker dialog does.
            if (102 == requestCode) { // 相机
                PicUtil.getPicFromCamera((Activity) mContext, REQUEST_CODE_CAMERA,getUniqueFile());

            } else if (101 == requestCode) { // 相册
                PicUtil.openPhotoAlbum((Activity) mContext, publishImageCount,REQUEST_CODE_GALLERY);

            } else if (REQUEST_CODE_GALLERY == requestCode) {
                // Gallery result: thumbnails fill returnImagePaths for the grid, and full paths go
                // straight into realPublishImgList, which keeps the two lists in step.
                if (checkDataNull(data)) {
                    ArrayList<PhotoItem> photoAlbumImagePath = (ArrayList<PhotoItem>) data
                            .getSerializableExtra("coursemake_imagePathes");
                    returnImagePaths.clear();
                    if(photoAlbumImagePath!=null){
                        for (PhotoItem photoItem:photoAlbumImagePath) {
                            returnImagePaths.add(photoItem.getThumbPath());
                            realPublishImgList.add(photoItem.getPath());
                        }
                    }
                    if (null != returnImagePaths && returnImagePaths.size() != 0) {
                        if (publishImgList != null) {
                            for (int i = 0; i < returnImagePaths.size(); i++) {
                                // Each thumbnail is inserted before the ADD_PIC tile when present,
                                // so the tile stays last. Example: [a, ADD_PIC] plus b becomes [a,
                                // b, ADD_PIC].
                                if (publishImgList.size() > 0 && "ADD_PIC".equals(publishImgList.get(publishImgList.size() - 1))) {
                                    publishImgList.add(publishImgList.size() - 1, returnImagePaths.get(i));
                                } else {
                                    publishImgList.add(returnImagePaths.get(i));
                                }
                            }
                            // Recounts publishImageCount and re-adds the tile if it is missing.
                            adapterRefresh();
                        }
                    } else {
                        ToastUtil.show(mContext, R.string.sgk_coursemake_getpic_error);
                    }
                }
            } else if (REQUEST_CODE_CAMERA == requestCode) { // 图片处理
                // file was set by getUniqueFile when the capture started; it only exists here if
                // the camera wrote the photo.
                if (null != file && file.exists()) {
                    returnImagePaths.clear();
                    returnImagePaths.add(file.getAbsolutePath());
                    if (null != returnImagePaths&& returnImagePaths.size() != 0) {
                        if (publishImgList != null&&realPublishImgList!=null) {
                            for (int i = 0; i < returnImagePaths.size(); i++) {
                                // Inserts at size - 1, just before the last entry, which is the
                                // placeholder that adapterRefresh keeps at the end.
                                publishImgList.add(publishImgList.size() - 1,returnImagePaths.get(i));
                                // realPublishImgList has no placeholder, so the photo is appended
                                // at its end, matching the position it gets in publishImgList.
                                realPublishImgList.add(returnImagePaths.get(i));
                            }
                            adapterRefresh();
                        }
                    } else {
                        ToastUtil.show(mContext, R.string.sgk_coursemake_getpic_error);
                    }
                } else {
                    ToastUtil.show(mContext, R.string.sgk_coursemake_getpic_error);
                }
            } else if (REQUEST_CODE_SGQ_CATE == requestCode) {
                Bundle catesBundle = data.getExtras();
                Serializable cates = catesBundle
                        .getSerializable("select_cates");
                HashMap<String, String> selectCates = (HashMap<String, String>) cates;
                // An empty or missing selection keeps the previous cate_id and cate_name.
                if (selectCates != null && selectCates.size() > 0) {
                    int size = selectCates.size();
                    cate_id = new String[size];
                    // Keys and entries come from the same unchanged HashMap, so cate_id and
                    // cate_name follow the same order. Example: {3=A, 7=B} gives cate_id [3, 7]
                    // and cate_name A、B, in the map's iteration order.
                    Object[] keySets = selectCates.keySet().toArray();
                    for (int j = 0; j < size; j++) {
                        cate_id[j] = (String) keySets[j];
                    }
                    cate_name = "";
                    for (Map.Entry<String, String> entry : selectCates
                            .entrySet()) {
                        if (TextUtils.isEmpty(cate_name)) {
                            cate_name += entry.getValue();
                        } else {
                            cate_name += "、" + entry.getValue();
                        }
                    }
                }
            }else if (REQUEST_CODE_SGQ_IMAGE_IM == requestCode) {
                // The preview screen returns its possibly edited lists. Each list replaces ours
                // only when present, and the grid is refreshed only when the thumbnails came back.
                ArrayList<String> imageUrl = data.getStringArrayListExtra("imageUrl");
                ArrayList<String> thumbImageUrl = data.getStringArrayListExtra("thumbImageUrl");
                if(imageUrl!=null) {
                    realPublishImgList.clear();
                    realPublishImgList.addAll(imageUrl);
                }
                if(thumbImageUrl!=null) {
                    publishImgList.clear();
                    publishImgList.addAll(thumbImageUrl);
                    adapterRefresh();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Makes a new timestamped name in the comment cache directory and stores the result in file,
     * which the camera result then checks, so it must be called before each capture.
     */
    private File getUniqueFile() {
         tempFileName = "sgk_shop_comment_"+System.currentTimeMillis();
        file = new File(StorageUtils.getIndividualCacheDirectory(mContext,"comment"), tempFileName);
        return file;
    }

    /**
     * Shows a toast and returns false for a missing result intent, so the caller skips reading it.
     */
    private boolean checkDataNull(Intent data) {
        if (data == null) {
            ToastUtil.show(mContext, R.string.course_make_onactivityresult_null);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Keeps the ADD_PIC tile last and counts the real images. Example: [] becomes [ADD_PIC] with
     * count 0; [a, b] becomes [a, b, ADD_PIC] with count 2; [a, b, ADD_PIC] stays as it is and
     * gives 2. At 10 or more entries nothing is added or recounted.
     */
    private void adapterRefresh() {
        if (publishImgList != null) {
            if (publishImgList.size() < 10) {
                int pictureSize = publishImgList.size();
                if (pictureSize == 0) {
                    publishImageCount = 0;
                    publishImgList.add("ADD_PIC");
                } else {
                    if (!"ADD_PIC".equals(publishImgList.get(pictureSize - 1))) {
                        publishImageCount = publishImgList.size();
                        publishImgList.add("ADD_PIC");
                    } else {
                        publishImageCount = publishImgList.size() - 1;
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickAddPic() {
        // Hides the keyboard when the picker opens; the camera and gallery choices launch with the
        // same request codes that onActivityResult handles.
        mDialog = AlertDialogUtil.showPicSelectDialog(mContext,mDialog,
                new PictureSelectTypeListener() {
                    @Override
                    public void onOpen() {
                        InputManagerUtil.collapseSoftInputMethod(mContext,mRecyclerView);
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onClickPhoto() {
                        PicUtil.getPicFromCamera((Activity) mContext, REQUEST_CODE_CAMERA,getUniqueFile());
                    }

                    @Override
                    public void onClickGallery() {
                        // Passes the current image count from the last adapterRefresh to the
                        // album.
                        PicUtil.openPhotoAlbum((Activity) mContext, publishImageCount,REQUEST_CODE_GALLERY);
                    }
                });
    }

    @Override
    public void onClickPic(int clickPosition) {
        // Opens the preview with both lists and the tapped index; with isCanEdit set, the lists
        // under the same keys are read back when REQUEST_CODE_SGQ_IMAGE_IM returns.
        Intent intent = new Intent(this,ActivitySgqShowIM.class);
        intent.putExtra("index",clickPosition);
        intent.putStringArrayListExtra("imageUrl",realPublishImgList);
        intent.putStringArrayListExtra("thumbImageUrl",publishImgList);
        intent.putExtra("isCanEdit",true);
        ActivityHandover.startActivityForResult(this,intent, REQUEST_CODE_SGQ_IMAGE_IM);
    }

    @Override
    public void onDeletePic(int deletePosition) {
        // Removes the same index from both lists to keep them aligned. It calls
        // notifyDataSetChanged directly, so publishImageCount keeps its old value until the next
        // adapterRefresh.
        if (publishImgList != null && publishImgList.size() > 0 && publishImgList.size() > deletePosition) {
            publishImgList.remove(deletePosition);
            realPublishImgList.remove(deletePosition);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected int getActivityLayout() {
        return R.layout.activity_shop_go_evaluate;
    }

    /**
     * Base-class hooks that this page leaves empty.
     */
    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }
}
