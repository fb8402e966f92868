/*
 * Lets the user draw a pattern with one gift per point and sends it to the room. initView puts a
 * DrawBoardView on the panel and loads the room's gifts to find the one named by giftId. The board
 * reports each change in its point count to showCount, which prices the drawing. send checks the
 * balance, scales the board's points to fractions of its size, posts them as JSON and stores the
 * returned asset on the current user. Until the gift lookup has finished, mGiftModel is null and
 * send refuses to do anything.
 */
package com.dorredor.liveroom.pull.view.dialogfragment.giftlist.vertical;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorredor.R;
import com.dorredor.entity.User;
import com.dorredor.http.AccountManager;
import com.dorredor.liveroom.pull.model.GiftModel;
import com.dorredor.liveroom.pull.model.LiveRoomInfo;
import com.dorredor.liveroom.pull.view.dialogfragment.LiveRoomPanelDialogFragment;
import com.google.gson.Gson;
import com.meal.grab.utils.GlideUtils;
import com.meal.grab.utils.ScreenSizeUtil;
import com.meal.grab.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawing panel of a gift drawn on screen: the user draws a pattern, one gift per point along
 * it, and sends it. The points go to the server in fractions of the board (0..1), so the room can
 * replay the drawing at any size. Results go to the room: 0 sent, 1 recharge wanted.
 */
public class DrawGiftDialogFragment extends LiveRoomPanelDialogFragment {

    /**
     * Caps the points one drawing can hold; once the board holds this many, further touches add
     * nothing, so a single send costs at most 100 times the gift's price.
     */
    private static final int MAX_POINTS = 100;

    private DrawBoardView mBoardView;
    private TextView mContentTv;
    private GiftModel mGiftModel;

    public static DrawGiftDialogFragment newInstance(LiveRoomInfo roomInfo, int giftId, boolean isVertical) {
        DrawGiftDialogFragment fragment = new DrawGiftDialogFragment();
        fragment.setArguments(arguments(roomInfo, giftId, isVertical));
        return fragment;
    }

