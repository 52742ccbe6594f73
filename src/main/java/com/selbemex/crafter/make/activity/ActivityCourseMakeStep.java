/*
 * Screen where the user builds a course's ordered list of steps, each step made from a photo,
 * under a header showing the course title, materials and tools. stepsList is the shared state: the
 * adapter draws it, child screens return edited copies of its entries, and it is written to local
 * storage through courseDao. New steps come from the camera or the photo album: onActivityResult
 * collects the photos, asynHandlePhotos compresses them in the background, and addStepView appends
 * one step per compressed photo. Every navigation away first calls saveData(false), which saves
 * synchronously, so later screens and a reload from storage see the current steps.
 */
package com.selbemex.crafter.make.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selbemex.crafter.R;
import com.selbemex.crafter.interfaces.MyAsyncTask;
import com.selbemex.crafter.interfaces.PictureSelectTypeListener;
import com.selbemex.crafter.make.adapter.CourseMakeStepsAdapter;
import com.selbemex.crafter.make.base.BaseCourseMakeAbsListViewActivity;
import com.selbemex.crafter.make.bean.MTJsonInfo;
import com.selbemex.crafter.make.dao.domain.UserCourseStep;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.AsyncTaskUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.PicUtil;
import com.selbemex.crafter.utils.StorageUtils;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.UploadImageCompressUtil;
import com.selbemex.crafter.widgets.RelativeLayoutKeyboardListener;
import com.selbemex.photoaibum.PhotoAlbumActivity;
import com.selbemex.photoaibum.entities.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 课程制作步骤
 */
public class ActivityCourseMakeStep extends BaseCourseMakeAbsListViewActivity implements CourseMakeStepsAdapter.OnStepTouchListener{
    private View viewTop;
    private View viewBottom;
    private View header_lv;
    private TextView tv_courseTitle;// 课程标题
    private TextView tv_courseMaterial;// 课程材料
    private TextView tv_courseTool;// 课程工具
    private ImageView iv_titleEdit;
    private ImageView iv_materialEdit;
    private ImageView iv_toolEdit;
    
	private RelativeLayoutKeyboardListener rl_keyboradListener;
	private CourseMakeStepsAdapter courseMakeStepsAdapter;
	private Dialog dialogAddPic;
	private InputMethodManager imm;
	
	/**
	 * Several paths replace this reference rather than changing the list in place, so each
	 * replacement is followed by notifyDataSetChanged(stepsList, imageLoader) to hand the new list
	 * to the adapter.
	 */
	private ArrayList<UserCourseStep> stepsList = new ArrayList<>();// 课程步骤列表
	
	private final int SAVE_REPEATNUMBER = 1;
	private final int REQUEST_CODE_CAMERA = 1000;//从相机取照片返回值
	private final int REQUEST_CODE_GALLERY = 1001;//从图库返回值
	private final int REQUEST_CODE_CHANGE_STEPPIC = 1006;// 更换步骤图片返回值
	private final int REQUEST_CODE_CHANGE_STEPDES = 1007;// 更换步骤描述返回值
	private final int REQUEST_CODE_SORT = 1005;//排序后返回值

	private Dialog progressDialog;
	/**
	 * Passed as the last argument to the compression utility in asynHandlePhotos.
	 */
	private static final int COMPLETE_HANDLE_PHOTOS_ADD = 3;
	
    /**
     * Overwritten by getUniqueFile with a per-shot name each time the camera is chosen.
     */
    private String tempFileName = "tempFile";
    /**
     * Holds the photos about to be compressed. A camera result fills it with one item, and a
     * gallery result replaces it with the list from the album screen.
     */
    private ArrayList<PhotoItem> returnImagePathes; //从图库返回的图片

