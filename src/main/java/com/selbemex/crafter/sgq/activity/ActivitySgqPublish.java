/*
 * Collects the post text, local pictures and target circles, checks them, and starts
 * SgqSynUploadService with a SgqPublishInfo before closing at once. The picture grid adapter
 * shares the pics list and calls back onClickPic and onClickAddPic. The gallery and circle pickers
 * return through onActivityResult, which rewrites pics or cateIds. The opus flags come from the
 * starting Intent and are copied into the post only when isOpus is true.
 */
package com.selbemex.crafter.sgq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.interfaces.SgqPublishCallBack;
import com.selbemex.crafter.sgq.adapter.AdapterActSgqPublish;
import com.selbemex.crafter.sgq.bean.SgqPublishInfo;
import com.selbemex.crafter.sgq.services.SgqSynUploadService;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.PicUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.photoaibum.entities.PhotoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 发布手工圈（晒作品）: text and up to nine pictures, posted into one or two chosen circles. A post
 * made after a course or for a competition (isOpus) carries its source. The upload itself runs in
 * SgqSynUploadService, which keeps the post in the local table until the server takes it.
 */
public class ActivitySgqPublish extends BaseActivity implements SgqPublishCallBack {

    /**
     * Cap on chosen pictures; once nine are chosen, the add placeholder disappears.
     */
    private static final int MAX_PICS = 9;
    /**
     * Request codes that tell the gallery result apart from the circle picker result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_GALLERY = 0x101;
    private static final int REQUEST_CODE_SGQ_CATE = 0x102;

    private EditText etContent;
    private GridView gvPics;
    private TextView tvSelectCircle;
    private AdapterActSgqPublish adapter;
    /** Chosen local pictures, with the ADD_PIC placeholder last while fewer than nine. */
    private final ArrayList<String> pics = new ArrayList<>();
    /**
     * Ids of the chosen circles, taken from the keys of the picker's select_cates map; null until
     * a choice is made.
     */
    private String[] cateIds;

