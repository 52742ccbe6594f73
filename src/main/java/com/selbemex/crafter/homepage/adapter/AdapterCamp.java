/*
 * Turns server feed data for a training-camp page into one flat RecyclerView list of
 * MyPopularizeBean rows, each tagged with a view-type code. addPopularizeList parses a mixed feed
 * (banner, tag strip, titled groups), while addDataList takes plain groups; both append to data
 * and refresh. getNormalItemCount always reports one extra trailing row, shown as the empty page
 * or the bottom footer depending on isEmpty. onBaseCreateViewHolder inflates a layout per code and
 * onBaseBindViewHolder fills it and wires clicks, with tagType deciding whether a content click
 * opens a group or a topic page. Because the add methods only append, callers run clearData before
 * reloading from the start.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.homepage.activity.ActivityAllCamp;
import com.selbemex.crafter.homepage.activity.ActivityGroupColumn;
import com.selbemex.crafter.homepage.bean.CampPopularizeAdvertBean;
import com.selbemex.crafter.homepage.bean.CampPopularizeBean;
import com.selbemex.crafter.homepage.bean.CampPopularizeGroupBean;
import com.selbemex.crafter.homepage.bean.CampPopularizeTagBean;
import com.selbemex.crafter.homepage.bean.CampTagItemBean;
import com.selbemex.crafter.homepage.bean.MyPopularizeBean;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.sgkim.SgkImHandover;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.GsonUtil;
import com.selbemex.crafter.utils.MathUtil;
import com.selbemex.crafter.widgets.HorizontalMoreView;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 特训营
 */
public class AdapterCamp extends BaseRecyclerViewAdapter{

    //数据
    private List<MyPopularizeBean> data;
    //页面
    private static final int TYPE_BANNER = 4081;//广告
    /**
     * Each row's viewType holds one of these codes, and both onBaseCreateViewHolder and
     * onBaseBindViewHolder branch on them, so a new row kind needs its own distinct code handled
     * in both places.
     */
    private static final int TYPE_TITLE = 4082;//标题
    private static final int TYPE_CONTENT = 4083;//内容
    private static final int TYPE_TAG = 4084;//标签
    //无数据
    private static final int TYPE_EMPTY = 4085;//空页面
    //底部
    private static final int TYPE_BOTTOM = 4086;//底部
    //上下文
    private Context context;
    //是否为空
    private boolean isEmpty;
    //标签类型，为"3"时点击进入群
    private String tagType;

    /**
     * data starts empty, so before any add the count is 1 and that single row is the bottom
     * footer, because isEmpty is still false.
     */
    public AdapterCamp(Context context, String tagType) {
        super(context, false);
        this.context = context;
        this.tagType = tagType;
        data = new ArrayList<>();
    }

    /**
     * 添加数据
     * @param popularizeList
     */
    public void addPopularizeList(List<CampPopularizeBean> popularizeList) {
        // An empty page only becomes the empty screen when nothing is loaded yet:
        // getNormalItemCount() == 1 means data holds no rows, only the trailing row. With 5 rows
        // loaded the count is 6, so an empty next page keeps the footer instead.
        if (popularizeList == null || popularizeList.size() == 0) {
            if (getNormalItemCount() == 1) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
        } else {
            isEmpty = false;
            // Rows are appended, never replaced, so adding the same page twice duplicates its
            // rows.
            List<MyPopularizeBean> newData = buildListData(popularizeList);
            data.addAll(newData);
        }
        notifyDataSetChanged();
    }

    /**
     * Same empty-page rules as addPopularizeList, but every group becomes a content row with no
     * title row in front of it.
     */
    public void addDataList(List<CampPopularizeGroupBean> popularizeList) {
        if (popularizeList == null || popularizeList.size() == 0) {
            if (getNormalItemCount() == 1) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
        } else {
            isEmpty = false;
            List<MyPopularizeBean> newData = buildGroupData(popularizeList);
            data.addAll(newData);
        }
        notifyDataSetChanged();
    }

