// Stand-in for skin-support (not served by any registry): remembers (in SharedPreferences, once initialised) which skin package is in use; a skin loads when it exists in the app's assets (skins/<name> or <name>), and the listener hears onStart then onSuccess or onFailed. Resources are not swapped.
package skin.support;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public final class SkinCompatManager {

    public static final int SKIN_LOADER_STRATEGY_NONE = -1;
    public static final int SKIN_LOADER_STRATEGY_ASSETS = 0;

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    private static final String PREFS = "stubui_skin";
    private static final String KEY_SKIN_NAME = "skin_name";
    private static final String KEY_SKIN_STRATEGY = "skin_strategy";
    private static final SkinCompatManager INSTANCE = new SkinCompatManager();

    private Context context;

    private SkinCompatManager() {
    }

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    public static SkinCompatManager init(Context context) {
        INSTANCE.context = context.getApplicationContext();
        return INSTANCE;
    }

    public static SkinCompatManager withoutActivity(Application application) {
        // This stub only calls init(). The library's version also registers activity lifecycle
        // callbacks that apply the skin to each activity.
        return init(application);
    }

    public void loadSkin() {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        loadSkin(prefs.getString(KEY_SKIN_NAME, ""), null, prefs.getInt(KEY_SKIN_STRATEGY, SKIN_LOADER_STRATEGY_NONE));
    }

    /**
     * This stub runs synchronously, so onSuccess or onFailed is called before this returns. The
     * library loads the skin in a background task.
     */
    public void loadSkin(String name, SkinLoaderListener listener, int strategy) {
        if (listener != null) {
            listener.onStart();
        }
        if (TextUtils.isEmpty(name) || strategy == SKIN_LOADER_STRATEGY_NONE) {
            apply("", SKIN_LOADER_STRATEGY_NONE);
            if (listener != null) {
                listener.onSuccess();
            }
        } else if (strategy == SKIN_LOADER_STRATEGY_ASSETS && (assetExists("skins/" + name) || assetExists(name))) {
            apply(name, strategy);
            if (listener != null) {
                listener.onSuccess();
            }
        } else if (listener != null) {
            listener.onFailed("skin not available: " + name);
        }
    }

    public void restoreDefaultTheme() {
        loadSkin("", null, SKIN_LOADER_STRATEGY_NONE);
    }

    private void apply(String name, int strategy) {
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString(KEY_SKIN_NAME, name)
                    .putInt(KEY_SKIN_STRATEGY, strategy)
                    .apply();
        }
    }

    private boolean assetExists(String path) {
        if (context == null) {
            return false;
        }
        try (InputStream ignored = context.getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
