/*
 * Builds and sends analytics click events. Each public method names one event and pairs fixed
 * property keys with its arguments. track() packs those pairs into a JSONObject and passes it to
 * the shared SensorsDataAPI instance. track() has package access, so SensorsPageClickConfig sends
 * its events through it too.
 */
package com.dorredor.config;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click events sent to Sensors Analytics.
 */
public class SensorsClickConfig {

    public static void coreButtonClick(String pageName, String buttonName) {
        track("CoreButtonClick", "page_name", pageName, "button_name", buttonName);
    }

    public static void sensorsClickRecharge(String rechargeSource) {
        track("ClickRecharge", "recharge_source", rechargeSource);
    }

    /**
     * Sends the same event name as the one-argument version, with the room and anchor added.
     * anchorLevel is typed Object, so any number or string can be passed.
     */
    public static void sensorsClickRecharge(String rechargeSource, String anchorId, Object anchorLevel, String anchorNickname,
                                            String liveType, boolean isFollow, String roomId, String roomName) {
        track("ClickRecharge", "recharge_source", rechargeSource, "anchor_id", anchorId, "anchor_level", anchorLevel,
                "anchor_nickname", anchorNickname, "live_type", liveType, "is_follow", isFollow,
                "room_id", roomId, "room_name", roomName);
    }

    public static void sensorsGetCode(String serviceType) {
        track("GetCode", "service_type", serviceType);
    }

    /**
     * Sends the Login event with an empty property object.
     */
    public static void sensorsLogin() {
        track("Login");
    }

    public static void sensorsClickFollow(String roomId, String anchorId, String anchorNickname, int anchorLevel,
                                          Object liveType, String followSource, String followType) {
        // Ints and booleans go into the JSON as numbers and booleans, not as strings.
        track("ClickFollow", "room_id", roomId, "anchor_id", anchorId, "anchor_nickname", anchorNickname,
                "anchor_level", anchorLevel, "live_type", liveType, "follow_source", followSource, "follow_type", followType);
    }

    public static void sensorsShareClick(String roomId, String roomName, String anchorId, String anchorNickname, String liveType) {
        track("ShareClick", "room_id", roomId, "room_name", roomName, "anchor_id", anchorId,
                "anchor_nickname", anchorNickname, "live_type", liveType);
    }

    public static void sensorsSelectedShareMethod(String roomId, String anchorId, String anchorNickname, String roomName,
                                                  String liveType, String shareMethod) {
        track("SelectedShareMethod", "room_id", roomId, "anchor_id", anchorId, "anchor_nickname", anchorNickname,
                "room_name", roomName, "live_type", liveType, "share_method", shareMethod);
    }

    public static void sensorsSendBarrageMsg(String roomId, String anchorId, String anchorNickname, int anchorLevel,
                                             String liveType, boolean isFollow) {
        track("SendBarrageMsg", "room_id", roomId, "anchor_id", anchorId, "anchor_nickname", anchorNickname,
                "anchor_level", anchorLevel, "live_type", liveType, "is_follow", isFollow);
    }

    /**
     * keyValues alternates property names and values; a null value leaves the property out.
     */
    static void track(String event, Object... keyValues) {
        // A new object is built on each call, so no properties carry over between events.
        JSONObject properties = new JSONObject();
        try {
            // The loop stops when fewer than two items remain, so an odd trailing key is ignored:
            // (a, 1, b) puts only a = 1.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // A key that is not a String throws ClassCastException, which is not caught here.
                // A JSONException ends the loop and is only logged; the pairs already put are
                // kept.
                properties.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event is sent even when building the properties failed partway.
        SensorsDataAPI.sharedInstance().track(event, properties);
    }
}
