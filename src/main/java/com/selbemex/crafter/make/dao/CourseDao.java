/*
 * Keeps the course-making data in a local SQLite database: a cached set of course categories,
 * materials and tools, plus the courses a user is creating and the steps of each. One shared
 * instance comes from getInstance, which also builds the open helper. Each query or write gets its
 * connection from openDatabase and gives it back through closeDatabase in a finally block; the two
 * share a counter, so the connection opens for the first caller and closes only when the last one
 * finishes. Writes run inside a transaction that commits only when setTransactionSuccessful is
 * reached, so an exception rolls back. Rows map to and from the bean objects through the
 * column-name constants, with booleans stored as 1 or 0.
 */
package com.selbemex.crafter.make.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.selbemex.crafter.bean.receive.BeanUserCourseItem;
import com.selbemex.crafter.make.dao.domain.CourseCate;
import com.selbemex.crafter.make.dao.domain.CourseMT;
import com.selbemex.crafter.make.dao.domain.CourseMaterial;
import com.selbemex.crafter.make.dao.domain.CourseTool;
import com.selbemex.crafter.make.dao.domain.UserCourse;
import com.selbemex.crafter.make.dao.domain.UserCourseStep;
import com.selbemex.crafter.make.db.CourseDBOpenHelper;
import com.selbemex.crafter.utils.CourseStepComparator;
import com.selbemex.crafter.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 保存和获取教程
 */
public class CourseDao {

    /**
     * Construction goes through getInstance alone, so all callers share one open counter and one
     * database handle and the counter's pairing of opens and closes holds across the app.
     */
    private CourseDao() {
    } //保证只允许被实例化一次

    /**
     * Created lazily by the first getInstance call and never replaced afterwards.
     */
    private static CourseDao courseDao = null;
    /**
     * Static and built once, from the context passed to the first getInstance call; contexts
     * passed on later calls are not used.
     */
    private static CourseDBOpenHelper helper;
    /**
     * Connection handed out by openDatabase. It is assigned only when the counter goes from 0 to
     * 1, so every caller that opens while others are still active receives the same handle.
     */
    private SQLiteDatabase db;
    /**
     * Number of openDatabase calls not yet matched by closeDatabase. The connection is fetched
     * when this reaches 1 and closed when it returns to 0, so each open must be balanced by
     * exactly one close.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();

    private static final String TAG = "CourseDao";

    /**
     * Synchronized on the class, so two threads making the first call together cannot each build
     * an instance and a helper; every later call returns the existing object.
     */
    public static synchronized CourseDao getInstance(Context context) {
        if (courseDao == null) {
            courseDao = new CourseDao();
            helper = new CourseDBOpenHelper(context);
        }
        return courseDao;
    }

    /**
     * 同步锁，确保多个线程访问时不会出现返回 db多是关闭状态
     * 打开数据库
     *
     * @return 数据库实例
     */
    public synchronized SQLiteDatabase openDatabase() {
        try {
            // Example: with the counter at 0 a call moves it to 1 and fetches a writable database;
            // a second call before any close moves it to 2 and simply returns the handle already
            // held.
            int value = mOpenCounter.incrementAndGet();
            LogUtil.e(TAG, "开---value" + value);
            if (value == 1) {
                db = helper.getWritableDatabase();
                LogUtil.e(TAG, "db打开成功");
            }
        } catch (Exception e) {
            // If getWritableDatabase throws, the counter has already been raised and db keeps
            // whatever it held before, which is the value returned.
            e.printStackTrace();
        }
        return db;
    }

