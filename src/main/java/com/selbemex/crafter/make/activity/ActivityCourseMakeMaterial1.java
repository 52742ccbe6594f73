/*
 * Second course-editing page, where the user lists the materials for a course. onInitData builds
 * an adapter over ll_container with two empty lists, then loads the category's material options
 * and the course's saved materials on a background task, and hands both lists to the adapter when
 * they arrive. Each edit in the adapter calls back onMaterialToolInfoChanged, which re-checks the
 * Next button. Back and Next both serialize the current rows to JSON on the course and write it
 * through courseDao before opening the title page or the tools page, and Next moves on only if
 * that write succeeds.
 */
package com.selbemex.crafter.make.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selbemex.crafter.R;
import com.selbemex.crafter.interfaces.MyAsyncTask;
import com.selbemex.crafter.make.adapter.CourseMakeMaterialToolAdapter1;
import com.selbemex.crafter.make.base.BaseCourseMakeActivity;
import com.selbemex.crafter.make.bean.MTJsonInfo;
import com.selbemex.crafter.make.dao.domain.CourseMT;
import com.selbemex.crafter.make.dao.domain.UserCourseMT;
import com.selbemex.crafter.utils.AsyncTaskUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 课程编辑 Step 2<br/>
 * 本页为课程编辑 of 材料页面<br/>
 * From ActivityCourseMakeTitle <br/>
 * To ActivityCourseMakeTool1
 */
public class ActivityCourseMakeMaterial1 extends BaseCourseMakeActivity implements CourseMakeMaterialToolAdapter1.OnDataOperateListener {
	
	/**
	 * Container that the adapter fills with the material rows.
	 */
	private LinearLayout ll_container;
	private CourseMakeMaterialToolAdapter1 mAdapter;
	/**
	 * Selectable materials for the course's category, replaced whole when loading completes.
	 */
	List<CourseMT> materialOption;
	/**
	 * Rows the user has entered; read by saveData and resetNextButtonState, and swapped for the
	 * loaded list in onCompleted.
	 */
	List<UserCourseMT> userCourseMaterials;

	@Override
	protected void onInitTopAndBottom() {
		tv_title.setText(getString(R.string.sgk_coursemake_step_two));
	}

	@Override
	protected void onInitView() {		
		tv_title = (TextView) findViewById(R.id.tv_top_title);			
		ll_container = (LinearLayout) findViewById(R.id.ll_container);
	}

	@Override
	protected void onInitData() {
		materialOption = new ArrayList<>();
		userCourseMaterials = new ArrayList<>();
		// Both lists start empty so the adapter has something to bind before the load finishes; 0
		// is passed as the adapter's type argument, where the tools page passes 1.
		mAdapter = new CourseMakeMaterialToolAdapter1((BaseCourseMakeActivity) mContext, ll_container, courseID, 0, materialOption, userCourseMaterials);
		getMaterialResourse();
	}	
	
	@Override
	protected void onAdapterLayout() {

	}
	
