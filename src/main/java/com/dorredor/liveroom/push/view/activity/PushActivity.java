/*
 * Push screen opened either bare through launch() or with extras through launchByParmas; both do
 * nothing for a null context. onCreate sets the shared title-screen layout, runs initView and sets
 * the push title.
 */
package com.dorredor.liveroom.push.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorredor.R;
import com.dorredor.base.BaseActivity;

public class PushActivity extends BaseActivity {

    public static void launch(Context context) {
        if (context == null) return;
        context.startActivity(new Intent(context, PushActivity.class));
    }

    /**
     * The bundle's entries (sportId, matchId, categoryId, …) become the intent's extras.
     */
    public static void launchByParmas(Context context, Bundle bundle) {
        if (context == null) return;
        Intent intent = new Intent(context, PushActivity.class);
        // A null bundle starts the activity without extras, the same as launch().
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_activity_title_screen);
        initView();
        setTitle(R.string.scr_title_push);
    }
}
