/*
 * Lets a signed-in user publish a homework post (up to 140 characters of text plus at least one
 * picture) to the group named by the "group_id" and "group_name" intent extras. Two parallel lists
 * carry the chosen pictures: thumbnail paths shown in the grid, ending in an "ADD_PIC" marker
 * tile, and full paths that are uploaded. Camera, album and viewer results update both lists
 * through onActivityResult. Publishing runs in a fixed order: onClickPublish validates and builds
 * an SgqPublishInfo, then uploadWorkPic compresses and uploads the images on a worker thread, then
 * submitPublish posts the form on the UI thread. After a successful post the activity cleans up
 * its cached files and finishes.
 */
package com.selbemex.crafter.homepage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.bean.GroupTags;
import com.selbemex.crafter.interfaces.PictureSelectTypeListener;
import com.selbemex.crafter.interfaces.SgqPublishCallBack;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.ossupload.OssUploadUtil;
import com.selbemex.crafter.sgq.activity.ActivitySgqShowIM;
import com.selbemex.crafter.sgq.adapter.AdapterActSgqPublish;
import com.selbemex.crafter.sgq.bean.SgqPublishInfo;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.PicUtil;
import com.selbemex.crafter.utils.ProgressDialogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.StorageUtils;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.UploadImageCompressUtil;
import com.selbemex.photoaibum.entities.PhotoItem;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * Registered as the grid adapter's callback, so tapping the plus tile reaches onClickAddPic and
 * tapping a picture reaches onClickPic.
 */
public class ActivityPublishWork extends BaseActivity implements SgqPublishCallBack {
    private ImageView img_sgq_publish_cancel;
    private TextView tv_sgq_publish_commit;


    private EditText et_sgq_publish_text;
    private TextView tv_sgq_publish_text_length;
    private TextView top_title;



    /**
     * Thumbnail paths bound to the grid adapter; while it holds fewer than 10 entries,
     * adapterRefresh keeps the "ADD_PIC" marker as its last entry.
     */
    private ArrayList<String> publishImgList = new ArrayList();
    /**
     * Full-size paths that are actually uploaded; it never holds the marker, and onClickPublish
     * refuses to publish while it is empty.
     */
    private ArrayList<String> realPublishImgList = new ArrayList();
    private GridView grid_sgq_publish;
    private AdapterActSgqPublish mAdapter;
    private Dialog mDialog;
    /**
     * Number of real pictures in the grid (marker excluded), set by adapterRefresh and passed to
     * the album picker.
     */
    private int publishImageCount;
    /**
     * Request code for the image viewer opened by onClickPic; its result replaces both picture
     * lists.
     */
    private final int REQUEST_CODE_SGQ_IMAGE_IM=2001;
    private String group_id;
    private String group_name;
    /**
     * Turns "upload_circle_pic" broadcasts into progress text while images upload; it is
     * registered in onRegisterReceiver and unregistered in onUnRegisterReceiver.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null && !TextUtils.isEmpty(intent.getAction())){
                if("upload_circle_pic".equals(intent.getAction())){
                    // The "index" extra is zero-based, so index 0 shows as picture 1; a broadcast
                    // without the extra falls back to 1 and shows picture 2.
                    ProgressDialogUtil.resetMsg("正在上传第" + (intent.getIntExtra("index", 1)+1) + "张图片...");
                }
            }
        }
    };
    /**
     * Back does not close the screen directly; it shows the same cancel prompt as the cancel icon.
     */
    @Override
    public void onBackPressed() {
        AlertPopupWindowUtil.showAlertWindow(
                this,
                "",
                getResources().getString(R.string.sgk_cancel_publish_work),
                "publish_circle",
                null);
    }
    @Override
    protected void onInitView() {
        ImageView iv_question_answer = (ImageView) findViewById(R.id.iv_question_answer);
        iv_question_answer.setVisibility(View.GONE);
        top_title = (TextView) findViewById(R.id.tv_title_text);
        top_title.setText("发作业");
        tv_sgq_publish_commit = (TextView) findViewById(R.id.tv_sgq_publish_commit);
        et_sgq_publish_text = (EditText) findViewById(R.id.et_sgq_publish_text);
        tv_sgq_publish_text_length = (TextView) findViewById(R.id.tv_sgq_publish_text_length);
        img_sgq_publish_cancel = (ImageView) findViewById(R.id.img_sgq_publish_cancel);
        grid_sgq_publish = (GridView) findViewById(R.id.grid_sgq_publish);
    }

