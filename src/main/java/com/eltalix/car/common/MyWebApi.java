/*
 * Declares the app's HTTP calls for Retrofit. Each method is a GET to one .ashx handler path,
 * resolved against the base URL of the Retrofit instance that creates this interface, and every
 * argument is sent as a query-string value. The first argument is always the operation name,
 * normally a Methods constant, because one handler serves many operations. Results come back as
 * RxJava 1 Observables, mostly wrapping a GsonHttpResult whose type argument is the bean the
 * response is parsed into. With Retrofit's Rx adapter, no request is sent until the Observable is
 * subscribed.
 */
package com.eltalix.car.common;

import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.eltalix.car.bean.AppVersionBean;
import com.eltalix.car.bean.AutoTypesBean;
import com.eltalix.car.bean.BrandSeriesBean;
import com.eltalix.car.bean.BrandsWithLetterBean;
import com.eltalix.car.bean.CarSeriesBean;
import com.eltalix.car.bean.CommentListResultBean;
import com.eltalix.car.bean.ConditionResultBean;
import com.eltalix.car.bean.DealerBean;
import com.eltalix.car.bean.FocusMapResultBean;
import com.eltalix.car.bean.GalleryListResultBean;
import com.eltalix.car.bean.GetVideoListResultBean;
import com.eltalix.car.bean.HotBrandBean;
import com.eltalix.car.bean.LatestMediaResultBean;
import com.eltalix.car.bean.LikeListResultBean;
import com.eltalix.car.bean.LoadCarSeriesByConditionResultBean;
import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.bean.MainMenuBean;
import com.eltalix.car.bean.MainNewsResultBean;
import com.eltalix.car.bean.NewsInfoBean;
import com.eltalix.car.bean.QiNiuTokenBean;
import com.eltalix.car.bean.RecommendNewsResultBean;
import com.eltalix.car.bean.SalersBean;
import com.eltalix.car.bean.SearchResultBean;
import com.eltalix.car.bean.SeriesNewsResultBean;
import com.eltalix.car.bean.SeriesTopsNewsBean;
import com.eltalix.car.bean.SignInStatusBean;
import com.eltalix.car.bean.SystemAvatarBean;
import com.eltalix.car.bean.ThreadsListResultBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MyWebApi {

    ////////////////////////////////////
    ///
    /// UserAPI.ashx
    ///
    //////////////////////////////////////
    @GET("UserAPI.ashx")
    Observable<GsonHttpResult> sendCode(@Query("method") String method,
                                        @Query("phoneNumber") String phoneNum);

    /**
     * Sends the phone number under the same phoneNumber key that sendCode uses, and the code under
     * smscode. The reply is parsed into LoginResultBean, the same type getUserInfo returns, so
     * both calls can feed the same user-handling code.
     */
    @GET("UserAPI.ashx")
    Observable<GsonHttpResult<LoginResultBean>> login(@Query("method") String method,
                                                      @Query("phoneNumber") String phoneNum,
                                                      @Query("smscode") String smsCode);


    // 签到接口
    @GET("UserAPI.ashx")
    Observable<GsonHttpResult<SignInStatusBean>> signIn(@Query("method") String method,
                                                        @Query("userId") String userId,
                                                        @Query("type") String type);

    //获取系统头像
    @GET("UserAPI.ashx")
    Observable<GsonHttpResult<List<SystemAvatarBean>>> getSysHeadIcon(@Query("method") String method);

    /**
     * Every profile field, including headImg, travels in the query string of a GET and is
     * URL-encoded by Retrofit. Passing null for a field drops its key, so a caller can send only
     * the fields it has. The reply is a raw GsonHttpResult with no bean type for its payload.
     */
    @GET("UserAPI.ashx")
    Observable<GsonHttpResult>
    modifyUserInfo(@Query("method") String method,
                   @Query("userId") String userId,
                   @Query("userName") String userName,
                   @Query("sex") String sex,
                   @Query("birthday") String birthday,
                   @Query("headImg") String headImg);

    /**
     * Reuses LoginResultBean as the payload type, so the bean filled at login and the one fetched
     * later here share one shape.
     */
    @GET("UserAPI.ashx")
    Observable<GsonHttpResult<LoginResultBean>>
    getUserInfo(@Query("method") String method,
                @Query("userId") String userId);

    /**
     * Sends seriesId, userId and type to UserAPI.ashx; type is passed through as given, and only
     * the result wrapper comes back.
     */
    @GET("UserAPI.ashx")
    Observable<GsonHttpResult>
    setSeriesCStatus(@Query("method") String method,
                     @Query("seriesId") String seriesId,
                     @Query("userId") String userId,
                     @Query("type") String type);

    /**
     * Uses the same seriesId and userId keys as setSeriesCStatus, without type. The payload is a
     * boxed Boolean, so callers that unbox it need to handle a null value.
     */
    @GET("UserAPI.ashx")
    Observable<GsonHttpResult<Boolean>>
    getSeriesCStatus(@Query("method") String method,
                     @Query("seriesId") String seriesId,
                     @Query("userId") String userId);

    ////////////////////////////////////
    ///
    /// ThreadAPI.ashx
    ///
    //////////////////////////////////////


    @GET("ThreadAPI.ashx")
    Observable<GsonHttpResult<ThreadsListResultBean>> loadThread(@Query("method") String method,
                                                                 @Query("page") int page,
                                                                 @Query("pagesize") int pagesize,
                                                                 @Query("userId") String userId);

    /**
     * 获取视频信息
     */
    @GET("VideoAPI.ashx")
    Observable<GsonHttpResult<GetVideoListResultBean>> loadLatestVideo(@Query("method") String method,
                                                                       @Query("page") int page,
                                                                       @Query("pagesize") int pagesize);


    /**
     * 获取图集
     */
    //page=1&pagesize=10&seriesId= galleryapi.ashx
    @GET("galleryapi.ashx")
    Observable<GsonHttpResult<GalleryListResultBean>> galleryList(@Query("method") String method,
                                                                  @Query("page") int page,
                                                                  @Query("pagesize") int pagesize,
                                                                  @Query("seriesId") String seriesId);

    /**
     * 获取最新新闻信息
     */
    @GET("NewsAPI.ashx")
    Observable<GsonHttpResult<MainNewsResultBean>> loadLatestNews(@Query("method") String method,
                                                                  @Query("pageindex") int pageindex,
                                                                  @Query("pagesize") int pagesize,
                                                                  @Query("categoryid") String categoryid,
                                                                  @Query("lng") String lng,
                                                                  @Query("lat") String lat);

    /**
     * Served by ThreadAPI.ashx, not NewsAPI.ashx. categoryId and qty are both Strings here, so a
     * caller turns a count into text first, for example 5 becomes "5".
     */
    @GET("ThreadAPI.ashx")
    Observable<GsonHttpResult<FocusMapResultBean>> loadFocusMap(@Query("method") String method,
                                                                @Query("categoryId") String categoryId,
                                                                @Query("qty") String qty);


    /**
     * 汽车品牌
     */
    @GET("AutoAPI.ashx")
    Observable<GsonHttpResult<List<BrandsWithLetterBean>>> loadAutoBrand(@Query("method") String method);

    /**
     * Takes a single brandId and returns a list of BrandSeriesBean; if brandId is null, its key is
     * left out of the URL.
     */
    @GET("AutoAPI.ashx")
    Observable<GsonHttpResult<List<BrandSeriesBean>>> loadAutoSeries(@Query("method") String method,
                                                                     @Query("brandId") String brandId);

    /**
     * Sends only the method name to AutoAPI.ashx and returns a list of AutoTypesBean.
     */
    @GET("AutoAPI.ashx")
    Observable<GsonHttpResult<List<AutoTypesBean>>> loadAutoTypes(@Query("method") String method);

    /**
     * seriesId and year are both Strings. A null year drops that key, leaving, for example,
     * method=loadSeriesData&seriesId=12.
     */
    @GET("AutoAPI.ashx")
    Observable<GsonHttpResult<CarSeriesBean>> loadSeriesData(@Query("method") String method,
                                                             @Query("seriesId") String seriesId,
                                                             @Query("year") String year);

    // 获取热门车系品牌
    @GET("AutoAPI.ashx")
    Observable<GsonHttpResult<List<HotBrandBean>>> loadHotBrand(@Query("method") String method);

    //获取车系 分类查询筛选项
    @GET("AutoAPI.ashx")
    Observable<GsonHttpResult<ConditionResultBean>> loadCondition(@Query("method") String method);

    //获取筛选车系
    @GET("AutoAPI.ashx")
    Observable<GsonHttpResult<LoadCarSeriesByConditionResultBean>>
    loadSeriesByCondition(@Query("method") String method,
                          @Query("brandId") String brandId,
                          @Query("level") String level,
                          @Query("price") String price,
                          @Query("structure") String structure,
                          @Query("displacement") String displacement,
                          @Query("locality") String locality,
                          @Query("energy") String energy,
                          @Query("gearbox") String gearbox,
                          @Query("manufacturer") String manufacturer);


    /**
     * Pages through one thread's comments. threadId is a String in the same form as
     * ThreadsBean.ThreadId, while page and pagesize are ints, for example Configuration.PAGE_SIZE
     * for pagesize.
     */
    @GET("ThreadAPI.ashx")
    Observable<GsonHttpResult<CommentListResultBean>> loadCommentList(@Query("method") String method,
                                                                      @Query("threadId") String threadId,
                                                                      @Query("page") int page,
                                                                      @Query("pagesize") int pagesize);

    /**
     * Has the same four keys and types as loadCommentList; only the method value and the
     * LikeListResultBean result differ.
     */
    @GET("ThreadAPI.ashx")
    Observable<GsonHttpResult<LikeListResultBean>> loadLikeList(@Query("method") String method,
                                                                @Query("threadId") String threadId,
                                                                @Query("page") int page,
                                                                @Query("pagesize") int pagesize);

    //NewsAPI.ashx

    /**
     * 新闻详情
     */
    @GET("NewsAPI.ashx")
    Observable<GsonHttpResult<NewsInfoBean>> loadNewsInfo(@Query("method") String method,
                                                          @Query("type") int type,
                                                          @Query("newsId") String newsId,
                                                          @Query("newsIndex") long index);

    //AppClientAPI.ashx

    //检查更新
    @GET("AppClientAPI.ashx")
    Observable<GsonHttpResult<AppVersionBean>> checkAppVersion(@Query("method") String method,
                                                               @Query("version") String version);

    //AppClientAPI.ashx

    //首页菜单
    @GET("AppClientAPI.ashx")
    Observable<GsonHttpResult<ArrayList<MainMenuBean>>> getHomeMenu(@Query("method") String method);


    //点赞
    @GET("NewsAPI.ashx")
    Observable<GsonHttpResult> like(@Query("method") String method,
                                    @Query("newsId") String newsId,
                                    @Query("type") int type,
                                    @Query("userId") String userId);

    // 获取点赞状态
    @GET("NewsAPI.ashx")
    Observable<GsonHttpResult<Boolean>> getLikeStatus(@Query("method") String method,
                                                      @Query("newsId") String newsId,
                                                      @Query("type") int type,
                                                      @Query("userId") String userId);

    //新闻评论
    @GET("NewsAPI.ashx")
    Observable<GsonHttpResult> commentNews(@Query("method") String method,
                                           @Query("newsId") String newsId,
                                           @Query("userId") String userId,
                                           @Query("comment") String comment,
                                           @Query("parentcommentId") String parentcommentId,
                                           @Query("type") int type);

    //获取最新媒体图文
    @GET("NewsAPI.ashx")
    Observable<GsonHttpResult<LatestMediaResultBean>> loadLatestMediaNews(@Query("method") String method,
                                                                          @Query("page") int page,
                                                                          @Query("pagesize") int pagesize,
                                                                          @Query("seriesId") String seriesId);

    //loadNewsBySeries 获取某一车系、导购分类的文章、视频
    @GET("NewsAPI.ashx")
    Observable<GsonHttpResult<SeriesNewsResultBean>> loadNewsBySeries(@Query("method") String method,
                                                                      @Query("page") int page,
                                                                      @Query("pagesize") int pagesize,
                                                                      @Query("seriesId") String seriesId,
                                                                      @Query("lng") String lng,
                                                                      @Query("lat") String lat);

    /**
     * Shares GetVideoListResultBean with loadLatestVideo, so both video lists parse into the same
     * bean; this call adds seriesId to the same page and pagesize keys.
     */
    @GET("VideoAPI.ashx")
    Observable<GsonHttpResult<GetVideoListResultBean>> loadVideoBySeries(@Query("method") String method,
                                                                         @Query("page") int page,
                                                                         @Query("pagesize") int pagesize,
                                                                         @Query("seriesId") String seriesId);

    //查询经销商车系
    @GET("DealerAPI.ashx")
    Observable<GsonHttpResult<List<DealerBean>>> loadDealerBySeries(@Query("method") String method,
                                                                    @Query("seriesId") String seriesId,
                                                                    @Query("lng") String lng,
                                                                    @Query("lat") String lat,
                                                                    @Query("orderby") String orderby);

    //获取经销商销售接口
    @GET("DealerAPI.ashx")
    Observable<GsonHttpResult<List<SalersBean>>> loadDealerSalers(@Query("method") String method,
                                                                  @Query("seriesId") String seriesId);

    // ** 最新七牛token

    @GET("syssettingapi.ashx")
    Observable<QiNiuTokenBean> uploadtoken(@Query("method") String method);


    //添加帖子
    @GET("ThreadAPI.ashx")
    Observable<GsonHttpResult> edit(@Query("method") String method,
                                    @Query("title") String title,
                                    @Query("userId") String userId,
                                    @Query("threadType") String threadType,
                                    @Query("details") String details);


    //添加帖子点赞
    @GET("ThreadAPI.ashx")
    Observable<GsonHttpResult> addLike(@Query("method") String method,
                                       @Query("threadId") String threadId);

    //添加帖子评论
    @GET("ThreadAPI.ashx")
    Observable<GsonHttpResult> comment(@Query("method") String method,
                                       @Query("threadId") String threadId,
                                       @Query("userId") String userId,
                                       @Query("comment") String comment,
                                       @Query("parentpostId") String parentpostId);

    //车系置顶文章
    //NewsAPI.ashx

    @GET("NewsAPI.ashx")
    Observable<GsonHttpResult<List<SeriesTopsNewsBean>>> loadNewsBySeriesTop(@Query("method") String method,
                                                                             @Query("seriesId") String seriesId,
                                                                             @Query("lng") String lng,
                                                                             @Query("lat") String lat);

    //推荐好文
    //NewsAPI.ashx

    @GET("NewsAPI.ashx")
    Observable<GsonHttpResult<RecommendNewsResultBean>> loadRecommendNews(@Query("method") String method,
                                                                          @Query("page") int page,
                                                                          @Query("pagesize") int pagesize,
                                                                          @Query("lng") String lng,
                                                                          @Query("lat") String lat);


    //搜索
    //SearchAPI.ashx

    @GET("SearchAPI.ashx")
    Observable<GsonHttpResult<SearchResultBean>> keywordSearch(@Query("method") String method,
                                                               @Query("keyword") String keyword,
                                                               @Query("page") int page,
                                                               @Query("pagesize") int pagesize,
                                                               @Query("lng") String lng,
                                                               @Query("lat") String lat);


}