    /**
     * Shared with the landscape subclass, so both panels read roomId, giftId and the orientation
     * flag under the same keys.
     */
    protected static Bundle arguments(LiveRoomInfo roomInfo, int giftId, boolean isVertical) {
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomInfo.id);
        bundle.putInt("giftId", giftId);
        bundle.putBoolean(KEY_IS_VERTICAL, isVertical);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(R.layout.lrd_dialog_draw_gift, inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        View view = requireView();
        mContentTv = view.findViewById(R.id.lrd_content_tv);
        // The board is built in code and stretched over the layout's container, so its width and
        // height are the drawing area that send divides by.
        mBoardView = new DrawBoardView(requireContext());
        mBoardView.setOnPointsChangedListener(this::showCount);
        ((FrameLayout) view.findViewById(R.id.lrd_draw_board_layout)).addView(mBoardView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        view.findViewById(R.id.lrd_clear_tv).setOnClickListener(v -> mBoardView.clear());
        view.findViewById(R.id.lrd_recharge_tv).setOnClickListener(v -> sendCallBack(1, null));
        view.findViewById(R.id.lrd_send_gift_tv).setOnClickListener(v -> send());

        Bundle args = requireArguments();
        int giftId = args.getInt("giftId");
        // The drawing panel receives only an id, so it fetches the room's whole gift list and
        // looks the gift up here.
        load(getGrabMealService().getRoomGifts(args.getInt("roomId")))
                .subscribe(gifts -> {
                    // The loop does not stop at the first match, so if the list holds the same id
                    // twice, the last entry wins.
                    for (GiftModel model : gifts) {
                        if (model.gift != null && model.gift.id == giftId) {
                            mGiftModel = model;
                        }
                    }
                    if (mGiftModel == null) {
                        ToastUtils.showToast(getContext(), "礼物不存在");
                        return;
                    }
                    // The icon is requested at 24dp, the same distance the board keeps between
                    // points, so neighbouring icons touch without overlapping.
                    int size = ScreenSizeUtil.dp2Px(requireContext(), 24);
                    GlideUtils.loadPicAsDrawableDefault(requireContext(), mGiftModel.gift.giftIcon, R.drawable.ic_action_placeholder,
                            R.drawable.ic_action_placeholder, size, size, mBoardView::setGiftDrawable);
                    // Points drawn before the gift arrived were not priced, because showCount
                    // skips while mGiftModel is null; this call shows the price for them.
                    showCount(mBoardView.getPoints().size());
                }, throwable -> ToastUtils.showToast(getContext(), "礼物加载失败"));
    }

    /**
     * The price is cost times count; for example, a gift costing 10 with 5 points drawn shows a
     * total of 50.
     */
    private void showCount(int count) {
        if (mGiftModel != null) {
            mContentTv.setText(mGiftModel.gift.giftName + " × " + count + "，共 " + mGiftModel.gift.giftCost * count + " 米币");
        }
    }

    private void send() {
        List<PointF> points = mBoardView.getPoints();
        if (mGiftModel == null || points.isEmpty()) {
            ToastUtils.showToast(getContext(), "请先画出图案");
            return;
        }
        User user = AccountManager.getInstance().getUser();
        // The product is taken in double so that a large cost times count cannot wrap around as
        // int. When no user or no asset is stored, the check is skipped and the request goes out.
        if (user != null && user.asset != null && user.asset.riceCoins < (double) mGiftModel.gift.giftCost * points.size()) {
            ToastUtils.showToast(getContext(), "余额不足，请充值");
            sendCallBack(1, null);
            return;
        }
        // Points are clamped to the board in onTouchEvent, so each fraction lies in 0..1; on a
        // board 1080 wide, x = 540 becomes 0.5. Gson turns the list into an array of [x, y] pairs.
        List<float[]> fractions = new ArrayList<>();
        for (PointF point : points) {
            fractions.add(new float[]{point.x / mBoardView.getWidth(), point.y / mBoardView.getHeight()});
        }
        load(getGrabMealService().sendDrawGift(requireArguments().getInt("roomId"), mGiftModel.gift.id, new Gson().toJson(fractions)))
                .subscribe(asset -> {
                    User current = AccountManager.getInstance().getUser();
                    if (current != null) {
                        current.asset = asset;
                        AccountManager.getInstance().setUser(current);
                    }
                    sendCallBack(0, null);
                }, throwable -> ToastUtils.showToast(getContext(), throwable.getMessage()));
    }

    /**
     * Collects the drawn points, one every gift's width along the finger's path, and draws the
     * gift at each.
     */
    private static class DrawBoardView extends View {

        interface OnPointsChangedListener {
            void onPointsChanged(int count);
        }

        /**
         * The list is handed out as is by getPoints, so send reads the live points. clear empties
         * the same list.
         */
        private final List<PointF> mPoints = new ArrayList<>();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Distance in pixels between consecutive points of a stroke, and also the side of the
         * square each gift icon is drawn in.
         */
        private final float mSpacing;
        private Drawable mGiftDrawable;
        private OnPointsChangedListener mListener;

        DrawBoardView(Context context) {
            super(context);
            mSpacing = ScreenSizeUtil.dp2Px(context, 24);
            mPaint.setColor(Color.WHITE);
        }

        void setGiftDrawable(Drawable drawable) {
            mGiftDrawable = drawable;
            invalidate();
        }

        void setOnPointsChangedListener(OnPointsChangedListener listener) {
            mListener = listener;
        }

        List<PointF> getPoints() {
            return mPoints;
        }

        void clear() {
            mPoints.clear();
            invalidate();
            if (mListener != null) mListener.onPointsChanged(0);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Clamping keeps a finger dragged past the edge on the border, so no point lies
            // outside the board.
            float x = Math.max(0, Math.min(event.getX(), getWidth()));
            float y = Math.max(0, Math.min(event.getY(), getHeight()));
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                PointF last = mPoints.isEmpty() ? null : mPoints.get(mPoints.size() - 1);
                // A new touch always starts a point, even right next to the previous stroke's last
                // one. A move adds a point only once the finger is a full spacing away; with a
                // spacing of 72px, a 50px move adds nothing and an 80px move adds one.
                boolean farEnough = last == null || Math.hypot(x - last.x, y - last.y) >= mSpacing
                        || event.getAction() == MotionEvent.ACTION_DOWN;
                if (farEnough && mPoints.size() < MAX_POINTS) {
                    mPoints.add(new PointF(x, y));
                    invalidate();
                    if (mListener != null) mListener.onPointsChanged(mPoints.size());
                }
            }
            // Returning true for the down event is what keeps Android delivering the move events
            // that follow.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Each icon gets a square of side 2 × half around its point; for example, a spacing of
            // 72 gives bounds 72 wide centred on the point.
            int half = (int) (mSpacing / 2);
            for (PointF point : mPoints) {
                if (mGiftDrawable != null) {
                    mGiftDrawable.setBounds((int) point.x - half, (int) point.y - half, (int) point.x + half, (int) point.y + half);
                    mGiftDrawable.draw(canvas);
                } else {
                    // Before the icon has loaded, each point shows as a white dot with a radius of
                    // a quarter of the spacing, 18px for a spacing of 72.
                    canvas.drawCircle(point.x, point.y, half / 2f, mPaint);
                }
            }
        }
    }
}
