/*
 * Holds the app's single session and runs every login flow against the API host through one shared
 * pipeline. getInstance() loads the stored token, guest uid and user from SharedPreferences on
 * first use. Each flow builds a call through service(), runs it with subscribe() (network on the
 * IO thread, answer on the main thread), and ends with success() or error() on the caller's
 * callback. A successful login passes through onLoggedIn(), and a rejected token passes through
 * logout(). Each of these two methods updates the fields and the stored values together and posts
 * a bus event. The SMS countdown and the decoded "live" badge animation are kept on the instance
 * between calls.
 */
package com.dorredor.http;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.dorredor.base.BaseApplication;
import com.dorredor.entity.LoginResultModel;
import com.dorredor.entity.User;
import com.dorredor.mine.model.ShanyanResultModel;
import com.dorredor.rxmsg.RxMsgBus;
import com.meal.grab.api.model.ResEntity;
import com.meal.grab.utils.SpUtils;
import com.meal.grab.utils.ToastUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The session: the signed-in user and token (kept in SharedPreferences), a guest uid when nobody is signed in,
 * and the login flows against the API host.
 */
public class AccountManager {

    /**
     * Result of a session flow. It is delivered on the main thread for every flow that goes
     * through request(). A null callback is allowed everywhere and is simply skipped.
     */
    public interface AccountCallBack {
        void onSuccess();

        void onError(String msg);
    }

    /**
     * Progress of the SMS resend countdown. Unlike AccountCallBack, it must not be null, because
     * it is called without a check.
     */
    public interface SendMsgCodeCallBack {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    /** The server's answer to an unknown or expired token. */
    private static final int CODE_UNKNOWN_TOKEN = 401;
    /**
     * Length of the resend countdown in milliseconds. It gives one minute at one tick per second.
     */
    private static final long SMS_CODE_INTERVAL = 60_000L;
    private static final String KEY_USER = "account_user";
    private static final String KEY_TOKEN = "account_token";
    private static final String KEY_GUEST_UID = "account_guest_uid";
    private static final String LIVING_ANIM_ASSET = "svga/home_anchor_living.svga";

    /**
     * Created eagerly, but empty until restore() succeeds. Before that, mSpUtils is null and no
     * setter persists anything.
     */
    private static final AccountManager INSTANCE = new AccountManager();

    /**
     * Null until the Application exists. Every write to SharedPreferences checks it, so updates
     * made before then stay in memory only.
     */
    private volatile SpUtils mSpUtils;
    private volatile User mUser;
    private volatile String mToken;
    private volatile String mGuestUid;
    /**
     * Only one countdown runs at a time. It is reset to null when cancelled or finished.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Decoded badge animation, shared by every room card after the first decode succeeds.
     */
    private SVGAVideoEntity mLivingEntity;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        // This unsynchronized check keeps later calls cheap. restore() checks again under the
        // lock, so two racing first calls load the state once.
        if (INSTANCE.mSpUtils == null) {
            INSTANCE.restore();
        }
        return INSTANCE;
    }

    private synchronized void restore() {
        // Returns without loading if the Application is not created yet. The next getInstance()
        // then tries again.
        if (mSpUtils != null || BaseApplication.getApplication() == null) {
            return;
        }
        mSpUtils = new SpUtils(BaseApplication.getApplication());
        mToken = mSpUtils.getStringData(KEY_TOKEN, "");
        mGuestUid = mSpUtils.getStringData(KEY_GUEST_UID, "");
        // A stored user is loaded only together with a non-empty token, so a user saved without a
        // token starts signed out.
        mUser = TextUtils.isEmpty(mToken) ? null : mSpUtils.getObjectData(KEY_USER, User.class);
    }

    public User getUser() {
        return mUser;
    }

    /**
     * Passing null also writes null to storage, which clears the saved user.
     */
    public void setUser(User user) {
        mUser = user;
        if (mSpUtils != null) {
            mSpUtils.putObjectData(KEY_USER, user);
        }
    }

    public String getToken() {
        return mToken;
    }

    /**
     * Both the user and a non-empty token are needed. Clearing either one through logout() makes
     * this false.
     */
    public boolean isLogined() {
        return mUser != null && !TextUtils.isEmpty(mToken);
    }

    public boolean isBindPhone() {
        return mUser != null && !TextUtils.isEmpty(mUser.phone);
    }

    /** The signed-in user's id, else the guest uid, else "". */
    public String getUid() {
        // The field is read once into a local, so a concurrent logout cannot null it between the
        // check and the return.
        User user = mUser;
        if (user != null && user.id != null) {
            return user.id;
        }
        return mGuestUid != null ? mGuestUid : "";
    }

