/*
 * Opens the room-management screen. launch does nothing for a null context. onCreate loads the
 * shared title layout, runs initView, and then sets the room-manage title.
 */
package com.dorredor.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorredor.R;
import com.dorredor.base.BaseActivity;

public class RoomManageActivity extends BaseActivity {

    public static void launch(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, RoomManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_activity_title_screen);
        initView();
        setTitle(R.string.scr_title_room_manage);
    }
}
