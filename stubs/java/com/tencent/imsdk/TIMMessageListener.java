// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk, whose core is native and needs Tencent's server): receives the messages the in-process stand-in delivers.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {

    /**
     * @return true if the listener consumed the messages; later listeners are then skipped.
     */
    boolean onNewMessages(List<TIMMessage> msgs);
}
