/*
 * Builds and shows an AlertDialog with a title, a message, an optional custom view and two
 * buttons, forwarding the clicks to an optional listener.
 */
package com.dorredor.util;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Small dialog helpers.
 */
public class ViewUtil {

    public interface OnDialogButtonClickListener {
        void onNegativeButtonClick();

        void onPositiveButtonClick();
    }

    /**
     * A message dialog with two buttons; view, when given, is shown below the message.
     */
    public static void showMsgDialog(Context context, String title, String content, View view, String cancelText,
                                     String okText, boolean cancelable, OnDialogButtonClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(cancelable)
                .setNegativeButton(cancelText, (dialog, which) -> {
                    // A null listener is allowed; either button then only closes the dialog.
                    if (listener != null) listener.onNegativeButtonClick();
                })
                .setPositiveButton(okText, (dialog, which) -> {
                    if (listener != null) listener.onPositiveButtonClick();
                });
        if (view != null) builder.setView(view);
        // The dialog is not returned, so callers cannot dismiss it themselves; cancelable decides
        // whether back and outside touches close it.
        builder.show();
    }
}
