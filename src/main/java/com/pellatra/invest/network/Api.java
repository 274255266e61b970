/*
 * Declares the app's HTTP endpoints as a Retrofit service interface whose implementation Retrofit
 * generates at runtime, with every method returning an RxJava Flowable that sends its request once
 * subscribed. Request data goes out in three ways: a request object sent as the body through the
 * configured converter, form fields when @FormUrlEncoded is present, or query and path parameters.
 * Most responses are wrapped in HttpResult, typed with the expected payload, while a few map the
 * whole body straight onto a bean. Paths that begin with a slash resolve against the host root of
 * the base URL, whereas sendSms and login/code resolve relative to the base URL's own path.
 * Callers feed ids taken from one response, such as address, product or album ids, into the path,
 * query or field parameters of later calls.
 */
package com.pellatra.invest.network;

import com.pellatra.frame_ui.bean.banner.BannerReq;
import com.pellatra.frame_ui.bean.home.AgriculturalCategoryBean;
import com.pellatra.frame_ui.bean.home.AgriculturalListBean;
import com.pellatra.frame_ui.bean.home.AgriculturalSchoolBean;
import com.pellatra.frame_ui.bean.home.AgriculturalSchoolZoneBean;
import com.pellatra.frame_ui.bean.home.CentralKitchenListBean;
import com.pellatra.frame_ui.bean.home.CentralKitchenRecommendBean;
import com.pellatra.frame_ui.bean.home.CourseChapterListBean;
import com.pellatra.frame_ui.bean.home.CourseListBean;
import com.pellatra.frame_ui.bean.home.CourseListDetailBean;
import com.pellatra.frame_ui.bean.home.EncyclopedicDetailBean;
import com.pellatra.frame_ui.bean.home.EvaluateListBean;
import com.pellatra.frame_ui.bean.home.ExpertListBean;
import com.pellatra.frame_ui.bean.home.GetCityIdBean;
import com.pellatra.frame_ui.bean.home.GetKwProductBean;
import com.pellatra.frame_ui.bean.home.GetKwSuggestBean;
import com.pellatra.frame_ui.bean.home.IntroductionListBean;
import com.pellatra.frame_ui.bean.home.OccupationBean;
import com.pellatra.frame_ui.bean.home.ProductMarketBean;
import com.pellatra.frame_ui.bean.home.ProductMarketComNewsListBean;
import com.pellatra.frame_ui.bean.home.ProductMarketHomeListBean;
import com.pellatra.frame_ui.bean.home.ProductMarketPriceListBean;
import com.pellatra.frame_ui.bean.home.QuarantineQuarantineBean;
import com.pellatra.frame_ui.bean.home.RecipesCategoryBean;
import com.pellatra.frame_ui.bean.home.RecipesCategoryListBean;
import com.pellatra.frame_ui.bean.home.RecipesDetailBean;
import com.pellatra.frame_ui.bean.mine.AddressDetailsBean;
import com.pellatra.frame_ui.bean.mine.AddressListBean;
import com.pellatra.frame_ui.bean.news.CommentModel;
import com.pellatra.frame_ui.bean.news.NewsModel;
import com.pellatra.frame_ui.bean.product.CategoryIndexBean;
import com.pellatra.frame_ui.bean.product.CategoryIndexListBean;
import com.pellatra.frame_ui.bean.product.ProductClassDetailBean;
import com.pellatra.frame_ui.bean.product.ProductCommentCount;
import com.pellatra.frame_ui.bean.product.ProductRecommendBean;
import com.pellatra.invest.activity.ConsultationReq;
import com.pellatra.invest.activity.WikiDetailsBean;
import com.pellatra.invest.network.bean.AddNewsCommentReq;
import com.pellatra.invest.network.bean.AddressParamReq;
import com.pellatra.invest.network.bean.AlbumParamReq;
import com.pellatra.invest.network.bean.AuthResult;
import com.pellatra.invest.network.bean.BrandBean;
import com.pellatra.invest.network.bean.EvaluateReq;
import com.pellatra.invest.network.bean.ExpertParamReq;
import com.pellatra.invest.network.bean.HomeNewsReq;
import com.pellatra.invest.network.bean.NewsReq;
import com.pellatra.invest.network.bean.PPublicizeReq;
import com.pellatra.invest.network.bean.ProductCollect;
import com.pellatra.invest.network.bean.ProductComment;
import com.pellatra.invest.network.bean.QuarantineParamReq;
import com.pellatra.invest.network.bean.QuestionParamReq;
import com.pellatra.invest.network.bean.RecipesParamReq;
import com.pellatra.invest.network.bean.SendSmsReq;
import com.pellatra.invest.network.bean.SendSmsReq2;
import com.pellatra.invest.network.bean.SettingPwsReq;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

