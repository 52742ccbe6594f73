/*
 * Lets the user write a long article as an ordered list of title, text and image items, then
 * publish it or save it as a draft. onInitData seeds a title item and one empty text item, and
 * getEditableLongPaper then asks the server for an editable copy: type "edit" when an article_id
 * was passed in, "draft" otherwise. When that load succeeds, dataList is rebuilt so that each
 * image sits between text items. Picked or photographed images are compressed on a worker thread
 * into tempImagesSelect and spliced into the list through the handler. Sending runs as a chain:
 * checks and building uploadList in handleLocalDataStayUpload, the sensitive-word check (publish
 * only), upLoadImagesToOss, and finally the post in upLoadPublishOrSaveDrafts, with a popup
 * showing each step.
 */
package com.selbemex.crafter.sgq.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.zenneno.load.network.base.BaseResponse;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.ossupload.OssUploadUtil;
import com.selbemex.crafter.sgq.adapter.AdapterLongPaperPublish;
import com.selbemex.crafter.sgq.bean.BeanPaperBase;
import com.selbemex.crafter.sgq.bean.BeanPaperData;
import com.selbemex.crafter.sgq.bean.BeanPaperItem;
import com.selbemex.crafter.sgq.interf.OnClickEnterListener;
import com.selbemex.crafter.sgq.services.ArticleSynClearService;
import com.selbemex.crafter.tabmy.service.BadgeIntentService;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.FileUtils;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.PicUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.UploadImageCompressUtil;
import com.selbemex.crafter.widgets.RelativeLayoutKeyboardListener;
import com.selbemex.photoaibum.entities.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 描述:圈子发布美篇功能
 */
