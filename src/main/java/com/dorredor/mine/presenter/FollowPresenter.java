package com.dorredor.mine.presenter;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import autodispose2.AutoDispose;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.ScopeProvider;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.dorredor.http.RetrofitServiceFactory;
import com.meal.grab.api.model.ResEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Sends follow / unfollow requests and reports to the view on the main thread; answers arriving
 * after the view's lifecycle (a fragment's view) is destroyed are dropped.
 */
public class FollowPresenter {

    private final FollowContract.View mView;

    public FollowPresenter(FollowContract.View view) {
        mView = view;
    }

    public void addFollow(long anchorId, int index) {
        request(RetrofitServiceFactory.getGrabMealService().addFollow(anchorId))
                .subscribe(resEntity -> {
                    if (resEntity.isOk()) {
                        mView.addFollowSuccess(index);
                    } else {
                        mView.addFollowFail(index, resEntity.msg);
                    }
                }, throwable -> mView.addFollowFail(index, throwable.getMessage()));
    }

    public void cancleFollow(long anchorId, int index) {
        request(RetrofitServiceFactory.getGrabMealService().cancelFollow(anchorId))
                .subscribe(resEntity -> {
                    if (resEntity.isOk()) {
                        mView.cancleFollowSuccess(index);
                    } else {
                        mView.cancleFollowFail(index, resEntity.msg);
                    }
                }, throwable -> mView.cancleFollowFail(index, throwable.getMessage()));
    }

    private <T extends ResEntity<?>> ObservableSubscribeProxy<T> request(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(scope()));
    }

    private ScopeProvider scope() {
        if (mView instanceof Fragment && ((Fragment) mView).getView() != null) {
            return AndroidLifecycleScopeProvider.from(((Fragment) mView).getViewLifecycleOwner(), Lifecycle.Event.ON_DESTROY);
        }
        if (mView instanceof LifecycleOwner) {
            return AndroidLifecycleScopeProvider.from((LifecycleOwner) mView, Lifecycle.Event.ON_DESTROY);
        }
        return ScopeProvider.UNBOUND;
    }
}
