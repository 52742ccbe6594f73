/*
 * Defines and migrates the local SQLite database used while a course is being made. It holds a
 * table of course-level info, a table of per-step details keyed by course id and step index, and
 * lookup tables for categories, materials and tools. SQLiteOpenHelper calls onCreate for a new
 * file, which builds every table at the current schema. For an older file it calls onUpgrade,
 * which replays each version step in order. The version-2 step rebuilds the step table: it reads
 * the current column list with getColumNames, copies the rows into a freshly created table, and
 * fills the new thumb_pic_path column from pic_path.
 */
package com.selbemex.crafter.make.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selbemex.crafter.utils.LogUtil;

/**
 * 类描述：教程制作数据库模块
 */
public class CourseDBOpenHelper extends SQLiteOpenHelper {
    private final String TAG = "CourseDBOpenHelper";
    private static final String COURSE_CREATEING_DB = "crafter4Android_course_createing.db";//教程制作数据库
    /**
     * Must equal the highest case handled in onUpgrade; raising it without adding a case moves
     * existing files to the new version number with no schema change.
     */
    private static final int DB_VERSION = 3;//数据库版本,默认1,有新增字段之类,在原来1的上面+1
    //表crafter4Android_course_creating_step制作过程详情表,作品id(course_id)和步数index(step_index)为主键.
    public static final String TABLE_STEP_CREATING="crafter4Android_course_creating_step";
    //表crafter4Android_course_creating制作过程的教程或图文基本的信息表,记录作品信息;作品id(course_id)为主键.
    //字段course_cover_gaussianblur_pic_path(教程封面高斯模糊图)
    public static final String TABLE_COURSE_CREATING="crafter4Android_course_creating";
    //表crafter4Android_course_category,教程分类表,分类id(category_id)为主键(说明一个分类可以有多个二级分类)
    public static final String TABLE_COURSE_CATEGORY="crafter4Android_course_category";
    //表crafter4Android_course_material,教程材料表,材料id(material_id)和 分类id组合成联合主键(说明一个材料可以有多个分类)
    public static final String TABLE_COURSE_MATERIAL="crafter4Android_course_material";
    //表crafter4Android_course_tools,教程工具表,工具id(tool_id)和 分类id组合成联合主键(说明一个工具可以有多个分类)
    public static final String TABLE_COURSE_TOOLS="crafter4Android_course_tools";
    public CourseDBOpenHelper(Context context) {
        // A null CursorFactory gives the default cursor type; the file itself is opened only when
        // a readable or writable database is first requested.
        super(context, COURSE_CREATEING_DB, null, DB_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet, so every column that later versions
     * add, such as category_search_logo, must also appear here.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        StringBuffer sb;
        //作品信息表
        sb=new StringBuffer();
        // IF NOT EXISTS turns each statement into a no-op for a table already present; course_id
        // alone is the primary key, so there is one row per course.
        sb.append("CREATE TABLE IF NOT EXISTS "+ TABLE_COURSE_CREATING +" (");
        sb.append("course_userid VARCHAR(100) NOT NULL,");//影响作品同步到哪个用户什么状态的主要数据!
        sb.append("course_id VARCHAR(100) PRIMARY KEY NOT NULL,");
        sb.append("course_title VARCHAR(300),");
        sb.append("course_breif VARCHAR(1000),");
        sb.append("course_category VARCHAR(100),");//一级分类id,以逗号隔开
        sb.append("course_category2 VARCHAR(100),");//二级分类id,以逗号隔开
        sb.append("course_categoryn VARCHAR(200),");//一级分类名称,以逗号隔开
        sb.append("course_categoryn2 VARCHAR(200),");//二级分类名称,以逗号隔开
        sb.append("course_materials VARCHAR,");//[{"id":"0","name":"","num":"","unit":"","price":"","shop_url":"","from":""},{},...]
        sb.append("course_tools VARCHAR,");//[{"id":"0","name":"","num":"","unit":""},{},...]
        sb.append("course_cover_pic_path VARCHAR(200),");//临时封面图本地路径
        sb.append("course_cover_pic_standard_path VARCHAR(200),");//临时封面大图本地路径
        sb.append("course_cover_gaussianblur_pic_path VARCHAR(200),");

        sb.append("course_cover_synchron INTEGER,");//封面同步状态0:未同步 　1:已同步
        sb.append("course_step_number INTEGER,");//制作步数
        sb.append("course_difficult VARCHAR(300),");//难度id
        sb.append("course_coast_time VARCHAR(300),");//制作时长id
        sb.append("course_tips TEXT,");//制作提示
        sb.append("course_sellable INTEGER,");//允许销售(0:不允许销售　1:允许销售)
        sb.append("course_mt_sellable INTEGER,");//允许手艺人销售(0:不允许　1:允许)
        sb.append("course_product_sellable INTEGER,");//允许商品销售(0:不允许　1:允许)
        sb.append("course_mt_price VARCHAR(100),");//手艺人价格(分)
        sb.append("course_product_price VARCHAR(100),");//商品价格(分)

        sb.append("course_edit INTEGER,");//可继续编辑(0:不可　1:可)
        sb.append("course_dirty INTEGER,");//作品是否需要更新状态:0:不需要，1:需要
        sb.append("synchrons_type INTEGER,");//作者同步过程,如果所有步骤已完成,会把该状态置为1,表示没有错误步骤
        sb.append("synchrons_running INTEGER,");//作品后台服务同步状态0:等待同步, 1:正在同步, 2:放弃同步, 3:同步失败,    4:同步成功
        sb.append("made_time VARCHAR(300))");//制作时间
        // createStepTable is shared with updateVersion2, so fresh installs and upgraded files get
        // the same step schema.
        sqLiteDatabase.execSQL(sb.toString());
        createStepTable(sqLiteDatabase);

        //分类
        sb=new StringBuffer();
        sb.append("CREATE TABLE IF NOT EXISTS "+ TABLE_COURSE_CATEGORY +" (");
        sb.append("category_id VARCHAR(100) PRIMARY KEY NOT NULL,");//分类(category_id)为主键
        sb.append("category_name VARCHAR(300) NOT NULL,");
        sb.append("category_leve INTEGER,");
        sb.append("category_parent_cateId VARCHAR(100) ,");
        sb.append("category_search_logo VARCHAR(200) ,");
        sb.append("category_logo VARCHAR(200))");
        sqLiteDatabase.execSQL(sb.toString());

        //材料
        sb=new StringBuffer();
        sb.append("CREATE TABLE IF NOT EXISTS "+ TABLE_COURSE_MATERIAL +" (");
        sb.append("category_id VARCHAR(100) NOT NULL,");
        sb.append("material_id VARCHAR(100) NOT NULL,");
        sb.append("material_name VARCHAR(300),");
        // The composite key lets one material id appear under several categories but only once per
        // category; a second row with the same pair violates the key.
        sb.append("PRIMARY KEY(category_id,material_id)");//联合主键
        sb.append(")");
        sqLiteDatabase.execSQL(sb.toString());

        //工具
        sb=new StringBuffer();
        sb.append("CREATE TABLE IF NOT EXISTS "+ TABLE_COURSE_TOOLS +" (");
        sb.append("category_id VARCHAR(100) NOT NULL,");
        sb.append("tool_id VARCHAR(100) NOT NULL,");
        sb.append("tool_name VARCHAR(300),");
        sb.append("PRIMARY KEY(category_id,tool_id)");//联合主键
        sb.append(")");
        sqLiteDatabase.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        LogUtil.e(TAG,"教程创建有关数据库更新");
        //从旧版本的下一个版本开始依次升级
        int tempVersion=oldVersion+1;
        // Steps through each intermediate version: going from 1 to 3 runs updateVersion2 and then
        // addSearchLogoColumn, while going from 2 to 3 runs only the latter. Versions without a
        // case are passed over.
        while (tempVersion<=newVersion){
            switch (tempVersion){
                case 2:
                    updateVersion2(sqLiteDatabase);
                    break;
                case 3:
                    addSearchLogoColumn(sqLiteDatabase);
                    break;
            }
            tempVersion++;
        }
    }

    /**
     * The empty body replaces the default, which throws on a downgrade, so opening the file with a
     * lower DB_VERSION keeps the existing schema instead of failing.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Reached only through onUpgrade at version 3, since onCreate already includes this column;
     * SQLite rejects ADD COLUMN for a column the table already has.
     */
    private void addSearchLogoColumn(SQLiteDatabase sqLiteDatabase){
        StringBuffer sb=new StringBuffer();
        sb.append("ALTER TABLE ").append(TABLE_COURSE_CATEGORY).append(" ADD COLUMN ");
        sb.append("category_search_logo VARCHAR(200)");
        sqLiteDatabase.execSQL(sb.toString());
    }

    private void updateVersion2(SQLiteDatabase sqLiteDatabase){
        boolean success=false;
        try{
            // Everything up to setTransactionSuccessful runs in one transaction; an exception
            // skips that call, so endTransaction rolls back the rename, copy and drop together.
            sqLiteDatabase.beginTransaction();
            // Read before the rename so that the list describes the old step table; the insert
            // below then appends thumb_pic_path to exactly these names.
            String allColumn=getColumNames(sqLiteDatabase,TABLE_STEP_CREATING);
            //把作品详情表进行更新(修改表结构)
            sqLiteDatabase.execSQL("ALTER TABLE "+ TABLE_STEP_CREATING +" RENAME TO __temp__"+ TABLE_STEP_CREATING);
            sqLiteDatabase.execSQL("drop table if exists " + TABLE_STEP_CREATING);
            //新建作品详情表
            createStepTable(sqLiteDatabase);
            // Example: if the old columns were course_id,step_index,pic_path, the copy inserts
            // into (course_id,step_index,pic_path,thumb_pic_path) selecting
            // course_id,step_index,pic_path,pic_path. Each old image path is therefore also stored
            // as the thumbnail path.
            String newColumnsSql=allColumn+",thumb_pic_path";
            String oldClumnsSql=allColumn+",pic_path";
            StringBuffer sb=new StringBuffer();
            sb.append("insert into ").append(TABLE_STEP_CREATING).append(" (").append(newColumnsSql);
            sb.append(") ");
            sb.append("select ").append(oldClumnsSql).append("  from __temp__").append(TABLE_STEP_CREATING);
            sqLiteDatabase.execSQL(sb.toString());
            sb.setLength(0);
            sb.append("DROP TABLE __temp__").append(TABLE_STEP_CREATING);
            sqLiteDatabase.execSQL(sb.toString());

            success=true;
            sqLiteDatabase.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // endTransaction has its own try, so a failure there is only printed and does not
            // leave onUpgrade.
            try{
                sqLiteDatabase.endTransaction();
                if (success){
                    LogUtil.e(TAG,"数据库升级到版本2成功");
                }else {
                    LogUtil.e(TAG,"数据库升级到版本2失败");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * @Remark:获得表（tableName）字段集合,以逗号隔开
     */
    protected String getColumNames(SQLiteDatabase db, String tableName){
        String result = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info("+tableName+")", null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex("name");
                // Without a name column it returns null at once; the finally block still closes
                // the cursor.
                if (-1 == columnIndex) {
                    return null;
                }

                StringBuffer buffer = new StringBuffer(cursor.getCount());
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    String columnName = cursor.getString(columnIndex);
                    buffer.append(columnName);

                    buffer.append(",");
                }
                result = buffer.toString();
                // Drops the trailing comma, so a,b, becomes a,b. With zero rows, substring(0,-1)
                // throws; the catch prints the exception and result keeps the value set on the
                // line above.
                result = result.substring(0,result.length()-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally{
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 创建教程详情表
     */
    private void createStepTable(SQLiteDatabase db){
        StringBuffer sb;
        //作品详情表    作品id(course_id)和步数index(step_index)为主键.
        //同步状态:(0步骤未完成(或者未开始),1步骤完成)
        sb=new StringBuffer();
        // One row per step of each course, because course_id and step_index together form the key.
        sb.append("CREATE TABLE IF NOT EXISTS "+ TABLE_STEP_CREATING +" (");
        sb.append("course_id VARCHAR(100) NOT NULL,");
        sb.append("step_index INTEGER NOT NULL ,");
        sb.append("step_des TEXT,");
        sb.append("pic_path VARCHAR(200),");
        sb.append("thumb_pic_path VARCHAR(200),");//步骤裁剪图地址
        sb.append("standard_pic_path VARCHAR(200),");//步骤大图地址
        sb.append("synchrons_status INTEGER,");
        sb.append("PRIMARY KEY(course_id,step_index)");
        sb.append(")");
        db.execSQL(sb.toString());
    }
}