public class ActivityLongPaperPublish extends BaseActivity implements OnClickEnterListener {
    // UI
    private TextView tvTopTitle;
    private ImageView ivLeftBack;
    private TextView tvRightButtonRed;
    private RecyclerView rvRecyclerView;
    /**
     * Root layout that reports the soft keyboard going up or down; onSetListener uses it to switch
     * the keyboard toggle icon and to auto-focus the title.
     */
    private RelativeLayoutKeyboardListener viewParentLayout;
    /**
     * mTransparentView is a mask shown when the editable article cannot be loaded; tapping it
     * focuses the first text item. mProgressView covers the list while picked images are being
     * compressed.
     */
    private View mTransparentView, mProgressView;
    private TextView mProgressText;
    //发布布局图标
    private ToggleButton buttonKeyboard;
    private ImageView buttonCamera;
    private ImageView buttonPicture;
    //圈子相关
    private TextView selectCircle, selectCate_1, selectCate_2;
    // 数据
    String[] cate_id;
    /**
     * A non-empty value marks an event article: publishing then needs at least one image, the
     * value is sent as c_id, and a successful new post broadcasts a refresh of the event list.
     */
    String event_id = "";
    String article_id = "";
    /**
     * Sent as "type" when loading the article. The value "edit" changes the back-press dialog and
     * stops the article page from opening after a successful save.
     */
    String editableType = "draft";
    /**
     * Sent as "status" in the final post. "1" publishes, which runs the local checks and the
     * sensitive-word step first; "2" saves a draft and skips both.
     */
    String publishOrSaveDrafts = "1";
    final String UPLOAD_TYPE_DRAFT = "2";
    final String UPLOAD_TYPE_PUBLIS = "1";
    final String GET_EDITABLE_TYPE_EDIT = "edit";
    final String GET_EDITABLE_TYPE_DRAFT = "draft";
    /**
     * Index 0 is the title item and index 1 is read as the first text item by several checks, so
     * the list is seeded and rebuilt with the title first and at least one text item after it.
     */
    private List<BeanPaperItem> dataList;//解析的数据集合
    /**
     * Filled by handleLocalDataStayUpload with the non-empty text items and all image items in
     * list order; it is serialized to JSON as the article content.
     */
    private List<BeanPaperItem> uploadList;//上传 实际数据集合
    /**
     * Remote object names of images still to upload, paired by index with upLoadLocalPaths;
     * upLoadImagesToOss only runs the upload when both lists have the same size.
     */
    ArrayList<String> upLoadOssPaths = new ArrayList<>();
    ArrayList<String> upLoadLocalPaths = new ArrayList<>();
    private AdapterLongPaperPublish mAdapter;
    /**
     * Written on the compression thread and read on the main thread once SELECT_IMAGE_UPDATE_RV
     * arrives; each picked image adds two entries (image, then empty text).
     */
    List<BeanPaperItem> tempImagesSelect = new ArrayList<>();
    /**
     * Raw local paths from the gallery or camera, cleared before each new selection and passed to
     * compression.
     */
    ArrayList<String> resultImagesSelect = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    //requestCode
    private final int REQUEST_CODE_CAMERA = 1000, REQUEST_CODE_GALLERY = 1001, REQUEST_CODE_SGQ_CATE = 2000;
    //message
    private final int SELECT_IMAGE_UPDATE_RV = 3001, SELECT_IMAGE_ERROR = 3004;
    /**
     * Focused adapter position captured when compression starts; it decides where the new images
     * are inserted.
     */
    int onFocusPosition;
    /**
     * Number of images in the current upload batch. The upload result must match it, and the
     * progress receiver compares the reported index with it to detect completion.
     */
    int upLoadOssSize;
    //弹窗布局
    LinearLayout uploadAccomplish, stepContent, stepImage, stepTest;
    TextView popUploadSuccess, popUploadTitle, uploadContent, uploadImage, uploadTest;
    ImageView progressContent, progressImage, progressTest;
    /**
     * Camera output file. It is kept in a field because the capture result arrives later in
     * onActivityResult, which checks that the file exists.
     */
    File tempFile;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_long_paper_publish;
    }

    @Override
    protected void onInitView() {
        mProgressView = findViewById(R.id.view_progress);
        mProgressText = findViewById(R.id.tv_progress);
        mTransparentView = findViewById(R.id.view_transparent);

        tvTopTitle = findViewById(R.id.tv_top_title);
        ivLeftBack = findViewById(R.id.iv_left_back);
        tvRightButtonRed = findViewById(R.id.tv_right_button_red);
        // The red right-hand button is the publish button; see onClick.
        tvRightButtonRed.setVisibility(View.VISIBLE);
        tvTopTitle.setText("发布文章");
        //圈子
        selectCircle = findViewById(R.id.tv_select_circle);
        selectCate_1 = findViewById(R.id.tv_selected_cate1);
        selectCate_2 = findViewById(R.id.tv_selected_cate2);
        //底部功能按钮
        buttonKeyboard = findViewById(R.id.rb_button_keyboard);
        buttonCamera = findViewById(R.id.iv_button_camera);
        buttonPicture = findViewById(R.id.iv_button_picture);
        //列表
        viewParentLayout = findViewById(R.id.rl_layout_enable_listener);
        rvRecyclerView = findViewById(R.id.rv_recycler_view);
        //列表底部留出内边距
        rvRecyclerView.setPadding(0, 0, 0, 5);
    }


    @Override
    protected void onInitData() {
        dataList = new ArrayList<>();
        uploadList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(mContext);
        mAdapter = new AdapterLongPaperPublish(mContext, dataList, this);
        rvRecyclerView.setLayoutManager(layoutManager);
        rvRecyclerView.setAdapter(mAdapter);

        // Either extra may be missing, which gives null; later checks use TextUtils.isEmpty, which
        // treats null like an empty string.
        event_id = getIntent().getStringExtra("event_id");
        article_id = getIntent().getStringExtra("article_id");
        // An incoming article_id switches the load request and the back-press dialog to edit mode.
        if (!TextUtils.isEmpty(article_id)) {
            editableType = GET_EDITABLE_TYPE_EDIT;
        }
        //item1:标题
        BeanPaperItem item1 = new BeanPaperItem();
        // Seed items: title at index 0 and one empty text item at index 1, so the adapter has
        // something to edit before the server responds.
        item1.type = "title";
        item1.title = "";
        dataList.add(item1);
        //item2:内容
        BeanPaperItem item2 = new BeanPaperItem();
        item2.type = "characters";
        item2.data = "";
        dataList.add(item2);
        mAdapter.notifyDataSetChanged();

        // On success this replaces the seeded items; on failure they stay and the transparent mask
        // is shown.
        getEditableLongPaper();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_back:
                onBackPressed();
                break;
            case R.id.tv_right_button_red:
                // The red button always publishes; saving a draft is reached only from the
                // back-press dialog.
                publishOrSaveDrafts = UPLOAD_TYPE_PUBLIS;
                handleLocalDataStayUpload();
                break;
            case R.id.tv_select_circle:
            case R.id.tv_selected_cate1:
            case R.id.tv_selected_cate2:
                Intent intent = new Intent(mContext, ActivitySgqSelectPublishNew.class);
                intent.putExtra("isSelectSingle", true);
                // The current selection is passed to the picker only if one exists; the picker's
                // result comes back under REQUEST_CODE_SGQ_CATE.
                if (cate_id != null) {
                    intent.putExtra("publish_selected_id", cate_id);
                }
                ActivityHandover.startActivityForResult((Activity) mContext, intent, REQUEST_CODE_SGQ_CATE);
                mTransparentView.setVisibility(View.GONE);
                break;
            case R.id.iv_button_camera:
                //拍照
                String temPath = "sgkLongPaper_" + System.currentTimeMillis();
                tempFile = FileUtils.getUniqueFile(mContext, "circle", temPath);
                PicUtil.getPicFromCamera((Activity) mContext, REQUEST_CODE_CAMERA, tempFile);
                mTransparentView.setVisibility(View.GONE);
                break;
            case R.id.iv_button_picture:
                //相册
                PicUtil.openPhotoAlbumShowIndex((Activity) mContext, 0, REQUEST_CODE_GALLERY);
                mTransparentView.setVisibility(View.GONE);
                break;
            // Tapping the toggle only hides the mask here; showing and hiding the keyboard is done
            // by the checked-change listener set in onSetListener.
            case R.id.rb_button_keyboard:
                mTransparentView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onSetListener() {
        ivLeftBack.setOnClickListener(this);
        tvRightButtonRed.setOnClickListener(this);
        selectCircle.setOnClickListener(this);
        selectCate_1.setOnClickListener(this);
        selectCate_2.setOnClickListener(this);
        buttonCamera.setOnClickListener(this);
        buttonPicture.setOnClickListener(this);
        buttonKeyboard.setOnClickListener(this);
        //监听软键盘弹起或者降下
        viewParentLayout.setOnSoftKeyboardChangedListener(new RelativeLayoutKeyboardListener.OnSoftKeyboardChangedListener() {
            @Override
            public void onSoftKeyboardUp() {
                mTransparentView.setVisibility(View.GONE);
                buttonKeyboard.setBackgroundResource(R.drawable.sgk_soft_keyboard_status_open);
                // The title is auto-focused only while the article is still in its seeded two-item
                // state, both title and first text are empty, and the adapter allows the title to
                // take focus.
                if (dataList.size() < 3 && mAdapter.titleCanRequestFocus() && TextUtils.isEmpty(dataList.get(0).title) && TextUtils.isEmpty(dataList.get(1).data))
                    mAdapter.titleRequestFocus();
            }

            @Override
            public void onSoftKeyboardDown() {
                buttonKeyboard.setBackgroundResource(R.drawable.sgk_soft_keyboard_status_close);
            }

            @Override
            public void onmLayout(boolean _changed, int _l, int _t, int _r, int _b) {
            }
        });
        //监听开关软键盘
        buttonKeyboard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The toggle's checked state drives the keyboard: checked shows it, unchecked
                // collapses it using the toggle as the anchor view.
                if (isChecked) {
                    InputManagerUtil.showSoftInputMethod(mContext);
                } else {
                    InputManagerUtil.collapseSoftInputMethod(mContext, buttonKeyboard);
                }
            }
        });
        //点击透明遮罩:聚焦第一段文字并弹出软键盘
        mTransparentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 1 is the first text item below the title; rebinding it lets the adapter
                // apply the new focus before the keyboard opens.
                mAdapter.setOnFocusPosition(1);
                mAdapter.notifyItemChanged(1);
                mTransparentView.setVisibility(View.GONE);
                InputManagerUtil.showSoftInputMethod(mContext);
            }
        });

    }

    /**
     * Called by the adapter after Enter has split a line, so the list follows the focused item.
     */
    @Override
    public void OnClickEnter(int position) {
        //当输入回车已自动换行后 recyclerView 定位到焦点所在位置
        rvRecyclerView.smoothScrollToPosition(position);
    }

    @Override
    protected void onReceiveHandlerMsg(Message msg) {
        // The compression thread can finish after the user has left; no list or view changes are
        // made once the activity is finishing.
        if (!isFinishing()) {
            switch (msg.what) {
                case SELECT_IMAGE_UPDATE_RV:
                    //选择图片成功 加载adapter
                    if (onFocusPosition != 0) {
                        int addPosition = onFocusPosition + 1;
                        if (addPosition <= dataList.size()) {
                            dataList.addAll((onFocusPosition + 1), tempImagesSelect);
                        } else {
                            dataList.addAll(tempImagesSelect);
                        }
                    } else {
                        dataList.addAll(tempImagesSelect);
                    }
                    // Focus moves to the last item of the list after any insert.
                    mAdapter.setOnFocusPosition(dataList.size() - 1);
                    mAdapter.notifyItemRangeInserted(onFocusPosition, tempImagesSelect.size());
                    mAdapter.notifyItemRangeChanged(onFocusPosition, dataList.size());
                    break;
                case SELECT_IMAGE_ERROR:
                    ToastUtil.show(mContext, R.string.sgk_coursemake_getpic_error);
                    break;
            }
            // The progress cover is hidden after both success and error messages.
            mProgressView.setVisibility(View.GONE);
        }
    }

    /**
     * Compresses resultImagesSelect off the main thread, builds image and text pairs in
     * tempImagesSelect, and reports back through handler messages that onReceiveHandlerMsg
     * consumes.
     */
    private void adapterRefresh() {
        mProgressText.setText("操作进行中...");
        mProgressView.setVisibility(View.VISIBLE);
        // Focus is read now, on the main thread, before the list can change.
        onFocusPosition = mAdapter.getOnFocusPosition();
        // An empty selection, for example a gallery result without the path list, goes straight to
        // the error message.
        if (resultImagesSelect != null && resultImagesSelect.size() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //压缩图片
                    List<String> imagePaths = UploadImageCompressUtil.syncCompressImages(mContext, resultImagesSelect, 1);
                    // A partial result rejects the whole batch: the compressed count must equal
                    // the number of selected paths.
                    if (imagePaths != null && imagePaths.size() == resultImagesSelect.size()) {
                        ArrayList<String> addPath = new ArrayList<>();
                        addPath.addAll(imagePaths);
                        tempImagesSelect.clear();
                        for (int i = 0; i < addPath.size(); i++) {
                            int[] ints = PicUtil.getImageWidthHeight(addPath.get(i));
                            BeanPaperItem pictureItem = new BeanPaperItem();
                            pictureItem.type = "img";
                            pictureItem.imagePath = addPath.get(i);
                            // Width and height are filled only when exactly two values come back;
                            // otherwise they stay unset on the item.
                            if (ints.length == 2) {
                                pictureItem.width = ints[0] + "";
                                pictureItem.height = ints[1] + "";
                            }

                            // Each image is followed by an empty text item so there is a place to
                            // type after it; n images produce 2n items.
                            BeanPaperItem textItem = new BeanPaperItem();
                            textItem.type = "characters";
                            textItem.data = "";

                            tempImagesSelect.add(pictureItem);
                            tempImagesSelect.add(textItem);
                        }
                        handler.sendEmptyMessage(SELECT_IMAGE_UPDATE_RV);
                    } else {
                        handler.sendEmptyMessage(SELECT_IMAGE_ERROR);
                    }
                }
            }).start();
        } else {
            handler.sendEmptyMessage(SELECT_IMAGE_ERROR);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or camera changes nothing.
        if (resultCode == RESULT_OK) {
            // A cancelled picker or camera skips all branches but still reaches
            // super.onActivityResult.
            if (REQUEST_CODE_GALLERY == requestCode) {
                if (FileUtils.checkIntentDataNull(data, mContext)) {
                    // A null list leaves resultImagesSelect empty, so adapterRefresh ends in the
                    // error toast.
                    ArrayList<PhotoItem> itemLists = (ArrayList<PhotoItem>) data.getSerializableExtra("coursemake_imagePathes");
                    resultImagesSelect.clear();
                    if (itemLists != null) {
                        for (PhotoItem itemList : itemLists) {
                            resultImagesSelect.add(itemList.getPath());
                        }
                    }
                    adapterRefresh();
                }
            } else if (REQUEST_CODE_CAMERA == requestCode) {
                //拍照
                if (tempFile != null && tempFile.exists()) {
                    resultImagesSelect.clear();
                    resultImagesSelect.add(tempFile.getAbsolutePath());
                    adapterRefresh();
                } else {
                    ToastUtil.show(mContext, R.string.sgk_coursemake_getpic_error);
                }
            } else if (101 == requestCode) {
                PicUtil.openPhotoAlbumShowIndex((Activity) mContext, 0, REQUEST_CODE_GALLERY);
            } else if (102 == requestCode) {
                //拍照
                String temPath = "sgkLongPaper_" + System.currentTimeMillis();
                tempFile = FileUtils.getUniqueFile(mContext, "circle", temPath);
                PicUtil.getPicFromCamera((Activity) mContext, REQUEST_CODE_CAMERA, tempFile);
            } else if (REQUEST_CODE_SGQ_CATE == requestCode) {
                Bundle bundle = data.getExtras();
                Map<String, String> select_cate = (HashMap<String, String>) bundle.getSerializable("select_cates");
                if (select_cate != null && select_cate.size() > 0) {
                    int size = select_cate.size();
                    // Map keys become the ids sent as cate_id and map values are the names shown;
                    // both arrays are read from the same map, so index i refers to the same entry.
                    // Only the first two names get a label.
                    cate_id = new String[size];
                    Object[] keys = select_cate.keySet().toArray();
                    for (int i = 0; i < size; i++) {
                        cate_id[i] = (String) keys[i];
                    }
                    selectCircle.setVisibility(View.GONE);
                    selectCate_1.setVisibility(View.GONE);
                    selectCate_2.setVisibility(View.GONE);
                    Object[] values = select_cate.values().toArray();
                    for (int j = 0; j < size; j++) {
                        switch (j) {
                            case 0:
                                selectCate_1.setText((String) values[j]);
                                selectCate_1.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                selectCate_2.setText((String) values[j]);
                                selectCate_2.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                } else {
                    // An empty or missing selection restores the "select circle" prompt and clears
                    // cate_id, so publishing is blocked until a new choice is made.
                    selectCircle.setVisibility(View.VISIBLE);
                    selectCate_1.setVisibility(View.GONE);
                    selectCate_2.setVisibility(View.GONE);
                    cate_id = null;
                }
            }
        }
        // The superclass receives every result, including cancelled ones and codes not handled
        // here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the server copy of the article for editing. With no article_id the request still goes
     * out with type "draft", and any draft the server returns is loaded in the same way.
     */
    private void getEditableLongPaper() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("article_id", article_id);
        requestParams.put("type", editableType);
        requestParams.put("c_id", event_id);
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.ARTICLE_EDIT_GET, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BeanPaperBase bean = JsonParseUtil.parseBean(responseString, BeanPaperBase.class);
                if (bean != null) {
                    // Only a parsed response with status 200 and data replaces the list; anything
                    // else shows the mask and keeps the seeded items.
                    if (bean.getData() != null && bean.getStatus() == 200) {
                        BeanPaperData data = bean.getData();
                        // The server's article_id is kept, so a later publish or draft save sends
                        // it and updates that article.
                        article_id = data.article_id;
                        if (data.cate != null && data.cate.size() > 0) {
                            selectCircle.setVisibility(View.GONE);
                            selectCate_1.setVisibility(View.GONE);
                            selectCate_2.setVisibility(View.GONE);

                            // The server's categories become the current selection; only the first
                            // two names are shown, but every id goes into cate_id.
                            cate_id = new String[data.cate.size()];
                            for (int j = 0; j < data.cate.size(); j++) {
                                cate_id[j] = data.cate.get(j).getCate_id();
                                switch (j) {
                                    case 0:
                                        selectCate_1.setText(data.cate.get(j).getCate_name());
                                        selectCate_1.setVisibility(View.VISIBLE);
                                        break;
                                    case 1:
                                        selectCate_2.setText(data.cate.get(j).getCate_name());
                                        selectCate_2.setVisibility(View.VISIBLE);
                                        break;
                                }
                            }
                        }
                        // The seeded items are dropped here, and the title is re-added first so
                        // index 0 stays the title.
                        dataList.clear();
                        //item1:标题
                        BeanPaperItem titleItem = new BeanPaperItem();
                        titleItem.type = "title";
                        titleItem.title = data.title;
                        dataList.add(titleItem);
                        //item2:内容
                        if (data.content != null && data.content.size() > 0) {
                            int size = data.content.size();
                            for (int j = 0; j < size; j++) {
                                BeanPaperItem dataItem = data.content.get(j);
                                if (dataItem != null) {
                                    // Only "img" and "characters" items are kept; other types are
                                    // left out of the list.
                                    switch (dataItem.type) {
                                        case "img":
                                            //图片位于开头时,在前面补一条空文字
                                            if (j == 0) {
                                                BeanPaperItem textItem = new BeanPaperItem();
                                                textItem.type = "characters";
                                                textItem.data = "";
                                                dataList.add(textItem);
                                            }
                                            // item.data keeps the server-side name and imageUrl is
                                            // used for display; because data is non-empty,
                                            // handleLocalDataStayUpload will not queue this image
                                            // for upload again.
                                            dataItem.imageUrl = data.pic_url + dataItem.data;
                                            dataList.add(dataItem);

                                            // Example: content [img, img, characters] becomes
                                            // [title, empty, img0, empty, img1, characters]. The
                                            // first image gets padding on both sides, and the
                                            // second needs none after it because text follows.
                                            int index = j + 1;
                                            //图片是最后一项或后面不是文字时,在后面补一条空文字
                                            if (index == size
                                                    || (index < size && !"characters".equals(data.content.get(index).type))) {
                                                BeanPaperItem textItem = new BeanPaperItem();
                                                textItem.type = "characters";
                                                textItem.data = "";
                                                dataList.add(textItem);
                                            }
                                            break;
                                        case "characters":
                                            dataList.add(dataItem);
                                            break;
                                    }
                                }
                            }
                            //默认焦点放在最后一项
                            mAdapter.setOnFocusPosition(dataList.size() - 1);
                        } else {
                            //数据为空
                            BeanPaperItem textItem = new BeanPaperItem();
                            textItem.type = "characters";
                            textItem.data = "";
                            dataList.add(textItem);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        //发生错误：不能正常编辑此文章数据
                        mTransparentView.setVisibility(View.VISIBLE);
                    }
                } else {
                    //发生错误：不能正常编辑此文章数据
                    mTransparentView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                //请求失败时显示透明遮罩
                mTransparentView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Validates the article (publish only), opens the step popup, builds uploadList and the image
     * upload queue, then starts the chain: sensitive-word check for publishing, image upload for
     * drafts.
     */
    public void handleLocalDataStayUpload() {
        if (UPLOAD_TYPE_PUBLIS.equals(publishOrSaveDrafts)) {
            // Checks run in order and stop at the first failure with a toast: title, at least one
            // image for event articles, content, and circle. Drafts skip all of them.
            if (TextUtils.isEmpty(dataList.get(0).title)) {
                ToastUtil.show(mContext, "请填写标题!");
                return;
            }

            if (!TextUtils.isEmpty(event_id)) {
                //活动文章至少需要一张图片
                boolean hasImg = false;
                for (int i = 0; i < dataList.size(); i++) {
                    BeanPaperItem beanPaperItem = dataList.get(i);
                    if (beanPaperItem != null && !TextUtils.isEmpty(beanPaperItem.type)) {
                        switch (beanPaperItem.type) {
                            case "img":
                                hasImg = true;
                                break;
                        }
                    }
                    if (hasImg) {
                        break;
                    }
                }
                if (!hasImg) {
                    ToastUtil.show(mContext, "请至少添加一张图片!");
                    return;
                }
            }

            // Content counts as missing only in the two-item state with empty text; a list of
            // three or more items passes this check.
            if (dataList.size() < 3 && TextUtils.isEmpty(dataList.get(1).data)) {
                ToastUtil.show(mContext, "请填写内容!");
                return;
            }

            if (cate_id == null || cate_id.length == 0) {
                ToastUtil.show(mContext, "请选择圈子!");
                return;
            }

        }

        // The popup is inflated again on each call and the step view fields are re-pointed to the
        // new views, which the later steps then update.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.sgk_layout_pop_long_paper_upload, null);
        uploadAccomplish = inflate.findViewById(R.id.ll_upload_accomplish);
        popUploadSuccess = inflate.findViewById(R.id.tv_upload_success);
        popUploadTitle = inflate.findViewById(R.id.tv_upload_title);
        stepContent = inflate.findViewById(R.id.ll_step_content);
        stepImage = inflate.findViewById(R.id.ll_step_image);
        stepTest = inflate.findViewById(R.id.ll_step_test);
        uploadContent = inflate.findViewById(R.id.tv_step_upload_content);
        uploadImage = inflate.findViewById(R.id.tv_step_upload_image);
        uploadTest = inflate.findViewById(R.id.tv_step_upload_test);
        progressContent = inflate.findViewById(R.id.iv_progress_content);
        progressImage = inflate.findViewById(R.id.iv_progress_image);
        progressTest = inflate.findViewById(R.id.iv_progress_test);

        // One Animation instance drives all three spinners; each step stops its own spinner with
        // clearAnimation when it finishes.
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_rotate_progress);
        anim.setInterpolator(new LinearInterpolator());
        progressTest.startAnimation(anim);
        progressImage.startAnimation(anim);
        progressContent.startAnimation(anim);

        AlertPopupWindowUtil.showAlertLongPaperUpload(this, inflate);

        // uploadList is rebuilt from dataList on each attempt so it follows the current order of
        // items.
        uploadList.clear();
        long addTime = System.currentTimeMillis();
        // Remote prefix is longPaper/<userId>/<yyyyMM>/<millis>_ and each new image adds its list
        // index as four digits, for example index 3 gives ..._0003.jpg.
        String remoteJsonPath = "longPaper/" + SgkUserInfoUtil.getUserId(mContext) + "/" + DateFormat.format("yyyyMM", addTime) + "/" + addTime + "_";
        StringBuffer fullWords = new StringBuffer();//用于检测敏感词汇

        for (int i = 0; i < dataList.size(); i++) {
            BeanPaperItem item = dataList.get(i);
            if (item != null && !TextUtils.isEmpty(item.type)) {
                switch (item.type) {
                    case "title":
                        fullWords.append(item.data);
                        break;
                    case "characters":
                        // Empty text items are left out of both the upload and the word check.
                        if (!TextUtils.isEmpty(item.data)) {
                            //文字不为空,加入数据集&&敏感词集合
                            fullWords.append(item.data);
                            uploadList.add(item);
                        }
                        break;
                    case "img":
                        // An image whose data is empty exists only locally. It gets a remote name
                        // written into the dataList item itself and is queued for upload. Images
                        // loaded from the server already have data and are sent as they are.
                        if (TextUtils.isEmpty(item.data)) {
                            // The image step is set INVISIBLE here and made VISIBLE in
                            // upLoadImagesToOss when an upload actually starts.
                            stepImage.setVisibility(View.INVISIBLE);
                            item.data = remoteJsonPath + String.format("%04d", i) + ".jpg";
                            upLoadLocalPaths.add(item.imagePath);//待上传的图片本地path
                            upLoadOssPaths.add(item.data);//待上传的图片远程path
                        }
                        uploadList.add(item);
                        break;
                }
            }
        }

        // Publishing goes through the sensitive-word check first; a draft goes straight to the
        // image upload.
        if (UPLOAD_TYPE_PUBLIS.equals(publishOrSaveDrafts)) {
            popUploadSuccess.setText("发布成功");
            popUploadTitle.setText("发布中");
            upLoadSensitiveWordDetection(fullWords.toString());
        } else {
            popUploadSuccess.setText("保存成功");
            popUploadTitle.setText("保存中");
            upLoadImagesToOss();
        }
    }

    /**
     * Posts all collected text for checking. Status 200 marks the step done and continues to
     * upLoadImagesToOss; a network failure closes the popup with a toast.
     */
    public void upLoadSensitiveWordDetection(String fullWords) {
        stepTest.setVisibility(View.VISIBLE);
        RequestParams requestParams = new RequestParams();
        requestParams.put("content", fullWords);
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.ARTICLE_TEST_WORD, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BaseResponse response = JsonParseUtil.parseBean(responseString, BaseResponse.class);
                if (response != null) {
                    if (response.getStatus() == 200) {
                        progressTest.clearAnimation();
                        progressTest.setImageResource(R.drawable.sgk_icon_accomplish_small);
                        uploadTest.setText("敏感词检测完成");
                        upLoadImagesToOss();//继续完成任务
                    } else if (!TextUtils.isEmpty(response.getInfo())) {
                        AlertPopupWindowUtil.closeShowAlert();
                        ToastUtil.show(mContext, response.getInfo());
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                AlertPopupWindowUtil.closeShowAlert();
                ToastUtil.show(mContext, "网络异常,请稍后重试");
            }
        });
    }

    /**
     * Uploads the queued local images when both queues are non-empty and of equal size, then calls
     * upLoadPublishOrSaveDrafts on the main thread. An empty queue skips straight to that call.
     */
    public void upLoadImagesToOss() {
        if (upLoadLocalPaths != null && upLoadLocalPaths.size() > 0) {
            if (upLoadOssPaths != null && upLoadOssPaths.size() > 0) {
                if (upLoadLocalPaths.size() == upLoadOssPaths.size()) {
                    uploadImage.setText("开始上传图片");
                    stepImage.setVisibility(View.VISIBLE);
                    // Set before the upload starts so the progress receiver can show index/total
                    // and spot the last image.
                    upLoadOssSize = upLoadOssPaths.size();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Blocking upload, hence the worker thread; the returned list must
                            // contain one entry per queued image, or the whole step counts as
                            // failed.
                            ArrayList<String> upLoadImageOssPaths = OssUploadUtil.syncUploadImages(mContext, 9, upLoadLocalPaths, upLoadOssPaths);
                            if (upLoadImageOssPaths != null && upLoadImageOssPaths.size() == upLoadOssSize) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // onDestroy nulls both lists, so this stops the chain if
                                        // the activity was destroyed during the upload.
                                        if (upLoadLocalPaths == null || upLoadOssPaths == null) return;
                                        // Clearing the queues after success keeps a later save
                                        // from uploading the same images again.
                                        upLoadLocalPaths.clear();
                                        upLoadOssPaths.clear();
                                        upLoadPublishOrSaveDrafts();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertPopupWindowUtil.closeShowAlert();
                                        ToastUtil.show(mContext, "图片上传失败");
                                    }
                                });
                            }
                        }
                    }).start();
                }
            } else {
                upLoadPublishOrSaveDrafts();
            }
        } else {
            upLoadPublishOrSaveDrafts();
        }

    }

    /**
     * Final post: uploadList as JSON content, the title from index 0, the selected circle ids and
     * the publish-or-draft status, plus article_id and c_id when present.
     */
    public void upLoadPublishOrSaveDrafts() {
        stepContent.setVisibility(View.VISIBLE);
        String json = JsonParseUtil.getArrayJson(uploadList);
        RequestParams requestParams = new RequestParams();
        requestParams.put("content", json);
        requestParams.put("title", dataList.get(0).title);
        requestParams.put("cate_id", cate_id);
        requestParams.put("status", publishOrSaveDrafts);
        // article_id comes from the intent or from the server's copy, so saving an existing
        // article or draft updates it.
        if (!TextUtils.isEmpty(article_id)) {
            requestParams.put("article_id", article_id);
        }
        if (!TextUtils.isEmpty(event_id)) {
            requestParams.put("c_id", event_id);
        }
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.ARTICLE_PUBLISH, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BeanPaperBase base = JsonParseUtil.parseBean(responseString, BeanPaperBase.class);
                if (base != null) {
                    // Only status 200 and the listed error codes close the popup; error codes show
                    // either the server's message or a fixed prompt.
                    switch (base.getStatus()) {
                        case 200:
                            //等待2秒后关闭弹窗并退出页面
                            BadgeIntentService.startActionPop(mContext, "5");
                            uploadAccomplish.setVisibility(View.VISIBLE);
                            // With an article id in the response, the popup stays for 2 seconds
                            // before closing; without one it closes and the screen finishes right
                            // away.
                            if (base.getData() != null && !TextUtils.isEmpty(base.getData().article_id)) {
                                // Only onFinish matters; onTick is left empty, so the timer acts
                                // as a 2-second delay.
                                new CountDownTimer(2000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        AlertPopupWindowUtil.closeShowAlert();
                                        //发布新文章成功后跳转文章展示页
                                        if (UPLOAD_TYPE_PUBLIS.equals(publishOrSaveDrafts)
                                                && !GET_EDITABLE_TYPE_EDIT.equals(editableType)) {
                                            Intent intent = new Intent(mContext, ActivityLongPaper.class);
                                            intent.putExtra("article_id", base.getData().article_id);
                                            if (!TextUtils.isEmpty(event_id)) {
                                                intent.putExtra("event_id", event_id);
                                                //通知活动详情刷新列表
                                                Intent intent1 = new Intent("FragmentEventDetail.refresh_event_list");
                                                sendBroadcast(intent1);
                                            }
                                            ActivityHandover.startActivity((Activity) mContext, intent);
                                        }
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }.start();
                            } else {
                                AlertPopupWindowUtil.closeShowAlert();
                                finish();
                            }
                            break;
                        case -1:
                        case -11004:
                        case -11001:
                        case -12001:
                            AlertPopupWindowUtil.closeShowAlert();
                            ToastUtil.show(mContext, base.getInfo());
                            break;
                        case -11006:
                            AlertPopupWindowUtil.closeShowAlert();
                            ToastUtil.show(mContext, "请选择圈子");
                            break;
                        case -11003:
                            AlertPopupWindowUtil.closeShowAlert();
                            ToastUtil.show(mContext, base.getInfo());
                            break;
                        case -10021:
                            AlertPopupWindowUtil.closeShowAlert();
                            ToastUtil.show(mContext, "请填写标题");
                            break;
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                AlertPopupWindowUtil.closeShowAlert();
                ToastUtil.show(mContext, "网络异常,请稍后重试");
            }
        });

    }

    /**
     * Tracks image upload progress through "longPaper" broadcasts whose "index" extra is the count
     * done, defaulting to 1. Example with upLoadOssSize 3: index 2 shows 正在上传(2/3)图片, and index 3
     * marks the step complete.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction()) && "longPaper".equals(intent.getAction())) {
                int position = intent.getIntExtra("index", 1);
                if (position == upLoadOssSize) {
                    progressImage.clearAnimation();
                    progressImage.setImageResource(R.drawable.sgk_icon_accomplish_small);
                    uploadImage.setText("图片上传完成");
                } else {
                    uploadImage.setText("正在上传(" + position + "/" + upLoadOssSize + ")图片");
                }
            }
        }
    };

    @Override
    protected void onRegisterReceiver() {
        // The receiver is registered and unregistered through the base activity's
        // onRegisterReceiver and onUnRegisterReceiver hooks.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("longPaper");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }


    @Override
    public void onBackPressed() {
        // The untouched seeded state (two items, empty title and text) leaves at once with no
        // dialog.
        if (dataList.size() < 3 && (TextUtils.isEmpty(dataList.get(0).title) && TextUtils.isEmpty(dataList.get(1).data))) {
            super.onBackPressed();
            return;
        }

        // By default, confirming the dialog saves a draft, which skips the publish checks and the
        // sensitive-word step.
        publishOrSaveDrafts = UPLOAD_TYPE_DRAFT;

        String content;
        String title;
        String dialogTag;
        // In edit mode the status is switched to publish, so confirming sends the edited article
        // through the full publish checks instead of saving a draft.
        if (GET_EDITABLE_TYPE_EDIT.equals(editableType)) {
            dialogTag = "edit_cancle";
            publishOrSaveDrafts = UPLOAD_TYPE_PUBLIS;
            title = "是否放弃编辑?";
            content = "放弃编辑后,本次编辑的内容将会丢失";
        } else {
            dialogTag = "save_drafts_article";
            title = "是否保存草稿?";
            content = "放弃保存后,编辑的内容将会丢失";
        }
        // OK runs the save path with the status chosen above; Cancel asks ArticleSynClearService
        // to clear local data for article_id and then leaves.
        AlertPopupWindowUtil.showAlertWindow(this, title, content, dialogTag, new OnDialogClickListener() {
            @Override
            public void onClickOk() {
                //发布或者保存草稿
                handleLocalDataStayUpload();
            }

            @Override
            public void onClickCancel() {
                //本地服务清除离线数据
                ArticleSynClearService.startActionArticleClear(mContext, article_id);
                finish();
            }
        });

    }

    @Override
    protected void onAdapterLayout() {

    }


    @Override
    protected void onDestroy() {
        // Nulling the queues is the signal the upload thread's main-thread callback checks before
        // posting the article.
        upLoadLocalPaths = null;
        upLoadOssPaths = null;
        super.onDestroy();
    }
}
