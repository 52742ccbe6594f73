/*
 * Same category-picking step as the expandable-list version, but it shows the categories in a
 * vertical RecyclerView with a LinearLayoutManager. Categories come from the DAO on a background
 * task, or from the server when the local store is empty. onClick reads the selection from the
 * holder objects created in onInitData, and the adapter receives the first-level holder. The OK
 * button is disabled while data is loading.
 */
package com.selbemex.crafter.make.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.interfaces.MyAsyncTask;
import com.selbemex.crafter.make.adapter.ClassifyAdapterNew;
import com.selbemex.crafter.make.base.BaseCourseMakeActivity;
import com.selbemex.crafter.make.bean.BeanCourseMake;
import com.selbemex.crafter.make.dao.domain.CourseCate;
import com.selbemex.crafter.method.ResourseLoadHelper;
import com.selbemex.crafter.utils.AsyncTaskUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速发课，步骤一：分类信息
 * 
 */
@SuppressWarnings("deprecation")
public class ActivityCourseMakeClassifyNew extends BaseCourseMakeActivity {

	/**
	 * Built with the RecyclerView and the first-level holder; filled by one of the two load paths
	 * in onInitData.
	 */
	private ClassifyAdapterNew classifyAdapter;

	private RecyclerView rv_cguide_classify;

	private TextView tv_cancle, tv_ok;

	private ProgressBar progressBar;

	private List<CourseCate> catesList;

	/**
	 * An empty cate_id marks a level as not chosen; onClick returns only the levels whose ids are
	 * non-empty.
	 */
	private CourseCate currentClassifyOne, currentClassifyTwo;

	@Override
	protected int getActivityLayout() {
		return R.layout.sgk_activity_coursemake_classify_new;
	}

	@Override
	protected void onInitView() {
		rv_cguide_classify = (RecyclerView) findViewById(R.id.rv_cguide_classify);
	}

	@Override
	protected void onInitTopAndBottom() {
		tv_cancle = (TextView) findViewById(R.id.tv_cguide_classify_cancel);
		tv_ok = (TextView) findViewById(R.id.tv_cguide_classify_ok);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
	}

	@Override
	protected void onInitData() {
		// Ids start as "" so the checks in onClick see no selection instead of a null id.
		currentClassifyOne = new CourseCate();
		currentClassifyTwo = new CourseCate();
		currentClassifyTwo.setCate_id("");
		currentClassifyOne.setCate_id("");
		catesList = new ArrayList<CourseCate>();
		classifyAdapter = new ClassifyAdapterNew(this, rv_cguide_classify, currentClassifyOne);
		// The layout manager and adapter are attached before loading, so the list is ready when
		// notifyDataSetChanged is called.
		rv_cguide_classify.setLayoutManager(new LinearLayoutManager(this));
		rv_cguide_classify.setAdapter(classifyAdapter);
		// Falls back to the server only when the local category resources are empty.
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
		// The category query runs off the UI flow in doInBackground; onCompleted refreshes the
		// adapter and then re-enables OK.
		AsyncTaskUtil.asyncTask(((Activity) mContext),
				new MyAsyncTask<Object>() {
					@Override
					public Object doInBackground() {
						return courseDao.findCourseCategory();
					}

					@Override
					public void onCompleted(Object result) {
						// Expects the DAO result to be an ArrayList of CourseCate.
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
			// Result rules: with no first-level id, a toast is shown. A first-level category with
			// null or empty son returns only its id and name. A category with children also needs
			// a non-empty second-level id, and then returns all four extras; otherwise the
			// catetwo_null toast is shown.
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
		// A null bean only hides the progress bar and keeps the current list; catesList is left
		// untouched on this path.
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
		// Nothing is persisted here; the caller receives the choice through the result intent.
		return false;
	}

	@Override
	protected void resetNextButtonState() {

	}

	/**
	 * OK stays disabled while the bar is visible, so a result cannot be returned mid-load.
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
