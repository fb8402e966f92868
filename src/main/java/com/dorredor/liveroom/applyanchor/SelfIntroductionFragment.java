/*
 * Collects the last two fields of the anchor application: the text in the introduction box and the
 * tapped category. It hands them to the host activity as step 3, and the activity then submits the
 * whole application. A counter under the box follows the text length on every edit. The category
 * grid is loaded from getLiveCategories each time the views are set up, and the adapter keeps one
 * selected index that a tap replaces. The host must implement FragmentInteractionListener, which
 * is checked in onAttach.
 */
package com.dorredor.liveroom.applyanchor;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorredor.R;
import com.dorredor.base.BaseFragment;
import com.dorredor.home.mode.HomeLiveEntity;
import com.meal.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.meal.grab.recyclerview.adapter.BaseViewHolder;
import com.meal.grab.recyclerview.adapter.OnItemClickListener;
import com.meal.grab.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The last step of the anchor application: a self-introduction (with its length against the
 * limit) and the live category the anchor wants to stream in.
 */
public class SelfIntroductionFragment extends BaseFragment {

    /**
     * The number after the slash in the counter, e.g. "37/100"; in this file it is used only for
     * that text.
     */
    private static final int MAX_LENGTH = 100;

    @BindView(R.id.edit_self_introdu)
    EditText edit_self_introdu;
    @BindView(R.id.length_count_tv)
    TextView length_count_tv;
    @BindView(R.id.category_listview)
    RecyclerView category_listview;
    @BindView(R.id.next_step_tv)
    TextView next_step_tv;

    private Unbinder mUnbinder;
    /**
     * Set in onAttach, where a host that does not implement the interface makes attach throw a
     * RuntimeException.
     */
    private FragmentInteractionListener mListener;
    private CategoryAdapter mCategoryAdapter;

    public static SelfIntroductionFragment newInstance() {
        return new SelfIntroductionFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentInteractionListener) {
            mListener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement FragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds the annotated fields to this root, and the binding is released in
        // onDestroyView.
        View root = super.onCreateView(R.layout.fragment_self_introduction_layout, inflater, container, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initView() {
        // Set once before the watcher is added, so text already in the box, such as restored text,
        // is counted at once.
        length_count_tv.setText(edit_self_introdu.length() + "/" + MAX_LENGTH);
        edit_self_introdu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts every character, spaces included, while nextStep checks the trimmed text.
                length_count_tv.setText(s.length() + "/" + MAX_LENGTH);
            }
        });

        // Categories are laid out three to a row.
        category_listview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mCategoryAdapter = new CategoryAdapter();
        category_listview.setAdapter(mCategoryAdapter);
        mCategoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public <M> void onItemClick(BaseRecyclerAdapter<M> adapter, BaseViewHolder holder, View view, int position) {
                // Only the index is stored; redrawing the whole grid moves the highlight off the
                // cell tapped before.
                mCategoryAdapter.selected = position;
                mCategoryAdapter.notifyDataSetChanged();
            }
        });

        // If loading fails, a toast is shown and the grid stays empty, so no category can be
        // chosen and nextStep stops at its category check.
        sendObservable(getGrabMealService().getLiveCategories())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(bindAutoDispose())
                .subscribe(list -> mCategoryAdapter.bindData(true, list),
                        throwable -> ToastUtils.showToast(getContext(), "直播分类加载失败"));
    }

    @Override
    @OnClick({R.id.next_step_tv})
    public void onClick(View v) {
        // Only the next button acts here; other ids go to the base class, and both paths are then
        // reported for tracking.
        if (v.getId() == R.id.next_step_tv) {
            nextStep();
        } else {
            super.onClick(v);
        }
        // Reports the click to the Sensors Analytics auto-track helper after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void nextStep() {
        // Trimmed, so text made only of spaces counts as empty and is refused.
        String introduction = edit_self_introdu.getText().toString().trim();
        if (TextUtils.isEmpty(introduction)) {
            ToastUtils.showToast(getContext(), "请输入自我介绍");
            return;
        }
        // selected stays -1 until a cell is tapped; a null category stops the step with a prompt.
        HomeLiveEntity.CategoryBean category = mCategoryAdapter.getItem(mCategoryAdapter.selected);
        if (category == null) {
            ToastUtils.showToast(getContext(), "请选择直播分类");
            return;
        }
        Bundle bundle = new Bundle();
        // Stored as strings because ApplyAnchorActivity's submit reads every value with getString
        // and sends these keys as request parameters.
        bundle.putString("selfIntroduction", introduction);
        bundle.putString("categoryId", String.valueOf(category.id));
        if (mListener != null) {
            // Step 3 makes the host submit the whole application instead of showing another step.
            mListener.onNextClick(3, bundle);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    private static class CategoryAdapter extends BaseRecyclerAdapter<HomeLiveEntity.CategoryBean> {
        /**
         * Adapter position of the highlighted category, with -1 meaning none; there is only ever
         * one selection.
         */
        int selected = -1;

        @Override
        public int bindView(int viewType) {
            return R.layout.lrd_item_category;
        }

        @Override
        public void onBindHolder(BaseViewHolder holder, HomeLiveEntity.CategoryBean data, int position) {
            TextView nameTv = holder.obtainView(R.id.lrd_name_tv);
            nameTv.setText(data.name);
            // The selected cell is drawn with white text on the key colour, and the others with
            // dark text on light grey.
            boolean checked = position == selected;
            nameTv.setTextColor(getContextColor(checked ? R.color.white : R.color.color_444444));
            nameTv.setBackgroundColor(getContextColor(checked ? R.color.col_key_01 : R.color.color_f5f5f5));
        }
    }
}
