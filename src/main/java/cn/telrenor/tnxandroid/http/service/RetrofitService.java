/*
 * Declares the HTTP endpoints as a Retrofit interface, for which Retrofit generates the
 * implementation. Fixed paths such as "banner/" resolve against the Retrofit instance's base URL,
 * while @Url parameters take a per-call URL, and an absolute one replaces the base. Every method
 * except deleteForum and downloadFile returns an RxJava Observable, whose request runs only on
 * subscription. Those two return Call<ResponseBody>, which must be executed or enqueued, and
 * @Streaming keeps the download body from being buffered whole in memory. Multipart methods send
 * each map entry as a part named by its key, and the Tesla calls post a raw body with fixed JSON
 * headers.
 */
package cn.telrenor.tnxandroid.http.service;

import cn.telrenor.tnxandroid.mvp.model.bean.BannerBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CarDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CarSkinStyleBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CarStyleBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargeOrderBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ConfirmOrderAddressBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ConfirmOrderBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CreateCommentBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CustomCarStyleBean;
import cn.telrenor.tnxandroid.mvp.model.bean.GoodsDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.GoodsTypeBean;
import cn.telrenor.tnxandroid.mvp.model.bean.HistoryBalanceBean;
import cn.telrenor.tnxandroid.mvp.model.bean.HistoryMapBean;
import cn.telrenor.tnxandroid.mvp.model.bean.HotSearchBean;
import cn.telrenor.tnxandroid.mvp.model.bean.InvoiceBean;
import cn.telrenor.tnxandroid.mvp.model.bean.LogisticsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.NewsListBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ProductOrderDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.SceneBean;
import cn.telrenor.tnxandroid.mvp.model.bean.StationBean;
import cn.telrenor.tnxandroid.mvp.model.bean.StationDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.StationReviewBean;
import cn.telrenor.tnxandroid.mvp.model.bean.StoreDataBean;
import cn.telrenor.tnxandroid.mvp.model.bean.TeslaDataBean;
import cn.telrenor.tnxandroid.mvp.model.bean.TeslaUnlockListBean;
import cn.telrenor.tnxandroid.mvp.model.bean.UserOrderListBean;

import com.cxz.baselibs.bean.LoginBean;
import com.cxz.baselibs.bean.MsgBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * @description : 官方和特斯拉接口
 */
public interface RetrofitService {

    /**
     * 评论详情数据
     *
     * @param shopListUrl 地址
     */
    @GET
    Observable<CommentDetailsBean.ResultsBean> getCommentDetailsData(@Url String shopListUrl);

    /**
     * 评论详情列表请求
     */
    @GET
    Observable<CommentDetailsBean> getCommentList(@Url String size, @Query("cr") String forumCommentDetailsID);

    /**
     * 获取主页banner数据
     */
    @GET("banner/")
    Observable<ArrayList<BannerBean>> getBannerData();

    /**
     * 获取论坛列表数据
     */
    @GET
    Observable<CommentListBean> getForumList(@Url String url);

    /**
     * 获取历史余额数据
     */
    @GET
    Observable<HistoryBalanceBean> getHistoryBalance(@Url String url);

    /**
     * （订单&商城）获取订单相关列表
     */
    @GET
    Observable<UserOrderListBean> getOrderList(@Url String url);

    /**
     * （订单&商城）获取订单详情
     */
    @GET
    Observable<ProductOrderDetailsBean> getProductOrderDetails(@Url String url);


    /**
     * 获取充电站数据
     */
    @GET("charging_station/")
    Observable<ArrayList<StationBean>> getStationCharging(@QueryMap Map<String, String> map);

    /**
     * 获取充电站详情数据
     */
    @GET
    Observable<StationDetailsBean> getStationDetails(@Url String url);

    /**
     * 获取发票数据
     */
    @GET("invoice/")
    Observable<InvoiceBean> getInvoiceData(@QueryMap Map<String, String> map);

    /**
     * 提交发票数据
     */
    @Multipart
    @POST("invoice/")
    Observable<MsgBean> postInvoice(@PartMap Map<String, RequestBody> map);

    /**
     * 获取物流数据
     */
    @GET("logistics/")
    Observable<LogisticsBean> getLogisticsData();

    /**
     * 获取上次订单地址
     */
    @GET("tshop_order/previous_order/")
    Observable<ConfirmOrderAddressBean> getUserAddress();

    /**
     * （订单&商城）申请售后数据上传
     */
    @Multipart
    @POST("tshop_refundment/")
    Observable<UserOrderListBean.ResultsBean.ReFundMEnt> postAfterSell(@PartMap Map<String, RequestBody> map);

    /**
     * （订单&商城）获取售后列表数据
     */
    @GET
    Observable<UserOrderListBean.ResultsBean.ReFundMEnt> getAfterSell(@Url String url);