    /**
     * 封装数据
     * @param list
     * @return
     */
    private List<MyPopularizeBean> buildGroupData(List<CampPopularizeGroupBean> list) {
        // One content row per group, kept in input order.
        List<MyPopularizeBean> newList = new ArrayList<>();
        for (CampPopularizeGroupBean groupBean : list) {
            MyPopularizeBean bean = new MyPopularizeBean();
            bean.viewType = TYPE_CONTENT;
            bean.groupBean = groupBean;
            newList.add(bean);

        }
        return newList;
    }

    /**
     * 封装数据
     * @param popularizeBeanList
     * @return
     */
    private List<MyPopularizeBean> buildListData(List<CampPopularizeBean> popularizeBeanList) {
        List<MyPopularizeBean> newList = new ArrayList<>();
        for (CampPopularizeBean popularizeBean : popularizeBeanList) {
            // The type string decides how the content JsonArray is parsed; entries with any other
            // type add no rows.
            String type = popularizeBean.getType();
            JsonArray array = popularizeBean.getContent();
            if ("advert".equals(type)) {
                Type pop = new TypeToken<List<CampPopularizeAdvertBean>>(){}.getType();
                //banner信息，只取第一条
                List<CampPopularizeAdvertBean> advertList = GsonUtil.getGson().fromJson(array, pop);
                // The loop breaks after the first advert, so at most one banner row is added per
                // advert entry, and an empty array adds none.
                for (CampPopularizeAdvertBean advertBean : advertList) {
                    MyPopularizeBean bean = new MyPopularizeBean();
                    bean.viewType = TYPE_BANNER;
                    bean.advertBean = advertBean;
                    newList.add(bean);
                    break;
                }
            } else if ("tag".equals(type)) {
                //标签信息
                Type pop = new TypeToken<List<CampPopularizeTagBean>>(){}.getType();
                // The whole tag list goes into a single row, giving one horizontal strip per tag
                // entry.
                List<CampPopularizeTagBean> campPopularizeTagBeen = GsonUtil.getGson().fromJson(array, pop);
                MyPopularizeBean bean = new MyPopularizeBean();
                bean.viewType = TYPE_TAG;
                bean.tagList = campPopularizeTagBeen;
                newList.add(bean);
            } else if ("group".equals(type)) {
                //获取标题
                if (!TextUtil.isEmpty(popularizeBean.getName())) {
                    // A title row is added only when the group has a name; a group entry named
                    // with 3 items yields 4 rows, while an unnamed one yields 3.
                    MyPopularizeBean beanTitle = new MyPopularizeBean();
                    beanTitle.viewType = TYPE_TITLE;
                    beanTitle.groupTitle = popularizeBean.getName();
                    newList.add(beanTitle);
                }

                //获取内容
                Type pop = new TypeToken<List<CampPopularizeGroupBean>>(){}.getType();
                List<CampPopularizeGroupBean> campPopularizeGroupBeen = GsonUtil.getGson().fromJson(array, pop);
                for (CampPopularizeGroupBean groupBean : campPopularizeGroupBeen) {
                    MyPopularizeBean bean = new MyPopularizeBean();
                    bean.viewType = TYPE_CONTENT;
                    bean.groupBean = groupBean;
                    newList.add(bean);
                }
            }
        }
        return newList;
    }

    /**
     * 清空数据
     */
    public void clearData() {
        // Resetting isEmpty makes the single remaining row the footer again until the next add
        // decides otherwise.
        data.clear();
        isEmpty = false;
        notifyDataSetChanged();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Positions past the end of data are the trailing extra row; with 3 rows, positions 0 to 2
        // use their beans' codes and position 3 is the footer.
        if (data != null && data.size() > 0) {
            if (position >= data.size()) {
                return TYPE_BOTTOM;
            }
            return data.get(position).viewType;
        } else {
            // With no data, the one row is the empty screen only if the last add found nothing on
            // a first page.
            if (isEmpty) {
                return TYPE_EMPTY;
            } else {
                return TYPE_BOTTOM;
            }
        }
    }

