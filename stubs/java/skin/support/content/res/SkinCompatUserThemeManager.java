// Stand-in for skin-support (not served by any registry): the user-chosen colours that override colour resources; an empty or unparsable colour is ignored.
package skin.support.content.res;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;

public final class SkinCompatUserThemeManager {

    private static final SkinCompatUserThemeManager INSTANCE = new SkinCompatUserThemeManager();

    private final SparseArray<String> colors = new SparseArray<>();

    private SkinCompatUserThemeManager() {
    }

    public static SkinCompatUserThemeManager get() {
        return INSTANCE;
    }

    public void addColorState(int colorRes, String colorDefault) {
        if (TextUtils.isEmpty(colorDefault)) {
            return;
        }
        try {
            Color.parseColor(colorDefault);
        } catch (IllegalArgumentException e) {
            return;
        }
        colors.put(colorRes, colorDefault);
    }
}
