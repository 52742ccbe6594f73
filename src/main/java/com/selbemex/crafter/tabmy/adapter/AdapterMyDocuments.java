/*
 * Lists a user's documents, showing PDF and MP4 entries with their own layouts and opening them
 * when clicked. Data only grows through addData, which appends and refreshes the whole list. The
 * view type is chosen from each entry's extension. onBaseCreateViewHolder inflates the matching
 * layout, or an empty Space for other extensions, and binding fills and wires only the views that
 * match that type. The last row gets extra bottom spacing.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.common.activity.SingleVideoPlayerActivity;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.tabmy.activity.ActivityScannedPdf;
import com.selbemex.crafter.tabmy.bean.BeanDocuments;
import com.selbemex.crafter.utils.SgkOSSUtil;

import java.util.ArrayList;
import java.util.List;

public class AdapterMyDocuments extends BaseRecyclerViewAdapter<AdapterMyDocuments.ViewHolder> {
    private final Context context;
    /**
     * Starts empty and is only appended to, so earlier entries stay when addData is called again.
     */
    private List<BeanDocuments> documents;
    /**
     * Type codes are fixed constants so they can be told apart from the position-based types used
     * for other extensions.
     */
    private static final int TYPE_PDF = 4090;
    private static final int TYPE_VIDEO = 4091;

    public AdapterMyDocuments(Context context) {
        super(context, false);
        this.context = context;
        documents = new ArrayList<BeanDocuments>();
    }

    public void addData(List<BeanDocuments> d) {
        // A null batch adds nothing but still triggers a refresh.
        if (d == null) {
            notifyDataSetChanged();
            return;
        }

        documents.addAll(d);
        notifyDataSetChanged();
    }

    @Override
    public int getNormalItemCount() {
        return documents.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Extension matching is exact and case-sensitive: "PDF" or "MP4" do not match.
        String ext = documents.get(position).getExt();

        if ("pdf".equals(ext)) {
            return TYPE_PDF;
        }

        if ("mp4".equals(ext)) {
            return TYPE_VIDEO;
        }

        // Any other extension gets its own position as its type, so it is created as an empty
        // Space.
        return position;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_PDF) {
            // Declared final so the anonymous click listener can capture it.
            final BeanDocuments beanDocuments = documents.get(position);

            GlideUtils.loadImage(context, beanDocuments.getIcon(), holder.mIvPdfIcon);
            holder.mTvPdfName.setText(beanDocuments.getName());
            holder.mTvPdfTime.setText(String.valueOf(beanDocuments.getAdd_time()));
            holder.mTvPdfSize.setText(beanDocuments.getSize());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // PDF点击后跳入的Activity
                    SgkOSSUtil.presignSgkVideoConstrainedURL(context, beanDocuments.getUrl(),
                            new SgkOSSUtil.PresignURLCallBack() {
                                @Override
                                public void presignFailed() {
                                    // 获取地址失败时不做处理
                                }

                                @Override
                                public void presignSuccess(String newURL) {
                                    ActivityScannedPdf.launchActivity(context, newURL);
                                }
                            });


                }
            });
        } else if (holder.getItemViewType() == TYPE_VIDEO) {
            final BeanDocuments beanDocuments = documents.get(position);

            GlideUtils.loadImage(context, beanDocuments.getIcon(), holder.mIvVideoIcon);
            holder.mTvVideoName.setText(beanDocuments.getName());
            holder.mTvVideoTime.setText(String.valueOf(beanDocuments.getAdd_time()));
            holder.mTvVideoSize.setText(beanDocuments.getSize());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // VIDEO点击后跳入的Activity
                    SingleVideoPlayerActivity.Companion.start(context, beanDocuments.getVideoId());
                }
            });
        } else {
            // Clears any listener left from a recycled holder, so an unsupported row does nothing
            // when tapped.
            holder.itemView.setOnClickListener(null);
        }

        // Only the last row gets a 20dp bottom margin; the others are reset to 0 because recycled
        // holders may carry the earlier value.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams != null) {
            if (position == getNormalItemCount() - 1) {
                layoutParams.bottomMargin = DisplayUtil.dip2px(context, 20);
            } else {
                layoutParams.bottomMargin = DisplayUtil.dip2px(context, 0);
            }
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // The default for unknown types is a blank Space view.
        View view = new Space(context);

        if (viewType == TYPE_PDF) {
            view = LayoutInflater.from(context).
                    inflate(R.layout.item_my_collector_pdf, parent, false);
        } else if (viewType == TYPE_VIDEO) {
            view = LayoutInflater.from(context).
                    inflate(R.layout.item_my_collector_video, parent, false);
        }
        return new ViewHolder(view, viewType);
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // No load-more holder is created by this adapter.
        return null;
    }

    class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        private ImageView mIvPdfIcon, mIvVideoIcon;
        private TextView mTvPdfName, mTvPdfTime, mTvPdfSize,
                mTvVideoName, mTvVideoTime, mTvVideoSize;

        /**
         * findViewById returns null for ids missing from the inflated layout, so in a Space row
         * every field is null; binding only reads the fields that match the holder's type.
         */
        public ViewHolder(View itemView, int itemViewType) {
            super(itemView, itemViewType);
            mIvPdfIcon = itemView.findViewById(R.id.iv_pdf_icon);
            mTvPdfName = itemView.findViewById(R.id.tv_pdf_name);
            mTvPdfTime = itemView.findViewById(R.id.tv_pdf_time);
            mTvPdfSize = itemView.findViewById(R.id.tv_pdf_size);

            mIvVideoIcon = itemView.findViewById(R.id.iv_video_icon);
            mTvVideoName = itemView.findViewById(R.id.tv_video_name);
            mTvVideoTime = itemView.findViewById(R.id.tv_video_time);
            mTvVideoSize = itemView.findViewById(R.id.tv_video_size);
        }
    }
}
