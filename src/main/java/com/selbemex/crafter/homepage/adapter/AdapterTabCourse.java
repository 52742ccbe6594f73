/*
 * Builds the scrolling home course tab from a list of server sections. initTabCourseData turns
 * each section, by its type string, into a typed bean in one mixed list and appends a blank spacer
 * bean at the end. getNormalItemViewType reads the bean class at a position to pick a view type.
 * onBaseCreateViewHolder inflates that type's layout, and onBaseBindViewHolder casts the bean back
 * and fills the row. Most rows hold a nested RecyclerView with a fresh child adapter, and some
 * have a "more" link that opens a list screen. notifyData clears and rebuilds the mixed list, then
 * refreshes the whole adapter.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.course.activity.ActivityVideoCourseList;
import com.selbemex.crafter.course.activity.RecommendGroupActivity;
import com.selbemex.crafter.course.activity.RecommendType;
import com.selbemex.crafter.homepage.bean.BeanTabCourse;
import com.selbemex.crafter.homepage.bean.BeanTabCourseBooking;
import com.selbemex.crafter.homepage.bean.BeanTabCourseEmpty;
import com.selbemex.crafter.homepage.bean.BeanTabCourseGroup;
import com.selbemex.crafter.homepage.bean.BeanTabCourseLabel;
import com.selbemex.crafter.homepage.bean.BeanTabCourseSlide;
import com.selbemex.crafter.homepage.bean.BeanTabCourseTag;
import com.selbemex.crafter.homepage.bean.BeanTabCourseVideo;
import com.selbemex.crafter.sgk_shop.interfaces.BannerListener;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.sgk_shop.widget.SgkHomeBannerView;
import com.selbemex.crafter.utils.GoToOtherActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页课程列表adapter
 */
public class AdapterTabCourse extends BaseRecyclerViewAdapter<AdapterTabCourse.ViewHolder> {
    /**
     * View type codes. getNormalItemViewType, onBaseCreateViewHolder and onBaseBindViewHolder must
     * all use the same codes, so the values must stay distinct. TYPE_EMPTY also covers any bean
     * the other checks do not match.
     */
    private static final int TYPE_SLIDE = 0x1111; //轮播图
    private static final int TYPE_VIDEO = 0x5555;//视频培训班
    private static final int TYPE_GROUP = 0x4444;//推荐团
    private static final int TYPE_LABEL = 0x2222;//全部课程、已加入的课程、我的拼团、申请导师
    private static final int TYPE_TAG = 0x3333; //课程分类
    private static final int TYPE_BOOKING = 0x6666; //拼团
    private static final int TYPE_EMPTY = 0x7777; //底部空白
    /**
     * Keeps the order of the input sections and skips sections of unknown type. Once
     * initTabCourseData has run, it always ends with one BeanTabCourseEmpty spacer.
     */
    private List<BaseSerializableBean> mixedData;//各类型混合的列表数据
    private Context context;
    /**
     * Computed once in the constructor and reused on every banner bind.
     */
    private int slideWidth;//轮播图宽度
    private int slideHeight;//高度


    public AdapterTabCourse(Context context, List<BeanTabCourse.DataBean> list) {
        super(context, false);
        this.context = context;
        slideWidth = DeviceUtil.getScreenWidth(context);
        // Height is the screen width less 10dp, scaled by 456/1080, and it multiplies before
        // dividing so the integer math keeps precision. Example: a 1080 px screen at density 3
        // (10dp = 30 px) gives 1050 * 456 / 1080 = 443 px.
        slideHeight = (slideWidth - DisplayUtil.dip2px(context, 10)) * 456 / 1080;
        mixedData = new ArrayList<>();
        // initTabCourseData only appends, so mixedData must exist before this call.
        initTabCourseData(list);
    }

