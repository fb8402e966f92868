/*
 * A panel dialog that asks the server for the current hour's anchor ranking of a room and lists
 * it, with a rank number, avatar, name and value per row. newInstance stores the room id and
 * orientation as arguments. initView reads them once the view exists, builds the list and starts
 * the request through the base panel's load. The room's own anchor is found by comparing each
 * row's uid with the room id, since a room's id is its anchor's uid.
 */
package com.dorredor.liveroom.pull.view.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredor.R;
import com.dorredor.rank.model.RankModel;
import com.meal.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.meal.grab.recyclerview.adapter.BaseViewHolder;
import com.meal.grab.utils.GlideUtils;
import com.meal.grab.utils.StringUtils;

/**
 * The anchors' ranking of the current hour, with the room's own anchor marked.
 */
public class AnchorRealTimeRankDialogFragment extends LiveRoomPanelDialogFragment {

    public static AnchorRealTimeRankDialogFragment newInstance(String roomId, boolean isVertical) {
        AnchorRealTimeRankDialogFragment fragment = new AnchorRealTimeRankDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putBoolean(KEY_IS_VERTICAL, isVertical);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(R.layout.lrd_dialog_list, inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        View view = requireView();
        String roomId = requireArguments().getString("roomId");
        ((TextView) view.findViewById(R.id.lrd_title_tv)).setText("小时榜");
        TextView emptyTv = view.findViewById(R.id.lrd_empty_tv);
        RecyclerView recyclerView = view.findViewById(R.id.lrd_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter keeps the room id so it can mark the anchor's row.
        HourRankAdapter adapter = new HourRankAdapter(roomId);
        recyclerView.setAdapter(adapter);

        // The empty text shows for an empty answer and also for a failed request, so a failure
        // looks like an empty ranking.
        load(getGrabMealService().getAnchorHourRank(roomId))
                .subscribe(list -> {
                    adapter.bindData(true, list);
                    emptyTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                }, throwable -> emptyTv.setVisibility(View.VISIBLE));
    }

    private static class HourRankAdapter extends BaseRecyclerAdapter<RankModel> {
        private final String mRoomId;

        HourRankAdapter(String roomId) {
            mRoomId = roomId;
        }

        @Override
        public int bindView(int viewType) {
            return R.layout.lrd_item_rank;
        }

        @Override
        public void onBindHolder(BaseViewHolder holder, RankModel data, int position) {
            ((TextView) holder.obtainView(R.id.lrd_rank_no_tv)).setText(String.valueOf(position + 1));
            GlideUtils.loadUser(holder.obtainView(R.id.lrd_avatar_iv), data.headUrl);
            TextView nameTv = holder.obtainView(R.id.lrd_name_tv);
            nameTv.setText(data.nickname);
            // Only a non-null room id equal to the row's uid gets the highlight colour and every
            // other row is set to white, so a recycled row never keeps an earlier highlight.
            nameTv.setTextColor(getContextColor(mRoomId != null && mRoomId.equals(data.uid) ? R.color.col_key_02 : R.color.white));
            ((TextView) holder.obtainView(R.id.lrd_value_tv)).setText(StringUtils.toNumber(data.value));
        }
    }
}
