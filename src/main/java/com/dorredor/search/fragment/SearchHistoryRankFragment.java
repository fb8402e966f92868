/*
 * Builds the search start page from two lists of tappable words. The history is stored in
 * SharedPreferences as a Gson JSON array and mirrored in mHistory; the hot keywords are fetched
 * from the server. initView loads both. addLocalHistoryItem and the clear button change mHistory,
 * and saveHistory then writes it back and redraws it. showWords rebuilds one container from a
 * list, hides that list's title when the list is empty, and reports a tapped word with the list
 * type to the listener found in onAttach. View fields are dropped in onDestroyView, and showWords
 * ignores a null container.
 */
package com.dorredor.search.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorredor.R;
import com.dorredor.base.BaseFragment;
import com.dorredor.base.OnFragmentCallBackListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Search start page: the local search history (newest first, at most 10, stored on the device)
 * and the server's hot keywords. Tapping a word reports it to the host as Bundle "keyword".
 */
public class SearchHistoryRankFragment extends BaseFragment {

    /**
     * The type goes to the host as the callback's second argument, telling it which list was
     * tapped.
     */
    public static final int TYPE_HISTORY = 0;
    public static final int TYPE_HOT = 1;
    private static final String PREFS_NAME = "scr_search_history";
    private static final String KEY_HISTORY = "history";
    private static final int MAX_HISTORY = 10;

    /**
     * In-memory copy of the stored history, newest first, kept to at most MAX_HISTORY entries.
     */
    private final List<String> mHistory = new ArrayList<>();
    private OnFragmentCallBackListener mOnFragmentCallBackListener;
    private View mHistoryTitleLayout;
    private LinearLayout mHistoryListLayout;
    private TextView mHotTitleTv;
    private LinearLayout mHotListLayout;

    public static SearchHistoryRankFragment newInstance() {
        return new SearchHistoryRankFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment that implements the listener takes precedence over the activity; if
        // neither implements it, taps are not reported.
        if (getParentFragment() instanceof OnFragmentCallBackListener) {
            mOnFragmentCallBackListener = (OnFragmentCallBackListener) getParentFragment();
        } else if (context instanceof OnFragmentCallBackListener) {
            mOnFragmentCallBackListener = (OnFragmentCallBackListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(R.layout.scr_fragment_search_history_rank, inflater, container, savedInstanceState);
        mHistoryTitleLayout = rootView.findViewById(R.id.scr_history_title_layout);
        mHistoryListLayout = rootView.findViewById(R.id.scr_history_list_layout);
        mHotTitleTv = rootView.findViewById(R.id.scr_hot_title_tv);
        mHotListLayout = rootView.findViewById(R.id.scr_hot_list_layout);
        rootView.findViewById(R.id.scr_history_clear_tv).setOnClickListener(this);
        return rootView;
    }

    @Override
    protected void initView() {
        getHistoryString();
        getHotKeywords();
    }

    /**
     * Reloads the stored history into the list and returns it as stored (a JSON array).
     */
    public String getHistoryString() {
        Context context = getContext();
        // Without a context (fragment detached) it returns an empty string and leaves the current
        // list untouched.
        if (context == null) return "";
        String json = prefs(context).getString(KEY_HISTORY, "");
        mHistory.clear();
        if (!TextUtils.isEmpty(json)) {
            // The TypeToken subclass carries the generic List<String> type that Gson needs to
            // build a list of strings.
            List<String> stored = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            if (stored != null) {
                mHistory.addAll(stored);
            }
        }
        showWords(mHistoryListLayout, mHistory, TYPE_HISTORY);
        return json;
    }

    public void addLocalHistoryItem(String word) {
        // Empty words are ignored, and so is any call while the fragment is detached, because
        // saveHistory needs a context.
        if (TextUtils.isEmpty(word) || getContext() == null) return;
        // Removing before inserting moves a repeated word to the front instead of duplicating it:
        // [a, b, c] plus b gives [b, a, c].
        mHistory.remove(word);
        mHistory.add(0, word);
        // Drops the oldest entries beyond 10; adding an 11th word removes the last one.
        while (mHistory.size() > MAX_HISTORY) {
            mHistory.remove(mHistory.size() - 1);
        }
        saveHistory();
    }

    private void saveHistory() {
        // apply writes asynchronously, so the list is redrawn without waiting for the disk; an
        // empty list is stored as an empty JSON array.
        prefs(getContext()).edit().putString(KEY_HISTORY, new Gson().toJson(mHistory)).apply();
        showWords(mHistoryListLayout, mHistory, TYPE_HISTORY);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private void getHotKeywords() {
        sendObservable(getGrabMealService().getHotSearchKeywords())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(words -> showWords(mHotListLayout, words, TYPE_HOT), throwable -> showWords(mHotListLayout, null, TYPE_HOT));
    }

    private void showWords(LinearLayout container, List<String> words, int type) {
        if (container == null) return;
        container.removeAllViews();
        // A null list is treated the same as an empty one.
        boolean isEmpty = words == null || words.isEmpty();
        if (type == TYPE_HISTORY) {
            mHistoryTitleLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        } else {
            mHotTitleTv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
        // The title visibility is set before returning, so an empty list also hides its header.
        if (isEmpty) return;
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (int i = 0; i < words.size(); i++) {
            final String word = words.get(i);
            TextView wordTv = (TextView) inflater.inflate(R.layout.scr_item_search_word, container, false);
            // Hot words are numbered from 1, e.g. "1  word"; history words are shown as they are.
            wordTv.setText(type == TYPE_HOT ? (i + 1) + "  " + word : word);
            wordTv.setOnClickListener(v -> {
                // A null word is never reported, but the click is still passed to the analytics
                // tracker.
                if (mOnFragmentCallBackListener != null && word != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("keyword", word);
                    mOnFragmentCallBackListener.onFragmentCallBack(this, type, bundle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            container.addView(wordTv);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scr_history_clear_tv) {
            // Clearing the history stores an empty array, so it stays empty after the page is
            // reopened.
            mHistory.clear();
            saveHistory();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are released while the fragment instance may live on; showWords then returns
        // early for these containers.
        mHistoryTitleLayout = null;
        mHistoryListLayout = null;
        mHotTitleTv = null;
        mHotListLayout = null;
    }
}