    /**
     * Walks the sections in order and converts each of the six known type strings into its bean.
     * Any other type adds nothing. The list must not be null, because size() is called on it
     * directly.
     */
    private void initTabCourseData(List<BeanTabCourse.DataBean> tabCourseList) {
        for (int i = 0; i < tabCourseList.size(); i++) {
            if ("slide".equals(tabCourseList.get(i).getType())) {//轮播图
                BeanTabCourseSlide beanTabSlide = new BeanTabCourseSlide();
                List<String> slideList = new ArrayList<>();
                // The picture URLs are collected in the same order as the slide beans stored
                // below. The banner click handler relies on this to map a banner index to its
                // slide bean.
                for (int j = 0; j < tabCourseList.get(i).getSlide().size(); j++) {
                    slideList.add(tabCourseList.get(i).getSlide().get(j).getPic());
                }
                beanTabSlide.setBannerList(slideList);
                beanTabSlide.setSlideBeans(tabCourseList.get(i).getSlide());
                mixedData.add(beanTabSlide);
            } else if ("label".equals(tabCourseList.get(i).getType())) {//功能入口
                BeanTabCourseLabel beanTabCourseLabel = new BeanTabCourseLabel();
                beanTabCourseLabel.setList(tabCourseList.get(i).getLabel());
                mixedData.add(beanTabCourseLabel);
            } else if ("tag".equals(tabCourseList.get(i).getType())) {//课程分类
                BeanTabCourseTag beanTabCourseTag = new BeanTabCourseTag();
                beanTabCourseTag.setList(tabCourseList.get(i).getTag());
                mixedData.add(beanTabCourseTag);
            } else if ("group".equals(tabCourseList.get(i).getType())) {//推荐团
                BeanTabCourseGroup beanTabCourseGroup = new BeanTabCourseGroup();
                beanTabCourseGroup.setName(tabCourseList.get(i).getName());
                beanTabCourseGroup.setMore(tabCourseList.get(i).getText());
                beanTabCourseGroup.setList(tabCourseList.get(i).getGroup());
                beanTabCourseGroup.setId(tabCourseList.get(i).getId());
                mixedData.add(beanTabCourseGroup);
            } else if ("video".equals(tabCourseList.get(i).getType())) {//视频培训班
                BeanTabCourseVideo beanTabCourseVideo = new BeanTabCourseVideo();
                beanTabCourseVideo.setName(tabCourseList.get(i).getName());
                beanTabCourseVideo.setText(tabCourseList.get(i).getText());
                beanTabCourseVideo.setList(tabCourseList.get(i).getVideo());
                mixedData.add(beanTabCourseVideo);
            } else if ("ptGroup".equals(tabCourseList.get(i).getType())) {//拼团
                BeanTabCourseBooking beanBooking = new BeanTabCourseBooking();
                beanBooking.setName(tabCourseList.get(i).getName());
                beanBooking.setText(tabCourseList.get(i).getText());
                beanBooking.setId(tabCourseList.get(i).getId());
                beanBooking.setList(tabCourseList.get(i).getPtGroup());
                mixedData.add(beanBooking);
            }
        }
        // The spacer is added even for an empty input, so the item count is at least 1 after any
        // build.
        mixedData.add(new BeanTabCourseEmpty());
    }

    /**
     * 刷新数据
     */
    public void notifyData(List<BeanTabCourse.DataBean> tabCourseList) {
        // initTabCourseData appends, so without this clear a refresh would show the old sections
        // followed by the new ones.
        mixedData.clear();
        initTabCourseData(tabCourseList);
        notifyDataSetChanged();
    }

    /**
     * 获得数量
     */
    @Override
    public int getNormalItemCount() {
        // The count includes the trailing spacer bean.
        return mixedData == null ? 0 : mixedData.size();
    }

