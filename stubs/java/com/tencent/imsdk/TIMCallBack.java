// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk, whose core is native and needs Tencent's server): result callback of the in-process stand-in.
package com.tencent.imsdk;

public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
