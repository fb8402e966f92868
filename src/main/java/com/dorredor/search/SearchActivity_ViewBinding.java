/*
 * Connects SearchActivity's fields and cancel-button click to views in its layout. The constructor
 * finds the search icon, input field, cancel text and result container, and fails if any is
 * missing. unbind clears every bound field and the cancel listener, and may run only once.
 */
package com.dorredor.search;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredor.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View txtCancelView;

    public SearchActivity_ViewBinding(SearchActivity target) {
        // Without an explicit source view, lookups search the activity window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
        target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_search_content, "field 'mEditContent'", EditText.class);
        // The cancel view is looked up once and used twice: it is cast to TextView for the field
        // and given the click handler.
        view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'mTxtCancel' and method 'onClick'");
        target.mTxtCancel = Utils.castView(view, R.id.txt_cancel, "field 'mTxtCancel'", TextView.class);
        txtCancelView = view;
        // The debouncing listener forwards a single tap on the cancel text to the activity's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLayoutSearchResult = Utils.findRequiredViewAsType(source, R.id.layout_search_result, "field 'mLayoutSearchResult'", FrameLayout.class);

    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgSearch = null;
        target.mEditContent = null;
        target.mTxtCancel = null;
        target.mLayoutSearchResult = null;

        txtCancelView.setOnClickListener(null);
        txtCancelView = null;
    }
}
