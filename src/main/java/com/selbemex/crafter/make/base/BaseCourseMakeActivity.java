/*
 * Base screen for the tutorial-making flow: it builds the page through a fixed sequence of
 * subclass hooks, holds the current course id and course record, and finishes itself when an error
 * or finish broadcast arrives. Subclasses supply the layout and views, and they save page data
 * through saveData. They also decide the next button's state. On back, the base class saves,
 * checks the course fields and offers either draft saving or publishing, or deletion. Saving a
 * draft also posts the course to the server, and the progress bar and buttons stay locked while
 * that request runs.
 */
package com.selbemex.crafter.make.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.make.bean.CourseMakeRespon;
import com.selbemex.crafter.make.bean.EventBusRefreshDraftsList;
import com.selbemex.crafter.make.dao.CourseDao;
import com.selbemex.crafter.make.dao.domain.UserCourse;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.photoaibum.entities.PhotoItem;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * Description: [教程制作基类]
 */
public abstract class BaseCourseMakeActivity extends Activity implements View.OnClickListener {
	/**
	 * Registered in onCreate and unregistered in onDestroy; null-checked there in case onCreate
	 * failed before creating it.
	 */
	protected ErrorCourseMakeReceiver errorCourseMakeReceiver;
	protected final String TAG_TIME = this.getClass().getCanonicalName() + "time";
	protected final String TAG = this.getClass().getCanonicalName();
	protected final String PREFIX_PATH = "file://";
	/**
	 * Output file kept across process death through onSaveInstanceState and onRestoreInstanceState
	 * under the currentFile key.
	 */
	protected File file;
	/**
	 * Bundle key, not a path; it holds the literal text "file".
	 */
	private String currentFile = "file";
	protected Context mContext;
	/**
	 * Read from the launching intent in initCourseId; onNewIntent compares against it and never
	 * replaces it.
	 */
	protected String courseID;
	/**
	 * May be null when the launcher did not pass it; exitCourseMakeingAlert then loads it from
	 * courseDao by courseID.
	 */
	protected UserCourse course;
	protected CourseDao courseDao;
	protected TextView tv_title;
	protected ProgressBar progressBar;
	protected Button bt_next;
	protected Button bt_back;
	protected Button bt_sort;
	/**
	 * Passed on to the publish screen so it can tell where the flow started.
	 */
	protected boolean isFromUserHome;
	protected final String MTJSON_KEY = "name";
	protected final String MTJSON_VALUE = "num";

	/**
	 * Form field names sent by makeCourseID; COURSE_CATE2 is declared but not sent there.
	 */
	private interface PostKey {
		String COURSE_ID = "hand_id";
		String COURSE_TITLE = "subject";
		String COURSE_BREIF = "summary";
		String COURSE_CATE1 = "mcate";
		String COURSE_CATE2 = "scate";
	}

	// 获得布局文件id
	protected abstract int getActivityLayout();

	// 查找和初始化顶部和底部栏
	protected abstract void onInitTopAndBottom();

	// 查找和初始化视图
	protected abstract void onInitView();

	// 初始化数据
	protected abstract void onInitData();

	// 设置适配器和布局
	protected abstract void onAdapterLayout();

	// 设置监听
	protected abstract void onSetLinstener();

	// 保存页面数据
	protected abstract boolean saveData(boolean needToast);

	/**
	 * The order matters: the receiver is registered before initCourseId, so it is already
	 * listening when a bad id raises the error. The shared top and bottom views are found before
	 * onInitTopAndBottom so subclasses can use them. Views exist before data, adapters and
	 * listeners are set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//这句一定要放在setContentView之前
		setTheme(R.style.Theme_SGK_AppCompat);
		setContentView(getActivityLayout());
		mContext = this;
        /* 注册制作中的广播 */
		errorCourseMakeReceiver = new ErrorCourseMakeReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.selbemex.crafter.coursemake_erro");
		/**保存草稿或者发布完成恢复到草稿箱**/
		intentFilter.addAction("com.selbemex.crafter.coursemake_finish");
		registerReceiver(errorCourseMakeReceiver, intentFilter);
		courseDao = CourseDao.getInstance(mContext);

		/* 初始化并检查课程id */
		initCourseId();
		// 初始化顶部和底部栏的
		tv_title = (TextView) findViewById(R.id.tv_title);
		progressBar =  (ProgressBar) findViewById(R.id.progress_bar);
		bt_next = (Button) findViewById(R.id.bt_next);
		bt_back = (Button) findViewById(R.id.bt_back);
		bt_sort = (Button) findViewById(R.id.bt_sort);
		onInitTopAndBottom();