    /**
     * 获得需要加载的布局
     */
    @Override
    public int getNormalItemViewType(int position) {
        // Dispatches on the bean's runtime class rather than a stored code. BeanTabCourseEmpty,
        // and any unlisted class, reaches the final branch.
        if (mixedData.get(position) instanceof BeanTabCourseSlide) {
            return TYPE_SLIDE;
        } else if (mixedData.get(position) instanceof BeanTabCourseLabel) {
            return TYPE_LABEL;
        } else if (mixedData.get(position) instanceof BeanTabCourseGroup) {
            return TYPE_GROUP;
        } else if (mixedData.get(position) instanceof BeanTabCourseVideo) {
            return TYPE_VIDEO;
        } else if (mixedData.get(position) instanceof BeanTabCourseTag) {
            return TYPE_TAG;
        } else if (mixedData.get(position) instanceof BeanTabCourseBooking) {
            return TYPE_BOOKING;
        } else {
            return TYPE_EMPTY;
        }
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // TYPE_EMPTY has no branch here, because the spacer row has nothing to bind.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_SLIDE) {
            setTabCourseBanner(holder, (BeanTabCourseSlide) mixedData.get(position));
        } else if (viewType == TYPE_LABEL) {
            setTabCourseLabel(holder, (BeanTabCourseLabel) mixedData.get(position));
        } else if (viewType == TYPE_GROUP) {
            setTabCourseGroup(holder, (BeanTabCourseGroup) mixedData.get(position));
        } else if (viewType == TYPE_VIDEO) {
            setTabCourseVideo(holder, (BeanTabCourseVideo) mixedData.get(position));
        } else if (viewType == TYPE_TAG) {
            setTabCourseTag(holder, (BeanTabCourseTag) mixedData.get(position));
        } else if (viewType == TYPE_BOOKING) {
            setTabCoursePtGroup(holder, (BeanTabCourseBooking) mixedData.get(position));
        }

    }

    /**
     * 拼团推荐团
     */
    private void setTabCoursePtGroup(ViewHolder viewHolder, BeanTabCourseBooking beanTabCourseBooking) {
        // Any exception thrown while binding is printed and swallowed, which can leave the row
        // partly filled.
        try {
            // Two-column grid. A new layout manager and child adapter are set on every bind, so
            // the nested list is rebuilt each time this row is bound.
            viewHolder.rvPtGroup.setLayoutManager(new GridLayoutManager(context, 2));
            viewHolder.rvPtGroup.setAdapter(new AdapterTabCoursePtGroup(context, beanTabCourseBooking.getList()));
            viewHolder.tvPtGroupTitle.setText(beanTabCourseBooking.getName());
            viewHolder.tvPtGroupMore.setText(beanTabCourseBooking.getText());
            viewHolder.tvPtGroupMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the recommend screen in group-buy mode with this section's id and
                    // name. The group row below passes RecommendType.group instead.
                    RecommendGroupActivity.Companion.start(context, RecommendType.groupBuy, beanTabCourseBooking.getId(), beanTabCourseBooking.getName());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置首页课程分类
     */
    private void setTabCourseTag(ViewHolder viewHolder, BeanTabCourseTag beanTabCourseTag) {
        try {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            // Tag entries scroll sideways in one row.
            manager.setOrientation(OrientationHelper.HORIZONTAL);
            viewHolder.rvTag.setLayoutManager(manager);
            viewHolder.rvTag.setAdapter(new AdapterTabCourseTag(context, beanTabCourseTag.getList()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置首页视频培训班
     */
    private void setTabCourseVideo(ViewHolder viewHolder, BeanTabCourseVideo beanTabCourseVideo) {
        try {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(OrientationHelper.HORIZONTAL);
            viewHolder.rvVideo.setLayoutManager(manager);
            viewHolder.rvVideo.setAdapter(new AdapterTabCourseVideo(context, beanTabCourseVideo.getList()));
            viewHolder.tvVideoTitle.setText(beanTabCourseVideo.getName());
            viewHolder.tvVideoMore.setText(beanTabCourseVideo.getText());
            viewHolder.tvVideoMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The more link opens the video course list without passing any data from this
                    // section.
                    ActivityVideoCourseList.startActivity(context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置首页课程推荐团
     */
    private void setTabCourseGroup(ViewHolder viewHolder, BeanTabCourseGroup beanTabCourseGroup) {
        try {
            viewHolder.rvGroup.setLayoutManager(new GridLayoutManager(context, 2));
            viewHolder.rvGroup.setAdapter(new AdapterTabCourseGroup(context, beanTabCourseGroup.getList()));
            viewHolder.tvGroupTitle.setText(beanTabCourseGroup.getName());
            viewHolder.tvGroupMore.setText(beanTabCourseGroup.getMore());
            viewHolder.tvGroupMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecommendGroupActivity.Companion.start(context, RecommendType.group, beanTabCourseGroup.getId(), beanTabCourseGroup.getName());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置首页功能入口
     */
    private void setTabCourseLabel(ViewHolder viewHolder, BeanTabCourseLabel tabCourseLabel) {
        try {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(OrientationHelper.HORIZONTAL);
            viewHolder.rvLabel.setLayoutManager(manager);
            viewHolder.rvLabel.setAdapter(new AdapterTabCourseLabel(context, tabCourseLabel.getList()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置首页轮播图
     */
    private void setTabCourseBanner(ViewHolder viewHolder, BeanTabCourseSlide bean) {
        try {
            // Resizes the banner to the width and height precomputed in the constructor.
            ViewGroup.LayoutParams layoutParams = viewHolder.bannerView.getLayoutParams();
            layoutParams.width = slideWidth;
            layoutParams.height = slideHeight;
            viewHolder.bannerView.setHostList(bean.getBannerList(), 1);
            viewHolder.bannerView.setBannerListener(new BannerListener() {
                @Override
                public void onBannerClickListener(View v, int position) {
                    // The click position indexes getSlideBeans, which lines up with the banner
                    // list built in initTabCourseData.
                    if (bean.getBannerList().size() > 0) {
                        // The cast requires the adapter to be built with an Activity context. This
                        // line runs inside the listener, outside the try block, so a
                        // ClassCastException here is not caught.
                        GoToOtherActivity.goToDimensionDoor((Activity) context, bean.getSlideBeans().get(position).getType(), bean.getSlideBeans().get(position).getDetail());
                    }
                }
            });
            viewHolder.bannerView.setDelayTime(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建对应类型的布局
     */
    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own layout. The fallback builds the spacer row in code instead
        // of inflating one.
        if (viewType == TYPE_SLIDE) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_tab_home_top_banner, parent, false);
            return new ViewHolder(view, viewType);
        } else if (viewType == TYPE_LABEL) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_tab_home_top_recommend, parent, false);
            return new ViewHolder(view, viewType);
        } else if (viewType == TYPE_GROUP) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_tab_course_group, parent, false);
            return new ViewHolder(view, viewType);
        } else if (viewType == TYPE_VIDEO) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_tab_course_video, parent, false);
            return new ViewHolder(view, viewType);
        } else if (viewType == TYPE_TAG) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_tab_course_tag, parent, false);
            return new ViewHolder(view, viewType);
        } else if (viewType == TYPE_BOOKING) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_tab_course_pt_group, parent, false);
            return new ViewHolder(view, viewType);
        } else {
            // A full-width spacer 30dp tall, for the trailing BeanTabCourseEmpty row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtil.dip2px(context, 30));
            Space space = new Space(context);
            space.setLayoutParams(layoutParams);
            return new ViewHolder(space, viewType);
        }
    }

    /**
     * Wraps the load-more view supplied by the base adapter. Its lookups find none of this
     * adapter's ids, so its fields stay null.
     */
    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }


    /**
     * One holder class serves every view type. Only the fields whose ids exist in the inflated
     * layout are non-null, so each bind method touches only its own type's fields.
     */
    class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        //轮播banner
        SgkHomeBannerView bannerView;
        RecyclerView rvLabel;
        TextView tvGroupTitle;
        TextView tvGroupMore;
        RecyclerView rvGroup;
        TextView tvVideoTitle;
        TextView tvVideoMore;
        RecyclerView rvVideo;
        RecyclerView rvTag;
        RecyclerView rvPtGroup;
        TextView tvPtGroupTitle;
        TextView tvPtGroupMore;


        /**
         * Looks up every id in whichever layout was inflated. Lookups for ids that belong to other
         * types return null.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            bannerView = itemView.findViewById(R.id.sbv_home);
            rvLabel = itemView.findViewById(R.id.rv_type_label);
            tvGroupTitle = itemView.findViewById(R.id.tv_group_title);
            tvGroupMore = itemView.findViewById(R.id.tv_group_more);
            rvGroup = itemView.findViewById(R.id.rv_group);
            tvVideoTitle = itemView.findViewById(R.id.tv_video_title);
            tvVideoMore = itemView.findViewById(R.id.tv_video_more);
            rvVideo = itemView.findViewById(R.id.rv_video);
            rvTag = itemView.findViewById(R.id.rv_tag);
            rvPtGroup = itemView.findViewById(R.id.rv_pt_group);
            tvPtGroupTitle = itemView.findViewById(R.id.tv_pt_group_title);
            tvPtGroupMore = itemView.findViewById(R.id.tv_pt_group_more);

        }
    }
}
