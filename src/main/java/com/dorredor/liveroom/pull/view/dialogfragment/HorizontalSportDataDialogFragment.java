/*
 * Loads one match's statistics and lists them. newInstance puts the match id and orientation in
 * the arguments, and initView requests the data through the base class's load. On success the
 * title becomes the score line, and StatAdapter lays out each statistic as home value, name and
 * away value in a reused rank row. The empty label shows when the list is empty or the request
 * fails.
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
import com.meal.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.meal.grab.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * The statistics of the match bound to the room: the score, then one row per statistic with the
 * home and away values.
 */
public class HorizontalSportDataDialogFragment extends LiveRoomPanelDialogFragment {

    /**
     * The server's answer for a match.
     */
    public static class MatchDataModel {
        public String homeTeamName;
        public String awayTeamName;
        public int homeScore;
        public int awayScore;
        public List<StatBean> stats;

        public static class StatBean {
            public String name;
            public String home;
            public String away;
        }
    }

    /**
     * The orientation flag is read by the base class's onStart to choose between the bottom sheet
     * and the right-hand panel.
     */
    public static HorizontalSportDataDialogFragment newInstance(String matchId, boolean isVertical) {
        HorizontalSportDataDialogFragment fragment = new HorizontalSportDataDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("matchId", matchId);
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
        TextView titleTv = view.findViewById(R.id.lrd_title_tv);
        // This title is shown only until the data arrives; the score line then replaces it.
        titleTv.setText("比赛数据");
        TextView emptyTv = view.findViewById(R.id.lrd_empty_tv);
        RecyclerView recyclerView = view.findViewById(R.id.lrd_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        StatAdapter adapter = new StatAdapter();
        recyclerView.setAdapter(adapter);

        // load runs the request off the main thread and delivers on it, and the subscription ends
        // with the dialog's destruction, so neither callback runs once the dialog is gone.
        load(getGrabMealService().getMatchData(requireArguments().getString("matchId")))
                .subscribe(data -> {
                    // For teams A and B at 2 to 1 this yields "A  2 : 1  B".
                    titleTv.setText(data.homeTeamName + "  " + data.homeScore + " : " + data.awayScore + "  " + data.awayTeamName);
                    adapter.bindData(true, data.stats);
                    // Visibility follows what the adapter holds after binding.
                    emptyTv.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                }, throwable -> emptyTv.setVisibility(View.VISIBLE));
    }

    private static class StatAdapter extends BaseRecyclerAdapter<MatchDataModel.StatBean> {

        @Override
        public int bindView(int viewType) {
            return R.layout.lrd_item_rank;
        }

        @Override
        public void onBindHolder(BaseViewHolder holder, MatchDataModel.StatBean data, int position) {
            // The rank row is repurposed: the avatar is hidden, the rank-number view shows the
            // home value, the name view shows the statistic's name centred, and the value view
            // shows the away value.
            holder.obtainView(R.id.lrd_avatar_iv).setVisibility(View.GONE);
            ((TextView) holder.obtainView(R.id.lrd_rank_no_tv)).setText(data.home);
            TextView nameTv = holder.obtainView(R.id.lrd_name_tv);
            nameTv.setGravity(android.view.Gravity.CENTER);
            nameTv.setText(data.name);
            ((TextView) holder.obtainView(R.id.lrd_value_tv)).setText(data.away);
        }
    }
}
