/*
 * Retrofit service definitions where the customer-service call sends a GET with a type query
 * parameter and emits BeanServiceInfo as an RxJava Observable.
 */
package com.selbemex.crafter.network;

import com.selbemex.crafter.shop.bean.BeanServiceInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class NetInterface {
    public interface CustomerService {
        @GET("index.php?c=Common&a=contactUs")
        Observable<BeanServiceInfo> getData(@Query("type") String type);

    }
}
