/*
 * Makes its first child a pull-to-refresh and load-more content view, and adds a top and a bottom
 * spinner once inflation finishes. Touches reach trackDrag from both onInterceptTouchEvent and
 * onTouchEvent. trackDrag sets mDragDirection to 1 for a pull down at the top or to -1 for a pull
 * up at the bottom, and onTouchEvent then moves the content by a damped finger distance. On
 * release, a long enough downward drag calls startRefresh and an upward drag calls startLoadMore;
 * scroll listeners on the inner list also start load-more at its end. mRefreshing and mLoading
 * keep the two apart until the listener calls finishRefresh or finishLoadMore, which let settle
 * bring the content back.
 */
package com.meal.grab.views.smartRefreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.meal.grab.views.smartRefreshLayout.api.RefreshLayout;
import com.meal.grab.views.smartRefreshLayout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;

/**
 * Wraps one content view. Pulling the content down from its top past a trigger distance refreshes; reaching the
 * end of the content (scrolling the inner RecyclerView to its last item, or pulling up at the bottom) loads more.
 * A spinner shows at the top while refreshing and at the bottom while loading more.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /**
     * The content moves half the finger distance: a 200px finger drag moves it 100px, so reaching
     * the trigger takes twice the trigger distance of finger travel.
     */
    private static final float DRAG_RATE = 0.5f;

    private final int mTouchSlop;
    /**
     * Compared with the damped offset, not the raw finger distance: at density 2 this is 128px of
     * offset, or 256px of finger travel.
     */
    private final int mTriggerDistance;
    /**
     * Sets the size of both spinners, their edge margin (half of it) and the resting offset of the
     * content while refreshing (twice it).
     */
    private final int mIndicatorSize;
    private ProgressBar mHeader;
    private ProgressBar mFooter;
    /**
     * mContent is the view that is translated; mTarget is the view asked whether it can still
     * scroll, and is mContent itself when no scrollable descendant exists.
     */
    private View mContent;
    private View mTarget;

    private OnRefreshLoadMoreListener mListener;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;

    /**
     * Offsets are measured from the ACTION_DOWN position, so once a drag starts the translation
     * already includes the distance covered inside the touch slop.
     */
    private float mDownY;
    /**
     * 0 means no drag, 1 means pulling down at the top, -1 means pulling up at the bottom. It is
     * cleared on ACTION_DOWN and on release or cancel.
     */
    private int mDragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (64 * density);
        mIndicatorSize = (int) (32 * density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpChildren();
    }

    private void setUpChildren() {
        // A non-null header means setup already ran, so the spinners are not added twice. With no
        // child, nothing is set up, mContent stays null, and both touch methods step aside.
        if (mHeader != null || getChildCount() == 0) {
            return;
        }
        mContent = getChildAt(0);
        mTarget = findScrollable(mContent);
        if (mTarget instanceof RecyclerView) {
            ((RecyclerView) mTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // A positive dy is a scroll toward the end, and canScrollVertically(1) turning
                    // false means the last item is reached, so load-more starts there without any
                    // pull.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        } else if (mTarget instanceof NestedScrollView) {
            ((NestedScrollView) mTarget).setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                    (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                        // The NestedScrollView case: a downward scroll that ends at the bottom.
                        if (scrollY > oldScrollY && !v.canScrollVertically(1)) {
                            startLoadMore();
                        }
                    });
        }
        // A 32dp spinner sits 16dp from its edge.
        int margin = mIndicatorSize / 2;
        mHeader = new ProgressBar(getContext());
        LayoutParams headerParams = new LayoutParams(mIndicatorSize, mIndicatorSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        headerParams.topMargin = margin;
        mHeader.setVisibility(GONE);
        // Added after the content, so FrameLayout draws the spinners above it.
        addView(mHeader, headerParams);
        mFooter = new ProgressBar(getContext());
        LayoutParams footerParams = new LayoutParams(mIndicatorSize, mIndicatorSize, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        footerParams.bottomMargin = margin;
        mFooter.setVisibility(GONE);
        addView(mFooter, footerParams);
    }

    /**
     * A breadth-first search, so the shallowest list or scroll view wins over deeper ones.
     */
    private static View findScrollable(View root) {
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                    || view instanceof NestedScrollView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return root;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    @Override
    public void finishRefresh() {
        // The flag must be cleared before settle runs, because settle leaves the content alone
        // while refreshing.
        mRefreshing = false;
        if (mHeader != null) {
            mHeader.setVisibility(GONE);
        }
        settle();
    }

    @Override
    public void finishLoadMore() {
        mLoading = false;
        if (mFooter != null) {
            mFooter.setVisibility(GONE);
        }
        settle();
    }

    private void startRefresh() {
        // Refresh and load-more never run together; a pull during a load is ignored.
        if (mRefreshing || mLoading) {
            return;
        }
        mRefreshing = true;
        mHeader.setVisibility(VISIBLE);
        // Holds the content two spinner sizes down, for example 64dp at the default size. This
        // clears the header, which spans 16dp to 48dp from the top.
        mContent.animate().translationY(mIndicatorSize * 2).setDuration(150).start();
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        // mFooter is null until setUpChildren runs, so a scroll callback before setup does
        // nothing.
        if (!mEnableLoadMore || mLoading || mRefreshing || mFooter == null) {
            return;
        }
        mLoading = true;
        mFooter.setVisibility(VISIBLE);
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    private void settle() {
        // While a refresh runs, the content stays at its refresh offset. Otherwise it animates
        // back to 0, for example after a drag that did not reach the trigger.
        if (mContent != null && !mRefreshing) {
            mContent.animate().translationY(0).setDuration(150).start();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContent == null || !isEnabled()) {
            return false;
        }
        trackDrag(ev);
        // Intercepting once a direction is set takes the rest of the gesture away from the child.
        return mDragDirection != 0;
    }

    /**
     * Starts a drag when the finger moved past the touch slop towards an edge the content cannot scroll beyond.
     */
    private void trackDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Once a direction is chosen it is kept for the gesture, and no drag starts while
                // a refresh or load is busy.
                if (mDragDirection != 0 || mRefreshing || mLoading) {
                    break;
                }
                // A pull down only counts when the target is already at its top.
                if (dy > mTouchSlop && !mTarget.canScrollVertically(-1)) {
                    mDragDirection = 1;
                } else if (dy < -mTouchSlop && mEnableLoadMore && !mTarget.canScrollVertically(1)) {
                    mDragDirection = -1;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mContent == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        // Events the children did not consume come here directly, so trackDrag has to run here too
        // for the drag to start.
        if (mDragDirection == 0) {
            trackDrag(event);
            if (mDragDirection == 0) {
                int action = event.getActionMasked();
                // Returning true for DOWN and MOVE keeps the rest of the gesture coming to this
                // view. UP and CANCEL with no drag return false.
                return action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
            }
        }
        // For example, a finger 300px below the down position gives an offset of 150px.
        float offset = (event.getY() - mDownY) * DRAG_RATE;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The direction is copied before being cleared, because the branches below still
                // need it.
                int direction = mDragDirection;
                mDragDirection = 0;
                boolean released = event.getActionMasked() == MotionEvent.ACTION_UP;
                // At density 2, an offset of 150px passes the 128px trigger and refreshes. A
                // cancel never refreshes, whatever the distance.
                if (released && direction > 0 && offset >= mTriggerDistance) {
                    startRefresh();
                } else {
                    if (released && direction < 0) {
                        // An upward release starts load-more at any distance, since the drag could
                        // only begin at the bottom.
                        startLoadMore();
                    }
                    settle();
                }
                return true;
            default:
                // Clamps the offset so a downward drag never moves the content above 0 and an
                // upward drag never moves it below 0.
                mContent.setTranslationY(mDragDirection > 0 ? Math.max(0, offset) : Math.min(0, offset));
                return true;
        }
    }
}
