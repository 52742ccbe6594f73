/*
 * Defines the on-device SQLite database "sgk_sgq.db" at schema version 2 with four tables. One
 * table holds a publish draft with nine fixed picture slots, and three hold category lists keyed
 * by user id and category id. Column and table names are public constants, so the DAO builds its
 * SQL from the same strings the DDL uses. onCreate builds every table on a fresh install, and
 * onUpgrade adds the sale-price column to databases created at version 1.
 */
package com.selbemex.crafter.sgq.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selbemex.crafter.utils.LogUtil;

public class SgqDBOpenHelper extends SQLiteOpenHelper{
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs with this value as
     * newVersion, and onUpgrade switches on that value.
     */
    final private static int DB_VERSION = 2;
    final private static String SGQ_CREATEING_DB = "sgk_sgq.db";
    private final String TAG = "SgqDBOpenHelper";

    // sgq失败稿件的表
    public static final String TABLE_SGQ_PUBLISH = "sgq_publishing";
    // sgq分类的表
    public static final String TABLE_SGQ_CATE = "sgq_cate";
    /**
     * The selected and unselected tables have the same columns as sgq_cate except is_selete, and
     * use the same per-user composite key.
     */
    public static final String TABLE_SGQ_CATE_SELECTED = "sgq_cate_selected";
    public static final String TABLE_SGQ_CATE_UNSELECT = "sgq_cate_unselect";


    //Common fileds
    public static final String SGQ_USER_ID = "sgq_user_id";

    //table sgq_publishing fields
    public static final String SGQ_PUBLISH_ID = "sgq_publish_id";
    /**
     * In the publishing table this one text column holds one or more category ids joined with "&",
     * which the DAO builds on insert and splits on read.
     */
    public static final String SGQ_CATE_ID = "sgq_cate_id";
    public static final String SGQ_CONTENT_TYPE ="sgq_content_type";
    public static final String SGQ_SUBJECT ="sgq_subject";
    public static final String SGQ_PIC_COUNT ="sgq_pic_count";
    /**
     * The nine slot columns are addressed elsewhere as "sgq_pic_" + index, so renaming any of them
     * breaks those reads and writes.
     */
    public static final String SGQ_PIC_0 ="sgq_pic_0";
    public static final String SGQ_PIC_1 ="sgq_pic_1";
    public static final String SGQ_PIC_2 ="sgq_pic_2";
    public static final String SGQ_PIC_3 ="sgq_pic_3";
    public static final String SGQ_PIC_4 ="sgq_pic_4";
    public static final String SGQ_PIC_5 ="sgq_pic_5";
    public static final String SGQ_PIC_6 ="sgq_pic_6";
    public static final String SGQ_PIC_7 ="sgq_pic_7";
    public static final String SGQ_PIC_8 ="sgq_pic_8";
    public static final String SGQ_ADD_TIME ="sgq_add_time";
    public static final String SGQ_SALE_PRICE ="sgq_sale_price";
    public static final String SGQ_PUBLISH_STATUS = "sgq_publish_status";

    //table sgq_cate fields
    public static final String SGQ_CATE_NAME = "cate_name";
    public static final String SGQ_CATE_PIC = "cate_pic";
    /**
     * The stored column name is the value "is_selete", and existing databases depend on that exact
     * spelling.
     */
    public static final String SGQ_CATE_IS_SELECT = "is_selete";
    /**
     * Holds a millisecond timestamp that the DAO compares against a one-day freshness window.
     */
    public static final String SGQ_CATE_UPDATE_TIME = "cate_update_time";

