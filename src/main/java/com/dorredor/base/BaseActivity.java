/*
 * Base activity that every screen extends. It registers itself with ActivityManager and the IM
 * message listener in onCreate and undoes both in onDestroy. It also wires the shared title bar
 * (back, action, title text, status bar) and routes title clicks to overridable hooks. Network
 * observables pass through it to be unwrapped and bound to the lifecycle. IM messages of one type
 * raise an in-app popup that can take the user into a live room. A five-minute timer, started once
 * the user is logged in, can show a once-a-day share dialog on the current foreground activity.
 */
package com.dorredor.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import cn.app.justmi.R;

import com.dorredor.config.SharePreferenceSetting;
import com.dorredor.h5.WebActivity;
import com.dorredor.http.AccountManager;
import com.dorredor.http.GrabMealService;
import com.dorredor.http.RetrofitServiceFactory;
import com.dorredor.http.SportsService;
import com.dorredor.http.UpLogService;
import com.dorredor.im.IMBaseCallback;
import com.dorredor.im.TCIMManager;
import com.dorredor.im.message.AnchorStartPushMsg;
import com.dorredor.im.message.BaseIMMessage;
import com.dorredor.im.pop.StartPushNotifiesPopupWindow;
import com.dorredor.liveroom.pull.view.PullLiveRoomActivity;
import com.dorredor.liveroom.push.view.activity.PushActivity;
import com.dorredor.rxmsg.RxMsgBus;
import com.dorredor.share.EuroCupShareActivity;
import com.dorredor.share.EuroCupSharePopupWindow;
import com.dorredor.util.ScreenAdaptUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.meal.grab.api.base.BasePermisionActivity;
import com.meal.grab.api.function.ResEntityFunction;
import com.meal.grab.api.function.ResEntityListFunction;
import com.meal.grab.api.function.ResEntitySimpleFunction;
import com.meal.grab.api.function.ResEntitySimpleListFunction;
import com.meal.grab.api.interfaces.IContextObservable;
import com.meal.grab.api.interfaces.IContextResourcesImp;
import com.meal.grab.api.model.ResEntity;
import com.meal.grab.utils.DateUtils;
import com.meal.grab.utils.SystemUtils;
import com.meal.grab.views.BottomDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

public class BaseActivity extends BasePermisionActivity implements IContextObservable, IContextResourcesImp, IMBaseCallback<List<BaseIMMessage>> {

    public static final String KEY_ACTIVITY_RESULT = "ActivityResult";

    /**
     * Last fragment passed to onAttachFragment; it is not cleared when that fragment detaches.
     */
    private Fragment currAttachFragment;
    /**
     * Built lazily on the first qualifying IM message and reused for later ones while this
     * activity lives.
     */
    private StartPushNotifiesPopupWindow mStartPushNotifiesPopupWindow;
    private EuroCupSharePopupWindow mEuroCupSharePopupWindow;
    /**
     * Built lazily by showEuroCupShareDialog and reused, so repeat calls only re-show it.
     */
    private BottomDialog mEuroCupShareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the orientation request is made before the superclass
        // sets the activity up.
        adaptiveAndroidO();
        super.onCreate(savedInstanceState);
        // Density is adapted after super.onCreate, against the application-wide instance.
        ScreenAdaptUtil.setCustomDensity(this, BaseApplication.getApplication());

