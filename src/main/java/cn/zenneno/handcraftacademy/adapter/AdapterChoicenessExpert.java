/*
 * Shows a list of teacher entries in a RecyclerView, each as a circle-cropped avatar and a user
 * name. onCreateViewHolder inflates one row layout and caches its child views on a ViewHolder.
 * onBindViewHolder fills those views from the list entry at that position and sends a row tap to
 * the shared OnChildItemClickListener with the "user" tag and the entry's uid. It also shows or
 * hides two edge spacer views depending on the row's position.
 */
package cn.zenneno.handcraftacademy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.handcraftacademy.R;
import cn.zenneno.handcraftacademy.model.bean.DataAdvancement;
import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.treeadapter.OnChildItemClickListener;

import java.util.List;

public class AdapterChoicenessExpert extends RecyclerView.Adapter<AdapterChoicenessExpert.ViewHolder> {
    private OnChildItemClickListener listener;
    private Context context;
    /**
     * Held by reference rather than copied. A null list counts as empty in getItemCount, and a
     * null entry inside it skips the avatar, name and click setup.
     */
    private List<DataAdvancement.TeacherBean> teacher;

    public AdapterChoicenessExpert(Context context, List<DataAdvancement.TeacherBean> teacher, OnChildItemClickListener listener) {
        this.context = context;
        this.teacher = teacher;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Keeps the default type, so every row uses the single layout inflated in
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return teacher == null ? 0 : teacher.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final DataAdvancement.TeacherBean bean = teacher.get(position);
        if (bean != null) {
            // Loads the avatar cropped to a circle, passing the default circular header icon as
            // the fallback resource.
            GlideUtils.loadImageCropCircle(context, bean.getAvatar(), viewHolder.iv_avatar, R.mipmap.sgk_icon_userheader_defaut_circle);
            viewHolder.tv_user_name.setText(bean.getUname());
            viewHolder.view_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onChildClick("user", bean.getUid(), null);
                }
            });
        }

        // Spacer visibility is set on every bind because recycled holders keep whatever their last
        // position left. The last-item test comes first, so a single row (position 0 is also
        // count-1) hides the left spacer and shows the right one. With three rows, position 0
        // shows only the left spacer, position 1 shows neither, and position 2 shows only the
        // right.
        if (position == (getItemCount() - 1)) {
            viewHolder.view_item_left.setVisibility(View.GONE);
            viewHolder.view_item_right.setVisibility(View.VISIBLE);
        } else if (position == 0) {
            viewHolder.view_item_left.setVisibility(View.VISIBLE);
            viewHolder.view_item_right.setVisibility(View.GONE);
        } else {
            viewHolder.view_item_left.setVisibility(View.GONE);
            viewHolder.view_item_right.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The child views are looked up once here and kept on the holder, so binding needs no
        // findViewById calls.
        View convertView = View.inflate(context, R.layout.adapter_choiceness_expert_item, null);

        ViewHolder viewHolder = new ViewHolder(convertView);
        viewHolder.view_item_left = (View) convertView.findViewById(R.id.view_item_left);
        viewHolder.view_item_right = (View) convertView.findViewById(R.id.view_item_right);
        viewHolder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
        viewHolder.tv_user_name =  (TextView) convertView.findViewById(R.id.tv_user_name);
        // The whole row is the tap target that onBindViewHolder wires to the listener.
        viewHolder.view_item = convertView;
        return viewHolder;
    }


    /**
     * The constructor only stores the item view; onCreateViewHolder fills these fields right after
     * construction.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View view_item;
        View view_item_left;
        View view_item_right;
        ImageView iv_avatar;
        TextView tv_user_name;

        public ViewHolder(View convertView) {
            super(convertView);
        }
    }
}
