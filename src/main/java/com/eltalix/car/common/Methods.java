/*
 * Values for the method query parameter that every MyWebApi call takes first. The request path
 * picks the .ashx handler, and this string picks the operation inside it. A constant's name need
 * not equal its value: HOME_MENU sends loadMenus. commentPost and commentNews both send comment
 * and differ only in being sent to ThreadAPI.ashx or NewsAPI.ashx.
 */
package com.eltalix.car.common;

/**
 * Holds only static String constants; nothing here ties a value to its endpoint, so callers must
 * pass each one to the matching MyWebApi method.
 */
public class Methods {

    // User/UserAPI.ashx


    // * 发送短信接口
    public static final String SEND_CODE = "SMSCode";

    // * 登陆接口
    public static final String LOGIN = "login";

    //签到接口
    public static final String signIn = "signIn";

    //获取系统头像
    public static final String getSysHeadIcon = "getSysHeadIcon";

    //编辑用户信息
    public static final String modifyUserInfo = "modifyUserInfo";

    //获取用户实时信息
    public static final String getUserInfo = "getUserInfo";

    //关注车系
    public static final String setSeriesCStatus = "setSeriesCStatus";

    //获取车系关注状态
    public static final String getSeriesCStatus = "getSeriesCStatus";

    // ThreadAPI.ashx

    //loadThread 获取UGC列表
    public final static String loadThread = "loadThread";

    //评论
    public final static String commentPost = "comment";

    //add like
    public final static String addLike = "addLike";

    //edit
    public final static String edit = "edit";

    //获取评论列表
    public final static String loadCommentList = "loadCommentList";

    //获取点赞列表
    public final static String loadLikeList = "loadLikeList";


    /**
     * Goes with MyWebApi.loadFocusMap, which sends it to ThreadAPI.ashx together with a categoryId
     * and a qty.
     */
    public final static String loadFocusMap = "loadFocusMap";


    // AutoAPI.ashx

    public static final String loadSeriesData = "loadSeriesData";

    //获取汽车品牌
    public static final String loadAutoBrand = "loadAutoBrand";

    //获取汽车系列
    public static final String loadAutoSeries = "loadAutoSeries";

    //获取热门品牌
    public static final String loadHotBrand = "loadHotBrand";

    //获取分类数据
    public static final String loadCondition = "loadCondition";

    //获取分类查询车系列表
    public static final String loadSeriesByCondition = "loadSeriesByCondition";


    // NewsAPI.ashx

    //获取首页新闻列表
    public final static String loadLatestNews = "loadLatestNews";

    //新闻详情
    public final static String loadNewsInfo = "loadNewsInfo";

    // VideoAPI.ashx

    //获取视频列表
    public final static String loadLatestVideo = "loadLatestVideo";

    //galleryapi.ashx

    //获取图集列表
    public final static String loadLatestGallery = "loadLatestGallery";


    //AppClientAPI.ashx

    //首页菜单
    public final static String HOME_MENU = "loadMenus";

    // NewsAPI.ashx

    //点赞
    public final static String like = "like";

    // 点赞状态
    public final static String getLikeStatus = "getLikeStatus";

    //评论
    public final static String commentNews = "comment";

    //获取媒体类信息
    public final static String loadLatestMediaNews = "loadLatestMediaNews";

    /**
     * Goes with MyWebApi.loadNewsBySeries on NewsAPI.ashx, which sends page, pagesize, seriesId,
     * lng and lat.
     */
    public final static String loadNewsBySeries = "loadNewsBySeries";

    /**
     * Goes with MyWebApi.loadVideoBySeries, which calls VideoAPI.ashx even though this constant
     * sits in the NewsAPI.ashx group.
     */
    public final static String loadVideoBySeries = "loadVideoBySeries";

    //查询经销商车系
    public final static String loadDealerBySeries = "loadDealerBySeries";

    //获取经销商销售接口
    public final static String loadDealerSalers = "loadDealerSalers";

    //loadRecommendNews 推荐好文接口
    public final static String loadRecommendNews = "loadRecommendNews";

    //loadNewsBySeriesTop 车系最新文章置顶类文章
    public final static String loadNewsBySeriesTop4 = "loadNewsBySeriesTop4";

    //SearchAPI.ashx

    //关键字精确搜索
    public final static String keywordSearch = "keywordSearch";

    //AppClientAPI.ashx
    //APP版本查询
    public final static String loadAndroidVer = "loadAndroidVer";


}
