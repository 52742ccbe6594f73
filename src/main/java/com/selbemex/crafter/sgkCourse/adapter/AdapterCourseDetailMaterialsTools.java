/*
 * Lists a course's materials and tools, one row per BeanCourseDetailTools with its name and
 * quantity text, separated by divider lines. Holders look up their views once in
 * onBaseCreateViewHolder, and onBaseBindViewHolder only fills them, so a change to the list shows
 * after the adapter is notified.
 */
package com.selbemex.crafter.sgkCourse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.receive.BeanCourseDetailTools;

import java.util.List;

public class AdapterCourseDetailMaterialsTools extends BaseRecyclerViewAdapter<AdapterCourseDetailMaterialsTools.ViewHolder>{

    private Context context;

    public AdapterCourseDetailMaterialsTools(Context context, List<BeanCourseDetailTools> toolsList) {
        super(context, false);
        this.context = context;
        this.toolsList = toolsList;
    }

    @Override
    public int getNormalItemCount() {
        // A null list gives an empty section rather than a crash.
        return toolsList == null ? 0 : toolsList.size();
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        try {
            holder.tvName.setText(toolsList.get(position).getName());
            holder.tvNum.setText(toolsList.get(position).getNum());
            // The divider is hidden only under the last row: with 3 tools, position 2 hides it and
            // positions 0 and 1 show it. Setting both states matters because holders are recycled.
            holder.viewLine.setVisibility(position + 1 == toolsList.size() ? View.GONE : View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_detail_materials_tools,parent,false);
        ViewHolder holder = new ViewHolder(view,0);
        holder.tvName = (TextView) view.findViewById(R.id.tv_tools_name);
        holder.tvNum = (TextView) view.findViewById(R.id.tv_tools_num);
        holder.viewLine = view.findViewById(R.id.view_line);
        return holder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View viewLoadMore,int viewType) {
        return new ViewHolder(viewLoadMore,viewType);
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    public class  ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder{

        TextView tvName;
        TextView tvNum;
        View viewLine;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    /**
     * Assigned once in the constructor and kept by reference.
     */
    private List<BeanCourseDetailTools> toolsList;
}
