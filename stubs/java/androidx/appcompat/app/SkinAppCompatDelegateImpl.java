// Stand-in for skin-support-appcompat (not served by any registry): the AppCompat delegate an activity returns from getDelegate(); one per activity, an ordinary AppCompatDelegateImpl that forgets its activity when destroyed.
package androidx.appcompat.app;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public class SkinAppCompatDelegateImpl extends AppCompatDelegateImpl {

    private static final Map<Activity, AppCompatDelegate> DELEGATES = new WeakHashMap<>();

    private final Activity activity;

    private SkinAppCompatDelegateImpl(Activity activity, AppCompatCallback callback) {
        super(activity, callback);
        this.activity = activity;
    }

    public static AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        AppCompatDelegate delegate = DELEGATES.get(activity);
        if (delegate == null) {
            delegate = new SkinAppCompatDelegateImpl(activity, callback);
            DELEGATES.put(activity, delegate);
        }
        return delegate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DELEGATES.remove(activity);
    }
}
