/*
 * Loads the server's list of payment channels into the singleton. The request runs on an IO thread
 * and the result is stored on the main thread, while the given lifecycle scope is alive.
 */
package com.dorredor.config.pay;

import com.dorredor.http.RetrofitServiceFactory;
import com.meal.grab.api.function.ResEntitySimpleFunction;

import java.util.ArrayList;
import java.util.List;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The payment channels the server currently offers (e.g. "wx", "alipay").
 */
public class PayChannelManager {

    private static final PayChannelManager INSTANCE = new PayChannelManager();

    /**
     * Empty until a request succeeds; each success replaces the whole list with the server's, and
     * a failure leaves the previous list in place.
     */
    private List<String> mChannels = new ArrayList<>();

    private PayChannelManager() {
    }

    public static PayChannelManager getInstance() {
        return INSTANCE;
    }

    public void getChannels(AndroidLifecycleScopeProvider scopeProvider) {
        RetrofitServiceFactory.getGrabMealService().getPayChannels()
                .map(new ResEntitySimpleFunction<List<String>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(channels -> mChannels = channels, Throwable::printStackTrace);
    }
}
