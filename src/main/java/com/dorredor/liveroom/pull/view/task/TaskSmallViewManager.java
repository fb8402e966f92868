/*
 * Binds a TaskSmallView to the anchor's star task. getData fetches the task for a room off the
 * main thread, and setData, which can also be called directly with a task, writes its text and
 * progress. A tap only posts an event on RxMsgBus.
 */
package com.dorredor.liveroom.pull.view.task;

import android.view.View;

import com.dorredor.http.RetrofitServiceFactory;
import com.dorredor.liveroom.inf.ViewManagerInf;
import com.dorredor.liveroom.pull.model.AnchorStarTaskModel;
import com.dorredor.rxmsg.RxMsgBus;
import com.meal.grab.api.function.ResEntitySimpleFunction;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The small entry of the anchor's star task: its name and progress, loaded per room and updated by IM; a tap opens
 * the task dialog.
 */
public class TaskSmallViewManager implements ViewManagerInf<TaskSmallView> {

    private TaskSmallView view;
    private Disposable request;

    @Override
    public void bindView(TaskSmallView view) {
        this.view = view;
        // The event carries no payload; whatever subscribes to this event name decides what opens.
        view.setOnClickListener(v -> RxMsgBus.getInstance().postEvent("live_room_task_view_event", null));
    }

    @Override
    public void onCreateView() {
    }

    @Override
    public void onDestoryView() {
        if (request != null) {
            request.dispose();
        }
        // Requires bindView to have run, since view is used without a check.
        view.setOnClickListener(null);
    }

    public void getData(int roomId) {
        // Cancels any earlier fetch so a slow answer for a previous room cannot overwrite a newer
        // one.
        if (request != null) {
            request.dispose();
        }
        request = RetrofitServiceFactory.getGrabMealService().getAnchorStarTask(roomId)
                .map(new ResEntitySimpleFunction<AnchorStarTaskModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setData, Throwable::printStackTrace);
    }

    public void setData(AnchorStarTaskModel task) {
        // Example: name "Stars" at 3 of 10 gives the text "Stars  3/10" and a bar filled to 0.3.
        view.setText(task.taskName + "  " + task.currentValue + "/" + task.targetValue);
        view.setProgress(task.currentValue, task.targetValue);
    }

    public View getTaskView() {
        return view;
    }
}
