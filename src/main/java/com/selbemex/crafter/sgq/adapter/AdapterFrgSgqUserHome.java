/*
 * Turns a list of mixed records into rows for a user's home feed. There are three kinds of row:
 * locally stored posts that failed to publish, network posts (which may carry a shared course,
 * topic, goods item or live card), and network posts that share an article. getItemViewType picks
 * the kind from each record's class and its content_type and share_type. getView inflates one of
 * two layouts for a new row, caches its views in a ViewHolder, and then binds by kind. Network and
 * article rows take their header, marks and delete control from onBindItemUserInfoAndFunctions,
 * and article rows then go through onBindArticleItem. Taps are passed out through the
 * SgqItemCallBack, and the popups and page jumps cast the Context to Activity, so the adapter
 * needs an Activity context.
 */
package com.selbemex.crafter.sgq.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.percent.PercentRelativeLayout;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.imgutils.OssImageUrlUtils;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityUserHome;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.interfaces.SgqItemCallBack;
import com.selbemex.crafter.sgq.bean.SgqListCircleInfo;
import com.selbemex.crafter.sgq.bean.SgqListItemInfo;
import com.selbemex.crafter.sgq.bean.SgqPicInfo;
import com.selbemex.crafter.sgq.bean.SgqPublishInfo;
import com.selbemex.crafter.sgq.bean.SgqUserInfo;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.MathUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.Utils;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-我的-包括我的内容,我的文章
 */
public class AdapterFrgSgqUserHome extends BaseAdapter {

    /**
     * Uid of the home page being shown, set through setCurrentUID. Inside ActivityUserHome, an
     * avatar click for this same uid returns early so the page the user is already on is not
     * opened again. The field is null until the setter is called.
     */
    private String currentUserHomeUID;
    /**
     * isPublish picks how the author name is drawn: plain text with a color when true, a
     * StringSpanUtils span when false. Only when isSelf and isPublish are both true do network
     * rows show the delete button. Both are fixed at construction.
     */
    private boolean isSelf, isPublish;

    private Context context = null;
    /**
     * The list is kept as passed in and read directly by every adapter method. Entries are
     * expected to be SgqPublishInfo or SgqListItemInfo, because getView casts every entry that is
     * not an SgqPublishInfo to SgqListItemInfo.
     */
    private List<BaseSerializableBean> dataList = null;
    private PopupWindow pw;
    /**
     * These values are the row kinds returned by getItemViewType. They must stay within 0..2 to
     * match getViewTypeCount, because ListView uses them as indices when it recycles rows.
     */
    private static final int TYPE_ITEM_FROM_NET = 0;
    private static final int TYPE_ITEM_FROM_DB = 1;
    private static final int TYPE_ITEM_ARTICLE = 2;
    /**
     * Receives rePublish, delete and changeQualityStatus together with the row position. The click
     * handlers call it without a null check, so it has to be set before any row is tapped.
     */
    private SgqItemCallBack sgqItemCB;

    /**
     * Circle whose manager list isAdmin checks. While it is null, every row is bound as if the
     * current user were not an admin.
     */
    private SgqListCircleInfo sgqCircleInfo;
    private PopupWindow mCommentLaudPop;

    /**
     * Only stores its arguments. The uid, the callback and the circle info arrive later through
     * their setters.
     */
    public AdapterFrgSgqUserHome(Context mContext, List<BaseSerializableBean> dataList, boolean isSelf, boolean isPublish) {
        this.context = mContext;
        this.dataList = dataList;
        this.isSelf = isSelf;
        this.isPublish = isPublish;
    }

    public void setCurrentUID(String currentUserHomeUID) {
        this.currentUserHomeUID = currentUserHomeUID;
    }

    public void setSgqItemCB(SgqItemCallBack sgqItemCB) {
        this.sgqItemCB = sgqItemCB;
    }

    public SgqListCircleInfo getSgqCircleInfo() {
        return sgqCircleInfo;
    }

