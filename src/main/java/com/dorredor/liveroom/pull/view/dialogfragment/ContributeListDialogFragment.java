/*
 * A panel dialog listing a room's contributors of the day by rank, avatar, name and score. The
 * data does not come from a direct request here. initView registers a listener on
 * ContributeRankDataEvent for this fragment, then asks that event class to fetch the day's ranking
 * for the room id in the arguments, and each model received replaces the list. Tapping a row
 * closes the dialog and asks the room, through the message bus, to show that contributor's user
 * card.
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
import com.dorredor.liveroom.pull.model.ContributeRankModel;
import com.dorredor.rxmsg.RxMsgBus;
import com.dorredor.rxmsg.event.ContributeRankDataEvent;
import com.meal.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.meal.grab.recyclerview.adapter.BaseViewHolder;
import com.meal.grab.recyclerview.adapter.OnItemClickListener;
import com.meal.grab.utils.GlideUtils;
import com.meal.grab.utils.StringUtils;

/**
 * The room's contribution ranking of the day. The ranking is fetched again on opening; a tap on a
 * contributor opens their user card in the room.
 */
public class ContributeListDialogFragment extends LiveRoomPanelDialogFragment {

    public static ContributeListDialogFragment newInstance(String roomId, boolean isVertical) {
        ContributeListDialogFragment fragment = new ContributeListDialogFragment();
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
        ((TextView) view.findViewById(R.id.lrd_title_tv)).setText("贡献榜");
        TextView emptyTv = view.findViewById(R.id.lrd_empty_tv);
        RecyclerView recyclerView = view.findViewById(R.id.lrd_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ContributeAdapter adapter = new ContributeAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public <M> void onItemClick(BaseRecyclerAdapter<M> a, BaseViewHolder holder, View itemView, int position) {
                // The item is read from the adapter by the clicked position, so it matches what
                // the row displayed.
                ContributeRankModel.BillBoardsBean bean = adapter.getItem(position);
                // dismissAllowingStateLoss does not throw when the fragment's state has already
                // been saved.
                dismissAllowingStateLoss();
                RxMsgBus.getInstance().postEvent("pull_show_user_card_event", String.valueOf(bean.uid));
            }
        });

        // Listening starts before the fetch below is asked for. Each delivered model is bound with
        // bindData(true, …), and the empty text follows the adapter's resulting data.
        ContributeRankDataEvent.subscrible(this, model -> {
            adapter.bindData(true, model.billBoards);
            emptyTv.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        });
        ContributeRankDataEvent.getContributeDayRankData(requireArguments().getString("roomId"));
    }

    private static class ContributeAdapter extends BaseRecyclerAdapter<ContributeRankModel.BillBoardsBean> {

        @Override
        public int bindView(int viewType) {
            return R.layout.lrd_item_rank;
        }

        @Override
        public void onBindHolder(BaseViewHolder holder, ContributeRankModel.BillBoardsBean data, int position) {
            ((TextView) holder.obtainView(R.id.lrd_rank_no_tv)).setText(String.valueOf(position + 1));
            // Rows are numbered from position + 1, so the order follows the list as the server
            // sent it.
            GlideUtils.loadUser(holder.obtainView(R.id.lrd_avatar_iv), data.figureUrl);
            ((TextView) holder.obtainView(R.id.lrd_name_tv)).setText(data.nickname);
            ((TextView) holder.obtainView(R.id.lrd_value_tv)).setText(StringUtils.toNumber(data.score));
        }
    }
}