//http协议请求接口地址

public interface Api {

    /**
     * 发送短信
     */
    @POST("sendSms")
    Flowable<HttpResult> sendSms(@Body SendSmsReq2 sendSmsReq);

    /**
     * 发送短信
     */
    @POST("sendSms")
    Flowable<HttpResult> loginSendSms(@Body SendSmsReq sendSmsReq);

    /**
     * 设置、找回密码->重置密码
     */
    @POST("/resetPassword")
    Flowable<HttpResult> resetPassword(@Body SettingPwsReq settingPwsReq);

    /**
     * 登录
     */
    @POST("login/code")
    Flowable<HttpResult<AuthResult>> loginBySms(@Body SendSmsReq sendSmsReq);

    /**
     * 新闻资讯列表
     */
    @POST("/nt/news/list")
    Flowable<HttpResult<List<NewsModel>>> newsList(@Query("pagenum") Integer pagenum, @Query("pagesize") Integer pagesize, @Body NewsReq newsReq);

    /**
     * 首页新闻资讯列表
     */
    @POST("/nt/news/home")
    Flowable<HttpResult<List<NewsModel>>> homeNews(@Query("pagenum") Integer pagenum, @Query("pagesize") Integer pagesize, @Body HomeNewsReq newsReq);

    /**
     * 新闻资讯详情
     */
    @GET("/nt/news/getInfo")
    Flowable<HttpResult<NewsModel>> newsInfo(@Query("newsId") String newsId);

    /**
     * 评论列表
     */
    @FormUrlEncoded
    @POST("/nt/evaluate/list")
    Flowable<HttpResult<List<CommentModel>>> evaluateList(@Field("pagenum") Integer pagenum, @Field("pagesize") Integer pagesize, @Field("newsId") String newsId, @Field("type") Integer type);

    /**
     * 评论
     */
    @POST("/nt/evaluate/add")
    Flowable<HttpResult<List<String>>> addComment(@Body AddNewsCommentReq body);

    /**
     * 新闻点赞
     *
     * @param newsId 新闻ID
     */
    @FormUrlEncoded
    @POST("/nt/news/addFollow")
    Flowable<HttpResult<Boolean>> addNewsFollow(@Field("newsId") String newsId);

    /**
     * 新闻计划状态列表
     */
    @POST("/nt/news/projects")
    Flowable<HttpResult<List<NewsModel>>> getPPublicizeData(@Query("pagenum") Integer pagenum, @Query("pagesize") Integer pagesize, @Body PPublicizeReq body);

    /**
     * 技术帮扶机构分类表
     */
    @FormUrlEncoded
    @POST("/nt/expert/technologyCategory")
    Flowable<HttpResult<List<AgriculturalSchoolBean>>> getTechnologyCategory(@Field("id") int id);

    /**
     * 技术帮扶机构列表
     */
    @POST("/nt/expert/list")
    Flowable<HttpResult<List<ExpertListBean>>> getTechnologyListData(@Query("pagenum") Integer pagenum, @Query("pagesize") Integer pagesize, @Query("memberId") Integer memberId, @Body ExpertParamReq body);

    /**
     * 技术帮扶机构问题列表
     */
    @POST("/nt/expert/questionList")
    Flowable<HttpResult<List<IntroductionListBean>>> getQuestionListList(@Query("pagenum") Integer pagenum, @Query("pagesize") Integer pagesize, @Body QuestionParamReq body);

    /**
     * 添加地址
     */
    @POST("/ums/address")
    Flowable<HttpResult> addUmsAddress(@Body AddressParamReq body);

    /**
     * 编辑地址
     */
    @PUT("/ums/address")
    Flowable<HttpResult> editUmsAddress(@Body AddressParamReq body);

    /**
     * 删除地址
     */
    @DELETE("/ums/address/{id}")
    Flowable<HttpResult> deleteUmsAddress(@Path("id") long id);

    /**
     * 地址详情
     */
    @GET("/ums/address/{id}")
    Flowable<HttpResult<AddressDetailsBean>> getUmsAddress(@Path("id") long id);

    /**
     * 地址列表
     */
    @GET("/ums/address/list")
    Flowable<HttpResult<List<AddressListBean>>> getUmsAddressList();

