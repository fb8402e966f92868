/*
 * Shares one network fetch of a room's daily contribution ranking with any number of screens
 * through a static BehaviorSubject, which replays the latest ranking to subscribers that arrive
 * later. getContributeDayRankData cancels any earlier fetch and pushes the new result into the
 * subject from an IO thread. subscrible delivers on the main thread until the owner reaches
 * ON_DESTROY, and clearDisposable cancels the fetch and swaps in a fresh subject. All three are
 * synchronized on the class, so the swap cannot interleave with starting a fetch or subscribing.
 */
package com.dorredor.rxmsg.event;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.dorredor.http.RetrofitServiceFactory;
import com.dorredor.liveroom.pull.model.ContributeRankModel;
import com.meal.grab.api.function.ResEntitySimpleFunction;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * The live room's daily contribution ranking: fetched once per room and handed to every
 * subscriber, including those that subscribe after it arrived.
 */
public class ContributeRankDataEvent {

    private static BehaviorSubject<ContributeRankModel> sRankSubject = BehaviorSubject.create();
    private static Disposable sDisposable;

    public static synchronized void getContributeDayRankData(String roomId) {
        if (sDisposable != null) sDisposable.dispose();
        // Captures the current subject, so the result always lands in the subject that existed
        // when the fetch started.
        BehaviorSubject<ContributeRankModel> subject = sRankSubject;
        // Errors are only printed and never reach the subject as onError, so the subject stays
        // usable for the next fetch.
        sDisposable = RetrofitServiceFactory.getGrabMealService().getContributeDayRank(roomId)
                .map(new ResEntitySimpleFunction<ContributeRankModel>())
                .subscribeOn(Schedulers.io())
                .subscribe(subject::onNext, Throwable::printStackTrace);
    }

    /**
     * Stops a pending fetch and forgets the last ranking, so a later room does not show it.
     */
    public static synchronized void clearDisposable() {
        if (sDisposable != null) {
            sDisposable.dispose();
            sDisposable = null;
        }
        // Screens already subscribed stay attached to the old subject and receive nothing from
        // later fetches until they subscribe again.
        sRankSubject = BehaviorSubject.create();
    }

    public static synchronized void subscrible(LifecycleOwner owner, Consumer<ContributeRankModel> consumer) {
        // The BehaviorSubject first replays its latest ranking, if any, and then delivers each new
        // one, all on the main thread.
        sRankSubject.observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(consumer, Throwable::printStackTrace);
    }
}
