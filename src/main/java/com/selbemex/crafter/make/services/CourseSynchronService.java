/*
 * Runs a background Android service that uploads or deletes a user's courses one queued task at a
 * time. Each start intent with a course id adds a task to a LinkedList; a worker thread handles
 * the head, and only handleSynchroResult removes it and starts the next, so every path of a task
 * has to end in that call or the queue stalls. A publish task runs in order: the cover image if
 * needed, then the step images, then a single form post of the course info. Retry counts live in a
 * RunningPackage per run. Progress text goes out through runningState broadcasts, and the shared
 * failMsg builds up the error or success text shown when the task ends.
 */
package com.selbemex.crafter.make.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivitySplash;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.make.bean.CourseCoverColor;
import com.selbemex.crafter.make.bean.CoursemakeBusiness;
import com.selbemex.crafter.make.dao.CourseDao;
import com.selbemex.crafter.make.dao.domain.UserCourse;
import com.selbemex.crafter.make.dao.domain.UserCourseStep;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.ossupload.OssUploadUtil;
import com.selbemex.crafter.tabmy.activity.ActivityUserHomeNew;
import com.selbemex.crafter.utils.FileUtils;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.UploadImageCompressUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

public class CourseSynchronService extends Service {

    private static final String TAG = "CourseSynchronService";

    /**
     * 网络访问超时时间
     */
    private final int TIME_OUT = 25000;

    /**
     * 当前正在发布的任务是上传封面和背景图
     */
    private final int UPLOADING_COVER = 0;

    /**
     * 当前正在发布的任务是上传图片步骤
     */
    private final int UPLOADING_STEPS = 1;

    /**
     * 当前正在发布的任务是上传教程基本信息
     */
    private final int UPLOADING_COURSEINFO = 2;

    /**
     * Start timestamps for the elapsed-time logs; coverBaseInfoImgStartTime is set in the
     * course-info handler's onStart and read in its onFinish to log the milliseconds the post
     * took.
     */
    long coverImgStartTime = 0;
    long coverStepImgStartTime = 0;
    long coverBaseInfoImgStartTime = 0;

    /**
     * 同步上传失败时提示语的累积
     */
    private String failMsg = "";

    /**
     * Form field names for the server requests; the constant names differ from the values sent,
     * e.g. title goes out as subject, breif as summary and cover_type as pic_type.
     */
    private interface PostKey {
        public static final String hand_id = "hand_id";
        public static final String cover_type = "pic_type";
        public static final String step_pic = "pic";
        public static final String step_des = "content";
        public static final String step_json = "step";
        public static final String title = "subject";
        public static final String breif = "summary";
        public static final String cover = "host_pic";
        public static final String cover_color = "host_pic_color";//教程背景图颜色值
        public static final String cover_gaussianblur = "host_pic_m";
        public static final String cate_one = "mcate";
        public static final String cate_two = "scate";
        public static final String tools = "tools";
        public static final String material = "material";
        public static final String difficulty = "difficulty";
        public static final String tip_content = "tips";
        public static final String coast_time = "made_time";
        public static final String release = "release";
        public static final String business = "shopping";
    }

    /**
     * 上传时用到的图片路径前缀
     */
    protected final String PREFIX_PATH = "file://";

    /**
     * One queued request holding the course id, the release flag and whether it is a delete;
     * onStartCommand fills all three through the setters, so the release default is replaced by
     * the intent extra.
     */
    private class CourseSynchTask {
        private String courseID;
        private String release = "no";
        private boolean isDeleteTask = false;

        public CourseSynchTask() {
        }

        public CourseSynchTask(String courseID, String release, boolean isDeleteTask) {
            this.courseID = courseID;
            this.release = release;
            this.isDeleteTask = isDeleteTask;
        }

        public String getCourseID() {
            return courseID;
        }

        public void setCourseID(String courseID) {
            this.courseID = courseID;
        }

        public String getRelease() {
            return release;
        }

        public void setRelease(String release) {
            this.release = release;
        }

        public boolean isDeleteTask() {
            return isDeleteTask;
        }

        public void setDeleteTask(boolean deleteTask) {
            isDeleteTask = deleteTask;
        }
    }

    /**
     * Per-run state for one publish task: the course, its not-yet-synced steps and retry counters.
     * A stage may retry while its counter is below 4, so starting from 0 the cover upload and the
     * info post each get at most five attempts (one plus four retries).
     */
    private class RunningPackage {
        public static final int REPEAT_MAX_IMAGES = 4;
        private static final int REPEAT_MAX_COVER = 4;
        private static final int REPEAT_MAX_INFO = 4;

        private UserCourse course;
        private List<UserCourseStep> partSteps;
        private int currentImgesRing;
        private int currentInfoRing;
        private int currentCoverRing;
        private int nextIndex;
        private String release;

        public RunningPackage(UserCourse course, List<UserCourseStep> partSteps, int nextIndex, String release,
                              int currentImgesRing, int currentInfoRing) {
            this.course = course;
            this.partSteps = partSteps;
            this.nextIndex = nextIndex;
            this.release = release;
            this.currentImgesRing = currentImgesRing;
            this.currentInfoRing = currentInfoRing;
        }

        public RunningPackage() {
        }

        /**
         * Queries the DAO again for this course's steps whose sync flag is false, the same query
         * exeNextTask uses to build partSteps.
         */
        public List<UserCourseStep> repeatUpFailSteps() {
            return courseDao.findCourseSteps(course.getCourseId(), false);
        }

        /**
         * Checked by upCourseInfoRunnable's onFinish after a failed post; currentInfoRing is
         * raised by one before each retry, so the fifth failure returns false here and ends the
         * task.
         */
        public boolean retransInfo() {
            return currentInfoRing < REPEAT_MAX_INFO;
        }

