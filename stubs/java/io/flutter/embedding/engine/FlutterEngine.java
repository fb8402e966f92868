// Stand-in for the Flutter embedding (not served by any registry): an engine without a Dart VM. It holds
// the DartExecutor (messenger and test-driven Dart side) and the system channels; reportFirstFrame and
// reportUiNoLongerDisplayed play the renderer, telling attached FlutterViews that UI is (no longer) shown.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;
import io.flutter.embedding.engine.systemchannels.LifecycleChannel;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final NavigationChannel navigationChannel = new NavigationChannel(dartExecutor);
    private final LifecycleChannel lifecycleChannel = new LifecycleChannel(dartExecutor);
    private final List<FlutterUiDisplayListener> uiDisplayListeners = new CopyOnWriteArrayList<>();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public NavigationChannel getNavigationChannel() {
        return navigationChannel;
    }

    public LifecycleChannel getLifecycleChannel() {
        return lifecycleChannel;
    }

    public void addUiDisplayListener(FlutterUiDisplayListener listener) {
        uiDisplayListeners.add(listener);
    }

    public void removeUiDisplayListener(FlutterUiDisplayListener listener) {
        uiDisplayListeners.remove(listener);
    }

    public void reportFirstFrame() {
        for (FlutterUiDisplayListener listener : uiDisplayListeners) {
            listener.onFlutterUiDisplayed();
        }
    }

    public void reportUiNoLongerDisplayed() {
        for (FlutterUiDisplayListener listener : uiDisplayListeners) {
            listener.onFlutterUiNoLongerDisplayed();
        }
    }
}