    @Override
    public BaseViewHolder onCreateLoadMoreViewHolder(View itemView, int viewType) {
        return null;
    }

    @Override
    public void onBaseBindViewHolder(BaseViewHolder holder, int position) {
        // Binding branches on the holder's type; the empty and bottom rows have no branch, so
        // nothing is bound to them.
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_BANNER) {//广告位
            //广告位内容
            final MyPopularizeBean mpBean = data.get(position);
            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            // The picture URL goes through WebpImageUrlUtils.magicUrl before GlideUtils loads it
            // into the banner image.
            GlideUtils.loadImageBgGrey(context, WebpImageUrlUtils.magicUrl(context, mpBean.advertBean.getPic(),
                    13), bannerHolder.mIvCampBanner);
            //广告位点击
            bannerHolder.mIvCampBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation needs an Activity, so when the adapter was built with another
                    // kind of Context the banner click does nothing.
                    if (context instanceof Activity) {//跳转
                        GoToOtherActivity.goToDimensionDoor((Activity) context, mpBean.advertBean.getType(),
                                mpBean.advertBean.getDetail());
                    }
                }
            });
        } else if(viewType == TYPE_TITLE) {//标题
            //标题内容
            MyPopularizeBean bean = data.get(position);
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            titleHolder.mIvCampGroupTitle.setText(bean.groupTitle);
        } else if(viewType == TYPE_CONTENT) {//内容
            //详细内容
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            MyPopularizeBean bean = data.get(position);
            //分割线：不是第一条且上一条也是内容项时显示
            if (position == 0) {
                contentHolder.mVLine.setVisibility(View.GONE);
            } else if (!(data.get(position - 1).viewType == TYPE_CONTENT)) {
                contentHolder.mVLine.setVisibility(View.GONE);
            } else {
                contentHolder.mVLine.setVisibility(View.VISIBLE);
            }

            final CampPopularizeGroupBean groupBean = bean.groupBean;
            //首图0
            GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, groupBean.getHead_pic(),
                    12), contentHolder.mIvContentImg);
            //标题1
            contentHolder.mTvContentTitle.setText(groupBean.getGroup_name());
            //是否有有效期2
            if ("1".equals(groupBean.getIs_validity())) {//有
                // end_time is read as seconds: MathUtil.getLong parses it and the factor 1000
                // gives the milliseconds DateFormat expects, shown as yyyy.MM.dd inside the
                // deadline string.
                if (!TextUtil.isEmpty(groupBean.getEnd_time())){//界面显示
                    contentHolder.mTvContentTime.setVisibility(View.VISIBLE);
                    String time = (String) DateFormat.format("yyyy.MM.dd", MathUtil.getLong(groupBean.getEnd_time()) * 1000);
                    contentHolder.mTvContentTime.setText(context.getResources().getString(
                            R.string.sgk_camp_deadline_enable, time));
                } else {//不显示时间
                    contentHolder.mTvContentTime.setVisibility(View.GONE);
                }
            } else if ("0".equals(groupBean.getIs_validity())){//没有
                contentHolder.mTvContentTime.setVisibility(View.VISIBLE);
                contentHolder.mTvContentTime.setText(context.getResources().getString(
                        R.string.sgk_camp_no_validity));
            } else {//无界面显示
                contentHolder.mTvContentTime.setVisibility(View.GONE);
            }
            //项目价格3
            if (!TextUtil.isEmpty(groupBean.getGroup_price())) {
                contentHolder.mTvContentPrice.setVisibility(View.VISIBLE);
                String sales = context.getResources().getString(R.string.sgk_camp_price,
                        groupBean.getGroup_price());
                SpannableStringBuilder builder = new SpannableStringBuilder(sales);
                //绝对大小（文本字体）
                AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(10, true);
                builder.setSpan(sizeSpan1, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                contentHolder.mTvContentPrice.setText(builder);
            } else {
                contentHolder.mTvContentPrice.setVisibility(View.GONE);
            }
            //购买人数4
            String buyerNumber = context.getResources().
                    getString(R.string.sgk_camp_buy_people_number, groupBean.getUser_count());
            // user_count is inserted as-is into the buyer-count string resource.
            contentHolder.mTvContentBuyNum.setText(buyerNumber);

            contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When tagType is "3" the click opens the group via enterGroupLocal; any other
                    // value, including null or empty, logs an analytics event and opens the topic
                    // detail page.
                    if (!TextUtils.isEmpty(tagType) && "3".equals(tagType)) {
                        //进入群逻辑
                        enterGroupLocal(context, MathUtil.getLong(groupBean.getGroup_id()),
                                groupBean.getSgk_group_id(), groupBean.getGroup_name());
                    } else {//专题详情页
                        // The event sgk_camp_detail is sent to MobclickAgent with come_from set,
                        // before the topic page opens.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("come_from", "特训营");
                        MobclickAgent.onEvent(context, "sgk_camp_detail", map);
                        GoToOtherActivity.go2TopicDetailH5((Activity) context, groupBean.getTopic_url());
                    }
                }
            });
        } else if (viewType == TYPE_TAG) {//标签
            TagViewHolder tagHolder = (TagViewHolder) holder;
            // Both callbacks below capture this list, so the positions they receive index into it
            // directly.
            final List<CampPopularizeTagBean> tagList = data.get(position).tagList;

            //设置数据
            tagHolder.mLlCampTagContainer.setData(tagList, new HorizontalMoreView.BindViewHolderCallBack() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    // Each tag is shown as an image cell inflated from the shop image layout into
                    // the strip.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_welfare_shop_img, parent, false);
                    return new ImageViewHolder(view);
                }

                @Override
                public void doOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ImageViewHolder h = (ImageViewHolder)holder;
                    // Only the tag's picture is shown; the tag name appears nowhere in the cell.
                    GlideUtils.loadImageBgGrey(context, tagList.get(position).getPic(), h.mIvWelfareShop);
                }
            });
            //设置item点击事件
            tagHolder.mLlCampTagContainer.setOnItemClickListener(new HorizontalMoreView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    // The tapped tag is copied into a CampTagItemBean marked as selected,
                    // serialized to JSON with GsonUtil and passed to
                    // ActivityAllCamp.launchActivity.
                    CampPopularizeTagBean tagBean =  tagList.get(position);
                    CampTagItemBean bean = new CampTagItemBean();
                    bean.setName(tagBean.getTag_name());
                    bean.setId(tagBean.getTag_id());
                    bean.setType(tagBean.getType());
                    bean.isSelect = true;
                    ActivityAllCamp.launchActivity(context, GsonUtil.getGson().toJson(bean));
                }
            });
        }
    }

    @Override
    public BaseViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Any code not matched below, including the bottom code, falls through to the footer
        // layout.
        if (viewType == TYPE_EMPTY) {//空
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sgk_common_layout_list_empty, parent, false);
            return new EmptyViewHolder(view, viewType);
        } else if (viewType == TYPE_BANNER) {//广告
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camp_banner, parent, false);
            return new BannerViewHolder(view, viewType);
        } else if (viewType == TYPE_TITLE) {//标题
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camp_title, parent, false);
            return new TitleViewHolder(view, viewType);
        } else if (viewType == TYPE_CONTENT) {//内容
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camp_content, parent, false);
            return new ContentViewHolder(view, viewType);
        } else if (viewType == TYPE_TAG) {//标签
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camp_tag, parent, false);
            return new TagViewHolder(view, viewType);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_bottom, parent, false);
            return new BottomViewHolder(view, viewType);
        }
    }

    @Override
    public int getNormalItemCount() {
        // The +1 is the trailing row that getNormalItemViewType turns into the footer or the empty
        // screen.
        return data.size() + 1;
    }

