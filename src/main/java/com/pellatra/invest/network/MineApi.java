/*
 * Declares the HTTP endpoints for the user account, shops, activities, coupons, cart, ordering,
 * returns, collections, points and notices as a Retrofit interface, which Retrofit turns into a
 * working object when it is passed to create, as RetrofitManager.getApiService does. Every method
 * returns a Flowable of HttpResult, and the RxJava2 call adapter sends no request until that
 * Flowable is subscribed. Methods with a type argument on HttpResult have the payload parsed into
 * that type, while a bare HttpResult leaves it untyped. Ordering runs in two steps: a confirm call
 * precomputes a PlaceOrderBean, then buyNow or generate places the order and returns one id or a
 * list of ids.
 */
package com.pellatra.invest.network;

import com.pellatra.frame_ui.bean.mine.FaqResult;
import com.pellatra.frame_ui.bean.mine.MessageBean;
import com.pellatra.frame_ui.bean.news.NewsCollectionModel;
import com.pellatra.frame_ui.bean.product.PlaceOrderBean;
import com.pellatra.frame_ui.bean.product.ProductAttributeBean;
import com.pellatra.invest.activity.CourseCollectionModel;
import com.pellatra.invest.activity.LevelBean;
import com.pellatra.invest.network.bean.AddMember;
import com.pellatra.invest.network.bean.AgreementInfo;
import com.pellatra.invest.network.bean.CancelReturnReq;
import com.pellatra.invest.network.bean.CarriageParam;
import com.pellatra.invest.network.bean.CartItemReq;
import com.pellatra.invest.network.bean.CartOrderGenerate;
import com.pellatra.invest.network.bean.CartOrderGenerateConfirm;
import com.pellatra.invest.network.bean.ConfirmOrder;
import com.pellatra.invest.network.bean.CouponBean;
import com.pellatra.invest.network.bean.CustomerService;
import com.pellatra.invest.network.bean.DeleteFollowParam;
import com.pellatra.invest.network.bean.EditPhone;
import com.pellatra.invest.network.bean.EnterpriseAuthApply;
import com.pellatra.invest.network.bean.Feedback;
import com.pellatra.invest.network.bean.FootPrint;
import com.pellatra.invest.network.bean.FootPrintProduct;
import com.pellatra.invest.network.bean.MyCollection;
import com.pellatra.invest.network.bean.OrderComment;
import com.pellatra.invest.network.bean.OrderCount;
import com.pellatra.invest.network.bean.OrderIdParam;
import com.pellatra.invest.network.bean.OrderNoticeBean;
import com.pellatra.invest.network.bean.PayOrderIdParam;
import com.pellatra.invest.network.bean.PayOrderResult;
import com.pellatra.invest.network.bean.ProductCollectBean;
import com.pellatra.invest.network.bean.ProductOrderBean;
import com.pellatra.invest.network.bean.ProductOrderDetail;
import com.pellatra.invest.network.bean.RecipesCollection;
import com.pellatra.invest.network.bean.ReturnApplyReq;
import com.pellatra.invest.network.bean.ReturnCourierReq;
import com.pellatra.invest.network.bean.SetPassword;
import com.pellatra.invest.network.bean.ShopCartBean;
import com.pellatra.invest.network.bean.ShopPickUpSelfAddress;
import com.pellatra.invest.network.bean.SignOut;
import com.pellatra.invest.network.bean.UpdateUserInfo;
import com.pellatra.invest.network.bean.UserInfo;
import com.pellatra.invest.network.bean.UserSetting;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MineApi {


    /**
     * 上传图片
     */
    @Multipart
    @POST("/upload")
    Flowable<HttpResult> uploadPic(@Part MultipartBody.Part body);


    /**
     * 用户注销帐号
     */
    @POST("/cancellation")
    Flowable<HttpResult> cancellation();

    /**
     * 退出登录
     */
    @POST("/signout")
    Flowable<HttpResult> signout(@Body SignOut signOut);


    /**
     * 获取当前用户信息
     */
    @GET("/ums/member")
    Flowable<HttpResult<UserInfo>> getUserInfo();


    /**
     * 编辑用户信息
     */
    @PUT("/ums/member")
    Flowable<HttpResult> updateUserInfo(@Body UpdateUserInfo info);

    /**
     * 获取用户级别信息
     */
    @GET("/ums/level/levelInfo")
    Flowable<HttpResult<LevelBean>> userLevelInfo();

    /**
     * 获取用户设置隐私权限
     */
    @GET("/ums/member/setting")
    Flowable<HttpResult> getUserSetting();


    /**
     * 编辑用户设置隐私权限
     */
    @POST("/ums/member/setting")
    Flowable<HttpResult> editUserSetting(@Body UserSetting setting);


    /**
     * 更新头像
     */
    @FormUrlEncoded
    @POST("/ums/member/avatar")
    Flowable<HttpResult> updateAvatar(@Field("file") String file);


    /**
     * 分享
     */
    @FormUrlEncoded
    @POST("/share")
    Flowable<HttpResult> share(@Field("type") Integer type);


    /**
     * 设置密码
     */
    @POST("/ums/member/fitPassword")
    Flowable<HttpResult> fitPassword(@Body SetPassword setPassword);


    /*
     * 活动模块
     * */
    @GET("/activity/list")
    Flowable<HttpResult> activityList();

    /**
     * Paging keys here are lowercase pagenum and pagesize, unlike the pageNum and pageSize used by
     * the collect, coupon, return and notice lists; the server receives each key exactly as
     * spelled.
     */
    @GET("/activity/good")
    Flowable<HttpResult> activityGood(@Query("pagenum") Integer pagenum, @Query("pagesize") Integer pagesize);

    /**
     * Takes the same lowercase pagenum and pagesize query keys as activityGood; only the path
     * differs.
     */
    @GET("/activity/hotmoney")
    Flowable<HttpResult> activityHotmoney(@Query("pagenum") Integer pagenum, @Query("pagesize") Integer pagesize);

    /**
     * Same lowercase paging keys again, so a null page number or size drops that key from the
     * query.
     */
    @GET("/activity/daily")
    Flowable<HttpResult> activityDaily(@Query("pagenum") Integer pagenum, @Query("pagesize") Integer pagesize);

    /**
     * activityId is a boxed Long; passing null drops it from the query, so the request then
     * carries only the paging keys.
     */
    @GET("/activity/category")
    Flowable<HttpResult> activityCategory(@Query("activityId") Long activityId, @Query("pagenum") Integer pagenum, @Query("pagesize") Integer pagesize);

    /**
     * All four arguments are boxed, so any left null is omitted; for example sessionId 3 with
     * isManySell null sends only sessionId, pagenum and pagesize.
     */
    @GET("/activity/sessionproduct")
    Flowable<HttpResult> activitySessionProduct(@Query("sessionId") Integer sessionId, @Query("isManySell") Integer isManySell, @Query("pagenum") Integer pagenum, @Query("pagesize") Integer pagesize);

    /*
     * 店铺模块
     * */
    @GET("/shop/details")
    Flowable<HttpResult> shopDetail(@Query("shopId") Integer shopId);

    /**
     * name and orderType filter and sort the shop's products; a null name leaves the keyword out
     * of the query entirely instead of sending an empty value.
     */
    @GET("/shop/shopproduct")
    Flowable<HttpResult> shopProductList(@Query("name") String name, @Query("orderType") Integer orderType, @Query("pagenum") Integer pagenum, @Query("pagesize") Integer pagesize, @Query("shopId") Integer shopId);

    /**
     * The shop id fills the path segment and no body is sent; as a primitive long it can never be
     * null, unlike the String path in cancelCollectShop.
     */
    @POST("/shop/collect/{shopId}")
    Flowable<HttpResult> collectShop(@Path("shopId") long shopId);

    /**
     * The shop ids joined by commas, for example "12,13" becomes /shop/collect/12,13.
     */
    @DELETE("/shop/collect/{shopIds}")
    Flowable<HttpResult> cancelCollectShop(@Path("shopIds") String shopIds);

    /**
     * Unlike the activity and shop product lists, this one pages with camel-case pageNum and
     * pageSize.
     */
    @GET("/shop/collect/list")
    Flowable<HttpResult> collectShopList(@Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize);

    /**
     * The third argument, named productId, is sent under the shopId query key; the coordinates are
     * boxed Doubles, so passing null for either drops it from the request.
     */
    @GET("/shop/warehouse")
    Flowable<HttpResult<List<ShopPickUpSelfAddress>>> shopWarehouse(@Query("latitude") Double latitude, @Query("longitude") Double longitude, @Query("shopId") long productId);

    /*
     * 商品模块
     * */
    @GET("/coupon/center")
    Flowable<HttpResult<List<CouponBean>>> couponCenter(@Query("type") String type);

    //领取优惠卷
    @POST("/ums/coupon/{couponId}")
    Flowable<HttpResult> couponGet(@Path("couponId") long couponId, @Body FootPrint productId);

    /**
     * status travels as a string query value; passing null omits the key from the query.
     */
    @GET("/ums/coupon/list")
    Flowable<HttpResult<List<CouponBean>>> couponMyList(@Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, @Query("status") String status);

    /**
     * The product id is a primitive long, so it is always present in the query.
     */
    @GET("/coupon/product")
    Flowable<HttpResult<List<CouponBean>>> couponProduct(@Query("productId") long productId);

    /**
     * Unlike couponProduct, this returns a bare HttpResult, so callers must read the shop's
     * coupons from the untyped payload themselves.
     */
    @GET("/coupon/shop")
    Flowable<HttpResult> couponShop(@Query("shopId") Integer shopId);

    /**
     * Has no leading slash, so Retrofit resolves it relative to the base URL's path: with a base
     * path of /api/ this calls /api/product/attribute, while slash-prefixed paths such as /faq
     * ignore /api/.
     */
    @GET("product/attribute")
    Flowable<HttpResult<ProductAttributeBean>> productAttribute(@Query("productId") long productId);

    //获取收藏商品列表
    @GET("/product/collect/list")
    Flowable<HttpResult<List<ProductCollectBean>>> productCollectList(@Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize);


    /*
     * 订单模块
     * */

    //获取订单数量
    @GET("/oms/order/count")
    Flowable<HttpResult<List<OrderCount>>> orderCount(@Query("productType") Integer productType);

    //退货详情 --
    @GET("/oms/return/details")
    Flowable<HttpResult> returnDetail(@Query("returnSn") String status);

    //退货列表 --
    @GET("/oms/return/list")
    Flowable<HttpResult> returnList(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    //提交服务申请单 --
    @POST("/oms/return")
    Flowable<HttpResult> returnApply(@Body ReturnApplyReq req);

    // 退货物流信息
    @POST("/oms/return/courier")
    Flowable<HttpResult> returnCourier(@Body ReturnCourierReq req);

    // 入驻商家列表
    @POST("/shop/listSettled")
    Flowable<HttpResult> ShopListSettled();

    // 提交商家申请
    @POST("/shop/settled")
    Flowable<HttpResult> shopsettled(@Body EnterpriseAuthApply apply);

    // 粉丝 --
    @GET("/fans")
    Flowable<HttpResult> fans();

    // 团队成员列表 --
    @GET("/ums/member/teamMemberList")
    Flowable<HttpResult> teamMemberList();

    /**
     * The AddMember body is serialized by the converter factory that RetrofitManager installs; the
     * reply payload is left untyped.
     */
    @POST("/ums/member/addSalesman")
    Flowable<HttpResult> addSalesman(@Body AddMember addMember);

    /**
     * Sends the EditPhone body; only the HttpResult code and message come back typed.
     */
    @POST("/ums/member/phone")
    Flowable<HttpResult> editPhone(@Body EditPhone editPhone);


    /**
     * The return reasons arrive as a list of plain strings.
     */
    @GET("/oms/return/reason")
    Flowable<HttpResult<List<String>>> returnReason();

    /**
     * Withdraws the return request described by the CancelReturnReq body; the reply is read only
     * for its code and message.
     */
    @POST("/oms/return/cancel")
    Flowable<HttpResult> returnCancel(@Body CancelReturnReq req);

    /**
     * Calls the same /oms/return/list endpoint with the same paging keys as returnList, but has
     * the payload parsed into an org.json JSONObject instead of leaving it untyped.
     */
    @GET("/oms/return/list")
    Flowable<HttpResult<JSONObject>> orderService(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    // 购物车添加商品 ，编辑商品信息--
    @POST("/oms/cartItem")
    Flowable<HttpResult> cartItemAdd(@Body CartItemReq req);

    /**
     * Shares its path with cartItemAdd; only the HTTP verb, PUT instead of POST, tells the server
     * to edit an existing cart line rather than add one.
     */
    @PUT("/oms/cartItem")
    Flowable<HttpResult> cartItemEdit(@Body CartItemReq req);

    /**
     * Separate path for changing the SKU of a cart line, taking the same CartItemReq body as add
     * and edit.
     */
    @PUT("/oms/cartItem/sku")
    Flowable<HttpResult> cartItemEditSku(@Body CartItemReq req);

    /**
     * productType is boxed; null leaves it out, so the query carries no product-type filter.
     */
    @GET("/oms/cartItem/list")
    Flowable<HttpResult<List<ShopCartBean>>> cartItemList(@Query("productType") Integer productType);

    /**
     * Deletes cart lines with a POST body rather than a DELETE, reusing the DeleteFollowParam id
     * holder that the news and recipe follow deletes also take.
     */
    @POST("/oms/cartItem/ids")
    Flowable<HttpResult> delCartItem(@Body DeleteFollowParam ids);

    //立即购买分步式订单,订单预计算  1.Buy Now Confirm
    @POST("/oms/order/buyNowGenerateConfirmOrder")
    Flowable<HttpResult<PlaceOrderBean>> orderConfirmOrder(@Body ConfirmOrder req);

    //立即购买分布式下单
    @POST("/oms/order/buyNow")
    Flowable<HttpResult<Long>> orderBuyNow(@Body CreateOrder req);

    //购物车分步式订单,订单预计算  CartOrderGenerateConfirm
    @POST("/oms/order/generateConfirmOrder")
    Flowable<HttpResult<PlaceOrderBean>> cartOrderGenerateConfirm(@Body CartOrderGenerateConfirm req);

    /**
     * Same endpoint as cartOrderGenerateConfirm but takes a free-form Map, so callers can send any
     * set of fields; the Map goes through the same installed converter as any typed body.
     */
    @POST("/oms/order/generateConfirmOrder")
    Flowable<HttpResult<PlaceOrderBean>> cartOrderGenerateConfirmV2(@Body Map<String, Object> map);
    /**
     * Overload of the Map variant; Java picks it when the argument's static type is JSONObject,
     * and the object is handed to the same body converter.
     */
    @POST("/oms/order/generateConfirmOrder")
    Flowable<HttpResult<PlaceOrderBean>> cartOrderGenerateConfirmV2(@Body JSONObject object);
    //购物车分布式下单
    @POST("/oms/order/generate")
    Flowable<HttpResult<List<Long>>> cartOrderGenerate(@Body CartOrderGenerate req);

    //购物车分布式下单
    @POST("/oms/order/generate")
    Flowable<HttpResult<List<Long>>> cartOrderGenerateV2(@Body Map<String, Object> req);

    //计算运费
    @POST("/oms/carriage/buyNow")
    Flowable<HttpResult<Double>> buyNowCarriage(@Body CarriageParam req);

    //购物车计算运费
    @POST("/oms/carriage/cart")
    Flowable<HttpResult<Map<String, Double>>> shopCartCarriage(@Body CarriageParam req);


    //订单列表--
    @GET("/oms/order/list")
    Flowable<HttpResult<List<ProductOrderBean>>> orderList(
            @Query("pageNum") String pageNum,
            @Query("pagesize") String pageSize,
            @Query("productType") Integer productType,
            @Query("type") Integer type,
            @Query("auditStatus") Integer auditStatus
    );


    //取消订单--
    @POST("/oms/order/cancel")
    Flowable<HttpResult> orderCancel(@Body OrderIdParam orderId);

    //删除订单--
    @POST("/oms/order/delete")
    Flowable<HttpResult> orderDelete(@Body OrderIdParam orderId);

    //支付订单--
    @POST("/oms/order/pay")
    Flowable<HttpResult<PayOrderResult>> orderPay(@Body PayOrderIdParam orderId);

    //订单详情--
    @POST("/oms/order/details")
    Flowable<HttpResult<ProductOrderDetail>> orderDetails(@Body OrderIdParam param);


    // 订单评论
    @POST("/oms/order/comment")
    Flowable<HttpResult> orderComment(@Body OrderComment param);

    //复制订单
    @POST("/oms/order/copy")
    Flowable<HttpResult> orderCopy(@Body OrderIdParam orderId);

    //订单确认收货
    @POST("/oms/order/confirmReceive")
    Flowable<HttpResult> confirmReceive(@Body OrderIdParam orderId);

    // 评论点赞 --
    @FormUrlEncoded
    @POST("/nt/evaluate/up")
    Flowable<HttpResult<Boolean>> evaluateUp(@Field("newsId") String newsId, @Field("newsEvaluateId") Integer newsEvaluateId);

    @FormUrlEncoded
    @POST("/nt/album/followList")
    Flowable<HttpResult<List<CourseCollectionModel>>> albumFollowList(@Field("pagenum") Integer pagenum, @Field("pagesize") Integer pagesize);

    /**
     * Pages the user's followed news the same way, through form fields pagenum and pagesize.
     */
    @FormUrlEncoded
    @POST("/nt/news/followList")
    Flowable<HttpResult<List<NewsCollectionModel>>> newsCollectList(@Field("pagenum") Integer pagenum, @Field("pagesize") Integer pagesize);

    @POST("/nt/news/deleteFollow")
    Flowable<HttpResult> newsDeleteFollow(@Body DeleteFollowParam newsId);

    /**
     * Followed experts come back as MyCollection items, paged through the same form fields.
     */
    @FormUrlEncoded
    @POST("/nt/expert/followList")
    Flowable<HttpResult<List<MyCollection>>> expertFollowList(@Field("pagenum") Integer pagenum, @Field("pagesize") Integer pagesize);

    /**
     * newsId is a boxed Long; a null value drops that field from the form body, leaving only the
     * paging fields.
     */
    @FormUrlEncoded
    @POST("/nt/evaluate/myList")
    Flowable<HttpResult<List<NewsCollectionModel>>> myEvaluateList(@Field("newsId") Long newsId, @Field("pagenum") Integer pagenum, @Field("pagesize") Integer pagesize);


    /**
     * Sends newsId as a single form field and parses the payload as a Boolean.
     */
    @FormUrlEncoded
    @POST("/nt/news/share")
    Flowable<HttpResult<Boolean>> newsShare(@Field("newsId") String newsId);

    /*菜谱--*/
    @FormUrlEncoded
    @POST("/nt/recipes/followList")
    Flowable<HttpResult<List<RecipesCollection>>> recipesCollectList(@Field("pagenum") Integer pagenum, @Field("pagesize") Integer pagesize);

    /**
     * Mirrors newsDeleteFollow for recipes, with the same DeleteFollowParam body.
     */
    @POST("/nt/recipes/deleteFollow")
    Flowable<HttpResult> recipesDeleteFollow(@Body DeleteFollowParam newsId);

    // 企业账号认证
    @POST("/nt/enterpriseApply/add")
    Flowable<HttpResult> enterpriseAuthApply(@Body EnterpriseAuthApply str);

    //协议 --
    @GET("/agreement")
    Flowable<HttpResult<AgreementInfo>> getAgreement(@Query("type") Integer type);

    /**
     * Takes no arguments and parses the payload into a CustomerService object.
     */
    @GET("/customerService")
    Flowable<HttpResult<CustomerService>> customerService();

    //意见反馈 --
    @POST("/feedback")
    Flowable<HttpResult> feedback(@Body Feedback str);

    //常见问题 faq --
    @GET("/faq")
    Flowable<HttpResult<List<FaqResult>>> faq();

    //足迹 --
    @POST("/footprint")
    Flowable<HttpResult<List<FootPrintProduct>>> footprint(@Body FootPrint str);


    //删除足迹 --
    @DELETE("/delfootprint/{productIds}")
    Flowable<HttpResult> delFootprint(@Path("productIds") String productIds);


    /*---------积分 start---------*/

    //签到 --
    @POST("/integral/sign_in")
    Flowable<HttpResult> integralSign_in();

    //获取签到日期 --
    @GET("/integral/sign_day")
    Flowable<HttpResult> integralSign_day();

    //积分规则 --
    @GET("/integral/rule/list")
    Flowable<HttpResult> integralRule();


    //积分记录 --
    @GET("/integral/record/list")
    Flowable<HttpResult> integralRecord();


    /*---------消息模块 start---------*/

    //获取类型 --
    @GET("/notice/type/list")
    Flowable<HttpResult<List<MessageBean>>> noticeTypeList();

    //获取未读--
    @GET("/notice/unread")
    Flowable<HttpResult<Integer>> noticeUnread();

    //删除通知消息
    @DELETE("/notice/info/{ids}")
    Flowable<HttpResult> delNotice(@Path("ids") String ids);

    //获取消息列表 --
    @GET("/notice/info/list")
    Flowable<HttpResult<List<OrderNoticeBean>>> noticeList(
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize,
            @Query("typeId") Integer typeId
    );

    /**
     * id is boxed, so passing null sends the request with no id query at all.
     */
    @GET("/notice/info")
    Flowable<HttpResult> noticeDetail(@Query("id") Integer id);
    /*---------消息模块 end---------*/
}
