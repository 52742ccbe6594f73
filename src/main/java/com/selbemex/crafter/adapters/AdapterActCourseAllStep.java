/*
 * Builds the cells of a course's step grid: a cover cell with title, summary and cover image, one
 * numbered cell per step, an optional tips cell, and a closing cell. getCount recounts the steps
 * into totalStep, and getView reads that field to map a position to a cell kind, so getView relies
 * on getCount having run first for the current data. Every cell is given the same fixed size
 * worked out from the screen width. Only step cells reuse convertView through a ViewHolder; the
 * other cells are inflated anew on each call.
 */
package com.selbemex.crafter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImageUrlUtils;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanCourseDetailData;
import com.selbemex.crafter.bean.receive.BeanCourseDetailStep;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.List;

/**
 * Description:课程步骤详情页，网格的GridAdapter
 */
public class AdapterActCourseAllStep extends BaseAdapter {

	private Context context;
	private BeanCourseDetailData data;
	private int totalStep = 0;
	private int itemWidth = 0;
	private int itemHeight = 0;

	public AdapterActCourseAllStep(Context context, BeanCourseDetailData data) {
		this.context = context;
		this.data = data;
		// Three columns share the screen width less 100 pixels, using integer division: on a
		// 1080-pixel screen that is 980 / 3 = 326.
		this.itemWidth = (DeviceUtil.getScreenWidth(context)-100)/3;;
		// The height keeps a 2:3 width-to-height ratio, so a width of 326 gives 326 * 3 / 2 = 489.
		this.itemHeight = itemWidth*3/2;
	}

	@Override
	public int getCount() {
		List<BeanCourseDetailStep> steps = data.getStep();
		// Stored in a field because getView needs the step count to tell step positions apart from
		// the tips and end positions.
		totalStep = steps==null?0:steps.size();
		// With no steps, the grid is empty and the cover, tips and end cells are not shown either.
		if(totalStep<=0){
			return 0;
		}

		// With 5 steps and tips, the count is 8: position 0 is the cover, 1 to 5 are steps, 6 is
		// tips and 7 is the end.
		if(data.hasTips()){
			//首张图片+课程步骤+结束图片+完美收工
			return totalStep+3;
		}else{
			//首张图片+课程步骤+结束图片
			return totalStep+2;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		if(position == 0){
			//首张图片
			view = getIndexView();
		}else if(position<=totalStep){
			//这里是课程步骤
			view = getNormalView(position,convertView);
		}else  if(data.hasTips()){

			// When tips exist, they take the first slot after the last step, and the end cell
			// comes after them.
			if(position == totalStep+1){
				//完美收工
				view = getTipView();
			}else{
				//结束
				view = getEndView();
			}

		}else{
			//结束
			view = getEndView();
		}

		// Overrides whatever the inflated layout set, so every kind of cell gets the same fixed
		// grid size.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemWidth, itemHeight);
		view.setLayoutParams(params);

		return view;
	}

	/**
	 * 课程封面图和标题视图信息
	 */
	private View getIndexView() {

		View view = LayoutInflater.from(context).inflate(R.layout.sgk_layout_course_all_step_index,null);
		TextView mTitle = (TextView) view.findViewById(R.id.text_course_title);
		TextView mDesc = (TextView) view.findViewById(R.id.text_course_summary);
		mTitle.setText(data.getSubject());
		mDesc.setText(data.getSummary());
		ImageView mImg = (ImageView)view. findViewById(R.id.iv_course_cover_img);
		ImageLoadUtil.displayImageDef(context, data.getFace_pic(), mImg);

		return view;
	}

	/**
	 * 完美收工视图
	 */
	private View getTipView(){
		View view = LayoutInflater.from(context).inflate(R.layout.sgk_layout_course_all_step_tip,null);
		TextView mTipText = (TextView) view.findViewById(R.id.text_course_all_step_tips);
		mTipText.setText(data.getTips());

		return view;
	}

	/**
	 * 结束视图
	 */
	private View getEndView(){
		View view = LayoutInflater.from(context).inflate(R.layout.sgk_layout_course_all_step_end,null);
		return view;
	}


	/**
	 * 课程步骤视图
	 */
	private View getNormalView(int position,View convertView) {

		// A recycled view from a cover, tips or end cell carries no holder tag, so it is dropped
		// and a fresh step layout is inflated.
		ViewHolder viewHolder = convertView == null ? null : (ViewHolder) convertView.getTag();

		ViewHolder holder = viewHolder;

		if(viewHolder == null){

			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.sgk_layout_course_all_step_normal,null);
			holder.desc = (TextView) convertView.findViewById(R.id.text_course_all_step_desc);
			holder.img = (ImageView)convertView. findViewById(R.id.img_course_all_tep);
			holder.position = (TextView) convertView.findViewById(R.id.text_course_all_step_position);
			convertView.setTag(holder);
		}

		// The cover takes position 0, so step n sits at position n and is read from index n - 1;
		// it is labelled with the number n.
		BeanCourseDetailStep step = data.getStep().get(position-1);
		holder.desc.setText(step.getContent());
		holder.position.setText(String.valueOf(position));

		ImageLoadUtil.displayImageDef(context, OssImageUrlUtils.magicUrl(context,step.getPic(),11), holder.img);
		return convertView;
	}


	class ViewHolder{
		ImageView img;
		TextView desc;
		TextView position;
	}

}
