package com.dorredor.liveroom.push.model;

/**
 * The anchor's saved beauty settings (kept as a stored object only).
 */
public class BeautyParamsModel {
}
