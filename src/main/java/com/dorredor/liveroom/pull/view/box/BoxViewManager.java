/*
 * Drives one BoxView for a fragment, and bindView must come first because every other method
 * writes to the bound view. loadBoxImage hides the box, then for a signed-in user fetches the box
 * state and shows the image, the uncollected count and a per-second countdown. When the countdown
 * runs out, the local count goes up by one. A tap calls receiveBox only while the count is above
 * zero, and the box is visible only when it is loaded and the screen is portrait.
 */
package com.dorredor.liveroom.pull.view.box;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.dorredor.http.AccountManager;
import com.dorredor.http.RetrofitServiceFactory;
import com.dorredor.liveroom.inf.ViewManagerInf;
import com.dorredor.rxmsg.RxMsgBus;
import com.meal.grab.api.function.ResEntitySimpleFunction;
import com.meal.grab.utils.GlideUtils;
import com.meal.grab.utils.ToastUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The signed-in viewer's watch-time treasure box: how many boxes wait to be collected and the countdown to the next
 * one. A tap collects a waiting box and announces it with "box_get_success_event" (true when no box is left for
 * today). Shown in portrait only.
 */
public class BoxViewManager implements ViewManagerInf<BoxView> {

    /** The box state the server gives. */
    public static class BoxInfo {
        public String imageUrl;
        /** Boxes earned and not collected yet. */
        public int noGetCount;
        /** Seconds until the next box; 0 or less: none today. */
        public long countDown;
    }

    private final Fragment fragment;
    private boolean isVertical;
    private boolean shown;
    private BoxView view;
    /**
     * The countdown subscription is not under AutoDispose; it is stopped by clearDownMap, which is
     * reached from onDestoryView, from loadBoxImage and from each new countdown.
     */
    private Disposable countDown;
    /**
     * The number of uncollected boxes as this screen knows them; setCountData keeps it at zero or
     * more, and the tap handler reads it.
     */
    public int noGetConut;

    public BoxViewManager(Fragment fragment, boolean isVertical) {
        this.fragment = fragment;
        this.isVertical = isVertical;
    }

    @Override
    public void bindView(BoxView view) {
        this.view = view;
        view.setOnClickListener(v -> receive());
    }

    @Override
    public void onCreateView() {
        loadBoxImage();
    }

    @Override
    public void onDestoryView() {
        clearDownMap();
        view.setOnClickListener(null);
    }

    public void loadBoxImage() {
        // Clearing first means a signed-out user, or a failed request, leaves the box hidden with
        // no countdown.
        clear();
        if (!AccountManager.getInstance().isLogined()) {
            return;
        }
        RetrofitServiceFactory.getGrabMealService().getBoxInfo()
                .map(new ResEntitySimpleFunction<BoxInfo>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(scope()))
                .subscribe(info -> {
                    GlideUtils.loadPic(view.getBoxImageView(), info.imageUrl);
                    setCountData(info.noGetCount);
                    startCountDown(info.countDown);
                    shown = true;
                    updateVisibility();
                }, Throwable::printStackTrace);
    }

    /**
     * Stops the countdown to the next box.
     */
    public void clearDownMap() {
        if (countDown != null) {
            countDown.dispose();
            countDown = null;
        }
        // The text is cleared even when no countdown ran, so the line under the box is hidden.
        view.setTimeText(null);
    }

    /**
     * No box any more: the countdown stops and the box goes away.
     */
    public void clear() {
        clearDownMap();
        shown = false;
        updateVisibility();
    }

    public void setVertical(boolean isVertical) {
        this.isVertical = isVertical;
        updateVisibility();
    }

    public void setCountData(int count) {
        // Negative counts become 0, so for example -2 shows no badge.
        noGetConut = Math.max(0, count);
        view.setCount(noGetConut);
    }

    private void startCountDown(final long seconds) {
        clearDownMap();
        if (seconds <= 0) {
            return;
        }
        // intervalRange emits 1..seconds, the first value at once and then one per second. With
        // 125 seconds, the first tick shows 02:04, and the tick of 125 reaches 0, which clears the
        // text and adds one waiting box.
        countDown = Observable.intervalRange(1, seconds, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(passed -> {
                    long left = seconds - passed;
                    view.setTimeText(String.format(Locale.US, "%02d:%02d", left / 60, left % 60));
                    if (left == 0) {
                        view.setTimeText(null);
                        setCountData(noGetConut + 1);
                    }
                });
    }

    private void receive() {
        // A collect is asked for only when a box is waiting, and this class does not lower the
        // count after a successful collect.
        if (noGetConut <= 0) {
            ToastUtils.showToast(view.getContext(), "倒计时结束后可领取宝箱");
            return;
        }
        // The answer is the server's flag for no box left today and is passed on as the event's
        // value; a failure only shows a toast.
        RetrofitServiceFactory.getGrabMealService().receiveBox()
                .map(new ResEntitySimpleFunction<Boolean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(scope()))
                .subscribe(noneLeft -> RxMsgBus.getInstance().postEvent("box_get_success_event", noneLeft),
                        e -> ToastUtils.showToast(view.getContext(), "领取失败"));
    }

    private void updateVisibility() {
        // The box stays hidden in landscape even when it is loaded, and setVertical applies this
        // rule again.
        view.setVisibility(shown && isVertical ? View.VISIBLE : View.GONE);
    }

    /**
     * Requests are disposed when the fragment reaches ON_DESTROY, so a late answer does not touch
     * the view of a destroyed screen.
     */
    private AndroidLifecycleScopeProvider scope() {
        return AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY);
    }
}
