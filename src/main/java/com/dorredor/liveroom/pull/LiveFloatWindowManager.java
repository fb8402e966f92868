/*
 * A single shared instance moves a running player's picture from the room screen into a system
 * overlay window and later tears that window down. initLive always calls remove first, so at most
 * one floating window exists and any earlier window's player is stopped. remove stops the held
 * player and forgets the window, player and window manager together, so its null check on
 * videoView stands for all three.
 */
package com.dorredor.liveroom.pull;

import android.app.Application;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.dorredor.liveroom.pull.model.LiveRoomInfo;
import com.meal.grab.utils.FloatWindowPermissionUtils;
import com.meal.grab.utils.ScreenSizeUtil;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Keeps a room's stream playing in a small window over other apps after its screen is left.
 */
public class LiveFloatWindowManager {

    private static final LiveFloatWindowManager INSTANCE = new LiveFloatWindowManager();

    private WindowManager windowManager;
    private TXCloudVideoView videoView;
    private TXLivePlayer player;

    private LiveFloatWindowManager() {
    }

    public static LiveFloatWindowManager getInstance() {
        return INSTANCE;
    }

    /**
     * Moves the player's picture into the floating window; without the overlay permission the player is stopped.
     */
    public void initLive(Application application, LiveRoomInfo roomInfo, TXLivePlayer livePlayer, boolean isVertical) {
        remove();
        if (!FloatWindowPermissionUtils.hasPermission(application)) {
            livePlayer.stopPlay(true);
            return;
        }
        // The window keeps a 16:9 shape at two fifths of the screen width, using integer division:
        // a 1080 px wide screen gives 432 wide by 768 tall, or 768 by 432 when not vertical.
        int shortSide = ScreenSizeUtil.getScreenWidth(application) * 2 / 5;
        int longSide = shortSide * 16 / 9;
        // TYPE_APPLICATION_OVERLAY is the overlay type required from Android O on, and
        // FLAG_NOT_FOCUSABLE leaves key input to whatever lies beneath the window.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                isVertical ? shortSide : longSide,
                isVertical ? longSide : shortSide,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.BOTTOM;
        windowManager = (WindowManager) application.getSystemService(Application.WINDOW_SERVICE);
        videoView = new TXCloudVideoView(application);
        videoView.setContentDescription(roomInfo.getNickname());
        windowManager.addView(videoView, params);
        player = livePlayer;
        player.setPlayerView(videoView);
    }

    /**
     * Closes the floating window and stops its stream; nothing happens when none is shown.
     */
    public void remove() {
        // When no window is shown, the player passed to an earlier call is left as it is.
        if (videoView == null) {
            return;
        }
        player.stopPlay(true);
        videoView.onDestroy();
        windowManager.removeView(videoView);
        videoView = null;
        player = null;
        windowManager = null;
    }
}
