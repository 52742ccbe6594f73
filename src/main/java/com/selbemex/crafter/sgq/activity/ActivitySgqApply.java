/*
 * Collects an application to create a circle: a name, a description, a reason, a cover picture,
 * and agreement to the regulations. onInitView binds the widgets, and onInitData sets the title,
 * help icon and checkbox. onSetListener wires character counters and routes taps to onClick.
 * Tapping the icon opens the inherited picture chooser, and getPicBack previews the inherited
 * inputFile. clickCommit validates everything and sends one multipart request through
 * uploadProfile, and afterUploadPic closes the screen. Shake-to-feedback is registered only
 * between onResume and onPause.
 */
package com.selbemex.crafter.sgq.activity;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BasePhotoActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.tabmy.activity.ActivityUserHelp;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import java.io.FileNotFoundException;

/**
 * 申请创建圈子
 */
public class ActivitySgqApply extends BasePhotoActivity {
    private FrameLayout fl_sgq_cate_icon;
    private ImageView iv_sgq_cate_icon;
    private ImageView iv_sgq_cate_icon_frame;
    private TextView tv_sgq_cate_name;
    private ImageView img_sgq_apply_back;
    private TextView tv_sgq_apply_commit;
    private TextView tv_sgq_apply_regulation;
    private ImageView img_sgq_apply_regulation_select;

    private TextView tv_sgq_apply_name_length;
    private TextView tv_sgq_apply_discription_length;
    private TextView tv_sgq_apply_reason_length;
    private EditText et_sgq_apply_name;
    private EditText et_sgq_apply_discription;
    private EditText et_sgq_apply_reason;

    /**
     * Agreement state; clickCommit refuses to send while it is false, and initRegulationSelect
     * draws the checkbox icon from it.
     */
    private boolean is_regulation_select;

    private ImageView img_help;  // 用户帮助

