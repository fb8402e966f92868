package cn.app.domain.provider;

/**
 * States a live stream player reports to the room.
 */
public enum PlayerStatus {
    /** connecting or buffering */
    LOADING,
    /** frames are being shown */
    PLAYING,
    /** the stream failed (e.g. the anchor is not live) */
    ERROR,
    /** the stream ended */
    STOP
}
