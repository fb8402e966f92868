/*
 * Declares the callbacks SearchPresenter uses to report its three searches back to the screen: one
 * success method, and one failure method taking a code and a message, for each search.
 */
package com.dorredor.search.presenter;

import com.dorredor.search.model.SearchAllModel;
import com.dorredor.search.model.SearchAnchorModel;
import com.dorredor.search.model.SearchRoomModel;

public interface SearchContract {

    interface View {
        void OnGetAnchorSuccess(SearchAnchorModel model);

        void OnGetAnchorFail(int code, String msg);

        void OnGetRoomSuccess(SearchRoomModel model);

        void OnGetRoomFail(int code, String msg);

        void onGetAllSuccess(SearchAllModel model);

        void OnGetAllFail(int code, String msg);
    }
}
