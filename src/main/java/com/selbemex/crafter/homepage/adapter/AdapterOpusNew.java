/*
 * Shows works as cards with a square cover image, title, author name and avatar, a vote count with
 * the number coloured, and a badge for expert authors. The image size is computed once in the
 * constructor from the screen width and applied to every holder when it is created. In "article"
 * mode the title and click id come from the article fields, and otherwise from the subject and
 * circle item id. Card taps go to the caller's OpusCallBack with the position and id, while taps
 * on the author area open that user's home page directly.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.receive.BeanOpusItem;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.List;

/**
 * @des 作品列表适配器
 */
public class AdapterOpusNew extends BaseRecyclerViewAdapter<AdapterOpusNew.ViewHolder> {

    /**
     * Receives card taps. It is invoked directly, so it must not be null whenever cards can be
     * tapped.
     */
    private OpusCallBack mCallBack;
    private List<BeanOpusItem> opusList;
    private Context context;
    /**
     * Only the exact value "article" switches to article fields. Null, as left by the
     * four-argument constructor, selects the default fields.
     */
    private String event_type;
    /**
     * Side length in pixels of each square cover image.
     */
    private int imageWidth;

    /**
     * position is the tapped data index; itemId is either the article id or the circle item id,
     * depending on event_type.
     */
    public interface OpusCallBack {
        void onOpusItemClick(int position, String itemId);
    }

    public AdapterOpusNew(Context context, List<BeanOpusItem> opusList, boolean isShowFooter, OpusCallBack callBack) {
        super(context, isShowFooter);
        this.mCallBack = callBack;
        this.context = context;
        this.opusList = opusList;
        int screenWidth = DeviceUtil.getScreenWidth(context);
        // Half of the screen width less 30dp, minus 2dp for the image's 1dp margin on each side.
        // For example, 1080px at density 3 gives (1080 - 90) / 2 - 6 = 489px, and 489 + 6 = 495 is
        // exactly half of 990.
        imageWidth = (screenWidth - DensityUtil.dip2px(context, 30)) / 2 - DensityUtil.dip2px(context, 2);
    }

    /**
     * Same as the other constructor, but also sets event_type, which chooses where the title and
     * the click id come from.
     */
    public AdapterOpusNew(Context context, List<BeanOpusItem> opusList, String event_type, boolean isShowFooter, OpusCallBack callBack) {
        super(context, isShowFooter);
        this.event_type = event_type;
        this.mCallBack = callBack;
        this.context = context;
        this.opusList = opusList;
        int screenWidth = DeviceUtil.getScreenWidth(context);
        imageWidth = (screenWidth - DensityUtil.dip2px(context, 30)) / 2 - DensityUtil.dip2px(context, 2);
    }

    @Override
    public int getNormalItemCount() {
        return opusList == null ? 0 : opusList.size();
    }

