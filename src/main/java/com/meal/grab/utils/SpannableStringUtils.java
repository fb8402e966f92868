/*
 * Builds a styled SpannableStringBuilder piece by piece. Setters only record pending styles;
 * append and create call flush, which writes the pending piece into the buffer and spans its
 * colour and click span over exactly that piece. An alignment instead runs from the piece it was
 * set on until the next alignment or the end of the text.
 */
package com.meal.grab.utils;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece: each setter styles the piece given last (getBuilder's text or the last append).
 */
public class SpannableStringUtils {

    public static Builder getBuilder(Context context, String text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        /**
         * The piece still to be written; flush appends it and clears it together with the colour
         * and click span below.
         */
        private CharSequence mText;
        private Integer mForegroundColor;
        private ClickableSpan mClickSpan;
        private Layout.Alignment mAlign;
        private int mAlignStart = -1;
        private Layout.Alignment mPendingAlign;

        Builder(CharSequence text) {
            mText = text;
        }

        /**
         * Aligns the text from this piece on to the end.
         */
        public Builder setAlign(Layout.Alignment align) {
            mPendingAlign = align;
            return this;
        }

        public Builder setForegroundColor(int color) {
            mForegroundColor = color;
            return this;
        }

        /**
         * Makes this piece clickable (the TextView needs LinkMovementMethod).
         */
        public Builder setClickSpan(ClickableSpan clickSpan) {
            mClickSpan = clickSpan;
            return this;
        }

        public Builder append(CharSequence text) {
            flush();
            mText = text;
            return this;
        }

        public SpannableStringBuilder create() {
            flush();
            if (mAlign != null) {
                // Example:
                // getBuilder("A").setAlign(CENTER).append("BC").setAlign(OPPOSITE).create()
                // centres 0..1 and puts "BC" at 1..3 under OPPOSITE; this inclusive span also
                // grows over text later inserted at its ends.
                mBuilder.setSpan(new AlignmentSpan.Standard(mAlign), mAlignStart, mBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            return mBuilder;
        }

        private void flush() {
            int start = mBuilder.length();
            if (mPendingAlign != null) {
                // The earlier alignment is closed at this piece's start; if no text was added
                // under it, it is dropped.
                if (mAlign != null && start > mAlignStart) {
                    mBuilder.setSpan(new AlignmentSpan.Standard(mAlign), mAlignStart, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                mAlign = mPendingAlign;
                mAlignStart = start;
                mPendingAlign = null;
            }
            // With no piece pending only alignment is handled, and a colour or click span set so
            // far carries over to the next appended piece.
            if (mText == null) {
                return;
            }
            mBuilder.append(mText);
            int end = mBuilder.length();
            if (mClickSpan != null) {
                mBuilder.setSpan(mClickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (mForegroundColor != null) {
                mBuilder.setSpan(new ForegroundColorSpan(mForegroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mText = null;
            mForegroundColor = null;
            mClickSpan = null;
        }
    }
}
