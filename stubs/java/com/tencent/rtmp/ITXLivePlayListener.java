// Stand-in for Tencent LiteAV (not served by any registry): receives player events (TXLiveConstants.PLAY_*).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);
}
