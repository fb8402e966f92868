/*
 * Implements the screen-part lifecycle for a landscape layout: bindView stores the layout,
 * onCreateView finds the shared level indicator in the whole window and installs a touch listener,
 * and onDestoryView removes that listener. Each drag is measured from the state saved on
 * ACTION_DOWN, so brightness or volume follows the finger's total distance and does not add up per
 * move event. setGestureOpen switches the gestures on or off and hides the indicator.
 */
package com.dorredor.liveroom.pull.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorredor.R;
import com.dorredor.liveroom.inf.ViewManagerInf;

/**
 * Landscape play gestures: an up/down drag on the left half changes the screen brightness, on the right half the
 * volume, with the new level shown while dragging.
 */
public class LiveRoomHGestureManager implements ViewManagerInf<ConstraintLayout> {

    private ConstraintLayout rootView;
    private View levelLayout;
    private TextView levelTv;
    private boolean gestureOpen;
    private float startY;
    private boolean leftHalf;
    private float startBrightness;
    private int startVolume;

    @Override
    public void bindView(ConstraintLayout view) {
        rootView = view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreateView() {
        View screen = rootView.getRootView();
        levelLayout = screen.findViewById(R.id.operation_volume_brightness_layout);
        levelTv = screen.findViewById(R.id.operation_volume_tv);
        // With gestures off, the && short-circuits to false so the touch passes on; with gestures
        // on, every action is consumed.
        rootView.setOnTouchListener((v, event) -> gestureOpen && onTouch(event));
    }

    @Override
    public void onDestoryView() {
        rootView.setOnTouchListener(null);
    }

    public void setGestureOpen(boolean open) {
        gestureOpen = open;
        showLevel(null);
    }

    private boolean onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                leftHalf = event.getX() < rootView.getWidth() / 2f;
                Activity activity = activity();
                float brightness = activity == null ? -1 : activity.getWindow().getAttributes().screenBrightness;
                // A negative screenBrightness means the window follows the system brightness, and
                // -1 is also used when there is no Activity, so 0.5 is taken as the start.
                startBrightness = brightness < 0 ? 0.5f : brightness;
                startVolume = audio().getStreamVolume(AudioManager.STREAM_MUSIC);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Up is positive, and max(1, height) stops a view that is not yet laid out from
                // dividing by zero. For example, a 250 px upward drag on a 1000 px view gives
                // 0.25, which takes brightness from 0.5 to 0.75.
                float fraction = (startY - event.getY()) / Math.max(1, rootView.getHeight());
                showLevel(leftHalf ? changeBrightness(fraction) : changeVolume(fraction));
                return true;
            // Up, cancel and any other action end the gesture by hiding the indicator.
            default:
                showLevel(null);
                return true;
        }
    }

    /**
     * @param fraction drag since the touch began, in parts of the view's height (up is positive)
     */
    private String changeBrightness(float fraction) {
        Activity activity = activity();
        if (activity == null) {
            return null;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The new brightness is clamped to 0.01..1.
        params.screenBrightness = Math.max(0.01f, Math.min(1f, startBrightness + fraction));
        activity.getWindow().setAttributes(params);
        return "亮度 " + Math.round(params.screenBrightness * 100) + "%";
    }

    private String changeVolume(float fraction) {
        AudioManager audio = audio();
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // For example, with max 15, start 5 and fraction 0.25, round(8.75) gives 9, shown as 60%.
        // The result is clamped to 0..max, and flag 0 shows no system volume panel.
        int volume = Math.max(0, Math.min(max, Math.round(startVolume + fraction * max)));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        return "音量 " + Math.round(volume * 100f / Math.max(1, max)) + "%";
    }

    private Activity activity() {
        return rootView.getContext() instanceof Activity ? (Activity) rootView.getContext() : null;
    }

    private AudioManager audio() {
        return (AudioManager) rootView.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private void showLevel(String text) {
        // The views are looked up only in onCreateView, so nothing is shown before that or when
        // the layout lacks them.
        if (levelLayout == null || levelTv == null) {
            return;
        }
        levelTv.setText(text);
        levelLayout.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
