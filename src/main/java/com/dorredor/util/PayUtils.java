/*
 * Drives one payment in two steps on the same instance. startPay asks the server to create a
 * charge, keeps its order_no and hands the charge JSON to Ping++. The activity later calls
 * payComplete, which asks the server for that order's recharge status and reports the outcome
 * through PayCallBack. Both network calls run on the io scheduler and deliver on the main thread,
 * so callbacks reach the UI thread. The order number and pay code are instance state shared by the
 * two steps, so payComplete gives a meaningful answer only after a successful startPay.
 */
package com.dorredor.util;

import android.app.Activity;
import android.text.TextUtils;

import com.dorredor.http.RetrofitServiceFactory;
import com.dorredor.mine.model.RechargeRequestModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meal.grab.api.function.ResEntitySimpleFunction;
import com.pingplusplus.android.Pingpp;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * One payment through Ping++: the server creates the charge, Ping++ runs it, and once the
 * activity gets Ping++'s result (payComplete) the server is asked whether the order was paid.
 */
public class PayUtils {

    public interface PayCallBack {
        void paySuccess(String msg, int code);

        void payFailed(String msg);
    }

    private final Activity mActivity;
    private PayCallBack mPayCallBack;
    private String mOrderNo;
    private int mPayCode;

    public PayUtils(Activity activity) {
        mActivity = activity;
    }

    public PayUtils setPayCallBack(PayCallBack payCallBack) {
        mPayCallBack = payCallBack;
        return this;
    }

    /**
     * @param type    what is bought (1 = recharge)
     * @param payCode the channel's code (100 = WeChat, 101 = Alipay), handed back by paySuccess
     */
    public PayUtils startPay(int type, RechargeRequestModel request, int payCode) {
        mPayCode = payCode;
        // Cleared before the request, so a payComplete that arrives before the new charge exists,
        // or after creating it failed, reports failure instead of querying an earlier order.
        mOrderNo = null;
        RetrofitServiceFactory.getGrabMealService().createCharge(type, request)
                .map(new ResEntitySimpleFunction<JsonObject>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charge -> {
                    JsonElement orderNo = charge.get("order_no");
                    // A missing, JSON-null or non-primitive order_no leaves mOrderNo null, which
                    // payComplete turns into a failure without asking the server.
                    mOrderNo = orderNo != null && orderNo.isJsonPrimitive() ? orderNo.getAsString() : null;
                    Pingpp.createPayment(mActivity, charge.toString());
                }, throwable -> payFailed(throwable.getMessage()));
        return this;
    }

    public void payComplete() {
        // isEmpty covers both null and an empty order number; payFailed(null) falls back to the
        // default failure text.
        if (TextUtils.isEmpty(mOrderNo)) {
            payFailed(null);
            return;
        }
        RetrofitServiceFactory.getGrabMealService().getRechargeStatus(mOrderNo)
                .map(new ResEntitySimpleFunction<Boolean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(paid -> {
                    if (paid) {
                        if (mPayCallBack != null) mPayCallBack.paySuccess("充值成功", mPayCode);
                    } else {
                        payFailed("支付未完成");
                    }
                }, throwable -> payFailed(throwable.getMessage()));
    }

    private void payFailed(String msg) {
        // A null or empty message, e.g. from a throwable without one, is replaced by the default
        // text; without a callback the failure is silently dropped.
        if (mPayCallBack != null) mPayCallBack.payFailed(TextUtils.isEmpty(msg) ? "支付失败" : msg);
    }
}
