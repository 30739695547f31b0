package network;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 接口定义。每个接口返回 {"code": 200, "message": "...", "data": ...}，code不是200时message为原因。
 */
public interface StatisticsApi {

    /**
     * 注册设备，data.id 为服务端的设备编号
     */
    @FormUrlEncoded
    @POST("api/device/register")
    Observable<JsonObject> registerDevice(@Field("device_id") String deviceId,
                                          @Field("brand") String brand,
                                          @Field("model") String model,
                                          @Field("sdk_int") int sdkInt,
                                          @Field("app_version") String appVersion);

    /**
     * 广告与应用配置，deviceId 为注册时得到的编号
     */
    @GET("api/config")
    Observable<JsonObject> getConfig(@Query("device_id") String deviceId);

    /**
     * 会员状态，data.is_vip 为1时是会员
     */
    @GET("api/vip/status")
    Observable<JsonObject> getVipStatus(@Query("device_id") String deviceId,
                                        @Query("type") String type);

    /**
     * 版本检测：比请求头中的版本新时data为新版本，否则为null
     */
    @GET("api/version/check")
    Observable<JsonObject> checkVersion();

    /**
     * 分类列表
     */
    @GET("api/article/list")
    Observable<JsonObject> getList(@Query("category") String category,
                                   @Query("page") String page,
                                   @Query("page_size") String pageSize);

    /**
     * 视频分类列表
     */
    @GET("api/video/list")
    Observable<JsonObject> getVideoList(@Query("category") String category,
                                        @Query("page") String page,
                                        @Query("page_size") String pageSize);

    /**
     * 详情，data.content 为内容地址
     */
    @GET("api/article/detail")
    Observable<JsonObject> getDetail(@Query("id") String id);

    /**
     * 视频详情，data.content 为视频地址
     */
    @GET("api/video/detail")
    Observable<JsonObject> getVideoDetail(@Query("id") String id);

    /**
     * 提交反馈
     */
    @FormUrlEncoded
    @POST("api/feedback/submit")
    Observable<JsonObject> submitFeedback(@Field("type") int type,
                                          @Field("content") String content,
                                          @Field("contact_way") String contactWay,
                                          @Field("device_id") String deviceId);

    /**
     * 反馈列表，总页数在响应头 X-Pagination-Page-Count
     */
    @GET("api/feedback/list")
    Observable<JsonObject> getFeedbackList(@Query("page") int page,
                                           @Query("device_id") String deviceId);

    /**
     * 会员反馈列表，同上
     */
    @GET("api/feedback/vip-list")
    Observable<JsonObject> getVipFeedbackList(@Query("page") int page,
                                              @Query("device_id") String deviceId);

    /**
     * 广告统计上报
     */
    @FormUrlEncoded
    @POST("api/ad/report")
    Observable<JsonObject> report(@Field("token") String token,
                                  @Field("did") String did,
                                  @Field("app_id") String appId,
                                  @Field("slot_id") String slotId,
                                  @Field("adn_name") String adnName,
                                  @Field("request_id") String requestId,
                                  @Field("action_type") String actionType,
                                  @Field("ad_type") String adType,
                                  @Field("raw_data") String rawData,
                                  @Field("ecpm") String ecpm);
}
