/*
 * Holds one live room's info, the viewer's mute state and recommended rooms. Data is fetched on
 * the io scheduler and delivered on the main thread until the owner reaches ON_DESTROY. roomInfo
 * swaps in a fresh LiveData on each call and reuses the previous value when it belongs to the same
 * room. updateRoomHit and updateMatchId edit that value in place and republish it on the current
 * LiveData, while mute updates go to a single LiveData kept for the object's lifetime.
 */
package com.dorredor.liveroom.pull.viewmodel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorredor.home.mode.HomeLiveEntity;
import com.dorredor.http.RetrofitServiceFactory;
import com.dorredor.im.message.LiveForbidMsg;
import com.dorredor.liveroom.LiveRoomConfig;
import com.dorredor.liveroom.pull.model.LiveRoomInfo;
import com.meal.grab.api.function.ResEntityListFunction;
import com.meal.grab.api.function.ResEntitySimpleFunction;

import java.util.List;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The watched room's info, the viewer's mute state in it and the rooms recommended when it ends. Each roomInfo() and
 * recommendLives() call answers in a new LiveData, so observers added by earlier calls get no more values.
 */
public class RoomInfoViewModel {

    private final AndroidLifecycleScopeProvider scopeProvider;
    private final int roomId;
    /**
     * Not final because roomInfo and clearRoomInfoObserver replace it; getRoomInfo reads whichever
     * instance is current.
     */
    private MutableLiveData<LiveRoomInfo> roomInfoData = new MutableLiveData<>();
    private final MutableLiveData<LiveForbidMsg> forbidData = new MutableLiveData<>();
    private Disposable roomInfoRequest;

    public RoomInfoViewModel(LifecycleOwner lifecycleOwner, int roomId, LiveRoomConfig liveRoomConfig) {
        // Every request subscribed through request() is disposed when the owner reaches
        // ON_DESTROY.
        this.scopeProvider = AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY);
        // Only used by recommendLives as the fallback room before any info has loaded.
        this.roomId = roomId;
    }

    /**
     * @param refresh fetch the room again even when its info is already here
     */
    public LiveData<LiveRoomInfo> roomInfo(boolean refresh, int roomId) {
        LiveRoomInfo current = roomInfoData.getValue();
        roomInfoData = new MutableLiveData<>();
        // A cached value for the same room is put into the new LiveData so observers get it at
        // once. For another room the new LiveData starts empty, and getRoomInfo returns null until
        // the answer arrives.
        if (current != null && current.id == roomId) {
            roomInfoData.setValue(current);
            // Without refresh, a cache hit returns with no network call.
            if (!refresh) {
                return roomInfoData;
            }
        }
        if (roomInfoRequest != null) {
            // Only one room fetch is in flight; starting a new one cancels the old.
            roomInfoRequest.dispose();
        }
        // Captured so the answer lands in the LiveData returned by this call, not in one swapped
        // in later.
        MutableLiveData<LiveRoomInfo> target = roomInfoData;
        roomInfoRequest = request(RetrofitServiceFactory.getGrabMealService().getRoomInfo(roomId)
                .map(new ResEntitySimpleFunction<LiveRoomInfo>()))
                .subscribe(target::setValue, Throwable::printStackTrace);
        return roomInfoData;
    }

    public LiveRoomInfo getRoomInfo() {
        return roomInfoData.getValue();
    }

    /**
     * Forgets the room: observers of earlier roomInfo() answers get nothing more, also not a pending answer.
     */
    public void clearRoomInfoObserver() {
        if (roomInfoRequest != null) {
            roomInfoRequest.dispose();
        }
        roomInfoData = new MutableLiveData<>();
    }

    public LiveData<List<HomeLiveEntity.DataBean>> recommendLives() {
        MutableLiveData<List<HomeLiveEntity.DataBean>> data = new MutableLiveData<>();
        LiveRoomInfo current = getRoomInfo();
        // Before any room info has loaded it asks with the constructor's roomId and category 0.
        request(RetrofitServiceFactory.getGrabMealService().getRecommendLives(current != null ? current.id : roomId,
                current != null ? current.secondCategoryId : 0)
                .map(new ResEntityListFunction<HomeLiveEntity.DataBean>()))
                .subscribe(data::setValue, Throwable::printStackTrace);
        // The list arrives later; if the request fails, this LiveData never gets a value.
        return data;
    }

    public void updateRoomHit(int hits) {
        LiveRoomInfo current = getRoomInfo();
        if (current != null) {
            // Mutates the shared object, so every holder of it sees the new count; setValue then
            // notifies only the current LiveData's observers.
            current.hits = hits;
            roomInfoData.setValue(current);
        }
    }

    public void updateMatchId(String matchId) {
        LiveRoomInfo current = getRoomInfo();
        if (current != null) {
            current.matchId = matchId;
            roomInfoData.setValue(current);
        }
    }

    public LiveData<LiveForbidMsg> forbid() {
        return forbidData;
    }

    /**
     * @param expireTime end of the mute, seconds
     * @param forbid     1 muted, 0 not
     */
    public void updateForbidStatus(long expireTime, int forbid) {
        LiveForbidMsg status = new LiveForbidMsg();
        status.expireTime = expireTime;
        status.forbid = forbid;
        // Each update creates a new object; LiveData.setValue must be called on the main thread.
        forbidData.setValue(status);
    }

    private <T> autodispose2.ObservableSubscribeProxy<T> request(Observable<T> observable) {
        // Fetches on io, delivers on the main thread, and ties the subscription to the owner's
        // lifecycle through AutoDispose.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(scopeProvider));
    }
}
