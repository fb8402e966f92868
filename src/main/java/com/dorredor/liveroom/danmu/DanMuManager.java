/*
 * Shows room messages as danmaku scrolling from right to left over the video. bindView must come
 * before every other call, since each method uses the view directly. startDanmaku prepares the
 * view with an empty parser, so nothing is preloaded and every item comes from addIMMessage. Each
 * message's text and colour are taken through RoomChatViewManager's helpers.
 */
package com.dorredor.liveroom.danmu;

import android.graphics.Color;
import android.text.TextUtils;

import com.dorredor.im.message.BaseIMMessage;
import com.dorredor.im.message.CommChatRoomMsg;
import com.dorredor.liveroom.inf.ViewManagerInf;
import com.dorredor.liveroom.push.view.roomchat.RoomChatViewManager;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Danmaku over the video: room messages scroll across it from right to left.
 */
public class DanMuManager implements ViewManagerInf<DanmakuView> {

    /**
     * One context serves both prepare and the factory that builds each item, so both use the same
     * settings.
     */
    private final DanmakuContext danmakuContext = DanmakuContext.create();
    private DanmakuView view;

    @Override
    public void bindView(DanmakuView view) {
        this.view = view;
    }

    @Override
    public void onCreateView() {
    }

    @Override
    public void onDestoryView() {
        // Frees the view's drawing resources; the manager should not be used after this.
        view.release();
    }

    /**
     * Prepares the danmaku view; the callback hears when it is ready to start.
     */
    public void startDanmaku(DrawHandler.Callback callback) {
        view.setCallback(callback);
        // The parser returns an empty set, so the view starts with no items.
        view.prepare(new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        }, danmakuContext);
    }

    public void onPause() {
        view.pause();
    }

    public void onResume() {
        view.resume();
    }

    public void addIMMessage(BaseIMMessage message) {
        // Messages whose text comes out empty are skipped rather than shown as blank items.
        CharSequence text = RoomChatViewManager.textOf(message);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        danmaku.text = text;
        danmaku.textColor = colorOf(message);
        danmaku.textShadowColor = Color.BLACK;
        // 16 is turned into pixels with scaledDensity, so the size follows the user's font-scale
        // setting, e.g. 16 × 2.0 = 32 px.
        danmaku.textSize = 16 * view.getResources().getDisplayMetrics().scaledDensity;
        danmaku.isLive = true;
        // Marked live and stamped with the view's current time, so the item appears now rather
        // than at some point in the timeline.
        danmaku.setTime(view.getCurrentTime());
        view.addDanmaku(danmaku);
    }

    private static int colorOf(BaseIMMessage message) {
        // Chat lines use their own msgColor through RoomChatViewManager.parseColor, and every
        // other message type is drawn in white.
        return message.childMessage instanceof CommChatRoomMsg
                ? RoomChatViewManager.parseColor(((CommChatRoomMsg) message.childMessage).msgColor) : Color.WHITE;
    }
}
