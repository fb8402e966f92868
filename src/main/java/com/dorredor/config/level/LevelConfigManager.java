/*
 * Fetches the level settings from the server and keeps the user and anchor level image prefixes in
 * the shared singleton for other code to read. The request runs on an IO thread and the fields are
 * set on the main thread. AutoDispose drops the result if the given lifecycle scope ends first.
 */
package com.dorredor.config.level;

import com.dorredor.http.RetrofitServiceFactory;
import com.meal.grab.api.function.ResEntitySimpleFunction;

import java.util.Map;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Level settings from the server: the URL prefixes of the user and anchor level images.
 */
public class LevelConfigManager {

    private static final LevelConfigManager INSTANCE = new LevelConfigManager();

    public String userLevelPrefix;
    public String anchorLevelPrefix;

    private LevelConfigManager() {
    }

    public static LevelConfigManager getInstance() {
        return INSTANCE;
    }

    public void getLevelConfigs(AndroidLifecycleScopeProvider scopeProvider) {
        RetrofitServiceFactory.getGrabMealService().getLevelConfigs()
                .map(new ResEntitySimpleFunction<Map<String, String>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(config -> {
                    // A key the server leaves out makes its field null; on failure both fields
                    // keep their earlier values, which are null before any success.
                    userLevelPrefix = config.get("userLevelPrefix");
                    anchorLevelPrefix = config.get("anchorLevelPrefix");
                }, Throwable::printStackTrace);
    }
}
