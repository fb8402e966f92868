/*
 * Sends follow and unfollow requests for an anchor id and reports the outcome to the view. The
 * list index given by the caller is passed back unchanged in every callback.
 */
package com.dorredor.mine.presenter;

import com.dorredor.base.BasePresenter;
import com.dorredor.http.RetrofitServiceFactory;

/**
 * Sends follow / unfollow requests and reports to the view on the main thread.
 */
public class FollowPresenter extends BasePresenter<FollowContract.View> {

    public FollowPresenter(FollowContract.View view) {
        super(view);
    }

    /**
     * An ok reply calls the success callback. A non-ok reply passes the server message to the fail
     * callback, and an error passes the throwable's message.
     */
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

    /**
     * Mirrors addFollow with the cancel request and the cancel callbacks.
     */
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
}
