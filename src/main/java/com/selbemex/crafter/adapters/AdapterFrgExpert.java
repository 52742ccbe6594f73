/*
 * Fills a list of expert rows, each showing a name, course and work counts, a badge, a follow
 * button with a spinner, and up to three course thumbnails. getView inflates a row once, caches
 * its sub-views in a ViewHolder tag, and sets the thumbnail row's height to a third of the screen
 * width. After that it rebinds the recycled view from the BeanExpert at that position. Follow
 * clicks call Common.onAttention, and the bean keeps the spinner flag and the status so that
 * rebinding restores them. The button's tag records which bean the row is showing, so a late
 * callback changes the views only when they still match.
 */
package com.selbemex.crafter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanExpert;
import com.selbemex.crafter.bean.receive.BeanExpertListItem;
import com.selbemex.crafter.method.Common;
import com.selbemex.crafter.sgkCourse.activity.ActivityCourseDetailNew;
import com.selbemex.crafter.tabmy.activity.ActivityUserHomeNew;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.List;

/**
 * 达人列表适配器
 */
public class AdapterFrgExpert extends BaseAdapter {
    private List<BeanExpert> dataList = null;
    private Context context;
    private int imgWidth = 0;
    /**
     * The number of thumbnail slots in the layout; it sizes holder.course and limits how many
     * entries are bound.
     */
    final int COURSE_SIZE = 3;