    /**
     * With a stored token: reloads the user (a rejected token ends the session and falls back to a guest). Without
     * one: a guest login.
     */
    public void autoLoginAndGetUserInfo(AndroidLifecycleScopeProvider scopeProvider, AccountCallBack callBack) {
        // An empty token, or one cleared by logout() (which stores ""), leads straight to a guest
        // login.
        if (TextUtils.isEmpty(mToken)) {
            guestLogin(scopeProvider, callBack);
            return;
        }
        request(scopeProvider, service().getUserInfo(), res -> {
            if (res.isOk() && res.result != null) {
                // The token is written again unchanged. Going through onLoggedIn() also marks the
                // user as logged in and posts the login event, as a fresh login would.
                onLoggedIn(mToken, res.result);
                success(callBack);
            } else if (res.code == CODE_UNKNOWN_TOKEN) {
                // The same callback then receives the guest login's outcome, so the caller sees
                // success even though the user is now signed out.
                logout();
                guestLogin(scopeProvider, callBack);
            } else {
                // On any other failure, the stored user and token are kept as they are.
                error(callBack, res.msg);
            }
        }, callBack);
    }

    /** Reloads the signed-in user from the server. */
    public void updateUserInfo(AndroidLifecycleScopeProvider scopeProvider, AccountCallBack callBack) {
        if (!isLogined()) {
            error(callBack, "未登录");
            return;
        }
        request(scopeProvider, service().getUserInfo(), res -> {
            if (res.isOk() && res.result != null) {
                // Set here because this path skips onLoggedIn(). It also posts no login event.
                res.result.isLogin = true;
                setUser(res.result);
                success(callBack);
            } else {
                if (res.code == CODE_UNKNOWN_TOKEN) {
                    // The session is cleared, but the caller still gets onError with the server's
                    // message.
                    logout();
                }
                error(callBack, res.msg);
            }
        }, callBack);
    }

    /** A uid for a visitor who has not signed in (used by the chat rooms). */
    public void guestLogin(AndroidLifecycleScopeProvider scopeProvider, AccountCallBack callBack) {
        request(scopeProvider, service().guestLogin(), res -> {
            // An answer without a uid counts as a failure. The previous guest uid then stays in
            // place.
            if (res.isOk() && res.result != null && !TextUtils.isEmpty(res.result.uid)) {
                mGuestUid = res.result.uid;
                if (mSpUtils != null) {
                    // The uid is stored so that restore() brings it back on the next launch.
                    // logout() keeps it.
                    mSpUtils.putData(KEY_GUEST_UID, mGuestUid);
                }
                success(callBack);
            } else {
                error(callBack, res.msg);
            }
        }, callBack);
    }

    /**
     * Asks the server to send a code to the phone; once sent, a countdown until another code may be asked for.
     */
    public void getSmsCode(Context context, AndroidLifecycleScopeProvider scopeProvider, String countryCode, String phone,
                           String purpose, SendMsgCodeCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("countryCode", countryCode);
        params.put("phone", phone);
        params.put("purpose", purpose);
        Observable<ResEntity<Object>> call = service().getSmsCode(params);
        // A network failure shows a toast and ends the countdown state at once, so the caller can
        // offer the send button again.
        Consumer<Throwable> onFailure = throwable -> {
            ToastUtils.showToast(context, "验证码发送失败");
            callBack.onFinish();
        };
        subscribe(scopeProvider, call, res -> {
            if (res.isOk()) {
                // Only an accepted request starts the countdown. A rejection shows the server's
                // message instead.
                startCountDown(callBack);
            } else {
                ToastUtils.showToast(context, res.msg);
                callBack.onFinish();
            }
        }, onFailure);
    }

