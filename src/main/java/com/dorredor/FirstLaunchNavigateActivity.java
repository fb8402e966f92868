/*
 * Shows a plain screen whose only content set here is the first-launch title; launch() starts it
 * from a given context and returns without doing anything when that context is null.
 */
package com.dorredor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * First-launch guide (started by SplashActivity while the app has never been opened).
 */
public class FirstLaunchNavigateActivity extends AppCompatActivity {

    public static void launch(Context context) {
        if (context == null) return;
        context.startActivity(new Intent(context, FirstLaunchNavigateActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title view is looked up in the plain-screen layout and given the first-launch
        // string; a layout without scr_title_tv would make the next line throw.
        setContentView(R.layout.scr_activity_plain_screen);
        TextView titleTv = findViewById(R.id.scr_title_tv);
        titleTv.setText(R.string.scr_title_first_launch);
    }
}
