package com.dorredor.search.presenter;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import autodispose2.AutoDispose;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.ScopeProvider;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.dorredor.http.RetrofitServiceFactory;
import com.meal.grab.api.model.ApiException;
import com.meal.grab.api.model.ResEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Runs the three searches (all / anchors / rooms) and reports to the view on the main thread. An
 * error answer, an empty result or a failed request goes to the matching Fail callback; answers
 * arriving after the view's lifecycle (a fragment's view) is destroyed are dropped.
 */
public class SearchPresenter {

    private static final int CODE_REQUEST_FAILED = -1;

    private final SearchContract.View mView;

    public SearchPresenter(SearchContract.View view) {
        mView = view;
    }

    public void searchAll(String keyword, int pageNum, int pageSize) {
        request(RetrofitServiceFactory.getGrabMealService().searchAll(keyword, pageNum, pageSize))
                .subscribe(resEntity -> {
                    if (resEntity.isOk() && resEntity.result != null) {
                        mView.onGetAllSuccess(resEntity.result);
                    } else {
                        mView.OnGetAllFail(resEntity.code, resEntity.msg);
                    }
                }, throwable -> mView.OnGetAllFail(errorCode(throwable), throwable.getMessage()));
    }

    public void searchAnchor(String keyword, int pageNum, int pageSize) {
        request(RetrofitServiceFactory.getGrabMealService().searchAnchor(keyword, pageNum, pageSize))
                .subscribe(resEntity -> {
                    if (resEntity.isOk() && resEntity.result != null) {
                        mView.OnGetAnchorSuccess(resEntity.result);
                    } else {
                        mView.OnGetAnchorFail(resEntity.code, resEntity.msg);
                    }
                }, throwable -> mView.OnGetAnchorFail(errorCode(throwable), throwable.getMessage()));
    }

    public void searchRoom(String keyword, int pageNum, int pageSize) {
        request(RetrofitServiceFactory.getGrabMealService().searchRoom(keyword, pageNum, pageSize))
                .subscribe(resEntity -> {
                    if (resEntity.isOk() && resEntity.result != null) {
                        mView.OnGetRoomSuccess(resEntity.result);
                    } else {
                        mView.OnGetRoomFail(resEntity.code, resEntity.msg);
                    }
                }, throwable -> mView.OnGetRoomFail(errorCode(throwable), throwable.getMessage()));
    }

    private static int errorCode(Throwable throwable) {
        return (throwable instanceof ApiException) ? ((ApiException) throwable).code : CODE_REQUEST_FAILED;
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
