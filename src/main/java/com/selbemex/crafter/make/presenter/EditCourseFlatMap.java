/*
 * Uses the same gate as CreateCourseFlatMap: a failed check is passed on as a result, otherwise
 * the EditCourseReq fields are copied into a form map and sent with editCourse. The request is
 * read when call runs, so changes made to it before the check completes are included.
 */
package com.selbemex.crafter.make.presenter;

import com.selbemex.crafter.make.bean.CourseMakeRespon;
import com.selbemex.crafter.make.bean.EditCourseReq;
import com.selbemex.crafter.mvp.base.BaseModel;
import com.selbemex.crafter.network.v3.SgkHttp;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 敏感词检查通过后保存（或发布）教程；没通过时把检查结果交给订阅者，不发保存请求
 */
public class EditCourseFlatMap implements Func1<BaseModel<String>, Observable<BaseModel<CourseMakeRespon.Record>>> {

    private final EditCourseReq req;

    public EditCourseFlatMap(EditCourseReq req) {
        this.req = req;
    }

    @Override
    public Observable<BaseModel<CourseMakeRespon.Record>> call(BaseModel<String> check) {
        if (!CreateCourseFlatMap.passed(check)) {
            return Observable.just(CreateCourseFlatMap.<CourseMakeRespon.Record>failed(check));
        }
        // A new map is built on each call, so a resubscription sends the request's current values.
        Map<String, String> map = new HashMap<>();
        put(map, "pic_type", req.pic_type);
        put(map, "hand_id", req.hand_id);
        put(map, "subject", req.subject);
        put(map, "summary", req.summary);
        put(map, "mcate", req.mcate);
        put(map, "host_pic", req.host_pic);
        put(map, "made_time", req.made_time);
        put(map, "tools", req.tools);
        put(map, "material", req.material);
        put(map, "step", req.step);
        put(map, "difficulty", req.difficulty);
        put(map, "tips", req.tips);
        // release is sent like any other field; the map does nothing special with it.
        put(map, "release", req.release);
        return SgkHttp.server().editCourse(map);
    }

    /** 空值不提交（表单字段不能为null） */
    private static void put(Map<String, String> map, String key, String value) {
        // Null fields are left out rather than sent empty, but empty strings are still sent.
        if (value != null) {
            map.put(key, value);
        }
    }
}
