/*
 * Shows the ranking screen as a swipeable set of pages, one per ranking category, with a row of
 * bold title views above them. On creation it reads the start page from the launching intent and
 * then requests the gift categories from the server. When the request succeeds or fails,
 * initFragment puts three built-in rankings in front of whatever categories arrived and builds one
 * RankRootFragment per entry. It then wires the title row to the pager and selects the requested
 * page. The list of category models is shared state: the pager adapter, the title row and the
 * start-page check all read it after initFragment has filled it.
 */
package com.dorredor.rank.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.app.justmi.R;

import com.dorredor.base.BaseActivity;
import com.dorredor.rank.fragment.RankRootFragment;
import com.dorredor.rank.model.GiftCategoryModel;
import com.dorredor.views.CustomSimplePageTitleView;
import com.google.android.material.tabs.TabLayout;
import com.meal.grab.views.ViewPageFragmentAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 排行主界面
 */
public class RankActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    /**
     * Binding ids from com.dorredor.R are resolved against the layout set in onCreate, so bind must
     * run after setContentView.
     */
    @BindView(com.dorredor.R.id.tablayout)
    TabLayout mTabLayout;

    @BindView(com.dorredor.R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.magicindicator)
    MagicIndicator mMagicindicator;

    /**
     * Collects one RankRootFragment per category in list order; it is created in initView and
     * given to the pager only after initFragment has added every page.
     */
    private ViewPageFragmentAdapter mViewPageFragmentAdapter;

    /**
     * One model per page, in page order; after initFragment the first three entries are the
     * built-in rankings.
     */
    private List<GiftCategoryModel> mGiftCategoryModels;

    private static final String KEY_INDEX = "index";

    /**
     * Position of the page to open first, read from the launch extra and defaulting to 0 when the
     * extra is absent.
     */
    private int index;

    /**
     * Does nothing when context is null; otherwise starts the screen with index as the requested
     * start page.
     */
    public static void launch(Context context, int index) {
        if (context == null) return;
        Intent intent = new Intent();
        intent.putExtra(KEY_INDEX, index);
        intent.setClass(context, RankActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dorredor.R.layout.activity_rank_layout);
        // Binding needs the content view in place, and initView needs the bound views, so these
        // three calls must stay in this order.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        initImmersionBar(findViewById(com.dorredor.R.id.title_layout), com.dorredor.R.color.col_key_01);
        index = getIntent().getIntExtra(KEY_INDEX, 0);
        mTabLayout.addOnTabSelectedListener(this);
        mViewPageFragmentAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager());
        // The page list is built asynchronously once the category request finishes, so the pager
        // is empty until then.
        getData(true);
    }

    /**
     * Called only from initFragment, after the model list holds its final entries, because the
     * navigator adapter takes its count and titles from that list.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                if (mGiftCategoryModels == null) return 0;
                return mGiftCategoryModels.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                GiftCategoryModel model = mGiftCategoryModels.get(index);
                if (model == null) return null;
                CustomSimplePageTitleView customSimplePageTitleView = (CustomSimplePageTitleView) LayoutInflater.from(context).inflate(com.dorredor.R.layout.custom_activity_pager_title_text_layout, null);
                customSimplePageTitleView.setText(model.rankTitle);
                customSimplePageTitleView.setTextSize(20);
                customSimplePageTitleView.setPadding(10, 0, 10, 0);
                customSimplePageTitleView.setGravity(Gravity.CENTER);
                customSimplePageTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                customSimplePageTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return customSimplePageTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                //不显示指示器
                return null;
            }
        });

        mMagicindicator.setNavigator(commonNavigator);

        // Binding forwards the pager's scroll and selection events to the indicator, so swiping
        // also moves the highlighted title.
        ViewPagerHelper.bind(mMagicindicator, mViewPager);
    }

    @Override
    protected void getData(boolean showLoading) {
        super.getData(showLoading);
        // Reuses or empties the list so a repeated load does not stack up old categories.
        if (mGiftCategoryModels == null) {
            mGiftCategoryModels = new ArrayList<>();
        } else {
            mGiftCategoryModels.clear();
        }
        sendObservableList(getGrabMealService().getGiftCategorys()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(models -> {
                    // The server's list replaces the emptied one, and each category gets two
                    // sub-rankings: an anchor title and an audience title.
                    mGiftCategoryModels = models;
                    for (GiftCategoryModel model : models) {
                        List<String> items = new ArrayList<>();
                        items.add(model.anchorTitle);
                        items.add(model.audienceTitle);
                        model.rankNames = items;
                    }
                    initFragment();
                }, throwable -> {
                    // On failure the list stays empty, so only the three built-in rankings are
                    // shown.
                    initFragment();
                });

    }


    private void initFragment() {
        // All three built-in entries share this one fixed list of day, week and all-time
        // sub-rankings, and are told apart by the negative giftIds -1, -2 and -3.
        List<String> items = Arrays.asList("日榜", "周榜", "总榜");
        GiftCategoryModel builtInModel = new GiftCategoryModel();
        builtInModel.rankTitle = "主播榜";
        builtInModel.giftId = -1;
        builtInModel.rankNames = items;
        mGiftCategoryModels.add(0, builtInModel);

        builtInModel = new GiftCategoryModel();
        builtInModel.rankTitle = "富豪榜";
        builtInModel.giftId = -2;
        builtInModel.rankNames = items;
        mGiftCategoryModels.add(1, builtInModel);

        builtInModel = new GiftCategoryModel();
        builtInModel.rankTitle = "砸蛋榜";
        builtInModel.giftId = -3;
        builtInModel.rankNames = items;
        mGiftCategoryModels.add(2, builtInModel);

        // Example: if the server returns two categories, size is 5 and pages 0 to 4 exist; a
        // requested index of 4 opens the second server category.
        int size = mGiftCategoryModels.size();
        for (int i = 0; i < size; i++) {
            GiftCategoryModel vo = mGiftCategoryModels.get(i);
            RankRootFragment fragment = RankRootFragment.newInstance(vo);
            mViewPageFragmentAdapter.addFragment(fragment, vo.rankTitle);
        }
        mViewPager.setAdapter(mViewPageFragmentAdapter);
        initMagicIndicator();
        // A start index beyond the last page is ignored and the pager stays on its first page; the
        // indicator is told separately so its highlight matches.
        if (index < size) {
            mViewPager.setCurrentItem(index);
            mMagicindicator.onPageSelected(index);
        }
    }


    private void setCustomTabItemView() {
        int count = mViewPageFragmentAdapter.getCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(com.dorredor.R.layout.tab_item_view);
            }
        }
    }


    @Override
    @OnClick({com.dorredor.R.id.img_back})
    public void onClick(View view) {
        // Only the back button finishes the screen; the tracking call runs for every click.
        if (view.getId() == com.dorredor.R.id.img_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * A selected or reselected tab's custom title is shown at 18sp, and an unselected one at 16sp,
     * both in bold.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
            TextView textView = view.findViewById(android.R.id.text1);
            textView.setTextSize(18);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
            TextView textView = view.findViewById(android.R.id.text1);
            textView.setTextSize(16);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
            TextView textView = view.findViewById(android.R.id.text1);
            textView.setTextSize(18);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