		onInitView();
		onInitData();
		onAdapterLayout();
		onSetLinstener();
		onRegistReceiver();
	}

	/**
	 * Reads two extra window flags by reflection from a vendor class looked up by name and applies
	 * them through setExtraFlags. The final call leaves only the transparent flag set and clears
	 * dark mode. On devices without that class, the exception is printed and the window is left
	 * unchanged.
	 */
	private void changeStatusBar() {
		Window window = getWindow();
		Class clazz = window.getClass();
		try {
			int tranceFlag = 0;
			int darkModeFlag = 0;
			Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_TRANSPARENT");
			tranceFlag = field.getInt(layoutParams);
			field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			darkModeFlag = field.getInt(layoutParams);
			Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
			extraFlagField.invoke(window,tranceFlag, tranceFlag);

			extraFlagField.invoke(window,tranceFlag|darkModeFlag, tranceFlag|darkModeFlag);
			//重置为白色
			extraFlagField.invoke(window,0, darkModeFlag);

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	// 注册子类需要的广播
	protected abstract void onRegistReceiver();

	// 注销子类注册的广播
	protected abstract void onUnRegistReceiver();

	/**
	 * 初始化课程ID，检查课程id是否有问题，如果有问题需要提醒客户端退出制作页面界面
	 */
	protected void initCourseId() {
		// All three extras are optional; a missing boolean defaults to false.
		Intent intent = getIntent();
		courseID = intent.getStringExtra("coursemake_id");
		course = (UserCourse) intent.getSerializableExtra("coursemake_course");
		isFromUserHome = intent.getBooleanExtra("is_task_from_userhome", false);
		// An empty or absent id reports an error but does not stop onCreate, which still runs the
		// remaining hooks with a null courseID.
		if (TextUtils.isEmpty(courseID)) {
			String msg = getString(R.string.sgk_coursemake_error);
			onCourseMakeError(msg);
		}
	}

	//singtop时候courseID会发生改变,需要注意
	@Override
	protected void onNewIntent(Intent intent) {
		// courseID keeps its value from creation. A new intent with an empty id, or with a
		// different id, is reported as an error, and so is an activity that never had an id.
		String newCourseID = intent.getStringExtra("coursemake_id");
		if(TextUtils.isEmpty(courseID) || TextUtils.isEmpty(newCourseID) || !newCourseID.equals(courseID)){
			String msg = getString(R.string.sgk_coursemake_error);
			onCourseMakeError(msg);
		}
	}

	/*
	* 退出教程制作页面界面，提醒客户端教程制作已出错
	* */
	protected void onCourseMakeError(String errorMsg) {
		// Falls back to a generic message so the toast shown by the receiver is never empty.
		if(TextUtils.isEmpty(errorMsg)) {
			errorMsg = getString(R.string.sgk_coursemake_error_unknown);
		}
		ManagerBroadCast.sendCourseMakeError(mContext, errorMsg);
	}

	/**
	 * 收到教程制作出错的广播
	 */
	private class ErrorCourseMakeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Shows the message carried in the broadcast, then closes the page; a finish broadcast
			// closes it silently.
			if ("com.selbemex.crafter.coursemake_erro".equals(intent.getAction())) {
				String msg = intent.getStringExtra("coursemake_error_msg");
				ToastUtil.show(mContext, msg);
				finish();
			}else if("com.selbemex.crafter.coursemake_finish".equals(intent.getAction())){
				finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		/**
		 * 如果没有courseID，说明没有创建过
		 */
		if (TextUtils.isEmpty(courseID)) {
			// No listener is passed, so the alert only informs and the page stays open.
			AlertPopupWindowUtil.showAlertWindow(this, "", getResources()
							.getString(R.string.sgk_cancel_publish_course), "", null
			);
		} else {
			exitCourseMakeingAlert();
		}
	}

	/**
	 * 展示是否返回制作页面的返回框提醒，同时提示用户将教程保存到草稿箱
	 */
	protected void exitCourseMakeingAlert() {
		// Saves first so the stored record is current before it is read and checked.
		saveData(true);
		//每个页面的course都要初始化，要不在这里找course
		if (course == null) {
			course = courseDao.findCourse(courseID);
		}
		if (course == null) {
			onCourseMakeError(getString(R.string.sgk_coursemake_error));
			return;
		}

		// Both flags are captured now for the dialog callbacks; a synchronsType of 1 counts as an
		// already published course being edited.
		final boolean isEditCourset = course.isCourse_edit();
		final boolean isEditPublished = 1 == course.getSynchronsType();
		String exitMessage = isEditCourset ? getString(R.string.sgk_coursemake_exit_edit) : getString(R.string.sgk_coursemake_exit_draft);
		AlertPopupWindowUtil.showAlertWindow(this, "",exitMessage, "save_drafts", new OnDialogClickListener() {
					@Override
					public void onClickOk() {
						// An invalid course shows a toast and leaves the page open.
						if (checkCourseValidity(course)) {
							//点击保存时候改为可运行状态以便于下次继续运行
							courseDao.updateCourseSynchronsRunningType(course.getCourseId(), 1);
							// Only an edited course that was already published goes to the publish
							// screen. Every other course goes to draft saving and has its save
							// time sent to the server.
							if (isEditCourset && isEditPublished) {
								GoToOtherActivity.goToCoursePublish((Activity) mContext, courseID, isFromUserHome);
							} else {
								GoToOtherActivity.goToCourseDraftSave((Activity) mContext, courseID);
								//发送网络请求记录教程草稿保存时间
								notifyUpdateTime(courseID);
							}
						}
					}

					@Override
					public void onClickCancel() {
						// 删除不成功则标记为脏数据
						if (!courseDao.deleteCourse(courseID)) {
							courseDao.dirtyCourse(courseID);
						}
						// The extra delete call runs only for a new draft and not for an edited
						// course.
						if (!isEditCourset) {
							GoToOtherActivity.deleteCourse(mContext, courseID);
						}
						// Every open make page built on this class finishes when this broadcast
						// arrives.
						ManagerBroadCast.sendCourseMakeFinish(mContext);
					}
				}
		);
	}

	/**
	 * 发送网络请求记录教程草稿保存时间
	 */
	protected void notifyUpdateTime(String courseId) {
		makeCourseID(courseId);
	}

	/**
	 * Sends the course's title, summary and category. hand_id is added only when an id is given,
	 * so an empty id posts the course without one. A response with status 1 tells listeners to
	 * refresh the drafts list; the progress state wraps the whole request.
	 */
	private void makeCourseID(final String id) {
		RequestParams params = new RequestParams();
		params.put(PostKey.COURSE_TITLE, course.getTitle());
		params.put(PostKey.COURSE_BREIF, course.getBreif());
		params.put(PostKey.COURSE_CATE1, course.getCateId());
		if(!TextUtil.isEmpty(id)){
			params.put(PostKey.COURSE_ID, id);
		}
		AsyncHttpUtil.doPost(mContext, SgkRequestAPI.COURSEMAKE_CREATE_COURSEID, params, new TextHttpResponseHandler() {
			String reason = getString(R.string.sgk_coursemake_error_unknown);
			@Override
			public void onStart() {
				setProgressVisible(true);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				CourseMakeRespon data = JsonParseUtil.getBean(content, CourseMakeRespon.class);
				if (null != data) {
					reason = data.getInfo();
					if (1 == data.getStatus()) {
						EventBus.getDefault().post(new EventBusRefreshDraftsList(true));
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
				reason = content;
			}

			@Override
			public void onFinish() {
				setProgressVisible(false);
				super.onFinish();
			}
		});
	}

	/**
	 * Returns true for a null course and for sync types other than 0 and 1. Type 0 fails only on
	 * an empty title. Type 1 runs every check in turn and each failure overwrites the message, so
	 * the toast names the last failing field. For example, with an empty cover and an empty
	 * difficulty, the toast shows the difficulty message. If the title is the only field that
	 * fails, the initial message is kept.
	 */
	protected boolean checkCourseValidity(UserCourse course) {
		String errorReason = "\u6559\u7a0b\u9898\u76ee\u4e0d\u80fd\u4e3a\u7a7a";
		boolean isLegal = true;

		if (course == null) {
			errorReason = null;
		} else if (1 == course.getSynchronsType()) {
			// 教程标题
			if (TextUtils.isEmpty(course.getTitle())) {
				isLegal = false;
			} else {
				errorReason = null;
			}
			// 课程简介
			if (TextUtils.isEmpty(course.getBreif())) {
				isLegal = false;
				errorReason = "\u6559\u7a0b\u7b80\u4ecb\u4e0d\u80fd\u4e3a\u7a7a";
			}
			// 课程分类
			if (TextUtils.isEmpty(course.getCateId())) {
				isLegal = false;
				errorReason = "\u6559\u7a0b\u5206\u7c7b\u4e0d\u80fd\u4e3a\u7a7a";
			}
			// 教程所需材料
			if (TextUtils.isEmpty(course.getMaterialsJson())) {
				isLegal = false;
				errorReason = "\u6559\u7a0b\u6240\u9700\u6750\u6599\u4e0d\u80fd\u4e3a\u7a7a";
			}
			// 教程所需工具
			if (TextUtils.isEmpty(course.getToolsJson())) {
				isLegal = false;
				errorReason = "\u6559\u7a0b\u6240\u9700\u5de5\u5177\u4e0d\u80fd\u4e3a\u7a7a";
			}
			// 教程步骤
			if (course.getCourseStepNumber() == 0) {
				isLegal = false;
				errorReason = "\u6559\u7a0b\u6b65\u9aa4\u4e0d\u80fd\u4e3a\u7a7a";
			}
			// 课程封面
			if (TextUtils.isEmpty(course.getCoverPath())) {
				isLegal = false;
				errorReason = "\u6559\u7a0b\u5c01\u9762\u4e0d\u80fd\u4e3a\u7a7a";
			}
			// 教程创建时间
			if (TextUtils.isEmpty(course.getCoastTime())) {
				isLegal = false;
				errorReason = "\u6559\u7a0b\u521b\u5efa\u6240\u9700\u65f6\u95f4\u4e0d\u80fd\u4e3a\u7a7a";
			}
			// 教程创建难度
			if (TextUtils.isEmpty(course.getDifficut())) {
				isLegal = false;
				errorReason = "\u6559\u7a0b\u521b\u5efa\u96be\u5ea6\u4e0d\u80fd\u4e3a\u7a7a";
			}
		} else if (0 == course.getSynchronsType() && TextUtils.isEmpty(course.getTitle())) {
			//未同步之前数据可能为空
			isLegal = false;
		} else {
			errorReason = null;
		}

		if(!isLegal) {
			ToastUtil.show(mContext, errorReason);
		}
		return isLegal;
	}

	protected boolean isRunning() {
		return isRunning;
	}

	/**
	 * True between the request's onStart and onFinish, letting subclasses ignore actions while the
	 * post runs.
	 */
	private boolean isRunning = false;
	/**
	 * Hiding re-enables back directly but leaves the next button to the subclass, which may keep
	 * it disabled.
	 */
	protected void setProgressVisible(boolean visible){
		if(visible){
			bt_next.setEnabled(false);
			bt_back.setEnabled(false);
			progressBar.setVisibility(View.VISIBLE);
		}else{
			progressBar.setVisibility(View.INVISIBLE);
			bt_back.setEnabled(true);
			resetNextButtonState();
		}
		this.isRunning = visible;
	}

	protected abstract void resetNextButtonState();

	private static final String[] STORE_IMAGES_THUMB = {MediaStore.Images.Thumbnails._ID,
			MediaStore.Images.Thumbnails.DATA,
			MediaStore.Images.Thumbnails.IMAGE_ID,};
	/**
	 * Looks up the media store thumbnail whose data column equals filePath. With no matching row,
	 * or when the query throws, the item carries filePath as its thumbnail and a null image id.
	 * Errors from a null cursor are caught and printed.
	 */
	protected PhotoItem getPhotoThumb(String filePath) {
		Cursor cursor = null;
		PhotoItem photoItem = null;
		String data = filePath;
		String image_id = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
					STORE_IMAGES_THUMB, STORE_IMAGES_THUMB[1] + "=?", new String[]{filePath}, null);
			if (cursor.moveToNext()) {
				data = cursor.getString(cursor
						.getColumnIndex(STORE_IMAGES_THUMB[1]));
				image_id = cursor.getString(cursor
						.getColumnIndex(STORE_IMAGES_THUMB[2]));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		photoItem = new PhotoItem(image_id, filePath, data);
		return photoItem;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page-level analytics; each onResume is matched by onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Nothing is stored when no file was set, so restore then reads null.
		if(file!=null){
			outState.putSerializable(currentFile, file);//输出文件
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			file = (File) savedInstanceState.getSerializable(currentFile);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Pending requests started with this context are cancelled first, so their callbacks do
		// not touch views after destruction.
		AsyncHttpUtil.cancelRequests(mContext);
		LogUtil.e(TAG,"onDestroy--cancelRequests"+System.currentTimeMillis());
		if(null != errorCourseMakeReceiver) {
			unregisterReceiver(errorCourseMakeReceiver);
		}
		// Subclass receivers are released before the activity itself is destroyed.
		onUnRegistReceiver();
		super.onDestroy();
	}
}