    private TextView tv_title; // 标题


    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_sgq_apply_circle;
    }

    @Override
    protected void onInitView() {
        fl_sgq_cate_icon = (FrameLayout) findViewById(R.id.fl_sgq_cate_icon);
        iv_sgq_cate_icon =  (ImageView) findViewById(R.id.iv_sgq_cate_icon);
        iv_sgq_cate_icon_frame =  (ImageView) findViewById(R.id.iv_sgq_cate_icon_frame);
        tv_sgq_cate_name =  (TextView) findViewById(R.id.tv_sgq_cate_name);
        img_sgq_apply_back = (ImageView) findViewById(R.id.img_sgq_apply_back);
        tv_sgq_apply_commit = (TextView) findViewById(R.id.tv_sgq_apply_commit);
        tv_sgq_apply_regulation =  (TextView) findViewById(R.id.tv_sgq_apply_regulation);
        img_sgq_apply_regulation_select =  (ImageView) findViewById(R.id.img_sgq_apply_regulation_select);

        tv_sgq_apply_name_length =  (TextView) findViewById(R.id.tv_sgq_apply_name_length);
        tv_sgq_apply_discription_length =  (TextView) findViewById(R.id.tv_sgq_apply_discription_length);
        tv_sgq_apply_reason_length =  (TextView) findViewById(R.id.tv_sgq_apply_reason_length);
        et_sgq_apply_name =  (EditText) findViewById(R.id.et_sgq_apply_name);
        et_sgq_apply_discription =  (EditText) findViewById(R.id.et_sgq_apply_discription);
        et_sgq_apply_reason =  (EditText) findViewById(R.id.et_sgq_apply_reason);
        ll_sgq_apply_regulation = (LinearLayout) findViewById(R.id.ll_sgq_apply_regulation);
        img_help=(ImageView) findViewById(R.id.iv_user_help);
        tv_title=(TextView) findViewById(R.id.tv_title);
    }
    private LinearLayout ll_sgq_apply_regulation;

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        // The agreement starts ticked, so the user is blocked only after unticking it.
        is_regulation_select = true;
        img_help.setVisibility(View.VISIBLE);
        img_help.setBackgroundResource(R.drawable.sgk_icon_user_help);
        tv_title.setText("申请创建圈");
        initRegulationSelect();
    }

    @Override
    protected void onSetListener() {
        fl_sgq_cate_icon.setOnClickListener(this);
        tv_sgq_apply_commit.setOnClickListener(this);
        img_sgq_apply_back.setOnClickListener(this);
        img_help.setOnClickListener(this);
        et_sgq_apply_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 5; for example, three typed characters display
                // "3/5". The watcher only reports the length and does not cut the text.
                tv_sgq_apply_name_length.setText(editable.length() + "/5");
            }
        });
        et_sgq_apply_discription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same counter against 40 for the description.
                tv_sgq_apply_discription_length.setText(editable.length() + "/40");
            }
        });
        et_sgq_apply_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same counter against 500 for the reason.
                tv_sgq_apply_reason_length.setText(editable.length() + "/500");
            }
        });
        tv_sgq_apply_regulation.setOnClickListener(this);
        img_sgq_apply_regulation_select.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_sgq_cate_icon:
                // Closes the soft keyboard before the picture chooser appears over the form.
                InputManagerUtil.collapseSoftInputMethod(mContext, v);
                showGetPicPop();

                break;

            case R.id.img_sgq_apply_back:
                finish();
                break;

            case R.id.img_sgq_apply_regulation_select:
                // Flips the flag and then redraws the icon, so the image always matches the state
                // clickCommit checks.
                is_regulation_select = !is_regulation_select;
                initRegulationSelect();
                break;
            case R.id.iv_user_help:
                // Opens the help screen with the circle help-centre address and two title strings.
                XUtils.startActToHelpAct(mContext, ActivitySgqApply.this, ActivityUserHelp.class, "手工圈", "意见反馈", SgkRequestAPI.SGQ_HELP_CENTER);
                break;

            case R.id.tv_sgq_apply_regulation:
                // Shows the application regulations in a web view with the given page title.
                GoToOtherActivity.gotoWebView(this, "https://m.crafter.example/app/view/HandCircle/applyApplication.html", "申请圈子条例");
                break;

            case R.id.tv_sgq_apply_commit:

                // Hides the keyboard first so any validation toast is not covered.
                InputManagerUtil.collapseSoftInputMethod(mContext, v);
                clickCommit();
                break;

            default:
                break;
        }
    }

    /**
     * Keeps the checkbox image in step with is_regulation_select; it is called once from
     * onInitData and again after each toggle.
     */
    private void initRegulationSelect() {
        if(is_regulation_select){//选中状态
            img_sgq_apply_regulation_select.setImageResource(R.drawable.sgk_sgq_apply_regulation_selected);
        }
        else{//未选中状态
            img_sgq_apply_regulation_select.setImageResource(R.drawable.sgk_sgq_apply_regulation_unselect);
        }

    }

    /**
     * Width and height for the picked picture come from integer resources rather than fixed
     * numbers.
     */
    @Override
    protected int getPicWidth() {
        return getResources().getInteger(R.integer.sgk_small_img_width);
    }

    @Override
    protected int getPicHeight() {
        return getResources().getInteger(R.integer.sgk_small_img_height);
    }

    @Override
    protected int getPicScale() {
        return 1;
    }

    @Override
    protected void getPicBack() {
        // With no picture chosen nothing is loaded, and the icon keeps its layout default.
        if(inputFile != null){
            // The prefix turns the file's absolute path into a file URI that the image loader
            // accepts.
            String photo_url = "file:///" + inputFile.getAbsolutePath();
            ImageLoadUtil.displayImage(mContext,
                    photo_url,
                    iv_sgq_cate_icon,
                    ImageLoadUtil.getSgqCateOptions(),
                    new SimpleImageLoadingListener(){
                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            // A cancelled load resets both the frame and the icon to the upload
                            // placeholder, so the slot looks empty again.
                            super.onLoadingCancelled(imageUri, view);
                            iv_sgq_cate_icon_frame.setImageResource(R.drawable.sgk_sgq_apply_upload);
                            iv_sgq_cate_icon.setImageResource(R.drawable.sgk_sgq_apply_upload);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // On success only the frame changes, to the category frame drawn over
                            // the loaded picture.
                            iv_sgq_cate_icon_frame.setImageResource(R.drawable.sgk_sgq_cate_frame);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                            // A failed load resets the frame and the icon to the upload
                            // placeholder, the same as a cancel.
                            iv_sgq_cate_icon_frame.setImageResource(R.drawable.sgk_sgq_apply_upload);
                            iv_sgq_cate_icon.setImageResource(R.drawable.sgk_sgq_apply_upload);
                        }

                    });
        }
    }



    /**
     * Fields are trimmed, so whitespace-only input counts as empty. The checks run in a fixed
     * order: name, description, reason, picture, then agreement. Only the first failing check
     * shows its toast, so one tap gives at most one message.
     */
    private void clickCommit() {
        String name = et_sgq_apply_name.getText().toString().trim();
        String discription = et_sgq_apply_discription.getText().toString().trim();
        String reason = et_sgq_apply_reason.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            ToastUtil.show(mContext, R.string.toast_sgq_apply_name_empty);
        }
        else if(TextUtils.isEmpty( discription)){
            ToastUtil.show(mContext, R.string.toast_sgq_apply_discription_empty);
        }
        else if(TextUtils.isEmpty( reason)){
            ToastUtil.show(mContext, R.string.toast_sgq_apply_reason_empty);
        }
        else if(inputFile == null){
            ToastUtil.show(mContext, R.string.toast_sgq_apply_pic_empty);
        }
        else if(!is_regulation_select){
            ToastUtil.show(mContext, R.string.toast_sgq_apply_regulation_select);
        }
        else{
            // Request fields are cate_name, cate_des and apply_reason, plus the picture file under
            // img.
            RequestParams params = new RequestParams();
            params.put("cate_name", name);
            params.put("cate_des", discription);
            params.put("apply_reason", reason);
            try {
                // Attaching the file throws FileNotFoundException if it cannot be opened. In that
                // case the stack trace is printed and nothing is sent, with no toast to the user.
                params.put("img", inputFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            // The upload goes to the circle-application endpoint through the inherited
            // uploadProfile.
            uploadProfile(SgkRequestAPI.SGQ_APPLY_CIRCLE, params);
        }
    }

    /**
     * The returned url is not used; the screen simply closes.
     */
    @Override
    protected void afterUploadPic(String url) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shake feedback listens only while this screen is in the foreground.
        XUtils.registerFeedbackShake(ActivitySgqApply.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here pairs with onResume, so no shake listener outlives a paused screen.
        XUtils.unregisterFeedbackShake();
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }


}
