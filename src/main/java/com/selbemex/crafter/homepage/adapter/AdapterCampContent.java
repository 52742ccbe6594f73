/*
 * Shows a list of camp groups as rows, one normal row per stored bean, followed by one extra
 * trailing row. That trailing row is an empty placeholder when nothing has loaded, and a bottom
 * footer otherwise. addData appends beans and remembers a tag type that later decides what a row
 * click does: type "3" opens a local group column or an IM team session, and any other type logs
 * an analytics event and opens the group's topic web page. clearData resets the list and flags
 * without notifying, so the view refreshes only on the next addData call.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.homepage.activity.ActivityGroupColumn;
import com.selbemex.crafter.homepage.bean.CampPopularizeGroupBean;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.sgkim.SgkImHandover;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.MathUtil;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdapterCampContent extends BaseRecyclerViewAdapter {
    private Context context;
    private List<CampPopularizeGroupBean> groupBeanList;
    /**
     * Chooses between the empty placeholder and the bottom footer for the single slot shown when
     * no beans are stored.
     */
    private boolean isEmpty;
    private String tagType;

    /**
     * View type codes; they are only compared for equality, so they merely need to differ from
     * each other.
     */
    private static final int TYPE_EMPTY = 0x0ff2;
    private static final int TYPE_NORMAL = 0x0ff1;
    private static final int TYPE_BOTTOM = 0x0ff3;

    public AdapterCampContent(Context context) {
        super(context, false);
        this.context = context;
        groupBeanList = new ArrayList<>();
    }

    public void addData(List<CampPopularizeGroupBean> list, String type) {
        tagType = type;
        if (list == null || list.size() == 0) {
            // getNormalItemCount is size + 1, so it equals 1 only while no beans are stored. An
            // empty first load shows the placeholder, while an empty later page leaves isEmpty
            // false and keeps the footer.
            isEmpty = getNormalItemCount() == 1;
        } else {
            isEmpty = false;
            groupBeanList.addAll(list);
        }
        // Notifies even for empty input so the placeholder or footer row updates.
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so the cleared state appears only after a later notify.
     */
    public void clearData() {
        groupBeanList.clear();
        isEmpty = false;
        tagType = null;
    }

    @Override
    public int getNormalItemViewType(int position) {
        if (groupBeanList != null && groupBeanList.size() > 0) {
            // The index equal to size is the extra slot added by getNormalItemCount; with 3 beans,
            // positions 0 to 2 are normal rows and position 3 is the footer.
            if (position >= groupBeanList.size()) {
                return TYPE_BOTTOM;
            } else {
                return TYPE_NORMAL;
            }
        } else {
            // With no beans, the count is 1, and that one slot is either the placeholder or the
            // footer.
            if (isEmpty) {
                return TYPE_EMPTY;
            } else {
                return TYPE_BOTTOM;
            }
        }
    }

    @Override
    public void onBaseBindViewHolder(BaseViewHolder holder, int position) {
        // Only normal rows carry data; the empty and bottom holders need no binding.
        if(holder.getItemViewType()==TYPE_NORMAL){
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            // Hides the divider line above the first row only.
            if (position == 0) {
                normalViewHolder.mVLine.setVisibility(View.GONE);
            } else {
                normalViewHolder.mVLine.setVisibility(View.VISIBLE);
            }
            final CampPopularizeGroupBean groupBean = groupBeanList.get(position);

            GlideUtils.loadImage(context,WebpImageUrlUtils.magicUrl(context,groupBean.getHead_pic(),12), normalViewHolder.mIvContentImg);
            normalViewHolder.mTvContentTitle.setText(groupBean.getGroup_name());

            // The price row is hidden when the group has no price string.
            if(!TextUtil.isEmpty(groupBean.getGroup_price())){
                normalViewHolder.mTvContentPrice.setVisibility(View.VISIBLE);
                String string = context.getResources().getString(R.string.sgk_camp_price, groupBean.getGroup_price());
                SpannableStringBuilder builder = new SpannableStringBuilder(string);
                // Shrinks only the first character of the formatted price string to 10dp, since
                // the size flag is true; the rest keeps the TextView's size.
                builder.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                normalViewHolder.mTvContentPrice.setText(builder);
            } else {
                normalViewHolder.mTvContentPrice.setVisibility(View.GONE);
            }

            normalViewHolder.mTvContentBuyNum.setText(context.getResources().getString(R.string.sgk_camp_buy_people_number, groupBean.getUser_count()));

            normalViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the tagType from the latest addData call, so every row follows the most
                    // recently supplied type.
                    if (! TextUtils.isEmpty(tagType) && "3".equals(tagType)){
                        // The group id string is converted with MathUtil.getLong before routing.
                        enterGroupLocal(context,MathUtil.getLong(groupBean.getGroup_id()),groupBean.getSgk_group_id(),groupBean.getGroup_name());
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        // Tags the analytics event with the list it came from.
                        map.put("come_from", "特训营类别下列表");
                        MobclickAgent.onEvent(context, "sgk_camp_detail", map);
                        // Casts the constructor's context to Activity, so this adapter must be
                        // created with an Activity context.
                        GoToOtherActivity.go2TopicDetailH5((Activity) context, groupBean.getTopic_url());
                    }
                }
            });
        }
    }

    @Override
    public BaseViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sgk_common_layout_list_empty, parent, false);
            return new EmptyViewHolder(view, viewType);
        } else if (viewType == TYPE_NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_camp_content, parent, false);
            return new NormalViewHolder(view, viewType);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_bottom, parent, false);
            return new BottomViewHolder(view, viewType);
        }
    }


    @Override
    public BaseViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // Load-more views are wrapped in the same holder class as normal rows; binding still
        // depends on getItemViewType being TYPE_NORMAL.
        return new NormalViewHolder(view, viewType);
    }

    @Override
    public int getNormalItemCount() {
        return groupBeanList.size()+1;
    }

    /**
     * Caches the row's child views once at creation so binding avoids repeated findViewById
     * lookups.
     */
    private class NormalViewHolder extends BaseViewHolder {

        private RoundedImageView mIvContentImg;
        private TextView mTvContentBuyNum;
        private TextView mTvContentPrice;
        private TextView mTvContentTitle;
        private View mVLine;

        NormalViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            mIvContentImg = (RoundedImageView) itemView.findViewById(R.id.iv_content_img);
            mTvContentBuyNum = (TextView) itemView.findViewById(R.id.tv_content_buy_num);
            mTvContentPrice = (TextView) itemView.findViewById(R.id.tv_content_price);
            mTvContentTitle = (TextView) itemView.findViewById(R.id.tv_content_title);
            mVLine = itemView.findViewById(R.id.v_line);
        }
    }

    private class EmptyViewHolder extends BaseViewHolder {

        EmptyViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    private class BottomViewHolder extends BaseViewHolder {

        BottomViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }
    /**
     * A negative local id opens ActivityGroupColumn with the id passed as a string; for example,
     * -5 becomes "-5". Zero or positive ids open an IM team session using sgk_group_id instead.
     * The context must be an Activity for the first branch.
     */
    private void enterGroupLocal(Context context, long localGroupId, String sgk_group_id, String group_name) {
        if (localGroupId < 0) {
            Intent intent = new Intent(context, ActivityGroupColumn.class);
            intent.putExtra("group_name", group_name);
            intent.putExtra("group_id", localGroupId + "");
            ActivityHandover.startActivity((Activity) context, intent);
        } else {
            SgkImHandover.startTeamSession(context,sgk_group_id);
        }
    }
}
