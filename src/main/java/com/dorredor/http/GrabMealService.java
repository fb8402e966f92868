package com.dorredor.http;

import com.dorredor.effect.ComposerNode;
import com.dorredor.entity.AppAdModel;
import com.dorredor.entity.LoginResultModel;
import com.dorredor.entity.LogoIconStatusModel;
import com.dorredor.entity.ServiceContactModel;
import com.dorredor.entity.User;
import com.dorredor.flutter.LiveTaskDialogFragment;
import com.dorredor.home.mode.HomeLiveEntity;
import com.dorredor.liveroom.pull.model.AnchorStarTaskModel;
import com.dorredor.liveroom.pull.model.ContributeRankModel;
import com.dorredor.liveroom.pull.model.GiftModel;
import com.dorredor.liveroom.pull.model.LiveRoomInfo;
import com.dorredor.liveroom.pull.view.box.BoxViewManager;
import com.dorredor.liveroom.pull.view.dialogfragment.HorizontalSportDataDialogFragment;
import com.dorredor.mine.model.RechargeActivityConfigModel;
import com.dorredor.mine.model.GiftConsumeRecordModel;
import com.dorredor.mine.model.RechargeRequestModel;
import com.dorredor.mine.model.UserInfoDetailModel;
import com.dorredor.rank.model.GiftCategoryModel;
import com.dorredor.rank.model.RankModel;
import com.dorredor.search.model.SearchAllModel;
import com.dorredor.search.model.SearchAnchorModel;
import com.dorredor.search.model.SearchKeywordModel;
import com.dorredor.search.model.SearchRoomModel;
import com.dorredor.share.PosterInfo;
import com.google.gson.JsonObject;
import com.meal.grab.api.model.ResEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's API host (ApiConfig.API_URL_RELEASE). The user is identified by the "token" header.
 */
public interface GrabMealService {

    @GET("ad/list")
    Observable<ResEntity<List<AppAdModel>>> getAppAD(@Query("position") String position);

    @POST("ad/show")
    Observable<ResEntity<Object>> addShowAdCount(@Query("id") int adId);

    @POST("ad/click")
    Observable<ResEntity<Object>> addClickAdCount(@Query("id") int adId);

    @GET("app/logoIcon")
    Observable<ResEntity<LogoIconStatusModel>> getLogoIcon();

    @GET("app/serviceContact")
    Observable<ResEntity<ServiceContactModel>> getServiceContact();

    @GET("app/levelConfigs")
    Observable<ResEntity<Map<String, String>>> getLevelConfigs();

    @GET("app/nobles")
    Observable<ResEntity<List<Object>>> getNoblesList();

    @GET("lottery/entrance")
    Observable<ResEntity<Boolean>> lotteryEntrance(@Query("type") String type);

    /** type: 1 licence, 2 face model, 3 beauty, 5 filter. */
    @GET("beauty/resources")
    Observable<ResEntity<List<ComposerNode>>> getBeautyFilterStickerResouse(@Query("type") int type);

    @GET("sensitiveWords")
    Observable<ResEntity<List<String>>> getSensitiveWords();

    /** The room's own blocked words, a bare list. */
    @GET("room/sensitiveWords")
    Observable<List<String>> getSensitiveWords(@Query("roomId") int roomId);

    @GET("user/info")
    Observable<ResEntity<User>> getUserInfo();

    /** countryCode, phone, purpose. */
    @POST("user/smsCode")
    Observable<ResEntity<Object>> getSmsCode(@Body Map<String, String> params);

    /** countryCode, phone, smsCode, invitationCode. */
    @POST("user/loginBySms")
    Observable<ResEntity<LoginResultModel>> verificationLogin(@Body Map<String, String> params);

    /** account, password. */
    @POST("user/loginByAccount")
    Observable<ResEntity<LoginResultModel>> accountLogin(@Body Map<String, String> params);

    @POST("user/guestLogin")
    Observable<ResEntity<LoginResultModel>> guestLogin();

    @POST("user/bindInviteCode")
    Observable<ResEntity<Boolean>> bindInviteCode(@Query("code") String inviteCode);

    @GET("user/detail")
    Observable<ResEntity<UserInfoDetailModel>> getUserInfoDetail(@Query("uid") int uid, @Query("roomId") int roomId);

    @POST("user/follow")
    Observable<ResEntity<Object>> addFollow(@Query("anchorId") long anchorId);

    @POST("user/unfollow")
    Observable<ResEntity<Object>> cancelFollow(@Query("anchorId") long anchorId);

    @POST("forecast/subscribe")
    Observable<ResEntity<Object>> subscribeLive(@Query("liveForecastId") String liveForecastId);

    @GET("room/info")
    Observable<ResEntity<LiveRoomInfo>> getRoomInfo(@Query("roomId") int roomId);

    @GET("room/recommend")
    Observable<ResEntity<List<HomeLiveEntity.DataBean>>> getRecommendLives(@Query("roomId") int roomId, @Query("categoryId") int categoryId);

    /** Ids of the other rooms of the category (0: all), page by page; living: only rooms that are live. */
    @GET("room/slidingIds")
    Observable<ResEntity<List<Integer>>> getSlidingRoomIds(@Query("categoryId") int categoryId, @Query("roomId") int roomId,
                                                           @Query("living") boolean living, @Query("pageNum") int pageNum,
                                                           @Query("pageSize") int pageSize);

    /** Anchors by gifts received in the current hour. */
    @GET("room/hourRank")
    Observable<ResEntity<List<RankModel>>> getAnchorHourRank(@Query("roomId") String roomId);

