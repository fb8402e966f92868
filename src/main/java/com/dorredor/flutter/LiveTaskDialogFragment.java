/*
 * Panel that lists a live room's tasks with the user's progress on each. The room id travels in
 * the fragment arguments. initView reads it and requests the task list through the base class's
 * load helper. It fills a RecyclerView whose rows reuse the rank item layout, and shows the empty
 * text when the list is empty or the request fails.
 */
package com.dorredor.flutter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredor.R;
import com.dorredor.liveroom.pull.view.dialogfragment.LiveRoomPanelDialogFragment;
import com.meal.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.meal.grab.recyclerview.adapter.BaseViewHolder;

/**
 * The room's tasks and how far the user got with each.
 */
public class LiveTaskDialogFragment extends LiveRoomPanelDialogFragment {

    /**
     * One task as the server describes it.
     */
    public static class TaskModel {
        public String name;
        public String desc;
        public int progress;
        public int total;
    }

    /**
     * The empty constructor lets the framework re-create the fragment, and the arguments it
     * restores still carry roomId.
     */
    public LiveTaskDialogFragment() {
    }

    public LiveTaskDialogFragment(int roomId, boolean isVertical) {
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomId);
        bundle.putBoolean(KEY_IS_VERTICAL, isVertical);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(R.layout.lrd_dialog_list, inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        View view = requireView();
        ((TextView) view.findViewById(R.id.lrd_title_tv)).setText("直播间任务");
        TextView emptyTv = view.findViewById(R.id.lrd_empty_tv);
        RecyclerView recyclerView = view.findViewById(R.id.lrd_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        TaskAdapter adapter = new TaskAdapter();
        recyclerView.setAdapter(adapter);

        load(getGrabMealService().getLiveRoomTasks(requireArguments().getInt("roomId")))
                .subscribe(list -> {
                    adapter.bindData(true, list);
                    // Visibility is set both ways, so the empty text shows only when this answer
                    // is empty.
                    emptyTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                }, throwable -> emptyTv.setVisibility(View.VISIBLE));
    }

    private static class TaskAdapter extends BaseRecyclerAdapter<TaskModel> {

        @Override
        public int bindView(int viewType) {
            return R.layout.lrd_item_rank;
        }

        @Override
        public void onBindHolder(BaseViewHolder holder, TaskModel data, int position) {
            // Rows reuse the rank layout with the avatar hidden. The rank column shows a tick once
            // progress reaches total, and the shown progress is capped at total: progress 5 of 3
            // shows ✓ and 3/3, and total 0 with progress 0 shows ✓ and 0/0. A null desc shows the
            // name alone.
            holder.obtainView(R.id.lrd_avatar_iv).setVisibility(View.GONE);
            ((TextView) holder.obtainView(R.id.lrd_rank_no_tv)).setText(data.progress >= data.total ? "✓" : "");
            ((TextView) holder.obtainView(R.id.lrd_name_tv)).setText(data.desc == null ? data.name : data.name + "  " + data.desc);
            ((TextView) holder.obtainView(R.id.lrd_value_tv)).setText(Math.min(data.progress, data.total) + "/" + data.total);
        }
    }
}