    public SgqDBOpenHelper(Context context) {
        // A null cursor factory makes queries return the default cursor type.
        super(context, SGQ_CREATEING_DB, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs this only when the database file does not exist yet. Each table is
        // built in one buffer and executed on its own.
        StringBuffer sb = new StringBuffer();
        sb.append("create table " + TABLE_SGQ_PUBLISH + " (");
        sb.append(SGQ_USER_ID + " text not null,");//用户id
        // AUTOINCREMENT also makes SQLite keep a row for this table in sqlite_sequence, which the
        // DAO later resets to 0.
        sb.append(SGQ_PUBLISH_ID + " integer primary key autoincrement,");// 稿件id
        sb.append(SGQ_CATE_ID + " text not null,");//晒单分类id
        sb.append(SGQ_CONTENT_TYPE + " text not null,");//晒单内容类型
        sb.append(SGQ_SUBJECT + " text,");//发布晒单的文本内容
        sb.append(SGQ_SALE_PRICE + " text,");//晒单售价
        sb.append(SGQ_PIC_COUNT + " integer,");// 晒单图片的数目
        sb.append(SGQ_PIC_0 + " text,");//晒单图片
        sb.append(SGQ_PIC_1 + " text,");//晒单图片
        sb.append(SGQ_PIC_2 + " text,");//晒单图片
        sb.append(SGQ_PIC_3 + " text,");//晒单图片
        sb.append(SGQ_PIC_4 + " text,");//晒单图片
        sb.append(SGQ_PIC_5 + " text,");//晒单图片
        sb.append(SGQ_PIC_6 + " text,");//晒单图片
        sb.append(SGQ_PIC_7 + " text,");//晒单图片
        sb.append(SGQ_PIC_8 + " text,");//晒单图片
        // Status is required, so every insert must supply it.
        sb.append(SGQ_PUBLISH_STATUS + " integer not null,");//晒单发布状态
        sb.append(SGQ_ADD_TIME + " text not null)");//晒单添加时间

        db.execSQL(sb.toString());

        sb = new StringBuffer();
        sb.append("create table " + TABLE_SGQ_CATE + " (");
        sb.append(SGQ_CATE_ID + " text not null,");//分类id
        sb.append(SGQ_USER_ID + " text not null,");
        sb.append(SGQ_CATE_NAME + " text not null,");//分类name
        sb.append(SGQ_CATE_IS_SELECT + " text,");//分类是否已选择
        sb.append(SGQ_CATE_UPDATE_TIME + " long not null,");//分类更新时间
        sb.append(SGQ_CATE_PIC + " text,");//分类icon图片
        // A composite key allows one row per category per user, and inserting the same pair twice
        // fails.
        sb.append("PRIMARY KEY (" + SGQ_USER_ID + "," + SGQ_CATE_ID + "))");

        db.execSQL(sb.toString());


        sb = new StringBuffer();
        sb.append("create table " + TABLE_SGQ_CATE_SELECTED + " (");
        sb.append(SGQ_CATE_ID + " text not null,");//分类id
        sb.append(SGQ_CATE_NAME + " text not null,");//分类name
        sb.append(SGQ_CATE_UPDATE_TIME + " long not null,");//分类更新时间
        sb.append(SGQ_CATE_PIC + " text,");//分类icon图片
        sb.append(SGQ_USER_ID + " text not null,");
        sb.append("PRIMARY KEY (" + SGQ_USER_ID + "," + SGQ_CATE_ID + "))");

        // Logs the generated DDL before running it.
        LogUtil.i(TAG, sb.toString());
        db.execSQL(sb.toString());

        sb = new StringBuffer();
        sb.append("create table " + TABLE_SGQ_CATE_UNSELECT + " (");
        sb.append(SGQ_CATE_ID + " text not null,");//分类id
        sb.append(SGQ_CATE_NAME + " text not null,");//分类name
        sb.append(SGQ_CATE_UPDATE_TIME + " long not null,");//分类更新时间
        sb.append(SGQ_CATE_PIC + " text,");//分类icon图片
        sb.append(SGQ_USER_ID + " text not null,");
        sb.append("PRIMARY KEY (" + SGQ_USER_ID + "," + SGQ_CATE_ID + "))");

        LogUtil.i(TAG, sb.toString());
        db.execSQL(sb.toString());



    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //增加表字段
        switch (newVersion) {
            // Runs only when the target version is 2, the version that introduced the sale price.
            case 2:
                // Fresh installs get this column from onCreate, so only version-1 databases reach
                // here. varchar(20) and text both get TEXT affinity in SQLite.
                db.execSQL("alter table sgq_publishing add sgq_sale_price varchar(20)");
                break;
            // Any other target version leaves the schema unchanged.
            default:
                break;
        }

    }

}
