/*
 * Fills each anchor row from a ListBean and marks every case-insensitive occurrence of the current
 * keyword in the nickname. The keyword comes from the constructor and can be replaced with
 * setKeyWord. Rows bound afterwards use the new keyword, and rows already shown change only when
 * they are rebound. The follow button's text and selected state follow followStatus, and its
 * clicks are registered as child clicks on the row.
 */
package com.dorredor.search.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorredor.R;
import com.dorredor.search.model.SearchAnchorModel;
import com.meal.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.meal.grab.recyclerview.adapter.BaseViewHolder;
import com.meal.grab.utils.GlideUtils;

/**
 * Anchor rows of the search results: picture, nickname with the keyword highlighted, id and the
 * follow button (focus_tv, reported as a child click).
 */
public class SearchAnchorsAdapter extends BaseRecyclerAdapter<SearchAnchorModel.ListBean> {

    private String mKeyWord;

    public SearchAnchorsAdapter(String keyWord) {
        mKeyWord = keyWord;
    }

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    @Override
    public int bindView(int viewType) {
        return R.layout.scr_adapter_item_search_anchor;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, SearchAnchorModel.ListBean data, int position) {
        if (data == null) return;
        ImageView headIv = holder.obtainView(R.id.scr_anchor_head_iv);
        TextView nameTv = holder.obtainView(R.id.scr_anchor_name_tv);
        TextView idTv = holder.obtainView(R.id.scr_anchor_id_tv);
        TextView focusTv = holder.obtainView(R.id.focus_tv);

        GlideUtils.loadUser(headIv, data.figureUrl);
        nameTv.setText(highlight(data.nickname));
        idTv.setText("ID: " + data.id);
        // Any nonzero status counts as followed.
        boolean followed = data.followStatus != 0;
        focusTv.setText(followed ? R.string.scr_followed : R.string.scr_follow);
        focusTv.setSelected(followed);
        holder.addOnClickListener(R.id.focus_tv);
    }

    private CharSequence highlight(String text) {
        // An empty nickname or keyword returns the plain text with no spans.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(mKeyWord)) return text;
        SpannableString spannable = new SpannableString(text);
        int color = getContextColor(R.color.col_auxiliary_01);
        int length = mKeyWord.length();
        int index = 0;
        while (index + length <= text.length()) {
            // The match ignores case, so keyword "li" also marks "Li" in "Lily".
            if (text.regionMatches(true, index, mKeyWord, 0, length)) {
                spannable.setSpan(new ForegroundColorSpan(color), index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Jumping past a match keeps matches from overlapping: keyword "aa" in "aaa" marks
                // only the first two characters.
                index += length;
            } else {
                index++;
            }
        }
        return spannable;
    }
}
