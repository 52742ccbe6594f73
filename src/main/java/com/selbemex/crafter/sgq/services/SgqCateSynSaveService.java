/*
 * Saves circle category choices to the local database from a background worker. Each intent
 * carries an int extra, cate_save_type. Type 1 stores the full category list from all_cates and
 * records that the first category selection has been saved. Type 2 stores the categories the user
 * followed and unfollowed, taken from select_cates and unselect_cates. Any other value, including
 * the default 0 when the extra is missing, does nothing. The database helper is created once in
 * onCreate and reused by every queued intent.
 */
package com.selbemex.crafter.sgq.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.selbemex.crafter.sgq.bean.SgqCateInfo;
import com.selbemex.crafter.sgq.db.SqgDBOperations;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.ArrayList;

/**
 * {@link IntentService} 手工圈选项数据保存，同步到数据库
 * <p/>
 */
public class SgqCateSynSaveService extends IntentService {
    public final static int CATE_TYPE_ALL_CATE = 1;//操作所有圈子选项
    public final static int CATE_TYPE_USER_CATE = 2;//操作用户选中的圈子选项

    private final static String TAG = "SgqSynUploadService";

    private Context mContext;
    private SqgDBOperations sgqDb;
    /**
     * These lists are reassigned from each intent's extras, so they hold only the latest request's
     * data.
     */
    private ArrayList<SgqCateInfo> allCateList = new ArrayList<>();//所有圈子选项列表
    private ArrayList<SgqCateInfo> selectedList = new ArrayList<>(); //用户关注的圈子选项列表
    private ArrayList<SgqCateInfo> unselectList = new ArrayList<>();//用户取消关注的圈子列表

    private int cate_save_type; //保存类型：1、所有圈子选项列表；2、用户关注和取消关注的圈子选项列表



    public SgqCateSynSaveService() {
        super("SgqSynUploadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // The helper is built here so every queued intent can use it, since onCreate runs before
        // any onHandleIntent call.
        sgqDb = new SqgDBOperations(mContext);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtil.i(TAG, "onHandleIntent");
        cate_save_type = intent.getIntExtra("cate_save_type", 0);
        if (cate_save_type == CATE_TYPE_ALL_CATE) {
            //所有圈选项
            allCateList = intent.getParcelableArrayListExtra("all_cates");
            sgqDb.addCates(allCateList);
            SgkUserInfoUtil.saveFirstCateSelectStatus(mContext, true);
        } else if (cate_save_type == CATE_TYPE_USER_CATE) {
            //用户所选圈子
            selectedList = intent.getParcelableArrayListExtra("select_cates");
            unselectList = intent.getParcelableArrayListExtra("unselect_cates");
            // Followed categories are saved and then used to update the full category list. Both
            // steps are skipped when select_cates is absent, while unselect_cates below is saved
            // either way.
            if (selectedList != null) {
                //关注的
                sgqDb.addSelectedCates(selectedList);
                //更新所有圈子列表
                sgqDb.updateCates(selectedList);
            }
            //取消关注的
            sgqDb.addUnselectCates(unselectList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy");
    }


}