	@Override
	protected ImageLoader setImageLoader() {
		return ImageLoadUtil.getImageLoader(mContext);
	}

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_coursemake_steps;
    }

    @Override
    protected void onInitTopAndBottom() {
        tv_title.setText(getString(R.string.sgk_coursemake_step_four));
        viewTop = findViewById(R.id.include_top);
        viewBottom = findViewById(R.id.include_bottom);

        bt_sort.setVisibility(View.VISIBLE);
        // The line above shows the sort button on every version, and this branch then hides and
        // disables it again below API level 11.
        if (Build.VERSION.SDK_INT >= 11) {
            bt_sort.setVisibility(View.VISIBLE);
            bt_sort.setEnabled(true);
        } else {
            bt_sort.setVisibility(View.INVISIBLE);
            bt_sort.setEnabled(false);
        }
    }

    @Override
    protected void onInitView() {
        rl_keyboradListener = (RelativeLayoutKeyboardListener) findViewById(R.id.rl_keyboard);
        listView = (AbsListView) findViewById(R.id.lv_steps);
        header_lv = LayoutInflater.from(mContext).inflate(
                R.layout.sgk_layout_coursemake_steps_header, null);
        tv_courseTitle = (TextView) header_lv
                .findViewById(R.id.tv_course_title);
        tv_courseMaterial = (TextView) header_lv
                .findViewById(R.id.tv_course_material);
        tv_courseTool = (TextView) header_lv
                .findViewById(R.id.tv_course_tools);
        iv_titleEdit = (ImageView) header_lv.findViewById(R.id.iv_edit_title);
        iv_materialEdit = (ImageView) header_lv.findViewById(R.id.iv_edit_material);
        iv_toolEdit = (ImageView) header_lv.findViewById(R.id.iv_edit_tools);
        
        // The header is inflated without a parent, so it gets list-specific layout params here:
        // full width and a fixed height taken from a dimension resource.
        AbsListView.LayoutParams params =new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
        		getResources().getDimensionPixelSize(R.dimen.sgk_coursemake_steps_header_height));
        header_lv.setLayoutParams(params);
        ((ListView) listView).addHeaderView(header_lv);
    }

	@Override
	protected void onInitData() {
        imageLoader = setImageLoader();
        // Clearing the memory cache makes step images load again from their current files rather
        // than from cached bitmaps.
        imageLoader.clearMemoryCache();
        
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        returnImagePathes = new ArrayList<PhotoItem>();
        
        // The adapter starts on the empty field list; both branches below then give it the real
        // list.
        courseMakeStepsAdapter = new CourseMakeStepsAdapter(mContext, stepsList, imageLoader);
        ((ListView) listView).setAdapter(courseMakeStepsAdapter);

        // This activity receives the adapter's add, edit, description and keyboard callbacks.
        courseMakeStepsAdapter.setOnAddStepListener(this);
        
        //数据初始化
        List<UserCourseStep> _stepsList = course.getCourseSteps();
        // With no steps held in memory on the course, they are read from local storage in the
        // background. Otherwise the course's own list becomes stepsList, and the header is filled
        // at once.
        if (_stepsList == null || _stepsList.size() == 0) {//查询步骤图片
        	findLocalCourseSteps();
        } else {
        	stepsList = (ArrayList<UserCourseStep>) _stepsList;
        	setCourseBaseInfo();
        	courseMakeStepsAdapter.notifyDataSetChanged(stepsList, imageLoader);
        }
	}

    @Override
    protected void onSetLinstener() {
        viewTop.setOnClickListener(this);
        iv_titleEdit.setOnClickListener(this);
        iv_materialEdit.setOnClickListener(this);
        iv_toolEdit.setOnClickListener(this);
        bt_back.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        bt_sort.setOnClickListener(this);
        rl_keyboradListener.setOnSoftKeyboardChangedListener(new RelativeLayoutKeyboardListener.OnSoftKeyboardChangedListener() {
            @Override
            public void onSoftKeyboardUp() {
                // The bottom button bar is hidden while the soft keyboard is up and shown again
                // when it closes.
                viewBottom.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSoftKeyboardDown() {
                viewBottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onmLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
            }
        });
    }
	
	private void setCourseBaseInfo() {
		// Two leading spaces indent the title, matching the separator that parseMtJsonToNames
		// uses.
		tv_courseTitle.setText("  " + course.getTitle());
		tv_courseMaterial.setText(parseMtJsonToNames(course.getMaterialsJson()));
		tv_courseTool.setText(parseMtJsonToNames(course.getToolsJson()));
	}
	
	/**
	 * Parses a JSON array of MTJsonInfo and joins the names, each prefixed by two spaces. For
	 * example, items named "A" and "B" give "  A  B". Null or empty input, or a null parse result,
	 * gives "".
	 */
	private String parseMtJsonToNames(String materialsJsonOrToolsJson) {
		String names = "";
		if (!TextUtils.isEmpty(materialsJsonOrToolsJson)) {
			List<MTJsonInfo> mtJsonInfos = JSON.parseArray(materialsJsonOrToolsJson, MTJsonInfo.class);
			if (mtJsonInfos != null) {
				for (MTJsonInfo mtJsonInfo : mtJsonInfos) {
					names += "  " + mtJsonInfo.getName();
				}
			}
		}
		return names;
	}
	
	/**
	 * Called by the adapter when step content changes, so the next button follows the current step
	 * count.
	 */
	@Override
	public void onStepsInfoChanged() {
		resetNextButtonState();
	}

	@Override
	public void onClick(View v) {
		// Each branch saves the steps synchronously before leaving the screen. Only bt_next checks
		// the save result and stays on this screen when saving fails. bt_back opens the same tools
		// screen as the tools edit icon.
		switch (v.getId()) {
		case R.id.iv_edit_title:
			saveData(false);
			GoToOtherActivity.startCourseMakeActivity(this, courseID, course, ActivityCourseMakeTitle.class, true, isFromUserHome, false);
			break;
		case R.id.iv_edit_material:
			saveData(false);
			GoToOtherActivity.startCourseMakeActivity(this, courseID, course, ActivityCourseMakeMaterial1.class, true, isFromUserHome, false);
			break;
		case R.id.iv_edit_tools:
			saveData(false);
			GoToOtherActivity.startCourseMakeActivity(this, courseID, course, ActivityCourseMakeTool1.class, true, isFromUserHome, false);
			break;
		case R.id.bt_back:
			saveData(false);
			GoToOtherActivity.startCourseMakeActivity(this, courseID, course, ActivityCourseMakeTool1.class, true, isFromUserHome, false);
			break;
		case R.id.bt_sort://步骤排序
            // Sorting needs at least two steps. With zero or one step, a toast is shown and
            // nothing is saved.
            if (1 >= stepsList.size()) {
                ToastUtil.show(mContext, R.string.sgk_coursemake_step_sort_impossibility);
                break;
            }
            saveData(false);
			Intent intent = new Intent(mContext, ActivityCourseMakeStepSort.class);
			intent.putExtra("coursemake_id", courseID);
			// Only the course id travels to the sort screen, so the steps must already be saved,
			// which the line above does.
			ActivityHandover.startActivityForResult((Activity) mContext, intent, REQUEST_CODE_SORT);
			break;
		case R.id.bt_next:
			if (saveData(false)) {
				GoToOtherActivity.startCourseMakeActivity(this, courseID, course, ActivityCourseMakePublish.class, true, isFromUserHome);
			} else {
				ToastUtil.show(mContext, R.string.sgk_coursemake_error_sqlite);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClickAddStep() {
		// Step creation is refused once the list reaches 99 entries. The check runs only when the
		// dialog is opened, not for each photo added later.
		if (99 <= stepsList.size()) {
			ToastUtil.show(mContext, R.string.sgk_coursemake_error_step_max);
			return;
		}
		dialogAddPic = AlertDialogUtil.showPicSelectDialog(mContext, dialogAddPic, new PictureSelectTypeListener() {
			@Override
			public void onClickPhoto() {
				//获取文件名
				getUniqueFile();
				PicUtil.getPicFromCamera((Activity)mContext, REQUEST_CODE_CAMERA, file);
			}
			
			@Override
			public void onClickGallery() {
				// Without read permission, the permission is requested with code 101 and the album
				// is not opened on this tap.
				if (PicUtil.checkGalleryPermission((Activity)mContext)){
					Intent intent = new Intent(mContext, PhotoAlbumActivity.class);
					// Asks the album screen for multi-select with up to 18 photos per pick.
					intent.putExtra("pic_use", 0);
					intent.putExtra("isSingle", false);
					intent.putExtra("chooseMaxNum", 18);// 单次最大允许选择数目
					ActivityHandover.startActivityForResult((Activity)mContext, intent, REQUEST_CODE_GALLERY);
				}else {
					//申请系统读取手机相册图片权限
					PicUtil.requestPermission(mContext, "android.permission.READ_EXTERNAL_STORAGE", 101,
							"系统需要获得读取手机相册图片权限,是否允许？");
				}
			}
			
			@Override
			public void onOpen() {
			}
			
			@Override
			public void onDismiss() {
			}
		});
	}

    @Override
    public void onClickEditStep(int position) {
        // Sends a single step, and the result is put back at that step's own stepIndex by
        // editStepView.
        UserCourseStep step = stepsList.get(position);
        Intent intent = new Intent(mContext, ActivityCourseMakeStepPic.class);
        intent.putExtra("coursemake_course_step", step);
        intent.putExtra("coursemake_uid", course.getUserId());
        ActivityHandover.startActivityForResult(this, intent, REQUEST_CODE_CHANGE_STEPPIC);
    }

	@Override
	public void onClickEditStepDes(int position) {
		// Sends the whole list plus the position, and the result is accepted only as a whole list
		// of the same size.
		Intent intent = new Intent(mContext, ActivityCourseMakeStepDes.class);//编辑步骤描述
		intent.putExtra("coursemake_course_steps", stepsList);
		intent.putExtra("coursemake_course_step_index", position);
		ActivityHandover.startActivityForResult(this, intent, REQUEST_CODE_CHANGE_STEPDES);
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, but super.onActivityResult is still called for
        // every result.
        if (RESULT_OK == resultCode) {
            if (REQUEST_CODE_GALLERY == requestCode) {//从相册选择返回值
                if (checkDataNull(data)) {
                    // The old list is emptied before the reference is swapped for the list from
                    // the album. If the extra is missing or empty, an error toast is shown
                    // instead.
                    returnImagePathes.clear();
                    returnImagePathes = (ArrayList<PhotoItem>) data.getSerializableExtra("coursemake_imagePathes");
                    if (returnImagePathes != null && returnImagePathes.size() != 0) {
                        asynHandlePhotos(returnImagePathes);
                    } else {
                        ToastUtil.show(mContext, R.string.sgk_coursemake_getpic_error);
                    }
                }
            } else if (REQUEST_CODE_CAMERA == requestCode) {//从相机，返回值拿不到图片路径
                if (file != null && file.exists()) {
                    returnImagePathes.clear();
                    // The thumbnail item is built from the camera file's absolute path, so the
                    // camera path goes through the same compression and add flow as gallery picks.
                    PhotoItem photoThumb = getPhotoThumb(file.getAbsolutePath());
                    returnImagePathes.add(photoThumb);
                    asynHandlePhotos(returnImagePathes);
                } else {
                    ToastUtil.show(mContext, R.string.sgk_coursemake_getpic_error);
                }
            } else if (REQUEST_CODE_CHANGE_STEPPIC == requestCode) {//修改课程步骤图片返回
                if (checkDataNull(data)) {
                    UserCourseStep step = (UserCourseStep) data.getSerializableExtra("coursemake_course_step");
                    if (null != step) {
                        editStepView(step);
                    } else {
                        ToastUtil.show(mContext, R.string.sgk_coursemake_getpic_error);
                    }
                }
            } else if (REQUEST_CODE_CHANGE_STEPDES == requestCode) {//修改课程步骤描述返回
                if (checkDataNull(data)) {
                    ArrayList<UserCourseStep> _stepsList = (ArrayList<UserCourseStep>) data.getSerializableExtra("coursemake_course_steps");
                    // The returned list replaces the current one only when both are non-null and
                    // have the same number of steps. A size mismatch leaves the screen unchanged.
                    if (_stepsList != null && stepsList != null && stepsList.size() == _stepsList.size()) {
                        stepsList = _stepsList;
                        courseMakeStepsAdapter.notifyDataSetChanged(stepsList, imageLoader);
                    }
                }
            } else if (REQUEST_CODE_SORT == requestCode) {//排序返回
                // After sorting, the order is read back from local storage rather than from the
                // result intent, with a freshly fetched image loader.
                imageLoader = setImageLoader();
                findLocalCourseSteps();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 生成照片文件
     */
    private File getUniqueFile() {
        tempFileName = System.currentTimeMillis()+"_"+course.getUserId()+".jpg";
        file = new File(StorageUtils.getIndividualCacheDirectory(mContext, "coursemake"), tempFileName);
        return file;
    }

    /**
     * 添加视图
     */
    private void addStepView(HashMap<String, String> stepPicPathesHashMap, List<PhotoItem> photoPathes) {
        if (null != stepPicPathesHashMap && photoPathes != null) {
            int failCount = 0;//错误（压缩，生成图片）图片数目
            boolean isPicError = false;
            String photoPath = "";
            for (PhotoItem photoItem : photoPathes) {
                photoPath = photoItem.getPath();
                if (stepPicPathesHashMap.containsKey(photoPath) && (!TextUtils.isEmpty(stepPicPathesHashMap.get(photoPath)))) {
                    // Despite its name, isPicError being true marks the success case, in which a
                    // step is created.
                    isPicError = true;
                } else {
                    isPicError = false;
                }
                if (isPicError) {
                    UserCourseStep step = new UserCourseStep();
                    step.setCourseId(courseID);//添加courseID
                    // The new index is the list size before adding. With 3 existing steps, the
                    // next two photos get indexes 3 and 4, matching their positions in the list.
                    step.setStepIndex(stepsList.size());
                    step.setStepPicPath("file://" + photoPath);
                    step.setStepThumb("file://" + photoItem.getThumbPath());
                    step.setStandardStepPicPath("file://" + stepPicPathesHashMap.get(photoPath));
                    // New steps are marked as not synchronized.
                    step.setStepSynchron(false);
                    stepsList.add(step);
                } else {
                    failCount++;
                }
            }
            courseMakeStepsAdapter.notifyDataSetChanged(stepsList, imageLoader);
            if (failCount != 0) {
                // One toast reports the number of failed photos. For example, 2 failures show "2张"
                // followed by the error text.
                ToastUtil.show(mContext, failCount + "张" + mContext.getString(R.string.sgk_coursemake_exception_pichandle));
            }
            // Posting the scroll delays it until the list has processed the new data set, so it
            // scrolls to the newly added last rows.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection((stepsList.size() - 1));
                }
            });// 滚动到最后一个步骤
        }
    }
    
    /**
     * 更新步骤课程视图
     * @param step
     */
    private void editStepView(UserCourseStep step) {
    	// Steps with an empty picture path are ignored. An index outside the list throws inside
    	// set(), which is caught here and shown as a toast asking the user to sort and save again.
    	if (null != step && !TextUtils.isEmpty(step.getStepPicPath())) {
    		try {
				stepsList.set(step.getStepIndex(), step);
				courseMakeStepsAdapter.notifyDataSetChanged(stepsList, imageLoader);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.show(mContext, "数据异常,请排序后保存重试！");
			}
    	}
    }
    
    /**
     * 保存课程步骤信息
     * @return
     */
    private boolean saveStepsInfo() {
        progressBar.setVisibility(View.VISIBLE);
        boolean isSuccess = true;
        if (null != stepsList) {
            course.setCourseStepNumber(stepsList.size());
            course.setCourseSteps(stepsList);
            boolean isUpdateStepNumber = courseDao.updateCourseStepNumber(course);//更新课程步骤数目
            List<UserCourseStep> unSynchronStepsList = courseDao.addCourseSteps(stepsList);//添加or更新课程步骤
            boolean isAddStepsSuccess = (unSynchronStepsList.size()==0)?true:false;
            isSuccess = isUpdateStepNumber&&isAddStepsSuccess;
        }
        progressBar.setVisibility(View.INVISIBLE);
        return isSuccess;
    }

    /**
     * 查询本地课程步骤
     */
    private void findLocalCourseSteps() {
        // Disables the navigation controls until the background load finishes.
        setProgressVisible(true);
        AsyncTaskUtil.asyncTask((Activity) mContext,
                new MyAsyncTask<Boolean>() {
                    ArrayList<UserCourseStep> tempStepsList = null;

                    @Override
                    public Boolean doInBackground() {
                        // The course is read from storage only when none is held yet, for example
                        // when the step loader runs before any course was set.
                        if (null == course) {
                            course = courseDao.findCourse(courseID);
                        }
                        tempStepsList = (ArrayList<UserCourseStep>) courseDao.findCourseSteps(courseID);
                        // Success requires a course and a non-null stepsList field. The loaded
                        // tempStepsList is not part of the check.
                        return (stepsList != null && course != null);
                    }

                    @Override
                    public void onCompleted(Boolean isSuccess) {
                        setProgressVisible(false);
                        // On success, the header is filled and the loaded list replaces stepsList
                        // on the UI thread. On failure, a toast is shown and the user is sent to
                        // the title screen.
                        if (isSuccess) {
                            setCourseBaseInfo();
                            stepsList = tempStepsList;
                            courseMakeStepsAdapter.notifyDataSetChanged(stepsList, imageLoader);
                        } else {
                            ToastUtil.show(mContext, R.string.sgk_coursemake_exception_savefail_onestep);
                            GoToOtherActivity.startCourseMakeActivity(ActivityCourseMakeStep.this, courseID, course, 
                            		ActivityCourseMakeTitle.class, true, isFromUserHome, false);
                        }
                    }
                });
    }

    /**
     * 异步处理图片压缩处理及提示框
     */
    private void asynHandlePhotos(List<PhotoItem> originalPhotoPathes) {
        // Null or empty input returns before the blocking dialog is shown, so the dialog is never
        // left open.
        if (originalPhotoPathes == null || originalPhotoPathes.size() == 0) {
            return;
        }
        // The invisible full-screen dialog blocks touches until closeTransparencyFull runs in
        // onCompleted.
        showTransparencyFull(mContext);
        AsyncTaskUtil.asyncTask((Activity) mContext, new MyAsyncTask<Object>() {
            @Override
            public Object doInBackground() {//图片处理
                List<String> photoPathes = new ArrayList<String>();
                if (originalPhotoPathes != null) {
                    for (PhotoItem photoItem : originalPhotoPathes) {
                        photoPathes.add(photoItem.getPath());
                    }
                }
                // Returns the compression result, or null when there are no paths. onCompleted
                // expects the result to be a HashMap from original to compressed path.
                return (photoPathes.size() != 0) ? UploadImageCompressUtil.syncCompressCourseImages(
                        mContext, photoPathes, COMPLETE_HANDLE_PHOTOS_ADD) : null;
            }

            @Override
            public void onCompleted(Object isSuccess) {// 回到主线程执行，加载图片
                closeTransparencyFull();
                HashMap<String, String> stepPicPathesHashMap = (HashMap<String, String>) isSuccess;
                // A null result closes the dialog without adding any steps.
                if (stepPicPathesHashMap != null) {
                    addStepView(stepPicPathesHashMap, originalPhotoPathes);
                }
            }
        });
    }

    /**
     * 全透明dialog
     */
    public void showTransparencyFull(Context context) {
        progressBar.setVisibility(View.VISIBLE);
        try {
            // The dialog fills the window with alpha 0 and cannot be cancelled by touch or back.
            // It is invisible but takes every touch, while the progress bar shows progress. Any
            // exception while creating it is only printed.
            progressDialog = new Dialog(context, R.style.sgk_coursemake_stepshandle_promptDialogOrder);
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            WindowManager.LayoutParams attributes = progressDialog.getWindow()
                    .getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.alpha = 0f;
            progressDialog.getWindow().setAttributes(attributes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeTransparencyFull() {
        progressBar.setVisibility(View.INVISIBLE);
        // Cancels only a dialog that is still showing, so calling this twice or after a failed
        // show does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
	@Override
	protected boolean saveData(boolean isAsync) {
		return this.saveStepsInfo();
	}

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void setProgressVisible(boolean isVisible) {
        if (isVisible) {
            progressBar.setVisibility(View.VISIBLE);
            // While loading, every navigation and edit control is disabled.
            bt_next.setEnabled(false);
            bt_back.setEnabled(false);
            bt_sort.setEnabled(false);
            iv_titleEdit.setEnabled(false);
            iv_materialEdit.setEnabled(false);
            iv_toolEdit.setEnabled(false);

        } else {
            progressBar.setVisibility(View.INVISIBLE);
            bt_back.setEnabled(true);
            bt_sort.setEnabled(true);
            iv_titleEdit.setEnabled(true);
            iv_materialEdit.setEnabled(true);
            iv_toolEdit.setEnabled(true);
            // When loading ends, the next button is re-checked against the step count instead of
            // simply being enabled.
            resetNextButtonState();
        }
    }
	
	@Override
	protected void resetNextButtonState() {
        // Next is enabled only when there is at least one step, for example after a load finds
        // zero steps.
        bt_next.setEnabled(stepsList.size() > 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

	//此方法只是关闭软键盘
	private boolean hideInputMethod() {
		// toggleSoftInput flips the keyboard state, so it is called only while the listener
		// reports the keyboard up. Returns false when it had to close the keyboard and true when
		// the keyboard was already down.
		if (rl_keyboradListener.isKeyBoardUp()) {
			//关闭键盘
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
			return false;
		}
		return true;
	}
	
	@Override
	public void onHideKeyBoard() {
		// Called by the adapter. The return value of hideInputMethod is not used here.
		hideInputMethod();
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// An exception from the base touch handling is swallowed, and the event is reported as
    	// consumed.
    	try {
			return super.onTouchEvent(event);
		} catch (Exception e) {
		}
		return true;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
    	// Same as onTouchEvent, but the exception is printed, and dispatch still reports the event
    	// as handled.
    	try {
    		return super.dispatchTouchEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
    }

    private boolean checkDataNull(Intent intent) {
        // Returns true when the result intent is present, so its extras can be read.
        return intent != null;
    }

	@Override
	protected void onRegistReceiver() {
	}

	@Override
	protected void onUnRegistReceiver() {
	}

    @Override
    protected void onAdapterLayout() {
    }

}
