// Stand-in for the Flutter embedding (not served by any registry): told when Flutter UI starts or stops
// being displayed (driven by FlutterEngine.reportFirstFrame / reportUiNoLongerDisplayed).
package io.flutter.embedding.engine.renderer;

public interface FlutterUiDisplayListener {
    void onFlutterUiDisplayed();

    void onFlutterUiNoLongerDisplayed();
}
