/*
 * Lets the user write a new text review with a star rating for a class, or edit an existing one,
 * and posts it to the server. onInitData reads the intent extras: a non-empty comment id switches
 * to edit mode and prefills the text and stars, and a missing class id closes the screen at once.
 * Text edits and rating changes both run resetSubmitButtonState, so submit is enabled only with
 * non-blank text and a nonzero rating. Submitting turns stars into a score of stars times 20 and
 * posts to the create or modify endpoint. On status 1 it broadcasts the new comment and finishes;
 * any other outcome uploads an error log and shows a toast.
 */
package com.selbemex.crafter.curriculum;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.course.bean.CommentAppraise;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ProgressDialogUtil;
import com.selbemex.crafter.utils.ToastUtil;

import org.apache.http.Header;

/**
 * Passed as the click listener for both buttons, so onClick below handles back and submit.
 */
public class ActivityCurriculumComment extends BaseActivity implements  RatingBar.OnRatingBarChangeListener  {

    private TextView tv_title;
    private Button  bt_back ;
    private Button  bt_next ;

    private EditText et_commentContent;
    private RatingBar ratingBar;
    private TextView tv_ratingBarDesc;

    /**
     * Chooses the modify endpoint, adds comment_id to the request, and picks the broadcast variant
     * that carries the comment id.
     */
    private boolean isModify;
    private String class_id;
    private String order_id;
    private String comment_id;
    private String comment_text;
    /**
     * Stored score from the intent, on the same stars-times-20 scale that uploads use.
     */
    private String comment_rating;

    /**
     * Form field names for the POST; the class id goes under "id" and the score under "praise".
     */
    private  interface  PostKey{
        String lesson_id = "id";
        String comment_content = "content";
        String star_number = "praise";
        String comment_id = "comment_id";
    }




    @Override
    protected void onInitView() {
        tv_title =  (TextView)findViewById(R.id.tv_title);
        ratingBar = (RatingBar) findViewById(R.id.ratingbar_comment);
        tv_ratingBarDesc=(TextView)findViewById(R.id.tv_commentrating_desc);

        bt_back =  (Button)findViewById(R.id.bt_back);
        bt_next =  (Button)findViewById(R.id.bt_next);
        et_commentContent=(EditText)findViewById(R.id.et_curriculum_comment_content);
    }

    @Override
    protected void onInitData() {
        class_id=getIntent().getStringExtra("curriculum_id");
        order_id=getIntent().getStringExtra("curriculumorder_id");
        comment_id=getIntent().getStringExtra("curriculum_comment_id");
        // A comment id is the only trigger for edit mode; the text and rating extras are read only
        // in that case.
        if(!TextUtils.isEmpty(comment_id)){
            isModify=true;
            comment_text=getIntent().getStringExtra("curriculum_comment_text");
            comment_rating=getIntent().getStringExtra("curriculum_comment_rating");
            if(!TextUtils.isEmpty(comment_text)){
                et_commentContent.setText(comment_text);
            }
            if(!TextUtils.isEmpty(comment_rating)){
                // If the stored score is not an integer, the default of 5 stars stays. Otherwise
                // integer division maps "80" to 4 and also "90" to 4.
                int rating=5;
                try {
                    rating = Integer.parseInt(comment_rating)/20;
                }catch (Exception e){
                    e.printStackTrace();
                }
                ratingBar.setRating(rating);
            }
        }else{
            isModify=false;
        }
        // This check runs after the prefill. A missing class id still finishes the activity, and
        // the return keeps the title from being set.
        if(TextUtils.isEmpty(class_id)){
            ToastUtil.show(mContext,"数据异常,缺少课堂id号");
            finish();
            return;
        }
        tv_title.setText(getString(R.string.sgk_curriculum_mycomment));
    }