    @Override
    public int getNormalItemViewType(int normalPosition) {
        // Every data row has type 1; the bind check and holder creation also use 1, so all three
        // must agree.
        return 1;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {
        if (getItemViewType(position) == 1) {
            // Any exception while binding is caught and printed, which leaves the row partly
            // filled rather than failing the list.
            try {
                final BeanOpusItem bean = opusList.get(position);
                if (bean != null) {
                    // The card is made visible again here because a null bean hides it, and the
                    // holder may have been recycled from such a row.
                    holder.ll_sgk_opus_item.setVisibility(View.VISIBLE);
                    ImageLoadUtil.displayImage(context, bean.getHost_pic(), holder.iv_sgk_opus_item_image, ImageLoadUtil.getDefaultOptions());
                    if (!TextUtils.isEmpty(event_type) && "article".equals(event_type)) {
                        holder.tv_sgk_opus_item_name.setText(bean.title);
                    } else {
                        holder.tv_sgk_opus_item_name.setText(bean.getSubject());
                    }
                    holder.tv_sgk_opus_item_uname.setText(bean.getUname());
                    ImageLoadUtil.displayAvatar(context, bean.getAvatar(), holder.riv_sgk_opus_item_avatar);
                    holder.tv_sgk_opus_item_vote.setVisibility(View.VISIBLE);
                    // The vote count is followed by a two-character suffix, and the span covers
                    // everything but those last two characters. For example, votes 12 gives a
                    // 4-character string, and indices 0 to 2 are coloured, which is the number
                    // only.
                    SpannableString string = new SpannableString(bean.getVotes() + "投票");
                    string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.sgk_red_text_color)), 0,
                            string.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tv_sgk_opus_item_vote.setText(string);
                    // Badge visibility and name colour are set in every branch so recycled holders
                    // don't keep a previous author's state.
                    if ("1".equals(bean.getIs_daren())) {
                        holder.iv_sgk_opus_item_vip.setVisibility(View.VISIBLE);
                    } else {
                        holder.iv_sgk_opus_item_vip.setVisibility(View.GONE);
                    }
                    // vip_type "2" gives #ee554d, and any other value or a missing vip_info gives
                    // black.
                    if(bean.vip_info!=null) {
                        if ("2".equals(bean.vip_info.vip_type)) {
                            holder.tv_sgk_opus_item_uname.setTextColor(Color.parseColor("#ee554d"));
                        } else {
                            holder.tv_sgk_opus_item_uname.setTextColor(Color.parseColor("#000000"));
                        }
                    }else{
                        holder.tv_sgk_opus_item_uname.setTextColor(Color.parseColor("#000000"));
                    }
                    // Captured as final for the listener; the article branch instead reads
                    // bean.article_id when the click happens.
                    final String item_id = bean.getCircle_item_id();
                    holder.ll_sgk_opus_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(event_type) && "article".equals(event_type)) {
                                mCallBack.onOpusItemClick(position, bean.article_id);
                            } else {
                                mCallBack.onOpusItemClick(position, item_id);
                            }

                        }
                    });
                    // uid is captured at bind time for the author listener; context must be an
                    // Activity for the cast.
                    final String uid=bean.getUid();
                    holder.ll_opus_item_user.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GoToOtherActivity.goToUserHome((Activity)context,uid);
                        }
                    });
                } else {
                    // A null entry hides the card with INVISIBLE, so the row still keeps its
                    // layout space.
                    holder.ll_sgk_opus_item.setVisibility(View.INVISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.sgk_opus_list_item_new, null);
        ViewHolder holder = new ViewHolder(view, 1);
        holder.ll_sgk_opus_item = view.findViewById(R.id.ll_sgk_opus_item_one);
        holder.ll_opus_item_user = view.findViewById(R.id.ll_opus_item_one_user);
        holder.iv_sgk_opus_item_image = view.findViewById(R.id.iv_sgk_opus_item_one_image);
        holder.tv_sgk_opus_item_name = view.findViewById(R.id.tv_sgk_opus_item_one_name);
        holder.tv_sgk_opus_item_vote = view.findViewById(R.id.tv_sgk_opus_item_one_vote);
        holder.iv_sgk_opus_item_vip = view.findViewById(R.id.iv_sgk_opus_item_one_vip);
        holder.tv_sgk_opus_item_uname = view.findViewById(R.id.tv_sgk_opus_item_one_uname);
        holder.riv_sgk_opus_item_avatar = view.findViewById(R.id.riv_sgk_opus_item_one_avatar);
        // Square image of imageWidth with a 1dp margin on every side, applied to each new holder.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageWidth);
        int margin = DensityUtil.dip2px(context, 1.0f);
        params.setMargins(margin, margin, margin, margin);
        holder.iv_sgk_opus_item_image.setLayoutParams(params);
        return holder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int loadMoreType) {
        // Load-more holders have none of the card fields set.
        return new ViewHolder(view, loadMoreType);
    }

    /**
     * Non-public holder whose fields are filled only for type-1 holders.
     */
    class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        LinearLayout ll_sgk_opus_item;
        LinearLayout ll_opus_item_user;
        ImageView iv_sgk_opus_item_image;
        ImageView riv_sgk_opus_item_avatar;
        TextView tv_sgk_opus_item_name;
        TextView tv_sgk_opus_item_vote;
        ImageView iv_sgk_opus_item_vip;
        TextView tv_sgk_opus_item_uname;

        public ViewHolder(View view, int viewType) {
            super(view, viewType);
        }

    }
}
