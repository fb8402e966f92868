/*
 * Drives up to two gift banner rows stacked in a vertical LinearLayout. addGiftMsg turns an IM
 * message into a GiftMsgInfo, then either refreshes a showing banner with the same sender and gift
 * or queues it, and showNext hands queued gifts to free rows in order. Each banner's end timer
 * hides it after 3000 ms and pulls in the next waiting gift. A banner is free exactly when its
 * info is null. onCreateView must run after bindView and before any gift arrives.
 */
package com.dorredor.liveroom.push.view.detail;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorredor.im.message.BaseIMMessage;
import com.dorredor.liveroom.inf.ViewManagerInf;
import com.dorredor.liveroom.svga.GiftMsgInfo;
import com.meal.grab.utils.GlideUtils;

import java.util.ArrayDeque;

/**
 * Gift banners ("who gave what, how many"): at most two at a time, each for a few seconds, the rest waiting in
 * order. A repeat of the same sender and gift while its banner shows updates that banner.
 */
public class SmallGiftAnimViewManager implements ViewManagerInf<LinearLayout> {

    private static final int ROWS = 2;
    private static final long SHOW_MILLIS = 3000;

    /**
     * Gifts waiting for a free row, oldest first; repeats arriving while their gift is only queued
     * are kept as separate entries.
     */
    private final ArrayDeque<GiftMsgInfo> queue = new ArrayDeque<>();
    private final Banner[] banners = new Banner[ROWS];
    private LinearLayout layout;

    @Override
    public void bindView(LinearLayout view) {
        layout = view;
    }

    @Override
    public void onCreateView() {
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < ROWS; i++) {
            banners[i] = new Banner();
        }
    }

    @Override
    public void onDestoryView() {
        clearData();
    }

    /**
     * Starts the room with no banner shown or waiting.
     */
    public void initData() {
        clearData();
    }

    public void addGiftMsg(BaseIMMessage message) {
        GiftMsgInfo info = GiftMsgInfo.of(message);
        for (Banner banner : banners) {
            if (banner.shows(info)) {
                // Updating restarts that banner's 3000 ms, so a run of repeats keeps it up until
                // 3000 ms after the last one.
                banner.show(info);
                return;
            }
        }
        queue.add(info);
        // Example: gifts A, B and C from different senders put A in row 0 and B in row 1, and
        // leave C waiting until one of them ends.
        showNext();
    }

    public void clearData() {
        queue.clear();
        for (Banner banner : banners) {
            // The null check lets this run before onCreateView has created the banners.
            if (banner != null) {
                banner.hide();
            }
        }
    }

    private void showNext() {
        // Rows are checked top first, so a freed upper row is filled before a lower one.
        for (Banner banner : banners) {
            if (queue.isEmpty()) {
                return;
            }
            if (banner.info == null) {
                banner.show(queue.poll());
            }
        }
    }

    private class Banner {
        final LinearLayout row;
        final ImageView iconIv;
        final TextView textTv;
        GiftMsgInfo info;
        /**
         * Hiding first frees this row, so showNext can place the next queued gift in it.
         */
        final Runnable end = () -> {
            hide();
            showNext();
        };

        Banner() {
            float density = layout.getResources().getDisplayMetrics().density;
            row = new LinearLayout(layout.getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) (6 * density);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0x66000000);
            background.setCornerRadius(18 * density);
            row.setBackground(background);
            textTv = new TextView(layout.getContext());
            textTv.setTextColor(Color.WHITE);
            textTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textTv.setSingleLine(true);
            row.addView(textTv);
            iconIv = new ImageView(layout.getContext());
            row.addView(iconIv, new LinearLayout.LayoutParams((int) (32 * density), (int) (32 * density)));
            row.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = padding;
            layout.addView(row, params);
        }

        boolean shows(GiftMsgInfo other) {
            // Requires the same gift id and the same uid; TextUtils.equals also treats two null
            // uids as equal.
            return info != null && info.giftId == other.giftId && TextUtils.equals(info.uid, other.uid);
        }

        void show(GiftMsgInfo gift) {
            // Cancels the previous end so the display time restarts from this call.
            row.removeCallbacks(end);
            boolean fresh = info == null;
            info = gift;
            textTv.setText(gift.nickname + " 送出 " + (gift.giftName == null ? "礼物" : gift.giftName) + " x" + gift.giftNum);
            GlideUtils.loadPic(iconIv, gift.giftIcon);
            row.setVisibility(View.VISIBLE);
            // Only a row that was empty slides in from one container width to the left; an update
            // changes text and icon in place.
            if (fresh) {
                row.setTranslationX(-layout.getWidth());
                row.animate().translationX(0).setDuration(300).start();
            }
            row.postDelayed(end, SHOW_MILLIS);
        }

        void hide() {
            row.removeCallbacks(end);
            row.animate().cancel();
            // INVISIBLE rather than GONE keeps the row's space, so the other row does not move.
            row.setVisibility(View.INVISIBLE);
            info = null;
        }
    }
}
