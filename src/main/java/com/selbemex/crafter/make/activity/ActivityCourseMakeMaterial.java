/*
 * Step two of course creation edits the course's material list: system materials offered for its
 * category plus custom entries typed by the user. On start a background task loads the course if
 * needed, chooses the second-level category id when set and the first-level one otherwise, loads
 * that category's material options, and turns the stored materials JSON into editable rows. If the
 * course or its category is missing, it shows a toast and returns to the title step. Adapter
 * callbacks add or remove rows and refresh the adapter, and saveData writes named rows back as
 * JSON through the DAO.
 */
package com.selbemex.crafter.make.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.selbemex.crafter.R;
import com.selbemex.crafter.interfaces.MyAsyncTask;
import com.selbemex.crafter.make.adapter.CourseMakeMaterialToolAdapter;
import com.selbemex.crafter.make.base.BaseCourseMakeActivity;
import com.selbemex.crafter.make.bean.MTJsonInfo;
import com.selbemex.crafter.make.dao.domain.CourseMT;
import com.selbemex.crafter.make.dao.domain.UserCourseMT;
import com.selbemex.crafter.utils.AsyncTaskUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.RelativeLayoutKeyboardListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 快速发课，步骤二：材料信息
 * 
 */
public class ActivityCourseMakeMaterial extends BaseCourseMakeActivity
		implements CourseMakeMaterialToolAdapter.OnDataOperateListener {

	private RelativeLayoutKeyboardListener rl_keyboardListener;

	private ListView listView;

	private CourseMakeMaterialToolAdapter mAdapter;

	private InputMethodManager imm;

	/**
	 * Material options for the course's category; adapter option positions are shifted by one,
	 * since position 0 is the custom entry.
	 */
	List<CourseMT> materialOption;

	/**
	 * Rows the user has entered; changed in place by the add and delete callbacks, and replaced as
	 * a whole after loading.
	 */
	List<UserCourseMT> userCourseMaterials;

	@Override
	protected int getActivityLayout() {
		return R.layout.sgk_activity_coursemake_material;
	}

	@Override
	protected void onInitTopAndBottom() {
		tv_title.setText(getString(R.string.sgk_coursemake_step_two));
	}

	@Override
	protected void onInitView() {
		rl_keyboardListener = (RelativeLayoutKeyboardListener) findViewById(R.id.rl_keyboard);
		listView = (ListView) findViewById(R.id.lv_material);
	}

	@Override
	protected void onInitData() {
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		materialOption = new ArrayList<CourseMT>();
		userCourseMaterials = new ArrayList<UserCourseMT>();
		// The adapter starts on empty lists; getMaterialResourse later passes the loaded lists
		// through notifyDataSetChanged.
		mAdapter = new CourseMakeMaterialToolAdapter(this,
				0, materialOption,
				userCourseMaterials);
		listView.setAdapter(mAdapter);
		getMaterialResourse();
	}

	/**
	 * 初始化材料选项资源,获取原先录入的材料信息
	 */
	private void getMaterialResourse() {
		setProgressVisible(true);
		AsyncTaskUtil
				.asyncTask(((Activity) mContext), new MyAsyncTask<Boolean>() {
					// Results are held on the task and copied to the activity only in onCompleted,
					// so the lists the adapter shows change in one place.
					List<CourseMT> tempMaterialOption;

					List<UserCourseMT> tempUserCourseMaterials = new ArrayList<UserCourseMT>();

					@Override
					public Boolean doInBackground() {
						// Reuses an already set course; otherwise loads it by courseID.
						if (course == null) {
							course = courseDao.findCourse(courseID);
						}
						if (course != null && !TextUtils.isEmpty(course.getCateId())) {
							String cateId;
							// Picks the most specific category, e.g. cateId "12" with cateId2 ""
							// gives "12", while cateId2 "34" gives "34".
							if (TextUtils.isEmpty(course.getCateId2())) {
								cateId = course.getCateId();
							} else {
								cateId = course.getCateId2();
							}
							tempMaterialOption = courseDao.findCourseMaterials(
									cateId);
							String materialsJson = course.getMaterialsJson();
							if (!TextUtils.isEmpty(materialsJson)) {
								// Each stored entry becomes a row with a null mt_id, keeping only
								// name and number; null or empty JSON yields no rows.
								List<MTJsonInfo> materialInfos = JSON.parseArray(
										materialsJson, MTJsonInfo.class);
								for (MTJsonInfo temp : materialInfos) {
									UserCourseMT usercourseMT = new UserCourseMT(
											courseID, cateId, null,
											temp.getName(), temp.getNum());
									tempUserCourseMaterials.add(usercourseMT);
								}
							}
							return true;
						} else {
							// False when the course is not found or has no first-level category,
							// which sends the user back to the title step.
							return false;
						}
					}

					@Override
					public void onCompleted(Boolean result) {
						setProgressVisible(false);
						if (result) {
							materialOption = tempMaterialOption;
							userCourseMaterials = tempUserCourseMaterials;
							mAdapter.notifyDataSetChanged(materialOption,
									userCourseMaterials);
							// Recomputes the Next button from the freshly loaded rows.
							onMaterialToolInfoChanged();
						} else {
							ToastUtil.show(mContext,
									R.string.sgk_coursemake_exception_savefail_onestep);
							GoToOtherActivity.startCourseMakeActivity(ActivityCourseMakeMaterial.this, courseID, course, ActivityCourseMakeTitle.class,
									true,isFromUserHome, false);
						}
					}
				});
	}

	@Override
	protected boolean saveData(boolean isNext) {
		// Rows with empty names are dropped, e.g. names "glue", "", "paper" give two entries; an
		// all-empty list still saves as an empty JSON array.
		List<MTJsonInfo> materialInfos = new LinkedList<MTJsonInfo>(); // 材料列表
		for (UserCourseMT temp : userCourseMaterials) {
			if (!TextUtils.isEmpty(temp.getMt_name())) {
				MTJsonInfo info = new MTJsonInfo();
				info.setName(temp.getMt_name());
				info.setNum(temp.getMt_number());
				materialInfos.add(info);
			}
			
		}
		String materialsJson = JSON.toJSONString(materialInfos);
		course.setMaterialsJson(materialsJson);
		// The DAO's result decides whether Next may advance.
		return courseDao.updateCourseMaterialInfo(course);
	}

	@Override
	protected void onAdapterLayout() {

	}

	@Override
	protected void onSetLinstener() {
		mAdapter.setOnDataOperateListener(this);
		rl_keyboardListener
				.setOnSoftKeyboardChangedListener(new RelativeLayoutKeyboardListener.OnSoftKeyboardChangedListener() {
					@Override
					public void onmLayout(boolean flag, int left, int top,
							int right, int bottom) {
						// Forwards the layout flag from the keyboard-aware container to the
						// adapter.
						mAdapter.setLayoutChanged(flag);
					}

					@Override
					public void onSoftKeyboardDown() {

					}

					@Override
					public void onSoftKeyboardUp() {

					}
				});
		bt_back.setOnClickListener(this);
		bt_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_back) {
			// Back saves but ignores the result, then always returns to the title step.
			saveData(true);
			GoToOtherActivity.startCourseMakeActivity(ActivityCourseMakeMaterial.this, courseID, course, ActivityCourseMakeTitle.class,
					true,isFromUserHome, false);
		} else if (id == R.id.bt_next) {
			// Advances to the next step only if the save succeeded; otherwise it shows a database
			// error.
			if (saveData(true)) {
				GoToOtherActivity
						.startCourseMakeActivity(
								ActivityCourseMakeMaterial.this, courseID,
								course, ActivityCourseMakeTool1.class, true,isFromUserHome);
			} else {
				ToastUtil.show(mContext, R.string.sgk_coursemake_error_sqlite);
			}
		}
	}

	@Override
	public void onOptionClick(int position) {
		// Position 0 adds a custom row; any other maps to materialOption[position - 1], e.g.
		// position 3 uses materialOption.get(2).
		if (position == 0) {
			onAddCustom();
		} else {
			onAddSystem(position - 1);
		}
	}

	/**
	 * 添加自定义材料
	 */
	protected void onAddCustom() {
		UserCourseMT courseMaterial = new UserCourseMT();
		courseMaterial.setCourse_id(courseID);
		// An empty name keeps the new row from enabling Next and from being saved until the user
		// types a name.
		courseMaterial.setMt_name("");
		userCourseMaterials.add(courseMaterial);
		mAdapter.notifyDataSetChanged(materialOption, userCourseMaterials);
	}

	/**
	 * 添加系统材料
	 * 
	 * @param position
	 *            材料选项的位置
	 */
	protected void onAddSystem(int position) {
		// Copies id, category and name from the chosen option; the quantity is left unset.
		CourseMT courseMaterialOption = materialOption.get(position);
		UserCourseMT courseMaterial = new UserCourseMT();
		courseMaterial.setCourse_id(courseID);
		courseMaterial.setCategory_id(courseMaterialOption.getCategory_id());
		courseMaterial.setMt_id(courseMaterialOption.getMt_id());
		courseMaterial.setMt_name(courseMaterialOption.getMt_name());
		userCourseMaterials.add(courseMaterial);
		mAdapter.notifyDataSetChanged(materialOption, userCourseMaterials);
	}

	@Override
	public void onItemDelete(int position) {
		// The position indexes userCourseMaterials directly.
		userCourseMaterials.remove(position);
		mAdapter.notifyDataSetChanged(materialOption, userCourseMaterials);
	}

	@Override
	public void onMaterialToolInfoChanged() {
		resetNextButtonState();

	}

	@Override
	protected void onRegistReceiver() {

	}

	@Override
	protected void onUnRegistReceiver() {

	}

	@Override
	public void onHideKeyBoard() {
		hideInputMethod();
	}

	// 如果软键盘处于打开状态隐藏软键盘
	private boolean hideInputMethod() {
		// Toggles the keyboard only when the container reports it is up, then returns false;
		// returns true when it is already down, and onHideKeyBoard ignores the value.
		if (rl_keyboardListener.isKeyBoardUp()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
					InputMethodManager.HIDE_NOT_ALWAYS);
			return false;
		}
		return true;
	}

	@Override
	protected void resetNextButtonState() {
		// Next is enabled only if at least one row has a non-empty name; e.g. names "" and "glue"
		// enable it, while a null or empty list disables it.
		boolean isEmtpy = true;
		if (userCourseMaterials == null || userCourseMaterials.size() == 0) {
			isEmtpy = true;
		} else {
			for (UserCourseMT temp : userCourseMaterials) {
				if (!TextUtils.isEmpty(temp.getMt_name())) {
					isEmtpy = false;
					break;
				}
			}
		}
		bt_next.setEnabled(!isEmtpy);
	}

}
