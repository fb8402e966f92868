/*
 * Runs the live room's gift panel. initView clears the picks stored by earlier openings, sets the
 * send count from the saved custom number, shows the balance and level, and opens the regular tab.
 * showTab creates each tab's list at most once per panel, and loadGifts fills it from the server.
 * onFragmentCallBack records the pick per tab in mSelectedGifts; sendGift sends only the pick of
 * the tab on show, mGiftCount times, and refreshes the balance from the answer. Recharge, first
 * recharge, lottery and level links open other screens, and most of them close this panel.
 */
package com.dorredor.liveroom.pull.view.dialogfragment.giftlist.vertical;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorredor.R;
import com.dorredor.base.OnFragmentCallBackListener;
import com.dorredor.config.SharePreferenceSetting;
import com.dorredor.entity.User;
import com.dorredor.http.AccountManager;
import com.dorredor.liveroom.pull.model.GiftModel;
import com.dorredor.liveroom.pull.model.LiveRoomInfo;
import com.dorredor.liveroom.pull.view.dialogfragment.DialDialogFragment;
import com.dorredor.liveroom.pull.view.dialogfragment.LiveRoomPanelDialogFragment;
import com.dorredor.liveroom.pull.view.dialogfragment.LiveRoomRechargeDialogFragment;
import com.dorredor.mine.activity.UserLevelActivity;
import com.dorredor.mine.fragment.FirstRechargeDialogFragment;
import com.dorredor.rxmsg.RxMsgBus;
import com.meal.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.meal.grab.recyclerview.adapter.BaseViewHolder;
import com.meal.grab.recyclerview.adapter.OnItemClickListener;
import com.meal.grab.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/**
 * The live room's gift panel. Four tabs (gifts, level gifts, noble gifts, backpack), each a
 * GiftsFragment; the picked gift is sent to the room through the server, the given number of
 * times. A gift drawn on screen opens the drawing panel instead; the balance, the user's level and
 * the ways to recharge sit around the list.
 */
public class GiveGiftDialogFragment extends LiveRoomPanelDialogFragment implements OnFragmentCallBackListener {

    static final int TYPE_GIFT = 100;
    /**
     * Reuses the page's backpack value, so the number reported by a backpack pick matches the tab
     * type used here.
     */
    private static final int TYPE_PACKAGE = GiftsItemFragment.TYPE_PACKAGE;
    private static final int TYPE_VIP = 102;
    static final int TYPE_LEVEL = 103;
    /**
     * The fixed counts offered in the count picker; tapping one replaces mGiftCount and saves it
     * as the custom number.
     */
    private static final List<Integer> GIFT_COUNTS = Arrays.asList(1, 10, 66, 99, 188, 520, 1314);

    @BindView(R.id.selected_dial_gift_iv)
    ImageView mSelectedDialGiftIv;
    @BindView(R.id.selected_dial_gift_info_tv)
    TextView mSelectedDialGiftInfoTv;
    @BindView(R.id.goto_raffle_iv)
    ImageView mGotoRaffleIv;
    @BindView(R.id.dial_gift_info_layout)
    LinearLayout mDialGiftInfoLayout;
    @BindView(R.id.bottom_divider)
    View mBottomDivider;
    @BindView(R.id.gift_count_recycleview)
    RecyclerView mGiftCountRecycleview;
    @BindView(R.id.close_count_iv)
    ImageView mCloseCountIv;
    @BindView(R.id.gift_counts_layout)
    LinearLayout mGiftCountsLayout;
    @BindView(R.id.level_gift_tab_ctv)
    CheckedTextView mLevelGiftTabCtv;
    @BindView(R.id.level_gift_tab_indicate_view)
    View mLevelGiftTabIndicateView;
    @BindView(R.id.level_gift_tab_layout)
    RelativeLayout mLevelGiftTabLayout;
    @BindView(R.id.gift_tab_ctv)
    CheckedTextView mGiftTabCtv;
    @BindView(R.id.gift_tab_indicate_view)
    View mGiftTabIndicateView;
    @BindView(R.id.gift_tab_layout)
    RelativeLayout mGiftTabLayout;
    @BindView(R.id.package_tab_ctv)
    CheckedTextView mPackageTabCtv;
    @BindView(R.id.package_tab_indicate_view)
    View mPackageTabIndicateView;
    @BindView(R.id.package_tab_layout)
    RelativeLayout mPackageTabLayout;
    @BindView(R.id.gift_packsack_layout)
    LinearLayout mGiftPacksackLayout;
    @BindView(R.id.vip_gift_tab_ctv)
    CheckedTextView mVipGiftTabCtv;
    @BindView(R.id.vip_gift_tab_indicate_view)
    View mVipGiftTabIndicateView;
    @BindView(R.id.vip_gift_tab_layout)
    RelativeLayout mVipGiftTabLayout;
    @BindView(R.id.left_level_tv)
    TextView mLeftLevelTv;
    @BindView(R.id.level_progressBar)
    ProgressBar mLevelProgressBar;
    @BindView(R.id.right_level_tv)
    TextView mRightLevelTv;
    @BindView(R.id.become_nobility_tv)
    ImageView mBecomeNobilityTv;
    @BindView(R.id.mibi_count_tv)
    TextView mMibiTv;
    @BindView(R.id.gift_content_layout)
    FrameLayout mGiftContentLayout;
    @BindView(R.id.package_gift_expires_time_tag)
    View mPackageGiftExpiresTimeTag;
    @BindView(R.id.first_recharge_iv)
    ImageView mFirstRechargeIv;
    @BindView(R.id.recharge_tv)
    TextView mRechargeTv;
    @BindView(R.id.draw_tip_layout)
    LinearLayout draw_tip_layout;
    @BindView(R.id.draw_top_layout)
    FrameLayout draw_top_layout;
    @BindView(R.id.other_count_tv)
    TextView other_count_tv;