    @Override
    protected void onSetListener() {
        bt_next.setOnClickListener(this);
        bt_back.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(this);
        // Only afterTextChanged is used, so the submit state is rechecked once per edit.
        et_commentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                resetSubmitButtonState();
            }
        });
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
        return R.layout.sgk_activity_curriculum_comment;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The float is truncated, so 3.5 stars shows the 3-star label. A rating of 0 matches no
        // case and leaves the previous label text.
        switch ((int) rating) {
            case 1:
                tv_ratingBarDesc.setText("一般");
                break;
            case 2:
                tv_ratingBarDesc.setText("还行");
                break;
            case 3:
                tv_ratingBarDesc.setText("不错");
                break;
            case 4:
                tv_ratingBarDesc.setText("推荐");
                break;
            case 5:
                tv_ratingBarDesc.setText("太棒了");
                break;
        }
        resetSubmitButtonState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_next:
                // This repeats the blank-text check even though the button is already disabled for
                // blank text, and it shows a toast instead of posting.
                if(TextUtils.isEmpty(et_commentContent.getText().toString().trim())){
                    ToastUtil.show(mContext, "评价内容不能为空");
                    return;
                }
                // The cast applies before the multiply, so 3.5 stars becomes 3 * 20 = 60, not 70.
                int rateScore = (int) ratingBar.getRating()*20;
                uploadComment(class_id, order_id, et_commentContent.getText().toString().trim(), rateScore+"");

                break;
        }
    }

    /**
     * 上传课程评价
     */
    private void uploadComment(final String curriculum_id,final String order_id,final String commentContent,final String scorce){

         final String url;
        final RequestParams params = new RequestParams();
        params.put(PostKey.lesson_id, curriculum_id);
        params.put(PostKey.comment_content, commentContent);
        params.put(PostKey.star_number, scorce);
        // An edit sends the existing comment id to the modify URL; a new comment omits it.
        if(isModify){
            params.put(PostKey.comment_id,comment_id);
            url= SgkRequestAPI.CURRICULUM_MODIFY_COMMENT;
        }else{
            url= SgkRequestAPI.CURRICULUM_COMMENT;
        }


        // The progress dialog opens in onStart and closes in onFinish, which runs after both
        // success and failure.
        AsyncHttpUtil.getHttpClient(mContext).post( url, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                ProgressDialogUtil.showDefaultProgress(mContext, "评价发布中...", false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                CommentAppraise commentAppraise = JsonParseUtil.getBean(responseString,
                        CommentAppraise.class);
                if (commentAppraise != null){
                    // Only status 1 counts as success. Any other status is treated as a
                    // server-side error whose info text is shown to the user.
                    if (1 == commentAppraise.getStatus()) {
                        ToastUtil.show(mContext, commentAppraise.getInfo());
                        // On status 1 a broadcast with the new text and score goes out, carrying
                        // the comment id after an edit.
                        if(isModify){
                            ManagerBroadCast.sendOrderStateCommented(mContext,curriculum_id,comment_id,order_id,commentContent,scorce,isModify);
                        }else{
                            ManagerBroadCast.sendOrderStateCommented(mContext,curriculum_id,order_id,commentContent,scorce,isModify);
                        }
                        // Closes the screen only on success, so on an error the user keeps their
                        // text and can retry.
                        ActivityCurriculumComment.this.finish();
                    }else{
                        // The error log gets the sent params, the URL and the raw response before
                        // the server's message is shown.
                        GoToOtherActivity.go2UploadErrorLog(mContext,params.toString(),url,responseString,null);
                        ToastUtil.show(mContext,commentAppraise.getInfo());
                    }
                }else {
                    // Reached when the response body cannot be parsed into a CommentAppraise.
                    GoToOtherActivity.go2UploadErrorLog(mContext,params.toString(),url,responseString,null);
                    ToastUtil.show(mContext,R.string.sgk_tip_data_parse_error);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                GoToOtherActivity.go2UploadErrorLog(mContext,params.toString(),url,responseString,null);
                // Shows the raw response body if one came back, otherwise a generic
                // network-failure message.
                ToastUtil.show(mContext,TextUtils.isEmpty(responseString) ? getString(R.string.sgk_tip_network_failed) : responseString);
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.dismiss();
            }
        });
    }


    /**
     * 重置提交评价按钮的状态
     */
    protected void resetSubmitButtonState() {
        // An empty field gives null and whitespace-only text trims to empty. Either case disables
        // submit, as does a rating of 0.
        String commentContent = !TextUtils.isEmpty(et_commentContent
                .getText()) ? et_commentContent.getText().toString().trim()
                : null;
        if (!TextUtils.isEmpty(commentContent)
                && 0 < ratingBar.getRating()) {
            bt_next.setEnabled(true);
        } else {
            bt_next.setEnabled(false);
        }
    }
}