//============================空视图==================================
    /**
     * 特训营无数据页面
     */
    private class EmptyViewHolder extends BaseViewHolder {
        /**
         * Holds the empty-page layout only; nothing is bound to it.
         */
        EmptyViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

//=============================底部================================
    /**
     * 底部视图
     */
    private class BottomViewHolder extends BaseViewHolder {
        /**
         * Holds the footer layout only; nothing is bound to it.
         */
        BottomViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

//=================================标签============================
    /**
     * 特训营列表标签页面*/
    private class TagViewHolder extends BaseViewHolder {
        /**
         * Strip of tag images, filled through setData with the bind callbacks in
         * onBaseBindViewHolder.
         */
        private HorizontalMoreView mLlCampTagContainer;//标签
        TagViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            mLlCampTagContainer = (HorizontalMoreView) itemView.findViewById(R.id.ll_camp_tag_container);
        }
    }

//===============================内容==============================
    /**
     * 特训营列表内容项*/
    private class ContentViewHolder extends BaseViewHolder{
        /**
         * Views of one group row; mVLine is the divider shown only when the row above is also a
         * content row.
         */
        private RoundedImageView mIvContentImg;
        private TextView mTvContentTitle;
        private TextView mTvContentPrice;
        private TextView mTvContentBuyNum;
        private TextView mTvContentTime;
        private View mVLine;
        ContentViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            mVLine = itemView.findViewById(R.id.v_line);
            mIvContentImg = (RoundedImageView) itemView.findViewById(R.id.iv_content_img);
            mTvContentBuyNum = (TextView) itemView.findViewById(R.id.tv_content_buy_num);
            mTvContentPrice = (TextView) itemView.findViewById(R.id.tv_content_price);
            mTvContentTitle = (TextView) itemView.findViewById(R.id.tv_content_title);
            mTvContentTime = (TextView) itemView.findViewById(R.id.tv_content_time);

        }
    }