    public AdapterFrgExpert(Context context, List<BeanExpert> dataList) {
        this.context = context;
        this.dataList = dataList;
        // Computed once as a third of the screen width: on a screen 1080 pixels wide this is 360,
        // which getView uses as the height of the thumbnail row.
        imgWidth = DeviceUtil.getScreenWidth(this.context) / 3;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; getView reads dataList directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final BeanExpert data = dataList.get(i);
        ViewHolder holder = null;
        // A recycled view already carries its holder, so only a new view is inflated, bound and
        // given layout parameters.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.sgk_layout_expert_item, null);
            //标题，点击事件
            holder.title = view.findViewById(R.id.rl_expert_title);
            holder.avater = (ImageView) view.findViewById(R.id.avatar);
            holder.vip = (ImageView) view.findViewById(R.id.v_img);
            holder.name = (TextView) view.findViewById(R.id.text_expert_item_uname);
            holder.courseNum = (TextView) view.findViewById(R.id.text_expert_item_course_num);
            holder.opusNum = (TextView) view.findViewById(R.id.text_expert_item_opus_num);
            holder.attention = (Button) view.findViewById(R.id.btn_expert_item_attention);
            holder.course = new ImageView[COURSE_SIZE];
            holder.course[0] = (ImageView) view.findViewById(R.id.img_expert_item_left);
            holder.course[1] = (ImageView) view.findViewById(R.id.img_expert_item_center);
            holder.course[2] = (ImageView) view.findViewById(R.id.img_expert_item_right);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progress_expert_item);
            LinearLayout llparent = (LinearLayout) view.findViewById(R.id.ll_expert_item_img_parent);
            //设置图片的宽高
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgWidth);
            llparent.setLayoutParams(lp);
            view.setTag(holder);
        }
        //准备触发数据
        final ViewHolder ho = holder;
        final TextView attention = ho.attention;
        final ProgressBar progressBar = ho.progressBar;
        // Tags the button with the bean it now shows. The follow callback compares this tag to
        // detect that the row has been recycled for another expert in the meantime.
        attention.setTag(data);
        // The spinner state lives on the bean, so a pending request survives the row scrolling
        // away and back.
        if (data.isShowingProgress()) {
            showProgress(attention, progressBar, true);
        } else {
            showProgress(attention, progressBar, false);
        }
        holder.name.setText(data.getNick_name());
        // Each count is placed into a format string resource with String.format.
        holder.courseNum.setText(String.format(context.getString(R.string.sgk_course_num), data.getCourse_count()));
        holder.opusNum.setText(String.format(context.getString(R.string.sgk_opus_num), data.getOpus_count()));
        initAttention(context, holder.attention, data.getGuan_status());
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //到某个专家主页
                ActivityUserHomeNew.launchActivity(context, dataList.get(i).getUser_id());
            }
        });
        holder.attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is shown and flagged on the bean before the request, so a rebind
                // while waiting keeps it visible.
                showProgress(attention, progressBar, true);
                data.setShowingProgress(true);
                Common.onAttention(context, data.getUser_id(), new Common.onAttentionSimpleListener() {
                    @Override
                    public void onAttentionResult(int status) {
                        // The spinner flag is always cleared (views only while still bound to this bean), but the status is stored only for the
                        // known values 0, 1 and 2; any other result keeps the old status.
                        data.setShowingProgress(false);
                        if (attention.getTag() == data) {
                            showProgress(attention, progressBar, false);
                        }
                        //关注/加关注，回调
                        if (status == 0 || status == 1 || status == 2) {
                            data.setGuan_status(status);
                            if (attention.getTag() == data) {
                                initAttention(context, attention, status);
                            }
                        }
                    }
                });
            }
        });
        //三张图
        List<BeanExpertListItem> list = data.getList();
        // Binds one thumbnail per entry, at most COURSE_SIZE, and clears the unused slots so
        // recycled rows keep no previous images or listeners.
        final int SIZE = Math.min(list.size(), COURSE_SIZE);
        for (int j = 0; j < COURSE_SIZE; j++) {
            if (j >= SIZE) {
                holder.course[j].setImageDrawable(null);
                holder.course[j].setOnClickListener(null);
                continue;
            }
            final BeanExpertListItem item = list.get(j);
            ImageLoadUtil.displayImageDef(context, item.getHost_pic(), holder.course[j]);
            holder.course[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                //跳达人课程详情
                    ActivityCourseDetailNew.launchActivity(context, item.getHand_id(), 0, null, "达人列表");
                }
            });
        }
        // The avatar is loaded on every bind, which replaces the image left from the row's
        // previous expert.
        ImageLoadUtil.displayAvatar(context, data.getAvatar(), holder.avater);
        // The badge is set in both branches, so a recycled row never keeps the previous expert's
        // badge.
        if (data.isDaren()) {//是达人
            holder.vip.setVisibility(View.VISIBLE);
        } else {
            holder.vip.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * 0 gives the add-follow style, and 1 or 2 give the followed style. Any other status leaves
     * the button as it was before.
     */
    void initAttention(Context context, TextView attention, int status) {
//        status 是否关注0,没关注 1,互相关注 2,关注了
        switch (status) {
            case 0://未关注
                attention.setTextColor(context.getResources().getColor(R.color.sgk_red_common_bg));
                attention.setText(R.string.sgk_add_attention);
                attention.setBackgroundResource(R.drawable.sgk_shape_attention_bg);
                break;
            case 1:
            case 2://已关注
                attention.setTextColor(context.getResources().getColor(R.color.sgk_gray_text));
                attention.setText(R.string.sgk_attentioned);
                attention.setBackgroundResource(R.drawable.sgk_shape_attention_bg_gray);
                break;
            default:
                break;
        }
    }

    /**
     * Swaps the follow button and the spinner. INVISIBLE keeps the hidden view's space, so the row
     * does not change size while loading.
     */
    void showProgress(View attention, ProgressBar progressBar, boolean show) {
        if (show) {
            attention.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            attention.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holds the sub-views of one expert row; it is filled once, when getView inflates the row.
     */
    class ViewHolder {
        View title;
        ImageView vip;
        ImageView avater;
        TextView name, courseNum, opusNum;
        ImageView[] course;
        Button attention;
        ProgressBar progressBar;
    }


    public interface Action {
        public void onAttention();
    }
}
