package com.dorredor.flutter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorredor.R;
import com.dorredor.base.BaseActivity;

/**
 * The new user's task page, a Flutter page in the app; here the host screen with its title.
 */
public class FlutterLiveUserTaskActivity extends BaseActivity {

    public static void launch(Activity activity) {
        if (activity == null) return;
        activity.startActivity(new Intent(activity, FlutterLiveUserTaskActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_activity_title_screen);
        initView();
        setTitle("新手任务");
    }
}
