package com.dorredor.liveroom.providerImp;

import android.text.TextUtils;

import com.dorredor.http.RetrofitServiceFactory;
import com.dorredor.liveroom.LiveRoomManager;
import com.dorredor.liveroom.pull.model.LiveRoomInfo;
import com.meal.grab.api.function.ResEntitySimpleFunction;

import io.reactivex.rxjava3.core.Observable;

/**
 * Where a room's stream is pulled from: the watched room's info when it is that room's, else the room's info asked
 * for.
 */
public class RoomInfoProviderImp {

    public Observable<String> getPullUrl(int roomId) {
        LiveRoomInfo known = LiveRoomManager.getInstance().mRoomInfo;
        if (known != null && known.id == roomId && !TextUtils.isEmpty(known.pullUrl)) {
            return Observable.just(known.pullUrl);
        }
        return RetrofitServiceFactory.getGrabMealService().getRoomInfo(roomId)
                .map(new ResEntitySimpleFunction<LiveRoomInfo>())
                .map(info -> info.pullUrl);
    }
}
