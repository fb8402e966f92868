// Stand-in for Tencent LiteAV (not served by any registry): a live player that decodes and draws nothing.
// startPlay reports PLAY_EVT_PLAY_LOADING, then checks on a background thread that the stream's host
// accepts a connection (the URL's port, or the scheme's default) and reports PLAY_EVT_CONNECT_SUCC and
// PLAY_EVT_PLAY_BEGIN, or PLAY_ERR_NET_DISCONNECT and stops. Events reach the listener on the main thread;
// events of a session that was stopped or replaced are dropped. Mute and render mode change nothing.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_HLS = 3;

    private static final int CONNECT_TIMEOUT_MS = 3000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile ITXLivePlayListener listener;
    private TXCloudVideoView playerView;
    private int session;
    private boolean started;
    private boolean paused;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /** Returns 0 when started, -1 for an empty URL, -2 for a URL without a host or a known port, -3 for an unknown play type. */
    public synchronized int startPlay(String playUrl, int playType) {
        if (playUrl == null || playUrl.trim().isEmpty()) {
            return -1;
        }
        if (playType != PLAY_TYPE_LIVE_RTMP && playType != PLAY_TYPE_LIVE_FLV && playType != PLAY_TYPE_VOD_HLS) {
            return -3;
        }
        final String host;
        final int port;
        try {
            URI uri = new URI(playUrl.trim());
            host = uri.getHost();
            port = uri.getPort() != -1 ? uri.getPort() : defaultPort(uri.getScheme());
        } catch (URISyntaxException e) {
            return -2;
        }
        if (host == null || port == -1) {
            return -2;
        }
        final int id = ++session;
        started = true;
        paused = false;
        post(id, TXLiveConstants.PLAY_EVT_PLAY_LOADING, "loading");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
                    post(id, TXLiveConstants.PLAY_EVT_CONNECT_SUCC, "connected to " + host + ":" + port);
                    post(id, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin");
                } catch (IOException | RuntimeException e) {
                    synchronized (TXLivePlayer.this) {
                        if (id == session) {
                            started = false;
                        }
                    }
                    post(id, TXLiveConstants.PLAY_ERR_NET_DISCONNECT, "cannot reach " + host + ":" + port + ": " + e.getMessage());
                } finally {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }, "TXLivePlayer-connect").start();
        return 0;
    }

    public synchronized int stopPlay(boolean isNeedClearLastImg) {
        session++;
        started = false;
        paused = false;
        return 0;
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
    }

    public synchronized boolean isPlaying() {
        return started && !paused;
    }

    public void setMute(boolean mute) {
    }

    public void setRenderMode(int mode) {
    }

    private void post(final int id, final int event, String description) {
        final Bundle param = new Bundle();
        param.putString(TXLiveConstants.EVT_DESCRIPTION, description);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ITXLivePlayListener target = listener;
                boolean current;
                synchronized (TXLivePlayer.this) {
                    current = id == session;
                }
                if (current && target != null) {
                    target.onPlayEvent(event, param);
                }
            }
        });
    }

    private static int defaultPort(String scheme) {
        if ("rtmp".equalsIgnoreCase(scheme)) {
            return 1935;
        } else if ("http".equalsIgnoreCase(scheme)) {
            return 80;
        } else if ("https".equalsIgnoreCase(scheme)) {
            return 443;
        }
        return -1;
    }
}