        /**
         * Checked by upCoverImgeRunnable after an empty upload result; currentCoverRing is not set
         * by the six-argument constructor, so it starts at 0.
         */
        public boolean retransCoverInfo() {
            return currentCoverRing < REPEAT_MAX_COVER;
        }

        /**
         * True while nextIndex still points inside partSteps; handleSynchroTask starts nextIndex
         * at 0, so this is true whenever the run has any steps.
         */
        public boolean isImgPackageComplete() {
            return nextIndex < partSteps.size();
        }

        /**
         * Both this and getNextPart return the whole partSteps list; nextIndex does not select a
         * slice.
         */
        public List<UserCourseStep> getCurrentPart() {
            return partSteps;
        }

        public List<UserCourseStep> getNextPart() {
            return partSteps;
        }

        public UserCourse getCourse() {
            return course;
        }

        public void setCourse(UserCourse course) {
            this.course = course;
        }

        public List<UserCourseStep> getPartSteps() {
            return partSteps;
        }

        public void setPartSteps(List<UserCourseStep> partSteps) {
            this.partSteps = partSteps;
        }

        public int getNextIndex() {
            return nextIndex;
        }

        public void setNextIndex(int nextIndex) {
            this.nextIndex = nextIndex;
        }

        public String getRelease() {
            return release;
        }

        public void setRelease(String release) {
            this.release = release;
        }

        public int getCurrentImgesRing() {
            return currentImgesRing;
        }

        public void setCurrentImgesRing(int currentImgesRing) {
            this.currentImgesRing = currentImgesRing;
        }

        public int getCurrentInfoRing() {
            return currentInfoRing;
        }

        public void setCurrentInfoRing(int currentInfoRing) {
            this.currentInfoRing = currentInfoRing;
        }

        public int getCurrentCoverRing() {
            return currentCoverRing;
        }

        public void setCurrentCoverRing(int currentCoverRing) {
            this.currentCoverRing = currentCoverRing;
        }
    }

    private Context context;
    /**
     * Pending tasks; the head is the task in progress and stays in the list until
     * handleSynchroResult removes it, which is why a size of 1 right after add means no task was
     * running.
     */
    private LinkedList<CourseSynchTask> tasks;
    /**
     * Holds the notification last passed to startForeground by creatNotification.
     */
    private Notification notificationPublish;
    /**
     * 每批处理的步骤数
     */
    private final int BATCH__NUMBER = 5;
    /**
     * Set in onCreate; onDestroy fetches the singleton again if it is still null.
     */
    private CourseDao courseDao = null;

    /**
     * Started-only service: binding gives no interface, and work comes in through onStartCommand.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Sets up the context, the DAO singleton and an empty queue, and sets the shared HTTP timeout
     * to 25 seconds for the blocking requests; onDestroy sets it back to 0.
     */
    @Override
    public void onCreate() {
        context = this;
        courseDao = CourseDao.getInstance(context);
        tasks = new LinkedList<CourseSynchTask>();
        AsyncHttpUtil.setTimeOut(context, TIME_OUT);
        super.onCreate();
    }

