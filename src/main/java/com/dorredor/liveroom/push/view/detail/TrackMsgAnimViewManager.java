/*
 * Plays track messages one at a time in a single TextView. addTrackMsg queues a message, and
 * playNext starts it unless one is already running, moving it from the container's right edge
 * until it has fully left on the left. The running flag and the queue are shared by playNext and
 * the animation's end callback, which clears the flag and starts the next message. onCreateView
 * must follow bindView and come before any message.
 */
package com.dorredor.liveroom.push.view.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorredor.im.message.TrackMessage;
import com.dorredor.liveroom.inf.ViewManagerInf;

import java.util.ArrayDeque;

/**
 * The runway: each track message crosses the area from right to left, one after another.
 */
public class TrackMsgAnimViewManager implements ViewManagerInf<FrameLayout> {

    private static final long CROSS_MILLIS = 8000;

    private final ArrayDeque<TrackMessage> queue = new ArrayDeque<>();
    private FrameLayout layout;
    private TextView trackTv;
    /**
     * True from the start of a message's animation until its end callback or clearData.
     */
    private boolean running;
    /**
     * Starts at 0, so the first setRoomId with any other id also clears.
     */
    private int roomId;

    @Override
    public void bindView(FrameLayout view) {
        layout = view;
    }

    @Override
    public void onCreateView() {
        trackTv = new TextView(layout.getContext());
        trackTv.setTextColor(Color.WHITE);
        trackTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        trackTv.setShadowLayer(2, 0, 0, Color.BLACK);
        trackTv.setSingleLine(true);
        trackTv.setVisibility(View.GONE);
        layout.addView(trackTv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    @Override
    public void onDestoryView() {
        clearData();
    }

    /**
     * Messages waiting for the previous room are dropped when the room changes.
     */
    public void setRoomId(int roomId) {
        // Setting the same id again keeps the queue and the message in flight.
        if (this.roomId != roomId) {
            clearData();
        }
        this.roomId = roomId;
    }

    public void addTrackMsg(TrackMessage message) {
        queue.add(message);
        playNext();
    }

    public void clearData() {
        queue.clear();
        running = false;
        // The listener is removed before cancel because cancelling still fires onAnimationEnd.
        // That callback would otherwise restart playback right after the clear.
        trackTv.animate().setListener(null).cancel();
        trackTv.setVisibility(View.GONE);
    }

    private void playNext() {
        if (running || queue.isEmpty()) {
            return;
        }
        running = true;
        trackTv.setText(queue.poll().content);
        trackTv.setVisibility(View.VISIBLE);
        // Measures without constraints to get the text's full width before layout, which the end
        // position needs.
        trackTv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Example: with a 1000 px container and 400 px of text, it moves from 1000 to -400, 1400
        // px in 8000 ms at constant speed; longer text therefore crosses faster.
        trackTv.setTranslationX(layout.getWidth());
        trackTv.animate().translationX(-trackTv.getMeasuredWidth())
                .setInterpolator(new LinearInterpolator())
                .setDuration(CROSS_MILLIS)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clearing running before playNext lets the next queued message start.
                        running = false;
                        trackTv.setVisibility(View.GONE);
                        playNext();
                    }
                }).start();
    }
}