    /**
     * 同步锁，确保多个线程访问时不会出现 db多是关闭状态
     * 关闭数据库
     */
    public synchronized void closeDatabase() {
        try {
            // Example: after two opens the counter is 2; the first close brings it to 1 and leaves
            // the connection open, the second brings it to 0 and closes it.
            int value = mOpenCounter.decrementAndGet();
            LogUtil.e(TAG, "关---value" + value);
            if (value == 0) {
                // The null and isOpen checks stop a close on a handle that was never fetched or is
                // already closed.
                if(db != null && db.isOpen()){
                    db.close();
                    LogUtil.e(TAG, "db关闭成功");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 教程分类表
     */
    private static final String COURSE_TABLE_CATEGORY = "crafter4Android_course_category";
    /**
     * Column names of the category table. category_leve holds the level that findCourseCategory
     * checks for 1 or 2, and category_parent_cateId links a second-level row to the category_id of
     * its parent.
     */
    private final String category_id = "category_id";
    private final String category_leve = "category_leve";
    private final String category_parent_cateId = "category_parent_cateId";
    private final String category_name = "category_name";
    private final String category_logo = "category_logo";
    private final String category_search_logo = "category_search_logo";
    /**
     * 教程材料表
     */
    private static final String COURSE_TABLE_MATERIAL = "crafter4Android_course_material";
    /**
     * The material table names its category column category_id, the same string the category table
     * uses for its key, and findCourseMaterials filters on it.
     */
    private final String material_category_id = "category_id";
    private final String material_id = "material_id";
    private final String material_name = "material_name";
    /**
     * 教程工具表
     */
    private static final String COURSE_TABLE_TOOL = "crafter4Android_course_tools";
    /**
     * Tool rows carry the same category_id column, which findCourseTools filters on.
     */
    private final String tool_category_id = "category_id";
    private final String tool_id = "tool_id";
    private final String tool_name = "tool_name";
    /**
     * 正在创作的教程表
     */
    private static final String COURSE_TABLE__CREATING = "crafter4Android_course_creating";
    /**
     * Column names of the table of courses being created; course_id is the column every update,
     * find and delete on this table matches against.
     */
    private final String course_userid = "course_userid";
    private final String course_id = "course_id";
    private final String course_title = "course_title";
    private final String course_breif = "course_breif";
    private final String course_category = "course_category";//一级分类id
    private final String course_category2 = "course_category2";//二级分类id
    private final String course_categoryn = "course_categoryn";//一级分类name
    private final String course_categoryn2 = "course_categoryn2";//二级分类name
    private final String course_materials = "course_materials";//用户定义材料
    private final String course_tools = "course_tools";//用户定义工具
    private final String course_cover_pic_path = "course_cover_pic_path";//封面小图
    private final String course_cover_pic_standard_path = "course_cover_pic_standard_path";//封面标准大图
    private final String course_covergblur_pic_path = "course_cover_gaussianblur_pic_path";//封面高斯模糊图
    private final String course_cover_synchron = "course_cover_synchron";//0：未提交 1：已提交
    private final String course_step_number = "course_step_number";//步骤数量
    private final String course_difficult = "course_difficult";
    private final String course_coast_time = "course_coast_time";
    private final String course_tips = "course_tips";
    private final String course_sellable = "course_sellable";
    private final String course_mt_sellable = "course_mt_sellable";
    private final String course_product_sellable = "course_product_sellable";
    private final String course_mt_price = "course_mt_price";
    private final String course_product_price = "course_product_price";
    private final String course_edit = "course_edit";//是否编辑过
    /**
     * A course with course_dirty 1 is removed with its steps by initCourseMakeDBstatus and is left
     * out of findLocalCourse and findSynchonFailCourse, which select only 0.
     */
    private final String course_dirty = "course_dirty";//脏教程
    private final String synchrons_type = "synchrons_type";//同步类型
    /**
     * Set to 1 for one course by produceSyningCourse and returned to 0 for all rows by
     * resetLocalSyningCourse and initCourseMakeDBstatus.
     */
    private final String synchrons_running = "synchrons_running";//0：非正在运行 1：正在运行
    private final String made_time = "made_time";
    /**
     * 正在创作的教程步骤表
     */
    private static final String COURSE_TABLE_STEP = "crafter4Android_course_creating_step";
    /**
     * A step row is identified by course_id together with step_index: updateCourseSteps and the
     * list form of deleteCourseSteps match on both, while deleteCourse and
     * deleteCourseSteps(String) remove all steps of one course_id.
     */
    private final String step_course_id = "course_id";
    private final String step_index = "step_index";
    private final String step_des = "step_des";
    private final String step_pic_path = "pic_path";
    private final String step_thumb_pic_path = "thumb_pic_path";
    private final String step_standard_pic_path = "standard_pic_path";
    /**
     * Read back as true only when the stored value is exactly 1; the find and count methods bind
     * it as "1" or "0".
     */
    private final String step_synchrons_status = "synchrons_status";//0：未同步 1：已同步

    /**
     * 检查本地教程资源是否为空
     *
     * @return true:没有 false:有
     */
    public synchronized boolean isCourseResourseNull() {
        Cursor categoryCursor = null;
        try {
            db = openDatabase();
            // Only the category table is checked, and only whether it yields a first row, so a
            // cache holding categories counts as present whatever the material and tool tables
            // contain.
            categoryCursor = db.query(COURSE_TABLE_CATEGORY, null, null, null, null, null, null);
            if (categoryCursor.moveToNext()) {
                return false;
            } else {
                LogUtil.e(TAG, "categoryCursor空");
                return true;
            }
        } catch (Exception e) {
            // An exception falls through to the final return true, so a failed read is reported
            // the same way as an empty cache.
            e.printStackTrace();
        } finally {
            try {
                // The cursor is closed before closeDatabase so it is released while the connection
                // may still be open; closeDatabase then balances the openDatabase call above.
                categoryCursor.close();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        return true;
    }

    /**
     * 将教程资源存放到本地
     *
     * @param courseCates 教程分类
     * @param mts  教程材料
     * @param tools   教程工具
     * @return
     */
    public synchronized boolean updateCourseResourse(List<CourseCate> courseCates, List<CourseMaterial> mts, List<CourseTool> tools) {
        try {
            db = openDatabase();
            // All three tables are emptied and refilled in one transaction; any exception skips
            // setTransactionSuccessful, so endTransaction rolls back and the categories, materials
            // and tools stored before stay intact.
            db.beginTransaction();
            // A null where clause makes delete remove every row of the table.
            if (-1 == db.delete(COURSE_TABLE_CATEGORY, null, null)) {
                throw new SQLiteException("创建教程资源数据更新异常");
            }
            if (null != courseCates && courseCates.size() > 1) {
                for (CourseCate courseCate : courseCates) {
                    ContentValues values = new ContentValues();
                    values.put(category_id, courseCate.getCate_id());
                    values.put(category_leve, courseCate.getCate_leve());
                    values.put(category_parent_cateId, courseCate.getParent_id());
                    values.put(category_name, courseCate.getCate_name());
                    values.put(category_logo, courseCate.getIco());
                    values.put(category_search_logo, courseCate.getCate_ico());
                    // replace performs SQLite's insert-or-replace and returns -1 on error; that
                    // value is turned into an exception so the whole refresh rolls back rather
                    // than keeping a partial set.
                    long coursecategroyId = db.replace(COURSE_TABLE_CATEGORY, null, values);
                    if (-1 == coursecategroyId) {
                        LogUtil.e(TAG, "分类资源入库异常");
                        throw new SQLiteException("创建教程资源数据更新异常");
                    }
                }

            }
            if(-1 == db.delete(COURSE_TABLE_MATERIAL, null, null)){
                throw new SQLiteException("创建教程资源数据更新异常");
            }
            if (null != mts && mts.size() > 1) {
                for (CourseMaterial courseMaterial : mts) {
                    ContentValues values = new ContentValues();
                    values.put(material_category_id, courseMaterial.getCate_id());
                    values.put(material_id, courseMaterial.getMaterial_id());
                    values.put(material_name, courseMaterial.getMaterial_name());
                    long materialId = db.replace(COURSE_TABLE_MATERIAL, null, values);
                    if (-1 == materialId) {
                        LogUtil.e(TAG, "材料资源入库异常");
                        throw new SQLiteException("创建教程资源数据更新异常");
                    }
                }
            }
            if(-1 == db.delete(COURSE_TABLE_TOOL,null,null)){
                throw new SQLiteException("创建教程资源数据更新异常");
            }
            if (null != tools && tools.size() > 1) {
                for (CourseTool courseTool : tools) {
                    ContentValues values = new ContentValues();
                    values.put(tool_category_id, courseTool.getCate_id());
                    values.put(tool_id, courseTool.getTools_id());
                    values.put(tool_name, courseTool.getTools_name());
                    long toolId = db.replace(COURSE_TABLE_TOOL, null, values);
                    if (-1 == toolId) {
                        LogUtil.e(TAG, "工具资源入库异常");
                        throw new SQLiteException("创建教程资源数据更新异常");
                    }
                }
            }
            LogUtil.e(TAG, "资源更新成功");
            // Reached only when every delete and insert above succeeded; without it endTransaction
            // discards all of them.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // The false result is returned after the finally block has ended the transaction and
            // released the connection.
            return false;
        } finally {
            try {
                db.endTransaction();
                closeDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }


    /**
     * 获取对应分类的材料
     *
     * @param categoryId 分类id
     * @return
     */
    public synchronized List<CourseMT> findCourseMaterials(String categoryId) {
        List<CourseMT> courseMaterialList = new ArrayList<>();
        // A null or empty id returns the new empty list before openDatabase is called, so no close
        // is needed on this path.
        if (TextUtils.isEmpty(categoryId)) {
            return courseMaterialList;
        }
        Cursor materialCursor = null;
        try {
            db = openDatabase();
            // The category id is bound as a ? argument rather than concatenated into the where
            // clause.
            materialCursor = db.query(COURSE_TABLE_MATERIAL, null,
                    material_category_id + "=?", new String[]{categoryId}, null, null, null);
            if (null != materialCursor) {
                while (materialCursor.moveToNext()) {
                    CourseMT courseMaterial = new CourseMT();
                    // Material rows are mapped into the shared CourseMT type, material id and name
                    // going into the mt fields, the same shape findCourseTools returns for tools.
                    courseMaterial.setCategory_id(materialCursor.getString(materialCursor.getColumnIndex(material_category_id)));
                    courseMaterial.setMt_id(materialCursor.getString(materialCursor.getColumnIndex(material_id)));
                    courseMaterial.setMt_name(materialCursor.getString(materialCursor.getColumnIndex(material_name)));
                    courseMaterialList.add(courseMaterial);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                materialCursor.close();
                closeDatabase();
            } catch (Exception e) {

            }
        }
        // Callers always get a list, never null; after a failure it holds whatever rows were read
        // before the error.
        return courseMaterialList;
    }

    /**
     * 获取对应分类的工具
     *
     * @param categoryId 分类id
     * @return
     */
    public synchronized List<CourseMT> findCourseTools(String categoryId) {
        List<CourseMT> courseToolList = new ArrayList<>();
        if (TextUtils.isEmpty(categoryId)) {
            return courseToolList;
        }
        Cursor toolCursor = null;
        try {
            db = openDatabase();
            // Same flow as findCourseMaterials against the tool table, with tool_id and tool_name
            // placed in the mt fields.
            toolCursor = db.query(COURSE_TABLE_TOOL, null,
                    tool_category_id + "=?", new String[]{categoryId}, null, null, null);
            if (null != toolCursor) {
                while (toolCursor.moveToNext()) {
                    CourseMT courseTool = new CourseMT();
                    courseTool.setCategory_id(toolCursor.getString(toolCursor.getColumnIndex(tool_category_id)));
                    courseTool.setMt_id(toolCursor.getString(toolCursor.getColumnIndex(tool_id)));
                    courseTool.setMt_name(toolCursor.getString(toolCursor.getColumnIndex(tool_name)));
                    courseToolList.add(courseTool);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                toolCursor.close();
                closeDatabase();
            } catch (Exception e) {

            }
        }
        return courseToolList;
    }

    /**
     * 从本地保存的资源获取教程分类，直接获取，未按分类等级排序组成，便于查找
     *
     * @return
     */
    public synchronized List<CourseCate> findCourseCategorySingleLeve() {
        List<CourseCate> courseCateList = new ArrayList<>();
        Cursor categoryCursor = null;
        try {
            db = openDatabase();
            // No selection and no ordering: every row of both levels comes back as one flat list
            // in no specified order.
            categoryCursor = db.query(COURSE_TABLE_CATEGORY,
                    null, null, null, null, null, null);
            if (null != categoryCursor) {
                while (categoryCursor.moveToNext()) {
                    CourseCate courseCate = new CourseCate();
                    courseCate.setCate_id(categoryCursor.getString(categoryCursor.getColumnIndex(category_id)));
                    // The level is read as an int; findCourseCategory keeps only rows whose value
                    // is 1 or 2.
                    courseCate.setCate_leve(categoryCursor.getInt(categoryCursor.getColumnIndex(category_leve)));
                    courseCate.setParent_id(categoryCursor.getString(categoryCursor.getColumnIndex(category_parent_cateId)));
                    courseCate.setCate_name(categoryCursor.getString(categoryCursor.getColumnIndex(category_name)));
                    courseCate.setIco(categoryCursor.getString(categoryCursor.getColumnIndex(category_logo)));
                    courseCate.setCate_ico(categoryCursor.getString(categoryCursor.getColumnIndex(category_search_logo)));
                    courseCateList.add(courseCate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                categoryCursor.close();
                closeDatabase();
            } catch (Exception e) {

            }
        }
        return courseCateList;
    }

    /**
     * 将分类组装成两级列表，便于展示
     *
     * @return 一级集合
     */
    public synchronized List<CourseCate> findCourseCategory() {
        // The call goes to the same object, so the lock this method already holds is re-entered;
        // that method opens and closes the database itself, and the rest of this method works only
        // on the returned list.
        List<CourseCate> courseCategroyList = courseDao.findCourseCategorySingleLeve();
        List<CourseCate> courseCatesLevelOne = new ArrayList<>();
        // Second-level children keyed by parent id; a list may be started before its parent row is
        // read, because rows arrive in any order.
        Map<String, List<CourseCate>> courseCateMapLevelTwo = new HashMap<>();
        // Top-level categories keyed by their own id, so a child read later can find its parent
        // directly.
        Map<String, CourseCate> catePerants = new HashMap<>();
        for (CourseCate courseCate : courseCategroyList) {
            int leve = courseCate.getCate_leve();
            if (1 == leve) {
                String pID = courseCate.getCate_id();
                courseCatesLevelOne.add(courseCate);
                catePerants.put(pID, courseCate);
                // Covers children read before their parent: the list already collected under this
                // id is attached when the parent arrives.
                if (courseCateMapLevelTwo.containsKey(pID)) {
                    //一级分类关联二级
                    courseCate.setSon(courseCateMapLevelTwo.get(pID));
                }
            } else if (2 == leve) {
                // Example: rows A (level 1, id 10), B (level 2, parent 10), C (level 2, parent
                // 10). A enters the result and catePerants; B starts list [B] under 10 and, since
                // 10 is known, sets it on A; C is appended to that same list. In the order B, A
                // the list waits in the map and A picks it up when read.
                String pID = courseCate.getParent_id();
                List<CourseCate> sons;
                if (courseCateMapLevelTwo.containsKey(pID)) {
                    sons = courseCateMapLevelTwo.get(pID);
                } else {
                    sons = new ArrayList<>();
                    courseCateMapLevelTwo.put(pID, sons);
                }
                // A child is a new object holding only the id and name of its row; level, parent
                // id and icons are not carried over.
                CourseCate son = new CourseCate();
                son.setCate_id(courseCate.getCate_id());
                son.setCate_name(courseCate.getCate_name());
                sons.add(son);
                //二级分类关联一级
                if (catePerants.containsKey(pID)) {
                    // Runs for each child whose parent is already known, setting the parent's son
                    // to the current list again.
                    CourseCate parent = catePerants.get(pID);
                    parent.setSon(sons);
                }

            }
        }
        // Rows with a level other than 1 or 2, and children whose parent id never appears as a
        // level-1 row, are not reachable from this result.
        return courseCatesLevelOne;
    }
    //-----------编辑教程

    /**
     * 插入新教程
     *
     * @param course 教程内容
     * @return
     */
    public synchronized boolean addNewCourse(UserCourse course) {
        // A null course counts as success: true is returned without opening the database.
        if (null == course) {
            return true;
        }
        long courseResult = -1;
        try {
            db = openDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(course_userid, course.getUserId());
            values.put(course_id, course.getCourseId());
            values.put(course_title, course.getTitle());
            values.put(course_breif, course.getBreif());
            values.put(course_category, course.getCateId());
            values.put(course_category2, course.getCateId2());
            values.put(course_categoryn, course.getCateName());
            values.put(course_categoryn2, course.getCateName2());
            values.put(course_materials, course.getMaterialsJson());
            values.put(course_tools, course.getToolsJson());
            values.put(course_cover_pic_path, course.getCoverPath());
            values.put(course_cover_pic_standard_path, course.getCoverStandardPath());
            values.put(course_covergblur_pic_path, course.getCoverGaussianblurPath());
            // Booleans are stored as 1 or 0, the form findCourse turns back into true only for 1.
            values.put(course_cover_synchron, (course.isCoverSynchroning() ? 1 : 0));
            values.put(course_step_number, course.getCourseStepNumber());
            values.put(course_difficult, course.getDifficut());
            values.put(course_coast_time, course.getCoastTime());
            values.put(course_tips, course.getTips());
            values.put(made_time, course.getMadeTime());
            values.put(course_sellable, (course.isSellable() ? 1 : 0));
            values.put(course_mt_sellable, (course.isMtSell() ? 1 : 0));
            values.put(course_product_sellable, (course.isProductSell() ? 1 : 0));
            values.put(course_mt_price, course.getMtPrice());
            values.put(course_product_price, course.getProductPrice());
            values.put(course_edit, (course.isCourse_edit() ? 1 : 0));
            values.put(course_dirty, (course.isCourse_dirty() ? 1 : 0));
            values.put(synchrons_type, course.getSynchronsType());
            values.put(synchrons_running, course.getSynchroning());
            // insert adds a row without the replace used by addCourse; it returns -1 on error,
            // which is what the result check looks for.
            courseResult = db.insert(COURSE_TABLE__CREATING, null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        // courseResult stays -1 when an exception was thrown before the insert returned, giving
        // false.
        return courseResult != -1;
    }

    /**
     * 保存教程，已存在则替换
     *
     * @param course 教程内容
     * @return
     */
    public synchronized boolean addCourse(UserCourse course) {

        // Same rule as addNewCourse: a null course writes nothing and returns true.
        if (null == course) {
            return true;
        }
        long courseResult = -1;
        try {
            db = openDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(course_userid, course.getUserId());
            values.put(course_id, course.getCourseId());
            values.put(course_title, course.getTitle());
            values.put(course_breif, course.getBreif());
            values.put(course_category, course.getCateId());
            values.put(course_category2, course.getCateId2());
            values.put(course_categoryn, course.getCateName());
            values.put(course_categoryn2, course.getCateName2());
            values.put(course_materials, course.getMaterialsJson());
            values.put(course_tools, course.getToolsJson());
            values.put(course_cover_pic_path, course.getCoverPath());
            values.put(course_cover_pic_standard_path, course.getCoverStandardPath());
            values.put(course_covergblur_pic_path, course.getCoverGaussianblurPath());
            values.put(course_cover_synchron, (course.isCoverSynchroning() ? 1 : 0));
            values.put(course_step_number, course.getCourseStepNumber());
            values.put(course_difficult, course.getDifficut());
            values.put(course_coast_time, course.getCoastTime());
            values.put(course_tips, course.getTips());
            values.put(made_time, course.getMadeTime());
            values.put(course_sellable, (course.isSellable() ? 1 : 0));
            values.put(course_mt_sellable, (course.isMtSell() ? 1 : 0));
            values.put(course_product_sellable, (course.isProductSell() ? 1 : 0));
            values.put(course_mt_price, course.getMtPrice());
            values.put(course_product_price, course.getProductPrice());
            values.put(course_edit, (course.isCourse_edit() ? 1 : 0));
            values.put(course_dirty, (course.isCourse_dirty() ? 1 : 0));
            values.put(synchrons_type, course.getSynchronsType());
            values.put(synchrons_running, course.getSynchroning());
            // replace performs insert-or-replace, so all the columns listed above are written from
            // the bean in a single statement.
            courseResult = db.replace(COURSE_TABLE__CREATING, null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        return courseResult != -1;
    }

    /**
     * 更新教程的单个字段
     *
     * @param key   字段
     * @param value 字段值
     * @return
     */
    public synchronized boolean updateCourse(String key, String value, String courseId) {
        long courseResult = -1;
        if (TextUtils.isEmpty(courseId)) {
            return false;
        }
        try {
            db = openDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            // key is used directly as the column name, so callers pass one of this class's column
            // constants; the three overloads differ only in the type of value stored.
            values.put(key, value);
            // update returns the number of rows changed, so a courseId that matches nothing gives
            // 0 and the method returns true; only an exception leaves -1 and gives false.
            courseResult = db.update(COURSE_TABLE__CREATING, values, course_id + "=?",
                    new String[]{courseId});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        return courseResult != -1;

    }

    /**
     * Overload storing an int; updateCourseSynchronsRunningType uses it for the running flag.
     */
    public synchronized boolean updateCourse(String key, int value, String courseId) {
        long courseResult = -1;
        if (TextUtils.isEmpty(courseId)) {
            return false;
        }
        try {
            db = openDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(key, value);
            courseResult = db.update(COURSE_TABLE__CREATING, values, course_id + "=?",
                    new String[]{courseId});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        return courseResult != -1;

    }

    /**
     * Overload storing a boolean as 1 or 0, the encoding the find methods read back by comparing
     * with 1.
     */
    public synchronized boolean updateCourse(String key, boolean yesOrNo, String courseId) {
        long courseResult = -1;
        if (TextUtils.isEmpty(courseId)) {
            return false;
        }
        try {
            db = openDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(key, yesOrNo ? 1 : 0);
            courseResult = db.update(COURSE_TABLE__CREATING, values, course_id + "=?",
                    new String[]{courseId});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        return courseResult != -1;
    }

    /**
     * 保存教程及其步骤
     *
     * @param course
     * @param userCourseSteps
     * @return
     */
    public synchronized boolean addCourse(UserCourse course, List<UserCourseStep> userCourseSteps) {
        // Both arguments must be non-null; if either is null nothing is written and true is
        // returned.
        if (null == course || null == userCourseSteps) {
            return true;
        }
        long courseResult = -1;
        long stepResult = -1;
        try {
            db = openDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(course_userid, course.getUserId());
            values.put(course_id, course.getCourseId());
            values.put(course_title, course.getTitle());
            values.put(course_breif, course.getBreif());
            values.put(course_category, course.getCateId());
            values.put(course_category2, course.getCateId2());
            values.put(course_categoryn, course.getCateName());
            values.put(course_categoryn2, course.getCateName2());
            values.put(course_materials, course.getMaterialsJson());
            values.put(course_tools, course.getToolsJson());
            values.put(course_cover_pic_path, course.getCoverPath());
            values.put(course_cover_pic_standard_path, course.getCoverStandardPath());
            values.put(course_covergblur_pic_path, course.getCoverGaussianblurPath());
            values.put(course_cover_synchron, (course.isCoverSynchroning() ? 1 : 0));
            values.put(course_step_number, course.getCourseStepNumber());
            values.put(course_difficult, course.getDifficut());
            values.put(course_coast_time, course.getCoastTime());
            values.put(course_tips, course.getTips());
            values.put(made_time, course.getMadeTime());
            values.put(course_sellable, (course.isSellable() ? 1 : 0));
            values.put(course_mt_sellable, (course.isMtSell() ? 1 : 0));
            values.put(course_product_sellable, (course.isProductSell() ? 1 : 0));
            values.put(course_mt_price, course.getMtPrice());
            values.put(course_product_price, course.getProductPrice());
            values.put(course_edit, (course.isCourse_edit() ? 1 : 0));
            values.put(course_dirty, (course.isCourse_dirty() ? 1 : 0));
            values.put(synchrons_type, course.getSynchronsType());
            values.put(synchrons_running, course.getSynchroning());
            // The course row and all step rows are written in one transaction, so an exception
            // anywhere discards both.
            courseResult = db.replace(COURSE_TABLE__CREATING, null, values);
            if (null != userCourseSteps && userCourseSteps.size() != 0) {
                for (UserCourseStep step : userCourseSteps) {
                    ContentValues stepValues = new ContentValues();
                    stepValues.put(step_course_id, step.getCourseId());
                    stepValues.put(step_index, step.getStepIndex());
                    stepValues.put(step_des, step.getStepDes());
                    stepValues.put(step_pic_path, step.getStepPicPath());
                    stepValues.put(step_thumb_pic_path, step.getStepThumb());
                    stepValues.put(step_standard_pic_path, step.getStandardStepPicPath());

                    stepValues.put(step_synchrons_status, (step.isStepSynchron() ? 1 : 0));
                    // stepResult is overwritten on each pass, so after the loop it holds the
                    // result of the last step's replace.
                    stepResult = db.replace(COURSE_TABLE_STEP, null, stepValues);
                }
            } else {
                // An empty step list counts as success for the step part of the result.
                stepResult = 0;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        // True only when neither the course replace nor the last recorded step result was -1.
        return !(-1==courseResult||-1==stepResult);
    }

    /**
     * 更新本地保存的教程标题、简介和分类
     *
     * @param course
     * @return
     */
    public synchronized boolean updateCourseTitleInfo(UserCourse course) {
        long courseResult = -1;
        // course must be non-null here; an empty course id returns false without opening the
        // database.
        if (TextUtils.isEmpty(course.getCourseId())) {
            return false;
        }
        try {
            db = openDatabase();
            db.beginTransaction();
            // Only the title, brief and both category id and name pairs are updated; every other
            // column keeps its stored value.
            ContentValues values = new ContentValues();
            values.put(course_title, course.getTitle());
            values.put(course_breif, course.getBreif());
            values.put(course_category, course.getCateId());
            values.put(course_category2, course.getCateId2());
            values.put(course_categoryn, course.getCateName());
            values.put(course_categoryn2, course.getCateName2());
            courseResult = db.update(COURSE_TABLE__CREATING, values, course_id + "=?", new String[]{course.getCourseId()});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        return courseResult != -1;
    }

    /**
     * 更新本地保存的教程材料
     *
     * @param course
     * @return
     */
    public synchronized boolean updateCourseMaterialInfo(UserCourse course) {
        // Delegates to the String overload; re-entering the lock is allowed because both methods
        // lock the same object.
        return updateCourse(course_materials, course.getMaterialsJson(), course.getCourseId());

    }

    /**
     * 更新本地保存的教程工具
     *
     * @param course
     * @return
     */
    public synchronized boolean updateCourseToolInfo(UserCourse course) {
        // Same delegation as the material update, writing the tools value instead.
        return updateCourse(course_tools, course.getToolsJson(), course.getCourseId());

    }

    /**
     * 更新本地保存的教程步骤数量
     *
     * @param course
     * @return
     */
    public synchronized boolean updateCourseStepNumber(UserCourse course) {
        // Stores the step count held on the bean; findCourse reads this column back with getInt.
        return updateCourse(course_step_number, course.getCourseStepNumber(), course.getCourseId());
    }

    /**
     * 更新本地保存的教程同步状态、封面及发布相关字段
     *
     * @param course
     * @return
     */
    public synchronized boolean updateCoursePublishedInfo(UserCourse course) {
        long courseResult = -1;
        if (TextUtils.isEmpty(course.getCourseId())) {
            return false;
        }
        try {
            db = openDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            // Writes the sync, cover, cost time, difficulty, tips, made time and material and
            // product selling fields; title, category, materials, tools, step count,
            // course_sellable and the edit and dirty flags are left unchanged.
            values.put(synchrons_type, course.getSynchronsType());
            values.put(synchrons_running, course.getSynchroning());
            values.put(course_cover_pic_path, course.getCoverPath());
            values.put(course_cover_pic_standard_path, course.getCoverStandardPath());
            values.put(course_covergblur_pic_path, course.getCoverGaussianblurPath());
            values.put(course_cover_synchron, (course.isCoverSynchroning() ? 1 : 0));
            values.put(course_coast_time, course.getCoastTime());
            values.put(course_difficult, course.getDifficut());
            values.put(course_tips, course.getTips());
            values.put(made_time, course.getMadeTime());
            values.put(course_mt_sellable, (course.isMtSell() ? 1 : 0));
            values.put(course_mt_price, course.getMtPrice());
            values.put(course_product_sellable, (course.isProductSell() ? 1 : 0));
            values.put(course_product_price, course.getProductPrice());
            courseResult = db.update(COURSE_TABLE__CREATING, values, course_id + "=?", new String[]{course.getCourseId()});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        return courseResult != -1;
    }


    /**
     * 添加步骤（一个或多个）
     *
     * @param userCourseSteps
     * @return 插入异常的教程步骤集合。空 成功。
     */
    public synchronized List<UserCourseStep> addCourseSteps(List<UserCourseStep> userCourseSteps) {
        // Collects the steps whose replace returned -1; an empty result means every step was
        // written, and a null argument also gives an empty list.
        List<UserCourseStep> stepAddFail = new ArrayList<>();
        if (null == userCourseSteps) {
            return stepAddFail;
        }
        try {
            db = openDatabase();
            db.beginTransaction();
            for (UserCourseStep step : userCourseSteps) {
                long stepResult;
                ContentValues stepValues = new ContentValues();
                stepValues.put(step_course_id, step.getCourseId());
                stepValues.put(step_index, step.getStepIndex());
                stepValues.put(step_des, step.getStepDes());
                stepValues.put(step_pic_path, step.getStepPicPath());
                stepValues.put(step_thumb_pic_path, step.getStepThumb());
                stepValues.put(step_standard_pic_path, step.getStandardStepPicPath());
                stepValues.put(step_synchrons_status, (step.isStepSynchron() ? 1 : 0));
                stepResult = db.replace(COURSE_TABLE_STEP, null, stepValues);
                // A failed row is recorded and the loop goes on; the transaction is still
                // committed, so the steps that succeeded are kept.
                if (-1 == stepResult) {
                    stepAddFail.add(step);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // After an exception the transaction rolls back, so the input list itself is returned
            // to report every step as failed.
            return userCourseSteps;
        } finally {
            try {
                db.endTransaction();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        return stepAddFail;
    }

    /**
     * 更新步骤 updateCourseSteps
     *
     * @param userCourseSteps
     * @return 更新异常的教程步骤集合
     */
    public synchronized List<UserCourseStep> updateCourseSteps(List<UserCourseStep> userCourseSteps) {
        List<UserCourseStep> stepAddFail = new ArrayList<>();
        if (null == userCourseSteps) {
            return stepAddFail;
        }
        try {
            db = openDatabase();
            db.beginTransaction();
            for (UserCourseStep step : userCourseSteps) {
                long stepResult;
                ContentValues values = new ContentValues();
                values.put(step_course_id, step.getCourseId());
                values.put(step_index, step.getStepIndex());
                values.put(step_des, step.getStepDes());
                values.put(step_pic_path, step.getStepPicPath());
                values.put(step_thumb_pic_path, step.getStepThumb());
                values.put(step_standard_pic_path, step.getStandardStepPicPath());
                values.put(step_synchrons_status, (step.isStepSynchron() ? 1 : 0));
                // Each step is matched on its course id and step index, the index passed as text;
                // both key columns are also written back with the same values.
                stepResult = db.update(COURSE_TABLE_STEP, values, step_course_id + "=? AND " +
                                step_index + "=?",
                        new String[]{step.getCourseId(), "" + step.getStepIndex()});
                // A step with no matching row changes 0 rows, so it is neither inserted nor added
                // to the failure list.
                if (-1 == stepResult) {
                    stepAddFail.add(step);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // As in addCourseSteps, an exception rolls back the transaction and every input step
            // is reported as failed.
            return userCourseSteps;
        } finally {
            try {
                db.endTransaction();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        return stepAddFail;

    }

    /**
     * 根据教程id获取本地保存的教程，不含步骤信息
     *
     * @param courseId
     * @return
     */
    public synchronized UserCourse findCourse(String courseId) {
        // An empty id returns null, the same value the method gives when no row matches.
        if (TextUtils.isEmpty(courseId)) {
            return null;
        }
        UserCourse course = null;
        Cursor courseCursor = null;
        try {
            db = openDatabase();
            courseCursor = db.query(COURSE_TABLE__CREATING, null, course_id + "=?",
                    new String[]{courseId}, null, null, null);
            // Only the first matching row is read; any further rows with the same course id are
            // ignored.
            if (null != courseCursor && courseCursor.moveToFirst()) {
                course = new UserCourse();
                course.setUserId(courseCursor.getString(courseCursor.getColumnIndex(course_userid)));
                course.setCourseId(courseCursor.getString(courseCursor.getColumnIndex(course_id)));
                course.setTitle(courseCursor.getString(courseCursor.getColumnIndex(course_title)));
                course.setBreif(courseCursor.getString(courseCursor.getColumnIndex(course_breif)));
                course.setCateId(courseCursor.getString(courseCursor.getColumnIndex(course_category)));
                course.setCateId2(courseCursor.getString(courseCursor.getColumnIndex(course_category2)));
                course.setCateName(courseCursor.getString(courseCursor.getColumnIndex(course_categoryn)));
                course.setCateName2(courseCursor.getString(courseCursor.getColumnIndex(course_categoryn2)));
                course.setMaterialsJson(courseCursor.getString(courseCursor.getColumnIndex(course_materials)));
                course.setToolsJson(courseCursor.getString(courseCursor.getColumnIndex(course_tools)));
                course.setCoverPath(courseCursor.getString(courseCursor.getColumnIndex(course_cover_pic_path)));
                course.setCoverStandardPath(courseCursor.getString(courseCursor.getColumnIndex(course_cover_pic_standard_path)));
                course.setCoverGaussianblurPath(courseCursor.getString(courseCursor.getColumnIndex(course_covergblur_pic_path)));
                // Stored 1/0 flags come back as true only for exactly 1.
                course.setCoverSynchroning((1 == courseCursor.getInt(courseCursor.getColumnIndex(course_cover_synchron))));//封面同步状态
                course.setCourseStepNumber(courseCursor.getInt(courseCursor.getColumnIndex(course_step_number)));
                course.setDifficut(courseCursor.getString(courseCursor.getColumnIndex(course_difficult)));
                course.setCoastTime(courseCursor.getString(courseCursor.getColumnIndex(course_coast_time)));
                course.setTips(courseCursor.getString(courseCursor.getColumnIndex(course_tips)));
                course.setMadeTime(courseCursor.getString(courseCursor.getColumnIndex(made_time)));
                course.setSellable((1 == courseCursor.getInt(courseCursor.getColumnIndex(course_sellable))));
                course.setMtSell((1 == courseCursor.getInt(courseCursor.getColumnIndex(course_mt_sellable))));
                course.setProductSell((1 == courseCursor.getInt(courseCursor.getColumnIndex(course_product_sellable))));
                course.setMtPrice(courseCursor.getString(courseCursor.getColumnIndex(course_mt_price)));
                course.setProductPrice(courseCursor.getString(courseCursor.getColumnIndex(course_product_price)));
                course.setCourse_edit((1 == courseCursor.getInt(courseCursor.getColumnIndex(course_edit))));//是否编辑过
                course.setCourse_dirty((1 == courseCursor.getInt(courseCursor.getColumnIndex(course_dirty))));
                course.setSynchroning(courseCursor.getInt(courseCursor.getColumnIndex(synchrons_running)));
                course.setSynchronsType(courseCursor.getInt(courseCursor.getColumnIndex(synchrons_type)));
            }
        } catch (Exception e) {
            // On an error the returned course is either null or filled only up to the column where
            // reading stopped.
            LogUtil.i(TAG, e.toString());
            e.printStackTrace();
        } finally {
            try {
                courseCursor.close();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        return course;
    }

    /**
     * 更新教程的制作时间
     *
     * @param draftCourseId
     * @param newTime
     */
    public synchronized boolean setDraftCourseMadeTime(String draftCourseId, String newTime) {
        // Writes the new time through the String overload, so it carries the same empty-id and
        // result rules.
        return updateCourse(made_time, newTime, draftCourseId);

    }

    /**
     * 更改本地教程正在同步的状态
     *
     * @param courseId        教程id
     * @param synchronsRunnig 正在状态
     * @return true：更新正常 false：更新异常
     */
    public synchronized boolean updateCourseSynchronsRunningType(String courseId, int synchronsRunnig) {
        // Goes through the int overload; passing 1 has the same effect on the row as
        // produceSyningCourse.
        return updateCourse(synchrons_running, synchronsRunnig, courseId);

    }

    /**
     * 重置所有教程的正在同步状态
     *
     * @return
     */
    public synchronized boolean resetLocalSyningCourse() {
        long courseResult = -1;
        try {
            db = openDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(synchrons_running, 0);
            // Every row whose running flag is 1 is set to 0, whatever its user or course; the flag
            // is compared with the bound text "1".
            courseResult = db.update(COURSE_TABLE__CREATING, values, synchrons_running + "=?",
                    new String[]{String.valueOf(1)});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        return courseResult != -1;
    }
    /**
     * 删除脏教程及其步骤，并重置所有教程的正在同步状态
     */
    public boolean initCourseMakeDBstatus() {
        long courseResult = -1;
        Cursor courseDirtyCursor = null;
        boolean dbInit = false;
        try {
            db = openDatabase();
            db.beginTransaction();
            // Dirty course ids are read first because the step table has no dirty flag: their
            // steps can only be found by course id, before the course rows are deleted.
            courseDirtyCursor = db.query(COURSE_TABLE__CREATING, null, course_dirty + "=?",
                    new String[]{String.valueOf(1)}, null, null, null);
            if (null != courseDirtyCursor) {
                while (courseDirtyCursor.moveToNext()) {
                    String courseId = courseDirtyCursor.getString(courseDirtyCursor.getColumnIndex(course_id));
                    if (!TextUtils.isEmpty(courseId)) {
                        db.delete(COURSE_TABLE_STEP, step_course_id + "=?",
                                new String[]{courseId});
                    }
                }
            }
            // Removing dirty courses after their steps, inside the same transaction, means a
            // failure leaves neither deletion half done.
            db.delete(COURSE_TABLE__CREATING, course_dirty + "=?",
                    new String[]{String.valueOf(1)});
            ContentValues values = new ContentValues();
            // Then clears every running flag, as resetLocalSyningCourse does, still within the
            // same transaction.
            values.put(synchrons_running, 0);
            courseResult = db.update(COURSE_TABLE__CREATING, values, synchrons_running + "=?",
                    new String[]{String.valueOf(1)});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
                // The cursor opened inside the transaction is closed after the transaction ends
                // and before the connection is released.
                if (null != courseDirtyCursor) {
                    courseDirtyCursor.close();
                }
                closeDatabase();
            } catch (Exception e) {
            }
        }
        // The result depends only on the running-flag update; the two deletes are not checked.
        dbInit = (courseResult != -1);
        return dbInit;
    }
    /**
     * 将教程同步的状态置 1
     * @param courseId 教程id
     * @return true：更新正常 false：更新异常
     */
    public boolean produceSyningCourse(String courseId) {
        long courseResult = -1;
        if (TextUtils.isEmpty(courseId)) {
            return false;
        }
        try {
            db = openDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            // Sets the running flag to 1 for this course only; resetLocalSyningCourse and
            // initCourseMakeDBstatus set it back to 0.
            values.put(synchrons_running, 1);
            courseResult = db.update(COURSE_TABLE__CREATING, values, course_id + "=?", new String[]{courseId});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        return courseResult != -1;
    }
    /**
     * 将教程标记为脏教程
     */
    public boolean dirtyCourse(String courseId) {
        long courseResult = -1;
        if (TextUtils.isEmpty(courseId)) {
            return false;
        }
        try {
            db = openDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            // The row and its steps stay until initCourseMakeDBstatus removes them; meanwhile the
            // list queries that select course_dirty 0 skip this course.
            values.put(course_dirty, 1);
            courseResult = db.update(COURSE_TABLE__CREATING, values, course_id + "=?", new String[]{courseId});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        return courseResult != -1;
    }
    /*---------编辑本地教程列表---------*/

    /**
     * 获取用户本地非脏的指定同步类型的教程
     *
     * @param courseType 同步类型
     * @param userId     用户id
     * @return
     */
    public synchronized List<BeanUserCourseItem> findLocalCourse(int courseType, String userId) {
        List<BeanUserCourseItem> courses = new ArrayList<>();
        Cursor coursesCursor = null;
        try {
            db = openDatabase();
            // Filters on user, sync type and a dirty flag of 0, all three bound as string
            // arguments.
            coursesCursor = db.rawQuery("SELECT * FROM " + COURSE_TABLE__CREATING + " WHERE " + course_userid + "=? AND " + synchrons_type + "=? AND " + course_dirty + "=?",
                    new String[]{userId, "" + courseType, String.valueOf(0)});
            LogUtil.i(TAG, "sqlite------" + coursesCursor.toString());
            if (null != coursesCursor) {
                while (coursesCursor.moveToNext()) {
                    BeanUserCourseItem courseItem = new BeanUserCourseItem();
                    courseItem.setHand_id(coursesCursor.getString(coursesCursor.getColumnIndex(course_id)));
                    String s_pic = coursesCursor.getString(coursesCursor.getColumnIndex(course_cover_pic_standard_path));
                    // Uses the standard cover path when it is non-empty and otherwise reads the
                    // small cover path. Example: standard "" and small "a.jpg" gives "a.jpg".
                    courseItem.setHost_pic_s(coursesCursor.getString(TextUtils.isEmpty(s_pic) ? coursesCursor.getColumnIndex(course_cover_pic_path) : coursesCursor.getColumnIndex(course_cover_pic_standard_path)));
                    courseItem.setSubject(coursesCursor.getString(coursesCursor.getColumnIndex(course_title)));
                    courseItem.setSummary(coursesCursor.getString(coursesCursor.getColumnIndex(course_breif)));
                    courseItem.setUser_id(coursesCursor.getString(coursesCursor.getColumnIndex(course_userid)));
                    // The item's add time is taken from the course's made_time column.
                    courseItem.setAdd_time(coursesCursor.getString(coursesCursor.getColumnIndex(made_time)));
                    // Each item built from this query is flagged as local, with the edited flag
                    // and running state copied from the row.
                    courseItem.setLocalCourse(true);//设置本地教程
                    courseItem.setLocalEdited((1 == coursesCursor.getInt(coursesCursor.getColumnIndex(course_edit))));//是否编辑过
                    courseItem.setLocalCourseRunning(coursesCursor.getInt(coursesCursor.getColumnIndex(synchrons_running)));//教程提交状态
                    courses.add(courseItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                coursesCursor.close();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        return courses;
    }

    //-----------全局初始化/非正在同步-----------

    /**
     * 获取用户未在同步且非脏的教程
     *
     * @param userId 用户id
     * @return
     */
    public synchronized List<UserCourse> findSynchonFailCourse(String userId) {
        List<UserCourse> courseList = new ArrayList<>();
        // An empty user id returns an empty list without opening the database.
        if (TextUtils.isEmpty(userId)) {
            return courseList;
        }
        Cursor syncFailCourse = null;
        try {
            db = openDatabase();
            // Selects the user's courses whose running flag and dirty flag are both 0; each row is
            // mapped with the same column-to-setter pairs as findCourse.
            syncFailCourse = db.rawQuery("SELECT * FROM " + COURSE_TABLE__CREATING + " WHERE "
                            + course_userid + "=? AND " + synchrons_running + "=? AND " + course_dirty + "=?",
                    new String[]{userId, String.valueOf(0), String.valueOf(0)});
            if (null != syncFailCourse) {
                while (syncFailCourse.moveToNext()) {
                    UserCourse course = new UserCourse();
                    course.setUserId(syncFailCourse.getString(syncFailCourse.getColumnIndex(course_userid)));
                    course.setCourseId(syncFailCourse.getString(syncFailCourse.getColumnIndex(course_id)));
                    course.setTitle(syncFailCourse.getString(syncFailCourse.getColumnIndex(course_title)));
                    course.setBreif(syncFailCourse.getString(syncFailCourse.getColumnIndex(course_breif)));
                    course.setCateId(syncFailCourse.getString(syncFailCourse.getColumnIndex(course_category)));
                    course.setCateId2(syncFailCourse.getString(syncFailCourse.getColumnIndex(course_category2)));
                    course.setCateName(syncFailCourse.getString(syncFailCourse.getColumnIndex(course_categoryn)));
                    course.setCateName2(syncFailCourse.getString(syncFailCourse.getColumnIndex(course_categoryn2)));
                    course.setMaterialsJson(syncFailCourse.getString(syncFailCourse.getColumnIndex(course_materials)));
                    course.setToolsJson(syncFailCourse.getString(syncFailCourse.getColumnIndex(course_tools)));
                    course.setCoverPath(syncFailCourse.getString(syncFailCourse.getColumnIndex(course_cover_pic_path)));
                    course.setCoverStandardPath(syncFailCourse.getString(syncFailCourse.getColumnIndex(course_cover_pic_standard_path)));
                    course.setCoverGaussianblurPath(syncFailCourse.getString(syncFailCourse.getColumnIndex(course_covergblur_pic_path)));
                    course.setCoverSynchroning((1 == syncFailCourse.getInt(syncFailCourse.getColumnIndex(course_cover_synchron))));//封面同步状态
                    course.setCourseStepNumber(syncFailCourse.getInt(syncFailCourse.getColumnIndex(course_step_number)));
                    course.setDifficut(syncFailCourse.getString(syncFailCourse.getColumnIndex(course_difficult)));
                    course.setCoastTime(syncFailCourse.getString(syncFailCourse.getColumnIndex(course_coast_time)));
                    course.setTips(syncFailCourse.getString(syncFailCourse.getColumnIndex(course_tips)));
                    course.setMadeTime(syncFailCourse.getString(syncFailCourse.getColumnIndex(made_time)));
                    course.setSellable((1 == syncFailCourse.getInt(syncFailCourse.getColumnIndex(course_sellable))));
                    course.setMtSell((1 == syncFailCourse.getInt(syncFailCourse.getColumnIndex(course_mt_sellable))));
                    course.setProductSell((1 == syncFailCourse.getInt(syncFailCourse.getColumnIndex(course_product_sellable))));
                    course.setMtPrice(syncFailCourse.getString(syncFailCourse.getColumnIndex(course_mt_price)));
                    course.setProductPrice(syncFailCourse.getString(syncFailCourse.getColumnIndex(course_product_price)));
                    course.setCourse_edit((1 == syncFailCourse.getInt(syncFailCourse.getColumnIndex(course_edit))));//是否编辑过
                    course.setCourse_dirty((1 == syncFailCourse.getInt(syncFailCourse.getColumnIndex(course_dirty))));
                    course.setSynchroning(syncFailCourse.getInt(syncFailCourse.getColumnIndex(synchrons_running)));
                    course.setSynchronsType(syncFailCourse.getInt(syncFailCourse.getColumnIndex(synchrons_type)));
                    courseList.add(course);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                syncFailCourse.close();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        return courseList;
    }
    /**
     * 获取正在创作教程的全部步骤，按步骤排序
     *
     * @param courseId
     * @return
     */
    public synchronized List<UserCourseStep> findCourseSteps(String courseId) {
        List<UserCourseStep> stepList = new ArrayList<>();
        if (TextUtils.isEmpty(courseId)) {
            return stepList;
        }
        Cursor stepSycCursor = null;
        try {
            db = openDatabase();
            stepSycCursor = db.query(COURSE_TABLE_STEP, null, step_course_id + "=?",
                    new String[]{courseId}, null, null, null);
            if (null != stepSycCursor) {
                while (stepSycCursor.moveToNext()) {
                    UserCourseStep step = new UserCourseStep();
                    // The course id comes from the argument rather than the row, since the query
                    // already matched it.
                    step.setCourseId(courseId);
                    step.setStepIndex(stepSycCursor.getInt(stepSycCursor.getColumnIndex(step_index)));
                    step.setStepDes(stepSycCursor.getString(stepSycCursor.getColumnIndex(step_des)));
                    step.setStepPicPath(stepSycCursor.getString(stepSycCursor.getColumnIndex(step_pic_path)));
                    step.setStepThumb(stepSycCursor.getString(stepSycCursor.getColumnIndex(step_thumb_pic_path)));
                    step.setStandardStepPicPath(stepSycCursor.getString(stepSycCursor.getColumnIndex(step_standard_pic_path)));
                    step.setStepSynchron((1 == stepSycCursor.getInt(stepSycCursor.getColumnIndex(step_synchrons_status))));
                    stepList.add(step);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                stepSycCursor.close();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        // Sorting is done after the cursor and connection are released, with CourseStepComparator
        // deciding the order because the query has no ORDER BY.
        Collections.sort(stepList, new CourseStepComparator());
        return stepList;
    }

    /**
     * 获取正在创作教程中已同步或未同步的步骤，按步骤排序
     *
     * @param courseId
     * @param synchroned true：获取已同步的 false：获取未同步的
     */
    public synchronized List<UserCourseStep> findCourseSteps(String courseId, boolean synchroned) {
        List<UserCourseStep> stepList = new ArrayList<>();
        if (TextUtils.isEmpty(courseId)) {
            return stepList;
        }
        Cursor stepSycCursor = null;
        try {
            db = openDatabase();
            // Same as the one-argument form with an extra filter on the sync status, bound as "1"
            // or "0".
            stepSycCursor = db.query(COURSE_TABLE_STEP, null, step_course_id + "=? AND "
                            + step_synchrons_status + "=?",
                    new String[]{courseId, "" + (synchroned ? 1 : 0)}, null, null, null);
            if (null != stepSycCursor) {
                while (stepSycCursor.moveToNext()) {
                    UserCourseStep step = new UserCourseStep();
                    step.setCourseId(courseId);
                    step.setStepIndex(stepSycCursor.getInt(stepSycCursor.getColumnIndex(step_index)));
                    step.setStepDes(stepSycCursor.getString(stepSycCursor.getColumnIndex(step_des)));
                    step.setStepPicPath(stepSycCursor.getString(stepSycCursor.getColumnIndex(step_pic_path)));
                    step.setStepThumb(stepSycCursor.getString(stepSycCursor.getColumnIndex(step_thumb_pic_path)));
                    step.setStandardStepPicPath(stepSycCursor.getString(stepSycCursor.getColumnIndex(step_standard_pic_path)));
                    step.setStepSynchron((1 == stepSycCursor.getInt(stepSycCursor.getColumnIndex(step_synchrons_status))));
                    stepList.add(step);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                stepSycCursor.close();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        Collections.sort(stepList, new CourseStepComparator());
        return stepList;
    }

    /**
     * 获取本地已同步或未同步的步骤数量
     *
     * @param courseId
     * @param synchroned true：统计已同步的 false：统计未同步的
     * @return
     */
    public synchronized int findCourseStepsNumber(String courseId, boolean synchroned) {
        if (TextUtils.isEmpty(courseId)) {
            return 0;
        }
        Cursor stepSycCursor = null;
        int stepNumber = 0;
        try {
            db = openDatabase();
            stepSycCursor = db.query(COURSE_TABLE_STEP, null, step_course_id + "=? AND "
                            + step_synchrons_status + "=?",
                    new String[]{courseId, "" + (synchroned ? 1 : 0)}, null, null, null);
            if (null != stepSycCursor) {
                // Counts by stepping through the matching rows; a failure returns the count
                // reached so far, or 0 when the query itself failed.
                while (stepSycCursor.moveToNext()) {
                    stepNumber += 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                stepSycCursor.close();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        return stepNumber;
    }

    /**
     * 删除本地保存的教程及其步骤
     *
     * @param courseId
     * @return
     */
    public synchronized boolean deleteCourse(String courseId) {
        if (TextUtils.isEmpty(courseId)) {
            // An empty id returns true without opening the database.
            return true;
        }
        long deleteCouse = -1;
        try {
            db = openDatabase();
            db.beginTransaction();
            deleteCouse = db.delete(COURSE_TABLE__CREATING, course_id + "=?",
                    new String[]{courseId});
            // The course's steps are deleted in the same transaction as the course row, so a
            // rollback restores both.
            if (-1 != deleteCouse) {
                db.delete(COURSE_TABLE_STEP, step_course_id + "=?", new String[]{courseId});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        // deleteCouse stays -1 only if an exception was thrown before the course delete returned.
        return -1 != deleteCouse;
    }

    /**
     * 删除本地保存的教程的全部步骤
     *
     * @param courseId
     * @return
     */
    public synchronized boolean deleteCourseSteps(String courseId) {
        if (TextUtils.isEmpty(courseId)) {
            return true;
        }
        long result = -1;
        try {
            db = openDatabase();
            db.beginTransaction();
            // Removes every step of the course but leaves the course row, including its stored
            // step count, untouched.
            result = db.delete(COURSE_TABLE_STEP, step_course_id + "=?", new String[]{courseId});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        return -1 != result;
    }

    /**
     * 批量删除本地保存的教程步骤
     *
     * @param delFailList 要删除的步骤集合
     * @return 未清除成功的集合
     */
    public synchronized List<UserCourseStep> deleteCourseSteps(List<UserCourseStep> delFailList) {
        List<UserCourseStep> stepDelFail = new ArrayList<>();
        // Null or empty input returns an empty list without opening the database.
        if (null == delFailList || delFailList.size() == 0) {
            return stepDelFail;
        }
        try {
            db = openDatabase();
            db.beginTransaction();
            for (UserCourseStep step : delFailList) {
                // Each step is matched on course id and index, and all deletes share one
                // transaction that commits after the loop.
                if (-1 == db.delete(COURSE_TABLE_STEP, step_course_id + "=? AND " + step_index + "=?",
                        new String[]{step.getCourseId(), "" + step.getStepIndex()})) {
                    stepDelFail.add(step);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        return stepDelFail;
    }

    /**
     * 关闭数据库
     */
    public void closeDB() {
        try {
            // Makes a single closeDatabase call, lowering the counter once and only while the
            // handle is open; the connection closes only if that brings the counter to 0.
            if (null != db) {
                if (db.isOpen()) {
                    closeDatabase();
                }
            }
        } catch (Exception e) {

        }
    }
}
