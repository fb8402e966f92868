/*
 * Runs the app's home screen as a full-screen Flutter view on a shared engine, and bridges that
 * Flutter UI to native screens, payments, sharing and IM. onCreate starts many one-shot server
 * fetches, restores the API hosts, gets or creates the engine cached under "home", and attaches
 * the method and event channel plugins. Native features are reached through RxMsgBus events
 * registered in registerEvent. Those events, and the IM messages received in onSuccess, lead to
 * native screens or to strings and maps sent back through eventChannelPlugin. Deep-link extras
 * wait for the first Flutter frame, and each activity lifecycle step is passed on to the engine's
 * lifecycle channel.
 */
package com.dorredor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorredor.base.ActivityManager;
import com.dorredor.base.BaseActivity;
import com.dorredor.base.BaseApplication;
import com.dorredor.base.BaseURLModel;
import com.dorredor.base.Constants;
import com.dorredor.base.SVGAManager;
import com.dorredor.config.ApiConfig;
import com.dorredor.config.SensorsPageClickConfig;
import com.dorredor.config.SharePreferenceSetting;
import com.dorredor.config.level.LevelConfigManager;
import com.dorredor.config.pay.PayChannelManager;
import com.dorredor.config.setting.SettingManager;
import com.dorredor.effect.BeautyFileUtils;
import com.dorredor.effect.ComposerNode;
import com.dorredor.effect.FileDownloadManager;
import com.dorredor.effect.OrientationSensor;
import com.dorredor.effect.ResourceFileDownloadListener;
import com.dorredor.effect.ResourceHelper;
import com.dorredor.entity.AppAdModel;
import com.dorredor.entity.User;
import com.dorredor.flutter.FlutterMatchDetailActivity;
import com.dorredor.flutter.plugins.EventChannelPlugin;
import com.dorredor.flutter.plugins.MethodChannelPlugin;
import com.dorredor.h5.WebActivity;
import com.dorredor.http.AccountManager;
import com.dorredor.http.RetrofitServiceFactory;
import com.dorredor.im.IMBaseCallback;
import com.dorredor.im.TCIMManager;
import com.dorredor.im.message.AnchorApproveMsg;
import com.dorredor.im.message.BaseIMMessage;
import com.dorredor.im.message.LiveStatusMsg;
import com.dorredor.liveroom.applyanchor.ApplyAnchorActivity;
import com.dorredor.liveroom.pull.LiveFloatWindowManager;
import com.dorredor.liveroom.pull.view.PullLiveRoomActivity;
import com.dorredor.liveroom.push.view.activity.PushActivity;
import com.dorredor.mine.NobleConfigManager;
import com.dorredor.mine.activity.LoginActivity;
import com.dorredor.mine.model.RechargeActivityConfigModel;
import com.dorredor.mine.model.RechargeRequestModel;
import com.dorredor.rxmsg.RxMsgBus;
import com.dorredor.share.ShareManager;
import com.dorredor.util.PayUtils;
import com.dorredor.util.SensitiveWordUtils;
import com.dorredor.util.ViewUtil;
import com.google.gson.Gson;
import com.king.zxing.CameraScan;
import com.meal.grab.utils.DateUtils;
import com.meal.grab.utils.FileUtils;
import com.meal.grab.utils.SystemUtils;
import com.meal.grab.utils.ToastUtils;
import com.meal.grab.views.BottomDialog;
import com.pingplusplus.android.Pingpp;
import com.tencent.bugly.beta.Beta;
import com.tencent.imsdk.TIMManager;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Implements the IM callback so that onSuccess gets each new batch of messages once
 * registerImMessageListener has added this activity to TCIMManager; onDestroy removes it again.
 */
public class FlutterMainActivity extends BaseActivity implements IMBaseCallback<List<BaseIMMessage>> {
    /**
     * Intent extra keys. pushIntent reads them, and jumpTo reads the ad key; both remove the
     * extras after use, so repeated calls from onResume and the frame listener act on a deep link
     * only once.
     */
    private static final String KEY_ROOM_ID = "key_room_id";
    private static final String KEY_CATEGORY_ID = "key_category_id";
    private static final String KEY_LINK_URL = "key_link_url";
    private static final String KEY_ANCHOR_STATUS = "key_anchor_status";
    private static final String KEY_AD_MODEL = "key_ad_model";
    /**
     * Time in milliseconds of the last back press that showed the exit toast, used by the
     * two-press exit in onBackPressed.
     */
    private long firstTime = 0;
    /**
     * Counts failed base-config requests in getBaseApiUrl and is never reset, so retries are
     * capped across the whole life of the activity.
     */
    private int mReconnectedTimes = 0;
    private static final int MAX_RECONNECTED_TIMES = 3;
    /**
     * Null until registered in onCreate or onResume, which is why most senders below check it
     * before use.
     */
    private EventChannelPlugin eventChannelPlugin;
    private MethodChannelPlugin methodChannelPlugin;
    private FlutterEngine flutterEngine;
    private ResourceHelper mResourceHelper;
    private FlutterView flutterView;
    /**
     * Cached snapshot of the logged-in user, re-read from AccountManager at several points; the IM
     * handler changes it in place and writes it back with setUser.
     */
    private User mUser;
    /**
     * Holds the most recent payment so onActivityResult can pass the payment SDK's result to it
     * through payComplete.
     */
    private PayUtils payUtils;
    /**
     * 用于观察RxMsgBus注册的事件
     */
    private Disposable mLoginDisposable;
    /**
     * Each Disposable belongs to one RxMsgBus event name set in registerEvent, and
     * unRegisterEventObserver must pass the same name with it.
     */
    private Disposable mLoginOutDisposable;
    private Disposable mStartLiveBtnDisposable;
    private Disposable mEnterRoomDisposable;
    private Disposable mFlutterPayDisposable;
    private Disposable mFlutterCloseGuideDisposable;
    private Disposable mFlutterShareDisposable;
    private Disposable mUpdateUserInfoDisposable;
    private Disposable mUpdateBrightnessDisposable;
    private Disposable mAnchorAuditDisposable;

