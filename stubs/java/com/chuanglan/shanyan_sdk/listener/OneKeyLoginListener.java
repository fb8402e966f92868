// Stand-in for the Shanyan one-key login SDK (not served by any registry): told the one-key login outcome.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
