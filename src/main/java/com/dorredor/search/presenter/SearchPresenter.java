/*
 * Issues the all, anchor and room searches through the shared service and routes each answer to
 * the view. The base presenter's request prepares the call. Each subscriber then sends an ok
 * answer with a result to the success callback. It sends an error answer or an empty result to the
 * fail callback with the server's code and message. A thrown error also goes to the fail callback,
 * with the code picked by errorCode.
 */
package com.dorredor.search.presenter;

import com.dorredor.base.BasePresenter;
import com.dorredor.http.RetrofitServiceFactory;
import com.meal.grab.api.model.ApiException;

/**
 * Runs the three searches (all / anchors / rooms) and reports to the view on the main thread. An
 * error answer, an empty result or a failed request goes to the matching Fail callback.
 */
public class SearchPresenter extends BasePresenter<SearchContract.View> {

    /**
     * Code reported for failures that carry no server code, such as a broken connection.
     */
    private static final int CODE_REQUEST_FAILED = -1;

    public SearchPresenter(SearchContract.View view) {
        super(view);
    }

    public void searchAll(String keyword, int pageNum, int pageSize) {
        request(RetrofitServiceFactory.getGrabMealService().searchAll(keyword, pageNum, pageSize))
                .subscribe(resEntity -> {
                    // An ok answer whose result is null still counts as a failure and reports the
                    // answer's own code and message.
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
        // An ApiException keeps its own code; any other throwable maps to -1, and its message may
        // be null.
        return (throwable instanceof ApiException) ? ((ApiException) throwable).code : CODE_REQUEST_FAILED;
    }
}