    /**
     * （订单&商城）售后单提交物流信息
     */
    @Multipart
    @POST
    Observable<UserOrderListBean.ResultsBean.ReFundMEnt> postAfterSellLogistics(@Url String url, @PartMap Map<String, RequestBody> map);

    /**
     * （历史轨迹）获取地图以及轨迹点
     */
    @GET
    Observable<HistoryMapBean> getMapHistoryData(@Url String url);

    /**
     * （消息列表）获取列表数据
     */
    @GET
    Observable<NewsListBean> getNewsListData(@Url String url);

    /**
     * （消息列表）获取消息列表详情
     */
    @GET
    Observable<NewsListBean.ResultsBean> getNewsDetailsData(@Url String url);

    /**
     * （我的车辆）获取车辆详情数据
     */
    @GET("car/")
    Observable<CarDetailsBean> getCarData();

    /**
     * 获取车辆数量
     */
    @GET("ac/meta/")
    Observable<MsgBean> getCarNum();

    /**
     * 提交激活码
     */
    @Multipart
    @PATCH("profile/me/")
    Observable<MsgBean> invitationCode(@PartMap Map<String, RequestBody> map);

    /**
     * 新建订单
     */
    @Multipart
    @POST("tshop_order/")
    Observable<ConfirmOrderBean> postProductOrder(@PartMap Map<String, RequestBody> map);

    /**
     * （我的）登录
     */
    @Multipart
    @POST("account/via_tesla_v3/")
    Observable<LoginBean> loginFromTesla(@PartMap Map<String, RequestBody> map, @Header("Accept-Language") String language);

    /**
     * （登录）登陆获取用户数据
     */
    @GET("user/me/")
    Observable<LoginBean> loadAccountData();

    /**
     * （首页）获取当前地址充电站数据
     */
    @GET
    Observable<ChargingStationBean> getChargingStationDetails(@Url String url);

    /**
     * （首页）取消收藏
     */
    @DELETE
    Observable<MsgBean> unCollectionStation(@Url String url);

    /**
     * （首页）收藏站点
     */
    @POST
    Observable<MsgBean> collectionStation(@Url String url);

    /**
     * （首页）查询是否收藏
     */
    @GET
    Observable<MsgBean> isCollectionStation(@Url String url);

    /**
     * （首页）获取收藏站点列表
     */
    @GET("charging_station/favorites/")
    Observable<ArrayList<ChargingStationBean>> getCollectionList();

    /**
     * （首页）提交二维码数据
     */
    @Multipart
    @POST
    Observable<MsgBean> postUploadQrData(@Url String url, @PartMap Map<String, RequestBody> map);

    /**
     * （首页）获取刷新后的车辆列表数据
     */
    @GET("profile/me/refresh_cars/")
    Observable<MsgBean> refreshCar(@Query("fetch") String on);

    /**
     * （论坛）发帖
     */
    @Multipart
    @POST("ac/")
    Observable<CommentListBean.ResultsBean> reportForums(@PartMap HashMap<String, RequestBody> map);

    /**
     * （论坛）获取对应帖子详情列表数据
     */
    @GET
    Observable<CommentListBean.ResultsBean> getForumDetails(@Url String url);

    /**
     * （论坛）删除论坛详情楼层
     */
    @DELETE
    Call<ResponseBody> deleteForum(@Url String url);

    /**
     * （论坛）论坛帖子评论
     */
    @Multipart
    @POST("ac/")
    Observable<CreateCommentBean> reportForum(@PartMap HashMap<String, RequestBody> map);

    @Multipart
    @POST("ac/")
    Observable<CreateCommentBean> reportForum(@Part MultipartBody.Part file, @PartMap HashMap<String, RequestBody> map);

    /**
     * （论坛）垂询(首页，充电)论坛帖子评论
     */
    @Multipart
    @POST
    Observable<CreateCommentBean> reportForum(@Url String url, @PartMap HashMap<String, RequestBody> map);

    /**
     * （论坛）上传图片
     */
    @Multipart
    @POST("review_picture/")
    Observable<MsgBean> uploadForumImage(@PartMap HashMap<String, RequestBody> map, @Part MultipartBody.Part partList);

    /**
     * （论坛）获取我的论坛列表数据
     */
    @GET
    Observable<CommentListBean> getMyForumList(@Url String url);


    /**
     * （充电弹窗-首页）
     * 获取站点评价列表数据
     *
     * @param shopListUrl 地址
     */
    @GET
    Observable<StationReviewBean> getReviewList(@Url String shopListUrl);

    /**
     * （充电弹窗-首页）
     * 发表评价
     */
    @Multipart
    @POST("charging_review/")
    Observable<MsgBean> stationComment(@PartMap HashMap<String, RequestBody> map);

    /**
     * （充电弹窗-首页）
     * 发表评价
     */
    @Multipart
    @POST("charging_review/")
    Observable<MsgBean> stationComment(@PartMap HashMap<String, RequestBody> map, @Part MultipartBody.Part file);

