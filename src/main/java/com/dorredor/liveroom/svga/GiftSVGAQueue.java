/*
 * Plays gift SVGA animations one at a time in one view. add parses a message and queues it only
 * when it has an animation URL. playNext decodes the head of the queue with SVGAParser and starts
 * it, and onFinished hides the view and moves on. The playing flag keeps a single animation
 * active. The session counter lets clearData void a decode still in progress, because a callback
 * whose number no longer matches is ignored. Until bindView runs, playNext does nothing and items
 * wait in the queue.
 */
package com.dorredor.liveroom.svga;

import android.text.TextUtils;
import android.view.View;

import com.dorredor.http.AccountManager;
import com.dorredor.im.message.BaseIMMessage;
import com.dorredor.liveroom.inf.ViewManagerInf;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Plays the animations of gift messages one after another, in arrival order, in one SVGA view.
 */
public abstract class GiftSVGAQueue implements ViewManagerInf<SVGAImageView>, SVGACallback {

    private final ArrayDeque<GiftMsgInfo> queue = new ArrayDeque<>();
    private SVGAImageView view;
    private SVGAParser parser;
    /**
     * True from the start of a decode until the animation finishes, the decode fails or clearData
     * runs.
     */
    private boolean playing;
    /**
     * Raised on every playback start and on every clear. A decode callback acts only if it still
     * holds the latest value.
     */
    private int session;

    @Override
    public void bindView(SVGAImageView view) {
        this.view = view;
        parser = new SVGAParser(view.getContext());
        // One loop with clear-after-stop, so each gift plays once and leaves no last frame on
        // screen.
        view.setLoops(1);
        view.setClearsAfterStop(true);
        view.setCallback(this);
    }

    @Override
    public void onCreateView() {
    }

    @Override
    public void onDestoryView() {
        clearData();
        view.setCallback(null);
    }

    void add(BaseIMMessage message) {
        GiftMsgInfo info = GiftMsgInfo.of(message);
        if (TextUtils.isEmpty(info.svgaUrl)) {
            return;
        }
        queue.add(info);
        playNext();
    }

    /**
     * Drops the waiting animations of the signed-in user's own gifts.
     */
    public void clearMySelfQueue() {
        // TextUtils.equals treats two nulls as equal, so with no signed-in uid any queued message
        // lacking "uid" is dropped. The animation already playing is not touched.
        String uid = AccountManager.getInstance().getUid();
        for (Iterator<GiftMsgInfo> it = queue.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(uid, it.next().uid)) {
                it.remove();
            }
        }
    }

    public void clearData() {
        queue.clear();
        // Raising session makes a pending decode's onComplete and onError do nothing.
        session++;
        playing = false;
        if (view != null) {
            view.stopAnimation(true);
            view.setVisibility(View.GONE);
        }
    }

    private void playNext() {
        if (playing || view == null || queue.isEmpty()) {
            return;
        }
        GiftMsgInfo next = queue.poll();
        final URL url;
        try {
            url = new URL(next.svgaUrl);
        } catch (MalformedURLException e) {
            // An item with an unparseable URL is dropped and the next one is tried.
            playNext();
            return;
        }
        playing = true;
        // For example, session 4 becomes 5 here. If clearData then raises it to 6, this decode's
        // callbacks see 5 != 6 and return.
        final int current = ++session;
        parser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (current == session) {
                    view.setVisibility(View.VISIBLE);
                    view.setVideoItem(videoItem);
                    view.startAnimation();
                }
            }

            @Override
            public void onError() {
                if (current == session) {
                    playing = false;
                    playNext();
                }
            }
        });
    }

    @Override
    public void onFinished() {
        // Ignores a finish that arrives after clearData has already reset playing.
        if (!playing) {
            return;
        }
        playing = false;
        view.setVisibility(View.GONE);
        playNext();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