    private Unbinder mUnbinder;
    /**
     * The tab on show. sendGift looks up the pick under this key, so a pick made in another tab
     * does not count.
     */
    private int mCurrentType = TYPE_GIFT;
    /**
     * How many of the picked gift one send gives; it is at least 1 from initView onwards.
     */
    private int mGiftCount = 1;
    /** The gift picked in each tab, by tab type. */
    private final SparseArray<GiftModel> mSelectedGifts = new SparseArray<>();

    public static GiveGiftDialogFragment newInstance(LiveRoomInfo roomInfo, boolean isVertical) {
        GiveGiftDialogFragment fragment = new GiveGiftDialogFragment();
        fragment.setArguments(arguments(roomInfo, isVertical));
        return fragment;
    }

    protected static Bundle arguments(LiveRoomInfo roomInfo, boolean isVertical) {
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomInfo.id);
        bundle.putString("nickname", roomInfo.nickname);
        bundle.putBoolean(KEY_IS_VERTICAL, isVertical);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(R.layout.lrd_dialog_give_gift, inflater, container, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        // A pick left from an earlier opening of the panel belongs to gift lists that are gone.
        SharePreferenceSetting.setSelectedGiftModel(null);
        // Index -1 and page 0 are the values GiftsItemFragment itself writes for no pick, on both
        // the regular and backpack keys.
        SharePreferenceSetting.setGiftSelectedIndex(-1);
        SharePreferenceSetting.setGiftSelectedPageIndex(0);
        SharePreferenceSetting.setSelectedPacketGiftModel(null);
        SharePreferenceSetting.setPacketGiftSelectedIndex(-1);
        SharePreferenceSetting.setPacketGiftSelectedPageIndex(0);

        mDialGiftInfoLayout.setVisibility(View.GONE);
        mGiftCountsLayout.setVisibility(View.GONE);
        mPackageGiftExpiresTimeTag.setVisibility(View.GONE);
        // A saved number of 0 or less falls back to 1, so a send never asks for zero gifts.
        mGiftCount = Math.max(1, SharePreferenceSetting.getCustomGiftNum());
        other_count_tv.setText(String.valueOf(mGiftCount));
        requireView().findViewById(R.id.lrd_send_gift_tv).setOnClickListener(v -> sendGift());

        mGiftCountRecycleview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        GiftCountAdapter countAdapter = new GiftCountAdapter();
        mGiftCountRecycleview.setAdapter(countAdapter);
        countAdapter.bindData(true, GIFT_COUNTS);
        countAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public <M> void onItemClick(BaseRecyclerAdapter<M> adapter, BaseViewHolder holder, View view, int position) {
                // The count is saved at once, so the next opening of the panel starts from it.
                mGiftCount = countAdapter.getItem(position);
                SharePreferenceSetting.setCustomGiftNum(mGiftCount);
                other_count_tv.setText(String.valueOf(mGiftCount));
                mGiftCountsLayout.setVisibility(View.GONE);
            }
        });

        showUserAssets();
        showTab(TYPE_GIFT);
    }

    private void showUserAssets() {
        User user = AccountManager.getInstance().getUser();
        if (user != null && user.asset != null) {
            // The balance shows at most two decimals; 12.5 shows as 12.5, 3.0 as 3, and 1.236 as
            // 1.24.
            mMibiTv.setText(new DecimalFormat("0.##").format(user.asset.riceCoins));
        }
        View levelLayout = requireView().findViewById(R.id.level_layout);
        if (user != null && user.level != null && user.level.userLevel != null) {
            User.UserLevelBean level = user.level.userLevel;
            levelLayout.setVisibility(View.VISIBLE);
            mLeftLevelTv.setText("Lv." + level.level);
            mRightLevelTv.setText("Lv." + (level.level + 1));
            // Progress is exp as a percent of nextLevelExp, capped at 100; exp 30 of 120 gives 25.
            // A nextLevelExp of 0 or less shows a full bar instead of dividing by zero.
            mLevelProgressBar.setProgress(level.nextLevelExp > 0 ? (int) Math.min(100, level.exp * 100 / level.nextLevelExp) : 100);
        } else {
            levelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the check mark and indicator of the four tabs first, so the headers change even when
     * the list fragment already exists.
     */
    private void showTab(int type) {
        mCurrentType = type;
        mGiftTabCtv.setChecked(type == TYPE_GIFT);
        mLevelGiftTabCtv.setChecked(type == TYPE_LEVEL);
        mVipGiftTabCtv.setChecked(type == TYPE_VIP);
        mPackageTabCtv.setChecked(type == TYPE_PACKAGE);
        mGiftTabIndicateView.setVisibility(type == TYPE_GIFT ? View.VISIBLE : View.INVISIBLE);
        mLevelGiftTabIndicateView.setVisibility(type == TYPE_LEVEL ? View.VISIBLE : View.INVISIBLE);
        mVipGiftTabIndicateView.setVisibility(type == TYPE_VIP ? View.VISIBLE : View.INVISIBLE);
        mPackageTabIndicateView.setVisibility(type == TYPE_PACKAGE ? View.VISIBLE : View.INVISIBLE);

        // Each tab's list is tagged by its type, for example gifts_103 for the level tab, so a tab
        // opened before is found again and shown with its loaded gifts and pick.
        String tag = "gifts_" + type;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Every gift list is hidden first, so after the commit only the chosen tab's list is
        // visible.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof GiftsFragment) {
                transaction.hide(fragment);
            }
        }
        Fragment current = getChildFragmentManager().findFragmentByTag(tag);
        if (current != null) {
            transaction.show(current).commitAllowingStateLoss();
            return;
        }
        GiftsFragment giftsFragment = GiftsFragment.newInstance(type, isVertical());
        transaction.add(R.id.gift_content_layout, giftsFragment, tag).commitAllowingStateLoss();
        // Loading starts only for a freshly added list; switching back to a tab does not fetch
        // again.
        loadGifts(giftsFragment, type);
    }

    private void loadGifts(GiftsFragment giftsFragment, int type) {
        int roomId = requireArguments().getInt("roomId");
        // The regular tab uses the room's gift list; every other tab passes its type number to the
        // typed gift query as it is.
        load(type == TYPE_GIFT ? getGrabMealService().getRoomGifts(roomId) : getGrabMealService().getGiftsByType(roomId, type))
                .subscribe(giftsFragment::setGiftList, throwable -> ToastUtils.showToast(getContext(), "礼物加载失败"));
    }

    /**
     * A gift picked (or unpicked) in one of the tabs. A gift drawn on screen goes to the drawing
     * panel, which the room opens on "pull_draw_gift_dialog_event".
     */
    @Override
    public void onFragmentCallBack(Fragment fragment, int type, Bundle data) {
        // A missing bundle, a missing gift or an unpicked gift all clear that tab's pick, so
        // sendGift then asks the user to choose.
        GiftModel model = data != null ? (GiftModel) data.getSerializable("gift") : null;
        if (model == null || !model.isSelected) {
            mSelectedGifts.remove(type);
            return;
        }
        mSelectedGifts.put(type, model);
        // A drawable gift is stored as the pick but never sent from here, because the panel closes
        // straight away.
        if (model.gift.canDraw == 1) {
            dismissAllowingStateLoss();
            RxMsgBus.getInstance().postEvent("pull_draw_gift_dialog_event", model.gift.id);
        }
    }

    private void sendGift() {
        // Only the pick of the tab on show is sent, even if other tabs still hold picks.
        GiftModel model = mSelectedGifts.get(mCurrentType);
        if (model == null) {
            ToastUtils.showToast(getContext(), "请选择礼物");
            return;
        }
        User user = AccountManager.getInstance().getUser();
        // The backpack's gifts are already paid for; any other gift needs the balance.
        if (mCurrentType != TYPE_PACKAGE && user != null && user.asset != null
                && user.asset.riceCoins < (double) model.gift.giftCost * mGiftCount) {
            ToastUtils.showToast(getContext(), "余额不足，请充值");
            openRecharge();
            return;
        }
        int roomId = requireArguments().getInt("roomId");
        // Backpack gifts go through their own request; all other tabs go through the paid one,
        // with the same room, gift id and count.
        load(mCurrentType == TYPE_PACKAGE
                ? getGrabMealService().sendPackageGift(roomId, model.gift.id, mGiftCount)
                : getGrabMealService().sendGift(roomId, model.gift.id, mGiftCount))
                .subscribe(asset -> {
                    // The panel stays open after a send. The returned asset replaces the stored
                    // user's and the balance is shown again, so the user can send once more.
                    User current = AccountManager.getInstance().getUser();
                    if (current != null) {
                        current.asset = asset;
                        AccountManager.getInstance().setUser(current);
                    }
                    showUserAssets();
                }, throwable -> ToastUtils.showToast(getContext(), throwable.getMessage()));
    }

    /**
     * Portrait: the recharge sheet opens over the room in place of this panel.
     */
    protected void openRecharge() {
        // The recharge sheet takes the room id as a string. The landscape subclass replaces this
        // method with result 1 to the room.
        String roomId = String.valueOf(requireArguments().getInt("roomId"));
        LiveRoomRechargeDialogFragment.newInstance(1, roomId)
                .show(getParentFragmentManager(), LiveRoomRechargeDialogFragment.class.getSimpleName());
        dismissAllowingStateLoss();
    }

    @Override
    @OnClick({R.id.goto_raffle_iv, R.id.close_count_iv, R.id.level_gift_tab_layout, R.id.gift_tab_layout,
            R.id.package_tab_layout, R.id.vip_gift_tab_layout, R.id.become_nobility_tv, R.id.mibi_count_tv,
            R.id.first_recharge_iv, R.id.recharge_tv, R.id.draw_tip_layout, R.id.draw_top_layout,
            R.id.other_count_tv, R.id.level_layout})
    public void onClick(View v) {
        // Each branch handles one group of views; the tab headers switch lists, and
        // become_nobility_tv also opens the noble tab.
        int id = v.getId();
        if (id == R.id.gift_tab_layout) {
            showTab(TYPE_GIFT);
        } else if (id == R.id.level_gift_tab_layout) {
            showTab(TYPE_LEVEL);
        } else if (id == R.id.vip_gift_tab_layout || id == R.id.become_nobility_tv) {
            showTab(TYPE_VIP);
        } else if (id == R.id.package_tab_layout) {
            showTab(TYPE_PACKAGE);
        } else if (id == R.id.other_count_tv) {
            // The count label toggles the count picker, and close_count_iv only hides it.
            mGiftCountsLayout.setVisibility(mGiftCountsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.close_count_iv) {
            mGiftCountsLayout.setVisibility(View.GONE);
        } else if (id == R.id.mibi_count_tv || id == R.id.recharge_tv) {
            openRecharge();
        } else if (id == R.id.first_recharge_iv) {
            // First recharge, like recharge and the lottery dial, opens on the parent's fragment
            // manager and then closes this panel, so the new dialog stays on screen.
            new FirstRechargeDialogFragment().show(getParentFragmentManager(), FirstRechargeDialogFragment.class.getSimpleName());
            dismissAllowingStateLoss();
        } else if (id == R.id.goto_raffle_iv || id == R.id.draw_tip_layout || id == R.id.draw_top_layout) {
            Bundle args = requireArguments();
            DialDialogFragment.newInstance(String.valueOf(args.getInt("roomId")), args.getString("nickname"), isVertical())
                    .show(getParentFragmentManager(), DialDialogFragment.class.getSimpleName());
            dismissAllowingStateLoss();
        } else if (id == R.id.level_layout) {
            UserLevelActivity.launch(requireContext());
        }
        // Every click in the list is reported to the analytics helper, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops the bound views once the view is destroyed; mUnbinder is null only if
        // onCreateView never ran.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Shows each offered count as plain text; picking one is handled by the listener set in
     * initView.
     */
    private static class GiftCountAdapter extends BaseRecyclerAdapter<Integer> {

        @Override
        public int bindView(int viewType) {
            return R.layout.lrd_item_gift_count;
        }

        @Override
        public void onBindHolder(BaseViewHolder holder, Integer data, int position) {
            ((TextView) holder.obtainView(R.id.lrd_name_tv)).setText(String.valueOf(data));
        }
    }
}
