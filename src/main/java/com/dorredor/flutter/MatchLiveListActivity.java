/*
 * Opens the match live-list screen. launch() puts the match id into the intent as the "matchId"
 * extra and does nothing when no context is given. onCreate() sets the titled layout, runs
 * initView() and then sets the screen title.
 */
package com.dorredor.flutter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorredor.R;
import com.dorredor.base.BaseActivity;

public class MatchLiveListActivity extends BaseActivity {

    private static final String KEY_MATCH_ID = "matchId";

    public static void launch(Context context, String matchId) {
        if (context == null) return;
        Intent intent = new Intent(context, MatchLiveListActivity.class);
        intent.putExtra(KEY_MATCH_ID, matchId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_activity_title_screen);
        initView();
        setTitle(R.string.scr_title_match_live_list);
    }
}
