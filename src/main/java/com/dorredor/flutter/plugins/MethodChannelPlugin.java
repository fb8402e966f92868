/*
 * Connects a Flutter engine to the native Android host over a single method channel named
 * "app/method/channel". registerWith creates the channel on the engine's binary messenger, pairs
 * it with an activity in a new plugin, and installs that plugin as the channel's handler, so Dart
 * calls arrive in onMethodCall. onMethodCall switches on the method name. Some cases reply through
 * Result with user, token, header or URL data. Others launch native screens (sending logged-out
 * users to login), post RxMsgBus events for other native code, or change the status bar,
 * orientation, skin or saved images, while invokeMethod lets native code call Dart back on the
 * same channel.
 */
package com.dorredor.flutter.plugins;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.dorredor.FlutterMainActivity;
import com.dorredor.R;
import com.dorredor.base.BaseActivity;
import com.dorredor.base.BaseApplication;
import com.dorredor.base.BaseURLModel;
import com.dorredor.base.Constants;
import com.dorredor.config.ApiConfig;
import com.dorredor.config.SensorsClickConfig;
import com.dorredor.config.SharePreferenceSetting;
import com.dorredor.config.level.LevelConfigManager;
import com.dorredor.entity.User;
import com.dorredor.flutter.MatchLiveListActivity;
import com.dorredor.h5.WebActivity;
import com.dorredor.http.AccountManager;
import com.dorredor.liveroom.applyanchor.ApplyAnchorActivity;
import com.dorredor.liveroom.pull.LiveFloatWindowManager;
import com.dorredor.liveroom.pull.view.PullLiveRoomActivity;
import com.dorredor.liveroom.push.view.activity.CoverSettingActivity;
import com.dorredor.mine.activity.AnchorLevelActivity;
import com.dorredor.mine.activity.AnchorWagesDetailActivity;
import com.dorredor.mine.activity.BindPhoneActivity;
import com.dorredor.mine.activity.ChangeNickNameActivity;
import com.dorredor.mine.activity.FeedbackActivity;
import com.dorredor.mine.activity.LoginActivity;
import com.dorredor.mine.activity.MyFansActivity;
import com.dorredor.mine.activity.MyFollowAnchorActivity;
import com.dorredor.mine.activity.MyPackageActivity;
import com.dorredor.mine.activity.RedPacketWithdrawActivity;
import com.dorredor.mine.activity.RoomManageActivity;
import com.dorredor.mine.activity.ScanActivity;
import com.dorredor.mine.activity.SettingActivity;
import com.dorredor.mine.activity.UnionCenterActivity;
import com.dorredor.mine.activity.UserInfoActivity;
import com.dorredor.mine.activity.UserLevelActivity;
import com.dorredor.mine.activity.WageWithdrawActivity;
import com.dorredor.mine.activity.WalletActivity;
import com.dorredor.rxmsg.RxMsgBus;
import com.dorredor.search.SearchActivity;
import com.dorredor.share.EuroCupShareActivity;
import com.dorredor.util.PayUtils;
import com.dorredor.util.SensitiveWordUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meal.grab.utils.ClickUtil;
import com.meal.grab.utils.DateUtils;
import com.meal.grab.utils.HttpHeaderUtils;
import com.meal.grab.utils.LogUtils;
import com.meal.grab.utils.StatusbarUtils;
import com.meal.grab.utils.StringUtils;
import com.meal.grab.utils.SystemUtils;
import com.meal.grab.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatUserThemeManager;

/**
 * Instances come only from registerWith because the constructor is private, and each one keeps its
 * activity and channel for its whole lifetime.
 */
public class MethodChannelPlugin implements MethodChannel.MethodCallHandler, Serializable {

    private boolean isOpen = false;
    private PayUtils payUtils;

