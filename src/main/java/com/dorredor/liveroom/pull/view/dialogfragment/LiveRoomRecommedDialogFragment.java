/*
 * Lists rooms recommended for the current room and category in a two-column grid, and forwards a
 * tapped room to the host through sendCallBack with type 0. The bundle carries the room id as
 * text, a category id and a fixed source label. The category id is the tapped room's own when it
 * has one and this dialog's otherwise. An empty result or a failed request shows the empty label.
 */
package com.dorredor.liveroom.pull.view.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredor.R;
import com.dorredor.home.mode.HomeLiveEntity;
import com.dorredor.home.view.HomeChildListAdapter;
import com.meal.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.meal.grab.recyclerview.adapter.BaseViewHolder;
import com.meal.grab.recyclerview.adapter.OnItemClickListener;

/**
 * Other live rooms of the same category. Picking one reports it to the room, which opens it:
 * "roomId" (String), "categoryId" (int) and "operate_source".
 */
public class LiveRoomRecommedDialogFragment extends LiveRoomPanelDialogFragment {

    public static LiveRoomRecommedDialogFragment newInstance(int roomId, int categoryId, boolean isVertical) {
        LiveRoomRecommedDialogFragment fragment = new LiveRoomRecommedDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomId);
        bundle.putInt("categoryId", categoryId);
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
        Bundle args = requireArguments();
        int categoryId = args.getInt("categoryId");
        ((TextView) view.findViewById(R.id.lrd_title_tv)).setText("相关推荐");
        TextView emptyTv = view.findViewById(R.id.lrd_empty_tv);
        RecyclerView recyclerView = view.findViewById(R.id.lrd_list_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        HomeChildListAdapter adapter = new HomeChildListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public <M> void onItemClick(BaseRecyclerAdapter<M> a, BaseViewHolder holder, View itemView, int position) {
                HomeLiveEntity.DataBean bean = adapter.getItem(position);
                Bundle data = new Bundle();
                // The room id is converted to a String here, while this dialog's own arguments
                // hold it as an int.
                data.putString("roomId", String.valueOf(bean.roomId));
                // A room without a category falls back to the categoryId this dialog was opened
                // with.
                data.putInt("categoryId", bean.category != null ? bean.category.id : categoryId);
                data.putString("operate_source", "直播间相关推荐");
                // sendCallBack tries the parent fragment first, then the activity; if neither
                // implements the listener, the tap does nothing, and the dialog stays open either
                // way.
                sendCallBack(0, data);
            }
        });

        // The current room id is passed along with the category.
        load(getGrabMealService().getRecommendLives(args.getInt("roomId"), categoryId))
                .subscribe(list -> {
                    adapter.bindData(true, list);
                    emptyTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                }, throwable -> emptyTv.setVisibility(View.VISIBLE));
    }
}
