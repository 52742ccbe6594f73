/*
 * Declares Retrofit service interfaces, each issuing one GET request against the base URL given
 * when the service is built and returning an RxJava Observable of the parsed response. The outer
 * class only groups them, and each method argument becomes a query parameter.
 */
package cn.zenneno.handcraftacademy.network.interf;

import cn.zenneno.handcraftacademy.model.advancementcontent.Content;
import cn.zenneno.handcraftacademy.model.bean.Advancement;
import cn.zenneno.handcraftacademy.model.bean.Classification;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class Interf {

    public interface AcademyCate {
        @GET("index.php?c=School")
        Observable<Classification> getData();
    }

    public interface AdvancementTop {
        @GET("index.php?c=School&a=chaterTop")
        Observable<Advancement> getData(@Query("classify_id") String classifyId);
    }

    /**
     * Both classify_id and stall are sent on the same request.
     */
    public interface KnowLedge {
        @GET("index.php?c=School&a=knowLedge")
        Observable<Content> getData(@Query("classify_id") String classifyId, @Query("stall") String stall);
    }

}
