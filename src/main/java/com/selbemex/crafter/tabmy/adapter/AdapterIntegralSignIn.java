/*
 * Shows a row of daily sign-in cells, one per BeanIntegralSignInItem, and sizes all cells to the
 * same square width so the row fills the given width. Each inflated item holds three alternative
 * groups: a "not" group, a "now" group and a "finish" group. Binding shows exactly one group based
 * on the item's state (0, 1, or anything else) and fills only that group's texts. The cell side is
 * computed once in the constructor from the list size and then reused by every bind.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.tabmy.bean.BeanIntegralSignInItem;

import java.util.List;

public class AdapterIntegralSignIn extends BaseRecyclerViewAdapter<AdapterIntegralSignIn.ViewHolder> {

    /**
     * Used to inflate item layouts and to convert dp to pixels.
     */
    private Context context;
    /**
     * Held by reference; the cell width is derived from its size only at construction time.
     */
    private List<BeanIntegralSignInItem> signInList;
    /**
     * Side length in pixels applied to the square cell of every state group.
     */
    private int width;

    public AdapterIntegralSignIn(Context context, List<BeanIntegralSignInItem> signInList, int paddingWidth) {
        super(context, false);
        this.context = context;
        this.signInList = signInList;
        // Fallback of 33dp, kept when the list is null or empty; that case also avoids dividing by
        // zero below.
        width = DisplayUtil.dip2px(context,33);
        // Example at density 2 with paddingWidth 1000 and 7 items: (1000 - 100 - 32 * 6) / 7 = 708
        // / 7 = 101 px with integer division. A paddingWidth too small for the margins gives a
        // negative width.
        if (signInList != null && signInList.size() > 0){
            //计算方法为：(总宽度-总内边距-总间距)/总个数。总内边距50dp，每个间距16dp
            width = (paddingWidth - DisplayUtil.dip2px(context,50) - DisplayUtil.dip2px(context,16) * (signInList.size() - 1)) / signInList.size();
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_integral_sign_in_item, parent, false);
        // The view type is always 0 because getNormalItemViewType returns 0.
        ViewHolder holder = new ViewHolder(view,0);

        // All three state groups are looked up once, because binding switches between them on the
        // same holder.
        holder.rlSignInNot = view.findViewById(R.id.rl_sign_in_not);
        holder.ivSignInLineNot = view.findViewById(R.id.view_line_not);
        holder.tvSignInIntegralNot = view.findViewById(R.id.tv_sign_in_not_integral);
        holder.tvSignInDayNot = view.findViewById(R.id.tv_sign_in_day_not);
        holder.tvSignInPresentIntegralNot = view.findViewById(R.id.tv_sign_in_not_present_integral);

        holder.rlSignInNow = view.findViewById(R.id.rl_sign_in_now);
        holder.flSignInNow = view.findViewById(R.id.fl_sign_in_now);
        holder.ivSignInLineNow = view.findViewById(R.id.view_line_now);
        holder.tvSignInDayNow = view.findViewById(R.id.tv_sign_in_day_now);

        holder.rlSignInFinish = view.findViewById(R.id.rl_sign_in_finish);
        holder.ivSignInLineFinish = view.findViewById(R.id.view_line_finish);
        holder.tvSignInIntegralFinish = view.findViewById(R.id.tv_sign_in_finish_integral);
        holder.tvSignInDayFinish = view.findViewById(R.id.tv_sign_in_day_finish);
        return holder;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // Any exception, such as a position outside the list, is only printed, so the row keeps
        // whatever it last showed.
        try{
            BeanIntegralSignInItem beanIntegralSignInItem = signInList.get(position);
            // The same width and height go on the square of all three groups, so a cell keeps its
            // size when its state changes; the params objects are modified in place.
            ViewGroup.LayoutParams layoutParamsNot = holder.tvSignInIntegralNot.getLayoutParams();
            layoutParamsNot.width = width;
            layoutParamsNot.height = width;

            ViewGroup.LayoutParams layoutParamsNow = holder.flSignInNow.getLayoutParams();
            layoutParamsNow.width = width;
            layoutParamsNow.height = width;

            ViewGroup.LayoutParams layoutParamsFinish = holder.tvSignInIntegralFinish.getLayoutParams();
            layoutParamsFinish.width = width;
            layoutParamsFinish.height = width;

            // Visibility of all three groups is set on every bind because recycled holders may
            // still show another state's group.
            if (beanIntegralSignInItem.getState() == 0){
                holder.rlSignInNot.setVisibility(View.VISIBLE);
                holder.rlSignInNow.setVisibility(View.GONE);
                holder.rlSignInFinish.setVisibility(View.GONE);

                // The connector line is hidden on the last cell. Here it uses INVISIBLE and keeps
                // its space, while the other two states use GONE.
                holder.ivSignInLineNot.setVisibility(position + 1 == signInList.size() ? View.INVISIBLE:View.VISIBLE);
                // A zero extra score hides the "+N" label entirely.
                holder.tvSignInPresentIntegralNot.setVisibility(beanIntegralSignInItem.getExtra_score() == 0 ? View.GONE:View.VISIBLE);

                // The score is concatenated to text, because TextView.setText with an int would
                // look up a string resource id.
                holder.tvSignInIntegralNot.setText(beanIntegralSignInItem.getScore() + "");
                holder.tvSignInPresentIntegralNot.setText("+" + beanIntegralSignInItem.getExtra_score());
                holder.tvSignInDayNot.setText(beanIntegralSignInItem.getName());

            }else {
                // Any state other than 0 and 1 falls through to the finish group.
                if (beanIntegralSignInItem.getState() == 1){
                    holder.rlSignInNot.setVisibility(View.GONE);
                    holder.rlSignInNow.setVisibility(View.VISIBLE);
                    holder.rlSignInFinish.setVisibility(View.GONE);

                    holder.ivSignInLineNow.setVisibility(position + 1 == signInList.size() ? View.GONE:View.VISIBLE);

                    holder.tvSignInDayNow.setText(beanIntegralSignInItem.getName());

                }else {
                    holder.rlSignInNot.setVisibility(View.GONE);
                    holder.rlSignInNow.setVisibility(View.GONE);
                    holder.rlSignInFinish.setVisibility(View.VISIBLE);

                    holder.ivSignInLineFinish.setVisibility(position + 1 == signInList.size() ? View.GONE:View.VISIBLE);
                    holder.tvSignInIntegralFinish.setText(beanIntegralSignInItem.getScore() + "");
                    holder.tvSignInDayFinish.setText(beanIntegralSignInItem.getName());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getNormalItemCount() {
        // A null list counts as zero items.
        return signInList == null? 0:signInList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Only one layout is used for normal items.
        return 0;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    /**
     * Fields are filled in onBaseCreateViewHolder, not in the constructor, so a holder from
     * onCreateLoadMoreViewHolder leaves them all null.
     */
    public class ViewHolder extends BaseViewHolder {
        RelativeLayout rlSignInNot,rlSignInNow,rlSignInFinish;
        ImageView ivSignInLineNot,ivSignInLineNow,ivSignInLineFinish;
        TextView tvSignInIntegralNot,tvSignInIntegralFinish,tvSignInDayNow;
        TextView tvSignInPresentIntegralNot,tvSignInDayNot,tvSignInDayFinish;
        FrameLayout flSignInNow;

        public ViewHolder(View itemView, int itemViewType) {
            super(itemView, itemViewType);
        }
    }
}
