/*
 * Plays a live stream in two stages: it asks the room-info provider for a pull address off the
 * main thread, then hands the address to the player on the main thread. The room is read from
 * LiveRoomManager at each call, and the id passed to the constructor is used only when no room is
 * set there. A flag plus the stored request make sure a pause or stop issued while an address is
 * still pending keeps that late address from starting playback. The subscription is also tied to
 * the given lifecycle scope through AutoDispose.
 */
package com.dorredor.liveroom;

import com.dorredor.liveroom.providerImp.LiveRoomGiftProviderImp;
import com.dorredor.liveroom.providerImp.PlayerProviderImp;
import com.dorredor.liveroom.providerImp.RoomInfoProviderImp;
import com.dorredor.liveroom.pull.model.GiftModel;
import com.dorredor.liveroom.pull.model.LiveRoomInfo;

import java.util.List;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import cn.app.domain.provider.PlayerStatus;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Plays the stream of the room being watched (the room in {@link LiveRoomManager}, else the room it was built for) and
 * gives the room's gifts.
 */
public class LiveRoomConfig {

    private final int roomId;
    private final RoomInfoProviderImp roomInfoProvider;
    private final PlayerProviderImp playerProvider;
    private final LiveRoomGiftProviderImp giftProvider;
    private final AndroidLifecycleScopeProvider scopeProvider;

    /**
     * The address request in flight; it is replaced on each start and disposed on stop.
     */
    private Disposable urlRequest;
    /**
     * Set by startPlay and cleared by pause and stop; it is checked when the address arrives, not
     * when it is requested.
     */
    private boolean wantPlay;

    public LiveRoomConfig(int roomId, RoomInfoProviderImp roomInfoProvider, PlayerProviderImp playerProvider,
                          LiveRoomGiftProviderImp giftProvider, AndroidLifecycleScopeProvider scopeProvider) {
        this.roomId = roomId;
        this.roomInfoProvider = roomInfoProvider;
        this.playerProvider = playerProvider;
        this.giftProvider = giftProvider;
        this.scopeProvider = scopeProvider;
    }

    public void startPlay() {
        wantPlay = true;
        // Disposing the older request first means two quick startPlay calls end with only the
        // latest address being played.
        if (urlRequest != null) {
            urlRequest.dispose();
        }
        urlRequest = roomInfoProvider.getPullUrl(currentRoomId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(url -> {
                    // An address that arrives after pausePlay is dropped, because pausePlay leaves
                    // the request running.
                    if (wantPlay) {
                        // Failures are only printed, so a failed address request leaves the player
                        // as it was.
                        playerProvider.play(url);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Plays the stream again from its current address.
     */
    public void refreshPlay() {
        // Requests a new address for the current room rather than reusing the last one.
        startPlay();
    }

    public void pausePlay() {
        wantPlay = false;
        // The pending request is not disposed here; the cleared wantPlay flag is what keeps it
        // from playing.
        playerProvider.pause();
    }

    public void stopPlay() {
        wantPlay = false;
        if (urlRequest != null) {
            urlRequest.dispose();
        }
        playerProvider.stop();
    }

    public void setRenderMode(int mode) {
        playerProvider.setRenderMode(mode);
    }

    public Observable<PlayerStatus> subStreamStatue() {
        return playerProvider.status();
    }

    /**
     * Uses the roomId argument, not the room this object was built for or the one in
     * LiveRoomManager.
     */
    public Observable<List<GiftModel>> getRoomGifts(int roomId) {
        return giftProvider.getRoomGifts(roomId);
    }

    /**
     * The manager's room wins when set: with room 42 in the manager and 7 given to the
     * constructor, the stream for 42 is played.
     */
    private int currentRoomId() {
        LiveRoomInfo roomInfo = LiveRoomManager.getInstance().mRoomInfo;
        return roomInfo != null ? roomInfo.id : roomId;
    }
}
