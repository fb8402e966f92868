package com.dorredor.base;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import autodispose2.AutoDispose;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.ScopeProvider;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.meal.grab.api.model.ResEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A presenter's view and its requests: a request runs off the main thread and answers on it; answers arriving
 * after the view's lifecycle (a fragment's view) is destroyed are dropped.
 */
public abstract class BasePresenter<V> {

    protected final V mView;

    protected BasePresenter(V view) {
        mView = view;
    }

    protected final <T extends ResEntity<?>> ObservableSubscribeProxy<T> request(Observable<T> observable) {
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