    /** The requesting user's tasks in the room, with progress. */
    @GET("room/tasks")
    Observable<ResEntity<List<LiveTaskDialogFragment.TaskModel>>> getLiveRoomTasks(@Query("roomId") int roomId);

    @GET("room/starTask")
    Observable<ResEntity<AnchorStarTaskModel>> getAnchorStarTask(@Query("roomId") int roomId);

    /** The user's watching-reward box of the day. */
    @GET("box/info")
    Observable<ResEntity<BoxViewManager.BoxInfo>> getBoxInfo();

    /** Collects a waiting box; answers true when no box is left for today. */
    @POST("box/receive")
    Observable<ResEntity<Boolean>> receiveBox();

    @GET("room/categories")
    Observable<ResEntity<List<HomeLiveEntity.CategoryBean>>> getLiveCategories();

    /** Identity data of the application (names as the apply screens put them). */
    @POST("user/applyAnchor")
    Observable<ResEntity<Object>> applyAnchor(@Body Map<String, String> params);

    @GET("match/data")
    Observable<ResEntity<HorizontalSportDataDialogFragment.MatchDataModel>> getMatchData(@Query("matchId") String matchId);

    @GET("room/contributeRank")
    Observable<ResEntity<ContributeRankModel>> getContributeDayRank(@Query("roomId") String roomId);

    @POST("room/share")
    Observable<ResEntity<Object>> upLoadShareData(@Query("roomId") String roomId);

    @GET("gift/list")
    Observable<ResEntity<List<GiftModel>>> getRoomGifts(@Query("roomId") int roomId);

    /** Answers the sender's assets after the gift is paid. */
    @POST("gift/send")
    Observable<ResEntity<User.AssetBean>> sendGift(@Query("roomId") int roomId, @Query("giftId") int giftId, @Query("count") int count);

    /** type 101 the user's package, 102 noble gifts, 103 level gifts. */
    @GET("gift/listByType")
    Observable<ResEntity<List<GiftModel>>> getGiftsByType(@Query("roomId") int roomId, @Query("type") int type);

    /** Sends gifts out of the user's package; answers the sender's assets. */
    @POST("gift/sendPackage")
    Observable<ResEntity<User.AssetBean>> sendPackageGift(@Query("roomId") int roomId, @Query("giftId") int giftId, @Query("count") int count);

    /** A gift drawn on screen, one gift per point (points: JSON array of [x, y] fractions). */
    @POST("gift/sendDraw")
    Observable<ResEntity<User.AssetBean>> sendDrawGift(@Query("roomId") int roomId, @Query("giftId") int giftId, @Query("points") String points);

    /** Answers the names of the prizes won (none: empty). */
    @POST("lottery/draw")
    Observable<ResEntity<List<String>>> lotteryDraw(@Query("roomId") String roomId, @Query("times") int times);

    /** Answers the coins grabbed, 0 when the packet is empty. */
    @POST("redPacket/grab")
    Observable<ResEntity<Double>> grabRedPacket(@Query("uuid") String redPacketUuid);

    /** Times in milliseconds; type "gift", coinType "rice". */
    @GET("gift/consumeRecords")
    Observable<ResEntity<GiftConsumeRecordModel>> getGiftOrVipConsumeRecord(@Query("startTime") long startTime, @Query("endTime") long endTime,
                                                                            @Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                            @Query("type") String type, @Query("coinType") String coinType);

    @GET("rank/giftCategories")
    Observable<ResEntity<List<GiftCategoryModel>>> getGiftCategorys();

    /** giftId -1 anchors, -2 senders, -3 egg buyers, with type 0 day, 1 week, 2 all time; a gift's id: type 0 receivers, 1 senders. */
    @GET("rank/list")
    Observable<ResEntity<List<RankModel>>> getRankList(@Query("giftId") long giftId, @Query("type") int type);

    @GET("search/defaultKeyword")
    Observable<ResEntity<SearchKeywordModel>> getDefaultSearchKeyword();

    @GET("search/hotKeywords")
    Observable<ResEntity<List<String>>> getHotSearchKeywords();

    @GET("search/all")
    Observable<ResEntity<SearchAllModel>> searchAll(@Query("keyword") String keyword, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("search/anchors")
    Observable<ResEntity<SearchAnchorModel>> searchAnchor(@Query("keyword") String keyword, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("search/rooms")
    Observable<ResEntity<SearchRoomModel>> searchRoom(@Query("keyword") String keyword, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /** Body: file as base64 ("pic"), its extension ("ext") and "resourceType"; answers the file's URL. */
    @POST("file/uploadBase64")
    Observable<ResEntity<String>> uploadFileBase64(@Body RequestBody body);

    @GET("promotion/posters")
    Observable<ResEntity<List<PosterInfo>>> eurocupPosterInfo(@Query("type") String type);

    /** type 1: recharge. Answers the Ping++ charge object (with "order_no"). */
    @POST("pay/charge")
    Observable<ResEntity<JsonObject>> createCharge(@Query("type") int type, @Body RechargeRequestModel request);

    /** Whether the order has been paid. */
    @GET("pay/status")
    Observable<ResEntity<Boolean>> getRechargeStatus(@Query("orderNo") String orderNo);

    @GET("pay/rechargeConfigs")
    Observable<ResEntity<List<RechargeActivityConfigModel.RiceRechargeConfigDTOsBean>>> getRechargeConfigs();

    @GET("pay/channels")
    Observable<ResEntity<List<String>>> getPayChannels();
}
