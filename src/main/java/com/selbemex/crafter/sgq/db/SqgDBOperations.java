/*
 * Data-access layer over SgqDBOpenHelper's database for two kinds of data: a publish draft and
 * cached category lists, both scoped to the user id from SgkUserInfoUtil. Each public method opens
 * the writable database itself before working, and most close the helper when done, so the shared
 * db field is only meaningful between those steps. Writes first clear the current user's rows
 * through deleteTable, which makes each table a replace-all cache. Category reads check the first
 * returned row with isCateExpire and give back an empty list when that row is more than a day old.
 */
package com.selbemex.crafter.sgq.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.selbemex.crafter.sgq.bean.SgqCateInfo;
import com.selbemex.crafter.sgq.bean.SgqPublishInfo;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.ArrayList;

/**
 * 晒单数据库dao
 */
public class SqgDBOperations {
    private static final String TAG = "SqgDBOperations";
    private Context context;
    private SgqDBOpenHelper dbHelper;
    /**
     * Set by open(); after close() the field still references the closed database, so use it only
     * between open and close.
     */
    private SQLiteDatabase db;
    /**
     * 24*60*60*1000 = 86,400,000 ms, one day; this fits in int, so the int arithmetic does not
     * overflow.
     */
    private static final long CATE_EFFECTIVE_TIME = 24*60*60*1000;

    public SqgDBOperations(Context context){
        this.context = context;
        // Only the helper is built here; the database file is not opened until open() runs.
        dbHelper = new SgqDBOpenHelper(context);
    }

