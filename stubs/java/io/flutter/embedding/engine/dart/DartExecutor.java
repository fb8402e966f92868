// Stand-in for the Flutter embedding (not served by any registry): the engine's messenger and the Dart
// side that tests drive. The app registers channel handlers here by name; invokeMethod/listen/cancel play
// the Dart side (handlers run on the main thread, as on the platform thread); every message the app sends
// to Dart (MethodChannel.invokeMethod, navigation and lifecycle messages) is recorded in order.
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DartExecutor implements BinaryMessenger {
    private static final String TAG = "DartExecutor";

    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new ConcurrentHashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new ConcurrentHashMap<>();
    private final List<Message> messagesToDart = new CopyOnWriteArrayList<>();
    private volatile DartEntrypoint entrypoint;

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (entrypoint != null) {
            Log.w(TAG, "Dart is already running; ignoring entrypoint " + dartEntrypoint.dartEntrypointFunctionName);
            return;
        }
        entrypoint = dartEntrypoint;
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, Object message, MethodChannel.Result reply) {
        messagesToDart.add(new Message(channel, message, reply));
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            methodHandlers.remove(channel);
        } else {
            methodHandlers.put(channel, handler);
        }
    }

    @Override
    public void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) {
            streamHandlers.remove(channel);
        } else {
            streamHandlers.put(channel, handler);
        }
    }

    /** Dart side: calls the handler registered for the channel; a missing handler answers notImplemented. */
    public Reply invokeMethod(final String channel, final String method, final Object arguments) {
        final Reply reply = new Reply();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
                if (handler == null) {
                    reply.notImplemented();
                    return;
                }
                try {
                    handler.onMethodCall(new MethodCall(method, arguments), reply);
                } catch (RuntimeException e) {
                    Log.e(TAG, "Failed to handle method call " + method + " on " + channel, e);
                    if (!reply.isReplied()) {
                        reply.error("error", e.getMessage(), Log.getStackTraceString(e));
                    }
                }
            }
        });
        return reply;
    }

    /** Dart side: starts listening on an event channel; the returned sink records what the app sends. */
    public EventRecorder listen(final String channel, final Object arguments) {
        final EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler == null) {
            throw new IllegalStateException("No stream handler registered on " + channel);
        }
        final EventRecorder sink = new EventRecorder();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                handler.onListen(arguments, sink);
            }
        });
        return sink;
    }

    /** Dart side: stops listening on an event channel. */
    public void cancel(final String channel, final Object arguments) {
        final EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler == null) {
            throw new IllegalStateException("No stream handler registered on " + channel);
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                handler.onCancel(arguments);
            }
        });
    }

    public List<Message> getMessagesToDart() {
        return new ArrayList<>(messagesToDart);
    }

    private static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    public static class DartEntrypoint {
        public final String dartEntrypointFunctionName;

        private DartEntrypoint(String dartEntrypointFunctionName) {
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("main");
        }
    }

    /** A message the app sent to Dart: a MethodCall on method channels, a String on flutter/lifecycle. */
    public static final class Message {
        private final String channel;
        private final Object message;
        private final MethodChannel.Result reply;

        Message(String channel, Object message, MethodChannel.Result reply) {
            this.channel = channel;
            this.message = message;
            this.reply = reply;
        }

        public String getChannel() {
            return channel;
        }

        public Object getMessage() {
            return message;
        }

        /** The app's callback for the answer, or null when the app expects none. */
        public MethodChannel.Result getReply() {
            return reply;
        }

        @Override
        public String toString() {
            return channel + ": " + message;
        }
    }

    /** The answer the app gives to a call from Dart; it may arrive later than invokeMethod returns. */
    public static final class Reply implements MethodChannel.Result {
        private boolean replied;
        private boolean notImplemented;
        private Object result;
        private String errorCode;
        private String errorMessage;
        private Object errorDetails;

        @Override
        public synchronized void success(Object result) {
            markReplied();
            this.result = result;
        }

        @Override
        public synchronized void error(String errorCode, String errorMessage, Object errorDetails) {
            markReplied();
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.errorDetails = errorDetails;
        }

        @Override
        public synchronized void notImplemented() {
            markReplied();
            notImplemented = true;
        }

        private void markReplied() {
            if (replied) {
                throw new IllegalStateException("Reply already submitted");
            }
            replied = true;
        }

        public synchronized boolean isReplied() {
            return replied;
        }

        public synchronized boolean isNotImplemented() {
            return notImplemented;
        }

        public synchronized boolean isError() {
            return errorCode != null;
        }

        public synchronized Object getResult() {
            return result;
        }

        public synchronized String getErrorCode() {
            return errorCode;
        }

        public synchronized String getErrorMessage() {
            return errorMessage;
        }

        public synchronized Object getErrorDetails() {
            return errorDetails;
        }
    }

    /** The Dart-side end of an event stream: records events, errors and the end of the stream. */
    public static final class EventRecorder implements EventChannel.EventSink {
        private final List<Object> events = new CopyOnWriteArrayList<>();
        private final List<String> errors = new CopyOnWriteArrayList<>();
        private volatile boolean ended;

        @Override
        public void success(Object event) {
            events.add(event);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            errors.add(errorCode + ": " + errorMessage + " (" + errorDetails + ")");
        }

        @Override
        public void endOfStream() {
            ended = true;
        }

        public List<Object> getEvents() {
            return new ArrayList<>(events);
        }

        /** Each error as "code: message (details)". */
        public List<String> getErrors() {
            return new ArrayList<>(errors);
        }

        public boolean isEnded() {
            return ended;
        }
    }
}