    /**
     * 产品列表总分类
     */
    @GET("/category/indexlist")
    Flowable<HttpResult<List<CategoryIndexListBean>>> categoryIndexList(@Query("productType") Integer productType);

    /**
     * 产品列表分类
     */
    @GET("/category/list")
    Flowable<HttpResult<List<CategoryIndexListBean>>> getCategoryList(@Query("id") String id, @Query("productType") Integer productType);

    /**
     * 产品列表品牌
     */
    @GET("/brand/list")
    Flowable<HttpResult<List<BrandBean>>> getBrand(@Query("productType") String productType);

    /**
     * 产品列表
     */
    @GET("/product/category")
    Flowable<HttpResult<List<CategoryIndexBean>>> getCategoryProduct(@QueryMap Map<String, Object> params);

    /**
     * 产品收藏
     */
    @POST("/product/collect/{productId}")
    Flowable<HttpResult> productCollect(@Path("productId") String productId, @Body ProductCollect body);

    /**
     * 取消收藏 {productIds}
     */
    @DELETE("/product/collect/{productIds}")
    Flowable<HttpResult> unProductCollect(@Path("productIds") String productIds);

    /**
     * 产品详情
     */
    @GET("/product/details")
    Flowable<HttpResult<ProductClassDetailBean>> getProductDetails(@Query("productId") String productId);

    /**
     * 产品评价统计
     */
    @GET("/product/commentcount/{productId}")
    Flowable<HttpResult<ProductCommentCount>> getProductCommentCount(@Path("productId") String productId);

    /**
     * 产品评价列表
     */
    @GET("/product/comment/{productId}")
    Flowable<HttpResult<List<ProductComment>>> getProductCommentList(@Path("productId") String productId, @Query("type") Integer type, @Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize);

    /**
     * 产品推荐列表
     */
    @GET("/product/recommend")
    Flowable<ProductRecommendBean> productRecommendList(@QueryMap Map<String, Object> params);

    /**
     * 热门搜索
     */
    @GET("/searchProduct/hotSearch")
    Flowable<HttpResult<List<String>>> getHotSearch();

    /**
     * 返回关键字联想
     */
    @GET("/searchProduct/GetKwSuggestList")
    Flowable<HttpResult<List<GetKwSuggestBean>>> getGetKwSuggestList(@Query("keyword") String keyword);

    /**
     * 关键字搜索商品结果
     */
    @GET("/searchProduct/getKeyword")
    Flowable<HttpResult<GetKwProductBean>> getKeywordProduct(@QueryMap HashMap<String, Object> params);

    /**
     * 中心厨房列表
     */
    @FormUrlEncoded
    @POST("/nt/mechanism/list")
    Flowable<HttpResult<List<CentralKitchenListBean>>> getNtMechanismList(@Field("pagenum") Integer pagenum);

    /**
     * 中心厨房推荐
     */
    @GET("/nt/mechanism/recommend")
    Flowable<HttpResult<List<CentralKitchenRecommendBean>>> getNtMechanismRecommend();

    /**
     * 产业名录列表
     */
    @FormUrlEncoded
    @POST("/nt/quarantine/list")
    Flowable<HttpResult<List<QuarantineQuarantineBean>>> getNtQuarantineList(@Field("pagenum") Integer pagenum, @Field("pagesize") Integer pagesize);

    /**
     * 产业名录支持产业列表
     */
    @GET("/nt/quarantine/industries")
    Flowable<HttpResult<List<OccupationBean>>> getNtQuarantineIndustries();

    /**
     * 检疫监管提交信息
     */
    @POST("/nt/quarantine/addForm")
    Flowable<HttpResult<String>> quarantineAddForm(@Body QuarantineParamReq body);

    /**
     * 根据城市名称返回城市编码
     */
    @GET("/city")
    Flowable<HttpResult<GetCityIdBean>> getCityCode(@Query("city") String city);

    /**
     * Posts a ConsultationReq as the request body and returns an untyped HttpResult, so callers
     * can read only the outcome and no typed payload. The path is sent exactly as written, so it
     * must match the server route character for character.
     */
    @POST("/nt/backre/add")
    Flowable<HttpResult> backreAdd(@Body ConsultationReq consultationReq);

    /**
     * 农技中心列表
     *
     * @param: agriculturalCategoryId 分类ID
     */
    @FormUrlEncoded
    @POST("/nt/agricultural/list")
    Flowable<HttpResult<List<AgriculturalListBean>>> getAgriculturalList(
            @Field("pagenum") Integer pagenum, @Field("pagesize") Integer pagesize, @Field("agriculturalCategoryId") Integer agriculturalCategoryId);