    /**
     * 获得数据库操作类
     */
    public void open(){
        try {
            // If this throws, the exception is printed and db keeps its earlier value, which is
            // null before any successful open. Of the methods here, only queryAllFailedSgq,
            // queryCates and querySelectedCates check db for null.
            db = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭当前操作类的数据库
     */
    public void close(){
        if(dbHelper != null) {
            // Closing the helper also closes the database it handed out.
            dbHelper.close();
        }
    }

    /**  以下是关于发布失败稿件的数据库操作方法 **/

    /**
     * 获取发布失败的所有晒单稿件
     * @return
     */
    public ArrayList<SgqPublishInfo> queryAllFailedSgq(){
        this.open();
        // Returns only the current user's drafts.
        String sql = "select * from " + SgqDBOpenHelper.TABLE_SGQ_PUBLISH + " where " + SgqDBOpenHelper.SGQ_USER_ID +"=" + SgkUserInfoUtil.getUserId(context);
        ArrayList<SgqPublishInfo> dataList = new ArrayList<SgqPublishInfo>();
        if(db != null)  {
            Cursor cursor = db.rawQuery(sql, null);
            if(cursor != null ) {
                while (cursor.moveToNext()) {
                    SgqPublishInfo sgqPublishInfo = new SgqPublishInfo();
                    // Rebuilds the id array from the "&"-joined text, for example "3&7" becomes
                    // ["3","7"].
                    sgqPublishInfo.setSgq_cate_id(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_ID)).split("&"));
                    sgqPublishInfo.setSgq_content_type(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CONTENT_TYPE)));
                    sgqPublishInfo.setSgq_publish_id(cursor.getInt(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_PUBLISH_ID)));
                    sgqPublishInfo.setSgq_publish_status(cursor.getInt(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_PUBLISH_STATUS)));
                    sgqPublishInfo.setSgq_subject(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_SUBJECT)));
                    // The sale price column feeds is_circle_price and is null when addSgq skipped
                    // it.
                    sgqPublishInfo.setIs_circle_price(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_SALE_PRICE)));
                    sgqPublishInfo.setSgq_user_id(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_USER_ID)));
                    // The stored count bounds the loop, so only slots 0 to count-1 are read. Each
                    // slot column is named by its index.
                    int picCount = cursor.getInt(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_PIC_COUNT));
                    ArrayList<String> picList = new ArrayList<String>();
                    for(int i =0; i < picCount;i++){
                        picList.add(cursor.getString(cursor.getColumnIndex("sgq_pic_" + i)));
                    }
                    sgqPublishInfo.setSgq_pics(picList);
                    dataList.add(sgqPublishInfo);
                }
            }
            // Cursor and helper are closed only inside the db null check.
            cursor.close();
            this.close();
        }
        return dataList;
    }

    /**
     * 添加一条要发布的晒单数据
     * @param sgqPublishInfo
     * @return
     */
    public int addSgq(SgqPublishInfo sgqPublishInfo){
        // 同一时间只保存一条稿件
        deleteTable(SgqDBOpenHelper.TABLE_SGQ_PUBLISH);
        // deleteTable opens and closes the database itself, so open() must come after it. Its
        // sequence reset lets the new id restart at 1 once the table is empty.
        this.open();
        ContentValues cv = new ContentValues();
        // The add time is stored as milliseconds since the epoch.
        cv.put(SgqDBOpenHelper.SGQ_ADD_TIME, System.currentTimeMillis());
        String cate_id  ="";
        // Joins the ids with "&", for example ["3","7"] gives "3&7". An empty array gives "",
        // which reads back as [""].
        for(int i = 0;i < sgqPublishInfo.getSgq_cate_id().length; i++){
            if(i == 0){
                cate_id = cate_id + sgqPublishInfo.getSgq_cate_id()[i];
            } else{
                cate_id = cate_id + "&" + sgqPublishInfo.getSgq_cate_id()[i];
            }
        }

        cv.put(SgqDBOpenHelper.SGQ_CATE_ID, cate_id);
        cv.put(SgqDBOpenHelper.SGQ_CONTENT_TYPE, sgqPublishInfo.getSgq_content_type());
        cv.put(SgqDBOpenHelper.SGQ_PUBLISH_STATUS, sgqPublishInfo.getSgq_publish_status());
        cv.put(SgqDBOpenHelper.SGQ_SUBJECT, sgqPublishInfo.getSgq_subject());
        cv.put(SgqDBOpenHelper.SGQ_USER_ID, sgqPublishInfo.getSgq_user_id());
        // The price is written only when non-empty, so the column stays null otherwise.
        if(!TextUtils.isEmpty(sgqPublishInfo.getIs_circle_price())){
            cv.put(SgqDBOpenHelper.SGQ_SALE_PRICE, sgqPublishInfo.getIs_circle_price());
        }
        // With a null picture list, neither the count nor any slot is written.
        if(sgqPublishInfo.getSgq_pics() != null) {
            cv.put(SgqDBOpenHelper.SGQ_PIC_COUNT, sgqPublishInfo.getSgq_pics().size());
            for(int i = 0;i < sgqPublishInfo.getSgq_pics().size();i++){
                // Index i picks column sgq_pic_i. A list longer than nine names a column the table
                // lacks, and then insert returns -1.
                cv.put("sgq_pic_"+i, sgqPublishInfo.getSgq_pics().get(i));
            }
        }
        // Returns the new row id, which is the autoincrement publish id, or -1 if the insert
        // failed.
        long result = db.insert(SgqDBOpenHelper.TABLE_SGQ_PUBLISH, null, cv);
        this.close();
        // Callers get the publish id to pass to updateSgqPublishStatus, querySgqPublishStatus and
        // deleteSgqPublish.
        if(result >= 0l){
            return (int)result;
        } else {
            return -1;
        }
    }

    /**
     * 更新晒单发布状态
     * @param sgqPublishId 晒单操作ID
     * @param sgqStatus 更新晒单状态
     */
    public void updateSgqPublishStatus(int sgqPublishId, int sgqStatus){
        this.open();
        ContentValues cv = new ContentValues();
        cv.put(SgqDBOpenHelper.SGQ_PUBLISH_STATUS, sgqStatus);
        String[] param = new String[] {sgqPublishId+""};
        // Matches on publish id alone, with no user filter.
        db.update(SgqDBOpenHelper.TABLE_SGQ_PUBLISH, cv, SgqDBOpenHelper.SGQ_PUBLISH_ID + "=?", param);
        this.close();
    }

    /**
     * 查询晒单发布状态
     * @param sgqPublishId
     * @return
     */
    public int querySgqPublishStatus(int sgqPublishId){
        this.open();
        // Matches on both the current user and the publish id.
        String sql = "select * from " + SgqDBOpenHelper.TABLE_SGQ_PUBLISH + " where " + SgqDBOpenHelper.SGQ_USER_ID +"=" + SgkUserInfoUtil.getUserId(context) + " and " + SgqDBOpenHelper.SGQ_PUBLISH_ID + "=" + sgqPublishId;
        Cursor cursor = db.rawQuery(sql, null);
        // Stays -1 when no matching row exists.
        int status = -1;
        if(cursor != null && cursor.moveToFirst()){
            status = cursor.getInt(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_PUBLISH_STATUS));
            cursor.close();
        } else {
            cursor.close();
        }
        return status;

    }

    /**
     * 删除失败数据metadata
     * @param sgqId 要删除的晒单ID
     * @return
     */
    public boolean deleteSgqPublish(int sgqId){
        this.open();
        String[] param = new String[] {sgqId+""};
        // delete returns how many rows it removed.
        int result = db.delete(SgqDBOpenHelper.TABLE_SGQ_PUBLISH, SgqDBOpenHelper.SGQ_PUBLISH_ID + "=?", param);
        LogUtil.i(TAG, "deleteSgqPublish>>id>>" + result);

        this.close();
        // Any count, including 0 when the id is absent, yields true; only a negative count gives
        // false.
        if(result >= 0){
            return true;
        } else {
            return false;
        }
    }

    /**  以下是关于晒单分类的数据库操作方法 **/
    /**
     * 添加晒单分类到分类表
     * @param cates
     */
    public void addCates(ArrayList<SgqCateInfo> cates){
        // Null or empty input leaves the stored categories untouched.
        if(cates != null && cates.size() > 0){
            // Clears the user's categories before inserting so the table mirrors the given list.
            deleteTable(SgqDBOpenHelper.TABLE_SGQ_CATE);
            this.open();
            for(SgqCateInfo sgqCateInfo : cates) {
                ContentValues cv = new ContentValues();
                cv.put(SgqDBOpenHelper.SGQ_USER_ID, SgkUserInfoUtil.getUserId(context));
                cv.put(SgqDBOpenHelper.SGQ_CATE_ID, sgqCateInfo.getCate_id());
                cv.put(SgqDBOpenHelper.SGQ_CATE_NAME, sgqCateInfo.getCate_name());
                cv.put(SgqDBOpenHelper.SGQ_CATE_PIC, sgqCateInfo.getCate_pic());
                cv.put(SgqDBOpenHelper.SGQ_CATE_IS_SELECT, sgqCateInfo.getIs_select());
                // Each row is stamped as it is inserted, and the read methods test the first row's
                // stamp for freshness.
                cv.put(SgqDBOpenHelper.SGQ_CATE_UPDATE_TIME, System.currentTimeMillis());
                db.insert(SgqDBOpenHelper.TABLE_SGQ_CATE, null, cv);
            }
            this.close();
        }
    }

    /**
     * 更新晒单分类信息表
     * @param selectCates 更新的分类的信息
     */
    public void updateCates(ArrayList<SgqCateInfo> selectCates){
        if(selectCates != null && selectCates.size() > 0 ) {
            this.open();
            //更新前先把表中的is_selete字段全部设成0
            ContentValues cvUpdate = new ContentValues();
            // Stored as text "0" and "1", matching the column's text type.
            cvUpdate.put(SgqDBOpenHelper.SGQ_CATE_IS_SELECT, "0");
            String[] where = new String[]{SgkUserInfoUtil.getUserId(context)};
            // Resets every row for the user first, so any category missing from selectCates ends
            // up "0". For example, with rows 1, 2 and 3 and a list of [2], the result is 1:"0",
            // 2:"1", 3:"0".
            db.update(SgqDBOpenHelper.TABLE_SGQ_CATE, cvUpdate, SgqDBOpenHelper.SGQ_USER_ID + "=?", where);
            for (int i = 0;i < selectCates.size();i++) {
                ContentValues cv = new ContentValues();
                cv.put(SgqDBOpenHelper.SGQ_CATE_IS_SELECT, "1");
                String[] params = new String[]{selectCates.get(i).getCate_id(), SgkUserInfoUtil.getUserId(context)};
                // Ids that are not in the table match no row and change nothing.
                db.update(SgqDBOpenHelper.TABLE_SGQ_CATE, cv, SgqDBOpenHelper.SGQ_CATE_ID + "=? and " + SgqDBOpenHelper.SGQ_USER_ID + "=?" , params);
            }
            this.close();
        }

    }

    /**
     * 获取晒单分类列表
     * @return
     */
    public ArrayList<SgqCateInfo> queryCates(){
        this.open();
        // Ascending order puts the oldest stamp first, so that row decides freshness.
        String sql = "select * from " + SgqDBOpenHelper.TABLE_SGQ_CATE + " where " + SgqDBOpenHelper.SGQ_USER_ID +"=" + SgkUserInfoUtil.getUserId(context) + " ORDER BY " + SgqDBOpenHelper.SGQ_CATE_UPDATE_TIME + " ASC";
        ArrayList<SgqCateInfo> cates = new ArrayList<SgqCateInfo>();
        if(db != null) {
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null ) {
                if(cursor.moveToFirst()){
                    long updateTime = cursor.getLong(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_UPDATE_TIME));
                    // True means still fresh. A row stamped 25 hours ago gives 90,000,000 >
                    // 86,400,000, which is false, and the method returns an empty list.
                    boolean fisExpire = isCateExpire(updateTime);

                    if(!fisExpire){//过期了
                        cursor.close();
                        this.close();
                        return cates;

                    } else {
                        SgqCateInfo sgqCateInfo = new SgqCateInfo();
                        sgqCateInfo.setCate_id(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_ID)));
                        sgqCateInfo.setCate_name(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_NAME)));
                        sgqCateInfo.setCate_pic(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_PIC)));
                        sgqCateInfo.setIs_select(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_IS_SELECT)));
                        cates.add(sgqCateInfo);
                    }
                }
                // The cursor already sits on the first row, so moveToNext starts from the second
                // and the first is not added twice. On an empty result both moves fail and the
                // list stays empty.
                while (cursor.moveToNext()) {
                    SgqCateInfo sgqCateInfo = new SgqCateInfo();
                    sgqCateInfo.setCate_id(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_ID)));
                    sgqCateInfo.setCate_name(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_NAME)));
                    sgqCateInfo.setCate_pic(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_PIC)));
                    sgqCateInfo.setIs_select(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_IS_SELECT)));
                    cates.add(sgqCateInfo);
                }

            }
            cursor.close();
            this.close();
        }
        return cates;
    }

    /**
     * 获取晒单可用的分类。verified为"1"时排除分类2，否则排除分类1和2
     * @param verified
     * @return
     */
    public ArrayList<SgqCateInfo> queryCatesPublishable(String verified){
        this.open();
        String[] colums = new String[]{SgqDBOpenHelper.SGQ_CATE_ID, SgqDBOpenHelper.SGQ_CATE_NAME, SgqDBOpenHelper.SGQ_CATE_PIC, SgqDBOpenHelper.SGQ_CATE_IS_SELECT, SgqDBOpenHelper.SGQ_CATE_UPDATE_TIME};
        Cursor cursor;
        // A verified value of "1" excludes only category "2". Any other value, including null,
        // excludes both "1" and "2".
        if("1".equals(verified)) {
            String where = SgqDBOpenHelper.SGQ_CATE_ID + "!= ? and " + SgqDBOpenHelper.SGQ_USER_ID +"=" + SgkUserInfoUtil.getUserId(context);
            String[] params = new String[]{"2"};
            // This query has no ordering, so the freshness check uses whichever row the query
            // returns first.
            cursor = db.query(SgqDBOpenHelper.TABLE_SGQ_CATE, colums, where,params, null, null, null, null);
        } else {
            String where = SgqDBOpenHelper.SGQ_CATE_ID + "!= ? and " + SgqDBOpenHelper.SGQ_CATE_ID + "!=? and " + SgqDBOpenHelper.SGQ_USER_ID +"=" + SgkUserInfoUtil.getUserId(context);
            String[] params = new String[]{"1","2"};
            cursor = db.query(SgqDBOpenHelper.TABLE_SGQ_CATE, colums, where, params, null, null, null, null);
        }
        ArrayList<SgqCateInfo> cates = new ArrayList<SgqCateInfo>();
        if(cursor != null ){
            if(cursor.moveToFirst()){
                long updateTime = cursor.getLong(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_UPDATE_TIME));
                boolean isExpire = isCateExpire(updateTime);
                // A stale first row returns an empty list even when other rows are fresh.
                if(!isExpire){
                    cursor.close();
                    this.close();
                    return cates;

                } else {
                    SgqCateInfo sgqCateInfo = new SgqCateInfo();
                    sgqCateInfo.setCate_id(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_ID)));
                    sgqCateInfo.setCate_name(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_NAME)));
                    sgqCateInfo.setCate_pic(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_PIC)));
                    sgqCateInfo.setIs_select(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_IS_SELECT)));
                    cates.add(sgqCateInfo);
                }
            }
            while(cursor.moveToNext()){
                SgqCateInfo sgqCateInfo = new SgqCateInfo();
                sgqCateInfo.setCate_id(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_ID)));
                sgqCateInfo.setCate_name(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_NAME)));
                sgqCateInfo.setCate_pic(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_PIC)));
                sgqCateInfo.setIs_select(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_IS_SELECT)));
                cates.add(sgqCateInfo);
            }
        }
        cursor.close();
        this.close();
        return cates;
    }
    /**
     * Replaces the user's selected categories with the given list; empty or null input leaves the
     * table untouched. This table has no is_selete column, so that field is not stored.
     */
    public void addSelectedCates(ArrayList<SgqCateInfo> cates){
        if(cates != null && cates.size() > 0){
            deleteTable(SgqDBOpenHelper.TABLE_SGQ_CATE_SELECTED);
            this.open();
            for(SgqCateInfo sgqCateInfo : cates) {
                ContentValues cv = new ContentValues();
                cv.put(SgqDBOpenHelper.SGQ_CATE_UPDATE_TIME, System.currentTimeMillis());
                cv.put(SgqDBOpenHelper.SGQ_CATE_NAME, sgqCateInfo.getCate_name());
                cv.put(SgqDBOpenHelper.SGQ_CATE_ID, sgqCateInfo.getCate_id());
                cv.put(SgqDBOpenHelper.SGQ_CATE_PIC, sgqCateInfo.getCate_pic());
                cv.put(SgqDBOpenHelper.SGQ_USER_ID, SgkUserInfoUtil.getUserId(context));
                db.insert(SgqDBOpenHelper.TABLE_SGQ_CATE_SELECTED, null, cv);
            }
            this.close();
        }
    }

    /**
     * Uses the same first-row freshness rule as queryCates, and fills only id, name and picture.
     */
    public ArrayList<SgqCateInfo> querySelectedCates(){
        this.open();
        String sql = "select * from " + SgqDBOpenHelper.TABLE_SGQ_CATE_SELECTED + " where " + SgqDBOpenHelper.SGQ_USER_ID +"=" + SgkUserInfoUtil.getUserId(context) +  " ORDER BY " + SgqDBOpenHelper.SGQ_CATE_UPDATE_TIME + " ASC";
        ArrayList<SgqCateInfo> cates = new ArrayList<SgqCateInfo>();
        if(db != null) {
            Cursor cursor = db.rawQuery(sql, null);
            if(cursor != null ) {
                if(cursor.moveToFirst()){
                    long updateTime = cursor.getLong(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_UPDATE_TIME));
                    cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_USER_ID));
                    boolean isExpire = isCateExpire(updateTime);
                    if(!isExpire){//过期了
                        cursor.close();
                        return cates;

                    } else {

                        SgqCateInfo sgqCateInfo = new SgqCateInfo();
                        sgqCateInfo.setCate_id(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_ID)));
                        sgqCateInfo.setCate_name(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_NAME)));
                        sgqCateInfo.setCate_pic(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_PIC)));
                        cates.add(sgqCateInfo);
                    }
                }
                while (cursor.moveToNext()) {
                    SgqCateInfo sgqCateInfo = new SgqCateInfo();
                    sgqCateInfo.setCate_id(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_ID)));
                    sgqCateInfo.setCate_name(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_NAME)));
                    sgqCateInfo.setCate_pic(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_PIC)));
                    cates.add(sgqCateInfo);
                }

            }
            cursor.close();

        }
        return cates;
    }

    /**
     * Replaces the user's unselected categories with the given list.
     */
    public void addUnselectCates(ArrayList<SgqCateInfo> cates){

        // Clearing runs before the null check, so null or empty input still empties the current
        // user's rows.
        deleteTable(SgqDBOpenHelper.TABLE_SGQ_CATE_UNSELECT);
        if(cates != null && cates.size() > 0){
            this.open();
            for(SgqCateInfo sgqCateInfo : cates) {
                ContentValues cv = new ContentValues();
                cv.put(SgqDBOpenHelper.SGQ_CATE_UPDATE_TIME, System.currentTimeMillis());
                cv.put(SgqDBOpenHelper.SGQ_CATE_NAME, sgqCateInfo.getCate_name());
                cv.put(SgqDBOpenHelper.SGQ_CATE_ID, sgqCateInfo.getCate_id());
                cv.put(SgqDBOpenHelper.SGQ_CATE_PIC, sgqCateInfo.getCate_pic());
                cv.put(SgqDBOpenHelper.SGQ_USER_ID, SgkUserInfoUtil.getUserId(context));
                db.insert(SgqDBOpenHelper.TABLE_SGQ_CATE_UNSELECT, null, cv);
            }
            this.close();
        }
    }

    /**
     * Uses the same first-row freshness rule as querySelectedCates and fills only id, name and
     * picture.
     */
    public ArrayList<SgqCateInfo> queryUnselectedCates(){
        this.open();

        String sql = "select * from " + SgqDBOpenHelper.TABLE_SGQ_CATE_UNSELECT + " where " + SgqDBOpenHelper.SGQ_USER_ID +"=" + SgkUserInfoUtil.getUserId(context) + " ORDER BY " + SgqDBOpenHelper.SGQ_CATE_UPDATE_TIME + " ASC";

        Cursor cursor = db.rawQuery(sql, null);
        ArrayList<SgqCateInfo> cates = new ArrayList<SgqCateInfo>();
        if(cursor != null){
            if(cursor.moveToFirst()){
                long updateTime = cursor.getLong(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_UPDATE_TIME));
                boolean isExpire = isCateExpire(updateTime);
                if(!isExpire){//过期了
                    cursor.close();
                    return cates;

                } else {

                    SgqCateInfo sgqCateInfo = new SgqCateInfo();
                    sgqCateInfo.setCate_id(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_ID)));
                    sgqCateInfo.setCate_name(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_NAME)));
                    sgqCateInfo.setCate_pic(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_PIC)));
                    cates.add(sgqCateInfo);
                }

            }
            while (cursor.moveToNext()) {
                SgqCateInfo sgqCateInfo = new SgqCateInfo();
                sgqCateInfo.setCate_id(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_ID)));
                sgqCateInfo.setCate_name(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_NAME)));
                sgqCateInfo.setCate_pic(cursor.getString(cursor.getColumnIndex(SgqDBOpenHelper.SGQ_CATE_PIC)));
                cates.add(sgqCateInfo);
            }
        }
        cursor.close();
        return cates;
    }

    /**
     * 判断数据是否仍在有效期内（未过期返回true）
     * @return
     */
    private boolean isCateExpire(long updateTime){
        // True means within the window: elapsed time ≤ 86,400,000 ms. A stamp in the future gives
        // a negative difference and also counts as fresh.
        return (System.currentTimeMillis() - updateTime) <= CATE_EFFECTIVE_TIME;
    }

    /**
     * 删除表内数据
     * @param tabelName 目标表名
     */
    public int deleteTable(String tabelName){
        // Opens and closes the database itself, so callers that write afterwards must call open()
        // again.
        this.open();
        int result = -1;
        try {
            String[] params = new String[]{SgkUserInfoUtil.getUserId(context)};
            // Deletes only the current user's rows. The result is the number removed, or -1 if
            // delete threw.
            result = db.delete(tabelName, SgqDBOpenHelper.SGQ_USER_ID + "=?", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 主键自增，删除表后，要把表的主键重置。
        revertSeq(tabelName);
        // revertSeq runs outside the try, so it needs the database opened above.
        this.close();
        return result;
    }

    /**
     * 将表的自增序列重置为0
     * @param tableName
     */
    private void revertSeq(String tableName) {
        // sqlite_sequence is SQLite's table of AUTOINCREMENT counters. In this schema only the
        // publishing table uses AUTOINCREMENT, so for the category tables no row matches and
        // nothing changes. Setting seq to 0 lets the next publish id be 1 when that table is
        // empty.
        String sql = "update sqlite_sequence set seq=0 where name='"
                + tableName + "'" ;
        // Runs outside deleteTable's try, so an error here is not caught there and reaches the
        // caller.
        db.execSQL(sql);
    }
}
