package com.dorredor.liveroom;

import com.dorredor.liveroom.pull.model.LiveRoomInfo;
import com.dorredor.mine.model.UserInfoDetailModel;
import com.dorredor.util.SensitiveWordUtils;

import java.util.Set;

/**
 * State of the live room being watched, shared by the room screen and its dialogs.
 */
public class LiveRoomManager {

    private static final LiveRoomManager INSTANCE = new LiveRoomManager();

    public LiveRoomInfo mRoomInfo;
    public UserInfoDetailModel mAnchorDetailInfo;

    private LiveRoomManager() {
    }

    public static LiveRoomManager getInstance() {
        return INSTANCE;
    }

    public LiveRoomInfo getRoomInfo() {
        return mRoomInfo;
    }

    public void setRoomInfo(LiveRoomInfo roomInfo) {
        mRoomInfo = roomInfo;
    }

    public void setAnchorInfo(UserInfoDetailModel anchorInfo) {
        mAnchorDetailInfo = anchorInfo;
    }

    /**
     * The global and this room's blocked words; chat text is masked with them from now on.
     */
    public void setSensitiveWords(Set<String> words) {
        SensitiveWordUtils.init(words);
    }

    public void clearData() {
        mRoomInfo = null;
        mAnchorDetailInfo = null;
    }
}
