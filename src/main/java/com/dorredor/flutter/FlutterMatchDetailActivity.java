/*
 * Screen that hosts a match's detail page. launch() puts the match id into the intent and starts
 * the screen. onCreate sets up the shared title layout with the match detail title.
 */
package com.dorredor.flutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorredor.R;
import com.dorredor.base.BaseActivity;

public class FlutterMatchDetailActivity extends BaseActivity {

    private static final String KEY_MATCH_ID = "matchId";

    /**
     * Also called with the application context (push, ad navigation), which needs a new task.
     */
    public static void launch(Context context, String matchId) {
        if (context == null) return;
        Intent intent = new Intent(context, FlutterMatchDetailActivity.class);
        intent.putExtra(KEY_MATCH_ID, matchId);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_activity_title_screen);
        initView();
        setTitle(R.string.scr_title_match_detail);
    }
}
