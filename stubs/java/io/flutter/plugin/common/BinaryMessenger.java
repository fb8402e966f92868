// Stand-in for the Flutter embedding (not served by any registry): the messenger between the app and the
// Dart side. Channels register their handlers on it by channel name; messages travel as objects, not bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void send(String channel, Object message, MethodChannel.Result reply);

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void setStreamHandler(String channel, EventChannel.StreamHandler handler);
}
