/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, so a Retrofit instance can build
 * an implementation whose relative URLs resolve against its base URL. Most methods either post
 * form-encoded fields (@FormUrlEncoded with @Field) or put @Query parameters on a GET. They return
 * an RxJava 1 Observable of BaseModel<T>, where T is the parsed payload type. With Retrofit's
 * RxJava adapter, the request is made only when that Observable is subscribed. Many list calls
 * page by a last_id-style cursor taken from the previous page, while a few page by an int page
 * number.
 */
package com.selbemex.crafter.api;

import com.google.gson.JsonObject;
import com.selbemex.crafter.actiivtytoh5.bean.GroupBeanBookingUnpaid;
import com.selbemex.crafter.actiivtytoh5.bean.GroupBeanJoinBooking;
import com.selbemex.crafter.activity.base.BeanUserAgreement;
import com.selbemex.crafter.bean.AliOssBean;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.BeanGroupBooking;
import com.selbemex.crafter.bean.InspectionTimeBean;
import com.selbemex.crafter.bean.receive.BeanCourseDetailData;
import com.selbemex.crafter.bean.receive.BeanSignInInfo;
import com.selbemex.crafter.bean.receive.BeanUserHomeData;
import com.selbemex.crafter.category.bean.TabCategoryPageBean;
import com.selbemex.crafter.common.bean.VideoPlayAuthBean;
import com.selbemex.crafter.course.bean.BeanComment;
import com.selbemex.crafter.course.bean.ClassTabItem;
import com.selbemex.crafter.course.bean.CommentsDelRltData;
import com.selbemex.crafter.course.bean.VideoClassDetailBean;
import com.selbemex.crafter.course.bean.VideoCommentBean;
import com.selbemex.crafter.course.bean.VideoCommentListBean;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedCategory;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagItem;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagNormal;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReprice;
import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGood;
import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGoodPage;
import com.selbemex.crafter.goodsReleased.util.PersonalGoodConstants;
import com.selbemex.crafter.homepage.bean.BeanHome;
import com.selbemex.crafter.homepage.bean.BeanHomeBottom;
import com.selbemex.crafter.homepage.bean.BeanSellerOrderPage;
import com.selbemex.crafter.homepage.bean.BeanTabCourse;
import com.selbemex.crafter.homepage.bean.CampPageBean;
import com.selbemex.crafter.homepage.bean.CampPopularizeGroupBean;
import com.selbemex.crafter.homepage.bean.CampTagBean;
import com.selbemex.crafter.homepage.bean.ColumnData;
import com.selbemex.crafter.make.bean.CourseMakeRespon;
import com.selbemex.crafter.mvp.base.BaseModel;
import com.selbemex.crafter.sgk_shop.bean.parttime.GetSettlementAccountBean;
import com.selbemex.crafter.sgk_shop.bean.parttime.UploadAuthBean;
import com.selbemex.crafter.sgk_shop.bean.parttime.GetPlayInfoBean;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualorderRecyclistBean;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualorderOrderlistBean;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualorderOrderDetailBean;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualorderBean;
import com.selbemex.crafter.sgk_shop.bean.parttime.SingleTaskBean;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualPartTimeBean;
import com.selbemex.crafter.bean.DarenRankingBean;
import com.selbemex.crafter.sgkDiscover.bean.BeanDeleteDrafts;
import com.selbemex.crafter.sgkDiscover.bean.BeanDiscover;
import com.selbemex.crafter.sgkDiscover.bean.BeanDrafts;
import com.selbemex.crafter.sgk_shop.bean.BeanC2CGoodsDetail;
import com.selbemex.crafter.sgk_shop.bean.BeanC2CGoodsDetailLeaveMsg;
import com.selbemex.crafter.sgk_shop.bean.BeanC2COrder;
import com.selbemex.crafter.sgk_shop.bean.BeanC2COrderSure;
import com.selbemex.crafter.sgk_shop.bean.BeanWelfareCenter;
import com.selbemex.crafter.sgq.bean.SgqListDataInfo;
import com.selbemex.crafter.sgq.bean.SgqListItemInfo;
import com.selbemex.crafter.tabmy.bean.BeanCashApply;
import com.selbemex.crafter.tabmy.bean.BeanCashConfirm;
import com.selbemex.crafter.tabmy.bean.BeanCashProfitsPage;
import com.selbemex.crafter.tabmy.bean.BeanCashSettlementPage;
import com.selbemex.crafter.tabmy.bean.BeanCollectionCategory;
import com.selbemex.crafter.tabmy.bean.BeanCollectionShopPage;
import com.selbemex.crafter.tabmy.bean.BeanCreditsLogPage;
import com.selbemex.crafter.tabmy.bean.BeanGetIntegral;
import com.selbemex.crafter.tabmy.bean.BeanIntegralData;
import com.selbemex.crafter.tabmy.bean.BeanIntegralExchangeHistory;
import com.selbemex.crafter.tabmy.bean.BeanTabMineData;
import com.selbemex.crafter.tabmy.bean.BeanUserCoursePage;
import com.selbemex.crafter.tabmy.bean.GroupBookingOrderBean;
import com.selbemex.crafter.api.contants.LiveStreamApi;
import com.selbemex.crafter.live.beans.BeanHistoryOpenClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiServer {

    /**
     * Posts type and source to the Login controller's forgetPassword action and reads back a
     * BaseModel with a String payload.
     */
    @FormUrlEncoded
    @POST("index.php?c=Login&a=forgetPassword")
    Observable<BaseModel<String>> sendMobileCode(@Field("type") String type, @Field("source") String source);

    /**
     * Loads one page of camp promotion data for tag_id, with lastId as the cursor from the
     * previous page and type sent unchanged beside it.
     */
    @FormUrlEncoded
    @POST("index.php?c=Group&a=groupPopularize")
    Observable<BaseModel<CampPageBean>> getCampData(@Field("tag_id") String tagId, @Field("type") String type, @Field("last_id") String lastId);

    /**
     * Fetches CampTagBean through the Group controller's newGetTagList action, with type as the
     * only form field.
     */
    @FormUrlEncoded
    @POST("index.php?c=Group&a=newGetTagList")
    Observable<BaseModel<CampTagBean>> getCampGroupTag(@Field("type") String type);

    //应用信息反馈
    @FormUrlEncoded
    @POST("index.php?a=feedback")
    Observable<BaseModel<String>> commitFeedback(@Field("content") String content,
                                                 @Field("version") String version,
                                                 @Field("system") String system,
                                                 @Field("contact") String contact,
                                                 @Field("pics") String pics);

    //登录模块
    @FormUrlEncoded
    @POST("index.php?c=Login&a=send")
    Observable<BaseModel<String>> sendMobileCodeNewMobile(@Field("telephone") String telephone);

    /**
     * Pages the score log with last_id posted as a form field, not as a query parameter like most
     * GET list calls here.
     */
    @FormUrlEncoded
    @POST("index.php?c=user&a=getScoreLogs")
    Observable<BaseModel<BeanCreditsLogPage>> getScoreLogs(@Field("last_id") String last_id);

    /**
     * The status argument goes out under the key type and last_time under last_id, so Java names
     * and wire names differ; the int status is always present.
     */
    @GET("index.php?c=Mallc&a=goodsManagementList")
    Observable<BaseModel<BeanPersonalGoodPage>> getPersonalGoodManagerList(@PersonalGoodConstants.ManagerType @Query("type") int status,@Query("last_id")  String last_time);

    /**
     * Returns the same BeanPersonalGoodPage as getPersonalGoodManagerList, but from the
     * collected-goods action with only the last_id cursor.
     */
    @GET("index.php?c=Mallc&a=collectionGoodsList")
    Observable<BaseModel<BeanPersonalGoodPage>> getCollectionGoodList(@Query("last_id")  String last_time);

    /**
     * Pages collected shops from the Mallshop controller, sending the cursor as last_id.
     */
    @GET("index.php?c=Mallshop&a=collectionStoreList")
    Observable<BaseModel<BeanCollectionShopPage>> getCollectionShopList(@Query("last_id")  String last_time);

    /**
     * Takes no parameters and parses the coupon center response as BeanWelfareCenter.
     */
    @GET("index.php?c=Mallcoupon&a=couponCenter")
    Observable<BaseModel<BeanWelfareCenter>> getWelfareInfo();

    /**
     * Reads one goods detail by id, with type passed through as a second query value.
     */
    @GET("index.php?c=Mallc&a=goodsInfo")
    Observable<BaseModel<BeanC2CGoodsDetail>> getC2CGoodsDetail(@Query("id")  String id, @Query("type") String type);

    /**
     * Lists items for a tag and parses them with BeanHome, the same result type getHomePageData
     * uses, paging by last_id.
     */
    @GET("index.php?c=Tag&a=labelledList")
    Observable<BaseModel<BeanHome>> getC2CGoodsTagCorrelation(@Query("tag_id")  String tag_id, @Query("type") String type, @Query("last_id") String lastId);

    /**
     * Posts order_sn with an int userIdentity that is always sent; c2cGoodsConfrmReceipt and
     * cancelC2COrder return this same BeanC2COrder type.
     */
    @FormUrlEncoded
    @POST("index.php?c=Mallorder&a=orderInfo")
    Observable<BaseModel<BeanC2COrder>> getC2COrderDetail(@Field("order_sn")  String order_sn, @Field("userIdentity")int userIdentity);

    /**
     * Parameterless GET whose response is parsed as BeanGoodsReleasedCategory.
     */
    @GET("index.php?c=Mallc&a=categoryTag")
    Observable<BaseModel<BeanGoodsReleasedCategory>> getGoodsReleasedCategory();

    /**
     * Parameterless GET whose response is parsed as BeanGoodsReleasedTagNormal.
     */
    @GET("index.php?c=Mallc&a=recommendTag")
    Observable<BaseModel<BeanGoodsReleasedTagNormal>> getGoodsReleasedTag();

    @POST("index.php?c=Mallc&a=cashOutConfirm")
    Observable<BaseModel<BeanCashConfirm>> getCashConfirm();

    /**
     * Shares the cashOutIndex URL and both parameters with getCashProfits; only the declared
     * result type differs, so this method parses the response as BeanCashSettlementPage.
     */
    @GET("index.php?c=Mallc&a=cashOutIndex")
    Observable<BaseModel<BeanCashSettlementPage>> getCashSettlement(@Query("type") String type, @Query("last_id") String lastId);

    /**
     * Same request shape as getCashSettlement, but parsed as BeanCashProfitsPage, so a caller
     * chooses between the two methods by the bean it wants for the type value it sends.
     */
    @GET("index.php?c=Mallc&a=cashOutIndex")
    Observable<BaseModel<BeanCashProfitsPage>> getCashProfits(@Query("type") String type, @Query("last_id") String lastId);

    /**
     * Posts a tag name under the key tag_name and returns one BeanGoodsReleasedTagItem.
     */
    @FormUrlEncoded
    @POST("index.php?c=Alisearch&a=tagPush")
    Observable<BaseModel<BeanGoodsReleasedTagItem>> getGoodsReleasedTagCreate(@Field("tag_name") String tag);

    /**
     * Searches tags by key and returns a list of the same BeanGoodsReleasedTagItem type that
     * getGoodsReleasedTagCreate returns singly.
     */
    @GET("index.php?c=Alisearch&a=tagSearch")
    Observable<BaseModel<List<BeanGoodsReleasedTagItem>>> getGoodsReleasedTagSearch(@Query("key") String key);

    /**
     * Parameterless GET parsed as BeanSignInInfo.
     */
    @GET("index.php?c=Sign&a=signIn")
    Observable<BaseModel<BeanSignInInfo>> getSignInData();

    /**
     * Pages seller orders by status; the last argument, named lasyId in Java, is sent as last_id.
     */
    @GET("index.php?c=Mallorder&a=orderSellerList")
    Observable<BaseModel<BeanSellerOrderPage>> getSellerOrderList(@PersonalGoodConstants.OrderStatus @Query("status") String status, @Query("last_id") String lasyId);

    /**
     * Reads video data for column_id and parses it as ColumnData.
     */
    @GET("index.php?c=Group&a=getVideo")
    Observable<BaseModel<ColumnData>> getColumnVideo(@Query("column_id") String column_id);

    /**
     * Parameterless GET returning a list of the nested BeanTabCourse.DataBean type, not the outer
     * bean.
     */
    @GET("index.php?c=Group&a=getAllCourseRecommend")
    Observable<BaseModel<List<BeanTabCourse.DataBean>>> getMainTabCourseList();

    /**
     * Posts type and id to the Group controller's lookCourseDetail action and parses the payload
     * as a list of CampPopularizeGroupBean.
     */
    @FormUrlEncoded
    @POST("index.php?c=Group&a=lookCourseDetail")
    Observable<BaseModel<List<CampPopularizeGroupBean>>> getRecommendGroup(@Field("type") String type, @Field("id") String id);

    /**
     * Pages a user's goods with isMy sent as a string flag beside uid; the result shares
     * BeanPersonalGoodPage with the management and collection lists.
     */
    @GET("index.php?c=Mallc&a=myGoods")
    Observable<BaseModel<BeanPersonalGoodPage>> getPersonalGoodList(@Query("uid")  String uid, @Query("isMy")  String isMy, @Query("last_id") String lastId);

    /**
     * Pages by an int page number rather than a last_id cursor, so the caller must keep its own
     * page count between calls.
     */
    @GET("index.php?c=User&a=browseHistoryRecords")
    Observable<BaseModel<BeanPersonalGoodPage>> getGoodsBrowseHistory(@Query("page")  int page);

    /**
     * Pages the discover feed by the last_id cursor.
     */
    @GET("index.php?c=Discover&a=index")
    Observable<BaseModel<BeanDiscover>> getDiscoverData(@Query("last_id") String lastid);

    /**
     * Sends item_id to the HandCircle laud action; homeClickPraiseCircle sends exactly the same
     * request.
     */
    @GET("index.php?c=HandCircle&a=laud")
    Observable<BaseModel<BaseSerializableBean>> clickPraiseCircle(@Query("item_id") String item_id);

    /**
     * Sends item_id to the cancleLaud action; homeClickPraiseCancelCircle sends exactly the same
     * request.
     */
    @GET("index.php?c=HandCircle&a=cancleLaud")
    Observable<BaseModel<BaseSerializableBean>> clickPraiseCancelCircle(@Query("item_id") String item_id);

    /**
     * Identical URL and parameter to clickPraiseCircle, so both methods produce the same request.
     */
    @GET("index.php?c=HandCircle&a=laud")
    Observable<BaseModel<BaseSerializableBean>> homeClickPraiseCircle(@Query("item_id") String item_id);

    /**
     * Identical URL and parameter to clickPraiseCancelCircle.
     */
    @GET("index.php?c=HandCircle&a=cancleLaud")
    Observable<BaseModel<BaseSerializableBean>> homeClickPraiseCancelCircle(@Query("item_id") String item_id);

    /**
     * Sends item_id to the HandCircle collect action and reads back a BaseSerializableBean, as the
     * like calls do.
     */
    @GET("index.php?c=HandCircle&a=collect")
    Observable<BaseModel<BaseSerializableBean>> clickCollectCircle(@Query("item_id") String item_id);

    /**
     * Posts id and last_id to the index dataList action and returns the nested
     * BeanHomeBottom.DataBean for one page.
     */
    @FormUrlEncoded
    @POST("index.php?c=index&a=dataList")
    Observable<BaseModel<BeanHomeBottom.DataBean>> getHomeBottomData(@Field("id") String id, @Field("last_id") String last_id);

    /**
     * Posts subject and mcate to addCourse and returns a CourseMakeRespon.Record, the same type
     * editCourse returns.
     */
    @FormUrlEncoded
    @POST("index.php?c=Course&a=addCourse")
    Observable<BaseModel<CourseMakeRespon.Record>> createCourse(@Field("subject") String subject, @Field("mcate") String mcate);

    /**
     * Each map entry becomes one form field. Retrofit throws if the map is null or holds a null
     * key or value, so callers must drop absent entries instead of mapping them to null.
     */
    @FormUrlEncoded
    @POST("index.php?c=Course&a=saveNew")
    Observable<BaseModel<CourseMakeRespon.Record>> editCourse(@FieldMap Map<String, String> courseMap);

    /**
     * Sends rid as a GET query to the User operateTaskAction action; as an int, it is always
     * included.
     */
    @GET("index.php?c=User&a=operateTaskAction")
   Observable<BaseModel<String>> shareSuccess(@Query("rid") int rid);

    //团购 Begin
    @FormUrlEncoded
    @POST("index.php?c=Group&a=joinHandGroupPt")
    Observable<BaseModel<GroupBeanJoinBooking>> joinGroupBooking(@Field("pt_id") String pt_id);

    /**
     * Loads group-buy detail for pt_id, the same key joinGroupBooking posts.
     */
    @FormUrlEncoded
    @POST("index.php?c=Order&a=GroupOrderDetail")
    Observable<BaseModel<BeanGroupBooking>> getGroupBooingData(@Field("pt_id") String pt_id);

    /**
     * Pages the user's group-buy orders by last_id.
     */
    @GET("index.php?c=Order&a=assembleList")
    Observable<BaseModel<GroupBookingOrderBean>> getGroupBookingList(@Query("last_id") String last_id);

    /**
     * Reads an unpaid group order by its string order_sn, whereas closeGroupBookingOrder further
     * down takes an int order_id.
     */
    @FormUrlEncoded
    @POST("index.php?c=Order&a=makeGroupOrderForNoPayment")
    Observable<BaseModel<GroupBeanBookingUnpaid>> getGroupBookingUnpaidOrderData(@Field("order_sn") String order_sn);

    //团购 End

    //进阶课堂 Begin
    @FormUrlEncoded
    @POST("index.php?c=Handclass&a=getCourseDetail")
    Observable<BaseModel<VideoClassDetailBean>> getVideoClassDetail(@Field("id") String id);

    /**
     * Posts class_id with an int add_time to class_comment_list_new; being primitive, add_time is
     * always present in the form.
     */
    @FormUrlEncoded
    @POST("index.php?c=Handclass&a=class_comment_list_new")
    Observable<BaseModel<VideoCommentListBean>> getVideoClassComment(@Field("class_id") String class_id,
                                                                     @Field("add_time") int add_time);

    /**
     * Adds a class comment; if comment_id or touid is null, Retrofit leaves that field out of the
     * body.
     */
    @FormUrlEncoded
    @POST("index.php?c=Handclass&a=class_comment_new")
    Observable<BaseModel<VideoCommentBean>> addVideoClassComment(@Field("class_id") String class_id,
                                                                       @Field("comment") String comment,
                                                                       @Field("comment_id") String comment_id,
                                                                       @Field("touid") String touid);

    /**
     * Sends class_id to the Handclass class_collect action as a GET query.
     */
    @GET("index.php?c=Handclass&a=class_collect")
    Observable<BaseModel<BaseSerializableBean>> clickCollectClass(@Query("class_id") String class_id);

    /**
     * Sends class_id to click_like and parses the same BaseSerializableBean as the other like and
     * collect calls.
     */
    @GET("index.php?c=Handclass&a=click_like")
    Observable<BaseModel<BaseSerializableBean>> clickPraiseClass(@Query("class_id") String class_id);
    //进阶课堂 End

    @FormUrlEncoded
    @POST("index.php?c=Handclass&a=del_comment_new")
    Observable<BaseModel<VideoCommentBean>> deleteVideoClassComment(@Field("class_id") String class_id,
                                                                          @Field("comment_id") String comment_id,
                                                                          @Field("add_time") int add_time);
    /**
     * Posts a course comment, dropping touid or _id from the form when null. The payload is parsed
     * as List<BeanComment>, the same type getCourseDetailCommentList returns.
     */
    @FormUrlEncoded
    @POST("index.php?c=Course&a=newAddComment")
    Observable<BaseModel<List<BeanComment>>> addCourseDetailComment(
            @Field("hand_id") String hand_id,
            @Field("comment") String comment,
            @Field("touid") String touid,
            @Field("_id") String _id);

    /**
     * Besides hand_id and comment_id, posts add_time, key and last_time as strings, and parses the
     * result as CommentsDelRltData.
     */
    @FormUrlEncoded
    @POST("index.php?c=Course&a=deleteComment")
    Observable<BaseModel<CommentsDelRltData>> deleteCourseDetailComment(
            @Field("hand_id") String hand_id,
            @Field("comment_id") String comment_id,
            @Field("add_time") String add_time,
            @Field("key") String key,
            @Field("last_time") String last_time);

    /**
     * The path has no index.php prefix, so Retrofit resolves it directly against the base URL
     * instead of through the controller and action query used elsewhere.
     */
    @GET("inspectionTime")
    Observable<BaseModel<InspectionTimeBean>> inspectionTime();

    /**
     * Sends id to the Course laud action as a GET query.
     */
    @GET("index.php?c=Course&a=laud")
    Observable<BaseModel<BaseSerializableBean>> clickPraiseCourse(@Query("id")String id);

    /**
     * Sends id to the Course collect action as a GET query.
     */
    @GET("index.php?c=Course&a=collect")
    Observable<BaseModel<BaseSerializableBean>> clickCollectCourse(@Query("id")String id);

    /**
     * Fetches BeanGetIntegral for the int tid, which is always sent.
     */
    @GET("index.php?c=User&a=getTakeIntegral")
    Observable<BaseModel<BeanGetIntegral>> getIntegral(@Query("tid")int tid);

    /**
     * Posts one field/value pair to upFields per call, both as strings.
     */
    @FormUrlEncoded
    @POST("index.php?c=User&a=upFields")
    Observable<BaseModel<String>> upField(@Field("field") String field, @Field("value") String value);

    /**
     * The payload is a raw gson JsonObject, so callers read members by name instead of through a
     * bean; the cid argument is sent as id.
     */
    @GET("index.php?c=User&a=deleteCourse")
    Observable<BaseModel<JsonObject>> deleteCourse(@Query("id") String cid);

    /**
     * Sends the draft id and the last_id argument under the key lastid, and parses the result as
     * BeanDeleteDrafts.
     */
    @GET("index.php?c=User&a=newdeleteCourse")
    Observable<BaseModel<BeanDeleteDrafts>> deleteUserDraft(@Query("id") String cid, @Query("lastid")String last_id);

    /**
     * Pages with an int last_id, unlike the String cursors most other list calls use.
     */
    @GET("index.php?c=User&a=getScoresDetail")
    Observable<BaseModel<BeanIntegralExchangeHistory>> getIntegralExchangeHistory(@Query("last_id")int last_id);

    //我的 Start
    @GET("index.php?c=User&a=myIntegral")
    Observable<BaseModel<BeanIntegralData>> getIntegralMall();

    /**
     * Posts agreement_version to the Common agreement action and parses BeanUserAgreement.
     */
    @FormUrlEncoded
    @POST("index.php?c=Common&a=agreement")
    Observable<BaseModel<BeanUserAgreement>> recordUserAgreement(@Field("agreement_version") String agreement_version);

    /**
     * Posts uid, mobile and code to setTelphone and reads a String payload.
     */
    @FormUrlEncoded
    @POST("index.php?c=User&a=setTelphone")
    Observable<BaseModel<String>> setBindNewMobile(@Field("uid") String uid, @Field("mobile")String mobile, @Field("code")String code);

    /**
     * Posts type, code, password and mobile to editMobile, leaving out any that are null.
     */
    @FormUrlEncoded
    @POST("index.php?c=User&a=editMobile")
    Observable<BaseModel<String>> editMobileVerification(@Field("type") String type, @Field("code")String code, @Field("password")String password, @Field("mobile")String mobile);

    /**
     * Posts uid to the User addGuan action and reads a String payload.
     */
    @FormUrlEncoded
    @POST("index.php?c=User&a=addGuan")
    Observable<BaseModel<String>> addFlow(@Field("uid") String uid);

    /**
     * Updates progress for refund_sn; a null refuse_explain is left out of the form body.
     */
    @FormUrlEncoded
    @POST("index.php?c=Mallorder&a=updateOrderRefundProgress")
    Observable<BaseModel<String>> updateOrderRefundProgress(@Field("refund_sn") String refund_sn,
                                                            @PersonalGoodConstants.RefundType @Field("refund_type") String refund_type,
                                                            @Field("refuse_explain") String refuse_explain);

    /**
     * Posts goodId with editPrice. getC2CGoodsRepriceInfo posts the same goodId without a price
     * and returns the same BeanGoodsReprice type.
     */
    @FormUrlEncoded
    @POST("index.php?c=Mallc&a=goodEditPrice")
    Observable<BaseModel<BeanGoodsReprice>> c2cGoodsReprice(@Field("goodId") String goodId,@Field("editPrice") String editPrice);

    /**
     * Same goodId field as c2cGoodsReprice, but sent to goodEditPricePage and without editPrice.
     */
    @FormUrlEncoded
    @POST("index.php?c=Mallc&a=goodEditPricePage")
    Observable<BaseModel<BeanGoodsReprice>> getC2CGoodsRepriceInfo(@Field("goodId") String goodId);

    /**
     * Posts order_sn, logistic_name and logistic_no to the Mallorder delivery action.
     */
    @FormUrlEncoded
    @POST("index.php?c=Mallorder&a=delivery")
    Observable<BaseModel<String>> deliveryGood(@Field("order_sn") String orderSn,@Field("logistic_name") String logisticName,@Field("logistic_no") String logisticNo);

    /**
     * Posts order_sn to ConfirmReceipt and parses the result as BeanC2COrder.
     */
    @FormUrlEncoded
    @POST("index.php?c=Mallorder&a=ConfirmReceipt")
    Observable<BaseModel<BeanC2COrder>> c2cGoodsConfrmReceipt(@Field("order_sn") String orderSn);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, discarding any path
     * segment of the base URL. The uid argument is sent under the key _id.
     */
    @FormUrlEncoded
    @POST("/index.php?c=Lottery&a=addShare")
    Observable<BaseModel<String>> uploadShareNum(@Field("_id") String uid);

    /**
     * Posts all eight goods fields to goodsEdit, omitting any that are null, including id, and
     * parses the result as BeanPersonalGood.
     */
    @FormUrlEncoded
    @POST("index.php?c=Mallc&a=goodsEdit")
    Observable<BaseModel<BeanPersonalGood>> publishedGood(@Field("title") String title,
                                                          @Field("introduction") String introduction,
                                                          @Field("host_pics") String host_pics,
                                                          @Field("price") String price,
                                                          @Field("category") String category,
                                                          @Field("tag") String tag,
                                                          @Field("pic_dir") String pic_dir,
                                                          @Field("id") String id
                                                          );
    /**
     * Posts value together with collection_type; the Java parameter named type is what goes out as
     * collection_type.
     */
    @FormUrlEncoded
    @POST("index.php?c=Mallc&a=collection")
    Observable<BaseModel<String>> clickCollectBtn(@Field("value") String value,@Field("collection_type")String type);

    /**
     * Posts type and goods_id to GoodsStatus; the Java argument named value is the goods id.
     */
    @FormUrlEncoded
    @POST("index.php?c=Mallc&a=GoodsStatus")
    Observable<BaseModel<String>> handlePersonalGood(@PersonalGoodConstants.HandleType  @Field("type") String type,@Field("goods_id")String value);

    /**
     * Saves accounts, realname and pay_type. pay_type carries the same
     * PersonalGoodConstants.CashType annotation as the one applyCash sends.
     */
    @FormUrlEncoded
    @POST("index.php?c=Mallc&a=cashOutPaySave")
    Observable<BaseModel<String>> editCashAccount(@Field("accounts") String accounts,
                                                  @Field("realname") String realname,
                                                  @PersonalGoodConstants.CashType @Field("pay_type") String type);
    /**
     * Posts only pay_type to cashOutApply and parses the result as BeanCashApply.
     */
    @FormUrlEncoded
    @POST("index.php?c=Mallc&a=cashOutApply")
    Observable<BaseModel<BeanCashApply>> applyCash(@PersonalGoodConstants.CashType @Field("pay_type") String type);
    /**
     * Posts order_sn to the Mallorder cancel action and returns BeanC2COrder, the same type as
     * getC2COrderDetail.
     */
    @FormUrlEncoded
    @POST("index.php?c=Mallorder&a=cancel")
    Observable<BaseModel<BeanC2COrder>> cancelC2COrder(@Field("order_sn") String order_sn);
    //我的 End

    //购物库
    @GET("index.php?c=Tag&a=tagGoodsClassification")
    Observable<BaseModel<TabCategoryPageBean>> getTabCategory();

    //创建帖子
    @FormUrlEncoded
    @POST("index.php?c=Handarticles&a=testArticlesWords")
    Observable<BaseModel<String>> checkSensitiveWord(@Field("content") String content);

    @FormUrlEncoded
    @POST("index.php?c=Mallcoupon&a=getCoupons")
    Observable<BaseModel<String>> receiveCoupon(@Field("coupon_id") int coupon_id);

    @GET("index.php?c=Mallc&a=buyNow")
    Observable<BaseModel<BeanC2COrderSure>> getC2CGoodsOrderSure(@Query("goods_id")  String goodsId,@Query("order_sn")  String orderSn);

    @GET("index.php?c=User&a=getTabMineInfo")
    Observable<BaseModel<BeanTabMineData>> getTabMineInfo();

    @GET("index.php?c=Handclass&a=checkApply")
    Observable<BaseModel<String>> getVideoMentorCode();

    @GET("index.php?c=User&a=draftBox")
    Observable<BaseModel<BeanDrafts>> getUserDraft(@Query("uid")String uid, @Query("id")String id);

    //课程列表
    @GET("index.php?c=Handclass&a=videoList")
    Observable<BaseModel<List<ClassTabItem>>> getVideoCourseList(@QueryMap Map<String, String> params);

    //视频点播
    @GET("index.php?c=Alivod&a=getVideoPlayAuth")
    Observable<BaseModel<VideoPlayAuthBean>> getVideoPlayAuth(@Query("videoId") String videoId);
    /*用户首页*/
    @FormUrlEncoded
    @POST("index.php?c=User")
    Observable<BaseModel<BeanUserHomeData>> getUserInfo(@Field("uid") String uid);
    /*课程详情*/
    @GET("index.php?c=Course&a=CourseDetial")
    Observable<BaseModel<BeanCourseDetailData>> getCourseDetailInfo(@Query("id")String id);

    /*课程详情评论列表, 按上一页最后一条的 lasttime 翻页*/
    @GET("index.php?c=Course&a=newCommentList")
    Observable<BaseModel<List<BeanComment>>> getCourseDetailCommentList(@Query("id") String id, @Query("lasttime") String lastTime);

    /**
     * Returns the same BeanCourseDetailData type as getCourseDetailInfo, but reads it by id from
     * the User controller's courseDetail action.
     */
    @GET("index.php?c=User&a=courseDetail")
    Observable<BaseModel<BeanCourseDetailData>> getEditCourse(@Query("id") String id);

    /*获取用户收藏课程列表*/
    @FormUrlEncoded
    @POST("index.php?c=User&a=courseCollect")
    Observable<BaseModel<BeanUserCoursePage>> getUserCollectionCourse(@Field("last_item") String lastItem, @Field("uid") String uid,@Field("category_id")String category_id);

    /*获取用户课程分类*/
    @GET("index.php?c=User&a=collectCourse")
    Observable<BaseModel<List<BeanCollectionCategory>>> getUserCollectCourseCategory(@Query("uid")  String uid,@Query("catelist") String catelist);

    //我的课堂：用户的作品集列表
    @FormUrlEncoded
    @POST("index.php?c=User&a=course")
    Observable<BaseModel<BeanUserCoursePage>> getUserCourse(@Field("uid")String uid, @Field("last_item") String lastItem);

    //用户的我的话题列表
    @GET("index.php?c=User&a=getCircleList")
    Observable<BaseModel<SgqListDataInfo>> getUserSgq(@Query("uid") String uid, @Query("cate_id") String category_id, @Query("last_id") String lastId);

    //用户的我的收藏话题列表
    @GET("index.php?c=User&a=getCircleList")
    Observable<BaseModel<SgqListDataInfo>> getUserCollectionSgq(@Query("uid") String uid,
                                                                @Query("collect") String collect,
                                                                @Query("cate_id") String category_id,
                                                                @Query("last_collect_time") String lastCollectTime);

    /**
     * Sends item_id and last_item_id, plus the readDel argument under the key realDel, and parses
     * the payload as an ArrayList of SgqListItemInfo.
     */
    @GET("index.php?c=HandCircle&a=del")
    Observable<BaseModel<ArrayList<SgqListItemInfo>>> deleteSgq(@Query("item_id")String item_id, @Query("last_item_id") String last_item_id,@Query("realDel") String readDel);

    /**
     * The URL already carries test=1, so Retrofit appends last_id after it and every request sends
     * both.
     */
    @GET("index.php?c=Index&a=indexDataList&test=1")
    Observable<BaseModel<BeanHome>> getHomePageData(@Query("last_id") String lastId);

   //C2C商城
    @FormUrlEncoded
    @POST("index.php?&c=mallc&a=comment")
    Observable<BaseModel<BeanC2CGoodsDetailLeaveMsg>> pushComment(@Field("goods_id") String goodsID,
                                                                   @Field("parentId") String parentId,
                                                                   @Field("replyUid") String replyUid,
                                                                   @Field("comment") String comment);

    /**
     * Returns a plain Call whose body is parsed straight into AliOssBean with no BaseModel
     * wrapper. It runs only when the caller executes or enqueues it, and its path lies outside
     * index.php.
     */
    @FormUrlEncoded
    @POST("aliOss/sts.php")
    Call<AliOssBean> getAliOss(@Field("pwd") String pwd, @Field("type") String type);

    /*历史公开课, 按上一页返回的 last_id 翻页*/
    @FormUrlEncoded
    @POST(LiveStreamApi.HISTORY_OPEN_CLASS)
    Observable<BaseModel<BeanHistoryOpenClass>> getHistoryOpenClassData(@Field("last_id") String lastId);

    /*拼团：关闭未支付的拼团订单*/
    @FormUrlEncoded
    @POST("index.php?c=Order&a=closeGroupOrder")
    Observable<BaseModel<String>> closeGroupBookingOrder(@Field("order_id") int order_id);

    //手工兼职 Begin
    /*达人榜*/
    @GET("index.php?c=Manualorder&a=darenRanking")
    Observable<BaseModel<List<DarenRankingBean>>> getDarenRanking();

    /*兼职任务列表*/
    @GET("index.php?c=Manualorder&a=partTimeList")
    Observable<BaseModel<SingleTaskBean>> getManualPartTimeList(@Query("page") int page);

    /*兼职任务详情*/
    @GET("index.php?c=Manualorder&a=partTimeDetail")
    Observable<BaseModel<ManualPartTimeBean>> getManualPartTime(@Query("id") int id);

    /*确认订单*/
    @FormUrlEncoded
    @POST("index.php?c=Manualorder&a=confirmOrder")
    Observable<BaseModel<ManualorderBean>> getManualorderBean(@Field("type") int type, @Field("id") String id,
                                                           @Field("is_submit_task") int is_submit_task,
                                                           @Field("is_charged") int is_charged);

    /*订单列表，参数 status、last_id*/
    @GET("index.php?c=Manualorder&a=orderList")
    Observable<BaseModel<ManualorderOrderlistBean>> getManualorderOrderlist(@QueryMap HashMap<String, String> map);

    /*订单详情*/
    @GET("index.php?c=Manualorder&a=orderDetail")
    Observable<BaseModel<ManualorderOrderDetailBean>> getManualorderOrderDetail(@Query("order_sn") String order_sn);

    /*确认收货*/
    @FormUrlEncoded
    @POST("index.php?c=Manualorder&a=confirmReceipt")
    Observable<BaseModel<String>> getManualorderConfirmReceipt(@Field("order_sn") String order_sn);

    /*申请取消订单*/
    @FormUrlEncoded
    @POST("index.php?c=Manualorder&a=applyCancelOrder")
    Observable<BaseModel<String>> getManualorderapplyCancelOrder(@Field("order_sn") String order_sn);

    /*回收记录*/
    @GET("index.php?c=Manualorder&a=recycList")
    Observable<BaseModel<List<ManualorderRecyclistBean>>> getManualorderRecyclist(@Query("order_sn") String order_sn);

    /*提交回收审核：作品图片与视频*/
    @FormUrlEncoded
    @POST("index.php?c=Manualorder&a=applyCheck")
    Observable<BaseModel<String>> applyCheck(@Field("order_sn") String order_sn,
                                             @Field("auth_product_images[]") List<String> images,
                                             @Field("auth_videos") String videos);

    /*寄回作品*/
    @FormUrlEncoded
    @POST("index.php?c=Manualorder&a=sendBack")
    Observable<BaseModel<String>> sendBack(@Field("order_sn") String order_sn,
                                           @Field("logistics_company") String logistics_company,
                                           @Field("logistics_number") String logistics_number,
                                           @Field("settle_type") String settle_type);

    /*寄回作品并更新结算账户*/
    @FormUrlEncoded
    @POST("index.php?c=Manualorder&a=sendBack")
    Observable<BaseModel<String>> sendBackUpdate(@Field("order_sn") String order_sn,
                                                 @Field("logistics_company") String logistics_company,
                                                 @Field("logistics_number") String logistics_number,
                                                 @Field("settle_type") String settle_type,
                                                 @Field("name") String name,
                                                 @Field("account") String account);

    /*结算账户*/
    @GET("index.php?c=Manualorder&a=getSettlementAccount")
    Observable<BaseModel<GetSettlementAccountBean>> getSettlementAccount();

    /*保存结算账户*/
    @FormUrlEncoded
    @POST("index.php?c=Manualorder&a=saveSettlementAccount")
    Observable<BaseModel<String>> getSaveSettlementAccount(@Field("settle_type") String settle_type,
                                                           @Field("name") String name,
                                                           @Field("account") String account);
    //手工兼职 End

    /*视频上传凭证*/
    @FormUrlEncoded
    @POST("index.php?c=Alivod&a=createUploadVideo")
    Observable<BaseModel<UploadAuthBean>> uploadAuth(@Field("num") int num, @Field("title") String title,
                                                     @Field("filename") String filename);

    /*刷新视频上传凭证*/
    @FormUrlEncoded
    @POST("index.php?c=Alivod&a=refreshUploadVideo")
    Observable<BaseModel<UploadAuthBean>> refreshUploadAuth(@Field("video_id") String video_id);

    /*视频播放地址*/
    @GET("index.php?c=Alivod&a=getPlayInfo")
    Observable<BaseModel<GetPlayInfoBean>> getPlayInfo(@Query("video_id") String video_id);

}
