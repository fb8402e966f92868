package com.dorredor.config.setting;

import com.dorredor.base.BaseApplication;
import com.meal.grab.utils.SpUtils;

/**
 * Playback settings used by the live room, kept in SharedPreferences and held in memory after
 * init().
 */
public class SettingManager {

    private static final String KEY_OPEN_PLAY_GESTURE = "setting_open_play_gesture";
    private static final String KEY_OPEN_NOT_WIFI = "setting_open_not_wifi";
    private static final String KEY_OPEN_FLOATING_WINDOW = "setting_open_floating_window";
    private static final String KEY_OPEN_BACKSTAGE_PLAY = "setting_open_backstage_play";
    private static final String KEY_GO_ON_PLAYER_TIME = "setting_go_on_player_time";
    private static final String KEY_WEEK_TIP_NO_WIFI = "setting_week_tip_no_wifi";

    private static final SettingManager INSTANCE = new SettingManager();

    private SpUtils mSpUtils;
    /** Brightness/volume gestures on the player. */
    private boolean openPlayGesture = true;
    /** Play on mobile data without asking. */
    private boolean openNotWifi;
    /** Keep playing in a floating window when leaving the room. */
    private boolean openFloatingWindow = true;
    /** Keep playing while the app is in the background. */
    private boolean openBackstagePlay;
    /** When the user last chose to go on playing on mobile data (0 = not chosen). */
    private long goOnPlayerTime;
    /** "Don't remind me for a week" about mobile data. */
    private boolean weekTipNoWifi;

    private SettingManager() {
    }

    public static SettingManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        SpUtils sp = store();
        openPlayGesture = sp.getBooleanData(KEY_OPEN_PLAY_GESTURE, openPlayGesture);
        openNotWifi = sp.getBooleanData(KEY_OPEN_NOT_WIFI, openNotWifi);
        openFloatingWindow = sp.getBooleanData(KEY_OPEN_FLOATING_WINDOW, openFloatingWindow);
        openBackstagePlay = sp.getBooleanData(KEY_OPEN_BACKSTAGE_PLAY, openBackstagePlay);
        goOnPlayerTime = sp.getLongData(KEY_GO_ON_PLAYER_TIME, goOnPlayerTime);
        weekTipNoWifi = sp.getBooleanData(KEY_WEEK_TIP_NO_WIFI, weekTipNoWifi);
    }

    public boolean isOpenPlayGesture() {
        return openPlayGesture;
    }

    public boolean isOpenNotWifi() {
        return openNotWifi;
    }

    public boolean isOpenFloatingWindow() {
        return openFloatingWindow;
    }

    public boolean isOpenBackstagePlay() {
        return openBackstagePlay;
    }

    public long getGoOnPlayerTime() {
        return goOnPlayerTime;
    }

    public void setGoOnPlayerTime(long goOnPlayerTime) {
        this.goOnPlayerTime = goOnPlayerTime;
        store().putData(KEY_GO_ON_PLAYER_TIME, goOnPlayerTime);
    }

    public boolean getWeekTipNoWifi() {
        return weekTipNoWifi;
    }

    public void setWeekTipNoWifi(boolean weekTipNoWifi) {
        this.weekTipNoWifi = weekTipNoWifi;
        store().putData(KEY_WEEK_TIP_NO_WIFI, weekTipNoWifi);
    }

    private SpUtils store() {
        if (mSpUtils == null) mSpUtils = new SpUtils(BaseApplication.getApplication());
        return mSpUtils;
    }
}
