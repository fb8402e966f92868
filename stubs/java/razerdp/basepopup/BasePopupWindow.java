// Stand-in for razerdp BasePopup 2.x (not served by any registry; 3.x lacks onCreateContentView): a full-window android.widget.PopupWindow over the activity, with a background colour and the content from onCreateContentView() placed by the popup gravity; a touch on the background that onTouchEvent does not consume dismisses it when it lands outside the content. No animations.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private final Context context;
    private final View contentView;
    private final FrameLayout decorView;
    private final PopupWindow popupWindow;

    public BasePopupWindow(Context context) {
        this.context = context;
        decorView = new FrameLayout(context) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (BasePopupWindow.this.onTouchEvent(event)) {
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP && !isInsideContent(event)) {
                    dismiss();
                }
                return true;
            }
        };
        decorView.setBackground(new ColorDrawable(Color.parseColor("#8f000000")));
        contentView = onCreateContentView();
        if (contentView != null) {
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            FrameLayout.LayoutParams frameParams = params instanceof FrameLayout.LayoutParams
                    ? new FrameLayout.LayoutParams((FrameLayout.LayoutParams) params)
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (frameParams.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
                frameParams.gravity = Gravity.CENTER;
            }
            decorView.addView(contentView, frameParams);
        }
        popupWindow = new PopupWindow(decorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setClippingEnabled(false);
    }

    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : contentView.<T>findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        if (contentView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            params.gravity = gravity;
            contentView.setLayoutParams(params);
        }
        return this;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        decorView.setBackground(new ColorDrawable(color));
        return this;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void showPopupWindow() {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing() || isShowing()) {
            return;
        }
        final View anchor = activity.getWindow().getDecorView();
        if (anchor.getWindowToken() != null) {
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    if (anchor.getWindowToken() != null && !isShowing()) {
                        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
                    }
                }
            });
        }
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * This stub only calls dismiss(). In the library, this method closes the popup without the
     * exit animation that dismiss() would play.
     */
    public void dismissWithOutAnimate() {
        dismiss();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    private boolean isInsideContent(MotionEvent event) {
        if (contentView == null) {
            return false;
        }
        Rect bounds = new Rect();
        contentView.getHitRect(bounds);
        return bounds.contains((int) event.getX(), (int) event.getY());
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