        // Both registrations here must be matched by the removals in onDestroy, or the singletons
        // keep pointing at a destroyed activity.
        ActivityManager.getInstance().put(this);
        TCIMManager.getInstance().addNewMessageListener(this);
    }

    private void adaptiveAndroidO() {
        /*安卓8.0透明或浮动主题下不固定方向*/
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            /*强制竖屏*/
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Reads the framework's internal Window styleable array by reflection and passes the themed
     * attributes to the hidden static ActivityInfo.isTranslucentOrFloating. Any exception is
     * printed and the method returns false.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        TypedArray ta = null;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            // The receiver is null because the reflected method is static.
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycled in finally, so the TypedArray is released even when the reflective call
            // throws.
            if (ta != null) ta.recycle();
        }
        return isTranslucentOrFloating;
    }

    protected void onResume() {
        super.onResume();
        // The analytics session is started here and closed in onPause, so the two calls stay
        // paired.
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().remove(this);
        // Unregisters and disposes the login subscription and the five-minute timer, so neither
        // callback runs after this activity is gone.
        RxMsgBus.getInstance().unRegisterEvent("login_success_event", mLoginDisposable);
        if (mLoginDisposable != null)
            mLoginDisposable.dispose();
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
        }
        TCIMManager.getInstance().removeNewMessageListener(this);
    }

    public Fragment getCurrAttachFragment() {
        return currAttachFragment;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Recorded before the superclass call, so getCurrAttachFragment already returns the new
        // fragment while attachment proceeds.
        currAttachFragment = fragment;
        super.onAttachFragment(fragment);
    }

    /**
     * 初始化标题栏,方便子类覆盖
     */
    protected void initView() {
        // Both title ids route to this activity's onClick; ids missing from the layout are skipped
        // by registerClick.
        registerClick(R.id.titleBack);
        registerClick(R.id.titleAction);
        initImmersionBar(getTitleView(), com.dorredor.R.color.white);
    }

    @Override
    public final void setTitle(CharSequence title) {
        // The window title and the custom title bar text are updated together; if there is no
        // TextView with the titleContent id, only the window title changes.
        super.setTitle(title);

        TextView textView = getTitleTextView();
        if (textView != null)
            textView.setText(title);
    }

    public View getTitleView() {
        return findViewById(com.dorredor.R.id.titleView);
    }

    public TextView getTitleTextView() {
        View object = findViewById(com.dorredor.R.id.titleContent);
        // Returns null when the view is absent or is not a TextView, so callers must check.
        if (object instanceof TextView)
            return (TextView) object;
        return null;
    }

    @Override
    public final void setTitle(int titleId) {
        super.setTitle(titleId);

        TextView textView = getTitleTextView();
        if (textView != null)
            textView.setText(getString(titleId));
    }

    public final View getTitleBackView() {
        return findViewById(R.id.titleBack);
    }

    public final ImageView getTitleBackImage() {
        Object object = getTitleBackView();
        return (object instanceof ImageView) ? (ImageView) object : null;
    }

    public ImageView getTitleActionImage() {
        Object object = findViewById(R.id.titleAction);
        return (object instanceof ImageView) ? (ImageView) object : null;
    }

    public TextView getTitleActionTextView() {
        Object object = findViewById(R.id.titleAction);
        // Only a CheckedTextView counts here, so a plain TextView under the titleAction id yields
        // null and the setters below report false.
        return (object instanceof CheckedTextView) ? (TextView) object : null;
    }

    /**
     * 设置titleAction Text的信息
     */
    public boolean setTitleActionTextView(CharSequence titleText) {
        // Returns true only when a text action view existed and was updated, letting callers fall
        // back to the image variant.
        TextView tv = getTitleActionTextView();
        if (tv != null) {
            tv.setText(titleText);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置titleAction Text的信息
     */
    public boolean setTitleActionTextView(int titleResId) {
        TextView tv = getTitleActionTextView();
        if (tv != null) {
            tv.setText(titleResId);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置titleAction Text的信息是否显示
     */
    public boolean setTitleActionTextViewVisiable(int visiable) {
        TextView tv = getTitleActionTextView();
        if (tv != null) {
            tv.setVisibility(visiable);
            return true;
        } else {
            return false;
        }
    }

    public boolean setTitleActionImage(int actionId) {
        // Returns false when the titleAction view is absent or not an ImageView.
        Object object = getTitleActionImage();
        if (object instanceof ImageView) {
            ImageView itv = (ImageView) object;
            itv.setImageResource(actionId);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Empty hook for subclasses; the flag tells the override whether the load came from a
     * pull-to-refresh gesture.
     */
    protected void getData(boolean pullToRefresh) {

    }

    public void updateTheme() {
    }

    protected final void registerClick(int viewId) {
        View view = findViewById(viewId);
        if (view != null)
            view.setOnClickListener(this);
    }

    protected final void unRegisterClick(int viewId) {
        View view = findViewById(viewId);
        if (view != null)
            view.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // Only the two title ids are handled; any other view registered through registerClick is
        // just tracked, so subclasses must override to act on it.
        switch (v.getId()) {
            case R.id.titleBack:
                // The keyboard is hidden before finishing, and only when the hook allows closing.
                if (titleBackClicked()) {
                    SystemUtils.hideSoftKeyBoard(getActivity());
                    finish();
                }
                break;
            case R.id.titleAction:
                titleActionClicked();
                break;
        }
        // Runs for every click, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected boolean titleBackClicked() {
        // Subclasses return false to keep the activity open, for example to confirm leaving first.
        return true;
    }

    protected void titleActionClicked() {

    }

    protected final GrabMealService getGrabMealService() {
        return RetrofitServiceFactory.getGrabMealService();
    }

    protected final SportsService getSportsService() {
        return RetrofitServiceFactory.getSportsService();
    }

    protected final UpLogService getUpLogService() {
        return RetrofitServiceFactory.getUpLogService();
    }

    public final BaseActivity getActivity() {
        return this;
    }

    public final BaseActivity getContext() {
        return this;
    }

    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Subscriptions converted with this are disposed when the activity reaches ON_DESTROY.
        return AutoDispose.autoDisposable(getAndroidLifecycleScopeProvider());
    }

    public AndroidLifecycleScopeProvider getAndroidLifecycleScopeProvider() {
        return AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public final <T> io.reactivex.rxjava3.core.Observable<T> sendObservable(io.reactivex.rxjava3.core.Observable<? extends ResEntity<T>> observable) {
        // A null input returns null rather than an empty stream. Otherwise the ResEntity is
        // unwrapped to its payload by ResEntitySimpleFunction and the stream is bound to the
        // lifecycle through bindToLifecycle.
        return (observable != null) ? observable.map(new ResEntitySimpleFunction<T>()).compose(bindToLifecycle()) : null;
    }

    @Override
    public <T> io.reactivex.rxjava3.core.Observable<List<T>> sendObservableList(io.reactivex.rxjava3.core.Observable<? extends ResEntity<List<T>>> observable) {
        return (observable != null) ? observable.map(new ResEntityListFunction<T>()).compose(bindToLifecycle()) : null;
    }

    @Override
    public final <T> io.reactivex.rxjava3.core.Observable<? extends ResEntity<T>> sendObservableResEntity(io.reactivex.rxjava3.core.Observable<? extends ResEntity<T>> observable) {
        return (observable != null) ? observable.map(new ResEntityFunction<T>()).compose(bindToLifecycle()) : null;
    }

    @Override
    public final <T extends ResEntity> io.reactivex.rxjava3.core.Observable<T> sendObservableSimple(io.reactivex.rxjava3.core.Observable<T> observable) {
        return (observable != null) ? observable.map(new ResEntityFunction<T>()).compose(bindToLifecycle()) : null;
    }

    @Override
    public final <T> io.reactivex.rxjava3.core.Observable<T> sendObservableSimpleBean(io.reactivex.rxjava3.core.Observable<T> observable) {
        // Applies no unwrapping, only the lifecycle binding, for responses that are not wrapped in
        // a ResEntity.
        return (observable != null) ? observable.compose(bindToLifecycle()) : null;
    }

    @Override
    public <T> io.reactivex.rxjava3.core.Observable<List<T>> sendObservableSimpleList(io.reactivex.rxjava3.core.Observable<? extends List<T>> observable) {
        return (observable != null) ? observable.map(new ResEntitySimpleListFunction<T>()).compose(bindToLifecycle()) : null;
    }

    /**
     * Returns the fragment left visible, which callers store as the next exitFragment. If
     * destFragment is null or already current, or the activity is going away, nothing changes. An
     * unadded destFragment is added, hiding exitFragment if there is one. An added one is shown
     * while exitFragment is hidden.
     */
    protected final Fragment addOrShowFragment(Fragment destFragment, Fragment exitFragment, int containerId, String fragTag) {
        // activity finished when background, don't execute addOrShowFragment
        if (isDestroyOrFinishing()) return exitFragment;
        if (destFragment == null) return exitFragment;
        if (destFragment == exitFragment) return exitFragment;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!destFragment.isAdded()) {
            if (exitFragment == null) {
                // commitAllowingStateLoss lets the switch go through even after the activity state
                // has been saved, where a plain commit would throw.
                fragmentTransaction.add(containerId, destFragment, fragTag).commitAllowingStateLoss();
            } else {
                fragmentTransaction.hide(exitFragment).add(containerId, destFragment, fragTag).commitAllowingStateLoss();
            }
        }else{
            // When destFragment is already added but exitFragment is null, nothing is committed
            // and destFragment is still returned as the shown fragment.
            if (exitFragment != null)
                fragmentTransaction.hide(exitFragment).show(destFragment).commitAllowingStateLoss();
        }
        return destFragment;
    }

    @Override
    public final int getContextColor(int colorId) {
        return SystemUtils.getColor(getContext(), colorId);
    }

    @Override
    public Drawable getContextDrawable(int resId) {
        return SystemUtils.getDrawable(getContext(), resId);
    }

    @Override
    public final CharSequence getContextString(int stringId) {
        return SystemUtils.getString(getContext(), stringId);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    protected void initImmersionBar(View titleView, int statusBarColor) {
        if (titleView == null) return;
        // statusBarColor is a color resource id: it is resolved here for the title background and
        // passed as-is to ImmersionBar. This variant always uses dark status bar text and
        // keyboardEnable(false).
        titleView.setBackgroundColor(getContextColor(statusBarColor));
        ImmersionBar.with(this).titleBar(titleView).statusBarColor(statusBarColor).statusBarDarkFont(true).keyboardEnable(false).init();
    }

    protected void initImmersionBar(View titleView, int statusBarColor, boolean isDarkFont) {
        if (titleView == null) return;
        titleView.setBackgroundColor(getContextColor(statusBarColor));
        // Unlike the two-argument variant, this one lets the caller choose the font shade and
        // turns keyboardEnable on.
        ImmersionBar.with(this).titleBar(titleView).statusBarColor(statusBarColor).statusBarDarkFont(isDarkFont).keyboardEnable(true).init();
    }

    @Override
    public void onSuccess(@Nullable final List<BaseIMMessage> list) {
        if (list != null) {
            for (final BaseIMMessage message : list) {
                if (message.type == 10020 &&
                        !TextUtils.equals(PushActivity.class.getSimpleName(), BaseApplication.getApplication().mCurrentActivity.getClass().getSimpleName())) {
                    final AnchorStartPushMsg msg = (AnchorStartPushMsg) message.childMessage;
                    if (TextUtils.equals(msg.pushType, String.valueOf(10001))) {
                        showStartPushPopupwindow(msg);
                    }
                }
            }
        }
    }

    private void showStartPushPopupwindow(AnchorStartPushMsg msg) {
        // The popup is built once per activity. Later messages go through setData and a new enter
        // listener, so the button opens the message now shown; the popup is shown only if it is
        // not already visible.
        if (mStartPushNotifiesPopupWindow == null) {
            mStartPushNotifiesPopupWindow = new StartPushNotifiesPopupWindow(this, msg);
            mStartPushNotifiesPopupWindow.setPopupGravity(Gravity.START | Gravity.TOP);
        }
        // A new listener is set on every call, so it captures the newest msg even when the popup
        // object is reused.
        mStartPushNotifiesPopupWindow.setEnterRoomOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (msg != null) {
                        if (TextUtils.equals(msg.pushType, String.valueOf(10001))) {
                            // The room id is the text after the first colon when there is one. For
                            // example, "room:123" becomes "123". "abc" stays "abc". "a:" splits to
                            // one element, since split drops trailing empty strings, so it stays
                            // "a:".
                            String roomId = msg.pushLink;
                            if (msg.pushLink.contains(":")) {
                                String[] split = msg.pushLink.split(":");
                                if (split.length > 1) {
                                    roomId = split[1];
                                }
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("roomId", roomId);
                            bundle.putString("operate_source", "\u5f00\u64ad\u63d0\u9192");
                            // Entering the room is not done here: the id and source go out on the
                            // bus under "enter_live_room_event" for whichever subscriber handles
                            // it.
                            RxMsgBus.getInstance().postEvent("enter_live_room_event", bundle);
                        } else if (TextUtils.equals(msg.pushType, String.valueOf(10007))) {
                            WebActivity.launch(getContext(), msg.pushTitle, msg.pushLink, false);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        mStartPushNotifiesPopupWindow.setData(msg);
        mStartPushNotifiesPopupWindow.setBackgroundColor(Color.TRANSPARENT);
        // Data is refreshed either way, but the popup is only shown when it is not already
        // visible, so a burst of messages does not stack popups.
        if (!mStartPushNotifiesPopupWindow.isShowing()) {
            mStartPushNotifiesPopupWindow.showPopupWindow();
        }
    }

    public void registerBusEventObserver() {
        // Does nothing while the share popup is visible. Otherwise it starts the timer at once for
        // a logged-in user, or defers it until "login_success_event" arrives.
        if (mEuroCupSharePopupWindow != null && mEuroCupSharePopupWindow.isShowing()) return;
        if (AccountManager.getInstance().isLogined()) {
            timer();
        } else {
            mLoginDisposable = RxMsgBus.getInstance().registerEvent("login_success_event", event -> {
                timer();
            });
        }
    }

    private void timer() {
        boolean euroCupShareEnabled = SharePreferenceSetting.getEuroCupShareEnabled();
        int euroCupShareCount = SharePreferenceSetting.getEuroCupShareCount();
        // Arms the timer only when sharing is enabled, the user is logged in and the stored count
        // is zero or less. Once the dialog has been shown the count is 1, so later calls do
        // nothing.
        if (euroCupShareEnabled && AccountManager.getInstance().isLogined() && euroCupShareCount <= 0) {
            // Fires once after 300,000 ms (five minutes). The delay runs on the io scheduler and
            // the callback on the main thread, so the dialog is touched on the UI thread.
            mTimerDisposable = Observable.timer(5 * 60 * 1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                long euroCupShareTime = SharePreferenceSetting.getEuroCupShareTime();
                long millisYYYYMMDD = DateUtils.millisYYYYMMDD();
                // Integer division counts whole days since the last showing. With a stored time
                // one day earlier, 86,400,000 / 86,400,000 = 1 and the dialog shows. Within the
                // same day the result is 0 and nothing happens.
                if ((millisYYYYMMDD - euroCupShareTime) / (24 * 60 * 60 * 1000) >= 1) {
                    // Count and time are saved before showing, so an error in the dialog cannot
                    // make it repeat the same day.
                    SharePreferenceSetting.setEuroCupShareCount(1);
                    SharePreferenceSetting.setEuroCupShareTime(millisYYYYMMDD);
                    showEuroCupShareDialog();
                }
            });
        }
    }

    /**
     * The login-event and timer subscriptions, both released in onDestroy and again once the
     * dialog has been shown.
     */
    Disposable mLoginDisposable, mTimerDisposable;

    private void showEuroCupShareDialog() {
        if (mEuroCupShareDialog == null) {
            // Built on the application's current foreground activity rather than on this instance,
            // so it appears on whatever screen is in front when the timer fires.
            mEuroCupShareDialog = new BottomDialog(BaseApplication.getApplication().mCurrentActivity, com.dorredor.R.layout.dialog_fragment_eurocup_share_layout, Gravity.CENTER);
            mEuroCupShareDialog.getView(R.id.close_iv, true);
            mEuroCupShareDialog.getView(R.id.image_iv, true);
            mEuroCupShareDialog.setOnClickListener(view -> {
                        switch (view.getId()) {
                            case R.id.close_iv:
                                mEuroCupShareDialog.dismiss();
                                break;
                            case R.id.image_iv:
                                mEuroCupShareDialog.dismiss();
                                EuroCupShareActivity.launch(BaseApplication.getApplication().mCurrentActivity);
                                break;
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
            );
        }
        // Guards against a second show. It forces a PullLiveRoomActivity back to portrait before
        // showing, then drops the login and timer subscriptions so this activity does not trigger
        // it again.
        if (!mEuroCupShareDialog.isShowing()) {
            //全屏模式下要切换回竖屏
            if (BaseApplication.getApplication().mCurrentActivity instanceof PullLiveRoomActivity) {
                ((PullLiveRoomActivity) BaseApplication.getApplication().mCurrentActivity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mEuroCupShareDialog.show();
            RxMsgBus.getInstance().unRegisterEvent("login_success_event", mLoginDisposable);
            if (mLoginDisposable != null)
                mLoginDisposable.dispose();
            if (mTimerDisposable != null) {
                mTimerDisposable.dispose();
            }
        }
    }

    public int getTextTypeface(String type) {
        // "Medium" maps to bold; "Regular" and any other string map to normal. A null argument
        // throws NullPointerException, because it is a switch on a String.
        switch (type) {
            case "Medium":
                return Typeface.BOLD;
            case "Regular":
                return Typeface.NORMAL;
        }
        return Typeface.NORMAL;
    }
    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        // Returns the skin library's delegate for this activity in place of the default AppCompat
        // one.
        return SkinAppCompatDelegateImpl.get(this, this);
    }
    /**
     * 在内容区添加指定颜色、状态栏高度的视图
     */
    private void addStatusViewWithColor(Activity activity, int color) {
        ViewGroup contentView = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View statusView = new View(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
        statusView.setBackgroundColor(color);
        contentView.addView(statusView, layoutParams);
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the framework's own dimension by name. When the lookup finds no resource id,
        // the method returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
