/*
 * Runs a recycling-application form: it collects up to twelve detail photos and one recorded
 * video, uploads them, and then submits them with the order number through the presenter. Intent
 * extras pick one of three modes: read-only record viewing, resubmitting an earlier application,
 * or a fresh application. Photos live as UpImgBean slots in one list shared by the grid adapter,
 * the picker result handler and the commit handler. The video first gets an upload credential from
 * the presenter, then goes through the VOD client, and the returned video id must exist before
 * commit is accepted. Presenter results come back through the RecyclingApplicationView callbacks.
 */
package com.selbemex.crafter.sgk_shop.activity.parttime;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cicada.player.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.activity.base.BaseSelectAlbumActivity;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.common.bean.VideoPlayAuthBean;
import com.selbemex.crafter.explorer.ExplorerActivity;
import com.selbemex.crafter.explorer.album.bean.ImageInfo;
import com.selbemex.crafter.explorer.utils.ExplorerManager;
import com.selbemex.crafter.ossupload.OssUploadUtil;
import com.selbemex.crafter.ossupload.SgkOssUploadCallBack;
import com.selbemex.crafter.sgk_shop.adapter.parttime.UpImgAdapter;
import com.selbemex.crafter.sgk_shop.bean.parttime.GetPlayInfoBean;
import com.selbemex.crafter.sgk_shop.bean.parttime.UpImgBean;
import com.selbemex.crafter.sgk_shop.bean.parttime.UploadAuthBean;
import com.selbemex.crafter.sgk_shop.presenter.parttime.RecyclingApplicationPresenter;
import com.selbemex.crafter.sgk_shop.utils.BaseToolbar;
import com.selbemex.crafter.sgk_shop.utils.GlideUtil;
import com.selbemex.crafter.sgk_shop.view.parttime.RecyclingApplicationView;
import com.selbemex.crafter.sgk_shop.widget.GridSpacingItemDecoration;
import com.selbemex.crafter.sgq.activity.ActivitySgqShowIM;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GsonUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.videoselect.VideoCaptureActivity;
import com.selbemex.crafter.utils.videoselect.VideoSelectPreviewAcitivity;
import com.selbemex.crafter.utils.videoselect.VideoThumbnailUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the view callbacks so the presenter can hand back credentials, play info and the
 * submit result; click handling for the toolbar, video tile, delete icon and commit bar all passes
 * through onClick.
 */
public class RecyclingApplicationActivity extends BaseActivity implements RecyclingApplicationView {

    private BaseToolbar baseToolbar;
    private TextView tv;
    private TextView tv_2;
    private TextView tv_Progress;
    private TextView tv_commit;
    private LinearLayout lin;
    private LinearLayout lin_commit;
    private ImageView img_up_video;
    private ImageView img_video_play;
    private RecyclingApplicationPresenter recyclingApplicationPresenter;
    private RecyclerView recycler_pic;
    private Bundle bundle;
    private String order_sn;
    /**
     * Raw JSON array of image URLs from the intent; it is parsed into lists in onInitData.
     */
    private String list;
    /**
     * Remote id of the current video; commit refuses to submit while it is empty, and each
     * credential or play-info callback overwrites it.
     */
    private String video_id;
    /**
     * True when the screen only shows an existing record, which hides the upload and commit
     * controls and opens images in a viewer instead of the picker.
     */
    private boolean isRecords;
    private List<String> lists;
    /**
     * Final ordered image list sent to applyCheck, rebuilt before each submit.
     */
    private List<String> img_list;
    /**
     * Backing list of the photo grid, shared by reference with the adapter; each slot holds a
     * placeholder or a picked path or URL, and at most one trailing add tile.
     */
    private List<UpImgBean> upImgBeanList;
    private UpImgAdapter upImgAdapter;
    public static final int REWQUEST_CODE = 11;
    private String videoUri;
    private String file_title, file_name;
    private ImageView img_delete;
    public static final int PERMISSIONS_REQUEST_CODE = 0x000;
    /**
     * Files still to be uploaded on commit; on resubmit it is reduced to the newly picked local
     * files only.
     */
    private ArrayList<String> uploadFiles = new ArrayList<>();
    /**
     * Set when the picker was opened from the add tile, so the result handler appends a fresh add
     * tile after filling it.
     */
    private boolean isAddPic = false;
    private boolean isReSubmit = false;
    /**
     * Grid slot that the pending picker result belongs to; slots below 6 are the fixed views and 6
     * or above are extra ones.
     */
    private int selectPostion;
    /**
     * Cover of a video already stored remotely; when it is non-empty, tapping the video tile plays
     * the remote video instead of picking a new one.
     */
    private String coverUrl;
    private int comefrom = 0;//从哪里进入页面
    private String PlayURL;
    /**
     * Kept in a field so a refreshed credential can resume the same client after its token
     * expires.
     */
    private VODUploadClient vodUploadClient;

