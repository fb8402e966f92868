package com.dorredor.liveroom.pull.view.dialogfragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.dorredor.base.BaseDialogFragment;
import com.dorredor.base.OnFragmentCallBackListener;
import com.meal.grab.api.function.ResEntitySimpleFunction;
import com.meal.grab.api.model.ResEntity;
import com.meal.grab.utils.ScreenSizeUtil;

import autodispose2.AutoDispose;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Window placement shared by the live room's dialogs: a bottom sheet in portrait, a panel on the
 * right in landscape, or a centred card; results go to the parent fragment (or the activity)
 * through OnFragmentCallBackListener.
 */
public abstract class LiveRoomPanelDialogFragment extends BaseDialogFragment {

    protected static final String KEY_IS_VERTICAL = "isVertical";

    protected boolean isVertical() {
        return getArguments() == null || getArguments().getBoolean(KEY_IS_VERTICAL, true);
    }

    /**
     * Centred cards override this with true.
     */
    protected boolean isCenter() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        if (isCenter()) {
            params.gravity = Gravity.CENTER;
            params.width = ScreenSizeUtil.dp2Px(requireContext(), 300);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else if (isVertical()) {
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            params.gravity = Gravity.END;
            params.width = ScreenSizeUtil.dp2Px(requireContext(), 360);
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        window.setAttributes(params);
    }

    /**
     * Runs a server call off the main thread and hands its result (an error answer becomes an
     * error) to the main thread until the dialog is destroyed.
     */
    protected final <T> ObservableSubscribeProxy<T> load(Observable<ResEntity<T>> observable) {
        return observable.map(new ResEntitySimpleFunction<T>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)));
    }

    /**
     * Like load, for answers without a result: the envelope itself is handed over.
     */
    protected final <T> ObservableSubscribeProxy<ResEntity<T>> loadResEntity(Observable<ResEntity<T>> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)));
    }

    protected void sendCallBack(int type, Bundle data) {
        Fragment parent = getParentFragment();
        if (parent instanceof OnFragmentCallBackListener) {
            ((OnFragmentCallBackListener) parent).onFragmentCallBack(this, type, data);
        } else if (getActivity() instanceof OnFragmentCallBackListener) {
            ((OnFragmentCallBackListener) getActivity()).onFragmentCallBack(this, type, data);
        }
    }
}
