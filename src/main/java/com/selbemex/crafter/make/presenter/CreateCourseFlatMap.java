/*
 * Used as the flatMap step after a content check. call either sends createCourse with the stored
 * title and category, or emits one BaseModel carrying the check's status and info. passed and
 * failed are shared with EditCourseFlatMap, so both make the same decision.
 */
package com.selbemex.crafter.make.presenter;

import com.selbemex.crafter.make.bean.CourseMakeRespon;
import com.selbemex.crafter.mvp.base.BaseModel;
import com.selbemex.crafter.network.v3.SgkHttp;

import rx.Observable;
import rx.functions.Func1;

/**
 * 敏感词检查通过后创建教程；没通过时把检查结果（状态和提示）交给订阅者，不发创建请求
 */
public class CreateCourseFlatMap implements Func1<BaseModel<String>, Observable<BaseModel<CourseMakeRespon.Record>>> {

    private final String title;
    private final String categoryId;

    public CreateCourseFlatMap(String title, String categoryId) {
        this.title = title;
        this.categoryId = categoryId;
    }

    @Override
    public Observable<BaseModel<CourseMakeRespon.Record>> call(BaseModel<String> check) {
        if (!passed(check)) {
            return Observable.just(CreateCourseFlatMap.<CourseMakeRespon.Record>failed(check));
        }
        return SgkHttp.server().createCourse(title, categoryId);
    }

    /** 敏感词检查通过：状态200（或1） */
    static boolean passed(BaseModel<String> check) {
        // A null check result fails, and so does any status other than 200 or 1.
        return check != null && (check.getStatus() == 200 || check.getStatus() == 1);
    }

    /** 没通过：带着检查的状态和提示交给订阅者 */
    static <T> BaseModel<T> failed(BaseModel<String> check) {
        BaseModel<T> result = new BaseModel<>();
        // A null check becomes status 0 with a fixed message; the data field is not set here.
        result.setStatus(check == null ? 0 : check.getStatus());
        result.setInfo(check == null ? "内容检查失败" : check.getInfo());
        return result;
    }
}
