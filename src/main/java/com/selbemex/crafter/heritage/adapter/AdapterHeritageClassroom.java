/*
 * Shows a list of inheritors, each row with an avatar, a nickname, a line of course counts and a
 * nested three-column grid of that person's course pictures. Every bind builds a fresh
 * AdapterHeritageClassroomItem over the entry's course list and attaches it with a new
 * GridLayoutManager, so the inner grid shows the entry currently bound to that row. Tapping the
 * avatar opens the user's home page by uid. Exceptions during binding are caught and printed, so a
 * row can end up only partly filled.
 */
package com.selbemex.crafter.heritage.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.heritage.bean.BeanHeritageClassroom;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.tabmy.activity.ActivityUserHomeNew;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

/**
 * 传承人课堂
 */
public class AdapterHeritageClassroom extends BaseRecyclerViewAdapter<AdapterHeritageClassroom.ViewHolder> {

    private Context context;
    private List<BeanHeritageClassroom.DataBean.ListBean> beanList;
    /**
     * Overwritten on each bind, so it refers only to the inner adapter of the row bound most
     * recently.
     */
    private AdapterHeritageClassroomItem adapterHeritageClassroomItem;


    public AdapterHeritageClassroom(Context context, boolean isShowLoadMore, List<BeanHeritageClassroom.DataBean.ListBean> beanList) {
        super(context, isShowLoadMore);
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public int getNormalItemCount() {
        return beanList == null ? 0 : beanList.size();
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        try {
            // Stops before the list lookups below when the list is absent or empty.
            if (beanList == null || beanList.size() == 0) {
                return;
            }
            // Only the last row shows view_space, as trailing room.
            if (position + 1 == beanList.size()) {
                holder.view_space.setVisibility(View.VISIBLE);
            } else {
                holder.view_space.setVisibility(View.GONE);
            }
            GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, beanList.get(position).getAvatar(), 12), holder.riv_avatar);
            holder.tv_title.setText(beanList.get(position).getNick_name());
            // The three counts are joined into one line, e.g. 3, 1 and 5 give "3图文教程 | 1视频教程 |
            // 5手工圈".
            holder.tv_description.setText(beanList.get(position).getCourse_count() + "图文教程 | " + beanList.get(position).getVideo_count() + "视频教程 | " + beanList.get(position).getCircle_count() + "手工圈");
            holder.riv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The uid is turned into a String by concatenation before launching.
                    ActivityUserHomeNew.launchActivity(context, beanList.get(position).getUid() + "");
                }
            });
            // The inner adapter is created without load-more and fed this entry's course list.
            adapterHeritageClassroomItem = new AdapterHeritageClassroomItem(context, false, beanList.get(position).getCourse());
            holder.rv_pic.setLayoutManager(new GridLayoutManager(context, 3));
            holder.rv_pic.setAdapter(adapterHeritageClassroomItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_heritage_classroom, parent, false);
        // Item views are looked up once here; the load-more path builds a ViewHolder without them.
        ViewHolder viewHolder = new ViewHolder(view, 0);
        viewHolder.riv_avatar = (RoundedImageView) view.findViewById(R.id.riv_avatar);
        viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
        viewHolder.tv_description = (TextView) view.findViewById(R.id.tv_description);
        viewHolder.rv_pic = (RecyclerView) view.findViewById(R.id.rv_pic);
        viewHolder.view_space = (Space) view.findViewById(R.id.view_space);
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        /*
        * 引线
        * */
        Space view_space;
        /*
        * 头像
        * */
        RoundedImageView riv_avatar;
        /*
        * 用户名
        * */
        TextView tv_title;

        /*
        * 描述
        * */
        TextView tv_description;
        /*
        * 图片
        * */
        RecyclerView rv_pic;


        public ViewHolder(View view, int viewType) {
            super(view, viewType);
        }
    }

}