    /**
     * 农技中心分类
     *
     * @param: id 父分类id
     */
    @GET("/nt/agricultural/category//{id}")
    Flowable<HttpResult<List<AgriculturalCategoryBean>>> getAgriculturalCategory(@Path("id") long id);

    /**
     * 查询农技中心详情
     *
     * @param: agriculturalCategoId 分类ID
     */
    @GET("/nt/agricultural/info")
    Flowable<HttpResult<EncyclopedicDetailBean>> getAgriculturalInfo(@Query("agriculturalCategoId") long agriculturalCategoId);

    /**
     * 查询百科专表
     */
    @GET("/nt/agricultural/infoList")
    Flowable<HttpResult<List<WikiDetailsBean>>> getAgriculturalInfoList(@Query("pagenum") Integer pagenum,
                                                                        @Query("pagesize") Integer pagesize,
                                                                        @Query("searchStr") String searchStr);

    /**
     * 查询精品课程
     */
    @POST("/nt/album/albumList")
    Flowable<HttpResult<List<CourseListBean>>> getAlbumList(@Query("pagenum") Integer pagenum,
                                                            @Query("pagesize") Integer pagesize,
                                                            @Body AlbumParamReq body);

    /**
     * 查询精品课程详情
     */
    @GET("/nt/album/albumInfo")
    Flowable<HttpResult<CourseListDetailBean>> getAlbumInfo(
            @Query("albumId") String albumId,
            @Query("memberId") String memberId);

    /**
     * 查询精品课程目录
     */
    @GET("/nt/album/chapterList")
    Flowable<HttpResult<List<CourseChapterListBean>>> getAlbumChapterList(
            @Query("albumId") String albumId,
            @Query("memberId") String memberId);

    /**
     * 查询精品课程评论
     */
    @FormUrlEncoded
    @POST("/nt/album/evaluateList")
    Flowable<HttpResult<List<EvaluateListBean>>> getAlbumEvaluateList(
            @Field("albumId") String albumId,
            @Field("pagenum") Integer pagenum,
            @Field("pagesize") Integer pagesize);

    /**
     * 专区信息
     */
    @GET("/nt/special/getInfo")
    Flowable<HttpResult<List<AgriculturalSchoolZoneBean>>> getSpecialInfo(@Query("type") Integer type);

    /**
     * Sends albumId as a form field and returns a Boolean result. Retrofit leaves out a form field
     * whose value is null, so a null id sends an empty form rather than failing on the client.
     * getAlbumInfo and getAlbumChapterList take the album id as a String, but this method takes an
     * Integer, so a caller holding the string form must parse it first.
     */
    @FormUrlEncoded
    @POST("/nt/album/addFollow")
    Flowable<HttpResult<Boolean>> addAlbumFollow(@Field("albumId") Integer albumId);

    /**
     * Same form-field pattern as addAlbumFollow, but it keys on expertId. A null expertId also
     * drops the field instead of throwing.
     */
    @FormUrlEncoded
    @POST("/nt/expert/addFollow")
    Flowable<HttpResult<Boolean>> addExpertFollow(@Field("expertId") Integer expertId);

    /**
     * Sends an EvaluateReq object as the body and expects a list of strings, the same response
     * shape as addComment. Retrofit sends the path verbatim, so the spelling of the last segment
     * must stay exactly as the server expects.
     */
    @POST("/nt/album/addAvaluate")
    Flowable<HttpResult<List<String>>> addAlbumAvaluate(@Body EvaluateReq body);

    /**
     * 广告列表
     *
     * @param: type 广告类型
     */
    @GET("/advertise/list")
    Flowable<HttpResult<List<BannerReq>>> getBannerList(@Query("type") String type);

    /**
     * Form-encoded POST that carries only paging fields. It returns the same
     * ProductMarketHomeListBean list as getProductMarketList, so one list adapter can render
     * either response.
     */
    @FormUrlEncoded
    @POST("/nt/productMarket/homeList")
    Flowable<HttpResult<List<ProductMarketHomeListBean>>> getProductMarketHomeList(
            @Field("pagenum") Integer pagenum,
            @Field("pagesize") Integer pagesize
    );

    /**
     * Same as getProductMarketHomeList plus a searchStr field. With a null searchStr, Retrofit
     * omits that field and the request looks like an unfiltered page. An empty string is still
     * sent as a field.
     */
    @FormUrlEncoded
    @POST("/nt/productMarket/list")
    Flowable<HttpResult<List<ProductMarketHomeListBean>>> getProductMarketList(
            @Field("pagenum") Integer pagenum,
            @Field("pagesize") Integer pagesize,
            @Field("searchStr") String searchStr
    );