    private boolean isOpus;
    private boolean isSourceCourse;
    private String opusSourceId;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_sgq_publish;
    }

    @Override
    protected void onInitView() {
        ((TextView) findViewById(R.id.tv_top_title)).setText(R.string.sgk_sgq_publish_title);
        etContent = (EditText) findViewById(R.id.et_sgq_publish_content);
        gvPics = (GridView) findViewById(R.id.gv_sgq_publish_pics);
        tvSelectCircle = (TextView) findViewById(R.id.tv_select_circle);
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onInitData() {
        Intent intent = getIntent();
        // The opus extras are read once here. isSourceCourse and opusSourceId matter only when
        // isOpus is true.
        isOpus = intent.getBooleanExtra("isOpus", false);
        isSourceCourse = intent.getBooleanExtra("isSourceCourse", false);
        opusSourceId = intent.getStringExtra("opusSourceId");
        // The grid starts with only the add placeholder, so the user sees a single add cell.
        pics.add(AdapterActSgqPublish.ADD_PIC);
        adapter = new AdapterActSgqPublish(mContext, pics);
        adapter.setPublishCB(this);
        gvPics.setAdapter(adapter);
    }

    @Override
    protected void onSetListener() {
        findViewById(R.id.iv_left_back).setOnClickListener(this);
        findViewById(R.id.tv_right_button_red).setOnClickListener(this);
        tvSelectCircle.setOnClickListener(this);
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onUnRegisterReceiver() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.tv_select_circle:
                Intent intent = new Intent(mContext, ActivitySgqSelectPublishNew.class);
                intent.putExtra("isSelectSingle", false);
                if (cateIds != null) {
                    // The previous choice is passed back to the picker.
                    intent.putExtra("publish_selected_id", cateIds);
                }
                ActivityHandover.startActivityForResult((Activity) mContext, intent, REQUEST_CODE_SGQ_CATE);
                break;
            case R.id.tv_right_button_red:
                publish();
                break;
        }
    }

    private ArrayList<String> chosenPics() {
        // Copies pics and drops the placeholder. remove takes out only the first match, and the
        // list never holds more than one placeholder.
        ArrayList<String> out = new ArrayList<>(pics);
        out.remove(AdapterActSgqPublish.ADD_PIC);
        return out;
    }

    /** Checks the post and hands it to the upload service. */
    private void publish() {
        // A logged-out user is sent to login, and nothing is published.
        if (!SgkUserInfoUtil.userHasLogin(mContext)) {
            GoToOtherActivity.goToLogin((Activity) mContext);
            return;
        }
        // Checks run in order: text, then pictures, then circles. The first failure shows its
        // toast and stops. Text of only spaces trims to empty and counts as missing.
        String subject = etContent.getText().toString().trim();
        ArrayList<String> chosen = chosenPics();
        if (TextUtils.isEmpty(subject)) {
            ToastUtil.show(mContext, R.string.sgk_sgq_publish_content_empty);
            return;
        }
        if (chosen.isEmpty()) {
            ToastUtil.show(mContext, R.string.sgk_sgq_publish_pic_empty);
            return;
        }
        if (cateIds == null || cateIds.length == 0) {
            ToastUtil.show(mContext, R.string.sgk_sgq_publish_cate_empty);
            return;
        }
        SgqPublishInfo info = new SgqPublishInfo(SgkUserInfoUtil.getUserId(mContext), -1, cateIds,
                isOpus ? SgqPublishInfo.SGQ_CONTENT_TYPE_OPUS : SgqPublishInfo.SGQ_CONTENT_TYPE_IMAGE_AND_TEXT,
                subject, chosen, SgqPublishInfo.SGQ_PUBLISH_STATUS_PUBLISHING);
        // Source fields are set only for opus posts.
        if (isOpus) {
            info.setSourceCourse(isSourceCourse);
            info.setSourceId(opusSourceId);
        }
        // The timestamp is taken at publish time, not when the page opened.
        info.setTimestamp(System.currentTimeMillis());
        Intent service = new Intent(mContext, SgqSynUploadService.class);
        service.putExtra("SgqPublishInfo", info);
        // The activity closes right after starting the service, so the upload carries on without
        // this page.
        service.putExtra("needAddToDb", true);
        startService(service);
        ToastUtil.show(mContext, R.string.sgk_sgq_publish_sending);
        finish();
    }

    /**
     * Taps on the placeholder, or at positions beyond the list, are ignored.
     */
    @Override
    public void onClickPic(int position) {
        // tapping a chosen picture takes it out again
        if (position < pics.size() && !AdapterActSgqPublish.ADD_PIC.equals(pics.get(position))) {
            pics.remove(position);
            // With nine pictures there was no placeholder; removing one leaves eight, so the
            // placeholder is added back at the end.
            if (!pics.contains(AdapterActSgqPublish.ADD_PIC)) {
                pics.add(AdapterActSgqPublish.ADD_PIC);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickAddPic() {
        // The album receives the count of chosen pictures, not counting the placeholder.
        PicUtil.openPhotoAlbumShowIndex((Activity) mContext, chosenPics().size(), REQUEST_CODE_GALLERY);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results change nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_GALLERY) {
            ArrayList<PhotoItem> items = (ArrayList<PhotoItem>) data.getSerializableExtra("coursemake_imagePathes");
            if (items != null) {
                // The placeholder is taken out before adding so it can be re-added last. Example:
                // seven chosen plus four returned keeps two of the new ones, reaching nine, drops
                // the rest, and adds no placeholder.
                pics.remove(AdapterActSgqPublish.ADD_PIC);
                for (PhotoItem item : items) {
                    // Paths already chosen are skipped, so picking the same photo twice keeps only
                    // one copy.
                    if (pics.size() < MAX_PICS && !pics.contains(item.getPath())) {
                        pics.add(item.getPath());
                    }
                }
                if (pics.size() < MAX_PICS) {
                    pics.add(AdapterActSgqPublish.ADD_PIC);
                }
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_CODE_SGQ_CATE) {
            Bundle bundle = data.getExtras();
            Map<String, String> selected = bundle == null ? null : (HashMap<String, String>) bundle.getSerializable("select_cates");
            if (selected != null && selected.size() > 0) {
                // Keys become cateIds and values are joined with 、 for the label, so names X and Y
                // show as X、Y; the map's iteration order decides the order.
                cateIds = selected.keySet().toArray(new String[0]);
                tvSelectCircle.setText(TextUtils.join("、", selected.values()));
            } else {
                // An empty choice clears cateIds, so publish asks for a circle again.
                cateIds = null;
                tvSelectCircle.setText(R.string.sgk_sgq_publish_select_circle);
            }
        }
    }
}
