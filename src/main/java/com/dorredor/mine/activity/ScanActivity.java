package com.dorredor.mine.activity;

import android.app.Activity;
import android.content.Intent;

import com.king.zxing.CaptureActivity;

/**
 * QR-code capture screen. CaptureActivity's default result handling closes the screen and returns
 * the decoded text under CameraScan.SCAN_RESULT.
 */
public class ScanActivity extends CaptureActivity {

    public static void launch(Activity activity, int requestCode) {
        if (activity == null) return;
        activity.startActivityForResult(new Intent(activity, ScanActivity.class), requestCode);
    }
}
