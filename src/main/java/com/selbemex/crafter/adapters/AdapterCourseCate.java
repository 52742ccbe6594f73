/*
 * Drives an ExpandableListView of course categories. Each group is a top-level category with an
 * icon and an arrow, and each child row is a subcategory. A child that is itself a parent carries
 * its own expanded flag. When that flag is set, its sub-subcategories are built on the fly as text
 * rows inside its container LinearLayout. Taps on those inner rows report the group, child and
 * inner index through onChildSelectListener. The adapter only reads isExpanded, so the list must
 * be refreshed after that flag changes.
 */
package com.selbemex.crafter.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanCourseClassify;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.List;

public class AdapterCourseCate extends BaseExpandableListAdapter {
	List<BeanCourseClassify> dataList = null;
	int gourpId = -1;
	Context context;
	ExpandableListView listView;

	public AdapterCourseCate(Context context, List<BeanCourseClassify> dataList, ExpandableListView listView) { 
		this.context = context;
		this.dataList = dataList;
		this.listView = listView;
	}

	public void setListener(onChildSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public int getGroupCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group without a child list counts as having no children.
		List<BeanCourseClassify> list = dataList.get(groupPosition).getChild();
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sgk_layout_group_item, null);
			// Group rows are fixed at 50 dp tall.
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					DensityUtil.dip2px(context, 50)));
			holder = new GroupHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.img_sgk_group_item);
			holder.text = (TextView) convertView.findViewById(R.id.text_sgk_group_item);
			holder.arrow = (ImageView) convertView.findViewById(R.id.img_sgk_group_arrow);
			convertView.setTag(holder);

		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		BeanCourseClassify bcc = dataList.get(groupPosition);
		holder.arrow.setVisibility(View.VISIBLE);
		ImageLoadUtil.displayImageDef(context, bcc.getIco(), holder.icon);
		holder.text.setText(bcc.getName());

		// The group arrow follows the expansion state the list passes in, not any flag on the
		// bean.
		if (isExpanded) {
			holder.arrow.setBackgroundResource(R.drawable.sgk_arrow_down);
		} else {
			holder.arrow.setBackgroundResource(R.drawable.sgk_arrow_right);
		}

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sgk_layout_group_child_item, null);
			holder = new ChildHolder();
			holder.text = (TextView) convertView.findViewById(R.id.text_sgk_group_child);
			holder.container = (LinearLayout) convertView.findViewById(R.id.ll_sgk_group_container);
			holder.arrow  = (ImageView) convertView.findViewById(R.id.img_sgk_group_child_arrow);
			convertView.setTag(holder);

		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		// Child views show the group's direct children; deeper levels appear only inside the
		// container below.
		BeanCourseClassify bcc = dataList.get(groupPosition).getChild().get(childPosition);
		holder.text.setText(bcc.getName());
		// Recycled child views may still hold inner rows from another subcategory, so the
		// container is cleared before anything is added.
		holder.container.removeAllViews();
		// 如果是父类,判断扩张状态
		if (bcc.isParent()) {
			holder.arrow.setVisibility(View.VISIBLE);
			if (bcc.isExpanded()) {
				holder.arrow.setBackgroundResource(R.drawable.sgk_arrow_down);
				holder.container.setVisibility(View.VISIBLE);
				// 添加view
				int count = bcc.getChild().size(); 
				for (int i = 0; i < count; i++) {
					// Copied into a final local so each click listener reports its own row index.
					final int index = i;
					BeanCourseClassify sub_bcc = bcc.getChild().get(i);
					// 某一条
					TextView child = new TextView(context);
					child.setGravity(Gravity.CENTER_VERTICAL);
					child.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							DensityUtil.dip2px(context, 50)));
					// 文字
					child.setText(sub_bcc.getName());
					child.setTextColor(context.getResources().getColor(R.color.sgk_black_text_color));
					// 分割线
					View line = new View(context);
					line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
					line.setBackgroundResource(R.color.sgk_gray_line);

					child.setPadding(DensityUtil.dip2px(context, 40), 0, 0, 0);
					holder.container.addView(line); 
					holder.container.addView(child);
					child.setOnClickListener(new View.OnClickListener() { 

						@Override
						public void onClick(View v) {
							if (null != listener) {
								// Reports, for example, (1, 2, 0) for the first inner row under
								// the third child of the second group.
								listener.onSelectChild(groupPosition, childPosition, index);
							}
						} 
					});
				}
				
			} else {  
				// When the child is collapsed, the container is hidden and the arrow points right;
				// its inner rows were already cleared above.
				holder.container.setVisibility(View.GONE);
				holder.arrow.setBackgroundResource(R.drawable.sgk_arrow_right);
			} 
		} else {
			// Leaf children hide the arrow while keeping its layout space.
			holder.arrow.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class GroupHolder {
		ImageView icon;
		TextView text;
		ImageView arrow;
	}

	class ChildHolder {
		TextView text;
		LinearLayout container;
		ImageView arrow;
	}

	/**
	 * Receives the group position, the child position and the index of the inner row that was
	 * tapped.
	 */
	public interface onChildSelectListener {

		void onSelectChild(int gourpPosition, int childPosition, int position);
	}

	onChildSelectListener listener;
	
}
