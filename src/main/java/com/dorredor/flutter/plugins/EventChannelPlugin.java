/*
 * Bridges native code to a Dart event stream: registerWith binds one handler to the named channel
 * on the engine's Dart executor. onListen stores the sink that Dart supplies, and onCancel clears
 * it. Until a listener attaches, and after it cancels, send, sendError and cancel do nothing, so
 * events raised then are dropped rather than queued.
 */
package com.dorredor.flutter.plugins;

import android.app.Activity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;

import java.io.Serializable;

public class EventChannelPlugin implements EventChannel.StreamHandler, Serializable {
    private static final String TAG = EventChannelPlugin.class.getSimpleName();

    private EventChannel.EventSink eventSink;
    private Activity activity;

    public static EventChannelPlugin registerWith(Activity activity, FlutterEngine engine) {
        EventChannelPlugin plugin = new EventChannelPlugin(activity);
        // The channel name must match the one the Dart side listens on, or no events reach it.
        new EventChannel(engine.getDartExecutor(), "app/event/channel").setStreamHandler(plugin);
        return plugin;
    }

    private EventChannelPlugin(Activity activity) {
        this.activity = activity;
    }

    public void send(Object data) {
        // The sink is null before Dart listens and after it cancels, so the event is silently
        // discarded.
        if (eventSink != null) {
            eventSink.success(data);
        }
    }

    public void sendError(String errorCode, String errorMessage, Object errorDetails) {
        if (eventSink != null) {
            eventSink.error(errorCode, errorMessage, errorDetails);
        }
    }

    public void cancel() {
        if (eventSink != null) {
            // Closes the stream from the native side, but the sink is still kept for later calls.
            eventSink.endOfStream();
        }
    }

    @Override
    public void onListen(Object arguments, final EventChannel.EventSink eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public void onCancel(Object arguments) {
        eventSink = null;
    }
}
