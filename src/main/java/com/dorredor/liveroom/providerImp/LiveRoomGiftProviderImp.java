/*
 * Fetches a room's gift list from the server as an Observable.
 */
package com.dorredor.liveroom.providerImp;

import com.dorredor.http.RetrofitServiceFactory;
import com.dorredor.liveroom.pull.model.GiftModel;
import com.meal.grab.api.function.ResEntityListFunction;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * The gifts that can be given in a room.
 */
public class LiveRoomGiftProviderImp {

    public Observable<List<GiftModel>> getRoomGifts(int roomId) {
        // Nothing runs until the caller subscribes, and ResEntityListFunction turns the server's
        // response into the gift list.
        return RetrofitServiceFactory.getGrabMealService().getRoomGifts(roomId)
                .map(new ResEntityListFunction<GiftModel>());
    }
}
