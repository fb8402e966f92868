/*
 * Runs the launch screen. onCreate resets the daily splash-ad counter once a day has passed,
 * closes a duplicate launcher start, and asks a config URL for the server hosts over OkHttp.
 * Failed requests are retried, with a fallback to the config saved at an earlier start. Once hosts
 * are applied, either permissions are requested or the open-screen ad is fetched. A loaded ad
 * image starts a countdown whose end, or a tap on the countdown text, opens FlutterMainActivity;
 * no ad, a capped ad or an error shows the default image and goes there at once. mAppAdModel,
 * isLoadedSplash and mCountDownTimer carry state between these callbacks.
 */
package com.dorredor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorredor.base.BaseActivity;
import com.dorredor.base.BaseURLModel;
import com.dorredor.config.ApiConfig;
import com.dorredor.config.SensorsPageClickConfig;
import com.dorredor.config.SharePreferenceSetting;
import com.dorredor.entity.AppAdModel;
import com.dorredor.http.AccountManager;
import com.dorredor.http.RetrofitServiceFactory;
import com.dorredor.mine.activity.LoginActivity;
import com.dorredor.rxmsg.RxMsgBus;
import com.google.gson.Gson;
import com.meal.grab.utils.DateUtils;
import com.meal.grab.utils.GlideUtils;
import com.meal.grab.utils.LogUtils;
import com.meal.grab.utils.ScreenSizeUtil;
import com.meal.grab.utils.SystemUtils;
import com.meal.grab.utils.ToastUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.smarx.notchlib.NotchScreenManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    /**
     * This and the three KEY_ constants below are intent extra names read in launchMainActivity
     * and passed on under the same names to FlutterMainActivity.
     */
    private static final String         KEY_ANCHOR_STATUS = "key_anchor_status";
    /**
     * Requested with REQUESTCODE whenever checkPermissions(permissions) is false;
     * onRequestPermissionsResult reports only the storage, camera, audio and phone-state answers
     * to analytics.
     */
    private static final String[]       permissions       = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.WRITE_SETTINGS, Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO };
    private static final int            MAX_RECONNECTED_TIMES = 3;      //最大重试次数
    /**
     * Filled by SplashActivity_ViewBinding during ButterKnife.bind in onCreate, and null before
     * that call.
     */
    @BindView(R.id.splash_iv) ImageView mSplashIv;
    @BindView(R.id.time_tv) TextView    mTimeTv;
    @BindView(cn.app.justmi.R.id.bottom_layout) LinearLayout bottom_layout;
    private static final String KEY_CATEGORY_ID       = "key_category_id";
    private static final String KEY_ROOM_ID           = "key_room_id";
    private static final String KEY_LINK_URL          = "key_link_url";
    /**
     * onRequestPermissionsResult continues the start only when the result carries this code.
     */
    private static final int REQUESTCODE = 0x0EA63;
    //每隔1000 ms
    private static final int INTERVAL_TIME = 1000;
    /**
     * Counts failed config requests; onFailure compares it before incrementing it, and it is never
     * reset in this class.
     */
    private int                mReconnectedTimes = 0;
    /**
     * First ad from the latest ad response, or null until one arrives; read by onClick, jumpAd and
     * the image callback.
     */
    private AppAdModel         mAppAdModel;
    /**
     * The running countdown, or null; clearTimer cancels it and clears the field.
     */
    private CountDownTimer     mCountDownTimer;
    /**
     * Subscription to "base_network_event", kept so onDestroy can unregister it.
     */
    private Disposable         mNetworkDisposable;
    /**
     * Countdown length in ms for a shown ad, before intervalTime subtracts the measured wait.
     */
    private static int TOTAL_TIME = 3005;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("SplashActivity------onCreate");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        // Binding must come before any code touches mSplashIv, mTimeTv or bottom_layout.
        ButterKnife.bind(this);
        long splashAdTime = SharePreferenceSetting.getSplashAdTime();
        // A new day means at least 86,400,000 ms since the time saved when an ad load was last
        // started, not a calendar day; e.g. an ad at 10:00 and a start at 09:00 the next morning
        // are 23 h apart, so the count stays.
        boolean isNewDay = DateUtils.millis()-splashAdTime >= TimeUnit.DAYS.toMillis(1);
        if(isNewDay){
            // The reset happens before getBaseApiUrl so the cap check in getSplashIv sees the
            // cleared count.
            SharePreferenceSetting.setSplashAdCount(0);
        }

        avoidReStart();
        getBaseApiUrl();
        //解决刘海异形屏显示问题
        NotchScreenManager.getInstance().setDisplayInNotch(this);

        // Each such event re-runs the whole config fetch, which lets a start that stopped for lack
        // of network continue.
        mNetworkDisposable = RxMsgBus.getInstance().registerEvent("base_network_event", o -> {
            getBaseApiUrl();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i("SplashActivity------onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.i("SplashActivity------onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i("SplashActivity------onDestroy");
        // Cancelling the countdown keeps its onFinish from launching the main screen after this
        // activity is gone.
        clearTimer();
        RxMsgBus.getInstance().unRegisterEvent("base_network_event", mNetworkDisposable);
    }


    /**
     * Sends an "AppInstall" event carrying the channel Walle reads from the installed package;
     * failures are only printed. Called only from onRequestPermissionsResult, so a start with all
     * permissions already granted does not send it.
     */
    private void trackInstallation() {
        try {
            JSONObject properties = new JSONObject();
            //获取渠道，通过外部工具打包
            String channel = WalleChannelReader.getChannel(getApplicationContext());
            properties.put("DownloadChannel", channel);
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When this activity is not the task root, the task already holds other activities, so a plain
     * launcher intent (MAIN action with LAUNCHER category) closes this extra splash.
     */
    private void avoidReStart() {
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
            }
        }
    }

    private void launchMainActivity() {
        // runOnUiThread runs the body at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread(() -> {
            Bundle bundle   = null;
            if (getIntent() != null) {
                String roomId = getIntent().getStringExtra(KEY_ROOM_ID);
                String categoryId = getIntent().getStringExtra(KEY_CATEGORY_ID);
                String linkUrl = getIntent().getStringExtra(KEY_LINK_URL);
                String anchorStatus = getIntent().getStringExtra(KEY_ANCHOR_STATUS);
                // A bundle is built unless roomId and categoryId are both empty while linkUrl and
                // anchorStatus are both set; e.g. an intent with none of the four extras gets a
                // bundle holding four nulls.
                if ((!TextUtils.isEmpty(roomId) || !TextUtils.isEmpty(categoryId)) || TextUtils.isEmpty(linkUrl) || TextUtils.isEmpty(anchorStatus)) {
                    bundle = new Bundle();
                    bundle.putString(KEY_ROOM_ID, roomId);
                    bundle.putString(KEY_CATEGORY_ID, categoryId);
                    bundle.putString(KEY_LINK_URL, linkUrl);
                    bundle.putString(KEY_ANCHOR_STATUS, anchorStatus);
                }
                if(bundle!=null) {
                    FlutterMainActivity.launch(getContext(),bundle);
                }else {
                    FlutterMainActivity.launch(getContext());
                }
            } else {
                FlutterMainActivity.launch(getContext());
            }
            // Cancelling before finish keeps a still-running countdown, as on a skip tap, from
            // calling this method a second time.
            clearTimer();
            finish();
        });
    }

    private void launchLoginActivity(){
        runOnUiThread(() -> {
            boolean appOpened = SharePreferenceSetting.isAppHasOpened();
            //根据app是否第一次打开，跳转引导页，否登录界面
            if(appOpened) {
                LoginActivity.launch(getContext());
            }else {
                FirstLaunchNavigateActivity.launch(this);
            }
            finish();
        });

    }

    /**
     * Nulling the field turns repeat calls from launchMainActivity, jumpAd and onDestroy into
     * no-ops.
     */
    private void clearTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    @OnClick({R.id.splash_iv, R.id.time_tv})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.splash_iv) {
            // Ad taps do nothing until mAppAdModel is set; the countdown keeps running while the
            // click report is in flight, and jumpAd follows on either outcome.
            if (mAppAdModel != null) {
                addClickCount(mAppAdModel.id);
            }
        } else if (id == R.id.time_tv) {
            // The countdown text doubles as the skip button.
            launchMainActivity();
        } else {
            super.onClick(v);
        }
        // Reported to analytics for every click, including clicks passed to the superclass.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Called from addClickCount's callbacks on the main thread; both branches cancel the countdown
     * before closing, so the countdown cannot also open the main screen.
     */
    public void jumpAd() {
        if(mAppAdModel == null) return;
        if (!TextUtils.isEmpty(mAppAdModel.jumpUrl)) {
            FlutterMainActivity.launchByAd(getContext(),mAppAdModel);
        } else {
            FlutterMainActivity.launch(getContext());
        }
        clearTimer();
        finish();
    }

    public void getBaseApiUrl() {
        // Runs before the network check, so it happens even when the method returns early.
        ApiConfig.setServerHostUrl();
        // With no network the start goes no further here unless a "base_network_event" calls this
        // method again.
        if (!SystemUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showCenterToast(getContext(), "网络连接错误，请先连接网络～");
            return;
        }
        // A new client is built per call, so each retry from onFailure builds another.
        OkHttpClient client  = new OkHttpClient();
        Request      request = new Request.Builder().url(ApiConfig.BASE_CONFIG_URL).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // At most MAX_RECONNECTED_TIMES retries, so up to 4 requests in total; after the
                // last one the start goes on as with a bad answer. This callback runs on an OkHttp
                // thread, not the UI thread.
                if (mReconnectedTimes < MAX_RECONNECTED_TIMES) {
                    getBaseApiUrl();
                } else {
                    startWithSavedConfig();
                }
                mReconnectedTimes++;
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Expects a JSON object holding a "domain" object whose fields Gson maps into
                    // BaseURLModel; a non-JSON body or a missing "domain" throws into the catch
                    // below.
                    String responseText = response.body().string();
                    JSONObject jsonObject = new JSONObject(responseText);
                    JSONObject domainObj = jsonObject.getJSONObject("domain");

                    String json = domainObj.toString();
                    BaseURLModel urlModel = new Gson().fromJson(json, BaseURLModel.class);
                    if(urlModel != null) {
                        // Hosts go into ApiConfig, are saved for startWithSavedConfig on a later
                        // failed start, and Retrofit is reset to them before any API call such as
                        // the ad request is made.
                        setConfig(urlModel);
                        ApiConfig.setServerHostUrl();
                        SharePreferenceSetting.setApiHostURLConfig(urlModel);
                        RetrofitServiceFactory.setEnvironment();
                        // Both branches reach getSplashIv: directly, or through
                        // onRequestPermissionsResult once the user answers.
                        if (!checkPermissions(permissions)) {
                            reqPermissions(permissions, REQUESTCODE);
                        } else {
                            getSplashIv();
                        }
                    }
                    call.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                    startWithSavedConfig();
                    call.cancel();
                }
            }
        });
    }

    /**
     * The start after a failed or bad config answer: the config saved at the last start, or without
     * one the hosts ApiConfig already holds, then the permissions and the ad.
     */
    private void startWithSavedConfig() {
        BaseURLModel apiUrlConfig = SharePreferenceSetting.getApiHostURLConfig();
        if (apiUrlConfig != null) {//用上一次启动时保存的配置
            setConfig(apiUrlConfig);
            ApiConfig.setServerHostUrl();
            RetrofitServiceFactory.setEnvironment();
        }
        if (!checkPermissions(permissions)) {
            reqPermissions(permissions, REQUESTCODE);
        } else {
            getSplashIv();
        }
    }

    /**
     * Copies the eight server hosts into ApiConfig's static fields, replacing earlier values for
     * every later reader; api maps to API_URL_RELEASE, log to UPLOG_URL_RELEASE and gateway to
     * API_SPORT_URL.
     */
    private void setConfig(BaseURLModel baseURLModel) {
        ApiConfig.API_URL_RELEASE = baseURLModel.api;
        ApiConfig.API_WWW_URL = baseURLModel.www;
        ApiConfig.UPLOG_URL_RELEASE = baseURLModel.log;
        ApiConfig.API_M_URL = baseURLModel.m;
        ApiConfig.API_IMAGE_URL = baseURLModel.img;
        ApiConfig.API_FILE_URL = baseURLModel.file ;
        ApiConfig.API_SPORT_URL = baseURLModel.gateway;
        ApiConfig.API_SOCKET_URL = baseURLModel.socket;
    }

    /**
     * Becomes true in the ad image callback; it keeps a second callback from showing and counting
     * the ad again, and tells intervalTime whether to count down.
     */
    private boolean isLoadedSplash = false;

    private void intervalTime() {
        // Without a shown ad there is nothing to wait for, so the main screen opens at once.
        if (!isLoadedSplash) {
            launchMainActivity();
            return;
        }
        long startTime   = System.currentTimeMillis();
        // Taken from two back-to-back clock reads, so about 0 ms; the countdown then runs about
        // TOTAL_TIME, 3005 ms.
        long waitingTime = System.currentTimeMillis() - startTime;
        if (!isLoadedSplash) {
            initCountDownTimer(0, true);
        } else {
            initCountDownTimer((TOTAL_TIME - (int) (waitingTime)), true);
        }
    }

    private void setDefaultSplashImage() {
        // bottom_layout is made visible only when an ad image is shown.
        bottom_layout.setVisibility(View.GONE);
        mSplashIv.setBackgroundResource(R.drawable.splash);
        intervalTime();
    }

    private void getSplashIv() {
        // Requests "OPEN_SCREEN_AD" ads on the io scheduler and handles the result on the main
        // thread, so the view calls below run on the UI thread.
        sendObservableSimple(getGrabMealService().getAppAD("OPEN_SCREEN_AD"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                entity -> {
                    int splashAdCount = SharePreferenceSetting.getSplashAdCount();
                    if(entity.isOk()){
                        if(entity.result != null && entity.result.size()>0){
                            mAppAdModel = entity.result.get(0);
                            if (mAppAdModel != null) {
                                // A positive dayUpperLimit caps daily shows, and 0 or less means
                                // no cap; e.g. limit 2 with a stored count of 2 gives the default
                                // image, while a count of 1 becomes 2 and the ad loads.
                                if(mAppAdModel.dayUpperLimit > 0 && mAppAdModel.dayUpperLimit<=splashAdCount){
                                    setDefaultSplashImage();
                                    return;
                                }else {
                                    splashAdCount++;
                                }
                                // Loads at full screen size with the default splash as placeholder
                                // and error image; the callback shows the ad, reports the show and
                                // starts the countdown.
                                GlideUtils.loadPicAsDrawableDefault(getApplicationContext(), mAppAdModel.imgUrl,
                                        R.drawable.splash,R.drawable.splash,
                                        ScreenSizeUtil.getScreenWidth(getApplicationContext()),
                                        ScreenSizeUtil.getScreenHeight(getApplicationContext()),
                                        drawable -> {
                                            if (!isLoadedSplash) {
                                                bottom_layout.setVisibility(View.VISIBLE);
                                                addShowCount(mAppAdModel.id);
                                                mSplashIv.setBackground(drawable);
                                                isLoadedSplash = true;
                                                intervalTime();
                                            }
                                });
                                // Count and time are saved when the load starts, before the image
                                // arrives, so an ad whose image never shows still counts toward
                                // the limit.
                                SharePreferenceSetting.setSplashAdTime(DateUtils.millis());
                                SharePreferenceSetting.setSplashAdCount(splashAdCount);
                            }else{
                                setDefaultSplashImage();
                            }
                        }else{
                            setDefaultSplashImage();
                        }
                    }else{
                        setDefaultSplashImage();
                    }
                }, e -> {
                    // Any request error falls back to the default image, which then opens the main
                    // screen.
                    setDefaultSplashImage();
                });
    }

    private void addShowCount(int adId) {
        // Both outcomes are ignored, so a failed show report changes nothing on screen.
        sendObservableSimple(getGrabMealService().addShowAdCount(adId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                entity -> {
                }, e -> {
                });
    }

    private void addClickCount(int adId) {
        // jumpAd runs on success and on error, so the ad opens even when the click is not
        // recorded.
        sendObservableSimple(getGrabMealService().addClickAdCount(adId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                entity -> {
                    jumpAd();
                }, e -> {
                    jumpAd();
                });
    }

    private void autoLogin() {
        //自动登录
        AccountManager.getInstance().autoLoginAndGetUserInfo(getAndroidLifecycleScopeProvider(), null);
    }

    private void initCountDownTimer(int time, boolean showTime) {
        // Ticks every INTERVAL_TIME ms; the timer is stored so clearTimer can cancel it, and
        // onFinish opens the main screen.
        mCountDownTimer = new CountDownTimer(time, INTERVAL_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                //把毫秒转换秒展示在UI
                updateCountDownUi((int) (millisUntilFinished / INTERVAL_TIME));
            }
            @Override
            public void onFinish() {
                launchMainActivity();
            }
        }.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each storage, camera, audio or phone-state answer goes to analytics with a permission
        // label and 允许 or 禁止; the other requested permissions are not reported.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (TextUtils.equals(permission, Manifest.permission.READ_EXTERNAL_STORAGE) || TextUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // An empty grantResults, as Android delivers for an interrupted request, skips the
                // report.
                if (grantResults.length > 0) {
                    SensorsPageClickConfig.startPageClick(SharePreferenceSetting.isAppHasOpened(),"文件访问权限",grantResults[i] == PackageManager.PERMISSION_GRANTED?"允许":"禁止");
                }
            }else if (TextUtils.equals(permission, Manifest.permission.CAMERA)) {
                if (grantResults.length > 0) {
                    SensorsPageClickConfig.startPageClick(SharePreferenceSetting.isAppHasOpened(),"拍摄录制权限",grantResults[i] == PackageManager.PERMISSION_GRANTED?"允许":"禁止");
                }
            }else if (TextUtils.equals(permission, Manifest.permission.RECORD_AUDIO)) {
                if (grantResults.length > 0) {
                    SensorsPageClickConfig.startPageClick(SharePreferenceSetting.isAppHasOpened(),"录制音频权限",grantResults[i] == PackageManager.PERMISSION_GRANTED?"允许":"禁止");
                }
            }else if (TextUtils.equals(permission, Manifest.permission.READ_PHONE_STATE)) {
                if (grantResults.length > 0) {
                    SensorsPageClickConfig.startPageClick(SharePreferenceSetting.isAppHasOpened(),"抓取设备信息权限",grantResults[i] == PackageManager.PERMISSION_GRANTED?"允许":"禁止");
                }
            }
        }
        // The start goes on whether or not anything was granted.
        if (requestCode == REQUESTCODE) {
            //检查权限后取网络数据启动闪屏
            trackInstallation();
            getSplashIv();
        }
    }

    private void updateCountDownUi(int time) {
        // 0 or less keeps the previous text, so the label never shows 0.
        if (time <= 0) {
            return;
        }
        mTimeTv.setText(String.format("%d  跳过",  time));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            // Back is consumed so the splash cannot be left before it finishes on its own; other
            // keys go to the superclass.
            case KeyEvent.KEYCODE_BACK: return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