    /**
     * Host activity used as the context for screen launches, toasts, clipboard copies, permission
     * checks and window flag changes. It is set once at registration.
     */
    private BaseActivity mActivity;
    /**
     * This is the same channel the plugin is installed on, so invokeMethod reaches the Dart side
     * that sends calls here.
     */
    private MethodChannel mMethodChannel;

    private MethodChannelPlugin(BaseActivity activity, MethodChannel methodChannel) {
        this.mActivity = activity;
        this.mMethodChannel = methodChannel;
    }

    /**
     * Call once per engine before Dart starts sending calls. Registering again on the same engine
     * creates another channel with the same name, and its setMethodCallHandler replaces the
     * earlier handler on the messenger.
     */
    public static MethodChannelPlugin registerWith(BaseActivity activity, FlutterEngine flutterEngine) {
        MethodChannel methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "app/method/channel");
        MethodChannelPlugin channelPlugin = new MethodChannelPlugin(activity, methodChannel);
        methodChannel.setMethodCallHandler(channelPlugin);
        return channelPlugin;
    }

    /**
     * Flutter与原生的交互
     *
     * @param method
     * @param arguments
     */
    public void invokeMethod(String method, Object arguments) {
        // Without a Result, any reply or error from Dart is discarded.
        mMethodChannel.invokeMethod(method, arguments);
    }

    /**
     * Flutter与原生的交互
     *
     * @param method
     * @param arguments
     */
    public void invokeMethod(String method, Object arguments, MethodChannel.Result result) {
        // result receives Dart's success, error or notImplemented reply for this call.
        mMethodChannel.invokeMethod(method, arguments, result);
    }

    /**
     * 原生与flutter交互接口
     * 接收flutter发送过来的消息
     *
     * @param methodCall
     */
    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        // The user is read once before the switch, and the login-gated cases test this snapshot.
        // reloadUserInfo reads a fresh one in its callback, and a null user is treated as logged
        // out.
        User user = AccountManager.getInstance().getUser();
        switch (methodCall.method) {
            case "isCheck":
                // Replies false without consulting any state.
                result.success(false);

                break;
            case "appStatusBarColor":
                //状态栏修改
                if (methodCall.arguments != null) {
                    // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB". An
                    // unparsable value throws from here.
                    String color = methodCall.argument("color");
                    StatusbarUtils.setStatusBarColor(mActivity, Color.parseColor(color), true);
                }
                break;
            case "getFirst":
                // The first call after install replies "1", and every later call replies "2",
                // because the opened flag is stored right after the reply.
                boolean appHasOpened = SharePreferenceSetting.isAppHasOpened();
                result.success(!appHasOpened ? "1" : "2");
                SharePreferenceSetting.setAppHasOpened(true);
                break;
            case "getHeader":
                // Replies with the JSON text built by getHeadersJsonStr, not with a map.
                result.success(getHeadersJsonStr());
                break;
            case "getSportBaseUrl":
                // Each URL getter first re-applies any host set saved in preferences, so the value
                // read next reflects a server switch stored since the previous call.
                resetBaseUrl();
                result.success(ApiConfig.SPORT_BASE_URL);
                break;
            case "getSocketBaseUrl":
                resetBaseUrl();
                result.success(ApiConfig.SPORT_SOCKET_BASE_URL);
                break;
            case "getAppBaseUrl":
                resetBaseUrl();
                result.success(ApiConfig.SERVER_HOST_URL);
                break;
            case "getAppMUrl":
                resetBaseUrl();
                result.success(ApiConfig.API_M_URL);
                break;
            case "getUserGradeBaseUrl":
                resetBaseUrl();
                result.success(LevelConfigManager.getInstance().userLevelPrefix);
                break;
            case "getAnchorGradeBaseUrl":
                resetBaseUrl();
                result.success(LevelConfigManager.getInstance().anchorLevelPrefix);
                break;
            case "pushLoginMethod":
                LoginActivity.launch(mActivity);
                break;
            case "backMethod":
                FlutterMainActivity.launch(mActivity);
                break;
            case "getNativeUserId":
                result.success(AccountManager.getInstance().getUid());
                break;
            case "getNativeToken":
                result.success(AccountManager.getInstance().getToken());
                break;
            case "copyValue":
                if (methodCall.arguments != null) {
                    String copyValue = methodCall.argument("copyValue");
                    SystemUtils.copyToClipboard(mActivity, copyValue, copyValue);
                }
                break;
            case "pushLiveList":
                if (methodCall.arguments != null) {
                    String matchId = methodCall.argument("matchId");
                    MatchLiveListActivity.launch(mActivity, matchId);
                }

                break;
            case "getNativeUserInfo":
                if (user != null) {
                    // Serialises the whole User with Gson. With no stored user, Dart receives the
                    // four-letter string "null", not a null value, so the Dart side must compare
                    // against that text.
                    Gson gson = new Gson();
                    String userGson = gson.toJson(user);
                    result.success(userGson);
                } else {
                    result.success("null");
                }
                break;
            case "reloadUserInfo":
                // The reply is sent later from the callback, after onMethodCall has returned. The
                // activity's lifecycle scope provider is handed to the request, and on failure
                // Dart gets an error with code "reloadUserInfo" and msg as its message.
                AccountManager.getInstance().updateUserInfo(mActivity.getAndroidLifecycleScopeProvider(), new AccountManager.AccountCallBack() {
                    @Override
                    public void onSuccess() {
                        User user = AccountManager.getInstance().getUser();
                        if (user != null) {
                            Gson gson = new Gson();
                            String userGson = gson.toJson(user);
                            result.success(userGson);
                        } else {
                            result.success("null");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        result.error("reloadUserInfo", msg, null);
                    }
                });
                break;
            case "pushUserInfo":
                UserInfoActivity.launch(mActivity);
                break;
            case "pushUpdateNickName":
                // Changing the nickname requires a bound phone; otherwise the bind-phone screen
                // opens with argument 0. The click is tracked only on the allowed path.
                if (AccountManager.getInstance().isBindPhone()) {
                    SensorsClickConfig.coreButtonClick("我的", "修改用户名");
                    ChangeNickNameActivity.launch(mActivity);
                } else {
                    BindPhoneActivity.launch(mActivity, 0);
                }
                break;
            case "pushRecharge":
            // Both method names share one branch, so each of them opens the wallet with argument
            // 2.
            case "pushWallet":
                // This gate recurs below: the snapshot must be non-null with isLogin set,
                // otherwise LoginActivity opens instead. The click event is recorded only when the
                // user passes the gate.
                if (user != null && user.isLogin) {
                    SensorsClickConfig.coreButtonClick("我的", "钱包");
                    WalletActivity.launch(mActivity, 2);
                } else {
                    LoginActivity.launch(mActivity);
                }
                break;
            case "pushFours":
                if (user != null && user.isLogin) {
                    SensorsClickConfig.coreButtonClick("我的", "关注");
                    MyFollowAnchorActivity.launch(mActivity);
                } else {
                    LoginActivity.launch(mActivity);
                }
                break;
            case "pushAnchorGrade":
                // This case and pushWageDetail ask AccountManager.isLogined() instead of using the
                // user snapshot.
                if (AccountManager.getInstance().isLogined()) {
                    SensorsClickConfig.coreButtonClick("我的", "主播等级");
                    AnchorLevelActivity.launch(mActivity);
                } else {
                    LoginActivity.launch(mActivity);
                }
                break;
            case "pushUnion":
                if (user != null && user.isLogin) {
                    SensorsClickConfig.coreButtonClick("我的", "公会中心");
                    UnionCenterActivity.launch(mActivity);
                } else {
                    LoginActivity.launch(mActivity);
                }
                break;
            case "pushWageDetail":
                if (AccountManager.getInstance().isLogined()) {
                    SensorsClickConfig.coreButtonClick("我的", "工资详单");
                    AnchorWagesDetailActivity.launch(mActivity);
                } else {
                    LoginActivity.launch(mActivity);
                }
                break;
            case "pushUserGrade":
                if (user != null && user.isLogin) {
                    SensorsClickConfig.coreButtonClick("我的", "用户等级");
                    UserLevelActivity.launch(mActivity);
                } else {
                    LoginActivity.launch(mActivity);
                }
                break;
            case "pushMyFans":
                if (user != null && user.isLogin) {
                    SensorsClickConfig.coreButtonClick("我的", "我的粉丝");
                    MyFansActivity.launch(mActivity);
                } else {
                    LoginActivity.launch(mActivity);
                }
                break;
            case "pushMyPacket":
                if (user != null && user.isLogin) {
                    SensorsClickConfig.coreButtonClick("我的", "我的背包");
                    MyPackageActivity.launch(mActivity);
                } else {
                    LoginActivity.launch(mActivity);
                }
                break;
            case "pushRoomAdmin":
                if (user != null && user.isLogin) {
                    SensorsClickConfig.coreButtonClick("我的", "我是房管");
                    RoomManageActivity.launch(mActivity);
                } else {
                    LoginActivity.launch(mActivity);
                }
                break;
            case "pushFeedBack":
                if (user != null && user.isLogin) {
                    SensorsClickConfig.coreButtonClick("我的", "用户反馈");
                    FeedbackActivity.launch(mActivity);
                } else {
                    LoginActivity.launch(mActivity);
                }
                break;
            case "pushSetting":
                // Settings open without a login check.
                SensorsClickConfig.coreButtonClick("我的", "系统设置");
                SettingActivity.launch(mActivity);
                break;
            case "pushStartLive":
                //开播
                try {
                    if (methodCall.arguments != null) {
                        // Optional keys sportId, matchId, parentId and forecastId default to "" or
                        // 0 through hasArgument. weight and categoryId are unboxed into int, so a
                        // missing or null value throws NullPointerException and a non-integer
                        // throws ClassCastException. The catch below handles both, and no event is
                        // posted.
                        String sportId = methodCall.hasArgument("sportId") ? (String) methodCall.argument("sportId") : "";
                        String tournamentId = methodCall.argument("tournamentId");
                        int weight = methodCall.argument("weight");
                        String homeTeamName = methodCall.argument("homeTeamName");
                        String awayTeamName = methodCall.argument("awayTeamName");
                        String matchId = methodCall.hasArgument("matchId") ? (String) methodCall.argument("matchId") : "";
                        int parentId = methodCall.hasArgument("parentId") ? (int) methodCall.argument("parentId") : 0;
                        String parentName = methodCall.argument("parentName");
                        int categoryId = methodCall.argument("categoryId");
                        String categoryName = methodCall.argument("categoryName");
                        String forecastId = methodCall.hasArgument("forecastId") ? (String) methodCall.argument("forecastId") : "";

                        // Optional values are left out of the bundle when empty or not positive.
                        // For example, parentId -1 or a missing matchId produces no such key, so
                        // receivers must check containsKey.
                        Bundle args = new Bundle();
                        if (!TextUtils.isEmpty(sportId)) {
                            args.putString("sportId", sportId);
                        }
                        args.putString("tournamentId", tournamentId);
                        args.putInt("weight", weight);
                        args.putString("homeTeamName", homeTeamName);
                        args.putString("awayTeamName", awayTeamName);
                        if (!TextUtils.isEmpty(matchId)) {
                            args.putString("matchId", matchId);
                        }
                        if (parentId > 0) {
                            args.putInt("parentId", parentId);
                        }
                        args.putString("parentName", parentName);
                        args.putInt("categoryId", categoryId);
                        args.putString("categoryName", categoryName);
                        if (!TextUtils.isEmpty(forecastId)) {
                            args.putString("forecastId", forecastId);
                        }
                        // Receivers of click_start_live_btn_event get this bundle, or null when
                        // the call carried no arguments.
                        RxMsgBus.getInstance().postEvent("click_start_live_btn_event", args);
                    } else {
                        RxMsgBus.getInstance().postEvent("click_start_live_btn_event", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case "pushSearchPage":
                if (ClickUtil.checkIsValidClick()) {
                    SearchActivity.launch(mActivity);
                }
                break;
            case "pushLivingRoom":
                //跳转直播间
                if (methodCall.arguments != null) {
                    // roomId must be a decimal integer string because it is parsed with
                    // Integer.parseInt for the launch.
                    String roomId = methodCall.argument("roomId");
                    String categoryId = methodCall.argument("categoryId");
                    String screenMode = methodCall.argument("screenMode");
                    String code = methodCall.argument("code");
                    String url = methodCall.argument("url");
                    Bundle bundle = new Bundle();
                    bundle.putString("roomId", String.valueOf(roomId));
                    bundle.putString("categoryId", categoryId);
                    bundle.putString("operate_source", "直播");
                    bundle.putString("screenMode", screenMode);
                    bundle.putString("roomCode", code);
                    bundle.putString("bgUrl", url);
                    // The floating window manager's remove runs before the room opens.
                    LiveFloatWindowManager.getInstance().remove();
                    // An empty or missing categoryId becomes -1; for example "12" gives 12 and ""
                    // gives -1.
                    PullLiveRoomActivity.launch(mActivity, Integer.parseInt(roomId), TextUtils.isEmpty(categoryId) ? -1 : Integer.parseInt(categoryId), "直播");
                }
                break;
            case "pushWebView":
                //跳转H5
                if (methodCall.arguments != null) {
                    // There are three routes. The exact token "RechargeUrl" opens the recharge
                    // page on the M host with the recharge title and an extra 150 argument. Any
                    // url containing "/invite-rules" is rebuilt as that path on the current M
                    // host, which drops the sent host and query. Any other url opens as sent with
                    // an empty title, and a null or empty url is ignored.
                    String url = methodCall.argument("url");
                    if (!TextUtils.isEmpty(url)) {
                        if (TextUtils.equals(url, "RechargeUrl")) {
                            WebActivity.launch(mActivity, mActivity.getResources().getString(R.string.justfun_recharge_pro), ApiConfig.API_M_URL + ApiConfig.RED_CHARGE_SERVICE_URL, false, 150);
                        } else if (url.contains("/invite-rules")) {
                            WebActivity.launch(mActivity, "活动规则", ApiConfig.API_M_URL + "/invite-rules", false);
                        } else {
                            WebActivity.launch(mActivity, "", url, false);
                        }

                    }
                }
                break;
            case "exit_app":
                // Ends the whole process with status 0, not only this activity.
                System.exit(0);
                break;
            case "recharge":
                //支付
                SensorsClickConfig.sensorsClickRecharge("个人中心充值");
                if (methodCall.arguments != null) {
                    String payType = methodCall.argument("payType");
                    // The Dart map under "object" is wrapped in an org.json JSONObject and
                    // forwarded as JSON text with payType on flutter_pay_event. Payment itself
                    // happens in that event's receiver.
                    Map map = methodCall.argument("object");
                    JSONObject jsonObject = new JSONObject(map);
                    LogUtils.e("payType --- 支付--   " + payType);
                    LogUtils.e("map --- 支付--   " + jsonObject.toString());
                    Bundle bundle = new Bundle();
                    bundle.putString("payType", payType);
                    bundle.putString("json", jsonObject.toString());
                    RxMsgBus.getInstance().postEvent("flutter_pay_event", bundle);
                }
                break;
            case "withdraw":
                //提现
                if (methodCall.arguments != null) {
                    // liveIncome and wageIncome both open WageWithdrawActivity with the type
                    // passed through, and redPacketIncome opens the red-packet screen. Any other
                    // type, including null, does nothing.
                    String type = methodCall.argument("type");
                    LogUtils.e("type --- 提现--   " + type);
                    if (TextUtils.equals(type, "liveIncome")) {
                        WageWithdrawActivity.launch(mActivity, type);
                    } else if (TextUtils.equals(type, "redPacketIncome")) {
                        RedPacketWithdrawActivity.launch(mActivity);
                    } else if (TextUtils.equals(type, "wageIncome")) {
                        WageWithdrawActivity.launch(mActivity, type);
                    }
                }
                break;
            case "popController":
                //返回元素
                mActivity.finish();
                break;
            case "settingCover":
                if (ClickUtil.checkIsValidClick()) {
                    CoverSettingActivity.launch(mActivity);
                }
                break;
            case "checkSensitive":
                if (methodCall.arguments != null) {
                    // Replies with the keyword as filtered by SensitiveWordUtils, using "*" as the
                    // replacement text.
                    String keyword = methodCall.argument("keyword");
                    result.success(SensitiveWordUtils.getInstance().filter(keyword, "*"));
                }
                break;
            case "closeHomeGuide":
                RxMsgBus.getInstance().postEvent("close_home_guide_event", "");
                break;
            case "applyForAnchor":
                ApplyAnchorActivity.launch(mActivity);
                break;
            case "pushScanView":
                if (user != null && user.isLogin) {
                    SensorsClickConfig.coreButtonClick("首页", "扫码");
                    ScanActivity.launch(mActivity, 100);
                } else {
                    LoginActivity.launch(mActivity);
                }
                break;
            case "appChangeTheme":
                if (methodCall.arguments != null) {
                    // isChange is unboxed from Boolean, so a missing or null value throws here.
                    boolean isChange = methodCall.argument("isChange");
                    changeSkin(isChange);
                }

                break;
            case "appShareInvitation":
                //分享入口
                if (methodCall.arguments != null) {
                    String type = methodCall.argument("type");
                    String title = methodCall.argument("title");
                    String des = methodCall.argument("des");
                    String inviteUrl = ApiConfig.API_M_URL + "/invite";
                    // The link is the current M host plus /invite with the user's uid. For
                    // example, uid 42 yields "<M host>/invite?uid=42&from=share".
                    String shareUrl = inviteUrl + "?uid=" + AccountManager.getInstance().getUid() + "&from=share";
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    bundle.putString("title", title);
                    bundle.putString("des", des);
                    bundle.putString("shareUrl", shareUrl);
                    // An empty or missing type stops the share event from being posted, though the
                    // bundle has already been built.
                    if (!TextUtils.isEmpty(type)) {
                        RxMsgBus.getInstance().postEvent("flutter_share_event", bundle);
                    }

                }
                break;
            case "appSavePic":
                //下载图片
                if (mActivity.checkAcessFilePermission()) {
                    if (methodCall.arguments != null) {
                        byte[] imageBytes = methodCall.argument("imageBytes");
                        Date date = new Date();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                        String imgName = sdf.format(date);
                        imgName += ".png";
                        // imageBytes must decode to an image, because decodeByteArray returns null
                        // for undecodable data. The name is a 14-digit yyyyMMddHHmmss timestamp
                        // plus ".png", and the file adds ".jpg". Two saves within the same second
                        // get the same name.
                        saveImageToGallery(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length), 80, imgName);
                    }
                } else {
                    mActivity.requestAcessFilePermission();
                }
                break;
            case "appMain":
                //回到首页
                FlutterMainActivity.launch(mActivity);
                mActivity.finish();
                break;
            case "hasUserNewTask":
                // Sets a process-wide flag in Constants for other code to read. Nothing here
                // resets it.
                Constants.HAS_USER_NEW_TASK = true;
                break;
            case "orientationChange":
                //横竖屏切换
                if (methodCall.arguments != null) {
                    // Only "portrait" and "landscape" change the orientation; any other value, or
                    // a null getActivity(), leaves it unchanged.
                    String orientation = methodCall.argument("orientation");
                    if (TextUtils.equals("portrait", orientation)) {
                        if (mActivity.getActivity() != null) {
                            mActivity.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    } else if (TextUtils.equals("landscape", orientation)) {
                        if (mActivity.getActivity() != null) {
                            mActivity.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                }
                break;
            case "brightnessChange":
                //亮暗度切换
                if (methodCall.arguments != null) {
                    String brightness = methodCall.argument("brightness");
                    Bundle bundle = new Bundle();
                    bundle.putString("brightness", brightness);
                    // setSystemUiVisibility replaces the whole flag set. So "light" clears
                    // LIGHT_STATUS_BAR and adds LAYOUT_STABLE, while any other value, null
                    // included, sets LIGHT_STATUS_BAR without LAYOUT_STABLE.
                    if (TextUtils.equals(brightness, "light")) {
                        mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    } else {
                        mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                    result.success(true);
                }
                break;
            case "posterShare":
                //活动H5页面分享跳转原生进行分享
                EuroCupShareActivity.launch(mActivity);
                break;
            default:
                // On the Dart side, the invokeMethod future completes with a
                // MissingPluginException for unknown names.
                result.notImplemented();
                break;
        }
    }

    /**
     * 切换服务器地址
     */
    private void resetBaseUrl() {
        // Copies a saved host set into ApiConfig's static fields, then recomputes the server host
        // URL. With no saved model the fields keep their current values and only setServerHostUrl
        // runs. The fields are static, so other code reading ApiConfig sees the change for the
        // rest of the process.
        BaseURLModel model = SharePreferenceSetting.getApiHostURLConfig();
        if (model != null) {
            ApiConfig.API_URL_RELEASE = model.api;
            ApiConfig.API_WWW_URL = model.www;
            ApiConfig.UPLOG_URL_RELEASE = model.log;
            ApiConfig.API_M_URL = model.m;
            ApiConfig.API_IMAGE_URL = model.img;
            ApiConfig.API_FILE_URL = model.file;
            ApiConfig.API_SPORT_URL = model.gateway;
            ApiConfig.API_SOCKET_URL = model.socket;

        }
        ApiConfig.setServerHostUrl();
    }

    private File generateFile(String extension, String name) {
        // The target is a Pictures subfolder inside the app-specific external Pictures directory,
        // giving a path ending in .../Pictures/Pictures. getExternalFilesDir returns null when
        // external storage is unavailable, and then getAbsolutePath throws.
        String dirPath = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + Environment.DIRECTORY_PICTURES;
        File filePath = new File(dirPath);
        if (!filePath.exists())
            filePath.mkdir(); //先创建文件夹
        if (TextUtils.isEmpty(name))
            name = String.valueOf(System.currentTimeMillis());
        if (!TextUtils.isEmpty(extension))
            name += "." + extension;
        return new File(filePath, name);
    }

    /**
     * Writes the bitmap to the app picture folder and asks the system to index it. An IOException
     * is logged and a failure toast is shown.
     */
    private void saveImageToGallery(Bitmap bmp, int quality, String fileName) {
        // quality runs from 0 to 100 for JPEG compression, and the caller passes 80.
        File file = generateFile("jpg", fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bitmap is written as JPEG regardless of the name it arrived with.
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            out.close();
            Uri uri = Uri.fromFile(file);
            //通知系统相册刷新
            mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    uri));
            // The bitmap is recycled after writing, so callers must not draw or reuse it
            // afterwards.
            bmp.recycle();
            ToastUtils.showCenterToast(mActivity, "保存成功");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showCenterToast(mActivity, "保存失败");
        }
    }

    /**
     * Builds a flat JSON object. token is added only when non-empty, analytics fields only when
     * the analytics SDK is enabled, and then fixed and device values follow. A later addProperty
     * with the same key overwrites the earlier one, so an osVersion taken from the preset
     * properties is replaced by HttpHeaderUtils.getSysRelease() below.
     */
    private String getHeadersJsonStr() {

        JsonObject mapHeader = new JsonObject();

        String token = AccountManager.getInstance().getToken();
        if (!StringUtils.isEmpty(token)) {
            mapHeader.addProperty("token", token);
        }
        if (!SensorsDataAPI.isSDKDisabled()) {
            String anonymousId = SensorsDataAPI.sharedInstance().getAnonymousId();
            if (!TextUtils.isEmpty(anonymousId)) {
                mapHeader.addProperty("anonymousId", anonymousId);
            }

            try {
                // A JSONException from getString skips the remaining preset fields but keeps those
                // already added and the fixed fields below.
                JSONObject presetProperties = SensorsDataAPI.sharedInstance().getPresetProperties();
                if (presetProperties != null) {
                    if (presetProperties.has("app_version")) {
                        mapHeader.addProperty("appVersion", presetProperties.getString("app_version"));
                    }
                    if (presetProperties.has("manufacturer")) {
                        mapHeader.addProperty("manufacturer", presetProperties.getString("manufacturer"));
                    }
                    if (presetProperties.has("model")) {
                        mapHeader.addProperty("model", presetProperties.getString("model"));
                    }
                    if (presetProperties.has("os")) {
                        mapHeader.addProperty("os", presetProperties.getString("os"));
                    }
                    if (presetProperties.has("osVersion")) {
                        mapHeader.addProperty("osVersion", presetProperties.getString("osVersion"));
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mapHeader.addProperty("caller", "3003");
        mapHeader.addProperty("appId", "YOUR_APP_ID");
        mapHeader.addProperty("provider", HttpHeaderUtils.getSysCarrier(BaseApplication.getApplication()));
        // height, width, versionType and versionCode pass through String.valueOf, so they appear
        // in the JSON as strings, not numbers.
        mapHeader.addProperty("height", String.valueOf(HttpHeaderUtils.getPhoneHeight(BaseApplication.getApplication())));
        mapHeader.addProperty("width", String.valueOf(HttpHeaderUtils.getPhoneWidth(BaseApplication.getApplication())));
        mapHeader.addProperty("osName", "Android");
        mapHeader.addProperty("clientName", "Android");
        mapHeader.addProperty("channel", "xiaomi");
        mapHeader.addProperty("osVersion", HttpHeaderUtils.getSysRelease());
        mapHeader.addProperty("deviceMfrs", HttpHeaderUtils.getDeviceBrand());
        mapHeader.addProperty("deviceModel", HttpHeaderUtils.getSystemModel());
        mapHeader.addProperty("clientVersion", "2.0.2");
        mapHeader.addProperty("versionType", String.valueOf(0));
        mapHeader.addProperty("deviceNo", HttpHeaderUtils.getPhoneImei(BaseApplication.getApplication()));
        mapHeader.addProperty("versionCode", String.valueOf(202));
        mapHeader.addProperty("Content-Type", "application/json; charset=UTF-8");
        mapHeader.addProperty("User-Agent", "justmi/202");
        mapHeader.addProperty("timezone", DateUtils.getTimeZone());

        return mapHeader.toString();
    }


    /**
     * 切换皮肤
     *
     * @param isChange
     */
    private void changeSkin(boolean isChange) {
        // Registers col_key_01 with an empty color string in the user theme manager before
        // switching. true then loads the theme_first.skin file with a null listener and strategy
        // 0, and false restores the default theme.
        SkinCompatUserThemeManager.get().addColorState(R.color.col_key_01, "");
        if (isChange) {
            SkinCompatManager.getInstance().loadSkin("theme_first.skin", null, 0);
        } else {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
    }

}
