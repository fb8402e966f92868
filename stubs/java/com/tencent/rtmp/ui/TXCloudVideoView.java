// Stand-in for Tencent LiteAV (not served by any registry): the video surface. Nothing is decoded here, so
// it is a plain FrameLayout that draws no video; stop/onPause/onDestroy have no rendering to end.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private String userId;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void stop(boolean clearLastFrame) {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
