/*
 * Runs the screen for sending feedback or reporting a user: a text box capped at 100 characters
 * with a live remaining-count label, a contact field, and a horizontal strip of pictures that ends
 * in an "ADD_PIC" placeholder tile. publishImgList backs the adapter and may hold that
 * placeholder, while filtrationList rebuilds transmitImgList from it with the placeholder removed,
 * and that copy is what the picker, the viewer and the upload receive. On submit, the pictures are
 * compressed and uploaded on a worker thread, their URLs are turned into JSON, and the presenter
 * sends everything from the UI thread. onInitView must run before onInitData, because setPicUi and
 * adapterRefresh use the views and the adapter it prepares.
 */
package com.selbemex.crafter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.google.gson.Gson;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.activity.base.BaseSelectAlbumActivity;
import com.selbemex.crafter.activity.presenter.FeedbackPresenter;
import com.selbemex.crafter.activity.view.FeedbackView;
import com.selbemex.crafter.adapters.AdapterFeedback;
import com.selbemex.crafter.explorer.ExplorerActivity;
import com.selbemex.crafter.explorer.album.bean.ImageInfo;
import com.selbemex.crafter.explorer.utils.ExplorerManager;
import com.selbemex.crafter.ossupload.OssUploadUtil;
import com.selbemex.crafter.sgk_shop.interfaces.ShopAddPicCallBack;
import com.selbemex.crafter.sgq.activity.ActivitySgqShowIM;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.PackageUtil;
import com.selbemex.crafter.utils.PicUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.StorageUtils;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.LinHorViewDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActivityFeedback extends BaseActivity implements FeedbackView, ShopAddPicCallBack {
    private final int REQUEST_CODE_CAMERA = 1000;//拍照返回码
    private final int REQUEST_CODE_GALLERY = 1001;//从相册选择返回码
    private final int REQUEST_CODE_SGQ_CATE = 2000;//圈子选择分类
    private final int REQUEST_CODE_SGQ_IMAGE_IM = 2001;//查看大图页面
    private RecyclerView recyclerView;
    private EditText etContent, etContact;
    private TextView tvCommit;
    private TextView tvNum;
    private View viewLoading;
    private FeedbackPresenter presenter;
    private AdapterFeedback adapterFeedback;
    /**
     * Number of real pictures, not counting the placeholder, as last computed by adapterRefresh;
     * it is passed on when the album is opened.
     */
    private int publishImageCount;
    private String version;
    /**
     * JSON array of the uploaded picture URLs, or null when there are none; set on the upload
     * thread and read back on the UI thread.
     */
    private String strPics;
    protected File file;
    /**
     * Filled from the category selection result: keys go here and the matching values are joined
     * into cate_name.
     */
    private String cate_id[];
    private String cate_name = "";
    private String tempFileName = "tempFile";
    /**
     * List shown by the adapter; while it holds fewer than 10 entries, adapterRefresh keeps
     * "ADD_PIC" as its last entry.
     */
    private ArrayList<String> publishImgList = new ArrayList<>();
    private ArrayList<String> transmitImgList = new ArrayList<>();
    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
    /**
     * The context is cast to Activity, so callers must pass an Activity or the cast throws.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityFeedback.class);
        ActivityHandover.startActivity((Activity) context, intent);
    }
    @Override
    protected int getActivityLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onInitView() {
        presenter = new FeedbackPresenter();
        presenter.attachView(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_feedback_pics);
        etContent = (EditText) findViewById(R.id.et_feedback);
        etContact = (EditText) findViewById(R.id.et_contact_way);
        tvCommit = (TextView) findViewById(R.id.tv_commit_feedback);
        tvNum = (TextView) findViewById(R.id.tv_char_num);
        viewLoading = findViewById(R.id.view_loading);
        addFeedbackNumListener();
    }

    /**
     * 反馈监听数字
     */
    private void addFeedbackNumListener() {
        // Sets the starting label to the full allowance before any text is typed.
        tvNum.setText("100");
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Editing the Editable inside afterTextChanged calls this watcher again, so
                // pasting 105 characters first cuts the text back to 100, then the nested call
                // sees exactly 100, shows the toast and writes "0". For 37 characters the label
                // turns grey and reads 63.
                tvNum.setText("100");
                if (editable.length() > 100) {
                    editable.delete(100, editable.length());
                    tvNum.setText("0");
                    tvNum.setTextColor(getResources().getColor(R.color.sgk_text_EE554D));
                } else {
                    if (editable.length() == 100) {
                        ToastUtil.show(mContext, "不能超过100个字");
                        tvNum.setTextColor(getResources().getColor(R.color.sgk_text_EE554D));
                    } else {
                        tvNum.setTextColor(getResources().getColor(R.color.sgk_text_999999));
                    }
                    tvNum.setText("" + (100 - editable.length()));
                }
            }
        });
    }

    @Override
    protected void onInitData() {
        // Only an extra value of 1 switches the title, hint and button to the report wording; a
        // missing extra defaults to 0 and gives the feedback wording.
        int isreport = getIntent().getIntExtra("isreport", 0);
        if (isreport == 1) {
            ((TextView) findViewById(R.id.tv_top_title)).setText("举报用户");
            etContent.setHint("请具体描述一下举报原因");
            tvCommit.setText("提交");
        } else {
            ((TextView) findViewById(R.id.tv_top_title)).setText(R.string.sgk_self_service_feedback);
            etContent.setHint(getString(R.string.sgk_self_service_feedback_hint));
            tvCommit.setText(getString(R.string.sgk_commit_feedback));
        }
        // App version sent with every submission.
        version = PackageUtil.getVersion(this);
        // setPicUi has to come first, because adapterRefresh calls notifyDataSetChanged on
        // adapterFeedback without a null check.
        setPicUi();
        adapterRefresh();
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
    protected void onSetListener() {
        tvCommit.setOnClickListener(this);
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 提交反馈
     */
    public void commitFeedback() {
        // Rebuilds transmitImgList first so the upload matches what is currently shown.
        filtrationList();
        String content = etContent.getText().toString().trim();
        String agent = etContact.getText().toString().trim();
        // Blank or whitespace-only content stops here, before the loading view is shown or any
        // upload starts.
        if(TextUtil.isEmpty(content)){
            ToastUtil.show(mContext, "请填写反馈内容");
            return;
        }
        viewLoading.setVisibility(View.VISIBLE);
        String uid= SgkUserInfoUtil.query(mContext, "uid");
        // Compressing and uploading are synchronous, so they run off the UI thread; the feedback
        // is then sent from the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The upload runs on transmitImgList as filtered above. 17 is passed through
                // unchanged.
                ArrayList<String> imgUrl= OssUploadUtil.syncCompressPicAndUploadImages(mContext,uid,null,
                        System.currentTimeMillis(), 17,transmitImgList);
                // A null or empty result means the feedback is sent with no pictures.
                if (imgUrl != null && imgUrl.size() > 0) {
                    strPics = new Gson().toJson(imgUrl);
                } else {
                    strPics=null;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // onDestroy clears presenter, so if the screen closed during the upload,
                        // nothing is sent.
                        if (presenter != null) {
                            presenter.commitFeedbackSuccess(mContext, content, version, "android", agent, strPics,viewLoading);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit_feedback://提交反馈
                commitFeedback();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void commitFeedbackInfoSuccess() {
        // Reached through the presenter after a successful send; it closes the screen.
        ToastUtil.show(mContext, "反馈成功");
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onClickAddPic() {
        // The count passed on is the number of real pictures (the placeholder is excluded),
        // together with 6, the same limit filtrationList applies.
        filtrationList();
        int imgNum=0;
        if (transmitImgList != null&&transmitImgList.size()!=0) {
            imgNum=transmitImgList.size();
        }
        ExplorerActivity.launchActivityForResult(this, imgNum, 6);
    }

    @Override
    public void onClickPic(int p) {
        filtrationList();
        // p is an index into the adapter list. With the placeholder last and within the first six,
        // it matches the same position in transmitImgList, which is sent as both full and
        // thumbnail URLs. The viewer may edit the list and return it under
        // REQUEST_CODE_SGQ_IMAGE_IM.
        Intent intent=new Intent(this,ActivitySgqShowIM.class);
        intent.putExtra("index",p);
        intent.putStringArrayListExtra("imageUrl",transmitImgList);
        intent.putStringArrayListExtra("thumbImageUrl",transmitImgList);
        intent.putExtra("isCanEdit",true);
        ActivityHandover.startActivityForResult(this,intent,REQUEST_CODE_SGQ_IMAGE_IM);
    }

    @Override
    public void onDeletePic(int p) {
        // Indexes past the end are ignored. Removal works on the adapter's list, so the
        // placeholder is counted in the index.
        if (publishImgList != null && publishImgList.size() > 0 && publishImgList.size() > p) {
            publishImgList.remove(p);
            adapterFeedback.notifyDataSetChanged();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // Request code 102 starts a camera capture into a new cache file, and 101 opens the
            // album limited by publishImageCount.
            if (102 == requestCode) {
                PicUtil.getPicFromCamera((Activity) mContext, REQUEST_CODE_CAMERA, getUniqueFile());
            } else if (101 == requestCode) {
                PicUtil.openPhotoAlbum((Activity) mContext, publishImageCount, REQUEST_CODE_GALLERY);

            } else if (REQUEST_CODE_SGQ_CATE == requestCode) {
                // Example: a map of {a:"X", b:"Y"} gives cate_id [a, b] and cate_name "X、Y", in
                // whatever order the HashMap iterates. cate_name is reset first so earlier choices
                // don't pile up.
                final HashMap< String,String> selectMap= (HashMap<String, String>) data.getExtras().getSerializable("select_cates");
                if(null!=selectMap&&selectMap.size()>0){
                    cate_id=new String [selectMap.size()];
                    cate_id = selectMap.keySet().toArray(cate_id);
                    cate_name="";
                    String temp;
                    for (Map.Entry<String, String> entry : selectMap.entrySet()) {
                        temp=entry.getValue();
                        if(!TextUtils.isEmpty(cate_name)){
                            temp="、"+temp;
                        }
                        cate_name=cate_name+temp;
                    }
                }
            }else if(REQUEST_CODE_SGQ_IMAGE_IM == requestCode){
                // The viewer's returned list replaces both lists, and adapterRefresh then appends
                // the placeholder again.
                ArrayList<String> tempStr = data.getStringArrayListExtra("thumbImageUrl");

                if(tempStr!=null){
                    transmitImgList.clear();
                    transmitImgList.addAll(tempStr);
                }
                if(tempStr!=null){
                    publishImgList.clear();
                    publishImgList.addAll(tempStr);
                    adapterRefresh();
                }
            }
        }else if(data!=null&&requestCode== BaseSelectAlbumActivity.REQUEST_SELECT_ALBUM && resultCode==BaseSelectAlbumActivity.RESULT_SELECT_ALBUM){
            ArrayList<ImageInfo> result = ExplorerManager.getImageListByResultIntent(data);
            if(adapterFeedback!=null&&this.publishImgList!=null&&result!=null&&result.size()>0){
                for (int i = 0; i < result.size(); i++) {
                    // New paths go in front of a trailing placeholder, so [a, ADD_PIC] plus [b, c]
                    // becomes [a, b, c, ADD_PIC]. No limit is applied here; filtrationList
                    // truncates later.
                    if(this.publishImgList.size()>0&&"ADD_PIC".equals(this.publishImgList.get(this.publishImgList.size()-1))){
                        this.publishImgList.add(this.publishImgList.size()-1,result.get(i).path);
                    }else{
                        this.publishImgList.add(result.get(i).path);
                    }
                }
                adapterRefresh();
            }
        }
    }

    /**
     * 过滤掉添加图片占位项
     */
    public void filtrationList(){
        if(null!=publishImgList){
            transmitImgList.clear();
            for (int i = 0; i < publishImgList.size(); i++) {
                // Only indexes 0 to 5 are looked at, so [a..g, ADD_PIC] yields a to f, and [a, b,
                // ADD_PIC] yields a and b.
                if(i>5){
                    break;
                }
                if(!publishImgList.get(i).equals("ADD_PIC")){
                    transmitImgList.add(publishImgList.get(i));
                }
            }
        }
    }

    /**
     * 生产临时文件名
     */
    private File getUniqueFile() {
        // The timestamp gives each capture a new name in the "comment" cache directory, and the
        // file is kept in the field for later use.
        tempFileName = "sgk_feedback_" + System.currentTimeMillis();
        file = new File(StorageUtils.getIndividualCacheDirectory(mContext, "comment"), tempFileName);
        return file;
    }
    private void adapterRefresh (){
        // Examples: an empty list becomes [ADD_PIC] with a count of 0, and [a, b] becomes [a, b,
        // ADD_PIC] with a count of 2. At 10 or more entries the list and count are left as they
        // are, but the adapter is still told to redraw.
        if(null!=publishImgList&&publishImgList.size()<10){
            int size = publishImgList.size();
            if(size ==0){
                publishImageCount = 0;
                publishImgList.add("ADD_PIC");
            }else{
                if( "ADD_PIC".equals(publishImgList.get(size-1))){
                    publishImageCount = publishImgList.size()-1;
                }else{
                    publishImageCount = publishImgList.size();
                    publishImgList.add("ADD_PIC");
                }
            }
        }
        adapterFeedback.notifyDataSetChanged();
    }
    private void setPicUi(){

        // The adapter is built over publishImgList, and the rest of the class changes that list
        // directly and then calls notifyDataSetChanged. Registering this activity gives it the
        // add, view and delete callbacks.
        adapterFeedback = new AdapterFeedback(mContext, publishImgList);
        adapterFeedback.setPublishCB(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LinHorViewDecoration(
                getResources().getDimensionPixelSize(R.dimen.dimen_5),
                getResources().getDimensionPixelSize(R.dimen.dimen_5)));
        recyclerView.setAdapter(adapterFeedback);
    }
}