    /**
     * Starts a clean home screen with no deep-link extras; NEW_TASK together with CLEAR_TASK
     * removes every other activity in the task, so this instance ends up as the only one.
     */
    public static void launch(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, FlutterMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Copies only the room id, link URL and anchor status from the bundle, which must not be null;
     * pushIntent then acts on the first non-empty one of these after the first Flutter frame.
     */
    public static void launch(Context context, Bundle bundle) {
        if (context == null) return;
        Intent intent = new Intent(context, FlutterMainActivity.class);
        intent.putExtra(KEY_ROOM_ID, bundle.getString(KEY_ROOM_ID));
        intent.putExtra(KEY_LINK_URL, bundle.getString(KEY_LINK_URL));
        intent.putExtra(KEY_ANCHOR_STATUS, bundle.getString(KEY_ANCHOR_STATUS));
        context.startActivity(intent);
    }

    /**
     * Passes a splash ad whose jump target jumpTo carries out once Flutter has drawn its first
     * frame.
     */
    public static void launchByAd(Context context, AppAdModel model) {
        if (context == null) return;
        Intent intent = new Intent(context, FlutterMainActivity.class);
        intent.putExtra(KEY_AD_MODEL, model);
        context.startActivity(intent);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBusEventObserver();
        mResourceHelper = new ResourceHelper(getContext());
        // Dark status-bar icons with content drawn under the bar; the brightness event in
        // registerEvent can later switch between this and light icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Restores the API hosts before the requests below are built. With no stored config the
        // host fetch runs asynchronously, so the fetches that follow may go out before it returns.
        resetBaseUrl();
        SVGAManager.Companion.instance().initLoadDefaultSVGAEntity();
        // The following calls are fire-and-forget startup loads, each tied to this activity's
        // lifecycle.
        AccountManager.getInstance().autoLoginAndGetUserInfo(getAndroidLifecycleScopeProvider(), null);
        getSensitiveWords();
        registerEvent();
        NobleConfigManager.getInstance().getNoblesList();
        PayChannelManager.getInstance().getChannels(getAndroidLifecycleScopeProvider());
        LevelConfigManager.getInstance().getLevelConfigs(getAndroidLifecycleScopeProvider());
        getServiceContact();
        enabledEntrance();
        SettingManager.getInstance().init();
        registerImMessageListener();
        // Removes any floating live-room window whenever the home screen is created.
        LiveFloatWindowManager.getInstance().remove();

        // The engine outlives this activity through FlutterEngineCache. Only a fresh engine gets
        // its initial route and Dart entrypoint, and the route has to be set before the entrypoint
        // runs for it to apply.
        flutterEngine = FlutterEngineCache.getInstance().get("home");
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(getContext());
            flutterEngine.getNavigationChannel().setInitialRoute("/");
            flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
            FlutterEngineCache.getInstance().put("home", flutterEngine);
        }
        // On re-creation the plugins are taken back from the saved state when present.
        if (savedInstanceState != null) {
            methodChannelPlugin = (MethodChannelPlugin) savedInstanceState.getSerializable("methodChannel");
            eventChannelPlugin = (EventChannelPlugin) savedInstanceState.getSerializable("eventChannel");
        }
        // If either plugin is missing, both are registered again against the cached engine, so the
        // pair always comes from the same registration.
        if (methodChannelPlugin == null || eventChannelPlugin == null) {
            methodChannelPlugin = MethodChannelPlugin.registerWith(this, flutterEngine);
            eventChannelPlugin = EventChannelPlugin.registerWith(this, flutterEngine);
        }
        // A new FlutterView is created for each activity and attached to the shared engine;
        // onDestroy detaches it while the engine stays in the cache.
        flutterView = new FlutterView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(flutterView, layoutParams);
        flutterView.attachToFlutterEngine(flutterEngine);
        // Deep links and ad jumps wait until Flutter has drawn, so the native screens they open
        // sit above an already visible home. Both callbacks do the same work, and a repeat does
        // nothing because the helpers strip their extras.
        flutterView.addOnFirstFrameRenderedListener(new FlutterUiDisplayListener() {
            @Override
            public void onFlutterUiDisplayed() {
                jumpTo();
                pushIntent(getIntent());
            }

            @Override
            public void onFlutterUiNoLongerDisplayed() {
                jumpTo();
                pushIntent(getIntent());
            }
        });
        // Starts orientation tracking with this activity.
        OrientationSensor.start(this);
        // 1: license resource
        getResourceInfo(1);
        // The ad counter resets once a full 24 hours have passed since the last ad was shown, not
        // at midnight. For example, an ad last shown at 09:00 is still counted at 08:59 the next
        // day and reset from 09:00 on.
        long homeAdTime = SharePreferenceSetting.getHomeAdTime();
        boolean isNewDay = DateUtils.millis() - homeAdTime >= TimeUnit.DAYS.toMillis(1);
        if (isNewDay){
            SharePreferenceSetting.setHomeAdCount(0);
        }
        mUser = AccountManager.getInstance().getUser();
        // Asks Bugly for an app upgrade check at startup.
        Beta.checkUpgrade(false, false);
        checkLogoIconStatus();
    }

