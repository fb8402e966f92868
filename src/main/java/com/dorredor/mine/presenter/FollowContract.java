package com.dorredor.mine.presenter;

/**
 * Follow / unfollow an anchor. Every callback carries the list index given with the request.
 */
public interface FollowContract {

    interface View {
        void addFollowSuccess(int index);

        void addFollowFail(int index, String msg);

        void cancleFollowSuccess(int index);

        void cancleFollowFail(int index, String msg);
    }
}
