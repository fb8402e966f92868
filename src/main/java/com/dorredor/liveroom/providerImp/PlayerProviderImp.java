/*
 * Wraps one LiteAV player bound to a video view, which callers start and stop by URL, and turns
 * the player's callbacks and failed starts into PlayerStatus values on one stream. The constructor
 * registers this object as the play listener, so onPlayEvent, play and stop all feed the same
 * subject.
 */
package com.dorredor.liveroom.providerImp;

import android.os.Bundle;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import cn.app.domain.provider.PlayerStatus;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * Plays the room's stream with the LiteAV player into the room's video view and reports the player's states.
 */
public class PlayerProviderImp implements ITXLivePlayListener {

    private final TXLivePlayer player;
    /**
     * Subscribers see only states emitted after they subscribe, and serialization keeps onNext
     * calls from the player's callbacks and from callers from overlapping.
     */
    private final Subject<PlayerStatus> status = PublishSubject.<PlayerStatus>create().toSerialized();

    public PlayerProviderImp(TXLivePlayer player, TXCloudVideoView videoView) {
        this.player = player;
        player.setPlayerView(videoView);
        player.setPlayListener(this);
    }

    public Observable<PlayerStatus> status() {
        return status;
    }

    public void play(String url) {
        // Stopping first lets play switch streams on a player that is already running, and a
        // non-zero start result is reported as ERROR.
        player.stopPlay(true);
        if (player.startPlay(url, playType(url)) != 0) {
            status.onNext(PlayerStatus.ERROR);
        }
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stopPlay(true);
        status.onNext(PlayerStatus.STOP);
    }

    public void setRenderMode(int mode) {
        player.setRenderMode(mode);
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            status.onNext(PlayerStatus.LOADING);
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            status.onNext(PlayerStatus.PLAYING);
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            status.onNext(PlayerStatus.ERROR);
        }
    }

    private static int playType(String url) {
        if (url.startsWith("rtmp://")) {
            return TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        }
        return url.contains(".m3u8") ? TXLivePlayer.PLAY_TYPE_VOD_HLS : TXLivePlayer.PLAY_TYPE_LIVE_FLV;
    }
}