    /**
     * Acts on at most one deep link in the order room id, link URL, anchor status. The parameter
     * is only checked for null and the values come from getIntent(), after which all four extras
     * are removed. A non-numeric room or category id makes Integer.parseInt throw, and an empty
     * category becomes 0.
     */
    private void pushIntent(Intent intent){
        if(intent != null){
            String roomId = getIntent().getStringExtra(KEY_ROOM_ID);
            String categoryId = getIntent().getStringExtra(KEY_CATEGORY_ID);
            String linkUrl = getIntent().getStringExtra(KEY_LINK_URL);
            String anchorStatus = getIntent().getStringExtra(KEY_ANCHOR_STATUS);
            if (!TextUtils.isEmpty(roomId)) {
                PullLiveRoomActivity.launch(getContext(), Integer.parseInt(roomId),
                        TextUtils.isEmpty(categoryId) ? 0 : Integer.parseInt(categoryId), "后台");
            } else if (!TextUtils.isEmpty(linkUrl)) {
                WebActivity.launch(getApplicationContext(), "", linkUrl, false);
            } else if (!TextUtils.isEmpty(anchorStatus)) {
                // The user is re-read, and Flutter is told to refresh the anchor audit state only
                // when a user is known and the event channel exists.
                mUser = AccountManager.getInstance().getUser();
                if(eventChannelPlugin != null && mUser != null){
                    eventChannelPlugin.send("anchorAuditStatus");
                }
            }
            getIntent().removeExtra(KEY_ROOM_ID);
            getIntent().removeExtra(KEY_CATEGORY_ID);
            getIntent().removeExtra(KEY_LINK_URL);
            getIntent().removeExtra(KEY_ANCHOR_STATUS);
        }
    }

    /**
     * Stores the server's logo icon status in preferences for later use; request errors are
     * ignored.
     */
    private void checkLogoIconStatus(){
        sendObservable(getGrabMealService().getLogoIcon())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(bindAutoDispose())
                .subscribe(logoIconStatusModel -> {
                    SharePreferenceSetting.setKeyLogoIconStatus(logoIconStatusModel.getStatus());
                },throwable -> {

                });
    }

