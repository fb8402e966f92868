/*
 * Runs the search screen, which swaps a single container between a history-and-ranking fragment
 * and a search-result fragment. Searches start from the keyboard's search key or from a keyword
 * chosen in the history fragment. Both paths show a loading dialog, switch to the result fragment
 * and call executeSearch on it. Clearing the input switches back to the history view. A
 * server-suggested keyword is loaded into the hint at start and is searched when the input is
 * empty. Each fragment is looked up by its class-name tag before a new one is made, and
 * currentFragment records which one is shown.
 */
package com.dorredor.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorredor.R;
import com.dorredor.base.BaseActivity;
import com.dorredor.base.OnFragmentCallBackListener;
import com.dorredor.config.SensorsPageClickConfig;
import com.dorredor.search.fragment.SearchHistoryRankFragment;
import com.dorredor.search.fragment.SearchResultFragment;
import com.meal.grab.utils.LogUtils;
import com.meal.grab.utils.StringUtils;
import com.meal.grab.utils.SystemUtils;
import com.meal.grab.utils.ToastUtils;
import com.meal.grab.views.loadingdialog.LoadingDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity implements OnFragmentCallBackListener {

    private final static int HISTORY_FRAGMENT_TYPE = 1;
    private final static int RESULT_FRAGMENT_TYPE = 2;

    @BindView(R.id.img_search)
    ImageView mImgSearch;

    @BindView(R.id.edit_search_content)
    EditText mEditContent;

    @BindView(R.id.txt_cancel)
    TextView mTxtCancel;

    @BindView(R.id.layout_search_result)
    FrameLayout mLayoutSearchResult;

    private SearchHistoryRankFragment mSearchHistoryRankFragment;

    private SearchResultFragment mSearchResultFragment;

    private LoadingDialog mLoadingDialog;

    /**
     * The fragment now shown in the container; each switch passes it to addOrShowFragment and
     * stores the fragment that comes back.
     */
    Fragment currentFragment;

    private FragmentManager fragmentManager;

    public static void launch(Context mContext) {
        if (mContext == null) return;
        Intent intent = new Intent();
        intent.setClass(mContext, SearchActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initView();
    }


    @Override
    protected void initView() {
        super.initView();
        fragmentManager = getSupportFragmentManager();
        mEditContent.requestFocus();
        mEditContent.setSelection(0);
        // Clickability is turned off only while a search action runs, and restored in doSearch.
        // Returning false lets the keyboard's default handling continue.
        mEditContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mEditContent.setClickable(false);
                String inputContent = mEditContent.getText().toString();
                if(TextUtils.isEmpty(inputContent)){
                    // With nothing typed, the hint is searched instead; getKeyword fills the hint
                    // with the server's suggested keyword.
                    inputContent = mEditContent.getHint().toString();
                }
                LogUtils.i("word：" + inputContent);
                doSearch(inputContent);
            }

            return false;
        });
        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the input brings back the history view, and the search icon tracks
                // whether any text is present.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    showHistoryFragment();
                }
                mImgSearch.setImageResource((s != null && !TextUtils.isEmpty(s.toString())) ? R.drawable.searched_ic : R.drawable.un_search_ic);
            }
        });
        // The history view is the first content shown, and the hint keyword is fetched afterwards.
        showHistoryFragment();
        getKeyword();
    }

    private void showHistoryFragment() {
        String tag = SearchHistoryRankFragment.class.getSimpleName();
        // An existing history fragment is reused and told to reload its history, so words added by
        // recent searches appear.
        mSearchHistoryRankFragment = (SearchHistoryRankFragment) fragmentManager.findFragmentByTag(tag);
        if (mSearchHistoryRankFragment == null) {
            mSearchHistoryRankFragment = SearchHistoryRankFragment.newInstance();
        } else {
            mSearchHistoryRankFragment.getHistoryString();
        }
        currentFragment = addOrShowFragment(mSearchHistoryRankFragment, currentFragment, R.id.layout_search_result, tag);
    }

    private void showSearchResultFragment(String keyWord) {
        String tag = SearchResultFragment.class.getSimpleName();
        // The keyword is passed only when the fragment is first created; later searches reach a
        // reused fragment through executeSearch.
        mSearchResultFragment = (SearchResultFragment) fragmentManager.findFragmentByTag(tag);
        if (mSearchResultFragment == null) {
            mSearchResultFragment = SearchResultFragment.newInstance(keyWord);
        }
        currentFragment = addOrShowFragment(mSearchResultFragment, currentFragment, R.id.layout_search_result, tag);
    }


    @Override
    @OnClick({R.id.txt_cancel})
    public void onClick(View view) {
        if (view.getId() == R.id.txt_cancel) {
            SensorsPageClickConfig.searchPageClick("取消");
            SystemUtils.hideSoftKeyBoard(this);
            finish();
        } else {
            super.onClick(view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void showLoading() {
        // Any earlier dialog is cancelled first, so at most one loading dialog exists at a time.
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
        mLoadingDialog = LoadingDialog.getLoadingDialog(getContext(), getString(R.string.loading), false, false);
        mLoadingDialog.show();
    }


    public void dismissLoading() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    private void doSearch(String word) {
        SystemUtils.hideSoftKeyBoard(this, mEditContent);
        // A word made only of whitespace is rejected with a toast, and clickability is restored
        // right away.
        if(!StringUtils.isEmpty(word.trim())){
            showLoading();
            SensorsPageClickConfig.searchWordClick(word);
            // When the hint word is searched, the input is still empty, and a cursor at
            // word.length() would point past the end of that empty text.
            if (!TextUtils.isEmpty(mEditContent.getText().toString())) {
                mEditContent.setSelection(word.length());
            }
            showSearchResultFragment(word);
            if (mSearchResultFragment != null) {
                mSearchResultFragment.executeSearch(word);
                mEditContent.setClickable(true);
            }
            // Each searched word is also added to the local history list in the history fragment.
            if(mSearchHistoryRankFragment!=null){
                mSearchHistoryRankFragment.addLocalHistoryItem(word);
            }
        }else{
            mEditContent.setClickable(true);
            ToastUtils.showCenterToast(getContext(),"搜索内容不能为空");
        }

    }

    /**
     * 获取推荐关键字
     */
    private void getKeyword() {
        sendObservable(getGrabMealService().getDefaultSearchKeyword()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(searhKeywordModel -> {
                    // Only the hint is changed; a failed request leaves it as it was.
                    mEditContent.setHint(searhKeywordModel.name);
                }, throwable -> {

                });

    }

    @Override
    public void onFragmentCallBack(Fragment fragment, int type, Bundle data) {
        if (fragment instanceof SearchHistoryRankFragment && data != null) {
            showLoading();
            // The chosen keyword is read from the "keyword" entry of the fragment's bundle and
            // copied into the input. The input is then non-empty, so the text watcher does not
            // switch back to history.
            String keyWord = data.getString("keyword");
            mEditContent.setText(keyWord);
            mEditContent.setSelection(keyWord.length());
            showSearchResultFragment(keyWord);
            if (mSearchResultFragment != null) {
                mSearchResultFragment.executeSearch(keyWord);
            }
            SystemUtils.hideSoftKeyBoard(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is cancelled before the activity is torn down, so no dialog outlives it.
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
        super.onDestroy();
        SystemUtils.hideSoftKeyBoard(this);
    }


}
