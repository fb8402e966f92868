// Stand-in for DanmakuFlameMaster (not served by any registry): a View that keeps danmaku as state (pending items, play clock, shown/hidden, paused) and reports through DrawHandler.Callback when each item's time comes; it draws nothing.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {

    private DrawHandler.Callback callback;
    private final IDanmakus danmakus = new Danmakus();
    private final Map<BaseDanmaku, Runnable> scheduled = new IdentityHashMap<>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean danmakuVisible = true;
    private long playedMillis;
    private long resumedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        unscheduleAll();
        danmakus.clear();
        IDanmakus initial = parser == null ? null : parser.getDanmakus();
        if (initial != null) {
            for (BaseDanmaku item : initial.getCollection()) {
                danmakus.addItem(item);
            }
        }
        prepared = true;
        if (callback != null) {
            // Here prepared() is called synchronously inside prepare, whereas the library prepares
            // on its draw thread and reports prepared() later.
            callback.prepared();
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        if (!prepared) {
            return;
        }
        unscheduleAll();
        started = true;
        paused = false;
        playedMillis = 0;
        resumedAt = SystemClock.uptimeMillis();
        scheduleAll();
    }

    public void pause() {
        if (started && !paused) {
            playedMillis = getCurrentTime();
            paused = true;
            unscheduleAll();
        }
    }

    public void resume() {
        if (started && paused) {
            paused = false;
            resumedAt = SystemClock.uptimeMillis();
            scheduleAll();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void show() {
        danmakuVisible = true;
        scheduleAll();
    }

    public void hide() {
        danmakuVisible = false;
        unscheduleAll();
    }

    public long getCurrentTime() {
        return started && !paused ? playedMillis + SystemClock.uptimeMillis() - resumedAt : playedMillis;
    }

    public void addDanmaku(BaseDanmaku item) {
        if (item != null && danmakus.addItem(item)) {
            schedule(item);
        }
    }

    public void release() {
        unscheduleAll();
        danmakus.clear();
        prepared = false;
        started = false;
        paused = false;
        playedMillis = 0;
    }

    private void scheduleAll() {
        for (BaseDanmaku item : new ArrayList<>(danmakus.getCollection())) {
            schedule(item);
        }
    }

    private void schedule(final BaseDanmaku item) {
        if (!started || paused || !danmakuVisible || scheduled.containsKey(item)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                scheduled.remove(item);
                danmakus.removeItem(item);
                timer.update(getCurrentTime());
                if (callback != null) {
                    // updateTimer fires only as an item comes due, not on every drawn frame as in
                    // the library.
                    callback.updateTimer(timer);
                    callback.danmakuShown(item);
                }
            }
        };
        scheduled.put(item, show);
        postDelayed(show, Math.max(0, item.getTime() - getCurrentTime()));
    }

    private void unscheduleAll() {
        for (Runnable show : scheduled.values()) {
            removeCallbacks(show);
        }
        scheduled.clear();
    }
}
