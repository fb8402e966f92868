/*
 * Cover-setting screen opened through launch(), which does nothing for a null context. onCreate
 * sets the shared title-screen layout, runs BaseActivity's initView and then sets the
 * cover-setting title.
 */
package com.dorredor.liveroom.push.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorredor.R;
import com.dorredor.base.BaseActivity;

public class CoverSettingActivity extends BaseActivity {

    public static void launch(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, CoverSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_activity_title_screen);
        initView();
        setTitle(R.string.scr_title_cover_setting);
    }
}
