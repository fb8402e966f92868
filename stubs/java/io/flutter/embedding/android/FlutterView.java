// Stand-in for the Flutter embedding (not served by any registry): a plain FrameLayout that draws nothing;
// while attached to an engine it forwards the engine's UI-displayed reports to its first-frame listeners.
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FlutterView extends FrameLayout {
    private final List<FlutterUiDisplayListener> firstFrameListeners = new CopyOnWriteArrayList<>();
    private final FlutterUiDisplayListener engineListener = new FlutterUiDisplayListener() {
        @Override
        public void onFlutterUiDisplayed() {
            for (FlutterUiDisplayListener listener : firstFrameListeners) {
                listener.onFlutterUiDisplayed();
            }
        }

        @Override
        public void onFlutterUiNoLongerDisplayed() {
            for (FlutterUiDisplayListener listener : firstFrameListeners) {
                listener.onFlutterUiNoLongerDisplayed();
            }
        }
    };
    private FlutterEngine flutterEngine;

    public FlutterView(Context context) {
        super(context);
    }

    public void attachToFlutterEngine(FlutterEngine engine) {
        if (flutterEngine == engine) {
            return;
        }
        detachFromFlutterEngine();
        flutterEngine = engine;
        // Only the UI-display listener is hooked up here, whereas the library's attach also
        // connects the render surface, input and plugins to the engine.
        engine.addUiDisplayListener(engineListener);
    }

    public void detachFromFlutterEngine() {
        if (flutterEngine != null) {
            flutterEngine.removeUiDisplayListener(engineListener);
            flutterEngine = null;
        }
    }

    public void addOnFirstFrameRenderedListener(FlutterUiDisplayListener listener) {
        firstFrameListeners.add(listener);
    }
}
