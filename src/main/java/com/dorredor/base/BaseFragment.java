package com.dorredor.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.dorredor.http.GrabMealService;
import com.dorredor.http.RetrofitServiceFactory;
import com.meal.grab.api.function.ResEntitySimpleFunction;
import com.meal.grab.api.model.ResEntity;
import com.meal.grab.utils.SystemUtils;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import autodispose2.lifecycle.LifecycleEndedException;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Common base for fragments. Subclasses inflate with onCreateView(layoutId, …), bind their views
 * after it returns, and set them up in initView(), which runs once the view exists.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    public View onCreateView(int layoutId, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    protected void initView() {
    }

    protected void getData(boolean pullToRefresh) {
    }

    /**
     * Lets the fragment handle back first; true means it was handled.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    protected final GrabMealService getGrabMealService() {
        return RetrofitServiceFactory.getGrabMealService();
    }

    /**
     * Subscriptions converted with this are disposed at the fragment's ON_DESTROY.
     */
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(getAndroidLifecycleScopeProvider());
    }

    public AndroidLifecycleScopeProvider getAndroidLifecycleScopeProvider() {
        return AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY);
    }

    public final <T> Observable<T> sendObservable(Observable<? extends ResEntity<T>> observable) {
        return (observable != null) ? observable.map(new ResEntitySimpleFunction<T>()).compose(bindToLifecycle()) : null;
    }

    public final int getContextColor(int colorId) {
        return SystemUtils.getColor(getContext(), colorId);
    }

    public final String getContextString(int stringId) {
        return getString(stringId);
    }

    public final String getContextString(int stringId, Object... formatArgs) {
        return getString(stringId, formatArgs);
    }

    /**
     * Completes the stream when the fragment reaches ON_DESTROY.
     */
    private <T> ObservableTransformer<T, T> bindToLifecycle() {
        final AndroidLifecycleScopeProvider provider = getAndroidLifecycleScopeProvider();
        // The lifecycle is watched on the main thread (AutoDispose binds lifecycles only there), whatever thread
        // subscribes; an already ended lifecycle ends the stream at once.
        final Observable<Integer> destroyed = Observable.defer(() -> Completable.wrap(provider.requestScope())
                .onErrorResumeNext(e -> e instanceof LifecycleEndedException ? Completable.complete() : Completable.never())
                .andThen(Observable.just(0)))
                .subscribeOn(AndroidSchedulers.mainThread());
        return upstream -> upstream.takeUntil(destroyed);
    }
}
