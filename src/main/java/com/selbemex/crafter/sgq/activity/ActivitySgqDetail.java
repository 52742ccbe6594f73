/*
 * Shows one circle post in detail. A list header holds the author, the text, a picture grid and
 * the laud, collect and delete controls, and below it detailList holds the source, laud and
 * comment entries shown by AdapterActSgqDetail. The post arrives either as a serialized
 * SgqListItemInfo in the launching intent, which is drawn at once, or only as an item id, and in
 * both cases a detail request refetches it and doSgqDetailResult rebuilds the screen. Laud,
 * collect, comment, comment delete and vote each send one request and, on success, patch the
 * shared slii object and rerun initData instead of refetching. Comment publish and comment delete
 * share the isSending flag, so only one of them is in flight at a time.
 */
package com.selbemex.crafter.sgq.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.RequestParams;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivitySearch;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.interfaces.SgqDetailhCallBack;
import com.selbemex.crafter.logic.LoadDataCallBack;
import com.selbemex.crafter.logic.LoadDataLogic;
import com.selbemex.crafter.logic.LoadDataRequest;
import com.selbemex.crafter.network.HttpType;
import com.selbemex.crafter.sgq.adapter.AdapterActSgqDetail;
import com.selbemex.crafter.sgq.bean.SgqCommentBean;
import com.selbemex.crafter.sgq.bean.SgqCommentInfo;
import com.selbemex.crafter.sgq.bean.SgqDetailBean;
import com.selbemex.crafter.sgq.bean.SgqDetailLaudList;
import com.selbemex.crafter.sgq.bean.SgqDetailSourceInfo;
import com.selbemex.crafter.sgq.bean.SgqListCircleInfo;
import com.selbemex.crafter.sgq.bean.SgqListItemInfo;
import com.selbemex.crafter.sgq.bean.SgqPicInfo;
import com.selbemex.crafter.sgq.bean.SgqUserInfo;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.ClipUtils;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SGKTextUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.RelativeLayoutKeyboardListener;

import java.util.ArrayList;

/**
 * 大圈子-帖子详情
 */
public class ActivitySgqDetail extends BaseActivity  implements SgqDetailhCallBack{
    protected ImageView topLeft;
    protected ImageView topRight;
    protected TextView mTopTitle = null;

    private ListView lv_sgq_detail;
    private ImageView iv_sgq_comment_back;
    private ImageView iv_sgq_comment_send;
    private EditText et_sgq_comment_input;
    /**
     * Uid of the user being replied to. A non-empty value means the input is in reply mode:
     * onTextChanged then caches the draft, and publishComment sends the value as to_uid.
     */
    private String comment_to_id;
    private RelativeLayoutKeyboardListener mRlKeyboardListener;

    private ImageView iv_sgq_detail_laud,riv_sgq_detail_avatar,iv_sgq_detail_collect, iv_sgq_detail_share,iv_sgq_detail_avatar_vip;
    private LinearLayout ll_sgq_detail_laud,ll_sgq_detail_collect,ll_sgq_detail_share,ll_sgq_item_pics; // 赞、收藏、分享
    private ProgressBar pb_sgq_detail_laud_loading,pb_sgq_detail_collect_loading,pb_sgq_detail_delete_loading,pb_sgq_detail_share_loading;
    private TextView tv_sgq_detail_collect,tv_sgq_detail_uname,tv_sgq_detail_delete,tv_detail_content,tv_sgq_detail_share,tv_sgq_detail_laud,tv_sgq_detail_addtime;

    private String item_id;
    /**
     * Last replied-to uid. It survives the keyboard closing, which clears only comment_to_id, so
     * tapping a comment by the same user again restores the cached draft instead of starting an
     * empty reply.
     */
    private String comment_to_id_copy;
    private String reply_id;// 要回复的评论id
    /**
     * Draft reply text. It is cached only while comment_to_id is non-empty and is cleared after a
     * comment is published successfully.
     */
    private String reply_text;
    private AdapterActSgqDetail mAdapter;
    /**
     * The post being shown. It stays null until the intent or the detail response supplies it,
     * which is why the click handlers check it before acting, and every local change (laud,
     * comment, vote) is written into it before initData rebuilds the list from it.
     */
    private SgqListItemInfo slii;
    /**
     * isFromZHQ, isFromUserHome and isOpus come from intent extras and pick which delete URL and
     * parameters are used. isAnmin, read from the "isAdmin" extra, shows the delete button on its
     * own.
     */
    private boolean isFromZHQ,isFromUserHome,isAnmin,isOpus;//从综合圈进入传递true，isAnmin表示当前用户是否有权限删除帖子


    private ArrayList<SgqUserInfo> laudList = new ArrayList<>();
    private ArrayList<SgqCommentInfo> commentList = new ArrayList<>();

    /**
     * Rebuilt by initData in a fixed order: at most one source entry, then at most one laud-list
     * entry, then every comment. The adapter holds this same list instance, so it is cleared and
     * refilled in place and never reassigned.
     */
    private ArrayList<BaseSerializableBean> detailList = new ArrayList<>();//除去帖子本身的详情列表数据
    /**
     * Non-empty picture URLs of the post, handed whole to the image viewer together with the index
     * that was tapped.
     */
    private ArrayList<String> sgq_pics;