    @Override
    protected void onInitData() {
        Intent intent = getIntent();
        group_id = intent.getStringExtra("group_id");
        group_name = intent.getStringExtra("group_name");
        // Decides where a successful publish leads: an EventBus event when opened from a list,
        // otherwise a new group column screen.
        openFromList = getIntent().getBooleanExtra("openFromList", false);
        // The adapter shares the publishImgList instance itself, so later edits to the list appear
        // once notifyDataSetChanged runs in adapterRefresh.
        mAdapter = new AdapterActSgqPublish(mContext, publishImgList);
        resetGridHeight();
        mAdapter.setPublishCB(this);
        grid_sgq_publish.setAdapter(mAdapter);
        // Starts the empty list off with just the "ADD_PIC" marker, so the grid first shows only
        // the plus tile.
        adapterRefresh();
    }
    /**
     * Posts the assembled form, including the uploaded attachment list, to the group publish
     * endpoint. It must run on the UI thread because its callbacks touch views and start
     * activities.
     */
    private void submitPublish(final SgqPublishInfo sgqPublishInfo, RequestParams requestParams) {
        ProgressDialogUtil.resetMsg("开始上传作业基本信息...");
        String url = SgkRequestAPI.GROUP_PUBLISH_WORK;
        AsyncHttpUtil.doPost(mContext, url, requestParams, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BaseSerializableBean baseBean = JsonParseUtil.parseBean(responseString, BaseSerializableBean.class);
                if (baseBean != null) {
                    // A status of 1 means success; any other status shows the server's info text
                    // and leaves the screen open so the user can retry.
                    if (baseBean.getStatus() == 1) {
                            ProgressDialogUtil.dismiss();
                            ToastUtil.show(getApplicationContext(), "作业发布成功");
                            // Posts a tag bean named "作业" with type "achieve" so subscribers of
                            // that event can react to the new post.
                            if (openFromList) {
                                GroupTags.DataBean dataBean = new GroupTags.DataBean();
                                dataBean.setName("作业");
                                dataBean.setType("achieve");
                                EventBus.getDefault().post(dataBean);
                            } else {
                                //需要选择跳转到作业页
                                Intent intent = new Intent(mContext,ActivityGroupColumn.class);
                                intent.putExtra("group_id",group_id);
                                intent.putExtra("group_name",group_name);
                                intent.putExtra("openTypeWorkPublish",true);
                                ActivityHandover.startActivity((Activity) mContext,intent);
                            }
                            // Cleanup runs before finish, while mContext can still resolve the
                            // "circle" cache directory.
                            deleteCacheImages(sgqPublishInfo);
                            finish();
                    } else {
                        ToastUtil.show(mContext, baseBean.getInfo());
                        ProgressDialogUtil.dismiss();
                    }
                } else {
                    ToastUtil.show(mContext, R.string.http_rsp_parse_error);
                    ProgressDialogUtil.dismiss();
                }
            }
            // A network failure only dismisses the progress dialog; the entered text and pictures
            // stay for another attempt.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ProgressDialogUtil.dismiss();
            }
        });
    }
    /**
     * 上传图片
     */
    private void uploadWorkPic(final SgqPublishInfo sgqPublishInfo){
        // Runs compression and upload on a new thread, then hands the filled params back to the UI
        // thread for submitPublish.
        if(null == sgqPublishInfo){
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                //上传图片 上传图片之前进行压缩操作
                if(sgqPublishInfo.getSgq_pics() != null && sgqPublishInfo.getSgq_pics().size() > 0){
                    ArrayList<String> compressList = UploadImageCompressUtil.syncCompressImages(mContext, sgqPublishInfo.getSgq_pics(), 1);
                    // If compression returns null or a different number of files, the thread stops
                    // and nothing is submitted.
                    if (null == compressList || compressList.size() != sgqPublishInfo.getSgq_pics().size()){
                        return;
                    }
                    //替换为压缩的图片地址
                    sgqPublishInfo.setSgq_pics(compressList);
                }
                // Form fields sent with every post; "id" is the target group and "platform" is
                // "Android_" followed by the device model.
                final RequestParams params = new RequestParams();
                params.put("type","group");
                params.put("id", group_id);
                params.put("content",sgqPublishInfo.getSgq_subject());
                params.put("platform","Android_" + DeviceUtil.getDeviceModel());
                // Only when the content type is not "1" are the images uploaded and the form
                // submitted.
                if(!("1").equals(sgqPublishInfo.getSgq_content_type())){
                    // Uploads the compressed pictures, keyed by user, group and publish timestamp,
                    // and returns their remote addresses for the "attachment" field.
                    ArrayList<String> imglist = OssUploadUtil.syncUploadImages(mContext, sgqPublishInfo.getSgq_user_id(), group_id, sgqPublishInfo.getTimestamp(),8, sgqPublishInfo.getSgq_pics());
                    if(null == imglist){
                        ToastUtil.show(mContext, "");
                        return;
                    }
                    params.put("attachment",imglist);
                    // submitPublish updates the dialog and starts activities, so it is posted back
                    // to the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitPublish(sgqPublishInfo,params);
                        }
                    });

                }
            }
        }).start();
    }
    /**
     * Runs the checks in order (login, text, pictures, network); the first that fails shows a
     * toast and stops before the progress dialog appears.
     */
    private void onClickPublish() {
            String content = et_sgq_publish_text.getText().toString().trim();
        String uid = SgkUserInfoUtil.query(mContext, "uid");
        if (TextUtils.isEmpty(uid)) {
            ToastUtil.show(mContext, "转到登录");
            GoToOtherActivity.goToLogin((Activity) mContext);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(mContext, "请填写发送内容");
            return;
        }
        // A post needs at least one picture, checked on the full-size list.
        if(realPublishImgList.size()==0){
            ToastUtil.show(mContext,"请选择图片");
            return;
        }
            boolean isConnected = DeviceUtil.deviceConnect(mContext);
            if (!isConnected) {
                ToastUtil.show(mContext, "当前没有网络，请先设置网络。");
                return;
            }
            ProgressDialogUtil.showDefaultProgress(mContext, "开始发布作业...");
            // Copies the upload paths, skipping empty entries and the "ADD_PIC" marker.
            final ArrayList<String> fielListPaths = new ArrayList<>();
            for (String filePath : realPublishImgList) {
                if (!TextUtils.isEmpty(filePath) && !"ADD_PIC".equals(filePath)) {
                    fielListPaths.add(filePath);
                }
            }
            final SgqPublishInfo sgqPublishInfo = new SgqPublishInfo();
            // The timestamp doubles as part of the OSS upload key in uploadWorkPic.
            sgqPublishInfo.setTimestamp(System.currentTimeMillis());
            sgqPublishInfo.setSgq_publish_status(1);
            sgqPublishInfo.setSgq_user_id(uid);
            if (!TextUtils.isEmpty(content)) {
                sgqPublishInfo.setSgq_subject(content);
            }
            if (fielListPaths.size() > 0) {
                sgqPublishInfo.setSgq_pics(fielListPaths);
            }
            final RequestParams requestParams = new RequestParams();
            requestParams.put("content", sgqPublishInfo.getSgq_subject());
            // Returns at once; the rest of the work happens on the upload thread, and the dialog
            // stays up until submitPublish or a failure dismisses it.
            uploadWorkPic(sgqPublishInfo);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_sgq_publish_cancel:
                    AlertPopupWindowUtil.showAlertWindow(
                            this,
                            "",
                            getResources().getString(R.string.sgk_cancel_publish_work),
                            "publish_circle",
                            null);
                break;
            case R.id.tv_sgq_publish_commit:
                onClickPublish();
                break;
        }
    }

    @Override
    protected void onSetListener() {
        tv_sgq_publish_commit.setOnClickListener(this);
        img_sgq_publish_cancel.setOnClickListener(this);
        // Caps the text at 140 characters and keeps a "n/140" counter next to the field.
        et_sgq_publish_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For pasted text of 150 characters this first shows "150/140".
                tv_sgq_publish_text_length.setText(s.length() + "/140");
                if (s.length() > 140) {
                    // Editing s inside afterTextChanged calls this watcher again, and that nested
                    // call sets the counter to "140/140".
                    s.delete(140, s.length());
                    ToastUtil.show(mContext, "不能超过140个字");
                } else {
                    tv_sgq_publish_text_length.setText(s.length() + "/140");
                }
            }
        });
    }

    /**
     * Keeps the trailing "ADD_PIC" marker in place and sets publishImageCount, then resizes the
     * grid and redraws it. For example, [a, b] has no marker at its end, so the count becomes 2
     * and the list becomes [a, b, ADD_PIC]. At 10 or more entries nothing is added and the count
     * is left as it was.
     */
    private void adapterRefresh() {
        //adapter显示加号处理
        if (publishImgList != null && publishImgList.size() < 10) {
            final int picSize = publishImgList.size();
            if (picSize == 0) {
                publishImageCount = 0;
                publishImgList.add("ADD_PIC");
            } else if (!"ADD_PIC".equals(publishImgList.get(picSize - 1))) {
                publishImageCount = publishImgList.size();
                publishImgList.add("ADD_PIC");
            } else {
                // The marker is already last, so it is left out of the count.
                publishImageCount = publishImgList.size() - 1;
            }
        }
        resetGridHeight();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 重新设置九宫格高度
     */
    private void resetGridHeight() {
        //九宫格高度更改
        int gridViewWidth = (DeviceUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 92)) / 3;
        int gridHeightSpa = DensityUtil.dip2px(mContext, 5);
        int gridHeightNum = 1;
        int gridH = 0;
        final int picSize = publishImgList.size();
        // Rows are counted from all grid entries, including the marker: up to 3 entries use 1 row,
        // 4 to 6 use 2 rows, and more than 6 use 3 rows.
        if (picSize > 6) {
            gridHeightNum = 3;
        } else if (picSize > 3) {
            gridHeightNum = 2;
        }
        // Example: on a 1080px screen where 92dp is 276px and 5dp is 15px, each cell is
        // (1080-276)/3 = 268px, so 5 entries give 268*2 + 1*15 = 551px.
        gridH = gridViewWidth * gridHeightNum + (gridHeightNum - 1) * gridHeightSpa;
        // Changes the existing layout params object in place, so the grid must already have
        // LinearLayout params.
        LinearLayout.LayoutParams gv_lp = (LinearLayout.LayoutParams) grid_sgq_publish.getLayoutParams();
        gv_lp.height = gridH;
    }

    /**
     * 九宫格选图片
     */
    @Override
    public void onClickAddPic() {
        // The picker dialog instance is passed in and stored back, so the same mDialog is handed
        // over on each tap.
        this.mDialog = AlertDialogUtil.showPicSelectDialog(mContext,mDialog,new PictureSelectTypeListener() {
            @Override
            public void onOpen() {
                // Hides the soft keyboard as the picker opens.
                InputManagerUtil.collapseSoftInputMethod(mContext, grid_sgq_publish);
            }

            @Override
            public void onClickPhoto() {
                // getUniqueFile stores the target in file, which the REQUEST_CODE_CAMERA branch of
                // onActivityResult checks once the photo is taken.
                PicUtil.getPicFromCamera((Activity) mContext, REQUEST_CODE_CAMERA, getUniqueFile());
            }

            @Override
            public void onClickGallery() {
                PicUtil.openPhotoAlbum((Activity) mContext, publishImageCount, REQUEST_CODE_GALLERY);

            }

            @Override
            public void onDismiss() {

            }

        });
    }

    /**
     * 获取相机图片存储地址
     */
    private File getUniqueFile() {
        // The millisecond timestamp in the name gives each capture a separate file in the "circle"
        // cache directory.
        tempFileName = "sgq_" + System.currentTimeMillis();
        file = new File(StorageUtils.getIndividualCacheDirectory(mContext, "circle"), tempFileName);
        return file;
    }

    /**
     * The latest camera target; onActivityResult treats the capture as failed if it is null or
     * missing on disk.
     */
    protected File file;
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    private boolean openFromList;

    /**
     * Returns false and shows a toast when a result carries no intent data.
     */
    private boolean checkDataNull(Intent data) {
        if (null == data) {
            ToastUtil.show(mContext, R.string.course_make_onactivityresult_null);
            return false;
        }
        return true;
    }

    /////返回图片路径
    private ArrayList<String> returnImagePathes = new ArrayList<>();
    /**
     * Overwritten by each getUniqueFile call.
     */
    private String tempFileName = "tempFile";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Canceled or failed results are ignored and only go on to the superclass.
        if (Activity.RESULT_OK == resultCode) {
            // Result codes 102 and 101 relaunch the camera and the album with the same arguments
            // as the picker dialog uses.
            if (102 == requestCode) {
                PicUtil.getPicFromCamera((Activity) mContext, REQUEST_CODE_CAMERA, getUniqueFile());
            } else if (101 == requestCode) {
                PicUtil.openPhotoAlbum((Activity) mContext, publishImageCount, REQUEST_CODE_GALLERY);
                //相册选择
            } else if (REQUEST_CODE_GALLERY == requestCode) {
                if (checkDataNull(data)) {
                    // Each returned PhotoItem adds its thumbnail to the grid and its full path to
                    // the upload list, so both lists grow by the same count.
                    ArrayList<PhotoItem> photoItemList = (ArrayList<PhotoItem>) data.getSerializableExtra("coursemake_imagePathes");
                    returnImagePathes.clear();
                    if (null != photoItemList) {
                        for (PhotoItem p : photoItemList) {
                            returnImagePathes.add(p.getThumbPath());
                            realPublishImgList.add(p.getPath());
                        }
                    }
                    if (null == returnImagePathes || returnImagePathes.size() == 0) {
                        ToastUtil.show(mContext, R.string.sgk_coursemake_getpic_error);
                    } else if (null != publishImgList) {
                        // Each thumbnail goes in just before the trailing marker when there is
                        // one, so the plus tile stays last; otherwise it is appended.
                        for (int i = 0; i < returnImagePathes.size(); i++) {
                            if (publishImgList.size() > 0
                                    && "ADD_PIC".equals(publishImgList.get(publishImgList.size() - 1))) {
                                //添加加号之前
                                publishImgList.add(publishImgList.size() - 1, returnImagePathes.get(i));
                            } else {
                                //直接添加
                                publishImgList.add(returnImagePathes.get(i));
                            }
                        }
                        adapterRefresh();
                    }
                }
                //相机选择
            } else if (REQUEST_CODE_CAMERA == requestCode) {
                // A capture counts only if the file created by getUniqueFile exists.
                if (null == file || !file.exists()) {
                    ToastUtil.show(mContext, R.string.sgk_coursemake_getpic_error);
                } else {
                    returnImagePathes.clear();
                    returnImagePathes.add(file.getAbsolutePath());
                    if (null == returnImagePathes || returnImagePathes.size() == 0) {
                        ToastUtil.show(mContext, R.string.sgk_coursemake_getpic_error);
                    } else if (null != publishImgList&&realPublishImgList!=null) {
                        // Each camera path goes in at size-1, the slot before the marker, and the
                        // same path is also used as its own thumbnail.
                        for (int i = 0; i < returnImagePathes.size(); i++) {
                            //添加原始图片路径
                            publishImgList.add(publishImgList.size() - 1, returnImagePathes.get(i));
                            // The upload list has no marker, so the photo is appended at its end,
                            // matching the position it gets in publishImgList.
                            realPublishImgList.add(returnImagePathes.get(i));
                        }
                        adapterRefresh();
                    }
                }
            }else if(REQUEST_CODE_SGQ_IMAGE_IM==requestCode){
                //获取大图
                ArrayList<String> circle_imgList = data.getStringArrayListExtra("imageUrl");
                //获取缩略图
                ArrayList<String> circle_thumb_imgList = data.getStringArrayListExtra("thumbImageUrl");
                // The viewer returns the edited full-size and thumbnail lists; each one replaces
                // its local list only when present.
                if (circle_imgList!=null){
                    realPublishImgList.clear();
                    realPublishImgList.addAll(circle_imgList);
                }
                // The returned thumbnail list replaces the grid list, and adapterRefresh then
                // restores the marker and the count.
                if (circle_thumb_imgList!=null){
                    publishImgList.clear();
                    publishImgList.addAll(circle_thumb_imgList);
                    adapterRefresh();
                }
            }
        }

        // Called for every result, whether or not one of the branches above handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClickPic(int pos) {
        // Opens the picture viewer in edit mode at the tapped position, expecting edited lists
        // back under REQUEST_CODE_SGQ_IMAGE_IM.
        Intent intent1=new Intent(this, ActivitySgqShowIM.class);
        intent1.putExtra("index",pos);
        intent1.putStringArrayListExtra("imageUrl",realPublishImgList);
        // The thumbnail list is passed with its "ADD_PIC" marker still in it.
        intent1.putStringArrayListExtra("thumbImageUrl",publishImgList);
        intent1.putExtra("isCanEdit",true);
        ActivityHandover.startActivityForResult(this, intent1, REQUEST_CODE_SGQ_IMAGE_IM);
    }

    /**
     * 删除图片上传的本地缓存图片
     */
    private void deleteCacheImages(SgqPublishInfo sgqPublishInfo) {
        // Deletes only the listed paths that lie under the "circle" cache directory, where
        // getUniqueFile places camera captures; files outside it are kept.
        if (null != sgqPublishInfo.getSgq_pics() && sgqPublishInfo.getSgq_pics().size() > 0) {
            for (int i = 0; i < sgqPublishInfo.getSgq_pics().size(); i++) {
                String path = sgqPublishInfo.getSgq_pics().get(i);
                if (!TextUtils.isEmpty(path) && path.contains(StorageUtils.getIndividualCacheDirectory(mContext, "circle").getAbsolutePath())) {
                    File deleteFile = new File(sgqPublishInfo.getSgq_pics().get(i));
                    if (deleteFile.isFile()) {
                        deleteFile.delete();
                    }
                }
            }
        }

    }
    @Override
    protected void onRegisterReceiver() {
        //注册广播
        /**
         * 上传图片
         */
        IntentFilter uplodIntentFilter = new IntentFilter();
        // Matches the action checked in broadcastReceiver's onReceive.
        uplodIntentFilter.addAction("upload_circle_pic");
        registerReceiver(broadcastReceiver, uplodIntentFilter);
    }
    @Override
    protected void onUnRegisterReceiver() {
        // The receiver is a field that is never reassigned, so this check always passes.
        if (null != broadcastReceiver) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_layout_activity_publish_work;
    }

    @Override
    protected void onAdapterLayout() {

    }
}
