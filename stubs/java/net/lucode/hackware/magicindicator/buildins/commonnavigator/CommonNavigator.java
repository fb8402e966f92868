// Stand-in for MagicIndicator (not served by any registry): lays out the adapter's title views in a horizontal scrolling row (indicator behind them) and tells the titles which page is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private CommonNavigatorAdapter adapter;
    private boolean attached;
    private HorizontalScrollView scrollView;
    private IPagerTitleView[] titles = new IPagerTitleView[0];
    private IPagerIndicator indicator;
    private int selectedIndex;

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (attached) {
            build();
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        build();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        attached = false;
    }

    private void build() {
        removeAllViews();
        titles = new IPagerTitleView[0];
        indicator = null;
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        FrameLayout content = new FrameLayout(context);
        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            content.addView((View) indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        LinearLayout titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int count = adapter.getCount();
        titles = new IPagerTitleView[count];
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            if (title instanceof View) {
                titles[i] = title;
                titleContainer.addView((View) title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        if (selectedIndex >= count) {
            selectedIndex = 0;
        }
        for (int i = 0; i < count; i++) {
            if (titles[i] != null) {
                if (i == selectedIndex) {
                    titles[i].onSelected(i, count);
                } else {
                    titles[i].onDeselected(i, count);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = titles.length;
        if (positionOffset > 0 && position >= 0 && position + 1 < count) {
            if (titles[position] != null) {
                // leftToRight is always true in this stub, whereas the library's navigator works
                // out the scroll direction from the page offsets and passes it on.
                titles[position].onLeave(position, count, positionOffset, true);
            }
            if (titles[position + 1] != null) {
                titles[position + 1].onEnter(position + 1, count, positionOffset, true);
            }
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        int count = titles.length;
        if (position >= 0 && position < count) {
            if (position != selectedIndex && selectedIndex < count && titles[selectedIndex] != null) {
                titles[selectedIndex].onDeselected(selectedIndex, count);
            }
            selectedIndex = position;
            if (titles[position] != null) {
                titles[position].onSelected(position, count);
                View title = (View) titles[position];
                // The row scrolls only here, on selection, to centre the chosen title; the
                // library's navigator also moves it along while the page is being dragged.
                scrollView.smoothScrollTo(Math.max(0, title.getLeft() - (scrollView.getWidth() - title.getWidth()) / 2), 0);
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }
}
