/*
 * Gives dialog fragments a shared setup: a helper that inflates a layout into an untitled dialog
 * on a transparent window, an initView hook called from onViewCreated, and request helpers. A
 * subclass calls onCreateView(layoutId, …) from its own onCreateView and sets up its views in
 * initView. It routes server calls through sendObservableResEntity, so each stream is mapped by
 * ResEntityFunction and ended when the fragment is destroyed.
 */
package com.dorredor.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;

import com.dorredor.http.GrabMealService;
import com.dorredor.http.RetrofitServiceFactory;
import com.meal.grab.api.base.BasePermisionActivity;
import com.meal.grab.api.function.ResEntityFunction;
import com.meal.grab.api.model.ResEntity;
import com.meal.grab.utils.SystemUtils;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;

/**
 * Common base for dialog fragments: an untitled dialog on a transparent window, whose content
 * comes from onCreateView(layoutId, …) and is set up in initView() once the view exists.
 */
public class BaseDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * This is not an override; a subclass has to call it from its real onCreateView, or the window
     * styling never happens.
     */
    public View onCreateView(int layoutId, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null when the fragment is used embedded rather than shown as a dialog,
        // and then only the inflation runs.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs after the view has been returned from onCreateView, so getView() and its
        // children are available inside it.
        initView();
    }

    protected void initView() {
    }

    @Override
    public void onClick(View v) {
    }

    protected final GrabMealService getGrabMealService() {
        return RetrofitServiceFactory.getGrabMealService();
    }

    public final <T> Observable<? extends ResEntity<T>> sendObservableResEntity(Observable<? extends ResEntity<T>> observable) {
        // A null observable gives null back, so callers must check before subscribing. The
        // lifecycle binding is composed after the map, so it applies to the mapped stream.
        return (observable != null) ? observable.map(new ResEntityFunction<T>()).compose(bindToLifecycle()) : null;
    }

    public final CharSequence getContextString(int stringId) {
        // Relies on getContext(), which is null once the fragment is detached.
        return SystemUtils.getString(getContext(), stringId);
    }

    /**
     * Completes the stream when the fragment reaches ON_DESTROY.
     */
    private <T> ObservableTransformer<T, T> bindToLifecycle() {
        // The bound is the fragment's own ON_DESTROY, not its view's, so a stream can outlive a
        // destroyed view while the fragment stays.
        return BasePermisionActivity.bindToLifecycle(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }
}
