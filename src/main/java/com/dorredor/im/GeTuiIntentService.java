/*
 * Receives GeTui push SDK callbacks through GTIntentService and routes pass-through messages by
 * their JSON pushType. onNotificationMessageClicked sets isClick. onReceiveMessageData acts only
 * while it is set, then clears it. The actions are opening a live room, a web page, a match screen
 * or the main screen, or reporting an anchor audit result. isAppAlive checks the running tasks for
 * FlutterMainActivity to choose between in-app routing (RxMsgBus events or direct launches) and
 * starting the app's launch intent with extras. The other callbacks only log.
 */
package com.dorredor.im;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dorredor.FlutterMainActivity;
import com.dorredor.base.BaseApplication;
import com.dorredor.flutter.FlutterMatchDetailActivity;
import com.dorredor.h5.WebActivity;
import com.dorredor.liveroom.push.view.activity.PushActivity;
import com.dorredor.rxmsg.RxMsgBus;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.meal.grab.utils.LogUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * 对个推SDK透传消息回调进行处理，继承 GTIntentService 接收来自个推的消息
 */
public class GeTuiIntentService extends GTIntentService {

    //用户是否触发了推送
    private boolean isClick = false;
    public GeTuiIntentService() {
    }

    /**
     * @param context
     * @param pid     process id of multi-processes charge.
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtils.e("onReceiveServicePid ------   ");
    }


    /**
     * @param context
     * @param clientId 个推根据Appkey分配
     */
    @Override
    public void onReceiveClientId(Context context, String clientId) {
        LogUtils.e("onReceiveClientId ------   " + clientId);
    }

