/*
 * Turns a gift message's JSON content into read-only fields. The of method parses the content and
 * picks its "data" object, and the constructor reads each field through the lenient string and
 * number helpers. Bad, missing or non-object content yields an instance built on an empty
 * JsonObject. Callers then get null strings, giftId 0 and giftNum 1 rather than an exception.
 */
package com.dorredor.liveroom.svga;

import com.dorredor.im.message.BaseIMMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The sender and gift of a gift message, read from the message's "data": uid, nickname (or nickName), giftId, giftName, giftNum,
 * giftIcon (picture URL) and giftSvgaUrl (animation URL).
 */
public final class GiftMsgInfo {

    public final String uid;
    public final String nickname;
    public final int giftId;
    public final String giftName;
    public final int giftNum;
    public final String giftIcon;
    public final String svgaUrl;
    /**
     * The raw "data" object. It is package-visible so DrawGiftAnimManager can read fields such as
     * "points".
     */
    final JsonObject data;

    private GiftMsgInfo(JsonObject data) {
        this.data = data;
        uid = string(data, "uid");
        // "nickname" wins when present, and "nickName" is read only as the fallback.
        nickname = string(data, "nickname") != null ? string(data, "nickname") : string(data, "nickName");
        giftId = number(data, "giftId", 0);
        giftName = string(data, "giftName");
        // Defaults to 1, not 0, so a message without a count still counts as one gift.
        giftNum = number(data, "giftNum", 1);
        giftIcon = string(data, "giftIcon");
        svgaUrl = string(data, "giftSvgaUrl");
    }

    public static GiftMsgInfo of(BaseIMMessage message) {
        JsonObject data = new JsonObject();
        try {
            JsonElement root = message.content == null ? null : JsonParser.parseString(message.content);
            if (root != null && root.isJsonObject() && root.getAsJsonObject().has("data")
                    && root.getAsJsonObject().get("data").isJsonObject()) {
                data = root.getAsJsonObject().getAsJsonObject("data");
            }
        } catch (RuntimeException ignored) {
        }
        return new GiftMsgInfo(data);
    }

    private static String string(JsonObject data, String name) {
        JsonElement value = data.get(name);
        // Numbers and booleans come back as their text, so 12 becomes "12". Objects, arrays and
        // JSON null give null.
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    private static int number(JsonObject data, String name, int fallback) {
        JsonElement value = data.get(name);
        try {
            // For example, "giftNum": "3" gives 3, while "giftNum": "three" throws
            // NumberFormatException here and gives the fallback 1.
            return value != null && value.isJsonPrimitive() ? value.getAsInt() : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