    public void cancelCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            // Cleared so that a second call does nothing.
            mCountDownTimer = null;
        }
    }

    public void verificationLogin(Context context, AndroidLifecycleScopeProvider scopeProvider, String countryCode, String phone,
                                  String smsCode, String invitationCode, AccountCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("countryCode", countryCode);
        params.put("phone", phone);
        params.put("smsCode", smsCode);
        params.put("invitationCode", invitationCode);
        login(scopeProvider, service().verificationLogin(params), callBack);
    }

    public void accountLogin(Context context, AndroidLifecycleScopeProvider scopeProvider, String account, String password,
                             AccountCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        login(scopeProvider, service().accountLogin(params), callBack);
    }

    /** The carrier token cannot be exchanged here: the server has no carrier gateway. */
    public void oneKeyLogin(Context context, AndroidLifecycleScopeProvider scopeProvider, ShanyanResultModel result,
                            AccountCallBack callBack) {
        // Always fails, whatever the result holds.
        error(callBack, "一键登录不可用，请使用验证码登录");
    }

    /**
     * Signing in with a social platform needs that platform's app on the device, and an authorization this build's
     * share SDK does not offer.
     */
    public void thirdPartLogin(Activity activity, SHARE_MEDIA platform, AccountCallBack callBack) {
        // Always fails. The message depends only on whether the platform's app is installed.
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            error(callBack, "请先安装" + platformName(platform) + "客户端");
        } else {
            error(callBack, platformName(platform) + "授权登录暂不可用");
        }
    }

    /** The animated "live" badge of a home room card. */
    public void loadHomeAnchorLivingImage(SVGAImageView imageView) {
        if (imageView == null) {
            return;
        }
        // After the first successful decode, every card reuses the cached entity without parsing
        // the asset again.
        if (mLivingEntity != null) {
            showLiving(imageView, mLivingEntity);
            return;
        }
        // Two cards that ask before the first decode finishes each start a decode. The later one
        // to finish replaces the cached entity.
        new SVGAParser(imageView.getContext()).decodeFromAssets(LIVING_ANIM_ASSET, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                mLivingEntity = videoItem;
                showLiving(imageView, videoItem);
            }

            @Override
            public void onError() {
            }
        });
    }

    private static void showLiving(SVGAImageView imageView, SVGAVideoEntity entity) {
        imageView.setVideoItem(entity);
        imageView.startAnimation();
    }

    private void login(AndroidLifecycleScopeProvider scopeProvider, Observable<ResEntity<LoginResultModel>> call,
                       AccountCallBack callBack) {
        request(scopeProvider, call, res -> {
            // A login counts only when the answer carries both a non-empty token and a user.
            // Anything less is reported with the server's message.
            if (res.isOk() && res.result != null && !TextUtils.isEmpty(res.result.token) && res.result.user != null) {
                // A successful login ends any running SMS countdown.
                cancelCountDownTimer();
                onLoggedIn(res.result.token, res.result.user);
                success(callBack);
            } else {
                error(callBack, res.msg);
            }
        }, callBack);
    }

    private void onLoggedIn(String token, User user) {
        // The token is set before the user, so isLogined() turns true only once the user is in
        // place as well.
        mToken = token;
        if (mSpUtils != null) {
            mSpUtils.putData(KEY_TOKEN, token);
        }
        user.isLogin = true;
        setUser(user);
        // Posted after both fields are stored, so listeners already see the new session when it
        // arrives.
        RxMsgBus.getInstance().postEvent("login_success_event", user);
    }

    private void logout() {
        // Stored as "" rather than removed. restore() and autoLoginAndGetUserInfo() treat "" as
        // having no token.
        mToken = "";
        mUser = null;
        if (mSpUtils != null) {
            mSpUtils.putData(KEY_TOKEN, "");
            mSpUtils.putObjectData(KEY_USER, null);
        }
        RxMsgBus.getInstance().postEvent("login_out_success_event", null);
    }

    private void startCountDown(SendMsgCodeCallBack callBack) {
        // Asking for a new code restarts the full minute instead of running two timers.
        cancelCountDownTimer();
        // CountDownTimer calls onTick about once a second, starting near 60000 ms remaining, and
        // then calls onFinish.
        mCountDownTimer = new CountDownTimer(SMS_CODE_INTERVAL, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                callBack.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Cleared before the callback runs, so a callback that asks for another code
                // starts a fresh timer.
                mCountDownTimer = null;
                callBack.onFinish();
            }
        }.start();
    }

    private static String platformName(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.WEIXIN) {
            return "微信";
        }
        if (platform == SHARE_MEDIA.QQ) {
            return "QQ";
        }
        if (platform == SHARE_MEDIA.SINA) {
            return "微博";
        }
        // Any other platform is shown by its enum name.
        return String.valueOf(platform);
    }

    private static GrabMealService service() {
        // Looked up on each call, so a later RetrofitServiceFactory.setEnvironment() applies to
        // the next request.
        return RetrofitServiceFactory.getGrabMealService();
    }

    private static <T> void request(AndroidLifecycleScopeProvider scopeProvider, Observable<ResEntity<T>> call,
                                    Consumer<ResEntity<T>> onAnswer, AccountCallBack callBack) {
        // Any thrown error, such as a network or parse failure, becomes one fixed network-error
        // message. Server answers, failed ones included, go to onAnswer.
        subscribe(scopeProvider, call, onAnswer, throwable -> error(callBack, "网络错误，请稍后再试"));
    }

    private static <T> void subscribe(AndroidLifecycleScopeProvider scopeProvider, Observable<ResEntity<T>> call,
                                      Consumer<ResEntity<T>> onAnswer, Consumer<Throwable> onFailure) {
        // The request runs on the IO scheduler, and the answer and failure consumers run on the
        // main thread.
        Observable<ResEntity<T>> observable = call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        if (scopeProvider != null) {
            // With a scope, the request is dropped when the lifecycle ends and no callback fires.
            // Without one, it runs to completion even after the screen closes.
            observable.to(AutoDispose.autoDisposable(scopeProvider)).subscribe(onAnswer, onFailure);
        } else {
            observable.subscribe(onAnswer, onFailure);
        }
    }

    private static void success(AccountCallBack callBack) {
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    private static void error(AccountCallBack callBack, String msg) {
        if (callBack != null) {
            // An empty or null message is replaced by a generic failure text, so onError never
            // receives an empty string.
            callBack.onError(TextUtils.isEmpty(msg) ? "请求失败" : msg);
        }
    }
}
