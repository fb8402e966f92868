/*
 * Plays drawn-gift messages one at a time. addDrawGiftMessage queues a message, and playNext takes
 * the next one, reads its points and finds its icon in the list set by setGiftModels. The icon is
 * loaded with Glide into a held CustomTarget. When it is ready, the bound DrawGiftPlayView plays
 * it for PLAY_MILLIS and calls playNext again when done. A message starts only while no icon is
 * loading and the view is not playing, so at most one is in flight. bindView must come before any
 * message is added or cleared, since playNext and clearData use the view directly.
 */
package com.dorredor.liveroom.svga;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorredor.im.message.BaseIMMessage;
import com.dorredor.liveroom.inf.ViewManagerInf;
import com.dorredor.liveroom.pull.model.GiftModel;
import com.dorredor.views.DrawGiftPlayView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays drawn gifts one after another: the gift's picture at every point of the sender's drawing ("points": [[x, y], …],
 * fractions of the view's width and height), the picture taken from the room's gift list by "giftId".
 */
public class DrawGiftAnimManager implements ViewManagerInf<DrawGiftPlayView> {

    /**
     * Playback length in milliseconds that is handed to the view for each drawing.
     */
    private static final long PLAY_MILLIS = 4000;

    /**
     * Messages wait here, first in first out, while another drawing loads or plays.
     */
    private final ArrayDeque<BaseIMMessage> queue = new ArrayDeque<>();
    private List<GiftModel> giftModels = new ArrayList<>();
    private DrawGiftPlayView view;
    /**
     * Set only while an icon load is pending. playNext reads it as the busy flag, and clearData
     * uses it as the handle to cancel.
     */
    private CustomTarget<Drawable> loading;

    @Override
    public void bindView(DrawGiftPlayView view) {
        this.view = view;
    }

    @Override
    public void onCreateView() {
    }

    @Override
    public void onDestoryView() {
        clearData();
    }

    /**
     * Replaces the list that iconOf searches. A message whose giftId is not in it is skipped when
     * its turn comes.
     */
    public void setGiftModels(List<GiftModel> giftModels) {
        this.giftModels = giftModels;
    }

    /**
     * The drawing is kept in fractions of the view, so after a rotation it is only drawn again at the new size.
     */
    public void updateScreen() {
        view.invalidate();
    }

    public void addDrawGiftMessage(BaseIMMessage message) {
        queue.add(message);
        playNext();
    }

    public void clearData() {
        queue.clear();
        if (loading != null) {
            // Cancelling the pending Glide request before dropping the reference keeps its
            // callback from starting a drawing after the clear.
            Glide.with(view).clear(loading);
            loading = null;
        }
        view.clear();
    }

    private void playNext() {
        // Returns while an icon loads, while a drawing plays, or when nothing waits. This lets
        // every add and every completion call it freely.
        if (loading != null || view.isPlaying() || queue.isEmpty()) {
            return;
        }
        GiftMsgInfo info = GiftMsgInfo.of(queue.poll());
        final List<PointF> points = points(info.data);
        String icon = iconOf(info.giftId);
        // A message with no known icon or no usable points is skipped by recursing. Each recursion
        // uses up one queued message, so the recursion stops once the queue is empty.
        if (icon == null || points.isEmpty()) {
            playNext();
            return;
        }
        loading = new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Cleared before play so that the playNext passed as the completion sees the
                // manager as free once the view stops.
                loading = null;
                view.play(resource, points, PLAY_MILLIS, DrawGiftAnimManager.this::playNext);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On a failed load the message is dropped and the queue moves on.
                loading = null;
                playNext();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        };
        Glide.with(view).load(icon).into(loading);
    }

    private String iconOf(int giftId) {
        for (GiftModel model : giftModels) {
            if (model.gift != null && model.gift.id == giftId) {
                return model.gift.giftIcon;
            }
        }
        return null;
    }

    /**
     * Reads "points" as pairs. For example, {"points": [[0.5, 0.25], [0.1]]} gives one PointF(0.5,
     * 0.25), because the one-element entry is skipped. A missing or non-array "points" gives an
     * empty list.
     */
    private static List<PointF> points(JsonObject data) {
        List<PointF> points = new ArrayList<>();
        JsonElement array = data.get("points");
        if (array != null && array.isJsonArray()) {
            for (JsonElement element : (JsonArray) array) {
                if (element.isJsonArray() && element.getAsJsonArray().size() == 2) {
                    JsonArray point = element.getAsJsonArray();
                    points.add(new PointF(point.get(0).getAsFloat(), point.get(1).getAsFloat()));
                }
            }
        }
        return points;
    }
}