    @Override
    protected void onInitView() {
        baseToolbar = findViewById(R.id.baseToolbar);
        recycler_pic = findViewById(R.id.recycler_pic);
        lin_commit = findViewById(R.id.lin_commit);
        tv = findViewById(R.id.tv);
        tv_Progress = findViewById(R.id.tv_Progress);
        tv_commit = findViewById(R.id.tv_commit);
        img_up_video = findViewById(R.id.img_up_video);
        img_video_play = findViewById(R.id.img_video_play);
        img_delete = findViewById(R.id.img_delete);
        lin = findViewById(R.id.lin);
        tv_2 = findViewById(R.id.tv_2);
        img_up_video.setOnClickListener(this);
        lin_commit.setOnClickListener(this);

        // The presenter must be attached here, because onInitData may already call getPlayInfo on
        // it.
        recyclingApplicationPresenter = new RecyclingApplicationPresenter();
        recyclingApplicationPresenter.attachView(this);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_recyclingapplication;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        Logger.getInstance(CrafterApplication.getContext()).enableConsoleLog(true);
        Logger.getInstance(CrafterApplication.getContext()).setLogLevel(Logger.LogLevel.AF_LOG_LEVEL_TRACE);
        bundle = getIntent().getExtras();
        img_list = new ArrayList<>();
        if (bundle != null) {
            order_sn = bundle.getString("order_sn");
            isRecords = bundle.getBoolean("isRecords");
            list = bundle.getString("list");
            video_id = bundle.getString("video_id");
            isReSubmit = bundle.getBoolean("isReSubmit");
            comefrom = bundle.getInt("comefrom", 0);
            if (isReSubmit) {
                tv_commit.setText("重新提交");
            }
            // An existing video id means a stored video; its cover and play URL are loaded so the
            // tile shows it instead of the empty placeholder.
            if (!TextUtils.isEmpty(video_id)) {
                recyclingApplicationPresenter.getPlayInfo(mContext, video_id);
            }
            // The extra is read as a JSON array of strings, for example a value holding seven URLs
            // gives seven entries used by addPic and the image viewer.
            lists = new Gson().fromJson(list, new TypeToken<List<String>>() {
            }.getType());
        }
        // Record mode hides both the commit bar and the layout at lin; the edit modes show them
        // and use upload wording for the headings.
        if (isRecords) {
            tv.setText("审核图片");
            tv_2.setText("审核视频");
            lin_commit.setVisibility(View.GONE);
            lin.setVisibility(View.GONE);
        } else {
            tv.setText("上传审核图片");
            tv_2.setText("上传审核视频");
            lin_commit.setVisibility(View.VISIBLE);
            lin.setVisibility(View.VISIBLE);
        }
        baseToolbar.setTitle("回收申请");
        baseToolbar.setLeftListener(this);
        // The grid is built last, because addPic reads lists and the isRecords and isReSubmit
        // flags set above.
        upImgList();
    }

