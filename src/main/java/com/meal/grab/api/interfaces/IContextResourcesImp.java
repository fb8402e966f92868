/*
 * Resolves colours, drawables and strings by resource id through the implementer's context.
 */
package com.meal.grab.api.interfaces;

import android.graphics.drawable.Drawable;

public interface IContextResourcesImp {

    int getContextColor(int colorId);

    Drawable getContextDrawable(int resId);

    CharSequence getContextString(int stringId);
}