    /**
     * 下载文件
     *
     * @param url 地址
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * （充电）扫码创建订单
     *
     * @param map 上传相关参数
     * @return 订单数据
     */
    @Multipart
    @POST("scan_ev_qr/")
    Observable<ChargeOrderBean> createOrder(@PartMap HashMap<String, RequestBody> map);

    /**
     * （首页）获取特斯拉车辆详情
     *
     * @return 特斯拉返回数据
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<TeslaDataBean> getTeslaDetails(@Url String url, @Body RequestBody info);

    /**
     * （首页）查询特斯拉车辆
     *
     * @return 特斯拉返回数据
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<TeslaUnlockListBean> getTeslaList(@Url String url, @Body RequestBody info);

    /**
     * （首页）解锁特斯拉车辆
     *
     * @return 特斯拉返回数据
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<MsgBean> postUnLock(@Url String url, @Body RequestBody info);

    /**
     * （商城）上传定制车贴图片
     */
    @Multipart
    @PATCH
    Observable<MsgBean> addCustomSkiPicture(@Url String url, @PartMap Map<String, RequestBody> map, @Part MultipartBody.Part file);

    /**
     * （商城）获取商城车贴的标准单价
     */
    @GET("tshop_group/testudio_skin/")
    Observable<CarSkinStyleBean> getCarSkinPrice();

    /**
     * （商城）获取商城车贴的工艺定制价格
     */
    @GET("tshop_group/testudio_custom/")
    Observable<CarSkinStyleBean> getCustomCarSkinPrice();

    /**
     * （商城）获取贴纸种类数据
     */
    @GET
    Observable<CarStyleBean> getCarSkinStyleData(@Url String url);

    /**
     * （商城）获取已购买车贴数据
     */
    @GET("testudio_store/")
    Observable<CustomCarStyleBean> getBuyCarStyle(@QueryMap Map<String, String> map);

    /**
     * （充电）
     * 获取定制车贴数据
     */
    @GET("testudio_customservice/?stat__in=2,3")
    Observable<CustomCarStyleBean> getCustomCarStyle();

    /**
     * （充电）
     * 上传定制车贴数据
     */
    @Multipart
    @POST("testudio_customservice/")
    Observable<MsgBean> createCustomSkin(@PartMap Map<String, RequestBody> map);

    /**
     * （充电-订单）提交标准车贴订单
     *
     * @param map 上传相关参数
     * @return 返回数据
     */
    @Multipart
    @POST("tshop_order/")
    Observable<CarSkinStyleBean> postCarSkinOrder(@PartMap Map<String, RequestBody> map);

    /**
     * （充电-商城）数据列表
     */
    @GET
    Observable<List<StoreDataBean>> getStoreListData(@Url String url);

    /**
     * （充电-商城）数据详情
     */
    @GET
    Observable<StoreDataBean> getStoreDetailsData(@Url String url);

    /**
     * （充电-商城）车贴申请免费领取
     */
    @POST
    Observable<MsgBean> applySkinReset(@Url String url);

    /**
     * （充电-商城）标准车贴免费领取
     */
    @POST
    Observable<MsgBean> carSkinReset(@Url String url);

    /**
     * （充电-商城）车贴申请免费领取
     */
    @Multipart
    @POST("testudio_store/")
    Observable<MsgBean> postFreeCarSkin(@PartMap Map<String, RequestBody> map);

    /**
     * 获取购买商品种类
     */
    @GET("tshop_catalog/")
    Observable<ArrayList<GoodsTypeBean>> getGoodsType();

    /**
     * （商城）获取商品列表数据
     */
    @GET
    Observable<GoodsDetailsBean> getGoodsList(@Url String url);

    /**
     * （商城）数据详情
     */
    @GET
    Observable<GoodsDetailsBean.ResultsBean> getGoodsDetails(@Url String url);

    /**
     * （首页）获取车辆场景
     */
    @GET("scene/")
    Observable<ArrayList<SceneBean>> getSceneData();

    /**
     * （首页）创建车辆场景
     */
    @Multipart
    @POST("scene/")
    Observable<MsgBean> createScene(@PartMap HashMap<String, RequestBody> map);

    /**
     * （首页）编辑车辆场景
     */
    @Multipart
    @PATCH
    Observable<MsgBean> editScene(@Url String url,@PartMap HashMap<String, RequestBody> map);

    /**
     * 消息全部标为已读
     */
    @POST("interactive/read_all/")
    Observable<MsgBean> newsReadAll();

    /**
     * 登录获取到登录地址
     */
    @GET("account/tesla_oauth_v3_url/")
    Observable<MsgBean> getToLoginUrl();

    /**
     * 关键字热词
     */
    @GET("ac/hot_search/")
    Observable<List<HotSearchBean>> getHotSearch();
}
