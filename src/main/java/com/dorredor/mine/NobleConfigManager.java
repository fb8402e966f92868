package com.dorredor.mine;

import com.dorredor.http.RetrofitServiceFactory;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * Process-wide holder of the noble (VIP) configuration list, fetched from the server at start-up.
 * SharePreferenceSetting has no noble entry, so the list is kept in memory.
 */
public class NobleConfigManager {

    private static final NobleConfigManager INSTANCE = new NobleConfigManager();

    private volatile List<?> mNobles;

    private NobleConfigManager() {
    }

    public static NobleConfigManager getInstance() {
        return INSTANCE;
    }

    public void getNoblesList() {
        RetrofitServiceFactory.getGrabMealService().getNoblesList()
                .subscribeOn(Schedulers.io())
                .subscribe(resEntity -> {
                    if (resEntity.isOk() && resEntity.result != null) {
                        mNobles = resEntity.result;
                    }
                }, Throwable::printStackTrace);
    }
}
