/*
 * Shows one-line entry notices in a FrameLayout. onCreateView, which needs bindView first, builds
 * a single hidden rounded TextView, and showEnterRoomEffect reuses it for each entry. Each entry
 * slides the bar in from the left and hides it 2500 ms later. A newer entry replaces the text and
 * restarts the timer instead of queueing, so only the latest entry is visible.
 */
package com.dorredor.liveroom.push.view.detail;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorredor.liveroom.inf.ViewManagerInf;

/**
 * The bar announcing who entered the room: slides in and goes away after a while; a newer entry replaces it.
 */
public class EnterRoomWarnBarManager implements ViewManagerInf<FrameLayout> {

    private static final long SHOW_MILLIS = 2500;

    private FrameLayout layout;
    private TextView barTv;
    /**
     * Posted on the bar itself, so removeCallbacks on the same view cancels it.
     */
    private final Runnable hide = () -> barTv.setVisibility(View.GONE);

    @Override
    public void bindView(FrameLayout view) {
        layout = view;
    }

    @Override
    public void onCreateView() {
        // Needs bindView first, since layout supplies the context and resources.
        float density = layout.getResources().getDisplayMetrics().density;
        barTv = new TextView(layout.getContext());
        barTv.setTextColor(Color.WHITE);
        barTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        barTv.setSingleLine(true);
        int padding = (int) (8 * density);
        barTv.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99FF7A45);
        background.setCornerRadius(12 * density);
        barTv.setBackground(background);
        barTv.setVisibility(View.GONE);
        layout.addView(barTv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    @Override
    public void onDestoryView() {
        clearData();
    }

    public void showEnterRoomEffect(int level, String nickname) {
        // Dropping the pending hide makes the 2500 ms count from this entry; otherwise an earlier
        // entry's timer would hide this one early.
        barTv.removeCallbacks(hide);
        // Example: level 5 gives "Lv.5 <nickname> 进入直播间".
        barTv.setText("Lv." + level + " " + nickname + " 进入直播间");
        barTv.setVisibility(View.VISIBLE);
        // Starts one container width to the left and slides back to its place in 300 ms.
        barTv.setTranslationX(-layout.getWidth());
        barTv.animate().translationX(0).setDuration(300).start();
        barTv.postDelayed(hide, SHOW_MILLIS);
    }

    public void clearData() {
        // Cancels the pending hide and any running slide, leaving nothing scheduled on the bar.
        barTv.removeCallbacks(hide);
        barTv.animate().cancel();
        barTv.setVisibility(View.GONE);
    }
}