	@Override
	protected void onSetLinstener() {
		mAdapter.setOnDataOperateListener(this);
		bt_back.setOnClickListener(this);
		bt_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			// The result of the save is not checked here; the title page opens either way.
			saveData(true);
			GoToOtherActivity.startCourseMakeActivity(this, courseID, course, ActivityCourseMakeTitle.class, true, isFromUserHome, false);

			break;
		case R.id.bt_next:
			// The tools page opens only when the database update returns true; otherwise the user
			// stays here and sees an error toast.
			if(saveData(true)){			
				GoToOtherActivity.startCourseMakeActivity(this, courseID, course, ActivityCourseMakeTool1.class, true, isFromUserHome);
				

			}else{
				ToastUtil.show(mContext, R.string.sgk_coursemake_error_sqlite);
			}
			
			break;

		default:
			break;
		}
	}
	

	@Override
	protected void onRegistReceiver() {
		
	}

	@Override
	protected void onUnRegistReceiver() {
		
	}

	/**
	 * 函数功能注释：获取数据来源
	 */
	private void getMaterialResourse(){
		setProgressVisible(true);
		AsyncTaskUtil.asyncTask((Activity) mContext, new MyAsyncTask<Boolean>() {
			List<CourseMT> tempMaterialOption;
			List<UserCourseMT> tempUserCourseMaterials;

			{
				tempUserCourseMaterials = new ArrayList<>();
			}
			@Override
			public Boolean doInBackground() {
				// course can arrive null, so it is fetched by id on the worker thread.
				if(course == null){
					course = courseDao.findCourse(courseID);
				}

				// Without a first category id the task returns false, and onCompleted sends the
				// user back to the title page.
				if(course != null && !TextUtils.isEmpty(course.getCateId())){
                    String cateId;
                    // The second category id wins when it is set: with a first id of A and a
                    // second of B the options come from B, and with no second id they come from A.
                    if (TextUtils.isEmpty(course.getCateId2())) {
                        cateId = course.getCateId();
                    } else {
                        cateId = course.getCateId2();
                    }
                    tempMaterialOption = courseDao.findCourseMaterials(cateId);
                    String materialsJson = course.getMaterialsJson();
                    if (!TextUtils.isEmpty(materialsJson)) {
                        // Saved materials are a JSON array of name/number objects; each becomes a
                        // row carrying this course and the chosen category id.
                        List<MTJsonInfo> formatJsonData = JSON.parseArray(materialsJson, MTJsonInfo.class);
                        for (MTJsonInfo info: formatJsonData) {
                            UserCourseMT mt = new UserCourseMT(courseID, cateId, null,
                                    info.getName(), info.getNum());
                            tempUserCourseMaterials.add(mt);
                        }
                    }
                    return true;
				}else {
					return false;
				}
			}

			@Override
			public void onCompleted(Boolean result) {
				setProgressVisible(false);
				if(result){
					// The fields are swapped on the UI thread, only after the background read has
					// finished.
					materialOption = tempMaterialOption;
					userCourseMaterials = tempUserCourseMaterials;
					// 视图刷新
					mAdapter.notifyDataSetChanged(materialOption, userCourseMaterials);
				}else{
					ToastUtil.show(mContext, R.string.sgk_coursemake_exception_savefail_onestep);
					GoToOtherActivity.startCourseMakeActivity(ActivityCourseMakeMaterial1.this, courseID, course, ActivityCourseMakeTitle.class, true, isFromUserHome, false);
				}
			}
		});
	
		
	}
	
	/**
	 * 函数功能注释：保存材料数据<br/>补充：从列表获取数据，再转成JSON格式，更新到数据库
	 */
	@Override
	protected boolean saveData(boolean isNeedToast) {
		// 从列表获取数据，再转成JSON格式，更新到数据库
        List<MTJsonInfo> mtJsonList = new LinkedList<>();
		// Rows with no name are dropped, so a row named wool plus an unnamed row produce a
		// one-element array.
		for (UserCourseMT userCourseMT : userCourseMaterials) {
			//过滤掉未输入值的
			if (TextUtils.isEmpty(userCourseMT.getMt_name())) {
				continue;
			}
			MTJsonInfo MTJsonInfo = new MTJsonInfo();
			MTJsonInfo.setName(userCourseMT.getMt_name());
			MTJsonInfo.setNum(userCourseMT.getMt_number());
			mtJsonList.add(MTJsonInfo);
		}
		// The whole array replaces the course's materials JSON, and the DAO's update result is
		// returned for Next to act on.
		String jsonStr = JSON.toJSONString(mtJsonList);
		course.setMaterialsJson(jsonStr);
		return courseDao.updateCourseMaterialInfo(course);		
	}

	@Override
	protected void resetNextButtonState() {
		// Next stays disabled when there are no rows, and is enabled as soon as any row has a
		// non-empty name.
		if (userCourseMaterials == null || userCourseMaterials.size() == 0) {
			bt_next.setEnabled(false);
			return;
		}

		// 至少有一项填写了名称时才可进行下一步
		boolean isEmpty = true;
		for (UserCourseMT userCourseMT : userCourseMaterials) {
			String mt_name = userCourseMT.getMt_name();
			if (!TextUtils.isEmpty(mt_name)) {
				isEmpty = false;
				break;
			}
		}

		bt_next.setEnabled(!isEmpty);
	}

	@Override
	protected int getActivityLayout() {
		return R.layout.sgk_activity_coursemake_material1;
	}

	/**
	 * The adapter calls this when a row changes, so the Next button follows the current entries.
	 */
	@Override
	public void onMaterialToolInfoChanged() {
		resetNextButtonState();
	}
}