    /**
     * Uses the same pagenum, pagesize and searchStr names as getProductMarketList, but sends them
     * as URL query parameters in a GET, not as form fields. The response uses the separate
     * ProductMarketBean type. Retrofit skips null query values, so a null searchStr drops the
     * parameter.
     */
    @GET("/nt/productMarket/areaPriceList")
    Flowable<HttpResult<List<ProductMarketBean>>> getProductMarketAreaPriceList(
            @Query("pagenum") Integer pagenum,
            @Query("pagesize") Integer pagesize,
            @Query("searchStr") String searchStr
    );

    /*
     * 市场行情-价格
     * */
    @GET("/nt/productMarket/priceList")
    Flowable<HttpResult<List<ProductMarketPriceListBean>>> getProductMarketPriceList(
            @Query("pagenum") Integer pagenum,
            @Query("pagesize") Integer pagesize,
            @Query("productMarketId") Integer productMarketId,
            @Query("type") String type
    );

    /**
     * Fetches a single news item by id, returned as one ProductMarketComNewsListBean. It is the
     * same type as the list items from getProductMarketPolicyNews and getProductMarketAreaNews, so
     * an item picked from either list maps straight onto this detail.
     */
    @GET("/nt/productMarket/newsDetail")
    Flowable<HttpResult<ProductMarketComNewsListBean>> getProductMarketNewsDetail(@Query("id") String id);

    /**
     * Its signature and item type are identical to getProductMarketAreaNews; only the path
     * differs. Paging and productMarketId go in the query string, and a null productMarketId is
     * left out of the URL altogether.
     */
    @GET("/nt/productMarket/policyNews")
    Flowable<HttpResult<List<ProductMarketComNewsListBean>>> getProductMarketPolicyNews(
            @Query("pagenum") Integer pagenum,
            @Query("pagesize") Integer pagesize,
            @Query("productMarketId") Integer productMarketId
    );

    /**
     * Mirrors getProductMarketPolicyNews in every parameter and in the response type. The path
     * alone selects which news feed the server returns for the given productMarketId.
     */
    @GET("/nt/productMarket/areaNews")
    Flowable<HttpResult<List<ProductMarketComNewsListBean>>> getProductMarketAreaNews(
            @Query("pagenum") Integer pagenum,
            @Query("pagesize") Integer pagesize,
            @Query("productMarketId") Integer productMarketId
    );

    /**
     * Returns RecipesCategoryListBean directly instead of HttpResult<...>. Retrofit maps the whole
     * response body onto that bean, so callers read any status and data from the bean itself
     * rather than unwrapping an HttpResult. Paging goes as form fields, unlike getRecipesList,
     * which puts paging in the query string.
     */
    @FormUrlEncoded
    @POST("/nt/recipes/categoryList")
    Flowable<RecipesCategoryListBean> getRecipesCategoryList(@Field("pagenum") Integer pagenum,
                                                             @Field("pagesize") Integer pagesize);

    /**
     * Sends recipesId as a form field and expects one RecipesDetailBean inside HttpResult. Recipe
     * ids are handled as Strings here and in recipesAddFollow, while album and expert follow calls
     * use Integer ids.
     */
    @FormUrlEncoded
    @POST("/nt/recipes/getInfo")
    Flowable<HttpResult<RecipesDetailBean>> getRecipesDetail(@Field("recipesId") String recipesId);

    /**
     * Splits the request across two channels: paging goes in the URL query, and the filter goes in
     * a RecipesParamReq body. Like getRecipesCategoryList, it maps the body straight onto
     * RecipesCategoryBean with no HttpResult wrapper. A null pagenum or pagesize is dropped from
     * the URL rather than sent as a literal null.
     */
    @POST("/nt/recipes/list")
    Flowable<RecipesCategoryBean> getRecipesList(@Query("pagenum") Integer pagenum,
                                                 @Query("pagesize") Integer pagesize,
                                                 @Body RecipesParamReq body);

    /**
     * Form-encoded follow request keyed on the String recipesId, returning a Boolean result as the
     * album and expert follow calls do. A null recipesId omits the field.
     */
    @FormUrlEncoded
    @POST("/nt/recipes/addFollow")
    Flowable<HttpResult<Boolean>> recipesAddFollow(@Field("recipesId") String recipesId);

    @POST("/shop/listSettled")
    Flowable<HttpResult> ShopListSettled();
}