    public void setSgqCircelInfo(SgqListCircleInfo sgqCircleInfo) {
        this.sgqCircleInfo = sgqCircleInfo;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the adapter shows no rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position, so row data has to be
        // read from the list that was passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A record from the local store is always a DB row. A network record becomes an article
        // row only when content_type is "5" and share_type is "article". Everything else,
        // including content_type "5" with share_type "course", falls through to TYPE_ITEM_FROM_NET
        // and is drawn as a share card.
        BaseSerializableBean bean = dataList.get(position);
        if (bean instanceof SgqPublishInfo) {
            return TYPE_ITEM_FROM_DB;
        }else if(bean instanceof  SgqListItemInfo){
            SgqListItemInfo infoItem = (SgqListItemInfo)bean;
            if(!TextUtils.isEmpty(infoItem.getContent_type()) && "5".equals(infoItem.getContent_type())
                    && !TextUtils.isEmpty(infoItem.getShare_type()) && "article".equals(infoItem.getShare_type())){
                return TYPE_ITEM_ARTICLE;
            }
        }
        return TYPE_ITEM_FROM_NET;

    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, which is the three
        // TYPE_ITEM constants.
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        int type = getItemViewType(position);
        // A new row is built only when ListView has nothing to recycle. ListView recycles only
        // within one view type, so an article holder, whose share and goods fields stay null, is
        // never handed to the network or DB branch.
        if (convertView == null) {
            holder = new ViewHolder();
            if (type == TYPE_ITEM_ARTICLE) { //文章样式
                convertView = LayoutInflater.from(this.context).inflate(R.layout.sgk_sgq_user_home_item_article, null);
                holder.articleTitle = convertView.findViewById(R.id.tv_article_title);
                holder.articleContent = convertView.findViewById(R.id.tv_article_content);
                holder.articlePicSmall = convertView.findViewById(R.id.iv_article_pic_s);
                holder.articlePicGroup = convertView.findViewById(R.id.fl_article_pics);
                holder.articleGroupPicsOne = convertView.findViewById(R.id.group_article_pics_one);
                holder.articleGroupPicsThree = convertView.findViewById(R.id.group_article_pics_three);
                holder.articleGroupPicsTwo = convertView.findViewById(R.id.group_article_pics_two);
                holder.articlePicsThree0 = convertView.findViewById(R.id.article_pics_three_0);
                holder.articlePicsThree1 = convertView.findViewById(R.id.article_pics_three_1);
                holder.articlePicsThree2 = convertView.findViewById(R.id.article_pics_three_2);
                holder.articlePicsTwo0 = convertView.findViewById(R.id.article_pics_two_0);
                holder.articlePicsTwo1 = convertView.findViewById(R.id.article_pics_two_1);
                holder.articlePicsOne = convertView.findViewById(R.id.article_pics_one);
                holder.articlePicsMore = convertView.findViewById(R.id.ll_article_pics_more);
                holder.articlePicsMoreCount = convertView.findViewById(R.id.tv_article_pics_more_count);
                holder.articleCommentNum = convertView.findViewById(R.id.tv_article_comment_num);
                holder.articleCollectNum = convertView.findViewById(R.id.tv_article_collect_num);
                holder.articleLaudNum = convertView.findViewById(R.id.tv_article_laud_num);
                // The article layout also carries the same header, time, delete and picture views
                // as the other layout. That lets onBindItemUserInfoAndFunctions bind both kinds
                // through one ViewHolder.
                holder.ll_identifying_store_manager_owner = (LinearLayout) convertView.findViewById(R.id.ll_identifying_store_manager_owner);//认证标志父容器
                holder.tv_sgq_item_uname = (TextView) convertView.findViewById(R.id.tv_sgq_item_uname);//用户名
                holder.tv_sgq_item_quality_mark = (TextView) convertView.findViewById(R.id.tv_sgq_item_quality_mark);//优质标识
                holder.tv_sgq_item_stick_mark = (TextView) convertView.findViewById(R.id.tv_sgq_item_stick_mark);//置顶标识
                holder.tv_item_content = (TextView) convertView.findViewById(R.id.tv_item_content);//圈子内容
                holder.tv_sgq_item_addtime = (TextView) convertView.findViewById(R.id.tv_sgq_item_addtime);//发表时间
                holder.tv_sgq_item_from = (TextView) convertView.findViewById(R.id.tv_sgq_item_from);//来自圈子名字
                holder.tv_sgq_item_share_from = (TextView) convertView.findViewById(R.id.tv_sgq_item_share_from);//分享来自圈子名字
                holder.tv_sgq_item_delete = (TextView) convertView.findViewById(R.id.tv_sgq_item_delete);//删除按钮
                holder.pb_sgq_item_delete_loading = (ProgressBar) convertView.findViewById(R.id.pb_sgq_item_delete_loading);//删除loading
                holder.riv_sgq_item_avatar = (RoundedImageView) convertView.findViewById(R.id.riv_sgq_item_avatar);//头像
                holder.riv_sgq_item_avatar_vip = (ImageView) convertView.findViewById(R.id.iv_sgq_item_avatar_vip);//头像角标
                holder.ll_sgq_item_pics = (LinearLayout) convertView.findViewById(R.id.ll_sgq_item_pics);//图片父布局
                holder.rl_time_delete_frame = (RelativeLayout) convertView.findViewById(R.id.rl_time_delete_frame);//时间删除父布局
                holder.ll_sgq_item_publish_failed = (LinearLayout) convertView.findViewById(R.id.ll_sgq_item_publish_failed);//发布失败提示
            } else {
                // Network rows and local DB rows share this layout. The DB branch touches only the
                // header, content, picture and delete views and leaves the share card as the
                // layout defines it.
                convertView = LayoutInflater.from(context).inflate(R.layout.sgk_sgq_user_home_item_new, null);
                holder.ll_identifying_store_manager_owner = (LinearLayout) convertView.findViewById(R.id.ll_identifying_store_manager_owner);//认证标志父容器
                holder.tv_sgq_item_uname = (TextView) convertView.findViewById(R.id.tv_sgq_item_uname);//用户名
                holder.tv_sgq_item_quality_mark = (TextView) convertView.findViewById(R.id.tv_sgq_item_quality_mark);//优质标识
                holder.tv_sgq_item_stick_mark = (TextView) convertView.findViewById(R.id.tv_sgq_item_stick_mark);//置顶标识
                holder.tv_item_content = (TextView) convertView.findViewById(R.id.tv_item_content);//圈子内容
                holder.tv_sgq_item_addtime = (TextView) convertView.findViewById(R.id.tv_sgq_item_addtime);//发表时间
                holder.tv_sgq_item_from = (TextView) convertView.findViewById(R.id.tv_sgq_item_from);//来自圈子名字
                holder.tv_sgq_item_share_from = (TextView) convertView.findViewById(R.id.tv_sgq_item_share_from);//分享来自圈子名字
                holder.tv_sgq_item_delete = (TextView) convertView.findViewById(R.id.tv_sgq_item_delete);//删除按钮
                holder.pb_sgq_item_delete_loading = (ProgressBar) convertView.findViewById(R.id.pb_sgq_item_delete_loading);//删除loading
                holder.riv_sgq_item_avatar = (RoundedImageView) convertView.findViewById(R.id.riv_sgq_item_avatar);//头像
                holder.riv_sgq_item_avatar_vip = (ImageView) convertView.findViewById(R.id.iv_sgq_item_avatar_vip);//头像角标
                holder.ll_sgq_item_pics = (LinearLayout) convertView.findViewById(R.id.ll_sgq_item_pics);//图片父布局
                holder.rl_time_delete_frame = (RelativeLayout) convertView.findViewById(R.id.rl_time_delete_frame);//时间删除父布局
                holder.ll_sgq_item_publish_failed = (LinearLayout) convertView.findViewById(R.id.ll_sgq_item_publish_failed);//发布失败提示
                holder.ll_sgq_item_share = (LinearLayout) convertView.findViewById(R.id.ll_sgq_item_share);//分享父布局
                holder.sgq_tv_share_content_title = (TextView) convertView.findViewById(R.id.sgq_tv_share_content_title);//分享标题
                holder.sgq_tv_share_content_brief = (TextView) convertView.findViewById(R.id.sgq_tv_share_content_brief);//分享简述
                holder.sgq_tv_share_content_price = (TextView) convertView.findViewById(R.id.sgq_tv_share_content_price);//分享价格
                holder.sgq_iv_share_pic = (ImageView) convertView.findViewById(R.id.sgq_iv_share_pic);//分享图片
                holder.sgq_iv_share_play_pic = (ImageView) convertView.findViewById(R.id.sgq_iv_share_play_pic);//分享图片播放标
                holder.ll_goods_detail_column = (RelativeLayout) convertView.findViewById(R.id.ll_goods_detail_column);//商品信息栏
                holder.tv_goods_detail_price = (TextView) convertView.findViewById(R.id.tv_goods_detail_price);//商品价格
                holder.tv_goods_detail_original_price = (TextView) convertView.findViewById(R.id.tv_goods_detail_original_price);//商品原价
                holder.tv_goods_buyer_count = (TextView) convertView.findViewById(R.id.tv_goods_buyer_count);//商品销量
            }
            // The holder is stored on the row view, so a recycled row can skip all the
            // findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A local record has a failure bar in place of the time and delete frame. The author name,
        // avatar and badge come from the stored current-user profile through
        // SgkUserInfoUtil.query, not from the record itself.
        if (type == TYPE_ITEM_FROM_DB) { //发送中,发送失败数据
            holder.ll_identifying_store_manager_owner.setVisibility(View.GONE);
            holder.ll_sgq_item_publish_failed.setVisibility(View.VISIBLE);//发布失败提示
            holder.rl_time_delete_frame.setVisibility(View.GONE);//时间删除父布局
            SgqPublishInfo info = (SgqPublishInfo) dataList.get(position);
            //初始化用户信息及认证
            String uname = SgkUserInfoUtil.query(context, "uname");
            String avatar = SgkUserInfoUtil.query(context, "avatar");
            if (!TextUtils.isEmpty(uname)) {
                holder.tv_sgq_item_uname.setText(uname);
            }
            ImageLoadUtil.displayImage(context, avatar, holder.riv_sgq_item_avatar, ImageLoadUtil.getAvatarOptions());
            String hand_daren = SgkUserInfoUtil.query(context, "hand_daren");
            SgkUserInfoUtil.initDarenVip(hand_daren, holder.riv_sgq_item_avatar_vip);

            // Quality and top marks never apply to unpublished posts, so both are hidden outright.
            holder.tv_sgq_item_quality_mark.setVisibility(View.GONE);
            holder.tv_sgq_item_stick_mark.setVisibility(View.GONE);

            // With no subject the content view is hidden. With a sale price, StringSpanUtils
            // combines price and subject into one styled text; otherwise the subject is set as
            // plain text.
            if (TextUtils.isEmpty(info.getSgq_subject())) {
                holder.tv_item_content.setVisibility(View.GONE);
            } else {
                holder.tv_item_content.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(info.getSale_price())) {
                    Spanned builder = StringSpanUtils.getSgqSubject(context, info.getSale_price(), info.getSgq_subject());
                    holder.tv_item_content.setText(builder);
                } else {
                    holder.tv_item_content.setText(info.getSgq_subject());
                }
            }
            // A local row shows a fixed failure label where network rows show the post time.
            holder.tv_sgq_item_addtime.setText("发布失败");

            //内容图片
            ArrayList<String> sgq_pics = info.getSgq_pics();
            // Picture views are rebuilt on every bind. Clearing first keeps a recycled row from
            // stacking images left over from an earlier position.
            holder.ll_sgq_item_pics.removeAllViews();
            if (sgq_pics != null) {
                holder.ll_sgq_item_pics.setVisibility(View.VISIBLE);
                // Width of one grid cell: the screen width minus 34dp, divided by three. For
                // example, on a 1080px screen where 34dp is 102px and 7dp is 21px, w = (1080 -
                // 102) / 3 = 326, and a full row of three cells with two gaps is 3*326 + 2*21 =
                // 1020px.
                final int w = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 34)) / 3;//平均宽度
                int size = sgq_pics.size();

                final int margin = DensityUtil.dip2px(context, 7);
                // A single local picture keeps its aspect ratio. Its longer side is set to
                // 2w+margin, which is 673px in the example above.
                if (size == 1) { //单张图片
                    String imagePath = sgq_pics.get(0);
                    boolean isLongPhoto; //宽大于高时按宽撑满
                    float pixelRatio = 0f;
                    //测量图片宽高
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, decodeFile reads only the size into outWidth
                    // and outHeight and decodes no pixels. If decoding fails, both are -1, so the
                    // ratio works out to 1 and the picture is shown square.
                    opt.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath, opt);
                    int imageWidth = opt.outWidth;
                    int imageHeight = opt.outHeight;
                    isLongPhoto = imageWidth > imageHeight;
                    // pixelRatio is always the shorter side over the longer, so it is at most 1.
                    // For example, a 4000x3000 file gives 0.75 and isLongPhoto true, so the view
                    // is 673 by (int)(673*0.75) = 504. A 3000x4000 file gives 504 wide by 673
                    // high.
                    if (imageHeight > imageWidth) {
                        pixelRatio = (float) imageWidth / (float) imageHeight;
                    } else {
                        pixelRatio = (float) imageHeight / (float) imageWidth;
                    }
                    ImageView img = new ImageView(context);
                    if (isLongPhoto) {//等比例缩放
                        AbsListView.LayoutParams param = new AbsListView.LayoutParams(w * 2 + margin, (int)((w * 2 + margin)* pixelRatio));
                        img.setLayoutParams(param);
                    } else {
                        AbsListView.LayoutParams param = new AbsListView.LayoutParams((int)((w * 2 + margin)* pixelRatio), w * 2 + margin);
                        img.setLayoutParams(param);
                    }
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoadUtil.displayImageTag(context, "file:///" + imagePath, img, ImageLoadUtil.getDefaultOptions());
                    holder.ll_sgq_item_pics.addView(img);
                    // For one picture, resetGridHeight sets the container to the same height as
                    // the image. For a landscape picture that is the scaled height, otherwise
                    // 2w+margin.
                    resetGridHeight(size, holder.ll_sgq_item_pics, isLongPhoto, pixelRatio);
                } else {//九宫格图片
                    // At most nine pictures are shown, in rows of three. count is the number of
                    // rows. For example, 7 pictures give ceil(7/3.0) = 3 rows, and the last row
                    // holds 7 - 2*3 = 1 picture. An empty list gives 0 rows and a container height
                    // of 0.
                    if (size > 9) {
                        size = 9;
                    }
                    int count = (int) Math.ceil(size / 3.0);
                    resetGridHeight(size, holder.ll_sgq_item_pics, false, 0f);
                    for (int i = 0; i < count; i++) {//竖向循环
                        final LinearLayout ll = new LinearLayout(context);
                        LinearLayout.LayoutParams ll_Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // In local rows every row, the last one included, gets a 7dp bottom
                        // margin.
                        ll_Params.bottomMargin = DensityUtil.dip2px(context, 7);
                        ll.setLayoutParams(ll_Params);
                        int index = i * 3;
                        String url1, url2, url3;
                        if (i == count - 1) { //如果是最后一组图片，主要处理不足3的情况
                            // left is the number of pictures in the last row, from 1 to 3. The
                            // second and third images are added only when that many remain, so an
                            // index past the end is never read.
                            int left = size - (count - 1) * 3;
                            url1 = sgq_pics.get(index);
                            //1
                            ImageView img1 = new ImageView(context);
                            LinearLayout.LayoutParams img1Params = new LinearLayout.LayoutParams(w, w);
                            img1.setLayoutParams(img1Params);
                            img1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageLoadUtil.displayImageTag(context, "file:///" + url1, img1, ImageLoadUtil.getDefaultOptions());
                            ll.addView(img1);
                            //2
                            if (left > 1) {
                                url1 = sgq_pics.get(index + 1);
                                ImageView img2 = new ImageView(context);
                                LinearLayout.LayoutParams img2Params = new LinearLayout.LayoutParams(w, w);
                                // Only the middle cell has side margins, which makes exactly two
                                // 7dp gaps in a row of three: 3w + 2*7dp wide in total.
                                img2Params.leftMargin = DensityUtil.dip2px(context, 7);
                                img2Params.rightMargin = DensityUtil.dip2px(context, 7);
                                img2.setLayoutParams(img2Params);
                                img2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                ImageLoadUtil.displayImageTag(context, "file:///" + url1, img2, ImageLoadUtil.getDefaultOptions());
                                ll.addView(img2);
                            }
                            //3
                            if (left > 2) {
                                url1 = sgq_pics.get(index + 2);
                                ImageView img3 = new ImageView(context);
                                LinearLayout.LayoutParams img3Params = new LinearLayout.LayoutParams(w, w);
                                img3.setLayoutParams(img3Params);
                                img3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                ImageLoadUtil.displayImageTag(context, "file:///" + url1, img3, ImageLoadUtil.getDefaultOptions());
                                ll.addView(img3);
                            }
                            holder.ll_sgq_item_pics.addView(ll);
                        } else {
                            // Every row except the last is full, so index, index+1 and index+2 all
                            // exist.
                            url1 = sgq_pics.get(index);
                            url2 = sgq_pics.get(index + 1);
                            url3 = sgq_pics.get(index + 2);
                            //1
                            ImageView img1 = new ImageView(context);
                            LinearLayout.LayoutParams img1Params = new LinearLayout.LayoutParams(w, w);
                            img1.setLayoutParams(img1Params);
                            img1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            //2
                            ImageView img2 = new ImageView(context);
                            LinearLayout.LayoutParams img2Params = new LinearLayout.LayoutParams(w, w);
                            img2Params.leftMargin = DensityUtil.dip2px(context, 7);
                            img2Params.rightMargin = DensityUtil.dip2px(context, 7);
                            img2.setLayoutParams(img2Params);

                            img2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            //3
                            ImageView img3 = new ImageView(context);
                            LinearLayout.LayoutParams img3Params = new LinearLayout.LayoutParams(w, w);
                            img3.setLayoutParams(img3Params);
                            img3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            //加载图片
                            ImageLoadUtil.displayImageTag(context, "file:///" + url1, img1, ImageLoadUtil.getDefaultOptions());
                            ImageLoadUtil.displayImageTag(context, "file:///" + url2, img2, ImageLoadUtil.getDefaultOptions());
                            ImageLoadUtil.displayImageTag(context, "file:///" + url3, img3, ImageLoadUtil.getDefaultOptions());
                            ll.addView(img1);
                            ll.addView(img2);
                            ll.addView(img3);
                            holder.ll_sgq_item_pics.addView(ll);
                        }
                    }
                }
            } else {
                // A null picture list hides the container. A non-null empty list keeps it visible
                // at zero height.
                holder.ll_sgq_item_pics.setVisibility(View.GONE);
            }
            //处理点击事件
            final TextView addTimeView = holder.tv_sgq_item_addtime;
            // Listeners are set again on every bind, so the position passed to the callback always
            // matches the record currently shown in this recycled row.
            holder.ll_sgq_item_publish_failed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sgqItemCB.rePublish(v, addTimeView, position);
                }
            });
            // Local rows always show delete, whatever isSelf and isPublish are. After the confirm
            // popup's OK the callback is called directly, without the spinner swap the network
            // rows use.
            holder.tv_sgq_item_delete.setVisibility(View.VISIBLE);
            holder.tv_sgq_item_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    AlertPopupWindowUtil.showAlertWindow((Activity) context, "", context.getResources().getString(R.string.sgk_delete_circle), "delete", new OnDialogClickListener() {
                        @Override
                        public void onClickOk() {
                            sgqItemCB.delete(v, position);
                        }

                        @Override
                        public void onClickCancel() {
                        }
                    });
                }
            });

        } else if (type == TYPE_ITEM_ARTICLE) { //网络获取的文章数据
            // Article rows get the same header and controls as network posts. After that,
            // onBindArticleItem fills the article title, counts and pictures.
            SgqListItemInfo slii = (SgqListItemInfo) dataList.get(position);
            if (slii != null) {
                onBindItemUserInfoAndFunctions(slii, holder, position);
                //填充文章内容
                onBindArticleItem(slii, holder, position);
            }

        } else { //网络获取数据
            // The record is final because the share card's click listener reads it when tapped,
            // not when bound.
            final SgqListItemInfo slii = (SgqListItemInfo) dataList.get(position);
            if (slii != null) {
                //初始化用户信息以及其他按钮功能
                onBindItemUserInfoAndFunctions(slii, holder, position);
                //圈子内容
                if (TextUtils.isEmpty(slii.getSubject())) {
                    holder.tv_item_content.setVisibility(View.GONE);
                } else {
                    holder.tv_item_content.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(slii.getSale_price())) {
                        Spanned builder = StringSpanUtils.getSgqSubject(context, slii.getSale_price(), slii.getSubject());
                        holder.tv_item_content.setText(builder);
                    } else {
                        holder.tv_item_content.setText(slii.getSubject());
                    }
                }

                // content_type "5" marks a post that carries a shared item. The shared image spans
                // the screen minus 20dp, and its height is that width times 0.5791045. For
                // example, a width of 1020px gives (int)590.7 = 590.
                if ("5".equals(slii.getContent_type())) { //分享内容
                    holder.ll_sgq_item_share.setVisibility(View.VISIBLE);
                    holder.tv_sgq_item_share_from.setVisibility(View.GONE);

                    int w = DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 20);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            w, (int) (w * 0.5791045F));
                    holder.sgq_iv_share_pic.setLayoutParams(layoutParams);
                    ImageLoadUtil.displayAvatar(context, slii.getShare_host_pic(), holder.sgq_iv_share_pic);//加载图片
                    // Only "newItemInfo" shows the goods column. It strikes through the original
                    // price, formats both prices with Utils.formatPrice and shows the sales count
                    // through formatNumWan. The other listed share types hide the column.
                    if ("course".equals(slii.getShare_type())) { //课程
                        holder.ll_goods_detail_column.setVisibility(View.GONE);
                    } else if ("class".equals(slii.getShare_type())) { //网络课程
                        holder.ll_goods_detail_column.setVisibility(View.GONE);
                    } else if ("courseTopic".equals(slii.getShare_type())) { //网课专题
                        holder.ll_goods_detail_column.setVisibility(View.GONE);
                    } else if ("shijiTopic".equals(slii.getShare_type())) { //专题
                        holder.ll_goods_detail_column.setVisibility(View.GONE);
                    } else if ("newItemInfo".equals(slii.getShare_type())) { //商品
                        holder.ll_goods_detail_column.setVisibility(View.VISIBLE);
                        holder.tv_goods_detail_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.tv_goods_detail_original_price.setText("¥" + Utils.formatPrice(slii.getPrice()));
                        holder.tv_goods_detail_price.setText("¥" + Utils.formatPrice(slii.getYh_price()));
                        holder.tv_goods_buyer_count.setText(Utils.formatNumWan(slii.getSum()) + "人已买");
                    } else if ("vipClass".equals(slii.getShare_type())) { //vip课
                        holder.ll_goods_detail_column.setVisibility(View.GONE);
                    } else if ("liveDetails".equals(slii.getShare_type())) { //直播
                        holder.ll_goods_detail_column.setVisibility(View.GONE);
                    }
                    // The play badge appears only on the two video course types, "class" and
                    // "vipClass".
                    if ("class".equals(slii.getShare_type())
                            || "vipClass".equals(slii.getShare_type())) {
                        holder.sgq_iv_share_play_pic.setVisibility(View.VISIBLE);
                    } else {
                        holder.sgq_iv_share_play_pic.setVisibility(View.GONE);
                    }
                    // The share price line shows a "¥" prefix and is hidden when the price string
                    // is empty.
                    if (TextUtils.isEmpty(slii.getShare_price())) {
                        holder.sgq_tv_share_content_price.setVisibility(View.GONE);
                    } else {
                        holder.sgq_tv_share_content_price.setVisibility(View.VISIBLE);
                        holder.sgq_tv_share_content_price.setText("¥" + slii.getShare_price());
                    }
                    holder.sgq_tv_share_content_title.setText(slii.getShare_title());
                    // Routes a tap by share_type. "class" goes to the free page when is_free is
                    // "1", otherwise to the VIP page when if_vip is "1", otherwise to the paid
                    // page. Both topic types open the H5 url when mob_h5_url is set and the native
                    // page when it is not. Goods open only with a non-empty share_val. "article"
                    // shares never reach here, because getItemViewType sends them to the article
                    // layout.
                    holder.ll_sgq_item_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("course".equals(slii.getShare_type())) { //课程
                                GoToOtherActivity.go2CourseDetail((Activity) context, slii.getShare_val(), "");
                            } else if ("class".equals(slii.getShare_type())) { //网络课程
                                if (!TextUtils.isEmpty(slii.getIs_free()) && "1".equals(slii.getIs_free())) { //免费网络课
                                    GoToOtherActivity.go2CurriculumDetail((Activity) context, slii.getShare_val());
                                } else if (!TextUtils.isEmpty(slii.getIf_vip()) && "1".equals(slii.getIf_vip())) { //VIP网络课
                                    GoToOtherActivity.go2VipVideoCourse((Activity) context, slii.getShare_val());
                                } else { //付费网络课
                                    GoToOtherActivity.go2ChargeCourseDetail((Activity) context, slii.getShare_val());
                                }
                            } else if ("shijiTopic".equals(slii.getShare_type())) { //取经专题
                                if (TextUtils.isEmpty(slii.getMob_h5_url())) {
                                    BCGoToUtil.goToMarketCateTopicDetail((Activity) context, false, slii.getShare_val(), slii.getTemplate());
                                } else {
                                    GoToOtherActivity.go2TopicDetailH5((Activity) context, slii.getMob_h5_url());
                                }
                            } else if ("courseTopic".equals(slii.getShare_type())) { //网课专题
                                if (TextUtils.isEmpty(slii.getMob_h5_url())) {
                                    GoToOtherActivity.go2TopicDetail(context, slii.getShare_val());
                                } else {
                                    GoToOtherActivity.go2TopicDetailH5((Activity) context, slii.getMob_h5_url());
                                }
                            } else if ("newItemInfo".equals(slii.getShare_type())) { //商品
                                if (!TextUtils.isEmpty(slii.getShare_val())) {
                                    BCGoToUtil.goToTBDetail(context, slii.getShare_val(), true);
                                }
                            } else if ("vipClass".equals(slii.getShare_type())) { //VIP课
                                GoToOtherActivity.go2VipVideoCourse((Activity) context, slii.getShare_val());
                            } else if ("liveDetails".equals(slii.getShare_type())) { //直播
                                GoToOtherActivity.goToLiveDetails(context, slii.getShare_val());
                            }
                        }
                    });
                } else {
                    // Plain posts hide the whole share card.
                    holder.ll_sgq_item_share.setVisibility(View.GONE);
                    holder.tv_sgq_item_share_from.setVisibility(View.GONE);
                }

                //内容图片
                ArrayList<SgqPicInfo> pic = slii.getPic();
                holder.ll_sgq_item_pics.removeAllViews();
                if (pic != null) {
                    holder.ll_sgq_item_pics.setVisibility(View.VISIBLE);
                    final int w = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 34)) / 3;//平均宽度
                    int size = pic.size();
                    final int margin = DensityUtil.dip2px(context, 7);
                    float pixelRatio;
                    boolean isLongPhoto; //宽大于高时按宽撑满
                    // The size of a single network picture comes from the record's width and
                    // height strings instead of from decoding a file.
                    if (size == 1) { //单张图片
                        SgqPicInfo picInfo = pic.get(0);
                        isLongPhoto = false;
                        pixelRatio = 1f;
                        if (!TextUtils.isEmpty(picInfo.getHeight()) && !TextUtils.isEmpty(picInfo.getWidth())) {
                            // Integer.valueOf throws NumberFormatException on a non-numeric width
                            // or height string. If either string is empty, pixelRatio stays 1 and
                            // isLongPhoto stays false, so the picture is shown square.
                            int imageHeight = Integer.valueOf(picInfo.getHeight());
                            int imageWidth = Integer.valueOf(picInfo.getWidth());
                            // For example, width "1200" and height "800" give pixelRatio 800/1200
                            // = 0.667 and isLongPhoto true, so the view is 673 wide by
                            // (int)(673*0.6667) = 448 high.
                            if (imageWidth > imageHeight) {
                                pixelRatio = (float) imageHeight / (float) imageWidth;
                            } else {
                                pixelRatio = (float) imageWidth / (float) imageHeight;
                            }
                            isLongPhoto = imageWidth > imageHeight;
                        }
                        ImageView img = new ImageView(context);
                        if (isLongPhoto) {//等比例缩放
                            AbsListView.LayoutParams param = new AbsListView.LayoutParams(w * 2 + margin, (int)((w * 2 + margin)* pixelRatio));
                            img.setLayoutParams(param);
                        } else {
                            AbsListView.LayoutParams param = new AbsListView.LayoutParams((int)((w * 2 + margin)* pixelRatio), w * 2 + margin);
                            img.setLayoutParams(param);
                        }

                        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageLoadUtil.displayImage(context, OssImageUrlUtils.magicUrl(context, picInfo.getUrl(), 2), img, ImageLoadUtil.getDefaultOptions());
                        holder.ll_sgq_item_pics.addView(img);
                        resetGridHeight(size, holder.ll_sgq_item_pics, isLongPhoto, pixelRatio);
                    } else {//九宫格图片
                        // The nine-picture cap and the row count work the same way as in the local
                        // branch, so pic.get is only ever called below the capped size.
                        if (size > 9) {
                            size = 9;
                        }
                        int count = (int) Math.ceil(size / 3.0);
                        resetGridHeight(size, holder.ll_sgq_item_pics, false, 0f);
                        for (int i = 0; i < count; i++) {//竖向循环
                            final LinearLayout ll = new LinearLayout(context);
                            int index = i * 3;
                            SgqPicInfo picInfo1, picInfo2, picInfo3;
                            if (i == count - 1) { //如果是最后一组图片，主要处理不足3的情况
                                // In network rows the last row has no bottom margin, unlike the
                                // local branch. This matches resetGridHeight, which counts only
                                // the gaps between rows: 2 gaps for 3 rows.
                                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ll.setLayoutParams(llParams);
                                int left = size - (count - 1) * 3;
                                picInfo1 = pic.get(index);
                                //1
                                ImageView img1 = new ImageView(context);
                                LinearLayout.LayoutParams img1Params = new LinearLayout.LayoutParams(w, w);
                                img1.setLayoutParams(img1Params);
                                img1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                ImageLoadUtil.displayImage(context, OssImageUrlUtils.magicUrl(context, picInfo1.getUrl(), 1), img1, ImageLoadUtil.getDefaultOptions());
                                ll.addView(img1);
                                //2
                                if (left > 1) {
                                    picInfo2 = pic.get(index + 1);
                                    ImageView img2 = new ImageView(context);
                                    LinearLayout.LayoutParams img2Params = new LinearLayout.LayoutParams(w, w);
                                    img2Params.leftMargin = DensityUtil.dip2px(context, 7);
                                    img2Params.rightMargin = DensityUtil.dip2px(context, 7);
                                    img2.setLayoutParams(img2Params);
                                    img2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    ImageLoadUtil.displayImage(context, OssImageUrlUtils.magicUrl(context, picInfo2.getUrl(), 1), img2, ImageLoadUtil.getDefaultOptions());
                                    ll.addView(img2);
                                }
                                //3
                                if (left > 2) {
                                    picInfo3 = pic.get(index + 2);
                                    ImageView img3 = new ImageView(context);
                                    LinearLayout.LayoutParams img3Params = new LinearLayout.LayoutParams(w, w);
                                    img3.setLayoutParams(img3Params);
                                    img3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    ImageLoadUtil.displayImage(context, OssImageUrlUtils.magicUrl(context, picInfo3.getUrl(), 1), img3, ImageLoadUtil.getDefaultOptions());
                                    ll.addView(img3);
                                }
                                holder.ll_sgq_item_pics.addView(ll);
                            } else {
                                // Rows before the last get a 7dp bottom margin, which is the gap
                                // resetGridHeight allows between rows.
                                LinearLayout.LayoutParams ll_Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ll_Params.bottomMargin = DensityUtil.dip2px(context, 7);
                                ll.setLayoutParams(ll_Params);
                                picInfo1 = pic.get(index);
                                picInfo2 = pic.get(index + 1);
                                picInfo3 = pic.get(index + 2);
                                //1
                                ImageView img1 = new ImageView(context);
                                LinearLayout.LayoutParams img1Params = new LinearLayout.LayoutParams(w, w);
                                img1.setLayoutParams(img1Params);
                                img1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                //2
                                ImageView img2 = new ImageView(context);
                                LinearLayout.LayoutParams img2Params = new LinearLayout.LayoutParams(w, w);
                                img2Params.leftMargin = DensityUtil.dip2px(context, 7);
                                img2Params.rightMargin = DensityUtil.dip2px(context, 7);
                                img2.setLayoutParams(img2Params);

                                img2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                //3
                                ImageView img3 = new ImageView(context);
                                LinearLayout.LayoutParams img3Params = new LinearLayout.LayoutParams(w, w);
                                img3.setLayoutParams(img3Params);
                                img3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                //加载图片
                                ImageLoadUtil.displayImage(context, OssImageUrlUtils.magicUrl(context, picInfo1.getUrl(), 1), img1, ImageLoadUtil.getDefaultOptions());
                                ImageLoadUtil.displayImage(context, OssImageUrlUtils.magicUrl(context, picInfo2.getUrl(), 1), img2, ImageLoadUtil.getDefaultOptions());
                                ImageLoadUtil.displayImage(context, OssImageUrlUtils.magicUrl(context, picInfo3.getUrl(), 1), img3, ImageLoadUtil.getDefaultOptions());
                                ll.addView(img1);
                                ll.addView(img2);
                                ll.addView(img3);
                                holder.ll_sgq_item_pics.addView(ll);
                            }
                        }
                    }
                } else {
                    // With no picture list the container is hidden and keeps no child views,
                    // because it was cleared above.
                    holder.ll_sgq_item_pics.setVisibility(View.GONE);
                }
            }
        }
        // Every branch returns the same row view: either the newly inflated one or the recycled
        // one, now bound to this position.
        return convertView;
    }

    /**
     * 文章列表
     */
    private void onBindArticleItem(final SgqListItemInfo slii, final ViewHolder holder, final int position) {

        // Builds the body of an article row. The title and each count are set only when their
        // strings are non-empty. The laud, collect and comment counts are put into their resource
        // format strings with String.format.
        if (!TextUtils.isEmpty(slii.getShare_title())) {
            holder.articleTitle.setText(slii.getShare_title());
        }
        if (!TextUtils.isEmpty(slii.getShare_laud_count())) {
            String laud = String.format(context.getResources().getString(R.string.sgk_common_laud_num), slii.getShare_laud_count());
            holder.articleLaudNum.setText(laud);
        }
        if (!TextUtils.isEmpty(slii.getShare_collect_count())) {
            String collect = String.format(context.getResources().getString(R.string.sgk_common_collect_num), slii.getShare_collect_count());
            holder.articleCollectNum.setText(collect);
        }
        if (!TextUtils.isEmpty(slii.getShare_comment_count())) {
            String comment = String.format(context.getResources().getString(R.string.sgk_common_comment_num), slii.getShare_comment_count());
            holder.articleCommentNum.setText(comment);
        }

        // With no description, the row shows a picture group picked by how many urls are present.
        // All three groups and the "more" badge are hidden first, so a recycled row never keeps a
        // group from an earlier record.
        if (TextUtils.isEmpty(slii.getShare_des())) { //多图布局,需要看图片的数量
            holder.articleContent.setVisibility(View.GONE);
            holder.articlePicSmall.setVisibility(View.GONE);
            holder.articlePicGroup.setVisibility(View.VISIBLE);//图组
            holder.articlePicsMore.setVisibility(View.GONE);//更多图标

            holder.articleGroupPicsOne.setVisibility(View.GONE);
            holder.articleGroupPicsTwo.setVisibility(View.GONE);
            holder.articleGroupPicsThree.setVisibility(View.GONE);

            if (slii.getShare_pic() != null && slii.getShare_pic().size() > 0) {
                List<String> picUrlList = slii.getShare_pic();
                // Pictures load only when share_img_count is non-empty. Otherwise the group frame
                // is visible but all three inner groups stay hidden.
                if (!TextUtils.isEmpty(slii.getShare_img_count())) {
                    int picSize = slii.getShare_pic().size();
                    // Each group size passes its own value to magicUrl: 3 for one picture, 2 for
                    // two, 1 for three or more.
                    switch (picSize) {
                        case 1: //只显示一张
                            holder.articleGroupPicsOne.setVisibility(View.VISIBLE);
                            loadArticlePics(picUrlList.get(0), 3, holder.articlePicsOne);
                            break;
                        case 2: //显示二张
                            holder.articleGroupPicsTwo.setVisibility(View.VISIBLE);
                            loadArticlePics(picUrlList.get(0), 2, holder.articlePicsTwo0);
                            loadArticlePics(picUrlList.get(1), 2, holder.articlePicsTwo1);
                            break;
                        case 3: //显示三张
                            holder.articleGroupPicsThree.setVisibility(View.VISIBLE);
                            loadArticlePics(picUrlList.get(0), 1, holder.articlePicsThree0);
                            loadArticlePics(picUrlList.get(1), 1, holder.articlePicsThree1);
                            loadArticlePics(picUrlList.get(2), 1, holder.articlePicsThree2);
                            break;
                        // Four or more URLs reveal the three-picture container and load the first
                        // three pictures into it.
                        default: //更多图片时只显示三张图的容器
                            holder.articleGroupPicsThree.setVisibility(View.VISIBLE);
                            loadArticlePics(picUrlList.get(0), 1, holder.articlePicsThree0);
                            loadArticlePics(picUrlList.get(1), 1, holder.articlePicsThree1);
                            loadArticlePics(picUrlList.get(2), 1, holder.articlePicsThree2);
                            break;
                    }

                    //显示更多图标
                    if ((MathUtil.getInt(slii.getShare_img_count()) - 3) > 0) {
                        holder.articlePicsMore.setVisibility(View.VISIBLE);
                        holder.articlePicsMoreCount.setText("+" + (MathUtil.getInt(slii.getShare_img_count()) - 3));
                    }
                }
            }
        } else {
            // With a description, the row shows text plus, when any url exists, the first picture
            // as a small side image loaded with value 1.
            holder.articlePicGroup.setVisibility(View.GONE);
            holder.articleContent.setVisibility(View.VISIBLE);
            if (slii.getShare_pic() != null && slii.getShare_pic().size() > 0) {  //文章左边是否有图片
                holder.articlePicSmall.setVisibility(View.VISIBLE);
                loadArticlePics(slii.getShare_pic().get(0), 1, holder.articlePicSmall);
            } else {
                holder.articlePicSmall.setVisibility(View.GONE);
            }
            holder.articleContent.setText(slii.getShare_des());
        }
    }

    /**
     * Loads nothing when the url is empty or magicUrl returns an empty string. Article pictures go
     * through GlideUtils, while the other rows use ImageLoadUtil.
     */
    private void loadArticlePics(String url, int size, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            String inageUrl = OssImageUrlUtils.magicUrl(context, url, size);
            if (!TextUtils.isEmpty(inageUrl)) {
                GlideUtils.loadImage(context, inageUrl, imageView);
            }
        }
    }

    /**
     * 初始化 用户信息以及功能按钮
     */
    private void onBindItemUserInfoAndFunctions(final SgqListItemInfo slii, final ViewHolder holder, final int position) {
        // Binds the header shared by network and article rows. Every view's visibility and
        // listener is set explicitly, so nothing from the record a recycled row showed before
        // carries over.
        holder.ll_identifying_store_manager_owner.setVisibility(View.GONE);
        holder.ll_sgq_item_publish_failed.setVisibility(View.GONE);//发布失败提示
        holder.rl_time_delete_frame.setVisibility(View.VISIBLE);//时间删除父布局
        holder.tv_sgq_item_uname.setVisibility(View.VISIBLE);

        //初始化用户信息及总览
        ImageLoadUtil.displayImage(context, slii.getAvatar(), holder.riv_sgq_item_avatar, ImageLoadUtil.getAvatarOptions());
        // The daren flag comes from the record. Local rows instead take it from the stored
        // profile.
        String is_daren = slii.getIs_daren();
        SgkUserInfoUtil.initDarenVip(is_daren, holder.riv_sgq_item_avatar_vip);
        // On the current user's own posts the avatar click is cleared. Clearing it, rather than
        // simply not setting one, removes a listener that a recycled row may still carry.
        if (!TextUtils.isEmpty(slii.getUid()) && slii.getUid().equals(SgkUserInfoUtil.getUserId(context))) { //是自己
            holder.riv_sgq_item_avatar.setOnClickListener(null);
        } else {
            holder.riv_sgq_item_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uid = slii.getUid();
                    // The listener reads the uid at tap time. Inside ActivityUserHome, tapping the
                    // author whose page is already open does nothing.
                    if (context instanceof ActivityUserHome && uid.equals(currentUserHomeUID)) { //是同个用户
                        return;
                    }
                    GoToOtherActivity.goToUserHome((Activity) context, uid);

                }
            });
        }

        // In published mode the name is plain text, colored #ee554d when vip_type is "2" and black
        // otherwise, including when there is no vip info. In other modes StringSpanUtils builds
        // the name span at 13.0F.
        if (isPublish) {
            holder.tv_sgq_item_uname.setText(slii.getUname());
            if (slii.getVip_info() != null) {
                String type = slii.getVip_info().getVip_type();
                if ("2".equals(type)) {
                    holder.tv_sgq_item_uname.setTextColor(Color.parseColor("#ee554d"));
                } else {
                    holder.tv_sgq_item_uname.setTextColor(Color.parseColor("#000000"));
                }
            } else {
                holder.tv_sgq_item_uname.setTextColor(Color.parseColor("#000000"));
            }
        } else {
            Spanned builder = StringSpanUtils.getUserNameSpan(context, slii.getUname(), slii.getVip_info(), 13.0F);
            holder.tv_sgq_item_uname.setText(builder);
        }


        // Both branches show the quality mark and anchor the top mark to its left with stickState;
        // only the background differs. The admin check below may hide the mark again and move the
        // top mark.
        if ("1".equals(slii.getIs_jingxuan())) { //优质
            holder.tv_sgq_item_quality_mark.setVisibility(View.VISIBLE);
            stickState(holder);
            holder.tv_sgq_item_quality_mark.setBackgroundResource(R.drawable.sgq_quality_marked);
        } else {
            holder.tv_sgq_item_quality_mark.setVisibility(View.VISIBLE);
            stickState(holder);
            holder.tv_sgq_item_quality_mark.setBackgroundResource(R.drawable.sgq_quality_unmark);
        }

        // A post that is not on top gets INVISIBLE rather than GONE, so the top mark still holds
        // its place in the RelativeLayout.
        if ("1".equals(slii.getIs_top())) { //置顶
            holder.tv_sgq_item_stick_mark.setVisibility(View.VISIBLE);
            holder.tv_sgq_item_stick_mark.setBackgroundResource(R.drawable.sgq_stick_marked);
        } else {
            holder.tv_sgq_item_stick_mark.setVisibility(View.INVISIBLE);
            holder.tv_sgq_item_stick_mark.setBackgroundResource(R.drawable.sgq_stick_unmark);
        }

        // isAdmin returns false for a null circle, so getCate_id is reached only with a non-null
        // sgqCircleInfo. Admins outside circle cate_id "2" see the quality mark on every post and
        // can toggle it.
        if (isAdmin(sgqCircleInfo) && !"2".equals(sgqCircleInfo.getCate_id())) { //是管理员
            holder.tv_sgq_item_quality_mark.setVisibility(View.VISIBLE);
            holder.tv_sgq_item_quality_mark.setOnClickListener(new View.OnClickListener() { //处理优质事件
                @Override
                public void onClick(View v) {
                    sgqItemCB.changeQualityStatus(position);
                }
            });
        } else { //不是管理员
            // For non-admins the quality mark shows only on quality posts. Otherwise it is
            // removed, and the top mark is moved to the right edge, because stickState had
            // anchored it to the left of the now-gone mark.
            if ("1".equals(slii.getIs_jingxuan())) { //优质跟随置顶布局微调
                holder.tv_sgq_item_quality_mark.setVisibility(View.VISIBLE);
                stickState(holder);
            } else {
                holder.tv_sgq_item_quality_mark.setVisibility(View.GONE);
                stickMoveToRight(holder);
            }
            // Dropping the listener stops a recycled row from keeping an admin toggle bound to
            // another position.
            holder.tv_sgq_item_quality_mark.setOnClickListener(null);
        }
        holder.tv_sgq_item_addtime.setText(slii.getAdd_time());
        //判断来自圈子
        if (!TextUtils.isEmpty(slii.getCate_name())) {
            holder.tv_sgq_item_from.setVisibility(View.VISIBLE);
            holder.tv_sgq_item_from.setText("来自" + slii.getCate_name());
        } else {
            holder.tv_sgq_item_from.setVisibility(View.GONE);
        }

        // After OK the button is swapped for the spinner before the callback runs. The next bind
        // of this row resets both views, showing the button and hiding the spinner.
        if (isSelf && isPublish) { //个人主页已发布界面显示删除选项
            holder.tv_sgq_item_delete.setTextColor(context.getResources().getColor(R.color.sgk_sgq_tv_color_brown));
            holder.tv_sgq_item_delete.setVisibility(View.VISIBLE);
            holder.pb_sgq_item_delete_loading.setVisibility(View.GONE);
            final ProgressBar temp_loading = holder.pb_sgq_item_delete_loading;
            final TextView temp_sgq_item_delete = holder.tv_sgq_item_delete;
            holder.tv_sgq_item_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) { //确认删除后按钮改为loading样式,实际的删除由回调处理
                    AlertPopupWindowUtil.showAlertWindow((Activity) context, "", context.getResources().getString(R.string.sgk_delete_circle), "delete", new OnDialogClickListener() {
                        @Override
                        public void onClickOk() {
                            temp_sgq_item_delete.setVisibility(View.GONE);
                            temp_loading.setVisibility(View.VISIBLE);
                            sgqItemCB.delete(v, position);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
                }
            });
        } else { //个人主页已关注和别人的个人主页不显示删除
            // With no delete option, the button, the spinner and the click listener are all
            // cleared.
            holder.tv_sgq_item_delete.setVisibility(View.GONE);
            holder.pb_sgq_item_delete_loading.setVisibility(View.GONE);
            holder.tv_sgq_item_delete.setOnClickListener(null);
        }
    }

    /**
     * 置顶标识靠右显示的布局
     */
    private void stickMoveToRight(ViewHolder holder) {
        // A fresh params object replaces the previous one entirely, so this right-edge rule never
        // combines with the LEFT_OF rule from stickState. The view is 24dp by 26dp.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 24),
                DensityUtil.dip2px(context, 26));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.setMargins(0, 0, 13, 10);
        holder.tv_sgq_item_stick_mark.setLayoutParams(layoutParams);
    }

    /**
     * 修改置顶标识显示的布局
     */
    private void stickState(ViewHolder holder) {
        // Anchors the top mark to the left of the quality mark, with the same 24dp by 26dp size
        // and a wider right margin than stickMoveToRight.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 24),
                DensityUtil.dip2px(context, 26));
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_sgq_item_quality_mark);
        layoutParams.setMargins(0, 0, 18, 10);
        holder.tv_sgq_item_stick_mark.setLayoutParams(layoutParams);
    }

    /**
     * Returns true only when the stored uid is non-empty and equals a non-empty uid in the
     * circle's manager list. A null circle, an empty list or a missing stored uid all return
     * false.
     */
    public boolean isAdmin(SgqListCircleInfo info) {
        if (info == null) {
            return false;
        }
        ArrayList<SgqUserInfo> manager = info.getManager();
        if (manager != null && manager.size() > 0) {
            String uid = SgkUserInfoUtil.query(context, "uid");
            if (TextUtils.isEmpty(uid)) {
                return false;
            }
            if (manager == null) return false;
            for (SgqUserInfo item : manager) {
                if (!TextUtils.isEmpty(item.getUid()) && uid.equals(item.getUid())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when the stored uid and the given uid are both non-empty and equal. An empty value
     * on either side returns false.
     */
    private boolean isSelf(String uid) {
        String myUid = SgkUserInfoUtil.query(context, "uid");
        if (TextUtils.isEmpty(myUid)) {
            return false;
        }
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        if (myUid.equals(uid)) {
            return true;
        }
        return false;
    }

    /**
     * One holder class serves both layouts. Fields whose views are missing from the inflated
     * layout stay null: the share and goods fields for article rows, and the article fields for
     * the other rows.
     */
    class ViewHolder {
        LinearLayout ll_identifying_store_manager_owner;//认证标志父容器
        TextView tv_sgq_item_uname;//用户名
        TextView tv_sgq_item_quality_mark;//优质标识
        TextView tv_sgq_item_stick_mark;//置顶标识
        TextView tv_item_content;//圈子内容
        TextView tv_sgq_item_addtime;//发表时间
        TextView tv_sgq_item_from;//来自圈子名字
        TextView tv_sgq_item_share_from;//分享来自圈子名字
        TextView tv_sgq_item_delete;//删除按钮
        ProgressBar pb_sgq_item_delete_loading;//删除loading
        RoundedImageView riv_sgq_item_avatar;//头像
        ImageView riv_sgq_item_avatar_vip;//头像角标
        LinearLayout ll_sgq_item_pics;//图片父布局
        RelativeLayout rl_time_delete_frame;//时间删除父布局
        LinearLayout ll_sgq_item_publish_failed;//发布失败提示

        LinearLayout ll_sgq_item_share;//分享父布局
        TextView sgq_tv_share_content_title;//分享标题
        TextView sgq_tv_share_content_brief;//分享简述
        TextView sgq_tv_share_content_price;//分享价格
        ImageView sgq_iv_share_pic;//分享图片
        ImageView sgq_iv_share_play_pic;//分享图片播放标

        RelativeLayout ll_goods_detail_column;//商品信息栏
        TextView tv_goods_detail_price;//商品价格
        TextView tv_goods_detail_original_price;//商品原价
        TextView tv_goods_buyer_count;//商品销量

        TextView articleTitle,//标题
                articleContent,//内容
                articlePicsMoreCount,//更多图标
                articleCommentNum,//评论数
                articleCollectNum,//收藏数
                articleLaudNum;//点赞数

        FrameLayout articlePicGroup;//分享图片父容器
        LinearLayout articlePicsMore;//更多图标
        PercentRelativeLayout articleGroupPicsOne;//单张图
        LinearLayout articleGroupPicsTwo;//二张图
        LinearLayout articleGroupPicsThree;//三张图,多图
        ImageView articlePicsThree0, articlePicsThree1, articlePicsThree2;//图1,2,3
        ImageView articlePicsTwo0, articlePicsTwo1;//图1,2
        ImageView articlePicsOne;//图1
        ImageView articlePicSmall;//文章小图
    }

    /**
     * 动态调节九宫格图片高度半适配
     *
     * @param picSize ：图片张数
     * @param view    ：九宫格view
     */
    private void resetGridHeight(int picSize, View view, boolean isLongPhoto, float pixelRatio) {
        // Sets the picture container's height from the picture count, using the same w and margin
        // as getView. With w = 326 and margin = 21: 7 to 9 pictures give 1020, 4 to 6 give 673, 2
        // or 3 give 326, a single landscape picture gives (int)(673*ratio), any other single
        // picture gives 673, and 0 gives 0.
        final int w = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 34)) / 3;//平均宽度
        int margin = DensityUtil.dip2px(context, 7);//图片间隔
        int height;
        if (picSize > 6) {//7,8,9
            height = w * 3 + margin * 2;
        } else if (picSize > 3) {//4,5,6
            height = w * 2 + margin;
        } else if (picSize == 1) {//1
            if (isLongPhoto) {
                height = (int) ((w * 2 + margin)* pixelRatio);
            } else {
                height = w * 2 + margin;
            }

        } else if (picSize == 0) {
            height = 0;
        } else {
            height = w;
        }
        // The cast requires the picture container to be a direct child of a RelativeLayout in both
        // row layouts. The height is written into the container's existing params object.
        RelativeLayout.LayoutParams params_pics = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params_pics.height = height;
    }
}