    /**
     * Cover type codes: NORMAL is the pic_type field added to the cover request params, and
     * GAUSSIANBLUR is the type argument given to OssUploadUtil.syncUploadImages for the cover
     * file.
     */
    private final int COVER_TYPE_NORMAL = 1;
    private final int COVER_TYPE_GAUSSIANBLUR = 2;
    /**
     * Adds a task for each intent whose coursemake_id extra is non-empty; null intents and empty
     * ids add nothing. The worker is started only when the new task is alone in the queue,
     * otherwise the running task reaches it when handleSynchroResult calls exeNextTask.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String courseID = intent.getStringExtra("coursemake_id");
            String release = intent.getStringExtra("coursemake_release");
            boolean isDeleteTask = intent.getBooleanExtra("coursemake_delete_draft", false);
            if (!TextUtils.isEmpty(courseID)) {
                CourseSynchTask task = new CourseSynchTask();
                task.setCourseID(courseID);
                task.setRelease(release);
                task.setDeleteTask(isDeleteTask);
                tasks.add(task);
                if (1 == tasks.size()) {
                    exeNextTask();
                }
            }
        }
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    /**
     * 同步队列任务
     */
    private synchronized void exeNextTask() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (tasks.size() != 0) {
                    CourseSynchTask task = tasks.getFirst();
                    String courseID = task.getCourseID();
                    String release = task.getRelease();
                    // May be null when the DAO has no such course; the delete path and
                    // checkCourseValidity both accept null, the latter by returning false.
                    UserCourse course = courseDao.findCourse(courseID);
                    if (task.isDeleteTask()) {
                        handleDeleteTask(courseID, course);
                    } else {
                        // Steps whose sync flag is false are the ones whose images still need
                        // uploading.
                        List<UserCourseStep> stepsList = courseDao.findCourseSteps(courseID, false);
                        // Invalid data ends the task at once with a failure result, which also
                        // moves the queue on; no notification is posted in that case.
                        if (checkCourseValidity(release, course, stepsList)) {
                            // The foreground notification is posted only for valid publish tasks,
                            // using the course id parsed as an int as its id; handleSynchroResult
                            // cancels by the same parsed id.
                            creatNotification(courseID, release);
                            handleSynchroTask(course, stepsList, release);
                        } else {
                            handleSynchroResult(false, course, false, "数据出错,教程信息不合法或不完整");
                        }
                    }
                } else {
                    // Empty queue: the service stops, and onDestroy then resets courses the DAO
                    // still marks as syncing.
                    stopSelf();
                }
            }
        }).start();
    }

    /**
     * Builds the upload or save notification; tapping it opens ActivitySplash through a
     * TaskStackBuilder, and startForeground keeps the service in the foreground while the task
     * runs. The course id has to be a decimal int string, since Integer.parseInt throws
     * NumberFormatException for anything else.
     */
    @SuppressWarnings("deprecation")
    private void creatNotification(String courseID, String release) {
        NotificationManager mNotification = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // release must be non-null here; "yes" picks the upload wording and any other value the
        // save wording.
        String title = "正在" + (release.equals("yes") ? "上传" : "保存") + "教程";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.sgk_icon)
                .setContentTitle(title)
                .setContentText("请勿关闭，保证程序后台运行")
                .setAutoCancel(true);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(new Intent(CourseSynchronService.this, ActivitySplash.class));
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);
        notificationPublish = builder.build();
        startForeground(Integer.parseInt(courseID), notificationPublish);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(service, conn, flags);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * 处理课程删除任务
     *
     * @param courseID
     * @param course
     */
    private void handleDeleteTask(String courseID, UserCourse course) {
        deletCourse(courseID, course);
    }

    /**
     * 处理课程发布任务
     *
     * @param course
     * @param stepsList
     * @param release
     */
    private void handleSynchroTask(UserCourse course, List<UserCourseStep> stepsList, String release) {
        // nextIndex and both counters start at 0 for every new publish run.
        RunningPackage runningPackage = new RunningPackage(course, stepsList, 0, release, 0, 0);
        String coverPath = course.getCoverGaussianblurPath();
        // The cover stage runs only if the blurred cover path does not point at the image host and
        // the standard cover path is empty or neither points at the host nor names cover.jpg. E.g.
        // a local blurred path and an empty standard path upload the cover first; a blurred path
        // already on the host skips straight to the step images. getCoverGaussianblurPath must be
        // non-null.
        if (!coverPath.contains("imgs.craftsite.example") && !coverPath.contains("imgs.craftsite-cdn.example")) {
            if (TextUtils.isEmpty(course.getCoverStandardPath()) || (!course.getCoverStandardPath()
                    .contains("imgs.craftsite.example") && !course.getCoverStandardPath()
                    .contains("imgs.craftsite-cdn.example") && !course.getCoverStandardPath().contains("cover.jpg"))) {
                uploadCoverStandardInfo(runningPackage);
            } else {
                uploadCourseInfo(runningPackage);
            }
        } else {
            uploadCourseInfo(runningPackage);
        }
    }

    private void uploadCoverStandardInfo(final RunningPackage runningPackage) {
        final UserCourse course = runningPackage.getCourse();
        File coverFile = null;
        try {
            String coverpath = course.getCoverPath();
            String filepath = FileUtils.realPath(course.getCoverGaussianblurPath());
            if (!TextUtils.isEmpty(filepath)) {
                coverFile = new File(course.getCoverGaussianblurPath());
            }
            if (FileUtils.checkFileNull(coverFile)) {
                String filepath2 = FileUtils.realPath(coverpath);
                if (!TextUtils.isEmpty(filepath2)) {
                    List<String> list = new ArrayList<>();
                    list.add(filepath2);
                    // Compression runs synchronously on the worker thread; the result map is read
                    // by the input path, and a null or empty value leaves coverFile as it was.
                    Map<String, String> filepathMap = UploadImageCompressUtil.syncCompressCourseImages(context,list, 3);
                    String filepathNew = filepathMap.get(filepath2);
                    if (!TextUtils.isEmpty(filepathNew)) {
                        course.setCoverStandardPath(PREFIX_PATH + filepathNew);
                        coverFile = new File(filepathNew);
                    }
                }
            }
            if (FileUtils.checkFileNull(coverFile)) {
                // Last fallback: the uncompressed cover file; the standard path becomes the cover
                // path only if that file passes FileUtils.checkFileNull.
                coverFile = new File(FileUtils.realPath(coverpath));
                if (!FileUtils.checkFileNull(coverFile)) {
                    course.setCoverStandardPath(coverpath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!FileUtils.checkFileNull(coverFile)) {
            RequestParams params1 = new RequestParams();
            params1.put(PostKey.hand_id, course.getCourseId());
            params1.put(PostKey.cover_type, COVER_TYPE_NORMAL);
            try {
                params1.put(PostKey.cover, coverFile);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
            // Logs the file size in KB, e.g. 204800 bytes logs 200.0.
            LogUtil.e(TAG,"封面图片上传---size/kb："+((float)coverFile.length()/1024));
            upCoverImgeRunnable(params1, coverFile, runningPackage, COVER_TYPE_NORMAL);
        } else {
            // failMsg is reset rather than appended, so any earlier text is dropped before the
            // failure is reported.
            failMsg = "封面上传失败---";
            failMsg += "封面图获取失败,请重新选择封面图";
            handleSynchroResult(false, runningPackage.getCourse(), false, failMsg);
        }
    }

    /**
     * 处理步骤上传（5张一起）
     * @param allSteps
     * @return
     */
    private ArrayList<List<UserCourseStep>> batcHandle(List<UserCourseStep> allSteps) {
        ArrayList<List<UserCourseStep>> batchList = new ArrayList<>();
        // Null or empty input gives an empty list with no chunks.
        if(allSteps == null || allSteps.size() == 0){
            return batchList;
        }
        // Splits the steps into chunks of BATCH__NUMBER (5). E.g. 12 steps: remainder 2, number 3,
        // chunks [0,5), [5,10), [10,12); 10 steps: remainder 0, number 2, last chunk [5,10).
        int remainder = allSteps.size() % BATCH__NUMBER;//分批处理时，最后一批的数量
        int number = (remainder == 0) ? allSteps.size() / BATCH__NUMBER
                : allSteps.size() / BATCH__NUMBER + 1;//分批处理的批数
        for (int i = 0; i < number; i++) {
            List<UserCourseStep> newList;
            if (i == number - 1) {
                int start = i * BATCH__NUMBER;
                int endOfList = remainder == 0 ? start + BATCH__NUMBER : start + remainder;
                newList = allSteps.subList(start, endOfList);
            } else {
                newList = allSteps.subList(i * BATCH__NUMBER, (i + 1) * BATCH__NUMBER);
            }
            // Each chunk is copied into its own ArrayList so it is not left as a subList view of
            // allSteps.
            batchList.add(new ArrayList<>(newList));
        }
        return batchList;
    }

    /**
     * Runs the step-image stage: builds a map from step index to the image source of each step in
     * the run, then hands it to upStepsImgesRunnable, which finishes by posting the course info.
     * Steps already on the image host map to their remote URL, others to a local, possibly
     * compressed, file.
     */
    @SuppressLint("UseSparseArrays")
    private void uploadCourseInfo(final RunningPackage runningPackage) {
        // Adds the step-image prefix to failMsg only if it is not already present, so the prefix
        // is never doubled.
        failMsg = failMsg.contains("步骤图片上传失败---") ? failMsg
                : "步骤图片上传失败---";
        Map<Integer, String> map = new HashMap<>();
        if (runningPackage.getPartSteps() != null && runningPackage.getPartSteps().size() > 0) {
            List<UserCourseStep> currentList = runningPackage.getPartSteps();
            if (currentList != null && currentList.size() > 0) {
                for (int i = 0; i < currentList.size(); i++) {
                    UserCourseStep step = currentList.get(i);
                    if (step != null) {
                        String stepPath = step.getStepPicPath();
                        if(!TextUtils.isEmpty(stepPath)){
                            if (stepPath.contains("imgs.craftsite.example")
                                    || stepPath.contains("imgs.craftsite-cdn.example")) {
                                map.put(step.getStepIndex(), stepPath);
                            } else {//采集页面过来的，保存草稿进来的，用户预览进入
                                //上传压缩后文件，已经上传成功不再上传
                                String filepath = FileUtils.realPath(step.getStandardStepPicPath());
                                if(!TextUtils.isEmpty(filepath)){
                                    File file = new File(filepath);
                                    if (!FileUtils.checkFileNull(file)) {
                                        map.put(step.getStepIndex(), file.getPath());
                                        continue;
                                    }
                                }
                                String path = FileUtils.realPath(stepPath);
                                if(!TextUtils.isEmpty(path)){
                                    List<String> list = new ArrayList<>();
                                    list.add(path);
                                    Map<String, String> filepathMap = UploadImageCompressUtil.syncCompressCourseImages(context,list, 3);
                                    String newPath = filepathMap.get(path);
                                    if (!TextUtils.isEmpty(newPath)) {
                                        path = newPath;
                                    }
                                    step.setStandardStepPicPath(PREFIX_PATH + path);
                                }
                                if (!TextUtils.isEmpty(path)) {
                                    File file = new File(path);
                                    // Only steps whose file passes FileUtils.checkFileNull enter
                                    // the map; any other step is left out of this upload and stays
                                    // unsynced.
                                    if (!FileUtils.checkFileNull(file)) {
                                        map.put(step.getStepIndex(), file.getPath());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // With no steps the base info is sent straight away. If steps exist but none gives a
            // usable image, map stays empty and the base info is sent below instead.
            uploadCourseBaseInfo(runningPackage);
        }
        if (map.size() > 0) {
            RequestParams params = new RequestParams();
            params.put(PostKey.hand_id, runningPackage.getCourse().getCourseId());

            // params gets one field per step named by its index, and unsortMap receives the same
            // pairs; the keys are already Integer, so the string round trip leaves them unchanged.
            Map<Integer, String> unsortMap = new HashMap<>();
            for (Map.Entry<Integer, String> entry : map.entrySet()) {
                int size = entry.getValue().length();
                params.put(entry.getKey() + "", entry.getValue());
                unsortMap.put(Integer.parseInt(entry.getKey() + ""), entry.getValue());
            }

            // Sorted ascending so that upStepsImgesRunnable, which reads the keys back in this
            // order, can pair them by position with the returned URLs; the comparator gives the
            // same order as Integer's natural ordering.
            Map<Integer, String> treeMap = new TreeMap<>(new Comparator<Integer>() {
                @Override
                public int compare(Integer obj1, Integer obj2) {
                    // 升序排序
                    return obj1.compareTo(obj2);
                }
            });
            treeMap.putAll(unsortMap);
            upStepsImgesRunnable(params, treeMap, runningPackage, false);
        } else if (runningPackage.getPartSteps() != null && runningPackage.getPartSteps().size() > 0) {
            uploadCourseBaseInfo(runningPackage);
        }
    }

    /**
     * Builds the final form: the synced steps as a JSON list of picture and description, the
     * course fields, the cover path and the sale terms, then posts it through
     * upCourseInfoRunnable.
     */
    private void uploadCourseBaseInfo(final RunningPackage runningPackage) {

        final UserCourse course = runningPackage.getCourse();
        RequestParams params = new RequestParams();
        // Reads the steps with the sync flag true from the DAO, so only steps saved as synced, for
        // instance by upStepsImgesRunnable, carry an image.
        List<UserCourseStep> steps = courseDao.findCourseSteps(course.getCourseId(), true);
        List<Map<String, String>> stepJsonList = null;
        if (steps != null && steps.size() != 0) {
            stepJsonList = new LinkedList<>();
            for (UserCourseStep step : steps) {
                Map<String, String> map = new HashMap<>();
                String stepImg = "";
                // A step not marked synced sends an empty picture string but still sends its
                // description.
                if (step.isStepSynchron()) {
                    stepImg = step.getStandardStepPicPath();
                }
                String stepDes = step.getStepDes();
                // Strips the image host's URL prefix so only the object path is sent; with the
                // HTTPS preference on, the https form is tried before the http form. E.g. the host
                // prefix followed by a/b.jpg sends a/b.jpg, and a local path is sent unchanged.
                if(SharedPreferencesUtil.getIsImgsHttps(context)){
                    if (stepImg.contains("https://imgs.craftsite-cdn.example/")) {
                        stepImg = stepImg.replace("https://imgs.craftsite-cdn.example/","");
                    } else if (stepImg.contains("http://imgs.craftsite-cdn.example/")) {
                        stepImg = stepImg.replace("http://imgs.craftsite-cdn.example/","");
                    }
                }else {
                    if (stepImg.contains("http://imgs.craftsite-cdn.example/")) {
                        stepImg = stepImg.replace("http://imgs.craftsite-cdn.example/","");
                    } else if (stepImg.contains("http://imgs.craftsite-cdn.example/")) {
                        stepImg = stepImg.replace("http://imgs.craftsite-cdn.example/","");
                    }
                }

                map.put(PostKey.step_pic, stepImg);
                map.put(PostKey.step_des, stepDes);
                stepJsonList.add(map);
            }
        }
        // The step field is sent only when at least one synced step was found.
        if (stepJsonList != null && stepJsonList.size() != 0) {
            params.put(PostKey.step_json, JSON.toJSONString(stepJsonList));
        }
        params.put(PostKey.hand_id, course.getCourseId());
        params.put(PostKey.release, runningPackage.getRelease());
        params.put(PostKey.title, course.getTitle());
        params.put(PostKey.breif, course.getBreif());
        params.put(PostKey.cate_one, course.getCateId());
        params.put(PostKey.material, course.getMaterialsJson());
        params.put(PostKey.tools, course.getToolsJson());
        // Same prefix stripping for the cover; the stripped value is also written back onto the
        // in-memory course, and getCoverStandardPath must be non-null here.
        if(SharedPreferencesUtil.getIsImgsHttps(context)){
            if (course.getCoverStandardPath().contains("https://imgs.craftsite-cdn.example/")) {
                course.setCoverStandardPath(course.getCoverStandardPath().replace("https://imgs.craftsite-cdn.example/",""));
                params.put(PostKey.cover, course.getCoverStandardPath());
            }else if(course.getCoverStandardPath().contains("http://imgs.craftsite-cdn.example/")){
                course.setCoverStandardPath(course.getCoverStandardPath().replace("http://imgs.craftsite-cdn.example/",""));
                params.put(PostKey.cover, course.getCoverStandardPath());
            }else {
                params.put(PostKey.cover, course.getCoverStandardPath());
            }
        }else {
            if (course.getCoverStandardPath().contains("http://imgs.craftsite-cdn.example/")) {
                course.setCoverStandardPath(course.getCoverStandardPath().replace("http://imgs.craftsite-cdn.example/",""));
                params.put(PostKey.cover, course.getCoverStandardPath());
            }else if(course.getCoverStandardPath().contains("http://imgs.craftsite-cdn.example/")){
                course.setCoverStandardPath(course.getCoverStandardPath().replace("http://imgs.craftsite-cdn.example/",""));
                params.put(PostKey.cover, course.getCoverStandardPath());
            }else {
                params.put(PostKey.cover, course.getCoverStandardPath());
            }
        }

        params.put(PostKey.difficulty, course.getDifficut());
        params.put(PostKey.coast_time, course.getCoastTime());
        params.put(PostKey.tip_content, course.getTips());

        // Sale flags are sent as "1" or "0" strings and, together with the two prices, packed into
        // one JSON field.
        CoursemakeBusiness business = new CoursemakeBusiness();
        business.setIs_sale_material(course.isMtSell() ? "1" : "0");
        business.setIs_sale_pro(course.isProductSell() ? "1" : "0");
        business.setPrice_material(course.getMtPrice());
        business.setPrice_pro(course.getProductPrice());
        params.put(PostKey.business, JSON.toJSONString(business));

        upCourseInfoRunnable(params, runningPackage);
    }

    /**
     * 封面上传完成后获取背景色
     *
     * @param url
     * @param params
     * @param runningPackage
     */
    private void getRGB(final String url, final RequestParams params, final RunningPackage runningPackage) {
        // Fetches the cover colour from url, turns the 0x in the RGB value into #, e.g. 0xFF8800
        // becomes #FF8800, and adds it as the colour field. The course info is posted in both
        // callbacks, so a failed colour lookup never stops the post, it only leaves the colour
        // out.
        AsyncHttpUtil.getHttpClient(context).get(context, url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                CourseCoverColor parseBean = JsonParseUtil.parseBean(s, CourseCoverColor.class);
                if (parseBean != null && !TextUtils.isEmpty(parseBean.RGB)) {
                    String coverColor = parseBean.RGB.replace("0x", "#");//获取教程背景图的颜色值
                    params.put(PostKey.cover_color, coverColor);
                }
                upCourseInfoRunnable(params, runningPackage);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                upCourseInfoRunnable(params, runningPackage);
            }
        });
    }

    /**
     * 封装封面图片上传过程（阿里云Oss上传）
     *
     * @param params
     * @param modifyFile
     * @param runningPackage
     * @param ringTime
     */
    private void upCoverImgeRunnable(final RequestParams params, final File modifyFile,
                                     final RunningPackage runningPackage, final int ringTime) {
        // Uploads the single cover file synchronously, with the current time as the timestamp
        // argument. A null or empty result retries by calling itself until retransCoverInfo is
        // false, then shows the failed state and ends the task. On success the course is saved
        // with the new cover URL and the run continues with the step images.
        final UserCourse course = runningPackage.getCourse();
        // Progress reads 1 of 2 when a cover sync had already started, else 0 of 2; runningState
        // turns 1 of 2 into 50.0%.
        int coverDoneNumber = course.isCoverSynchroning() ? 1 : 0;
        runningState(course.getCourseId(), UPLOADING_COVER, coverDoneNumber, 2, false);
        failMsg = "封面上传失败---";
        ArrayList<String> list = new ArrayList<>();
        list.add(modifyFile.getPath());
        ArrayList<String> successList = OssUploadUtil.syncUploadImages(context, course.getUserId(), course.getCourseId(), System.currentTimeMillis(),
                COVER_TYPE_GAUSSIANBLUR, list);
        if (successList == null || successList.isEmpty()) {
            if (runningPackage.retransCoverInfo()) {
                runningPackage.setCurrentCoverRing(runningPackage.getCurrentCoverRing() + 1);
                upCoverImgeRunnable(params, modifyFile, runningPackage, ringTime);
            } else {
                failMsg += "网络访问失败";
                runningState(course.getCourseId(), UPLOADING_COVER, 0, 2, true);
                handleSynchroResult(false, course, false, failMsg);
            }
            return;
        }
        // The old standard path moves into coverPath and the first uploaded URL becomes the
        // standard path.
        course.setCoverPath(course.getCoverStandardPath());
        course.setCoverStandardPath(successList.get(0));
        course.setCoverSynchroning(true);
        // Stores the new cover URLs and the synchroning flag before the step images are uploaded,
        // so a later failure in the run keeps them in the DB.
        courseDao.addCourse(course);
        runningState(course.getCourseId(), UPLOADING_COVER, 2, 2, false);
        uploadCourseInfo(runningPackage);
    }

    /**
     * 封装步骤图片上传过程(阿里云Oss上传）
     *
     * @param params
     * @param map
     * @param runningPackage
     */
    private void upStepsImgesRunnable(final RequestParams params, Map<Integer, String> map,
                                      final RunningPackage runningPackage, boolean repeatStepImgUpload) {
        // Uploads every image in map in one synchronous call, strips the host prefix from each
        // returned URL, writes the URLs onto the matching steps, saves them and goes on to the
        // course-info post. A null result fails the task at once with no retry; an empty list
        // matches nothing but still posts the info.
        final UserCourse course = runningPackage.getCourse();
        int totalSteps = course.getCourseStepNumber();
        // Progress is synced steps in the DB over the course's step count, e.g. 3 of 8 gives
        // 37.5%.
        int syncedSteps = courseDao.findCourseStepsNumber(course.getCourseId(), true);
        runningState(course.getCourseId(), UPLOADING_STEPS, syncedSteps, totalSteps, false);
        ArrayList<String> successList = OssUploadUtil.syncUploadCourseImages(context,course.getUserId(), course.getCourseId(), System.currentTimeMillis(),
                3, map);
        if (successList == null) {
            failMsg += "网络访问失败";
            runningState(course.getCourseId(), UPLOADING_STEPS, syncedSteps, totalSteps, true);
            handleSynchroResult(false, course, false, failMsg);
            return;
        }
        for (int i = 0; i < successList.size(); i++) {
            // Same host-prefix stripping as in uploadCourseBaseInfo, applied in place to each
            // returned URL.
            if(SharedPreferencesUtil.getIsImgsHttps(context)){
                if (successList.get(i).contains("https://imgs.craftsite-cdn.example/")) {
                    successList.set(i, successList.get(i).replace("https://imgs.craftsite-cdn.example/",""));
                }else if(successList.get(i).contains("http://imgs.craftsite-cdn.example/")){
                    successList.set(i, successList.get(i).replace("http://imgs.craftsite-cdn.example/",""));
                }
            }else{
                if (successList.get(i).contains("http://imgs.craftsite-cdn.example/")) {
                    successList.set(i, successList.get(i).replace("http://imgs.craftsite-cdn.example/",""));
                }else if(successList.get(i).contains("http://imgs.craftsite-cdn.example/")){
                    successList.set(i, successList.get(i).replace("http://imgs.craftsite-cdn.example/",""));
                }
            }
        }
        List<UserCourseStep> steps = runningPackage.getPartSteps();
        // Uploaded URLs are matched to the step indices of the map in ascending order, and each
        // URL is stored on the step whose index matches.
        List<Integer> keys = new ArrayList<>(map.keySet());
        // The loop stops at the shorter of the two lists, so with fewer URLs than keys the last
        // steps stay unsynced. E.g. keys [2,5,7] and two URLs: step 2 gets the first, step 5 the
        // second, step 7 is untouched.
        for (int i = 0; i < successList.size() && i < keys.size(); i++) {
            String aSuccessList = successList.get(i);
            for (UserCourseStep step : steps) {
                if (step != null && keys.get(i).equals(step.getStepIndex())) {
                    step.setStepSynchron(true);
                    step.setStepPicPath(aSuccessList);
                    step.setStepThumb(aSuccessList);
                    step.setStandardStepPicPath(aSuccessList);
                }
            }
        }
        // Saves the whole part, matched or not, so the synced flags and URLs set above are stored
        // before the counts are read again.
        courseDao.addCourseSteps(steps);
        final UserCourse runningCourse = runningPackage.getCourse();
        int number = course.getCourseStepNumber();
        // Recounted after the save so the final step progress includes the steps just marked
        // synced.
        int localSynchronStep = courseDao.findCourseStepsNumber(runningCourse.getCourseId(), true);
        runningState(course.getCourseId(), UPLOADING_STEPS, localSynchronStep, number, false);
        uploadCourseBaseInfo(runningPackage);
    }

    /**
     * Posts the form synchronously to COURSEMAKE_CREATE_SAVE_NEW. The outcome is settled in
     * onFinish, after onSuccess or onFailure has run: success needs a non-empty response that
     * parses with status 1. A failure calls this method again while retransInfo allows, each
     * attempt resetting failMsg; a success or the final failure goes to handleSynchroResult.
     */
    private void upCourseInfoRunnable(final RequestParams params, final RunningPackage runningPackage) {
        final UserCourse course = runningPackage.getCourse();
        runningState(course.getCourseId(), UPLOADING_COURSEINFO, 0, 1, false);
        failMsg = "教程基本信息上传失败---";
        AsyncHttpUtil.doSyncPost(context, SgkRequestAPI.COURSEMAKE_CREATE_SAVE_NEW, params, new TextHttpResponseHandler() {
            // Kept per handler instance, so every retry starts from false.
            private boolean success = false;

            @Override
            public void onStart() {
                coverBaseInfoImgStartTime = System.currentTimeMillis();
            }

            @Override
            public void onFinish() {
                LogUtil.e(TAG, "教程基本信息上传--time：" + (System.currentTimeMillis() - coverBaseInfoImgStartTime) + "毫秒");
                if (!success) {
                    if (runningPackage.retransInfo()) {
                        LogUtil.e(TAG, "教程基本信息上传失败错误信息--->" + failMsg);
                        LogUtil.e(TAG, "教程基本信息上传失败--->进行重传");
                        runningPackage.setCurrentInfoRing(runningPackage.getCurrentInfoRing() + 1);
                        upCourseInfoRunnable(params, runningPackage);
                        return;
                    } else {
                        LogUtil.e(TAG, "教程基本信息上传失败--->告知用户");
                        runningState(course.getCourseId(), UPLOADING_COURSEINFO, 0, 1, true);
                    }
                } else {
                    LogUtil.e(TAG, "教程基本信息上传成功--->上传完毕");
                    runningState(course.getCourseId(), UPLOADING_COURSEINFO, 1, 1, false);
                }
                handleSynchroResult(false, course, success, failMsg);
                super.onFinish();
            }

            @Override
            public void onFailure(int i, Header[] headers, String response, Throwable throwable) {
                // Appends the response, or a network-failure text when it is empty, and passes the
                // request params and response to GoToOtherActivity.go2UploadErrorLog.
                failMsg += TextUtils.isEmpty(response) ? "网络访问失败" : response;
                GoToOtherActivity.go2UploadErrorLog(context, params.toString(), SgkRequestAPI.COURSEMAKE_CREATE_SAVE, response, null);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                if (TextUtils.isEmpty(response)) {
                    failMsg += "服务器异常";
                    GoToOtherActivity.go2UploadErrorLog(context, params.toString(), SgkRequestAPI.COURSEMAKE_CREATE_SAVE, response, null);
                } else {
                    BaseSerializableBean parseBean = JsonParseUtil.getBean(response, BaseSerializableBean.class);
                    if (parseBean != null) {
                        if (1 == parseBean.getStatus()) {
                            success = true;
                            // On success failMsg is replaced by the success text, which
                            // handleSynchroResult shows as a toast for type 1 courses.
                            failMsg = "<" + course.getTitle() + ">发布成功!";
                        } else {
                            failMsg += parseBean.getInfo();
                            GoToOtherActivity.go2UploadErrorLog(context, params.toString(), SgkRequestAPI.COURSEMAKE_CREATE_SAVE, response, null);
                        }
                    } else {
                        failMsg += "服务器异常" + response;
                        GoToOtherActivity.go2UploadErrorLog(context, params.toString(), SgkRequestAPI.COURSEMAKE_CREATE_SAVE, response, null);
                    }
                }
            }
        });
    }

    /**
     * Sends the delete request synchronously; onFinish always reports a successful delete,
     * whatever the server answered, so handleSynchroResult removes the local record in every case.
     */
    private void deletCourse(final String courseId, final UserCourse course) {
        // The course id is appended to the delete URL as the id query parameter.
        String url = SgkRequestAPI.USERHOME_COURSE_DELETE + "&id=" + courseId;
        AsyncHttpUtil.doSyncGet(context, url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.e("adapter", " rsp   " + s);
            }

            @Override
            public void onFinish() {
                handleSynchroResult(true, course, true, null);
                super.onFinish();
            }
        });
    }

    /**
     * 发布或删除结果处理
     *
     * @param isDeleteTask
     * @param course
     * @param success
     * @param message
     */
    public void handleSynchroResult(boolean isDeleteTask, final UserCourse course, boolean success, String message) {
        // Ends every task. A delete removes the local course and marks it dirty if that fails; a
        // publish posts CoursePublishEvent, updates the course state and cancels the notification.
        // Both paths broadcast a refresh, remove the queue head and start the next task, so this
        // must run exactly once per task or the queue would skip or stall.
        if (isDeleteTask) {
            LogUtil.e(TAG, "删除任务------------");
            if (course != null) {
                boolean deleteResult = courseDao.deleteCourse(course.getCourseId());
                LogUtil.e(TAG, "删除任务-----------deleteResult-" + deleteResult);
                if (!deleteResult) {
                    courseDao.dirtyCourse(course.getCourseId());
                }
            }
        } else {
            LogUtil.e(TAG, "发布任务--success------------" + success);
            // Posted for every publish result, success or failure, carrying the success flag.
            EventBus.getDefault().post(new ActivityUserHomeNew.CoursePublishEvent(success));
            if (success) {
                if (course != null) {
                    boolean setResult = courseDao.updateCourseSynchronsRunningType(course.getCourseId(), 2);
                    // synchronsType 1 marks a course queued for publishing; on success it is
                    // toasted and its local record deleted, while a draft keeps its record and
                    // gets the current millis as its made time.
                    if (1 == course.getSynchronsType()) {
                        // 发布教程成功则删除草稿中的教程
                        ToastUtil.show(context, message);
                        boolean deleteResult = courseDao.deleteCourse(course.getCourseId());
                        LogUtil.e(TAG, "发布任务---成功---deleteResult------------" + deleteResult);
                        if (!deleteResult) {
                            courseDao.dirtyCourse(course.getCourseId());
                        }
                    } else {
                        //草稿进行发布，记录发布教程完成时间
                        courseDao.setDraftCourseMadeTime(course.getCourseId(), System.currentTimeMillis() + "");
                    }
                }
            } else {
                if (course != null) {
                    if (1 == course.getSynchronsType()) {
                        ToastUtil.show(context, message);
                    }
                    // Running type 0 clears the running state after a failure; the toast with the
                    // reason appears only for type 1 courses.
                    boolean resetResult = courseDao.updateCourseSynchronsRunningType(course.getCourseId(), 0);
                    LogUtil.e(TAG, "重置数据库中教程上传状态结果------------" + resetResult);
                    LogUtil.e(TAG, "发布任务---失败---resetResult------------" + message);
                }
            }
            NotificationManager mNotification = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            // Falls back to id 0 when course is null or its id is not an int, since parseInt and
            // the null access both land in the catch.
            int notificationId = 0;
            try {
                notificationId = Integer.parseInt(course.getCourseId());
            } catch (Exception e) {

            }
            mNotification.cancel(notificationId);
        }
        // Tells the user home screen to refresh its course info, with null fields and -1 as the
        // last argument.
        ManagerBroadCast.sendUserHomeCourseInfoRefresh(context, null, null, -1);
        // The only place the head leaves the queue; exeNextTask then runs the next task or stops
        // the service.
        tasks.removeFirst();
        exeNextTask();
    }

    /**
     * Type 1 needs title, category, brief, a non-zero step count, materials, tools, cover path,
     * difficulty and time; a type 1 course missing any of them is turned into a draft (type 0),
     * saved and toasted. Type 0 needs only title, category and brief. A null course or any other
     * type gives false.
     */
    private boolean checkCourseValidity(String release, UserCourse course, List<UserCourseStep> stepsList) {
        boolean isValidity = false;
        if (course != null) {
            if (1 == course.getSynchronsType()) { //数据库中保存的发布教程对应的type是1，草稿对应的type是0
                isValidity = !TextUtils.isEmpty(course.getTitle()) && !TextUtils.isEmpty(course.getCateId()) &&
                        !TextUtils.isEmpty(course.getBreif()) && course.getCourseStepNumber() != 0 &&
                        !TextUtils.isEmpty(course.getMaterialsJson()) && !TextUtils.isEmpty(course.getToolsJson()) &&
                        !TextUtils.isEmpty(course.getCoverPath()) &&
                        !TextUtils.isEmpty(course.getDifficut()) && !TextUtils.isEmpty(course.getCoastTime());
                if (!isValidity) {
                    course.setSynchronsType(0);
                    courseDao.addCourse(course);
                    ToastUtil.show(context, "教程信息不完整！");
                }
            } else if (0 == course.getSynchronsType()) {
                isValidity = !TextUtils.isEmpty(course.getTitle()) && !TextUtils.isEmpty(course.getCateId()) && !TextUtils.isEmpty(course.getBreif());
                if (!isValidity) {
                    ToastUtil.show(context, "教程草稿信息必须包含标题，简介，分类信息！");
                }
            }
        }
        return isValidity;
    }

    /**
     * 发布或者删除任务发送传播
     *
     * @param course
     * @param runningType
     * @param correspondingNumber
     * @param totalNumber
     * @param isFail
     */
    public String runningState(String course, int runningType, int correspondingNumber, int totalNumber, boolean isFail) {
        // Locks on the service, so texts from concurrent calls are built and broadcast one at a
        // time.
        synchronized(this) {
            // 任务类型”对应"、"共计"动态变化
            String state = isFail ? "上传失败" : "正在上传";
            // The percent is correspondingNumber times 100 / totalNumber, formatted with ##.0: 1
            // of 3 gives 33.3%, 0 gives 0%, a total of 0 or less keeps 0%, and 1 of 200 gives .5%
            // because the pattern needs no integer digit.
            String rate = "0%";
            try {
                if (totalNumber > 0) {
                    DecimalFormat df = new DecimalFormat("##.0");
                    double oneRate = 100 / (double) totalNumber;
                    rate = (correspondingNumber == 0 ? "0" : df.format(correspondingNumber * oneRate))  + "%";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Adds the stage label and percent; an unknown type adds neither, leaving only the
            // uploading or failed word.
            switch (runningType) {
                case UPLOADING_COVER:
                    state += "封面图" + rate;
                    break;
                case UPLOADING_STEPS:
                    state += "步骤图" + rate;
                    break;
                case UPLOADING_COURSEINFO:
                    state += "教程信息" + rate;
                    break;
                default:
                    break;
            }
            // The failed text gets a tap-to-retry suffix before it is broadcast with type 2 for
            // the course id.
            state = isFail ? state + " 请点击重试" : state;
            ManagerBroadCast.sendUserHomeCourseInfoRefresh(context, course, state, 2);
            return state;
        }
    }

    /**
     * Asks the DAO to reset courses still marked as syncing, since queued or running tasks end
     * with the service, and sets the HTTP timeout back to 0.
     */
    @Override
    public void onDestroy() {
        if (courseDao == null) {
            courseDao = CourseDao.getInstance(context);
        }
        courseDao.resetLocalSyningCourse();
        AsyncHttpUtil.setTimeOut(context, 0);
        super.onDestroy();
    }
}
