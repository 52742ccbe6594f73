/*
 * Fetches the course-making resource bundle with an async GET and tells the listener when loading
 * starts and finishes. On success the JSON is parsed into BeanCourseMake. A status-1 response with
 * data has its raw text saved to SharedPreferences. When saveLocal is set, its category tree is
 * also flattened into category, material and tool lists for CourseDao. onFinish always reports
 * whatever was parsed, which may be a bean with an error status, or null.
 */
package com.selbemex.crafter.method;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.make.bean.BeanCourseMake;
import com.selbemex.crafter.make.dao.CourseDao;
import com.selbemex.crafter.make.dao.domain.CourseCate;
import com.selbemex.crafter.make.dao.domain.CourseMaterial;
import com.selbemex.crafter.make.dao.domain.CourseTool;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 教程制作资源（视频分类、教程分类及各分类的材料、工具）的下载：
 * 成功后整包存入 SharedPreferences（视频课分类筛选读取），需要时写入本地教程库（选择分类、材料、工具读取）
 */
public class ResourseLoadHelper {
    private static final String TAG = "ResourseLoadHelper";

    public interface onResourseLoadListener {
        void onResourseLoadStart();

        /**
         * @param make 解析后的资源，请求失败或无法解析时为 null
         */
        void onResourseLoadFinish(BeanCourseMake make);
    }

    public static void onCourseResourseLoad(Context context, String url, boolean saveLocal, onResourseLoadListener listener) {
        // Shortcut that shows error toasts.
        onCourseResourseLoad(context, url, saveLocal, true, listener);
    }

    /**
     * @param saveLocal 是否写入本地教程库
     * @param showError 失败时是否提示（后台服务里不提示）
     */
    public static void onCourseResourseLoad(final Context context, String url, final boolean saveLocal,
                                            final boolean showError, final onResourseLoadListener listener) {
        AsyncHttpUtil.doGet(context, url, new TextHttpResponseHandler() {
            // Set in onSuccess and read in onFinish, which the handler calls after either success
            // or failure.
            private BeanCourseMake result;

            @Override
            public void onStart() {
                if (listener != null) listener.onResourseLoadStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BeanCourseMake make = JsonParseUtil.getBean(responseString, BeanCourseMake.class);
                // Text that cannot be parsed leaves result null and shows no toast.
                if (make == null) return;
                // Assigned before the status check, so the listener also receives beans with an
                // error status or no data.
                result = make;
                if (1 != make.getStatus() || make.getData() == null) {
                    // Shown only when showError is on and the server sent a message.
                    if (showError && !TextUtils.isEmpty(make.getInfo())) ToastUtil.show(context, make.getInfo());
                    return;
                }
                // The raw response text is stored, not a re-serialised bean.
                SharedPreferencesUtil.saveCourseCate(context, responseString);
                if (saveLocal) {
                    // Only old_filter goes into the local store.
                    saveToLocal(context, make.getData().getOld_filter());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "教程资源下载失败");
                if (showError) ToastUtil.show(context, "加载失败,请检查网络后刷新");
            }

            @Override
            public void onFinish() {
                if (listener != null) listener.onResourseLoadFinish(result);
            }
        });
    }

    /** 分类（含二级）与各分类的材料、工具平铺后写库 */
    private static void saveToLocal(Context context, List<CourseCate> cates) {
        if (cates == null) return;
        List<CourseCate> all = new ArrayList<>();
        List<CourseMaterial> mts = new ArrayList<>();
        List<CourseTool> tools = new ArrayList<>();
        for (CourseCate cate : cates) {
            collect(cate, all, mts, tools);
            if (cate.getSon() != null) {
                for (CourseCate son : cate.getSon()) {
                    // A child with no parent id takes its parent's cate_id, and every child is
                    // marked level 2; top-level categories keep their own level.
                    if (TextUtils.isEmpty(son.getParent_id())) son.setParent_id(cate.getCate_id());
                    son.setCate_leve(2);
                    collect(son, all, mts, tools);
                }
            }
        }
        // Only one level of children is walked, so deeper sons are not flattened.
        CourseDao.getInstance(context).updateCourseResourse(all, mts, tools);
    }

    private static void collect(CourseCate cate, List<CourseCate> all, List<CourseMaterial> mts, List<CourseTool> tools) {
        // Materials and tools are appended in category order, with no de-duplication.
        all.add(cate);
        if (cate.getMaterial() != null) mts.addAll(cate.getMaterial());
        if (cate.getTools() != null) tools.addAll(cate.getTools());
    }
}