//=============================分组标题===============================
    /**
     * 特训营分组标题
     */
    private class TitleViewHolder extends BaseViewHolder{
        /**
         * Shows the group name taken from the feed entry's name.
         */
        private TextView mIvCampGroupTitle;//标题

        TitleViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            mIvCampGroupTitle = (TextView) itemView.findViewById(R.id.iv_camp_group_title);
        }
    }

//=============================广告===============================
    /**
     * 特训营广告
     */
    private class BannerViewHolder extends BaseViewHolder{
        /**
         * Banner picture; its click listener is set again on every bind.
         */
        private ImageView mIvCampBanner;//广告图

        BannerViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            mIvCampBanner = (ImageView) itemView.findViewById(R.id.iv_camp_banner);
        }
    }

//=============================标签===============================
    /**
     * 标签图片
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder{
        /**
         * Image of one tag cell inside the horizontal strip.
         */
        private ImageView mIvWelfareShop;

        ImageViewHolder(View itemView) {
            super(itemView);
            mIvWelfareShop = (ImageView)itemView.findViewById(R.id.iv_welfare_shop);
        }

    }

    //==================点击进入群
    private void enterGroupLocal(Context context, long id, String imGroupId, String groupName) {
        // The group id decides the target: a negative id opens the group column list, getting the
        // name and the id as a string extra, while any other id opens the chat session for
        // imGroupId.
        if (id < 0){//跳转到列表页面
            Intent intent = new Intent(context, ActivityGroupColumn.class);
            intent.putExtra("group_name", groupName);
            intent.putExtra("group_id", id + "");
            ActivityHandover.startActivity((Activity) context, intent);
        }else {//跳转到圈子页面
            SgkImHandover.startTeamSession(context,imGroupId);
        }
    }
}