    /**
     * Switches the launcher between two component aliases so exactly one is enabled: true enables
     * DefaultActivity and disables FestivalActivity, false does the reverse. DONT_KILL_APP keeps
     * the running process alive through the change.
     */
    public void setAlias(boolean newAlias) {
        final ComponentName component1 = new ComponentName(this, "com.dorredor.FestivalActivity");
        final ComponentName component2 = new ComponentName(this, "com.dorredor.DefaultActivity");
        PackageManager packageManager = getPackageManager();
        packageManager.setComponentEnabledSetting(component1, newAlias ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(component2, newAlias ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        savedInstanceState.putSerializable("methodChannel", methodChannelPlugin);
        savedInstanceState.putSerializable("eventChannel", eventChannelPlugin);
    }

    /**
     * Carries out a splash ad's jump by jumpType: "1" opens the live room whose id is parsed from
     * jumpUrl, "2" opens jumpUrl in a web page titled with the app name, "3" opens match detail,
     * and "4" to "6" go to Flutter as {"adJumpType": type}. Any other type does nothing, but the
     * extra is still removed so the ad runs at most once.
     */
    private void jumpTo() {
        AppAdModel model = (AppAdModel) getIntent().getSerializableExtra(KEY_AD_MODEL);
        if (model != null) {
            if (TextUtils.equals(model.jumpType, "1")) {//直播间
                PullLiveRoomActivity.launch(getContext(), Integer.parseInt(model.jumpUrl), "开屏广告");
            } else if (TextUtils.equals(model.jumpType, "2")) {
                WebActivity.launch(getContext(), getString(R.string.app_name), model.jumpUrl, false);
            } else if (TextUtils.equals(model.jumpType, "3")) {
                FlutterMatchDetailActivity.launch(getContext(), model.jumpUrl);
            }else if (TextUtils.equals(model.jumpType, "4") || TextUtils.equals(model.jumpType, "5") || TextUtils.equals(model.jumpType, "6")) {
                if(eventChannelPlugin != null){
                    Map<String,Object> userInfo = new HashMap<>();
                    userInfo.put("adJumpType",model.jumpType);
                    eventChannelPlugin.send(userInfo);
                }
            }
            getIntent().removeExtra(KEY_AD_MODEL);
        }
    }

    /**
     * Removes any earlier ad dialog with the same tag in the same transaction before showing the
     * new one, so no more than one is on screen; show commits the transaction.
     */
    private void showHomeAdDialogFragment(AppAdModel model) {
        if (model == null) {
            return;
        }
        String tag = HomeAdDialogFragment.class.getSimpleName();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        HomeAdDialogFragment fragment = HomeAdDialogFragment.newInstance(model);
        fragment.show(ft, tag);
    }

    /**
     * Runs when Flutter closes the home guide. Only the first returned ad is used, and a null or
     * empty list shows nothing and leaves the counter alone.
     */
    private void getAppAd() {
        sendObservableSimple(getGrabMealService().getAppAD("START_POPUP_WINDOW"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(bindAutoDispose())
                .subscribe(resEntity -> {
                    if (resEntity.isOk()) {
                        int homeAdCount = SharePreferenceSetting.getHomeAdCount();
                        if (resEntity.result == null || resEntity.result.isEmpty()) {
                            return;
                        }
                        AppAdModel model = resEntity.result.get(0);
                        // A dayUpperLimit of zero or less means no cap. Otherwise the ad shows
                        // while the count is below the limit: with a limit of 2 it shows at counts
                        // 0 and 1 and stops at 2 until the 24-hour reset in onCreate.
                        if (model.dayUpperLimit <= 0 || model.dayUpperLimit > homeAdCount) {
                            homeAdCount = homeAdCount + 1;
                            // The show time stored here is the start point of that 24-hour reset
                            // check.
                            SharePreferenceSetting.setHomeAdTime(DateUtils.millis());
                            SharePreferenceSetting.setHomeAdCount(homeAdCount);
                            showHomeAdDialogFragment(model);
                        }
                    }
                }, throwable -> {
                });
    }

    /**
     * On each creation the share counter goes back to 0 and the server's on/off flag for the
     * promotion entrance is stored.
     */
    private void enabledEntrance(){
        sendObservable(getGrabMealService().lotteryEntrance("promotion"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(bindAutoDispose())
                .subscribe(aBoolean -> {
                    SharePreferenceSetting.setEuroCupShareCount(0);
                    SharePreferenceSetting.setEuroCupShareEnabled(aBoolean);
                },throwable -> {

                });
    }

    /**
     * @param type 1 license, 2 face model, 3 beauty, 5 filter
     */
    private void getResourceInfo(int type){
        // Fetches effect resources of one type and sends them to the matching downloader. License,
        // face model and beauty use only the first node, filter uses the whole list, and other
        // types are ignored.
        sendObservable(getGrabMealService().getBeautyFilterStickerResouse(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(this.bindAutoDispose())
                .subscribe(nodes -> {
                    if(type == 1){
                        downloadLicense(nodes.get(0));
                    }else if(type == 3){
                        downloadBeauty(nodes.get(0));
                    }else if(type == 5){
                        downloadFilter(nodes);
                    }else if(type == 2){
                        downloadModel(nodes.get(0));
                    }
                },throwable -> {

                });
    }

    /**
     * If the license file already exists, only LICENSE_NAME is filled, by looking for a .licbag
     * file in LicenseBag.bundle. Otherwise a download happens only when the server version is
     * higher than the stored one. For example, stored 3 and server 4 downloads, while stored 4 and
     * server 4 does nothing.
     */
    private void downloadLicense(ComposerNode licenseNode){
        boolean flag = FileUtils.isFileExists(mResourceHelper.getLicensePath());
        String resourceDir = mResourceHelper.getResourcePath();
        if (flag) {
            if (TextUtils.isEmpty(ResourceHelper.LICENSE_NAME)) {
                ResourceHelper.LICENSE_NAME =
                        FileUtils.getFileNameByFilterInParentFile(resourceDir + File.separator + "LicenseBag.bundle",
                                ".licbag");
            }
        } else if (licenseNode.version > SharePreferenceSetting.getLoadZiJieResourceVersion()) {
            //下载授权文件
            File rootFile = getContext().getExternalFilesDir("assets");
            // Clears the old resource folder before the new license package is written.
            BeautyFileUtils.clearDir(new File(rootFile, "resource"));
            FileDownloadManager.getInstance().downloadSingleFile(licenseNode.resource, resourceDir, "LicenseBag",
                    new ResourceFileDownloadListener() {

                        @Override
                        protected void progress(int progress, int max) {
                        }

                        @Override
                        protected void completed(String filePath) {
                            // The license name and version are recorded only when unzipping
                            // succeeds, and the name is searched in the folder that unzipping
                            // creates next to the archive.
                            if (BeautyFileUtils.unzipFile(filePath, new File(resourceDir))) {
                                ResourceHelper.LICENSE_NAME =
                                        FileUtils.getFileNameByFilterInParentFile(filePath + ".bundle",
                                                ".licbag");
                                // Removes the __MACOSX folder that some zip archives carry, so it
                                // does not stay among the resources.
                                FileUtils.deleteFile(rootFile.getAbsolutePath() + File.separator + "resource" + File.separator + "__MACOSX");
                                SharePreferenceSetting.setLoadZiJieResourceVersion(licenseNode.version);
                            }
                        }

                        @Override
                        protected void error() {
                        }
                    });
            //加载脸部模型
            getResourceInfo(2);
            //加载美颜
            getResourceInfo(3);
            //加载滤镜
            getResourceInfo(5);
        }
        // A downloaded license records its version once unpacked, so a failed download is tried
        // again on a later start.
        if (flag) SharePreferenceSetting.setLoadZiJieResourceVersion(licenseNode.version);
    }
    /**
     * Downloads the beauty package as "ComposeMakeup" and unpacks it into the resource folder.
     * Progress and errors are ignored, and no version is kept, so it downloads again each time
     * type 3 is requested.
     */
    private void downloadBeauty(ComposerNode beautyNode){
        String resourceDir = mResourceHelper.getResourcePath();
        FileDownloadManager.getInstance().downloadSingleFile(beautyNode.resource, resourceDir,
                "ComposeMakeup", new ResourceFileDownloadListener() {
                    @Override
                    protected void progress(int progress, int max) {
                    }

                    @Override
                    protected void completed(String filePath) {
                        BeautyFileUtils.unzipFile(filePath, new File(resourceDir));
                    }

                    @Override
                    protected void error() {

                    }
                });
    }
    /**
     * Each filter node is downloaded, and each finished archive is unpacked into
     * FilterResource.bundle/Filter under the resource folder.
     */
    private void downloadFilter(List<ComposerNode> nodes){
        String resourceDir = mResourceHelper.getResourcePath();
        String filterPath = resourceDir + File.separator + "FilterResource.bundle" + File.separator + "Filter";
        FileDownloadManager.getInstance().downloadMultipleFiles(nodes, new ResourceFileDownloadListener() {
            @Override
            protected void progress(int progress, int max) {
            }

            @Override
            protected void completed(String filePath) {
                BeautyFileUtils.unzipFile(filePath, new File(filterPath));
            }

            @Override
            protected void error() {
            }
        });
    }
    /**
     * Downloads the face model package as "ModelResource" and unpacks it into the resource folder;
     * failures are silent.
     */
    private void downloadModel(ComposerNode modelNode){
        String resourceDir = mResourceHelper.getResourcePath();
        FileDownloadManager.getInstance().downloadSingleFile(modelNode.resource, resourceDir,
                "ModelResource", new ResourceFileDownloadListener() {
                    @Override
                    protected void progress(int progress, int max) {
                    }

                    @Override
                    protected void completed(String filePath) {
                        BeautyFileUtils.unzipFile(filePath, new File(resourceDir));
                    }

                    @Override
                    protected void error() {

                    }
                });
    }
    /**
     * Without login it opens LoginActivity. A room status of -1 shows the ban dialog. Anchor 1
     * goes through the camera and then the audio permission check before opening PushActivity,
     * with the bundle when one was given. Anchor 2 means the application is under review, and any
     * other value offers the apply dialog.
     */
    private void startLive(Bundle bundle) {
        boolean isLogin = AccountManager.getInstance().isLogined();
        mUser = AccountManager.getInstance().getUser();
        if (isLogin && mUser != null) {
            if (mUser.roomInfo != null && mUser.roomInfo.status == -1) {
                showBlockedDialog();
                return;
            }
            if (mUser.anchor == 1) {
                // Only one permission is asked per click; the audio check runs on a later click
                // once the camera is granted.
                if (!checkCameraPermission()) {
                    requestCameraPermission();
                } else if (!checkAudioPermission()) {
                    requestAudioPermission();
                } else {
                    LiveFloatWindowManager.getInstance().remove();
                    if (bundle == null)
                        PushActivity.launch(getContext());
                    else {
                        PushActivity.launchByParmas(getContext(), bundle);
                    }

                }
            } else if (mUser.anchor == 2) {
                ToastUtils.showToast(getContext(), R.string.anchor_auditing_txt);
            } else {
                showApplyDialog();
            }
            return;
        }
        LoginActivity.launch(getContext());
    }

    /**
     * The ban time is stored in seconds, so it is multiplied by 1000 before formatting; for
     * example 1,700,000,000 becomes 1,700,000,000,000 ms. Both buttons' listeners do nothing
     * beyond what the dialog itself does.
     */
    private void showBlockedDialog() {
        String title = getString(R.string.anchor_blocked_title_txt);
        String content = String.format(getString(R.string.anchor_blocked_content_txt),
                DateUtils.getFormatDate(mUser.roomInfo.banTime * 1000L, "yyyy-MM-dd HH:mm"),
                mUser.roomInfo.banReason);
        String cancel = getString(R.string.bank_card_delete_dialog_cancel);
        String ok = getString(R.string.bank_card_delete_dialog_ok);
        ViewUtil.showMsgDialog(getContext(), title, content, null, cancel, ok, true,
                new ViewUtil.OnDialogButtonClickListener() {

                    @Override
                    public void onNegativeButtonClick() {

                    }

                    @Override
                    public void onPositiveButtonClick() {

                    }
                });
    }

    /**
     * Turns named RxMsgBus events into native actions or into messages for Flutter. Each
     * subscription is kept in its field so onDestroy can release it.
     */
    private void registerEvent() {
        //监听push按钮点击事件
        mStartLiveBtnDisposable = RxMsgBus.getInstance().registerEvent("click_start_live_btn_event", bundle -> {
            if (bundle instanceof Bundle) {
                startLive((Bundle) bundle);
            } else {
                startLive(null);
            }
        });
        //监听点击观看直播间事件
        mEnterRoomDisposable = RxMsgBus.getInstance().registerEvent("enter_live_room_event", bundle -> {
            if (!(bundle instanceof Bundle)) {
                return;
            }
            // The sender must put "roomId", "categoryId" and "operate_source" in the Bundle; an
            // empty room id only shows a toast.
            String roomId = ((Bundle) bundle).getString("roomId");
            String categoryId = ((Bundle) bundle).getString("categoryId");
            String source = ((Bundle) bundle).getString("operate_source");
            if (!TextUtils.isEmpty(roomId)) {
                startPullActivity(roomId, categoryId, source);
            } else {
                ToastUtils.showToast(getContext(), "房间id不能为空");
            }
        });
        //登录
        mLoginDisposable = RxMsgBus.getInstance().registerEvent("login_success_event", o -> {
                    if(eventChannelPlugin != null) {
                        eventChannelPlugin.send(true);
                        mUser = AccountManager.getInstance().getUser();
                        if(mUser != null && mUser.anchor == 1){
                            getResourceInfo(1);
                        }
                    }
                });
        //退出登录
        mLoginOutDisposable = RxMsgBus.getInstance().registerEvent("login_out_success_event", o -> {
                    if(eventChannelPlugin != null) {
                        eventChannelPlugin.send(false);
                    }
                });
        // The Bundle carries the pay channel and a JSON recharge option; the option is parsed into
        // a bean and handed to pay.
        mFlutterPayDisposable = RxMsgBus.getInstance().registerEvent("flutter_pay_event", o -> {
            if (o instanceof Bundle){
                String payType = ((Bundle) o).getString("payType");
                String json = ((Bundle) o).getString("json");
                Gson gson = new Gson();
                RechargeActivityConfigModel.RiceRechargeConfigDTOsBean bean = gson.fromJson(json,RechargeActivityConfigModel.RiceRechargeConfigDTOsBean.class);
                pay(payType, bean);
            }
        });
        mFlutterCloseGuideDisposable = RxMsgBus.getInstance().registerEvent("close_home_guide_event", o -> {
            getAppAd();
        });
        // The Flutter share-sheet type string is mapped to an index and then to a UMeng platform.
        // An unknown type leaves -1 and nothing is shared. The image URL is built from the current
        // image host, so it follows any host change made by setConfig.
        mFlutterShareDisposable = RxMsgBus.getInstance().registerEvent("flutter_share_event", o -> {
            if(o instanceof Bundle){
                String type = ((Bundle) o).getString("type");
                String shareTitle = ((Bundle) o).getString("title");
                String shareDes = ((Bundle) o).getString("des");
                String shareUrl = ((Bundle) o).getString("shareUrl");
                String imageUrl = ApiConfig.API_IMAGE_URL + "/share-img/favicon.ico";
                int shareType = -1;
                switch (type) {
                    case "ShareSheetType.wx": {
                        shareType = 0;
                        break;
                    }
                    case "ShareSheetType.qq": {
                        shareType = 1;
                        break;
                    }
                    case "ShareSheetType.sina": {
                        shareType = 2;
                        break;
                    }
                    case "ShareSheetType.qqSpace": {
                        shareType = 3;
                        break;
                    }
                }
                switch (shareType) {
                    case 0:
                        ShareManager.getInstance().shareWebCallBack(this, SHARE_MEDIA.WEIXIN, shareUrl, shareTitle, imageUrl, shareDes, umShareListener);
                        break;
                    case 1:
                        ShareManager.getInstance().shareWebCallBack(this, SHARE_MEDIA.QQ, shareUrl, shareTitle, imageUrl, shareDes, umShareListener);
                        break;
                    case 2:
                        ShareManager.getInstance().shareWebCallBack(this, SHARE_MEDIA.SINA, shareUrl, shareTitle, imageUrl, shareDes, umShareListener);
                        break;
                    case 3:
                        ShareManager.getInstance().shareWebCallBack(this, SHARE_MEDIA.QZONE, shareUrl, shareTitle, imageUrl, shareDes, umShareListener);
                        break;
                }
            }
        });
        // Asks Flutter to refresh its task data when user info changes elsewhere.
        mUpdateUserInfoDisposable = RxMsgBus.getInstance().registerEvent("UPDATE_USER_INFO_EVENT", o -> {
            if(eventChannelPlugin != null){
                eventChannelPlugin.send("refreshTask");
            }
        });
        // Passes anchor audit updates from other screens on to Flutter.
        mAnchorAuditDisposable = RxMsgBus.getInstance().registerEvent("anchor_audit_status", o -> {
            if(eventChannelPlugin != null){
                eventChannelPlugin.send("anchorAuditStatus");
            }
        });
        // "light" drops the light-status-bar flag, which gives light icons. Any other value asks
        // for dark icons, and that flag exists only from Android M, so older versions keep just
        // the fullscreen layout.
        mUpdateBrightnessDisposable = RxMsgBus.getInstance().registerEvent("UPDATE_BRIGHTNESS_EVENT", o -> {
            if (o instanceof Bundle){
                String brightness = ((Bundle) o).getString("brightness");
                if (TextUtils.equals(brightness,"light")){
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//设置状态栏颜色为黑色，并且图标和字符也为黑色。
                    } else {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
            }
        });
    }

    /**
     * Share outcomes go back to Flutter: a success shows a toast and sends "shareSuc", an error
     * sends "shareError", and start and cancel send nothing.
     */
    private final UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showToast(BaseApplication.getApplication(), R.string.share_success);
            eventChannelPlugin.send("shareSuc");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            eventChannelPlugin.send("shareError");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    /**
     * Has to list the same event names as registerEvent, so a new subscription added there needs a
     * matching line here.
     */
    private void unRegisterEventObserver() {
        RxMsgBus.getInstance().unRegisterEvent("login_success_event", mLoginDisposable);
        RxMsgBus.getInstance().unRegisterEvent("login_out_success_event", mLoginOutDisposable);
        RxMsgBus.getInstance().unRegisterEvent("click_start_live_btn_event", mStartLiveBtnDisposable);
        RxMsgBus.getInstance().unRegisterEvent("enter_live_room_event", mEnterRoomDisposable);
        RxMsgBus.getInstance().unRegisterEvent("flutter_pay_event", mFlutterPayDisposable);
        RxMsgBus.getInstance().unRegisterEvent("close_home_guide_event", mFlutterCloseGuideDisposable);
        RxMsgBus.getInstance().unRegisterEvent("flutter_share_event", mFlutterShareDisposable);
        RxMsgBus.getInstance().unRegisterEvent("UPDATE_USER_INFO_EVENT", mUpdateUserInfoDisposable);
        RxMsgBus.getInstance().unRegisterEvent("UPDATE_BRIGHTNESS_EVENT", mUpdateBrightnessDisposable);
        RxMsgBus.getInstance().unRegisterEvent("anchor_audit_status",mAnchorAuditDisposable);
    }

    /**
     * 跳转进入直播间
     *
     * @param roomId 房间id
     */
    private void startPullActivity(String roomId, String categoryId, String source) {
        // Removes the floating window before entering a room; an empty category becomes "0", and a
        // non-numeric id makes Integer.parseInt throw.
        LiveFloatWindowManager.getInstance().remove();
        if (TextUtils.isEmpty(categoryId)) categoryId = "0";
        PullLiveRoomActivity.launch(getContext(), Integer.parseInt(roomId), Integer.parseInt(categoryId), source);
    }

    /**
     * Stores the service contact from the server in the global Constants.OFFICIAL_QQ; a null model
     * or a failed request keeps the previous value.
     */
    private void getServiceContact() {
        sendObservable(getGrabMealService().getServiceContact())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(bindAutoDispose())
                .subscribe(serviceContactModel -> {
                    if (serviceContactModel != null) {
                        Constants.OFFICIAL_QQ = serviceContactModel.contact;
                    }
                }, throwable -> {

                });
    }

    /**
     * Replaces the sensitive-word set only when the server returns words; the HashSet drops any
     * duplicates.
     */
    private void getSensitiveWords() {
        sendObservable(getGrabMealService().getSensitiveWords())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(bindAutoDispose())
                .subscribe(strings -> {
                    if (strings != null && !strings.isEmpty()) {
                        SensitiveWordUtils.init(new HashSet<>(strings));
                    }
                }, throwable -> {

                });
    }

    /**
     * Paired with the removal in onDestroy so the IM manager does not keep calling back a
     * destroyed activity.
     */
    private void registerImMessageListener() {
        TCIMManager.getInstance().addNewMessageListener(this);
    }

    /**
     * Created lazily on first use and reused, so its listeners are set only once.
     */
    private BottomDialog mApplyAnchorDialog;

    private void showApplyDialog() {
        if (mApplyAnchorDialog == null) {
            mApplyAnchorDialog = new BottomDialog(this, R.layout.dialog_apply_anchor_layout, Gravity.CENTER);
            // Both buttons log the choice to analytics and close the dialog; only confirm goes on
            // to the anchor application screen.
            View.OnClickListener onClickListener = v -> {
                switch (v.getId()) {
                    case R.id.cancel:
                        SensorsPageClickConfig.anchorApplyPop("再等等");
                        mApplyAnchorDialog.dismiss();
                        break;
                    case R.id.confirm:
                        SensorsPageClickConfig.anchorApplyPop("去申请");
                        mApplyAnchorDialog.dismiss();
                        ApplyAnchorActivity.launch(getContext());
                        break;
                }
            };
            mApplyAnchorDialog.getView(R.id.cancel, true);
            mApplyAnchorDialog.getView(R.id.confirm, true);
            mApplyAnchorDialog.setOnClickListener(onClickListener);
        }
        mApplyAnchorDialog.show();
    }

    /**
     * Handles only the combined camera and audio request. PushActivity opens when no result in the
     * array is a denial, and it opens without any launch bundle.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CAMERA_AUDIO) {
            boolean result = true;
            for (int re : grantResults) {
                if (re != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                    break;
                }
            }
            if (result) {
                LiveFloatWindowManager.getInstance().remove();
                PushActivity.launch(getContext());
            }
        }
    }

    /**
     * Builds the recharge request and starts payment through PayUtils, which is kept in a field
     * for onActivityResult. The WeChat channel "wx" maps to 100 and every other channel to 101.
     * Success shows the message and refreshes user info, and failure only shows the message.
     */
    private void pay(String payType, RechargeActivityConfigModel.RiceRechargeConfigDTOsBean bean) {
        RechargeRequestModel pay = convertToRequestByRice(bean,payType);
        payUtils = new PayUtils(FlutterMainActivity.this)
                .setPayCallBack(new PayUtils.PayCallBack() {
                    @Override
                    public void paySuccess(String msg, int code) {
                        try {
                            ToastUtils.showToast(getContext(), msg);
                            AccountManager.getInstance().updateUserInfo(getAndroidLifecycleScopeProvider(), new AccountManager.AccountCallBack() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError(String errorMsg) {

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void payFailed(String msg) {
                        try {
                            ToastUtils.showToast(getContext(), msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .startPay(1,pay, TextUtils.equals("wx",payType) ? 100 :101);
    }

    /**
     * Maps a recharge option onto the server request: the price goes to amount, the option id
     * fills both rechargeConfigId and productId, and source and payType are fixed values.
     */
    private RechargeRequestModel convertToRequestByRice(RechargeActivityConfigModel.RiceRechargeConfigDTOsBean bean, String payType) {
        RechargeRequestModel pay = new RechargeRequestModel();
        pay.amount = String.valueOf(bean.rmb);
        pay.body = bean.desc;
        pay.channel = payType;
        pay.from = "android";
        pay.payType = "0";
        pay.rechargeConfigId = String.valueOf(bean.id);
        pay.productId = String.valueOf(bean.id);
        pay.sourcePage = "PersonalCenterCharge";
        return pay;
    }

    /**
     * Pingpp's request code passes the payment result to the pending PayUtils. Request 100 with
     * data is read as a scan result, and only text containing "invite:" binds an invite code. For
     * example, "invite: AB12 " becomes "AB12" after the prefix is removed and the text trimmed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            //充值回调
            if (payUtils != null) payUtils.payComplete();
        }else if(requestCode == 100 && data != null){
            String result = data.getStringExtra(CameraScan.SCAN_RESULT);
            if(result != null && !TextUtils.isEmpty(result) && result.contains("invite:")){
                String inviteCode = result.replace("invite:","").trim();
                bindInvite(inviteCode);
            }
        }
    }

    /**
     * Sends the scanned invite code to the server; only a true reply shows the success toast, and
     * failures are silent.
     */
    private void bindInvite(String inviteCode){
        sendObservable(getGrabMealService().bindInviteCode(inviteCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(bindAutoDispose())
                .subscribe(aBoolean -> {
                    if (aBoolean){
                        ToastUtils.showCenterToast(getContext(),"绑定成功");
                    }
                },throwable -> {

                });
    }

    @Override
    protected void onDestroy() {
        // Teardown order: floating window, then bus subscriptions, then the shared bus, then the
        // IM listener. The engine is only told the app is detached and is not destroyed, because
        // later instances reuse it from the cache.
        LiveFloatWindowManager.getInstance().remove();
        unRegisterEventObserver();
        // A newer home screen (launch clears the task and starts it before this one is destroyed)
        // keeps its subscriptions; the bus is cleared only when the last one goes.
        ActivityManager.getInstance().remove(this);
        if (ActivityManager.getInstance().getActivity(FlutterMainActivity.class) == null)
            RxMsgBus.getInstance().clear();
        TCIMManager.getInstance().removeNewMessageListener(this);
        flutterEngine.getLifecycleChannel().appIsDetached();
        flutterView.detachFromFlutterEngine();
        super.onDestroy();
    }

    /**
     * Copies every host from the model into ApiConfig's static fields; gateway goes to the sport
     * URL and socket to the socket URL.
     */
    private void setConfig(BaseURLModel urlModel) {
        ApiConfig.API_URL_RELEASE = urlModel.api;
        ApiConfig.API_WWW_URL = urlModel.www;
        ApiConfig.UPLOG_URL_RELEASE = urlModel.log;
        ApiConfig.API_M_URL = urlModel.m;
        ApiConfig.API_IMAGE_URL = urlModel.img;
        ApiConfig.API_FILE_URL = urlModel.file;

        ApiConfig.API_SPORT_URL = urlModel.gateway;
        ApiConfig.API_SOCKET_URL = urlModel.socket;
    }

    /**
     * Loads the host config from the base config URL. With no network it shows a toast and returns
     * without any retry. The callbacks run on OkHttp's thread. A valid "domain" object is applied,
     * saved and pushed to Retrofit, and a parse failure falls back to the stored config when one
     * exists.
     */
    public void getBaseApiUrl() {
        ApiConfig.setServerHostUrl();
        if (!SystemUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showCenterToast(getContext(), "网络连接错误，请先连接网络～");
            return;
        }
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder().url(ApiConfig.BASE_CONFIG_URL).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Retries while the count is below 3, counting after each check: failures 1 to 3
                // each retry and the 4th stops, so at most four requests go out.
                if (mReconnectedTimes < MAX_RECONNECTED_TIMES) {
                    getBaseApiUrl();
                }
                mReconnectedTimes++;
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {
                        String json = response.body().string();
                        JSONObject result = new JSONObject(json);
                        JSONObject urlResult = result.getJSONObject("domain");
                        Gson gson = new Gson();
                        BaseURLModel urlModel = gson.fromJson(urlResult.toString(), BaseURLModel.class);
                        if (urlModel != null) {
                            setConfig(urlModel);
                            ApiConfig.setServerHostUrl();
                            SharePreferenceSetting.setApiHostURLConfig(urlModel);
                            RetrofitServiceFactory.setEnvironment();
                        }
                    }
                    // The call has already finished here, so cancelling it only releases it.
                    call.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseURLModel apiConfig = SharePreferenceSetting.getApiHostURLConfig();
                    if (apiConfig != null) {
                        setConfig(apiConfig);
                        ApiConfig.setServerHostUrl();
                        RetrofitServiceFactory.setEnvironment();
                    }
                    call.cancel();
                }
            }
        });
    }

    /**
     * Uses the stored hosts when there are some, and otherwise fetches them from the network.
     */
    private void resetBaseUrl() {
        //获取本地储存的BaseUrl
        BaseURLModel apiConfig = SharePreferenceSetting.getApiHostURLConfig();
        if (apiConfig == null) {
            getBaseApiUrl();
        } else {
            setConfig(apiConfig);
            ApiConfig.setServerHostUrl();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the deep-link check again on each resume; it does nothing once the extras are gone.
        pushIntent(getIntent());
        // Logs back in to IM if the SDK reports a logout, so messages keep reaching onSuccess.
        if (TIMManager.getInstance().getLoginStatus() == TIMManager.TIM_STATUS_LOGOUT) {
            TCIMManager.getInstance().login(null);
        }
        // Registers the plugins again if either is missing, so the channels exist before Flutter
        // is told the app resumed.
        if (methodChannelPlugin == null || eventChannelPlugin == null) {
            methodChannelPlugin = MethodChannelPlugin.registerWith(this, flutterEngine);
            eventChannelPlugin = EventChannelPlugin.registerWith(this, flutterEngine);
        }
        flutterEngine.getLifecycleChannel().appIsResumed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The engine's lifecycle follows the activity: pause maps to inactive and stop to paused.
        flutterEngine.getLifecycleChannel().appIsInactive();
    }

    @Override
    public void onStop() {
        super.onStop();
        flutterEngine.getLifecycleChannel().appIsPaused();
    }

    /**
     * Back presses go to Flutter's navigator while the engine exists. Without an engine, two
     * presses within 2000 ms exit: a press at 10,000 ms shows the toast, and a second one at
     * 11,500 ms finishes, while one at 12,500 ms shows the toast again.
     */
    @Override
    public void onBackPressed() {
        if (flutterEngine != null) {
            flutterEngine.getNavigationChannel().popRoute();
            return;
        }
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            ToastUtils.showToast(this, R.string.next_back);
            firstTime = secondTime;
        } else {
            finish();
        }
    }

    /**
     * Applies IM pushes to the cached user. An approval result with code 11 sets anchor to 1 or 0,
     * saves the user, shows the reason and notifies Flutter. A room status of -1 or 0 is copied
     * into roomInfo, which is created if missing, and -1 is what startLive treats as banned.
     */
    @Override
    public void onSuccess(@Nullable List<BaseIMMessage> baseIMMessages) {
        super.onSuccess(baseIMMessages);
        if (baseIMMessages != null) {
            if (mUser == null) {
                mUser = AccountManager.getInstance().getUser();
            }
            for (BaseIMMessage msg : baseIMMessages) {
                // 20002: anchor approval result
                if (msg.type == 20002) {
                    AnchorApproveMsg approveMsg = (AnchorApproveMsg) msg.childMessage;
                    if (approveMsg.code == 11 && mUser != null) {
                        if(TextUtils.equals(approveMsg.result, "APPROVED")){
                            mUser.anchor = 1;
                        }else if(TextUtils.equals(approveMsg.result, "REJECTED")){
                            mUser.anchor = 0;
                        }
                        AccountManager.getInstance().setUser(mUser);
                        ToastUtils.showToast(getContext(), approveMsg.reason);
                        if(eventChannelPlugin != null){
                            eventChannelPlugin.send("anchorAuditStatus");
                        }
                    }
                // 10002: live room status change
                } else if (msg.type == 10002) {
                    LiveStatusMsg liveStatusMsg = (LiveStatusMsg) msg.childMessage;
                    if (liveStatusMsg.status == -1 || liveStatusMsg.status == 0) {
                        if (mUser != null) {
                            if (mUser.roomInfo == null) {
                                mUser.roomInfo = new User.RoomInfoBean();
                            }
                            mUser.roomInfo.status = liveStatusMsg.status;
                            mUser.roomInfo.banReason = liveStatusMsg.reason;
                            // The expiry is stored as banTime, which showBlockedDialog reads as
                            // seconds.
                            mUser.roomInfo.banTime = liveStatusMsg.expires;
                            AccountManager.getInstance().setUser(mUser);
                        }
                    }
                }
            }
        }

    }
}
