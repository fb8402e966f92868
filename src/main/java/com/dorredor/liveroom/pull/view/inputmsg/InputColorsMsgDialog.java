/*
 * Builds the chat input dialog in code: a row of colour swatches sits above a row holding the text
 * field and buttons, docked full width at the bottom with the keyboard shown. Sending, from the
 * send button or any keyboard action, first checks the mute state given by setForbidMsg. It then
 * trims the text, masks sensitive words and passes the text with the chosen colour to the
 * subclass's onSend. The field's text is stored as a draft on every dismiss, and setMsgText reads
 * it back when given empty text. Subclasses add buttons through addButton once this constructor
 * has built the row.
 */
package com.dorredor.liveroom.pull.view.inputmsg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorredor.config.SharePreferenceSetting;
import com.dorredor.util.SensitiveWordUtils;
import com.meal.grab.utils.DateUtils;
import com.meal.grab.utils.ToastUtils;

/**
 * The live room's chat input at the bottom of the screen: a text field, a choice of text colours and a send button.
 * Sent text has its sensitive words masked; unsent text is kept as a draft for the next opening. While the viewer is
 * muted nothing is sent.
 */
public abstract class InputColorsMsgDialog extends Dialog {

    /**
     * Swatch colours in display order; the first, white, is selected when the dialog opens. Each
     * value serves as a swatch's tag and as the colour passed to onSend.
     */
    private static final String[] COLORS = {"#FFFFFF", "#FF5A5A", "#FFB400", "#4CD964", "#3FA9F5", "#B36BFF"};

    private final EditText editText;
    private final LinearLayout colorRow;
    /**
     * Package-private so addButton can append to it; buttons land to the right of the text field
     * in the order added, the send button first.
     */
    final LinearLayout inputRow;
    private final float density;
    private String txtColor = COLORS[0];
    private boolean forbidden;
    /**
     * Milliseconds at which the mute ends, or Long.MAX_VALUE for a mute without end; only read
     * while forbidden is true.
     */
    private long forbidUntil;

    InputColorsMsgDialog(Context context, String hint, boolean dark) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        int padding = dp(10);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(dark ? 0xE6202020 : Color.WHITE);

        colorRow = new LinearLayout(context);
        for (String color : COLORS) {
            View swatch = new View(context);
            // The tag carries the colour string, which selectColor compares to find the selected
            // swatch and parses to paint it.
            swatch.setTag(color);
            swatch.setOnClickListener(v -> selectColor((String) v.getTag()));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(24), dp(24));
            params.rightMargin = padding;
            colorRow.addView(swatch, params);
        }
        root.addView(colorRow);

        inputRow = new LinearLayout(context);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setHint(hint);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setTextColor(dark ? Color.WHITE : Color.BLACK);
        // Any editor action, not only IME send, triggers send; returning true consumes the action.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            send();
            return true;
        });
        // Zero width with weight 1 lets the field take whatever width the buttons leave.
        inputRow.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addButton("发送", v -> send());
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = padding;
        root.addView(inputRow, rowParams);

        // Must come before setContentView, since a window feature cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // Shows the keyboard on open and resizes the window above it so the input row stays
        // visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Saves the field's text as the draft on every dismiss, whether it comes from sending, a
        // button or cancelling.
        setOnDismissListener(d -> SharePreferenceSetting.setLiveroomInputContent(editText.getText().toString()));
        // Paints all swatches and marks the default white one.
        selectColor(txtColor);
    }

    /**
     * @param msg      the text with sensitive words masked
     * @param txtColor the chosen colour, "#RRGGBB"
     */
    abstract void onSend(String msg, String txtColor);

    /**
     * Needs inputRow to exist, so subclasses call it from their constructors after super returns.
     */
    final void addButton(String text, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(12), dp(6), dp(12), dp(6));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFF7A45);
        background.setCornerRadius(dp(14));
        button.setBackground(background);
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = dp(8);
        inputRow.addView(button, params);
    }

    public void showInputDialog() {
        show();
        editText.requestFocus();
    }

    /**
     * Puts text in the field; empty text brings back the unsent draft.
     */
    public void setMsgText(String text) {
        editText.setText(TextUtils.isEmpty(text) ? SharePreferenceSetting.getLiveroomInputContent() : text);
        // Puts the cursor at the end so typing continues the restored text.
        editText.setSelection(editText.length());
    }

    /**
     * @param expireTime end of the mute in seconds; 0 or less: without end
     * @param forbid     1 muted, otherwise not
     */
    public void setForbidMsg(long expireTime, int forbid) {
        // Any value other than 1 lifts the mute regardless of expireTime.
        forbidden = forbid == 1;
        // Seconds become milliseconds: expireTime 90 gives forbidUntil 90000. A value of 0 or less
        // gives Long.MAX_VALUE, which the clock check can never pass, so the mute lasts until
        // setForbidMsg is called with forbid other than 1.
        forbidUntil = expireTime > 0 ? expireTime * 1000 : Long.MAX_VALUE;
    }

    private void send() {
        // While muted and DateUtils.millis() is still below forbidUntil, the viewer only gets a
        // toast, which shows the formatted end time when there is one. The text stays in the
        // field.
        if (forbidden && DateUtils.millis() < forbidUntil) {
            ToastUtils.showToast(getContext(), forbidUntil == Long.MAX_VALUE ? "你已被禁言"
                    : "你已被禁言，解禁时间：" + DateUtils.getFormatDate(forbidUntil, "M月d日 HH:mm"));
            return;
        }
        String text = editText.getText().toString().trim();
        // Whitespace-only input sends nothing and leaves the dialog open.
        if (text.isEmpty()) {
            return;
        }
        onSend(SensitiveWordUtils.getInstance().filter(text, "*"), txtColor);
        // Clearing before dismiss makes the dismiss listener store an empty draft instead of the
        // text just sent.
        editText.setText("");
        dismiss();
    }

    private void selectColor(String color) {
        // Rebuilds every swatch's circle each time: the swatch whose tag equals the chosen colour
        // gets the accent stroke, and the others get a light grey one.
        txtColor = color;
        for (int i = 0; i < colorRow.getChildCount(); i++) {
            View swatch = colorRow.getChildAt(i);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.parseColor((String) swatch.getTag()));
            dot.setStroke(dp(2), color.equals(swatch.getTag()) ? 0xFFFF7A45 : Color.LTGRAY);
            swatch.setBackground(dot);
        }
    }

    private int dp(int value) {
        // Truncates toward zero: at density 2.75, dp(10) is 27, not 28.
        return (int) (value * density);
    }
}
