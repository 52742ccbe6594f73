/*
 * Shows a three-level course category tree in an ExpandableListView and reports the user's pick
 * with a broadcast. Categories come from the "key_cate_list" JSON in the "cate" SharedPreferences
 * when it is present. Otherwise they are fetched from the network, and the bundled cate_list.json
 * asset is used when the request fails or returns a status other than 1. dataList is the one list
 * the adapter is built on, and every loader refills it in place. A leaf pick at the second level,
 * or any pick at the third level (reported through the adapter callback), ends in onSelectDone,
 * which broadcasts the ids and closes the screen.
 */
package com.selbemex.crafter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.adapters.AdapterCourseCate;
import com.selbemex.crafter.bean.receive.BeanCourseClassify;
import com.selbemex.crafter.bean.receive.BeanCourseClassifyParent;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.XUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ActivityCourseOldCate extends BaseActivity implements AdapterCourseCate.onChildSelectListener {


    View top = null;
    ExpandableListView listView = null;
    /**
     * Position of the group that is currently expanded, or -1 before any group has been expanded;
     * it is used to keep only one group open at a time.
     */
    int cacheGroupid = -1;
    /**
     * This same list instance is handed to the adapter, so loaders refill it with clear/addAll
     * rather than assigning a new list.
     */
    List<BeanCourseClassify> dataList = new ArrayList<BeanCourseClassify>();

    AdapterCourseCate adapterDemo;
    String notice_url;
    Dialog dialog;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_course_old_cate;
    }

    @Override
    protected void onInitView() {
        top = findViewById(R.id.tv_cancle);
        initListView();
    }

    private void initListView() {
        listView = (ExpandableListView) findViewById(R.id.list_cate);
        adapterDemo = new AdapterCourseCate(this, dataList, listView);
        adapterDemo.setListener(this);
        listView.setAdapter(adapterDemo);
        // Passing null removes the default expand/collapse arrow drawn beside each group.
        listView.setGroupIndicator(null);
        listView.setLongClickable(true);
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Example: expanding group 0 stores 0; expanding group 2 then collapses 0 and
                // stores 2. Collapsing a group by hand does not reset the value, so a later
                // collapseGroup may target a group that is already closed.
                if (cacheGroupid == -1) {
                    cacheGroupid = groupPosition;
                } else {
                    if (cacheGroupid != groupPosition) {
                        listView.collapseGroup(cacheGroupid);
                        cacheGroupid = groupPosition;
                    }
                }

            }
        });

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {

                BeanCourseClassify classify = dataList.get(groupPosition).getChild().get(childPosition);
                // A second-level item that has its own children toggles its expanded flag instead
                // of selecting. Opening one closes its siblings, so at most one is open per group.
                // Closing one leaves the others untouched.
                if (classify.isParent()) {
                    if (classify.isExpanded()) {
                        classify.setExpanded(false);
                    } else {
                        classify.setExpanded(true);
                        onResetChildStates(dataList.get(groupPosition), childPosition);
                    }
                    adapterDemo.notifyDataSetChanged();
                } else {
                    // A second-level item with no children is the final choice, and its own id
                    // becomes the child id.
                    LogUtil.e(TAG, classify.getName());
                    String group_id = dataList.get(groupPosition).getId();
                    String child_id = classify.getId();
                    onSelectDone(group_id, child_id);
                    listView.collapseGroup(groupPosition);
                }
                // Returning true marks the click as consumed.
                return true;
            }
        });

    }

    /***
     * 重置其它扩展列表状态
     */
    private void onResetChildStates(BeanCourseClassify curClassify, int curPosition) {
        // Clears the expanded flag on every child of the group except the one at curPosition.
        int len = curClassify.getChild().size();
        for (int i = 0; i < len; i++) {
            BeanCourseClassify classify = curClassify.getChild().get(i);
            if (i == curPosition) {
                continue;
            }
            classify.setExpanded(false);
        }
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onSetListener() {

    }

    @Override
    public void onBackPressed() {
        // Back closes the screen without sending the selection broadcast.
        finish();
    }

    @Override
    protected void onInitData() {
        onInitDataList();
    }

    @Override
    protected void onAdapterLayout() {
    }

    /***
     * 解析分类数据。如果本地存在数据，直接加载数据；如果缓存不存在，则从网络获取。
     */
    private void onInitDataList() {
        // Loads only while the list is empty, so a repeated onInitData does not reload categories
        // that are already shown.
        if (dataList == null || dataList.size() < 1) {
            SharedPreferences spf = SharedPreferencesUtil.getSharedPreferences(mContext,
                    "cate");
            String cateJson = spf.getString("key_cate_list", "");
            // An empty stored string means there is no cache, so the network path is taken.
            if (!TextUtils.isEmpty(cateJson)) {
                BeanCourseClassifyParent beanPea = JsonParseUtil.parseBean(cateJson,
                        BeanCourseClassifyParent.class);
                // If the cached JSON cannot be parsed, the list stays empty and neither the
                // network nor the asset is tried.
                if (beanPea == null) {
                    return;
                }
                if (beanPea.getStatus() == 1) {
                    if (beanPea.getData() != null) {
                        dataList.clear();
                        dataList.addAll(beanPea.getData());
                    }
                }
            } else {
                loadCateFromNet();
            }
        }
    }

    /**
     * Reads the whole asset into memory in 1024-byte chunks, decodes it as UTF-8 and applies the
     * same parse and status-1 rules as the other loaders, then refreshes the adapter. On an
     * IOException the trace is printed and the list is left unchanged. Both streams are closed in
     * finally.
     */
    void loadCateFromFile() {
        AssetManager am = getAssets();
        InputStream is = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        if (am != null) {
            try {
                is = am.open("cate_list.json");
                byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, len);
                }
                String str = new String(byteArrayOutputStream.toByteArray(), "utf-8");
                BeanCourseClassifyParent beanPea = JsonParseUtil.parseBean(str, BeanCourseClassifyParent.class);
                if (beanPea == null) {
                    return;
                }
                if (beanPea.getStatus() == 1) {
                    if (beanPea.getData() != null) {
                        dataList.clear();
                        dataList.addAll(beanPea.getData());
                        adapterDemo.notifyDataSetChanged();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null)
                        is.close();
                    if (byteArrayOutputStream != null)
                        byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /***
     * 从网络获取分类数据
     */
    void loadCateFromNet() {
        // On success, unparseable text returns with the list unchanged, a status other than 1
        // falls back to the asset file, and status 1 replaces the list when data is present. Any
        // failure callback also falls back to the asset file.
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.COURSE_LIST_BY_CATE, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                BeanCourseClassifyParent beanPea = JsonParseUtil.parseBean(s, BeanCourseClassifyParent.class);
                if (beanPea == null) {
                    return;
                }
                if (beanPea.getStatus() != 1) {
                    loadCateFromFile();
                } else {
                    if (beanPea.getData() != null) {
                        dataList.clear();
                        dataList.addAll(beanPea.getData());
                        adapterDemo.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                loadCateFromFile();
            }
        });
    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shake listener is registered here and unregistered in onPause, so it is active only
        // while this screen is in the foreground.
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSelectChild(int groupPosition, int childPosition, int grandChildPosition) {
        // Called by the adapter when a third-level item is picked. Here the grandchild's id is
        // sent as the child id, so cate_child_id can hold a second-level or a third-level id.
        LogUtil.e(TAG, dataList.get(groupPosition).getChild().get(childPosition).getChild().get(grandChildPosition).getName());
        String groupId = dataList.get(groupPosition).getId();
        String childId = dataList.get(groupPosition).getChild().get(childPosition).getChild().get(grandChildPosition).getId();
        onSelectDone(groupId, childId);
        // Closes the second-level item's expansion before the group is collapsed.
        dataList.get(groupPosition).getChild().get(childPosition).setExpanded(false);
        listView.collapseGroup(groupPosition);
    }

    /***
     * 选择分类之后的响应
     *
     * @param group_id 一级分类ID
     * @param child_id 子分类ID
     */
    private void onSelectDone(String group_id, String child_id) {
        // Receivers tell the two ids apart by the extras "cate_group_id" and "cate_child_id".
        // Because finish follows, each opening of this screen yields at most one selection.
        Intent intent = new Intent("com.selbemex.crafter.refresh_course_list_by_cate_id");
        intent.putExtra("cate_group_id", group_id);
        intent.putExtra("cate_child_id", child_id);
        mContext.sendBroadcast(intent);
        finish();
    }
}
