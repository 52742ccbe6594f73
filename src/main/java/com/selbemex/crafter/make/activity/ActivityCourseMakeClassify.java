/*
 * Lets the user pick a course category from a sliding expandable list, either a first-level
 * category or, when it has children, a second-level one, and returns the choice to the caller as
 * result extras. Categories are read from the local DAO on a background task, or fetched from the
 * server through ResourseLoadHelper when the local store reports no resources. The two selection
 * holders are created in onInitData and handed to the adapter, and onClick reads the choice back
 * only from those same instances. setProgressVisible disables OK while a load is running, so no
 * result can be returned before the list is filled.
 */
package com.selbemex.crafter.make.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.interfaces.MyAsyncTask;
import com.selbemex.crafter.make.adapter.ClassifyAdapter;
import com.selbemex.crafter.make.base.BaseCourseMakeActivity;
import com.selbemex.crafter.make.bean.BeanCourseMake;
import com.selbemex.crafter.make.dao.domain.CourseCate;
import com.selbemex.crafter.method.ResourseLoadHelper;
import com.selbemex.crafter.utils.AsyncTaskUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.slideexpandable.ActionSlideExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速发课，步骤一：分类信息
 * 
 */
@SuppressWarnings("deprecation")
public class ActivityCourseMakeClassify extends BaseCourseMakeActivity {

	/**
	 * Created in onInitData with both selection holders; fed either the DAO category list or the
	 * server's old_filter data.
	 */
	private ClassifyAdapter classifyAdapter;

	private ActionSlideExpandableListView slideExpandableListView;

	private TextView tv_cancle, tv_ok;

	private ProgressBar progressBar;

	private List<CourseCate> catesList;

	/**
	 * Selection holders shared with the adapter by reference; an empty cate_id means nothing is
	 * chosen at that level, which onClick tests with "".equals.
	 */
	private CourseCate currentClassifyOne, currentClassifyTwo;

	@Override
	protected int getActivityLayout() {
		return R.layout.sgk_activity_coursemake_classify;
	}

	@Override
	protected void onInitView() {
		slideExpandableListView = (ActionSlideExpandableListView) findViewById(R.id.eplv_cguide_classify);
	}

	@Override
	protected void onInitTopAndBottom() {
		tv_cancle = (TextView) findViewById(R.id.tv_cguide_classify_cancel);
		tv_ok = (TextView) findViewById(R.id.tv_cguide_classify_ok);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
	}

	@Override
	protected void onInitData() {
		// Both ids start as "" so onClick sees an unmade choice as an empty id rather than a null
		// one.
		currentClassifyOne = new CourseCate();
		currentClassifyTwo = new CourseCate();
		currentClassifyTwo.setCate_id("");
		currentClassifyOne.setCate_id("");
		catesList = new ArrayList<CourseCate>();
		// The adapter must exist before either load path below, because both finish by calling its
		// notifyDataSetChanged.
		classifyAdapter = new ClassifyAdapter(this, currentClassifyOne,
				currentClassifyTwo, slideExpandableListView);
		slideExpandableListView.setAdapter(classifyAdapter);
		// The server is contacted only when the local category store is empty; otherwise the DAO
		// copy is used.
		if (courseDao.isCourseResourseNull()) {
			// 加载服务器分类资源
			initCourseResourse(SgkRequestAPI.COURSEMAKE_RESOURSE);
		} else {
			// 加载本地资源
			initCourseMakeResourse();
		}
	}

	/**
	 * 初始化分类资源
	 */
	private void initCourseMakeResourse() {
		setProgressVisible(true);
		// The DAO query runs in doInBackground, and onCompleted pushes the list into the adapter
		// and then hides the progress bar.
		AsyncTaskUtil.asyncTask(((Activity) mContext),
				new MyAsyncTask<Object>() {
					@Override
					public Object doInBackground() {
						return courseDao.findCourseCategory();
					}

					@Override
					public void onCompleted(Object result) {
						// The cast expects findCourseCategory to return an ArrayList of
						// CourseCate.
						catesList = (ArrayList<CourseCate>) result;
						classifyAdapter.notifyDataSetChanged(catesList);
						setProgressVisible(false);
					}
				});
	}

	@Override
	protected void onAdapterLayout() {

	}

	@Override
	protected void initCourseId() {

	}

	@Override
	protected void onSetLinstener() {
		tv_cancle.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.tv_cguide_classify_cancel) {
			finish();

		} else if (i == R.id.tv_cguide_classify_ok) {
			// If no first-level category is picked, a toast is shown. If it is picked and has no
			// children (son is null or empty), its id and name are returned. If it has children, a
			// second-level id is also required before both pairs are returned; otherwise a
			// different toast is shown.
			if (!"".equals(currentClassifyOne.getCate_id())) {
				// 跳转
				Intent intent = new Intent();
				if (currentClassifyOne.getSon() == null
						|| currentClassifyOne.getSon().size() == 0) {
					// 一级分类没有子类
					intent.putExtra("coursemake_classifyone_id",
							currentClassifyOne.getCate_id());
					intent.putExtra("coursemake_classifyone_name",
							currentClassifyOne.getCate_name());
					setResult(RESULT_OK, intent);
					finish();
				} else {

					if (!"".equals(currentClassifyTwo.getCate_id())) {
						intent.putExtra("coursemake_classifyone_id",
								currentClassifyOne.getCate_id());
						intent.putExtra("coursemake_classifyone_name",
								currentClassifyOne.getCate_name());
						intent.putExtra("coursemake_classifytwo_id",
								currentClassifyTwo.getCate_id());
						intent.putExtra("coursemake_classifytwo_name",
								currentClassifyTwo.getCate_name());
						setResult(RESULT_OK, intent);
						finish();
					} else {
						ToastUtil.show(mContext,
								R.string.sgk_coursemake_category_catetwo_null);
					}
				}

			} else {
				ToastUtil.show(mContext, R.string.sgk_coursemake_category_selected);
			}

		}
	}

	/**
	 * 从服务器加载资源
	 * 
	 */
	protected void initCourseResourse(String url) {
		// Progress shows on start and hides on finish. A null bean leaves the list unchanged, and
		// catesList is not updated on this path.
		ResourseLoadHelper.onCourseResourseLoad(mContext, url, true,
				new ResourseLoadHelper.onResourseLoadListener() {
					@Override
					public void onResourseLoadStart() {
						setProgressVisible(true);
					}

					@Override
					public void onResourseLoadFinish(BeanCourseMake beanCourseMake) {
						setProgressVisible(false);
						if (beanCourseMake != null) {
							classifyAdapter.notifyDataSetChanged(beanCourseMake
									.getData().getOld_filter());
						}
					}
				});
	}

	@Override
	protected void onRegistReceiver() {

	}

	@Override
	protected void onUnRegistReceiver() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected boolean saveData(boolean isNext) {
		return false;
	}

	@Override
	protected void resetNextButtonState() {

	}

	/**
	 * INVISIBLE keeps the bar's layout space, so the bottom bar does not shift when loading ends.
	 */
	@Override
	protected void setProgressVisible(boolean isVisible) {
		if (isVisible) {
			progressBar.setVisibility(View.VISIBLE);
			tv_ok.setEnabled(false);
		} else {
			progressBar.setVisibility(View.INVISIBLE);
			tv_ok.setEnabled(true);
		}
	}

}
