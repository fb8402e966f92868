/*
 * Builds a loading dialog in code: a rounded, translucent dark panel with a spinner and, when a
 * message is given, white text beneath it. The factory returns it unshown, with cancel behaviour
 * set from its arguments.
 */
package com.meal.grab.views.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small centred spinner with an optional message.
 */
public class LoadingDialog extends Dialog {

    /**
     * Private so dialogs come only from getLoadingDialog, which assembles the content.
     */
    private LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog getLoadingDialog(Context context, String msg, boolean cancelable, boolean canceledOnTouchOutside) {
        LoadingDialog dialog = new LoadingDialog(context);
        // Requested before setContentView, which the platform requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sizes below are in dp, turned into pixels with the display density: 20dp padding at
        // density 3 is 60px.
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        content.setPadding(padding, padding, padding, padding);
        content.setMinimumWidth((int) (110 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        content.setBackground(background);

        content.addView(new ProgressBar(context));
        // TextUtils.isEmpty treats null and "" alike, so either gives a spinner alone.
        if (!TextUtils.isEmpty(msg)) {
            TextView message = new TextView(context);
            message.setText(msg);
            message.setTextColor(Color.WHITE);
            message.setTextSize(14);
            message.setPadding(0, (int) (10 * density), 0, 0);
            content.addView(message);
        }
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Dim amount 0 leaves the screen behind the dialog undarkened.
            window.setDimAmount(0f);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }
}
