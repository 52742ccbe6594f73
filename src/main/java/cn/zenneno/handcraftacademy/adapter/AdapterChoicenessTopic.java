/*
 * Shows a list of topic entries in a RecyclerView, each with an image, a title and a view named
 * view_transp. The constructor reads the screen size once. onCreateViewHolder uses that size to
 * give those three views one shared size, derived from fixed fractions of the screen.
 * onBindViewHolder loads the image and title from the list entry at that position and sends a row
 * tap to the listener with the "topic" tag and the entry's mob_h5_url. It also hides the left
 * spacer only on the first row.
 */
package cn.zenneno.handcraftacademy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.handcraftacademy.R;
import cn.zenneno.handcraftacademy.model.bean.DataAdvancement;
import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.imgutils.OssImgUrlParam;
import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.treeadapter.OnChildItemClickListener;

import java.util.List;

public class AdapterChoicenessTopic extends RecyclerView.Adapter<AdapterChoicenessTopic.ViewHolder> {
    private OnChildItemClickListener listener;
    private Context context;
    /**
     * Held by reference; a null list counts as empty, and a null entry skips the image, title and
     * click setup.
     */
    private List<DataAdvancement.TopicBean> topic;

    /**
     * Captured once at construction; every holder created later is sized from these values.
     */
    private int screenWidth;
    private int screenHeight;

    public AdapterChoicenessTopic(Context context, List<DataAdvancement.TopicBean> topic, OnChildItemClickListener listener) {
        this.context = context;
        this.topic = topic;
        this.listener = listener;

        screenWidth = DeviceUtil.getScreenWidth(context);
        screenHeight = DeviceUtil.getScreenHeight(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Keeps the default type, so every row uses the single layout inflated in
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return topic == null ? 0 : topic.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final DataAdvancement.TopicBean bean = topic.get(position);
        if (bean != null) {
            // The raw pic value goes through OssImgUrlParam.magicUrl with the argument 22, and
            // only the resulting URL is handed to Glide.
            String iconUrl = OssImgUrlParam.magicUrl(context, bean.getPic(), 22);
            GlideUtils.loadImage(context, iconUrl, viewHolder.iv_pic);
            viewHolder.tv_title.setText(bean.getSubject());
            viewHolder.view_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onChildClick("topic", bean.getMob_h5_url(), null);
                }
            });
        }

        // Reset on every bind because holders are recycled. Only row 0 hides its left spacer, so
        // with three rows, positions 1 and 2 each show one.
        if (position == 0) {
            viewHolder.view_item_left.setVisibility(View.GONE);
        } else {
            viewHolder.view_item_left.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View convertView = View.inflate(context, R.layout.adapter_choiceness_topic_item, null);

        ViewHolder viewHolder = new ViewHolder(convertView);
        viewHolder.view_item_left = (View) convertView.findViewById(R.id.view_item_left);
        viewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
        viewHolder.view_transp = (View) convertView.findViewById(R.id.view_transp);
        viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        viewHolder.view_item = convertView;
        /*
        列表项宽高按屏幕宽高的固定比例设置
         */
        float viewWidth = screenWidth * 0.38666666f;
        float viewHeight = screenHeight * 0.12743628f;
        // On a 1080 by 1920 screen the floats come to about 417.6 and 244.7, and the int casts
        // truncate them to a 417 by 244 pixel size.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int)viewWidth, (int)viewHeight);
        // One LayoutParams object is given to the image, view_transp and the title, so all three
        // get the same width and height.
        viewHolder.iv_pic.setLayoutParams(param);
        viewHolder.tv_title.setLayoutParams(param);
        viewHolder.view_transp.setLayoutParams(param);
        return viewHolder;
    }


    /**
     * The constructor only stores the item view; onCreateViewHolder fills these fields and sets
     * their size right after construction.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View view_item;
        View view_item_left;

        ImageView iv_pic;
        View view_transp;
        TextView tv_title;

        public ViewHolder(View convertView) {
            super(convertView);
        }
    }
}