    /**
     * Created lazily on the first tap of the top-left button and reused on every later tap.
     */
    PopupWindow mPopWindowPublish ;
    /**
     * Index in detailList of the first comment, equal to the number of non-comment entries before
     * it. For example, a competition post with lauds gives 2, and a plain post without lauds gives
     * 0.
     */
    private int firstCommentPos; //帖子评论第一条的位置；如果为0,则是没有其他信息只有评论
    /**
     * Set before a comment publish or delete request and reset in its result or failure handler;
     * while it is set, both actions only show a "sending" toast.
     */
    private boolean isSending = false;
    /**
     * Position of this post in the caller's list, read from the "pos" extra with a default of -1,
     * and returned to the caller when the post is deleted.
     */
    private int pos;//标记列表点击的是第几个帖子
    /**
     * -1 means no title resource was passed for an opus, in which case a fixed title string is
     * shown instead.
     */
    private int titleTextResId = -1;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_sgq_detail;
    }

    @Override
    protected void onAdapterLayout() {

    }

    /**
     * Inflates the header without a parent and binds every header widget to a field. It must run
     * before initHeadData or onSetListener touch those fields; onInitView calls it once while
     * adding the header to the list.
     */
    private View getHeaderView(){
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.sgk_sgq_detail_header,null);
        riv_sgq_detail_avatar = (ImageView) headerView.findViewById(R.id.riv_sgq_detail_avatar);
        iv_sgq_detail_avatar_vip = (ImageView) headerView.findViewById(R.id.iv_sgq_detail_avatar_vip);
        iv_sgq_detail_collect = (ImageView) headerView.findViewById(R.id.iv_sgq_detail_collect);
        iv_sgq_detail_laud = (ImageView) headerView.findViewById(R.id.iv_sgq_detail_laud);
        ll_sgq_detail_collect = (LinearLayout) headerView.findViewById(R.id.ll_sgq_detail_collect);
        ll_sgq_detail_laud = (LinearLayout) headerView.findViewById(R.id.ll_sgq_detail_laud);
        pb_sgq_detail_laud_loading = (ProgressBar) headerView.findViewById(R.id.pb_sgq_detail_laud_loading);
        pb_sgq_detail_collect_loading = (ProgressBar) headerView.findViewById(R.id.pb_sgq_detail_collect_loading);
        tv_sgq_detail_addtime = (TextView) headerView.findViewById(R.id.tv_sgq_detail_addtime);
        tv_sgq_detail_uname = (TextView) headerView.findViewById(R.id.tv_sgq_detail_uname);
        tv_detail_content = (TextView) headerView.findViewById(R.id.tv_detail_content);
        tv_sgq_detail_delete = (TextView) headerView.findViewById(R.id.tv_sgq_detail_delete);
        pb_sgq_detail_delete_loading = (ProgressBar) headerView.findViewById(R.id.pb_sgq_detail_delete_loading);
        tv_sgq_detail_collect = (TextView) headerView.findViewById(R.id.tv_sgq_detail_collect);
        tv_sgq_detail_laud = (TextView) headerView.findViewById(R.id.tv_sgq_detail_laud);
        ll_sgq_item_pics = (LinearLayout) headerView.findViewById(R.id.ll_sgq_item_pics) ;
        ll_sgq_detail_share = (LinearLayout) headerView.findViewById(R.id.ll_sgq_detail_share);
        pb_sgq_detail_share_loading = (ProgressBar) headerView.findViewById(R.id.pb_sgq_detail_share_loading);
        iv_sgq_detail_share = (ImageView) headerView.findViewById(R.id.iv_sgq_detail_share);
        tv_sgq_detail_share = (TextView)headerView.findViewById(R.id.tv_sgq_detail_share);
        return headerView;
    }

    /**
     * Fills the header from one post: name, text, avatar, laud and collect state, time, delete
     * button and picture grid. The picture container is emptied first, so calling this again for a
     * refreshed post replaces the old grid instead of adding to it.
     */
    private void initHeadData(final SgqListItemInfo slii){
        tv_sgq_detail_uname.setText(slii.getUname());
        tv_detail_content.setText(slii.getSubject());
        tv_detail_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipUtils.copyText(getApplicationContext(), tv_detail_content.getText().toString());
                // Returning false leaves the long click unconsumed after the text is copied to the
                // clipboard.
                return false;
            }
        });
        // The avatar opens the author's home page; the laud and collect icons below show their
        // done state only when the flags equal "1", and any other value, empty included, shows the
        // plain state.
        ImageLoadUtil.displayImage(mContext, slii.getAvatar(),riv_sgq_detail_avatar,ImageLoadUtil.getAvatarOptions());
        SgkUserInfoUtil.initDarenVip(slii.getIs_daren(), iv_sgq_detail_avatar_vip);
        riv_sgq_detail_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoToOtherActivity.goToUserHome(ActivitySgqDetail.this, slii.getUid());
            }
        });

        //点赞后设置图片
        if(!TextUtils.isEmpty(slii.getIs_laud()) && "1".equals(slii.getIs_laud())){
            iv_sgq_detail_laud.setImageResource(R.drawable.sgq_detail_lauded);
            tv_sgq_detail_laud.setText("已赞");
        }else{
            iv_sgq_detail_laud.setImageResource(R.drawable.sgq_detail_laud);
            tv_sgq_detail_laud.setText("赞");
        }

        //收藏后设置图片
        if(!TextUtils.isEmpty(slii.getIs_collect()) && "1".equals(slii.getIs_collect())){
            iv_sgq_detail_collect.setImageResource(R.drawable.sgq_detail_collected);
            tv_sgq_detail_collect.setText("已收藏");
        }else{
            iv_sgq_detail_collect.setImageResource(R.drawable.sgq_detail_collect);
            tv_sgq_detail_collect.setText("收藏");
        }

        //时间
        tv_sgq_detail_addtime.setText(slii.getAdd_time());

        //删除帖子,相关处理
        String is_guanfang_manager = SgkUserInfoUtil.query(mContext, "is_guanfang_manager");
        // The delete button shows in three cases: the intent marks the user as admin; the post is
        // the user's own and was not opened from the integrated circle; or it was opened from the
        // integrated circle and the stored is_guanfang_manager value is "1".
        if(isAnmin
                ||(isSelf(slii.getUid()) && !isFromZHQ)
                || (isFromZHQ && !TextUtils.isEmpty(is_guanfang_manager) && "1".equals(is_guanfang_manager))){ //显示删除按钮
            tv_sgq_detail_delete.setVisibility(View.VISIBLE);
            pb_sgq_detail_delete_loading.setVisibility(View.GONE);
            tv_sgq_detail_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialogUtil.showCustomDilaog(mContext, "确定要删除这条圈子吗？", "删除", new OnDialogClickListener() {
                        @Override
                        public void onClickOk() {
                            tv_sgq_detail_delete.setVisibility(View.GONE);
                            pb_sgq_detail_delete_loading.setVisibility(View.VISIBLE);
                            // URL choice: an opus is deleted by opus_id; a post opened from a user
                            // home page gets realDel=1; any other post is deleted by item_id, with
                            // is_integrated=1 added when it came from the integrated circle.
                            String url = "";
                            if(isOpus){
                                url = SgkRequestAPI.SGK_OPUS_DEL+"&opus_id="+slii.getOpus_id();
                            }else{
                                if(isFromUserHome){
                                    url = SgkRequestAPI.SGQ_CIRCLE_DEL + "&item_id=" + item_id+"&realDel=1";
                                }else{
                                    url = SgkRequestAPI.SGQ_CIRCLE_DEL + "&item_id=" + item_id;
                                    if (isFromZHQ) {
                                        url += "&is_integrated=1";
                                    }
                                }
                            }
                            // The button stays hidden behind the spinner until deleteSqgItem's
                            // result or failure handler shows it again.
                            deleteSqgItem(url, pos);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
                }
            });
        }else{
            tv_sgq_detail_delete.setVisibility(View.GONE);
        }

        // pic_datas keeps the server order; grid cells index into it directly, while sgq_pics is
        // the URL list the viewer receives.
        final ArrayList<SgqPicInfo> pic_datas = slii.getPic();

        //为了快速访问大图
        sgq_pics = new ArrayList();
        // Entries with an empty URL are left out of the viewer list.
        if(pic_datas!=null){
            for(SgqPicInfo sgqInfo_item:pic_datas){
                if(!TextUtils.isEmpty(sgqInfo_item.getUrl())){
                    sgq_pics.add(sgqInfo_item.getUrl());
                }
            }
        }

        // Both flags default to the values used when there is no usable size: not wide, scale 0.
        ll_sgq_item_pics.removeAllViews();
        boolean is_wide_width = false;
        float scale = 0;
        // Grid cell size is a third of the screen width minus 92dp. For example, a 1080px-wide
        // screen at density 3 gives (1080 - 276) / 3 = 268px per cell.
        if(pic_datas!=null){//有多图
            //得到每个grid item的宽度和高度
            int grid_item_size = (DeviceUtil.getScreenWidth(mContext)- DensityUtil.dip2px(mContext,92))/3;
            int total_num = pic_datas.size();
            // A single picture is drawn 2.5 cells long on its longer side, keeping its aspect
            // ratio, instead of as one grid cell.
            if( total_num ==1){//只有一张图片
                SgqPicInfo pic_data = pic_datas.get(0);
                ImageView iv_sgq_item_pic = new ImageView(mContext);
                // Width and height arrive as strings and are used only when both are non-empty.
                if(!TextUtils.isEmpty(pic_data.getHeight()) && !TextUtils.isEmpty(pic_data.getWidth())){
                    int picHeight = Integer.valueOf(pic_data.getHeight());
                    int picWidth = Integer.valueOf(pic_data.getWidth());
                    // scale is always the short side over the long side, so it is at most 1. For
                    // example, 800x600 and 600x800 both give 0.75.
                    if(picWidth > picHeight){
                        is_wide_width = true;
                    }
                    if(picWidth > picHeight){
                        scale = ( (float) picHeight)/ picWidth;
                    }else{
                        scale = ((float) picWidth) / picHeight;
                    }
                }
                // With 268px cells the long side is 670px. A wide 800x600 picture becomes 670 by
                // 502; a tall 600x800 picture gets width and height swapped and becomes 502 by
                // 670.
                int width_item = (int) (grid_item_size * 2.5);
                int height_item = (int) (width_item * scale);
                if(is_wide_width){//宽大于高
                    iv_sgq_item_pic.setLayoutParams(new AbsListView.LayoutParams(width_item, height_item));
                }else{
                    iv_sgq_item_pic.setLayoutParams(new AbsListView.LayoutParams(height_item, width_item));
                }
                iv_sgq_item_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoadUtil.displayImage(mContext,pic_data.getUrl(),iv_sgq_item_pic,ImageLoadUtil.getDefaultOptions());
                iv_sgq_item_pic.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        //打开大图展示
                        Intent intent = new Intent(ActivitySgqDetail.this,ActivitySgqShowIM.class);
                        intent.putExtra("index",0);
                        intent.putStringArrayListExtra("imageUrl",sgq_pics);
                        ActivityHandover.startActivity(ActivitySgqDetail.this,intent);
                    }
                });
                ll_sgq_item_pics.addView(iv_sgq_item_pic);
                // Passing the same wide flag and scale makes the container height match the single
                // picture's height.
                resetGridHeight(total_num, ll_sgq_item_pics,is_wide_width, scale);
            }else{//多张图片
                // At most nine pictures, three rows of three, are laid out; any extra pictures are
                // still in sgq_pics for the viewer.
                if(total_num > 9){ //最多显示9张图片
                    total_num = 9;
                }
                // Rows are rounded up. For example, 5 pictures give ceil(5/3) = 2 rows: a full
                // row, then a last row of 2.
                int rowNum = (int) Math.ceil((double)total_num/3);
                resetGridHeight(total_num, ll_sgq_item_pics,false, 0);
                LinearLayout row_ll_sgq_item_pic = null;
                // Every row except the last is assumed to hold exactly three pictures; only the
                // last row is built cell by cell from the remaining count.
                for(int j=0;j<rowNum;j++){//多少行
                    row_ll_sgq_item_pic = new LinearLayout(mContext);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    params2.bottomMargin = DensityUtil.dip2px(mContext, 5); //把行间距设置为5dp
                    row_ll_sgq_item_pic.setLayoutParams(params2);
                    // First picture index of row j. For example, row 1 starts at index 3.
                    int item_index = j*3;
                    if(j==rowNum-1){//最后一行
                        // Pictures left for the last row. For example, with 5 pictures and 2 rows,
                        // 5 - 3 = 2.
                        int left_num = total_num - 3*(rowNum-1);//计算最后一行剩下的图片数量
                        for (int i = 0; i < left_num; i++) {
                            // Captured as a final copy per cell because item_index keeps changing
                            // in the loop, and each click listener must open its own index.
                            final int last_one_index = item_index;
                            SgqPicInfo pic_data = pic_datas.get(last_one_index);
                            if(i == 0){//第一个元素位置不需要设置边距
                                ImageView iv_sgq_item_pic = new ImageView(mContext);
                                iv_sgq_item_pic.setLayoutParams(new LinearLayout.LayoutParams(grid_item_size, grid_item_size ));
                                iv_sgq_item_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                ImageLoadUtil.displayImage(mContext,pic_data.getUrl(),iv_sgq_item_pic,ImageLoadUtil.getDefaultOptions());
                                row_ll_sgq_item_pic.addView(iv_sgq_item_pic);
                                iv_sgq_item_pic.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        openBigPics(last_one_index);
                                    }
                                });
                            }else{
                                ImageView iv_sgq_item_pic = new ImageView(mContext);
                                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(grid_item_size,grid_item_size);
                                // Only the second cell of a row gets 5dp on both sides, which
                                // yields the two gaps between three cells without a margin at the
                                // row edges.
                                if (i == 1) {//只有中间的grid item设置左右边距
                                    params3.leftMargin = DensityUtil.dip2px(mContext, 5);
                                    params3.rightMargin = DensityUtil.dip2px(mContext, 5);
                                }
                                iv_sgq_item_pic.setLayoutParams(params3);
                                iv_sgq_item_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                ImageLoadUtil.displayImage(mContext,pic_data.getUrl(),iv_sgq_item_pic,ImageLoadUtil.getDefaultOptions());
                                row_ll_sgq_item_pic.addView(iv_sgq_item_pic);
                                iv_sgq_item_pic.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        openBigPics(last_one_index);
                                    }
                                });
                            }
                            item_index +=1;//标识下一条数据
                        }
                        ll_sgq_item_pics.addView(row_ll_sgq_item_pic);
                    }else{
                        // Full rows use fixed indexes start, start+1 and start+2 and the same
                        // middle margins as the last-row loop.
                        final int first_one_index = item_index;
                        final int second_one_index = item_index + 1;
                        final  int third_one_index = item_index + 2;
                        SgqPicInfo pic_data_first = pic_datas.get(first_one_index);
                        SgqPicInfo pic_data_second = pic_datas.get(second_one_index);
                        SgqPicInfo pic_data_third = pic_datas.get(third_one_index);
                        ImageView iv_sgq_item_pic1 = new ImageView(mContext);
                        iv_sgq_item_pic1.setLayoutParams(new LinearLayout.LayoutParams(grid_item_size, grid_item_size ));
                        iv_sgq_item_pic1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageView iv_sgq_item_pic2 = new ImageView(mContext);
                        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(grid_item_size,grid_item_size);
                        params3.leftMargin = DensityUtil.dip2px(mContext, 5);
                        params3.rightMargin = DensityUtil.dip2px(mContext, 5);
                        iv_sgq_item_pic2.setLayoutParams(params3);
                        iv_sgq_item_pic2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageView iv_sgq_item_pic3 = new ImageView(mContext);
                        iv_sgq_item_pic3.setLayoutParams(new LinearLayout.LayoutParams(grid_item_size, grid_item_size ));
                        iv_sgq_item_pic3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageLoadUtil.displayImage(mContext,pic_data_first.getUrl(),iv_sgq_item_pic1,ImageLoadUtil.getDefaultOptions());
                        ImageLoadUtil.displayImage(mContext,pic_data_second.getUrl(),iv_sgq_item_pic2,ImageLoadUtil.getDefaultOptions());
                        ImageLoadUtil.displayImage(mContext,pic_data_third.getUrl(),iv_sgq_item_pic3,ImageLoadUtil.getDefaultOptions());

                        iv_sgq_item_pic1.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                openBigPics(first_one_index);
                            }
                        });
                        iv_sgq_item_pic2.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                openBigPics(second_one_index);
                            }
                        });
                        iv_sgq_item_pic3.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                openBigPics(third_one_index);
                            }
                        });
                        row_ll_sgq_item_pic.addView(iv_sgq_item_pic1);
                        row_ll_sgq_item_pic.addView(iv_sgq_item_pic2);
                        row_ll_sgq_item_pic.addView(iv_sgq_item_pic3);
                        ll_sgq_item_pics.addView(row_ll_sgq_item_pic);
                    }
                }
            }
        }else{
            //没有图片
            resetGridHeight(0,ll_sgq_item_pics,true,0);
        }
    }

    /**
     * Opens the full-screen viewer on the tapped picture, passing the whole URL list so the user
     * can page through all of them.
     */
    private void openBigPics(int currentPos){
        Intent intent = new Intent(ActivitySgqDetail.this,ActivitySgqShowIM.class);
        intent.putExtra("index",currentPos);
        intent.putStringArrayListExtra("imageUrl",sgq_pics);
        ActivityHandover.startActivity(ActivitySgqDetail.this,intent);
    }


    @Override
    public void onClick(View v) {
        // Every action that changes server state first checks that the post is loaded and the user
        // is logged in, sending a logged-out user to the login screen instead.
        switch (v.getId()){
            case R.id.iv_sgq_comment_back:
                InputManagerUtil.collapseSoftInputMethod(mContext,et_sgq_comment_input);
                finish();
                break;
            case R.id.iv_sgq_comment_send:
                // A send before the post has loaded does nothing, but the keyboard is still
                // collapsed below.
                if(slii!=null){
                    if(SgkUserInfoUtil.userHasLogin(this)){
                        publishComment();
                    }else{
                        //提示登录
                        GoToOtherActivity.goToLogin(ActivitySgqDetail.this);
                    }
                }
                InputManagerUtil.collapseSoftInputMethod(mContext,et_sgq_comment_input);
                break;
            case R.id.ll_sgq_detail_laud:
                if(slii!=null){
                    if(SgkUserInfoUtil.userHasLogin(this)){
                        // The current laud flag picks the request: an already-lauded post ("1")
                        // asks to cancel, and any other value asks to laud.
                        if("1".equals(slii.getIs_laud())){//已赞
                            laudOption(false);
                        }else{
                            laudOption(true);
                        }
                    }else{
                        //提示登录
                        GoToOtherActivity.goToLogin(ActivitySgqDetail.this);
                    }
                }
                break;
            case R.id.ll_sgq_detail_collect:
                if(slii!=null){
                    if(SgkUserInfoUtil.userHasLogin(this)){
                        collectOption();
                    }else{
                        //提示登录
                        GoToOtherActivity.goToLogin(ActivitySgqDetail.this);
                    }
                }
                break;

            // The share row has no action here; only the share icon reacts, and it only prompts a
            // logged-out user to log in.
            case R.id.ll_sgq_detail_share:
                break;
            case R.id.iv_sgq_detail_share:
                if(slii!=null){
                    if(!SgkUserInfoUtil.userHasLogin(this)){
                        //提示登录
                        GoToOtherActivity.goToLogin(ActivitySgqDetail.this);
                    }
                }
                break;
        }
    }

    @Override
    protected void onInitView() {
        mTopTitle = (TextView) findViewById(R.id.top_title);
        topLeft = (ImageView) findViewById(R.id.img_layout_common_top_left);
        // The top-left button shows a publish popup below the title, not a back action; going back
        // is handled by iv_sgq_comment_back.
        topLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindowPublish == null) {
                    mPopWindowPublish = AlertDialogUtil.showPopWindowPublish(mContext,mPopWindowPublish);
                }
                mPopWindowPublish.showAsDropDown(findViewById(R.id.top_title));
            }
        });
        topRight = (ImageView) findViewById(R.id.img_layout_common_top_right);
        topRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivitySgqDetail.this,ActivitySearch.class);
                ActivityHandover.startActivity(ActivitySgqDetail.this, intent);
            }
        });

        iv_sgq_comment_back = (ImageView) findViewById(R.id.iv_sgq_comment_back);
        iv_sgq_comment_send = (ImageView) findViewById(R.id.iv_sgq_comment_send);
        et_sgq_comment_input = (EditText)findViewById(R.id.et_sgq_comment_input);
        mRlKeyboardListener = (RelativeLayoutKeyboardListener)findViewById(R.id.rl_sgq_detail);
        lv_sgq_detail = (ListView) findViewById(R.id.lv_sgq_detail);
        // The header takes list position 0, which is why item clicks subtract 1 before indexing
        // detailList.
        lv_sgq_detail.addHeaderView(getHeaderView());
    }

    @Override
    protected void onInitData() {
        Intent intent = getIntent();
        // When isOpus is true the post is not read from the intent, so slii stays null until the
        // detail request answers, and item_id must come from the "item_id" extra.
        isOpus = intent.getBooleanExtra("isOpus",false);
        isFromUserHome = intent.getBooleanExtra("isFromUserHome",false);
        isFromZHQ = intent.getBooleanExtra("is_from_zhq",false);
        // A regular post gets the zone title and may arrive with its data; an opus uses the title
        // resource passed in, or a fixed string when none was given.
        if(!isOpus){
            mTopTitle.setText(R.string.sgk_tab_zone);
            slii = (SgqListItemInfo) intent.getSerializableExtra("SgqItem");
        }else{
            titleTextResId = intent.getIntExtra("title",-1);
            if(titleTextResId == -1){
                mTopTitle.setText("手工客");
            }else{
                mTopTitle.setText(titleTextResId);
            }
        }
        isAnmin = intent.getBooleanExtra("isAdmin",false);
        pos = intent.getIntExtra("pos",-1);
        item_id = intent.getStringExtra("item_id");
        mAdapter = new AdapterActSgqDetail(mContext,detailList,isAnmin,isFromZHQ);
        // With a post in the intent, the header and list are drawn at once from that data, and the
        // detail request below then refreshes them.
        if(slii!=null){
            initData(true);
            mAdapter.setSelfSgq(isSelf(slii.getUid()));
            mAdapter.setCommentNum(slii.getComment_num());
            // The id of the passed post overrides the "item_id" extra, so the detail request and
            // all later actions use it.
            item_id = slii.getItem_id();
        }
        mAdapter.setSgqDetailCB(ActivitySgqDetail.this);
        lv_sgq_detail.setAdapter(mAdapter);

        // The full detail is always fetched, even when a post came with the intent, since list
        // data may be missing the laud list or comments.
        getSgqDetail(SgkRequestAPI.SGQ_CIRCLE_DETAIL + "&item_id=" + item_id);
    }

    /**
     * Rebuilds detailList from slii and syncs the adapter's owner flag and comment count. The
     * header is redrawn only when needHeadData is true; local updates pass false because they
     * change the header widgets themselves. The caller must call notifyDataSetChanged afterwards.
     */
    private void initData(boolean needInitHeadData){
        mAdapter.setSelfSgq(isSelf(slii.getUid()));
        mAdapter.setCommentNum(slii.getComment_num());
        // Clearing first makes the rebuild idempotent: repeated calls never duplicate entries.
        detailList.clear();
        if(needInitHeadData){
            initHeadData(slii);
        }
        // An empty item id in slii keeps the previous item_id instead of blanking it.
        if(!TextUtils.isEmpty( slii.getItem_id())){
            item_id = slii.getItem_id();
        }
        // Only "study" and "competition" sources add a source entry. A competition entry also
        // carries the vote state, count and event status that the vote button shows.
        if("study".equals(slii.getSource())){
            SgqDetailSourceInfo  sgqDetailSourceInfo = new SgqDetailSourceInfo();
            sgqDetailSourceInfo.setSource(slii.getSource());
            sgqDetailSourceInfo.setSource_id(slii.getHand_id());
            sgqDetailSourceInfo.setSource_name(slii.getHand_subject());
            detailList.add(sgqDetailSourceInfo);
        }else if("competition".equals(slii.getSource())){
            SgqDetailSourceInfo  sgqDetailSourceInfo = new SgqDetailSourceInfo();
            sgqDetailSourceInfo.setSource(slii.getSource());
            sgqDetailSourceInfo.setSource_id(slii.getC_id());
            sgqDetailSourceInfo.setSource_name(slii.getC_name());
            sgqDetailSourceInfo.setIs_vote(slii.getIs_vote());
            sgqDetailSourceInfo.setVote_num(slii.getVotes());
            sgqDetailSourceInfo.setEvent_status(slii.getEvent_status());
            detailList.add(sgqDetailSourceInfo);
        }

        // 再添加点赞用户集合
        SgqDetailLaudList laudList = new SgqDetailLaudList();

        // A laud entry is added only when at least one user lauded; the adapter's laud count is
        // set from slii here, which is why doLaudResult reads the old count before calling this
        // method.
        if(slii.getLaud_list()!=null && slii.getLaud_list().size()>0){
            laudList.setLaudList(slii.getLaud_list());
            laudList.setLaudCount(slii.getLaud_num());
            mAdapter.setLaudNum(slii.getLaud_num()); //点赞数
            detailList.add(laudList);
        }


        // 再添加评论集合
        commentList = slii.getComment();

        //给commentList的第一个评论元素设置标记
        if(commentList!=null && commentList.size()>0){
            // The first comment is flagged so the adapter can treat it specially;
            // resetFirstCommentPos sets the same flag after local changes.
            SgqCommentInfo firstCommentInfo = commentList.get(0);
            firstCommentInfo.setFirstComment(true);
        }
        // Taken before the comments are appended, so it is the index of the first comment, or the
        // list size when there are none.
        firstCommentPos = detailList.size();
        if(commentList!=null){
            detailList.addAll(commentList);//添加评论元素
        }
    }

    /**
     * Fetches the post detail with a GET request; every callback, cached or from the network,
     * hands the JSON to doSgqDetailResult.
     */
    private void getSgqDetail(String url){
        LoadDataRequest request = getAsyncRequest(mContext, url,
                HttpType.GET, null, new LoadDataCallBack() {
                    @Override
                    protected void onDataFromDBNotRefresh(String json) {
                        LogUtil.e(TAG, "onDataFromDBNotRefresh --   " + json);
                        doSgqDetailResult(json);
                    }

                    @Override
                    protected void onDataFromDBNeedRefresh(String json) {
                        LogUtil.e(TAG, "onDataFromDBNeedRefresh --   " + json);
                        doSgqDetailResult(json);
                    }

                    @Override
                    protected void onDataFromNetSuccess(String json) {
                        LogUtil.e(TAG, "onDataFromNetSuccess --   " + json);
                        doSgqDetailResult(json);
                    }

                    @Override
                    protected void onLoadDataFailed(String err) {
                        LogUtil.e(TAG, "onDataError --   " + err);
                        ToastUtil.show(mContext, err);
                        // The error log is sent with the request URL rebuilt from the current
                        // item_id.
                        GoToOtherActivity.go2UploadErrorLog(mContext,null, SgkRequestAPI.SGQ_CIRCLE_DETAIL + "&item_id=" + item_id,err,null);
                    }
                });
        // The same three request settings are used by every request in this class.
        request.needSave2DB = false;
        request.cacheTime = 0;
        request.loadFromNet = true;
        LoadDataLogic.getInstance(mContext).loadData(request);
    }


    /**
     * Parses the detail response. On status 1 it replaces slii with the server copy and rebuilds
     * the header and list; on any other status or an unparsable body it sends the error log, and
     * only a parsed non-1 status shows the server's message. An empty body is ignored.
     */
    private void doSgqDetailResult(String result){
        if(!TextUtils.isEmpty(result)){
            SgqDetailBean detailBean = JsonParseUtil.getBean(result,SgqDetailBean.class);
            if(detailBean!=null){
                LogUtil.i(TAG,detailBean.toString());
                if(detailBean.getStatus()==1){
                    slii = detailBean.getData();
                    // Passing true redraws the header too, because the server copy may differ from
                    // the one passed in the intent.
                    initData(true);
                    mAdapter.notifyDataSetChanged();
                }else{
                    GoToOtherActivity.go2UploadErrorLog(mContext,null, SgkRequestAPI.SGQ_CIRCLE_DETAIL + "&item_id=" + item_id,result,null);
                    ToastUtil.show(mContext,detailBean.getInfo());
                }
            }else{
                GoToOtherActivity.go2UploadErrorLog(mContext,null, SgkRequestAPI.SGQ_CIRCLE_DETAIL + "&item_id=" + item_id,result,null);
            }
        }
    }


    @Override
    protected void onSetListener() {
        ll_sgq_detail_laud.setOnClickListener(this);
        ll_sgq_detail_collect.setOnClickListener(this);
        ll_sgq_detail_share.setOnClickListener(this);
        iv_sgq_detail_share.setOnClickListener(this);
        iv_sgq_comment_back.setOnClickListener(this);
        iv_sgq_comment_send.setOnClickListener(this);
        et_sgq_comment_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The draft is cached only in reply mode, so typing a plain comment never fills
                // reply_text.
                if(!TextUtils.isEmpty(comment_to_id)){ // "回复"
                    //用户在键盘中输入文字，实时更新全局变量
                    reply_text = et_sgq_comment_input.getText().toString();
                    LogUtil.i("test",reply_text);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //集合item,及事件
        lv_sgq_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                LogUtil.i(TAG, "position--->>" + position);
                // Converts the list position to a detailList index by removing the header. For
                // example, tapping position 3 reads detailList[2]; only comment entries start a
                // reply.
                final int realPos = position - 1;
                if(realPos>=0 && realPos < detailList.size()
                        && detailList.get(realPos) instanceof SgqCommentInfo){
                    SgqCommentInfo ci = (SgqCommentInfo) detailList.get(realPos);
                    LogUtil.i(TAG, "realPos--->>" + realPos + ">>ci>>" + ci.toString());
                    // Tapping a comment by the same user as the last reply restores the cached
                    // draft, or shows the reply hint on an empty input when no draft exists.
                    if (!TextUtils.isEmpty(comment_to_id_copy)
                            && comment_to_id_copy.equals(ci.getUid())) { // 有回复的对象id并且前后点击的同一用户时
                        comment_to_id = comment_to_id_copy;
                        LogUtil.i("test",reply_text);
                        if(!TextUtils.isEmpty(reply_text)){//有输入数据,回显输入框缓存
                            et_sgq_comment_input.setText(reply_text);
                        }else{
                            et_sgq_comment_input.setHint("回复" + ci.getUname() + ":");
                            et_sgq_comment_input.getText().clear();
                        }

                    } else {
                        // A different user starts a new reply: the remembered uid is replaced and
                        // the input is emptied. The old draft stays in reply_text until the next
                        // keystroke overwrites it.
                        comment_to_id_copy = ci.getUid();
                        comment_to_id = comment_to_id_copy;
                        et_sgq_comment_input.setHint("回复" + ci.getUname() + ":");
                        et_sgq_comment_input.getText().clear();
                    }
                    // The tapped comment's id is kept for every reply, and the input is focused
                    // with the keyboard raised so the user can type right away.
                    reply_id = ci.getId();
                    et_sgq_comment_input.requestFocus();
                    InputManagerUtil.showSoftInputMethod(mContext);
                }
            }
        });
        //监听虚拟键盘状态
        mRlKeyboardListener.setOnSoftKeyboardChangedListener(new RelativeLayoutKeyboardListener.OnSoftKeyboardChangedListener() {
            @Override
            public void onSoftKeyboardUp() {}

            @Override
            public void onSoftKeyboardDown() {
                // Closing the keyboard leaves reply mode: the input is emptied, the default hint
                // returns, and comment_to_id and reply_id are cleared. comment_to_id_copy is kept,
                // so the draft can be restored later.
                if(!TextUtils.isEmpty(comment_to_id)){
                    // clear() fires onTextChanged while comment_to_id is still set, which would
                    // overwrite reply_text with an empty string; saving it first and restoring it
                    // after keeps the draft.
                    String reply_text_buffer = reply_text;//暂存用户输入的回复内容
                    et_sgq_comment_input.getText().clear();//清空输入框
                    reply_text = reply_text_buffer;//还原用户输入内容
                    et_sgq_comment_input.setHint(R.string.course_detail_publish_comment_hint);
                    comment_to_id = "";
                    reply_id = "";
                }
            }

            @Override
            public void onmLayout(boolean flag, int left, int top, int right, int bottom) {

            }
        });
    }

    //发送评论
    private void publishComment() {
        // Blocks a second publish or a delete while a request is running.
        if (isSending) {
            ToastUtil.show(mContext,
                    R.string.toast_qa_publish_comment_sending);
            return;
        }
        //评论内容
        String content = et_sgq_comment_input.getText().toString().trim();
        // The text is trimmed first, so input made only of whitespace is treated as empty.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(mContext, R.string.toast_course_publish_comment_empty);
            return;
        }
        // The length check uses SGKTextUtil with the bounds 0 and 140.
        if (!SGKTextUtil.isStringLengthValid(content, 0, 140)) {
            ToastUtil.show(mContext, R.string.toast_course_publish_comment_over_max_length);
            return;
        }
        // Set only after the checks pass, so a rejected input never leaves the flag stuck.
        isSending = true;
        RequestParams params = new RequestParams();
        params.put("content", content);
        params.put("item_id", item_id);
        // to_uid is sent only in reply mode; without it the comment goes to the post itself.
        if(!TextUtils.isEmpty(comment_to_id)){
            params.put("to_uid", comment_to_id);
        }
        LogUtil.i(TAG, params.toString());
        LoadDataRequest request = getAsyncRequest(mContext, SgkRequestAPI.SGQ_CIRCLE_SEND_COMMENT,
                HttpType.POST, params, new LoadDataCallBack() {
                    @Override
                    protected void onDataFromDBNotRefresh(String json) {
                        LogUtil.e(TAG, "onDataFromDBNotRefresh --   " + json);
                        doPublishCommentResult(json);
                    }

                    @Override
                    protected void onDataFromDBNeedRefresh(String json) {
                        LogUtil.e(TAG, "onDataFromDBNeedRefresh --   " + json);
                        doPublishCommentResult(json);
                    }

                    @Override
                    protected void onDataFromNetSuccess(String json) {
                        LogUtil.e(TAG, "onDataFromNetSuccess --   " + json);
                        doPublishCommentResult(json);
                    }

                    @Override
                    protected void onLoadDataFailed(String err) {
                        // The failure path resets the flag here because doPublishCommentResult is
                        // not reached.
                        isSending = false;
                        LogUtil.e(TAG, "onDataError --   " + err);
                        ToastUtil.show(mContext, err);
                    }
                });
        request.needSave2DB = false;
        request.cacheTime = 0;
        request.loadFromNet = true;
        LoadDataLogic.getInstance(mContext).loadData(request);
    }

    /**
     * 解析评论结果
     * @param result 要解析的结果json
     */
    private void doPublishCommentResult(String result) {
        // Reset first, so any response, even an unparsable one, unblocks the next send.
        isSending = false;
        if (!TextUtils.isEmpty(result)) {
            SgqCommentBean publishCommentBean = JsonParseUtil.getBean(result, SgqCommentBean.class);
            if (publishCommentBean != null && publishCommentBean.getStatus() == 1) {
                LogUtil.i(TAG, publishCommentBean.toString());
                if (publishCommentBean.getData() != null) {
                    // The old first comment loses its flag before the new comment is added; after
                    // the rebuild, resetFirstCommentPos flags whichever entry is now first.
                    if (detailList != null && detailList.size() > firstCommentPos) {
                        SgqCommentInfo firstCommentInfo = (SgqCommentInfo) detailList.get(firstCommentPos);
                        firstCommentInfo.setFirstComment(false); // 此处得到第一个评论元素，把评论为第一的标记给删除掉
                    }

                    // The comment count goes up by one locally. For example, "4" becomes "5", and
                    // an empty count becomes "1", in which case the new comment is also flagged as
                    // first.
                    String commentNum = mAdapter.getCommentNum();
                    if (TextUtils.isEmpty(commentNum)) { // 为空手动设置
                        mAdapter.setCommentNum("1");
                        publishCommentBean.getData().setFirstComment(true);
                    } else {
                        int num = Integer.valueOf(commentNum) + 1;
                        mAdapter.setCommentNum(num + "");
                        publishCommentBean.getData().setFirstComment(false);
                    }
                    //手动设置添加一条本地发送的评论以同步UI
                    if(slii.getComment() == null){ // 详情没有评论用户，点击评论时手动设置
                        // A post with no comments yet gets an empty list, so the new comment can
                        // be appended.
                        slii.setComment(new ArrayList<SgqCommentInfo>());
                    }
                    // The new comment goes at the end of slii's comments, and the rebuild shows it
                    // without refetching.
                    slii.getComment().add(publishCommentBean.getData());
                    initData(false);
                }
                // Also sets the comment count to the number of comment entries in detailList,
                // replacing the value set above.
                resetFirstCommentPos(); // 重置帖子第一条评论位置
                mAdapter.notifyDataSetChanged();
                et_sgq_comment_input.getText().clear();
                et_sgq_comment_input.setHint(R.string.sgq_comment_hint);
                // All reply state is cleared after a successful send, so the next message is a
                // plain comment again.
                comment_to_id_copy = "";
                comment_to_id = "";
                reply_id = "";
                reply_text = "";
            }
        }
    }

    /**
     * Called by the adapter when a comment's delete control is tapped; pos is the comment's index
     * in detailList.
     */
    @Override
    public void onClickCommentDelete(int pos,String cid) {
        deleteComment(pos,cid);
    }

    /**
     * Posts a comment delete with the comment id, item id and circle category. It uses the same
     * isSending guard as publishing, so a delete is refused while a comment is being sent.
     */
    private void deleteComment(final int pos, final String comment_id) {
        if (isSending) {
            ToastUtil.show(mContext,
                    R.string.toast_qa_publish_comment_sending);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("comment_id", comment_id); // 评论id
        params.put("item_id", item_id);
        params.put("cate_id", slii.getCate_id());
        // Deletes from the integrated circle carry is_integrated=1, as post deletes do.
        if(isFromZHQ){
            params.put("is_integrated", "1");
        }
        LogUtil.i(TAG, params.toString());
        isSending = true;
        LoadDataRequest request = getAsyncRequest(mContext, SgkRequestAPI.SGQ_CIRCLE_DELETE_COMMENT,
                HttpType.POST, params, new LoadDataCallBack() {
                    @Override
                    protected void onDataFromDBNotRefresh(String json) {
                        LogUtil.e(TAG, "onDataFromDBNotRefresh --   " + json);
                        doDeleteCommentResult(json, comment_id, pos);
                    }

                    @Override
                    protected void onDataFromDBNeedRefresh(String json) {
                        LogUtil.e(TAG, "onDataFromDBNeedRefresh --   " + json);
                        doDeleteCommentResult(json, comment_id, pos);
                    }

                    @Override
                    protected void onDataFromNetSuccess(String json) {
                        LogUtil.e(TAG, "onDataFromNetSuccess --   " + json);
                        doDeleteCommentResult(json, comment_id, pos);
                    }

                    @Override
                    protected void onLoadDataFailed(String err) {
                        isSending = false;
                        LogUtil.e(TAG, "onDataError --   " + err);
                        // The list is refreshed even on failure, so the adapter redraws the entry
                        // the user acted on.
                        mAdapter.notifyDataSetChanged();
                        ToastUtil.show(mContext, err);
                    }
                });
        request.needSave2DB = false;
        request.cacheTime = 0;
        request.loadFromNet = true;
        LoadDataLogic.getInstance(mContext).loadData(request);
    }

    /**
     * Handles a comment delete response. On status 1 it removes the comment from slii by id, not
     * by position, then rebuilds the list and recounts comments. Any other parsed status shows the
     * server's message, and the list is refreshed in every case.
     */
    private void doDeleteCommentResult(String result, String comment_id, int pos){
        isSending = false; //发送状态复位
        if (!TextUtils.isEmpty(result)) {
            BaseSerializableBean baseBean = JsonParseUtil.getBean(result,BaseSerializableBean.class);
            if(baseBean!=null){
                if(baseBean.getStatus()==1){
                    ArrayList<SgqCommentInfo> infos = slii.getComment();
                    SgqCommentInfo sci = (SgqCommentInfo) detailList.get(pos);
                    // Matching is by comment id against slii's comment list, which initData then
                    // copies back into detailList.
                    for(int i=0;i<infos.size();i++){
                        if(comment_id.equals(infos.get(i).getId())){
                            infos.remove(i);
                        }
                    }
                    // The rebuild moves later comments up, and resetFirstCommentPos flags the new
                    // first comment and sets the count from what remains.
                    initData(false);
                    resetFirstCommentPos(); // 重置帖子第一条评论位置
                }else{
                    ToastUtil.show(mContext, baseBean.getInfo());
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    //包含点赞取消赞
    private void laudOption(final boolean isLaud){
        // The laud row is disabled and its icon swapped for a spinner until the result or failure
        // handler restores them, which stops repeated taps from sending overlapping requests.
        ll_sgq_detail_laud.setClickable(false);
        iv_sgq_detail_laud.setVisibility(View.GONE);
        pb_sgq_detail_laud_loading.setVisibility(View.VISIBLE);
        // isLaud only picks the URL, laud or cancel; the result handler decides the new state from
        // the status in the response.
        String url = "";
        if(isLaud){
            url = SgkRequestAPI.SGQ_CIRCLE_LAUD + "&item_id=" + item_id;
        }else{
            url = SgkRequestAPI.SGQ_CIRCLE_LAUD_CANCEL + "&item_id=" + item_id;
        }
        LoadDataRequest request = getAsyncRequest(mContext, url,
                HttpType.GET, null, new LoadDataCallBack() {
                    @Override
                    protected void onDataFromDBNotRefresh(String json) {
                        LogUtil.e(TAG, "onDataFromDBNotRefresh --   " + json);
                        doLaudResult(isLaud,json);
                    }

                    @Override
                    protected void onDataFromDBNeedRefresh(String json) {
                        LogUtil.e(TAG, "onDataFromDBNeedRefresh --   " + json);
                        doLaudResult(isLaud,json);
                    }

                    @Override
                    protected void onDataFromNetSuccess(String json) {
                        LogUtil.e(TAG, "onDataFromNetSuccess --   " + json);
                        doLaudResult(isLaud,json);
                    }

                    @Override
                    protected void onLoadDataFailed(String err) {
                        ll_sgq_detail_laud.setClickable(true);
                        iv_sgq_detail_laud.setVisibility(View.VISIBLE);
                        pb_sgq_detail_laud_loading.setVisibility(View.GONE);
                        LogUtil.e(TAG, "onDataError --   " + err);
                        ToastUtil.show(mContext, err);
                    }
                });
        request.needSave2DB = false;
        request.cacheTime = 0;
        request.loadFromNet = true;
        LoadDataLogic.getInstance(mContext).loadData(request);
    }

    /**
     * Restores the laud controls, then applies the response. Status 1 means the post is now
     * lauded: the current user is put first in the laud list and the count goes up. Status 2 means
     * the laud was removed: the user is taken out and the count goes down. The server message is
     * shown for any parsed response.
     */
    private void doLaudResult(boolean isLaud,String result){
        ll_sgq_detail_laud.setClickable(true);
        iv_sgq_detail_laud.setVisibility(View.VISIBLE);
        pb_sgq_detail_laud_loading.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(result)){
            BaseSerializableBean baseBean = JsonParseUtil.getBean(result,BaseSerializableBean.class);
            if(baseBean != null){
                if(baseBean.getStatus() == 1){
                    // 手动组装当前用户信息, 并把打的赞添加到第一位上
                    SgqUserInfo sgqUserInfo = new SgqUserInfo();
                    // The user entry is built from the stored uid, name and avatar, so the laud
                    // list can show it without reloading.
                    sgqUserInfo.setUid(SgkUserInfoUtil.query(mContext, "uid"));
                    sgqUserInfo.setUname(SgkUserInfoUtil.query(mContext, "uname"));
                    sgqUserInfo.setAvatar(SgkUserInfoUtil.query(mContext, "avatar"));
                    if(slii.getLaud_list() == null){ // 详情没有赞的用户，点击赞时手动设置
                        slii.setLaud_list(new ArrayList<SgqUserInfo>());
                    }
                    // Inserted at index 0 so the current user appears first among the lauders.
                    slii.getLaud_list().add(0,sgqUserInfo);
                    slii.setIs_laud("1");
                    iv_sgq_detail_laud.setImageResource(R.drawable.sgq_detail_lauded);
                    tv_sgq_detail_laud.setText("已赞");
                    // Read before initData, which resets the adapter count from slii's server
                    // value whenever the laud list is non-empty. For example, a count of "5"
                    // becomes "6".
                    String laudNum = mAdapter.getLaudNum();
                    initData(false);
                    int num = 1;
                    if(!TextUtils.isEmpty(laudNum)){
                        num = Integer.parseInt(laudNum)+1;
                    }
                    if(num < 0){
                        num = 0;
                    }
                    mAdapter.setLaudNum(num + "");
                    mAdapter.notifyDataSetChanged();//刷新视图
                }else if(baseBean.getStatus() == 2){
                    // The cancel path mirrors the laud path: the flag becomes "0", the icon and
                    // text return to their plain state, and the user is removed before the
                    // rebuild.
                    slii.setIs_laud("0");
                    iv_sgq_detail_laud.setImageResource(R.drawable.sgq_detail_laud);
                    tv_sgq_detail_laud.setText("赞");
                    // Removing the user first keeps initData from rebuilding a laud entry that
                    // still lists them; when the list ends up empty, no laud entry is added.
                    removeSelfFromLaudList();
                    String laudNum = mAdapter.getLaudNum();
                    initData(false);
                    int num = 0;
                    if(!TextUtils.isEmpty(laudNum)){
                        num = Integer.parseInt(laudNum) - 1;
                    }
                    if(num < 0){
                        num = 0;
                    }
                    mAdapter.setLaudNum(num + "");
                    mAdapter.notifyDataSetChanged();//刷新视图
                }
                // Shown for any parsed status, including ones other than 1 and 2 that change
                // nothing.
                ToastUtil.show(mContext, baseBean.getInfo());
            }
        }
    }

    /**
     * Removes the first laud entry whose uid equals the stored uid. Nothing happens when the list
     * is null or empty, or when no uid is stored.
     */
    private void removeSelfFromLaudList(){ // 手动取消赞"移除本身"刷新列表
        ArrayList<SgqUserInfo> laudList = slii.getLaud_list();
        if(laudList!=null && laudList.size()!=0){
            SgqUserInfo delUserInfo = null;
            String myUid = SgkUserInfoUtil.query(mContext,"uid");
            LogUtil.i(TAG, "myUid--" + myUid);
            if(!TextUtils.isEmpty(myUid)){
                for(SgqUserInfo elUserInfo:laudList){
                    // The loop stops at the first match, so at most one entry is removed.
                    if(myUid.equals(elUserInfo.getUid())){
                        delUserInfo = elUserInfo;
                        break;
                    }
                }
            }
            if(delUserInfo!=null){
                laudList.remove(delUserInfo);
            }
        }
    }

    /**
     * Collecting and un-collecting share one URL. The icon is swapped for a spinner and the row
     * disabled until a response or failure arrives, and the response status decides the new state.
     */
    private void collectOption(){
        ll_sgq_detail_collect.setClickable(false);
        iv_sgq_detail_collect.setVisibility(View.GONE);
        pb_sgq_detail_collect_loading.setVisibility(View.VISIBLE);
        // No flag is sent, so the server alone decides whether this request collects or
        // un-collects.
        final String url = SgkRequestAPI.SGQ_CIRCLE_COLLECT + "&item_id=" + item_id;
        LoadDataRequest request = getAsyncRequest(mContext, url,
                HttpType.GET, null, new LoadDataCallBack() {
                    @Override
                    protected void onDataFromDBNotRefresh(String json) {
                        LogUtil.e(TAG, "onDataFromDBNotRefresh --   " + json);
                        doCollectResult(json);
                    }

                    @Override
                    protected void onDataFromDBNeedRefresh(String json) {
                        LogUtil.e(TAG, "onDataFromDBNeedRefresh --   " + json);
                        doCollectResult(json);
                    }

                    @Override
                    protected void onDataFromNetSuccess(String json) {
                        LogUtil.e(TAG, "onDataFromNetSuccess --   " + json);
                        doCollectResult(json);
                    }

                    @Override
                    protected void onLoadDataFailed(String err) {
                        ll_sgq_detail_collect.setClickable(true);
                        iv_sgq_detail_collect.setVisibility(View.VISIBLE);
                        pb_sgq_detail_collect_loading.setVisibility(View.GONE);
                        LogUtil.e(TAG, "onDataError --   " + err);
                        ToastUtil.show(mContext, err);
                    }
                });
        request.needSave2DB = false;
        request.cacheTime = 0;
        request.loadFromNet = true;
        LoadDataLogic.getInstance(mContext).loadData(request);
    }

    /**
     * Status 1 marks the post collected and status 2 marks it not collected; only the flag and
     * header widgets change, since collect state is not part of detailList. Any other status shows
     * the server's message.
     */
    private void doCollectResult(String result){
        ll_sgq_detail_collect.setClickable(true);
        iv_sgq_detail_collect.setVisibility(View.VISIBLE);
        pb_sgq_detail_collect_loading.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(result)){
            BaseSerializableBean baseBean = JsonParseUtil.getBean(result,BaseSerializableBean.class);
            if(baseBean != null){
                if(baseBean.getStatus() == 1){
                    slii.setIs_collect("1");
                    iv_sgq_detail_collect.setImageResource(R.drawable.sgq_detail_collected);
                    tv_sgq_detail_collect.setText("已收藏");
                }else if(baseBean.getStatus() == 2){
                    slii.setIs_collect("0");
                    iv_sgq_detail_collect.setImageResource(R.drawable.sgq_detail_collect);
                    tv_sgq_detail_collect.setText("收藏");
                }else{
                    ToastUtil.show(mContext, baseBean.getInfo());
                }
            }
        }
    }


    //1.删除网络请求=成功,2.删除本地预览界面，3.刷新下个界面
    private void deleteSqgItem(String url,final int pos){
        // The delete button was already hidden by the dialog's confirm handler; disabling it here
        // also covers repeated taps.
        tv_sgq_detail_delete.setClickable(false);
        LoadDataRequest request = getAsyncRequest(mContext, url,
                HttpType.GET, null, new LoadDataCallBack() {
                    @Override
                    protected void onDataFromDBNotRefresh(String json) {
                        onDeleteSqgItem(json,pos);
                    }

                    @Override
                    protected void onDataFromDBNeedRefresh(String json) {
                        onDeleteSqgItem(json,pos);
                    }

                    @Override
                    protected void onDataFromNetSuccess(String json) {
                        onDeleteSqgItem(json, pos);
                    }

                    @Override
                    protected void onLoadDataFailed(String err) {
                        tv_sgq_detail_delete.setClickable(true);
                        tv_sgq_detail_delete.setVisibility(View.VISIBLE);
                        pb_sgq_detail_delete_loading.setVisibility(View.GONE);
                    }
                });
        request.needSave2DB = false;
        request.cacheTime = 0;
        request.loadFromNet = true;
        LoadDataLogic.getInstance(mContext).loadData(request);
    }

    /**
     * Restores the delete button whatever the outcome. On status 1 the activity finishes with
     * RESULT_OK and the post's list position, so the caller can remove that row.
     */
    private void onDeleteSqgItem(String result, int pos) {
        tv_sgq_detail_delete.setClickable(true);
        tv_sgq_detail_delete.setVisibility(View.VISIBLE);
        pb_sgq_detail_delete_loading.setVisibility(View.GONE);
        // A null bean, for example from an unparsable body, just returns, leaving the post open
        // with the button shown again.
        BaseSerializableBean bean = JsonParseUtil.parseBean(result, BaseSerializableBean.class);
        if (bean == null) {
            return;
        }
        if (bean.getStatus() == 1) {
            Intent intent = new Intent();
            intent.putExtra("pos", pos);
            setResult(RESULT_OK,intent);
            finish();
        }
        // The server message is shown in every parsed case, including after finish() on success.
        ToastUtil.show(mContext, bean.getInfo());
    }


    /**
     * True only when both the stored uid and the given uid are non-empty and equal; a logged-out
     * user, with no stored uid, never owns a post.
     */
    private boolean isSelf(String uid) {
        String myUid = SgkUserInfoUtil.query(mContext, "uid");
        if (TextUtils.isEmpty(myUid)) {
            return false;
        } else {
            if (TextUtils.isEmpty(uid)) {
                return false;
            } else {
                if (myUid.equals(uid)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Sets the height of the picture container to fit the pictures. The container's layout params
     * are cast to RelativeLayout.LayoutParams, so its parent in the header layout must be a
     * RelativeLayout.
     */
    private void resetGridHeight(int count, View gridView, boolean is_wide_width, float scale){
        // Recomputes the same cell size as initHeadData, so the container height and the cells
        // always agree.
        int grid_item_size = (DeviceUtil.getScreenWidth(mContext)- DensityUtil.dip2px(mContext,92))/3;
        //每个grid item之间的间距
        int space = DensityUtil.dip2px(mContext,5);
        int height = 0;
        if(count == 0){//没有图片
            height = 0;
        }else if(count ==1){//只有一张图片
            // The single-picture height matches initHeadData. For example, with 268px cells a wide
            // picture at scale 0.75 gives 502px, and a tall one gives 670px.
            if(is_wide_width){
                height = (int) (grid_item_size * 2.5 * scale) ;
            }else{
                height = (int) (grid_item_size * 2.5);
            }
        } else{//多张图片
            // Several pictures take one cell per row plus 5dp per gap. For example, with 268px
            // cells and 15px gaps, 4 to 6 pictures give 268*2 + 15 = 551px, and 7 to 9 give 268*3
            // + 30 = 834px.
            height = grid_item_size;
            if(count>6){
                height = grid_item_size * 3 + space * 2;
            }else if(count>3){
                height = grid_item_size * 2 + space * 1;
            }
        }
        // Only the height field of the existing params object is changed; no new params are
        // assigned.
        RelativeLayout.LayoutParams item_pic_params = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
        item_pic_params.height = height;
    }


    /**
     * Finds the first comment entry in detailList, flags it as first, and sets the adapter's
     * comment count to the number of entries from it to the end, which are all comments since
     * initData appends them last. When no comment entry exists, nothing changes.
     */
    private void resetFirstCommentPos(){ // 重置帖子第一条评论位置
        int first_comment_pos = -1;
        if(detailList!=null && detailList.size()>0){
            for(int i =0;i < detailList.size(); i++){
                if(detailList.get(i) instanceof SgqCommentInfo){
                    first_comment_pos = i;
                    break;
                }
            }
        }
        if(first_comment_pos !=-1){
            SgqCommentInfo ci = (SgqCommentInfo) detailList.get(first_comment_pos);
            ci.setFirstComment(true);
            // For example, 2 entries before the comments in a list of 7 gives a count of 5.
            int comment_size = detailList.size() - first_comment_pos;
            if(comment_size>0){
                mAdapter.setCommentNum(comment_size +"");
            }
        }
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    /**
     * 判断用户uid是否是一个管理员
     * @param detailBean 数据类
     * @return true为管理员; false不是管理员
     */
    public boolean isAdmin(SgqListCircleInfo detailBean){
        // A null post, an empty manager list or no stored uid all mean false.
        if(detailBean==null){
            return false;
        }
        ArrayList<SgqUserInfo> managerList = detailBean.getManager();
        if(managerList==null || managerList.size()<=0){
            return false;
        }
        String uid = SgkUserInfoUtil.query(mContext, "uid");
        if(TextUtils.isEmpty(uid)){
            return false;
        }
        if(managerList == null){
            return false;
        }
        // Manager entries with an empty uid are skipped; the first manager uid that equals the
        // stored uid returns true.
        for(SgqUserInfo info:managerList){
            if(!TextUtils.isEmpty(info.getUid())){
                if(uid.equals(info.getUid())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Called by the adapter's vote button for a competition entry. The button is disabled until
     * the vote response or failure arrives, and the vote is sent for the post's opus id.
     */
    @Override
    public void opusVotes(final TextView tv) {
        tv.setClickable(false);
        String url = SgkRequestAPI.SGQ_COMPETITION_OPUS_VOTES + "&opus_id=" + slii.getOpus_id();
        LoadDataRequest request = getAsyncRequest(mContext, url,
                HttpType.GET, null, new LoadDataCallBack() {
                    @Override
                    protected void onDataFromDBNotRefresh(String json) {
                        LogUtil.e(TAG, "onDataFromDBNotRefresh --   " + json);
                        doOpusVoteResult(tv,json);
                    }

                    @Override
                    protected void onDataFromDBNeedRefresh(String json) {
                        LogUtil.e(TAG, "onDataFromDBNeedRefresh --   " + json);
                        doOpusVoteResult(tv,json);
                    }

                    @Override
                    protected void onDataFromNetSuccess(String json) {
                        LogUtil.e(TAG, "onDataFromNetSuccess --   " + json);
                        doOpusVoteResult(tv, json);
                    }

                    @Override
                    protected void onLoadDataFailed(String err) {
                        tv.setClickable(true);
                        LogUtil.e(TAG, "onDataError --   " + err);
                        ToastUtil.show(mContext, err);
                    }
                });
        request.needSave2DB = false;
        request.cacheTime = 0;
        request.loadFromNet = true;
        LoadDataLogic.getInstance(mContext).loadData(request);
    }

    /**
     * Re-enables the vote button. On status 1 it marks the button as voted and raises the post's
     * vote count. The server message is shown for any parsed status.
     */
    private void doOpusVoteResult(TextView tv,String result){
        tv.setClickable(true);
        if(!TextUtils.isEmpty(result)){
            BaseSerializableBean baseBean = JsonParseUtil.getBean(result,BaseSerializableBean.class);
            if(baseBean != null){
                if(baseBean.getStatus() == 1){
                    tv.setText("已投票");
                    // The count is kept as a string. For example, "12" becomes "13", and an empty
                    // count becomes "1".
                    String votes = slii.getVotes();
                    int num = 1;
                    if(!TextUtils.isEmpty(votes)){
                        num = Integer.parseInt(votes) + 1;
                    }
                    slii.setVotes(num + "");
                    // The rebuild copies the new vote count into the competition source entry so
                    // the list shows it.
                    initData(false);
                    mAdapter.notifyDataSetChanged();
                }
                ToastUtil.show(mContext, baseBean.getInfo());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
