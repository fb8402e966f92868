package com.dorredor.liveroom.push.model;

/**
 * The anchor's saved go-live settings (kept as a stored object only).
 */
public class LivePrepareMode {
}
