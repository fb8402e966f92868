/*
 * Shows one day's gift consumption records in a paged list, with pull-to-refresh, load-more and a
 * date picker for choosing the day. initView sets up the adapter, starts on today and makes the
 * first request. Refresh, load-more and a picked date all go through getData, which reads the
 * shared pageIndex and the startTime/endTime pair. The response decides whether the header is
 * visible and whether load-more stays enabled, and callbacks that arrive after onDestroyView are
 * dropped once the bound views are null.
 */
package com.dorredor.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorredor.R;
import com.dorredor.base.BaseFragment;
import com.dorredor.mine.adapter.GiftConsumeRecordAdapter;
import com.meal.grab.utils.DateUtils;
import com.meal.grab.views.datepicker.CustomDatePicker;
import com.meal.grab.views.datepicker.DateFormatUtils;
import com.meal.grab.views.smartRefreshLayout.SmartRefreshLayout;
import com.meal.grab.views.smartRefreshLayout.api.RefreshLayout;
import com.meal.grab.views.smartRefreshLayout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class GiftConsumeRecordFragment extends BaseFragment {

    @BindView(R.id.header_layout)
    LinearLayout mHeaderLayout;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    /**
     * These two ids come from cn.app.justmi.R, while the others come from com.dorredor.R.
     */
    @BindView(cn.app.justmi.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(cn.app.justmi.R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    Unbinder unbinder;
    /**
     * 1-based page number sent with each request. It is reset to 1 on refresh or a new date,
     * raised by one on load-more, and lowered again if that load fails.
     */
    private int pageIndex = 1;
    private GiftConsumeRecordAdapter mGiftConsumeRecordAdapter;
    /**
     * startTime and endTime bound the chosen day as DateUtils computes it from a timestamp, and go
     * straight into the request.
     */
    private long startTime;
    private long endTime;
    /**
     * Built on the first tap and then reused, so its callback and settings are set up only once.
     */
    private CustomDatePicker mCustomDatePicker;

    public static GiftConsumeRecordFragment newInstance() {
        return new GiftConsumeRecordFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(R.layout.fragment_gift_record_layout, inflater, container, savedInstanceState);
        // initView and getData read the views bound here; the unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView() {
        super.initView();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mGiftConsumeRecordAdapter = new GiftConsumeRecordAdapter();
        mRecyclerView.setAdapter(mGiftConsumeRecordAdapter);
        mGiftConsumeRecordAdapter.showEmptyLayout(R.layout.empty_layout);

        final String currentDateStr = DateUtils.getFormatDate(DateUtils.millis(), "yyyy-MM-dd");
        mTimeTv.setText(currentDateStr);
        // The label and the range both start from the current time, so the first request covers
        // today.
        startTime = DateUtils.getDayStartTime(DateUtils.millis());
        endTime = DateUtils.getDayEndTime(DateUtils.millis());

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page with isShowLoading false, while refresh starts
                // over at page 1 with true.
                pageIndex++;
                getData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                getData(true);
            }
        });

        // The first load is treated as a refresh, so the header visibility is set from its result.
        getData(true);
    }



    @Override
    @OnClick({R.id.time_layout})
    public void onClick(View v) {

        // Only time_layout is handled here; any other id goes to the base class.
        switch (v.getId()) {
            case R.id.time_layout:

                createTimePicker();


                break;
            default:
                super.onClick(v);
                break;
        }
        // Tracking runs after either branch, once per click.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void createTimePicker() {
        // The picker covers 2010-01-01 up to the time it is first created. The block below runs
        // only once, so later opens keep that upper bound.
        long beginTimeStamp = DateFormatUtils.str2Long("2010-01-01", false);
        long currentTimeStamp = DateUtils.millis();
        if (mCustomDatePicker == null) {
            mCustomDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(long timestamp) {
                    // A picked day replaces the label and the range, then reloads from page 1 as a
                    // refresh.
                    mTimeTv.setText(DateFormatUtils.long2Str(timestamp, false));
                    startTime = DateUtils.getDayStartTime(timestamp);
                    endTime = DateUtils.getDayEndTime(timestamp);

                    pageIndex = 1;
                    getData(true);
                }
            }, beginTimeStamp, currentTimeStamp);

            mCustomDatePicker.setCancelable(true);
            mCustomDatePicker.setCanShowPreciseTime(false);
            mCustomDatePicker.setScrollLoop(false);
            mCustomDatePicker.setCanShowAnim(false);
        }
        // Opens with endTime's date preselected, which is the day shown in mTimeTv.
        mCustomDatePicker.show(DateFormatUtils.long2Str(endTime, false));

    }


    @Override
    protected void getData(boolean isShowLoading) {
        super.getData(isShowLoading);

        // Requests 20 records per page and passes the "gift" and "rice" filters unchanged. The
        // work runs on an io thread, and the result is handled on the main thread.
        sendObservable(getGrabMealService().getGiftOrVipConsumeRecord(startTime, endTime, pageIndex, 20, "gift","rice"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    stopLoadData();
                    // An answer after onDestroyView finds the views unbound and is dropped.
                    if (mHeaderLayout == null) return;

                    // A null model hides the header and leaves the list as it is.
                    if (model == null) {
                        mHeaderLayout.setVisibility(View.GONE);
                        return;
                    }


                    // Header visibility changes only on a refresh, so a load-more page never hides
                    // it.
                    if (isShowLoading) {
                        mHeaderLayout.setVisibility(model.list.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                    // Load-more is switched off when the reported page size is under 20 or this
                    // page is the last. For example, with pages 3, the response to the request for
                    // page 3 disables it.
                    if (model.meta.pageSize < 20 || pageIndex >= model.meta.pages) {
                        mSmartRefreshLayout.setEnableLoadMore(false);
                    } else {
                        mSmartRefreshLayout.setEnableLoadMore(true);
                    }

                    // The refresh flag goes to bindData along with the new list.
                    mGiftConsumeRecordAdapter.bindData(isShowLoading, model.list);
                }, throwable -> {
                    stopLoadData();
                    // A failed next page is asked for again on the next load-more.
                    if (!isShowLoading) pageIndex--;
                    if (mHeaderLayout == null) return;
                    mHeaderLayout.setVisibility(View.GONE);
                });
    }

    private void stopLoadData() {
        // Both indicators are finished whichever one is running, and the null check covers calls
        // that come after the views are unbound.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, which the response handlers test before touching any view.
        unbinder.unbind();
    }


}