    /**
     * 透传消息
     * @param context
     * @param msg 透传消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        LogUtils.e("onReceiveMessageData ------   ");
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        String content = "";
        if (payload != null) {
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            content = new String(payload);
            LogUtils.e("content ------   " + content);
        }

        LogUtils.e("appid ------   " + appid);
        LogUtils.e("taskid ------   " + taskid);
        LogUtils.e("messageid ------   " + messageid);
        LogUtils.e("pkg ------   " + pkg);
        LogUtils.e("cid ------   " + cid);


        try{
            // A null payload leaves content empty, so parsing throws into the catch below. A
            // missing pushType or field also lands there and leaves isClick set.
            JSONObject jsonObject = new JSONObject(content);
            int pushType = jsonObject.getInt("pushType");
            switch (pushType){
                case 10001://开播推送
                    long liveId = jsonObject.getLong("liveId");
                    long roomCategoryId = jsonObject.getLong("roomCategoryId");
                    // liveId and roomCategoryId are read before the click check, so missing fields
                    // abort the branch without clearing isClick.
                    if (isClick){
                        if (isAppAlive()){
                            String localClassName = BaseApplication.getApplication().getActivity().getLocalClassName();
                            // getLocalClassName drops the package prefix, so contains is checked
                            // against the full class name. While the push screen is in front, no
                            // room-entry event is posted.
                            if (!PushActivity.class.getName().contains(localClassName)){
                                Bundle bundle = new Bundle();
                                bundle.putString("roomId",String.valueOf(liveId));
                                bundle.putString("categoryId",String.valueOf(roomCategoryId));
                                bundle.putString("operate_source","推送");

                                // The bundle keys roomId, categoryId and operate_source are what
                                // the receiver of enter_live_room_event gets.
                                RxMsgBus.getInstance().postEvent("enter_live_room_event",bundle);
                            }
                        }else {
                            // When the main screen is not running, the app is started through its
                            // launch intent, and the room travels as the key_room_id and
                            // key_category_id string extras.
                            Intent intent = context.getPackageManager().getLaunchIntentForPackage(getPackageName());
                            intent.putExtra("key_room_id",String.valueOf(liveId));
                            intent.putExtra("key_category_id",String.valueOf(roomCategoryId));
                            context.startActivity(intent);
                        }

                        // Clearing the flag means a later pass-through message with no new click
                        // opens nothing.
                        isClick = false;
                    }

                    break;
                case 10002://主播审核状态 主播通过 10002，主播失败 10003
                    anchorAuditStatus(context,true);
                    break;
                case 10003://主播审核状态 主播通过 10002，主播失败 10003
                    anchorAuditStatus(context,false);
                    break;

                case 10007://h5链接
                    String linkUrl = jsonObject.getString("linkUrl");
                    //判断app是否存活
                    if (isClick){
                        if (isAppAlive()) {
                            WebActivity.launch(getApplicationContext(), "", linkUrl,false);
                        }else {
                            Intent intent = context.getPackageManager().getLaunchIntentForPackage(getPackageName());
                            // On a cold start the link is handed over as the key_link_url extra
                            // instead of opening the web screen directly.
                            intent.putExtra("key_link_url",linkUrl);
                            context.startActivity(intent);
                        }

                        isClick = false;
                    }
                    break;
                // Match pushes and the default branch also open their screen only after a
                // notification click. Any unknown pushType opens the main screen.
                case 10008:
                    //赛事推送
                    String matchId = jsonObject.getString("matchId");
                    if (isClick){
                        FlutterMatchDetailActivity.launch(getApplicationContext(),matchId);
                        isClick = false;
                    }
                    break;

                default:
                    if (isClick){
                        FlutterMainActivity.launch(getApplicationContext());
                        isClick = false;
                    }
                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //主播审核状态 主播通过 true，主播失败 false
    private void anchorAuditStatus(Context context,boolean isPass){
        // If the app is alive but in the background, the main screen is brought forward with the
        // status as the string "true" or "false". The audit event is posted whenever the app is
        // alive, foreground or not. On a cold start the status goes in the launch intent extra.
        if (isClick){
            if (isAppAlive()){
                if (!BaseApplication.isApplicationInForeground()){
                    Intent intent = getLaunchIntent();
                    intent.putExtra("key_anchor_status",String.valueOf(isPass));
                    context.startActivity(intent);
                }
                RxMsgBus.getInstance().postEvent("anchor_audit_status", null);
            }else {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("key_anchor_status",String.valueOf(isPass));
                context.startActivity(intent);
            }

            isClick = false;
        }

    }

    private Intent getLaunchIntent(){
        // An explicit MAIN/LAUNCHER intent for the main screen. FLAG_ACTIVITY_NEW_TASK is needed
        // to start an activity from this service context, and RESET_TASK_IF_NEEDED brings an
        // existing task to the front.
        Intent intent = new Intent(this,FlutterMainActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtils.e("onReceiveOnlineState ------   ");
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtils.e("onReceiveCommandResult ------   ");
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        LogUtils.e("onNotificationMessageArrived ------   ");
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        LogUtils.e("onNotificationMessageClicked ------   " + msg.toString());
        // The routing in onReceiveMessageData acts only when this flag is already set on this
        // instance before the message data is handled.
        isClick = true;
    }

    private boolean sendFeedBackMsg(Context context, String taskId, String messageId, int actionId) {
        // Passes the task id, message id and action id to the push SDK and returns its boolean
        // result.
        return PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, actionId);
    }

    //判断当前应用是否存活
    private boolean isAppAlive(){

        boolean alive = false;
        ActivityManager am = (ActivityManager) BaseApplication.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 tasks are examined. On recent Android releases the call returns only this
        // app's own tasks, which is enough for this check.
        List<ActivityManager.RunningTaskInfo>lists = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info:
        lists)
        {
            Log.e("run",info.baseActivity.getClassName());
            // The app counts as alive only when some task's root activity is FlutterMainActivity.
            // The scan stops at the first match.
            if (FlutterMainActivity.class.getName().equals(info.baseActivity.getClassName())){
                alive = true;
                break;
            }
        }
        return alive;
    }
}
