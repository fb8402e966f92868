// Stand-in for the Flutter embedding (not served by any registry): sends the app lifecycle state to
// Dart on "flutter/lifecycle" as "AppLifecycleState.<state>" (recorded by DartExecutor).
package io.flutter.embedding.engine.systemchannels;

import io.flutter.embedding.engine.dart.DartExecutor;

public class LifecycleChannel {
    private static final String CHANNEL = "flutter/lifecycle";
    private final DartExecutor dartExecutor;

    public LifecycleChannel(DartExecutor dartExecutor) {
        this.dartExecutor = dartExecutor;
    }

    public void appIsResumed() {
        dartExecutor.send(CHANNEL, "AppLifecycleState.resumed", null);
    }

    public void appIsInactive() {
        dartExecutor.send(CHANNEL, "AppLifecycleState.inactive", null);
    }

    public void appIsPaused() {
        dartExecutor.send(CHANNEL, "AppLifecycleState.paused", null);
    }

    public void appIsDetached() {
        dartExecutor.send(CHANNEL, "AppLifecycleState.detached", null);
    }
}
