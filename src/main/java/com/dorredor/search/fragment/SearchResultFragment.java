/*
 * Hosts three search result tabs (all, anchors, rooms) in a ViewPager tied to a TabLayout and
 * relays the keyword and follow changes between them. initView calls initFragment, which creates
 * each child with the keyword and adds them in the fixed order 0 all, 1 anchors, 2 rooms that
 * initTabView and onFragmentCallBack rely on. executeSearch hands a new keyword to every child
 * created so far. onFragmentCallBack receives children's reports: from the all tab it may switch
 * pages and pushes follow changes to the anchors tab, and from the anchors tab it pushes them to
 * the all tab.
 */
package com.dorredor.search.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorredor.R;
import com.dorredor.base.BaseFragment;
import com.dorredor.base.OnFragmentCallBackListener;
import com.google.android.material.tabs.TabLayout;
import com.meal.grab.views.ViewPageFragmentAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SearchResultFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, OnFragmentCallBackListener {

    /**
     * Flags the all tab sends to jump to the anchors page (index 1) or the rooms page (index 2).
     */
    public static final int CLICK_ANCHOR_TYPE = 1;
    public static final int CLICK_ROOM_TYPE = 2;
    private static final String KEY_KEYWORD = "key_keyword";

    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(cn.app.justmi.R.id.viewpager)
    ViewPager mViewPager;

    private String keyword;
    private ViewPageFragmentAdapter mViewPageFragmentAdapter;
    private SearchResultAllsFragment mFragmentResultAll;
    private SearchResultAnchorsFragment mFragmentResultAnchor;
    private SearchResultRoomsFragment mFragmentResultRoom;
    Unbinder unbinder;


    public static SearchResultFragment newInstance(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_KEYWORD, keyword);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each child restarts at page 1; the null checks skip children not yet created by
     * initFragment.
     */
    public void executeSearch(String keyword) {
        this.keyword = keyword;
        if (mFragmentResultAll != null) {
            mFragmentResultAll.executeSearch(keyword);
        }
        if (mFragmentResultAnchor != null) {
            mFragmentResultAnchor.executeSearch(keyword, 1);
        }
        if (mFragmentResultRoom != null) {
            mFragmentResultRoom.executeSearch(keyword, 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(R.layout.fragment_search_layout, inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            keyword = getArguments().getString(KEY_KEYWORD);
        }
        mViewPager.addOnPageChangeListener(this);
        // initFragment later sets the limit to 3, and that later call is the value in effect.
        mViewPager.setOffscreenPageLimit(5);
        mTab.addOnTabSelectedListener(this);
        initFragment();

    }

    private void initFragment() {
        mViewPageFragmentAdapter = new ViewPageFragmentAdapter(getChildFragmentManager());
        mFragmentResultAll = SearchResultAllsFragment.newInstance(keyword);
        mViewPageFragmentAdapter.addFragment(mFragmentResultAll, getString(R.string.search_title_all));
        mFragmentResultAnchor = SearchResultAnchorsFragment.newInstance(keyword);
        mViewPageFragmentAdapter.addFragment(mFragmentResultAnchor, getString(R.string.search_title_anchor));
        mFragmentResultRoom = SearchResultRoomsFragment.newInstance(keyword);
        mViewPageFragmentAdapter.addFragment(mFragmentResultRoom, getString(R.string.search_title_room));
        mViewPager.setAdapter(mViewPageFragmentAdapter);
        // With three pages a limit of 3 keeps every child fragment alive, so follow updates can
        // reach tabs that are off screen.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
        // Tabs are created from the adapter titles here, which must happen before initTabView
        // indexes them.
        mTab.setupWithViewPager(mViewPager);
        initTabView();
        // Children already hold the keyword from their arguments; this call also passes it through
        // each child's executeSearch.
        if (!TextUtils.isEmpty(keyword))
            executeSearch(keyword);
    }

    private void initTabView() {
        // Indexes 0 to 2 assume exactly the three fragments added in initFragment.
        mTab.getTabAt(0).setCustomView(R.layout.search_fragment_tab_item);
        mTab.getTabAt(1).setCustomView(R.layout.search_fragment_tab_item);
        mTab.getTabAt(2).setCustomView(R.layout.search_fragment_tab_item);
        // Selecting tab 0 again runs the tab listener, so its custom view gets the selected style.
        mTab.getTabAt(0).select();

    }

    /**
     * Selected tabs get 14sp bold accent text and a visible indicator; others get 13sp regular
     * grey text. INVISIBLE rather than GONE keeps the indicator's space, so tab height does not
     * change.
     */
    private void setTabSelect(TabLayout.Tab tab, boolean isSelect) {
        View customView = tab.getCustomView();
        if (customView != null) {
            // The custom tab layout must contain android.R.id.text1, which TabLayout fills with
            // the page title.
            TextView textView = customView.findViewById(android.R.id.text1);
            View indicatorView = customView.findViewById(R.id.indicator);
            if (isSelect) {
                textView.setTextSize(14);
                textView.setTextColor(getResources().getColor(R.color.col_auxiliary_01));
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                indicatorView.setVisibility(View.VISIBLE);
            } else {
                textView.setTextSize(13);
                textView.setTextColor(getResources().getColor(R.color.color_505050));
                textView.setTypeface(Typeface.DEFAULT);
                indicatorView.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        setTabSelect(tab, true);
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setTabSelect(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        setTabSelect(tab, true);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Routes child reports by sender type. The anchors tab always sends flag 0, so only its bundle
     * matters; a bundle without id or followStatus yields 0 for each, since Bundle getters default
     * to 0.
     */
    @Override
    public void onFragmentCallBack(Fragment fragment, int flag, Bundle bundle) {
        if (fragment instanceof SearchResultAllsFragment) {
            if (mViewPager == null) {
                return;
            }
            // Any other flag from the all tab leaves the current page unchanged.
            if (flag == CLICK_ANCHOR_TYPE) {
                mViewPager.setCurrentItem(1);
            } else if (flag == CLICK_ROOM_TYPE) {
                mViewPager.setCurrentItem(2);
            }

            if (bundle != null) {
                long id = bundle.getLong("id");
                int followStatus = bundle.getInt("followStatus");
                if (mFragmentResultAnchor != null) {
                    mFragmentResultAnchor.updateFollowStatus(id, followStatus);
                }
            }
        } else if (fragment instanceof SearchResultAnchorsFragment) {
            if (bundle != null) {
                long id = bundle.getLong("id");
                int followStatus = bundle.getInt("followStatus");
                if (mFragmentResultAll != null) {
                    mFragmentResultAll.updateFollowStatus(id, followStatus);
                }
            }
        }
    }
}
