package com.dorredor.liveroom.pull.view.box;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The treasure-box entry of the live room: the box image, a badge with the number of boxes not yet collected and a
 * line of text under it (e.g. the countdown to the next box).
 */
public class BoxView extends FrameLayout {

    private final ImageView boxImageView;
    private final TextView countTv;
    private final TextView timeTv;

    public BoxView(Context context) {
        this(context, null);
    }

    public BoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        boxImageView = new ImageView(context);
        boxImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(boxImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        countTv = new TextView(context);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(0xFFF44336);
        badge.setCornerRadius(8 * density);
        countTv.setBackground(badge);
        countTv.setTextColor(Color.WHITE);
        countTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        countTv.setGravity(Gravity.CENTER);
        countTv.setMinWidth((int) (16 * density));
        countTv.setVisibility(GONE);
        addView(countTv, new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (16 * density), Gravity.TOP | Gravity.END));

        timeTv = new TextView(context);
        timeTv.setTextColor(Color.WHITE);
        timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        timeTv.setGravity(Gravity.CENTER);
        timeTv.setShadowLayer(2, 0, 0, Color.BLACK);
        timeTv.setVisibility(GONE);
        addView(timeTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public ImageView getBoxImageView() {
        return boxImageView;
    }

    /** Shows {@code count} on the badge; no badge for 0 or less. */
    public void setCount(int count) {
        countTv.setText(String.valueOf(count));
        countTv.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /** Text under the box; hidden when empty. */
    public void setTimeText(CharSequence text) {
        timeTv.setText(text);
        timeTv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
