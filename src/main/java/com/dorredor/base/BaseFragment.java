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
import com.meal.grab.api.base.BasePermisionActivity;
import com.meal.grab.api.function.ResEntitySimpleFunction;
import com.meal.grab.api.model.ResEntity;
import com.meal.grab.utils.SystemUtils;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;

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
     * Completes the stream when the fragment reaches ON_DESTROY. The lifecycle is read on the main thread
     * (callers add subscribeOn(io), and AutoDispose refuses other threads); only an ended lifecycle ends the stream.
     */
    private <T> ObservableTransformer<T, T> bindToLifecycle() {
        return BasePermisionActivity.bindToLifecycle(getAndroidLifecycleScopeProvider());
    }
}