    @Override
    protected void onSetListener() {
        img_delete.setOnClickListener(this);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Clearing video_id here makes commit reject the form until a new video finishes
            // getting its credential.
            case R.id.img_delete://删除视频
                videoUri = "";
                video_id = "";
                coverUrl = "";
                file_name = "";
                file_title = "";
                img_up_video.setImageResource(R.mipmap.bg_up_video);
                img_delete.setVisibility(View.GONE);
                img_video_play.setVisibility(View.GONE);
                break;
            case R.id.img_up_video://上传视频
                // Order matters: a remote cover opens the remote player, else a local file not yet
                // cleared is previewed, else permissions are checked and capture starts.
                if (!TextUtils.isEmpty(coverUrl)) {//判断是否存在视频链接
                    Intent intent = new Intent(this, OpenAliVideoActivity.class);
                    bundle = new Bundle();
                    bundle.putString("coverUrl", coverUrl);
                    bundle.putString("PlayURL", PlayURL);
                    bundle.putString("video_id", video_id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(videoUri)) {//判断是否存在视频本地路径
                        //播放本地视频
                        Intent intent = VideoSelectPreviewAcitivity.buildIntent(mContext, videoUri);
                        startActivity(intent);
                    } else {
                        //选择视频并上传
                        checkPermissions(permissions);
                    }
                }
                break;
            case R.id.lin_commit://提交按钮
                // Only filled slots count: a slot whose isPic flag is false holds a picked path or
                // stored URL, while placeholders and the add tile keep it true.
                uploadFiles.clear();
                for (int i = 0; i < upImgBeanList.size(); i++) {
                    if (!upImgBeanList.get(i).isPic()) {
                        uploadFiles.add(upImgBeanList.get(i).getUpPic());
                    }
                }
                if (uploadFiles.size() == 0) {
                    ToastUtil.show(mContext, "请上传图片");
                    return;
                }
                // The six fixed view slots are required, so for example five filled pictures stop
                // here with the required-pictures message.
                if (uploadFiles.size() < 6) {
                    ToastUtil.show(mContext, "请上传必填项图片");
                    return;
                }
                if (TextUtil.isEmpty(video_id)) {
                    ToastUtil.show(mContext, "请上传视频");
                    return;
                }
                PromptManager.showProgressDialog(mContext, "正在提交中...");
                // On resubmit, paths under the local app storage prefix are treated as new picks
                // and everything else as images already stored remotely, so only the new picks are
                // uploaded.
                if (isReSubmit) {
                    for (int i = 0; i < uploadFiles.size(); i++) {
                        if (uploadFiles.get(i).indexOf("/storage/emulated/0/Android/") == -1) {
                            // Stepping i back after a removal keeps the next element, which
                            // shifted into index i, from being skipped.
                            uploadFiles.remove(i);
                            i--;
                        }
                    }
                    if (uploadFiles.size() > 0) {
                        //如果有选择图片
                        upAlipic();
                    } else {
                        // With no new picks, the current slot values go straight to applyCheck in
                        // grid order, without any upload.
                        img_list.clear();
                        for (int i = 0; i < upImgBeanList.size(); i++) {
                            if (!upImgBeanList.get(i).isPic()) {
                                img_list.add(upImgBeanList.get(i).getUpPic());
                            }
                        }
                        recyclingApplicationPresenter.applyCheck(mContext, order_sn, img_list, video_id);
                    }
                } else {
                    upAlipic();
                }
                LogUtil.e("list == " + GsonUtil.beanToString(img_list));
                break;
            case R.id.iv_titlebar_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Uploads uploadFiles in one batch, then builds img_list from the returned paths and submits
     * it. The progress dialog opened by the commit handler is closed on failure here, or by
     * applyCheck on success.
     */
    private void upAlipic() {
        //上传图片
        OssUploadUtil.uploadImages(mContext, SgkUserInfoUtil.getUserId(mContext), 1, uploadFiles, new SgkOssUploadCallBack() {
            @Override
            public void OssUploadStart() {
            }

            @Override
            public void OssUploadProgress(int totalCount, int startIndex, long currentSize, long totalSize) {
            }

            @Override
            public void OssUploadSuccess(ArrayList<String> fileNameList) {
            }

            @Override
            public void OssUploadFailure(String errorMsg, long currentSize, int startIndex, ArrayList<String> failList) {
                ToastUtil.show(mContext, errorMsg);
                PromptManager.closeProgressDialog();
            }

            @Override
            public void OssUploadFinish(ArrayList<String> pathList) {
                // An empty or null result counts as a failed save even when no failure callback
                // fired; the progress dialog shown before the upload is closed in that case.
                if (pathList != null && pathList.size() > 0) {
                    // The rebuild and presenter call run on the UI thread, since the adapter's
                    // list and the dialog are touched along the way.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            img_list.clear();
                            // On resubmit the list is rebuilt in slot order, keeping untouched remote
                            // URLs and putting each freshly uploaded path in its picture's slot.
                            if (isReSubmit) {
                                // k walks pathList in the order the new picks were queued, which
                                // is the same slot order the commit filter kept. For example slots
                                // [url0, local1, url2] with pathList [p1] give [url0, p1, url2].
                                int k = 0;
                                for (int i = 0; i < upImgBeanList.size(); i++) {
                                    if (!upImgBeanList.get(i).isPic()) {
                                        if (upImgBeanList.get(i).getUpPic().indexOf("/storage/emulated/0/Android/") == -1) {
                                            //添加没有修改的图片
                                            img_list.add(upImgBeanList.get(i).getUpPic());
                                        } else if (k < pathList.size()) {
                                            img_list.add(pathList.get(k++));
                                        }
                                    }
                                }
                            } else {
                                // A fresh application uploads every filled slot, so the returned
                                // paths already form the full list in grid order.
                                for (int i = 0; i < pathList.size(); i++) {
                                    img_list.add(pathList.get(i));
                                }
                            }

                            //上传完，提交申请图片
                            recyclingApplicationPresenter.applyCheck(mContext, order_sn, img_list, video_id);
                        }
                    });
                } else {
                    ToastUtil.show(mContext, "图片保存失败!");
                    PromptManager.closeProgressDialog();
                }
            }
        });
    }

    /**
     * Permissions checked before video capture; all three go through findDeniedPermissions
     * together.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * If any permission needs requesting, only the system request is made and capture does not
     * start in this call; capture starts only when the list comes back empty.
     */
    public void checkPermissions(String... permissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    needRequestPermissonList.toArray(
                            new String[needRequestPermissonList.size()]),
                    PERMISSIONS_REQUEST_CODE);
        } else {
            startActivityForResult(VideoCaptureActivity.buildIntent(mContext), REWQUEST_CODE);
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            // A permission is listed if it is not granted, or if the system reports that a
            // rationale should be shown for it.
            if (ContextCompat.checkSelfPermission(this,
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * Builds the slots for the current mode: stored images in record mode, stored images plus one
     * add tile on resubmit, or six empty view placeholders plus an add tile for a new application.
     * It then binds the adapter in a four-column grid with 8dp gaps.
     */
    private void upImgList() {
        upImgBeanList = new ArrayList<>();
        if (isRecords) {
            addPic();
        } else {
            if (isReSubmit) {
                addPic();
                // The trailing add tile is the only slot created with isAdd true, which imgOnClick
                // uses to tell extra pictures from replacements.
                upImgBeanList.add(new UpImgBean(com.selbemex.crafter.R.mipmap.bg_add, "", true, "补充细节", true, false));
            } else {
                upImgBeanList.add(new UpImgBean(com.selbemex.crafter.R.mipmap.front_bg, "", true, "正面细节", false, false));
                upImgBeanList.add(new UpImgBean(com.selbemex.crafter.R.mipmap.bg_back, "", true, "背面细节", false, false));
                upImgBeanList.add(new UpImgBean(com.selbemex.crafter.R.mipmap.bg_left, "", true, "左侧细节", false, false));
                upImgBeanList.add(new UpImgBean(com.selbemex.crafter.R.mipmap.bg_right, "", true, "右侧细节", false, false));
                upImgBeanList.add(new UpImgBean(com.selbemex.crafter.R.mipmap.bg_top, "", true, "顶部细节", false, false));
                upImgBeanList.add(new UpImgBean(com.selbemex.crafter.R.mipmap.bg_bottom, "", true, "底部细节", false, false));
                upImgBeanList.add(new UpImgBean(com.selbemex.crafter.R.mipmap.bg_add, "", true, "补充细节", true, false));
            }
        }
        upImgAdapter = new UpImgAdapter(upImgBeanList);
        recycler_pic.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtil.dp2px(mContext, 8), false));
        recycler_pic.setLayoutManager(new GridLayoutManager(mContext, 4));
        recycler_pic.setAdapter(upImgAdapter);
        upImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_delete:
                        //删除图片
                        for (int i = 0; i < upImgBeanList.size(); i++) {
                            if (i == position) {
                                upImgBeanList.remove(i);
                            }
                        }
                        // After a delete the grid holds at most eleven items, so the check appends
                        // a new add tile; setNewData then redraws the whole list.
                        if (upImgBeanList.size() < 7) {
                            upImgBeanList.add(new UpImgBean(com.selbemex.crafter.R.mipmap.bg_add, "", true, "补充细节", true, false));
                        }
                        upImgAdapter.setNewData(upImgBeanList);
                        break;
                    case R.id.img_img:
                        //选择图片
                        if (isRecords) {
                            //展示图片
                            ArrayList<String> urlList = new ArrayList<>();
                            // In record mode the viewer gets the full URL list from the intent and
                            // opens at the tapped position, which lines up with the slots because
                            // addPic builds one slot per URL.
                            for (int i = 0; i < lists.size(); i++) {
                                urlList.add(lists.get(i));
                            }
                            Intent intent = new Intent(mContext, ActivitySgqShowIM.class);
                            intent.putExtra("index", position);
                            intent.putExtra("isSgq", true);
                            intent.putStringArrayListExtra("imageUrl", urlList);//图片集合
                            ActivityHandover.startActivity(RecyclingApplicationActivity.this, intent);
                        } else {
                            imgOnClick(position);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Maps list index to a slot label: indexes 0 to 5 get the six view labels, and later ones
     * become extra slots. Those extras are deletable only when resubmitting; in record mode they
     * stay fixed.
     */
    private void addPic() {
        for (int i = 0; i < lists.size(); i++) {
            if (i == 0) {
                upImgBeanList.add(new UpImgBean(0, lists.get(i), false, "正面细节", false, false));
            } else if (i == 1) {
                upImgBeanList.add(new UpImgBean(0, lists.get(i), false, "背面细节", false, false));
            } else if (i == 2) {
                upImgBeanList.add(new UpImgBean(0, lists.get(i), false, "左侧细节", false, false));
            } else if (i == 3) {
                upImgBeanList.add(new UpImgBean(0, lists.get(i), false, "右侧细节", false, false));
            } else if (i == 4) {
                upImgBeanList.add(new UpImgBean(0, lists.get(i), false, "顶部细节", false, false));
            } else if (i == 5) {
                upImgBeanList.add(new UpImgBean(0, lists.get(i), false, "底部细节", false, false));
            } else if (isReSubmit) {//重新提交
                upImgBeanList.add(new UpImgBean(0, lists.get(i), false, "补充细节", false, true));
            } else {//查看
                upImgBeanList.add(new UpImgBean(0, lists.get(i), false, "补充细节", false, false));
            }
        }
    }

    private void imgOnClick(int position) {
        if (upImgBeanList.get(position).isAdd()) {
            //是否上传过6张图片
            for (int i = 0; i < upImgBeanList.size() - 1; i++) {
                if (TextUtil.isEmpty(upImgBeanList.get(i).getUpPic())) {
                    ToastUtil.show(mContext, "请补充前六张图片");
                    return;
                }
            }
            isAddPic = true;
            selectPostion = position;
            // The same picker request is used for both branches; only isAddPic and the position it
            // remembers decide what the result handler does.
            ExplorerActivity.launchActivityForResult(this, 0, 1);
        } else {
            isAddPic = false;
            selectPostion = position;
            ExplorerActivity.launchActivityForResult(this, 0, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result is accepted only with data, the album request code and the album result
        // code; only the first chosen image is used.
        if (data != null && requestCode == BaseSelectAlbumActivity.REQUEST_SELECT_ALBUM && resultCode == BaseSelectAlbumActivity.RESULT_SELECT_ALBUM) {
            //选择了图片
            ArrayList<ImageInfo> imageInfos = ExplorerManager.getImageListByResultIntent(data);
            // Fixed slots only swap their picture; the adapter updates that single item.
            if (selectPostion < 6) {
                upImgBeanList.get(selectPostion).setUpPic(imageInfos.get(0).path);
                upImgBeanList.get(selectPostion).setPic(false);
                upImgAdapter.setData(selectPostion, upImgBeanList.get(selectPostion));
            } else {
                // An extra slot, usually the former add tile, becomes a normal deletable picture.
                upImgBeanList.get(selectPostion).setUpPic(imageInfos.get(0).path);
                upImgBeanList.get(selectPostion).setIsAdd(false);
                upImgBeanList.get(selectPostion).setPic(false);
                upImgBeanList.get(selectPostion).setHint("补充细节");
                upImgBeanList.get(selectPostion).setDelete(true);
                // Index 11 is the twelfth slot, so filling it adds no new add tile and the grid
                // stops growing at twelve pictures.
                if (selectPostion != 11) {
                    if (isAddPic) {
                        upImgBeanList.add(new UpImgBean(com.selbemex.crafter.R.mipmap.bg_add, "", true, "补充细节", true, false));
                    }
                }
                upImgAdapter.setNewData(upImgBeanList);
                isAddPic = false;
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REWQUEST_CODE) {
            videoUri = data.getStringExtra("videopath");
            String imgUri = data.getStringExtra("videocover");
            img_up_video.setImageBitmap(VideoThumbnailUtils.getVideoThumbnail(videoUri));
            Log.e("TAG", "视频路径是" + videoUri + "封面路径是" + imgUri + "用户id：" + SgkUserInfoUtil.getUserId(mContext));
            // The title is the user id followed by the current time in milliseconds, and the file
            // name adds .mp4 to it.
            file_title = SgkUserInfoUtil.getUserId(mContext) + System.currentTimeMillis();
            file_name = file_title + ".mp4";
            recyclingApplicationPresenter.uploadAuth(mContext, 1, SgkUserInfoUtil.getUserId(mContext) + System.currentTimeMillis(), file_name);
        }
    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void uploadAuthSuccess(UploadAuthBean uploadAuthBean) {
        String uploadAuth = uploadAuthBean.getUploadAuth();
        String uploadAddress = uploadAuthBean.getUploadAddress();
        video_id = uploadAuthBean.getVideoId();
        //第一次获取
        upVideo(uploadAuth, uploadAddress);
    }

    @Override
    public void refreshUploadAuthSuccess(UploadAuthBean uploadAuthBean) {
        // A refreshed credential updates the id and resumes the running upload client with it.
        video_id = uploadAuthBean.getVideoId();
        if (vodUploadClient != null) {
            vodUploadClient.resumeWithAuth(uploadAuthBean.getUploadAuth());
        }
    }

    @Override
    public void applyCheck(String msg) {
        ToastUtil.show(mContext, msg);
        finish();
        PromptManager.closeProgressDialog();
    }

    @Override
    public void getPlayAuthSuccess(VideoPlayAuthBean videoPlayAuthBean) {
        if (isRecords) {
            img_delete.setVisibility(View.GONE);
        } else {
            img_delete.setVisibility(View.VISIBLE);
        }
        img_video_play.setVisibility(View.VISIBLE);
        video_id = videoPlayAuthBean.VideoMeta.VideoId;
        coverUrl = videoPlayAuthBean.VideoMeta.CoverURL;
        GlideUtil.loadImgCircularOrRoundedCorners(mContext, coverUrl, 0, true, false, 0, img_up_video);
    }

    @Override
    public void GetPlayInfoBeanSuccess(GetPlayInfoBean getPlayInfoBean) {
        if (isRecords) {
            img_delete.setVisibility(View.GONE);
        } else {
            img_delete.setVisibility(View.VISIBLE);
        }
        img_video_play.setVisibility(View.VISIBLE);
        video_id = getPlayInfoBean.getVideoBase().getVideoId();
        coverUrl = getPlayInfoBean.getVideoBase().getCoverURL();
        PlayURL = getPlayInfoBean.getPlayInfoList().getPlayInfo().get(0).getPlayURL();
        GlideUtil.loadImgCircularOrRoundedCorners(mContext, coverUrl, 0, true, false, 0, img_up_video);
    }

    /**
     * 视频上传
     */
    private void upVideo(final String uploadAuth, final String uploadAddress) {
        //第一步，创建上传的对象
        VODUploadClient uploadClient = new VODUploadClientImpl(this);
        vodUploadClient = uploadClient;
        //第二步，初始化加载的回调，在回调中做进度与失败的回调的处理
        uploadClient.init(new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                super.onUploadSucceed(info);//上传完成
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_Progress.setVisibility(View.GONE);
                        if (isRecords) {
                            img_delete.setVisibility(View.GONE);
                            img_video_play.setVisibility(View.GONE);
                        } else {
                            img_delete.setVisibility(View.VISIBLE);
                            img_video_play.setVisibility(View.VISIBLE);
                        }
                    }
                });
                Log.e("TAG", "上传完成");
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                super.onUploadFailed(info, code, message);//上传失败
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the id and local path are cleared, so commit blocks and the
                        // next tap on the tile starts a new capture.
                        video_id = "";
                        videoUri = "";
                        tv_Progress.setVisibility(View.GONE);
                        img_up_video.setImageResource(R.mipmap.bg_up_video);
                        ToastUtil.show(mContext, "视频上传失败");
                    }
                });
                Log.e("TAG", "上传失败");
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                super.onUploadProgress(info, uploadedSize, totalSize);//上传进度
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows whole percent with integer division, for example 30,000,000 of
                        // 120,000,000 bytes gives 25%. A total of 0 shows 0% instead of dividing
                        // by zero.
                        tv_Progress.setText((totalSize > 0 ? uploadedSize * 100 / totalSize : 0) + "%");
                    }
                });
                Log.e("TAG", "上传进度");
            }

            @Override
            public void onUploadTokenExpired() {
                super.onUploadTokenExpired();//凭证过期
                // The refresh uses the current video id; refreshUploadAuthSuccess resumes the
                // stored client with the new credential.
                recyclingApplicationPresenter.refreshUploadAuth(mContext, video_id);
                LogUtil.e("凭证5分钟过期，过期后需要重新获取");
            }

            @Override
            public void onUploadRetry(String code, String message) {
                super.onUploadRetry(code, message);//上传重试回调
                LogUtil.e("上传开始重试");
            }

            @Override
            public void onUploadRetryResume() {
                super.onUploadRetryResume();//上传重试回调
                Log.e("TAG", "上传结束重试，继续上传回调");
            }

            @Override
            public void onUploadStarted(UploadFileInfo info) {
                super.onUploadStarted(info);//开始上传
                //设置上传地址和上传凭证
                uploadClient.setUploadAuthAndAddress(info, uploadAuth, uploadAddress);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_Progress.setVisibility(View.VISIBLE);
                    }
                });
                Log.e("TAG", "开始上传回调");
            }
        });
        //第三步，添加需要上传的指定信息
        //需要传入文件的物理路径
        String filePath = videoUri;
        //需要传入的视频title，必须传入
        String title = file_title;
        //需要传入的视频描述，如果没有，也可以用title代替
        String desc = file_name;
        int cateId = 19;
        //第四步，添加上传的指定信息到回调中
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle(title);
        vodInfo.setDesc(desc);
        vodInfo.setCateId(cateId);
        vodInfo.setIsProcess(true);
        uploadClient.addFile(filePath, vodInfo);
        //第五步，启动上传
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadClient.start();
            }
        }).start();
    }
}
