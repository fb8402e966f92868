/*
 * Converts IM text payloads to BaseIMMessage and back through one shared Gson instance. A table
 * filled once in the constructor maps each type number to the body class that parse asks Gson to
 * fill. Types absent from the table keep their "data" as a raw JsonElement, and toJson writes such
 * an element back unchanged. createMessageByType builds an outgoing chat message by turning an
 * arbitrary user object into a JSON tree and reading the sender fields from it. It then sets
 * content with toJson, so the text and the object describe the same message.
 */
package com.dorredor.im.message;

import android.util.SparseArray;

import androidx.lifecycle.LiveData;

import com.dorredor.liveroom.pull.model.AnchorStarTaskModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * Converts between IM text payloads {"type":int,"data":{...}} and {@link BaseIMMessage}. The type number selects the
 * class of {@code childMessage}; a type without a class keeps its "data" as a Gson {@link JsonElement}.
 */
public class IMMessageFactory {

    /**
     * Created eagerly when the class loads, so the type table is complete before any caller can
     * reach it.
     */
    private static final IMMessageFactory INSTANCE = new IMMessageFactory();

    private final Gson gson = new Gson();
    /**
     * Keyed by int type number; 1000001 and 1000002 both map to GreenNoticeMsg, so one type's body
     * can serve several numbers.
     */
    private final SparseArray<Class<?>> types = new SparseArray<>();

    private IMMessageFactory() {
        types.put(10001, CommChatRoomMsg.class);
        types.put(10002, LiveStatusMsg.class);
        types.put(10003, EnterRoomMsg.class);
        types.put(10004, CoinGiftMsg.class);
        types.put(10005, LuckyGiftMsg.class);
        types.put(10006, CommonGiftMessage.class);
        types.put(10007, RedPacketMsg.class);
        types.put(10009, LiveHitsMsg.class);
        types.put(10012, TrackMessage.class);
        types.put(10020, AnchorStartPushMsg.class);
        types.put(20000, AssetChangeMsg.class);
        types.put(20001, LevelExpChangeMsg.class);
        types.put(20002, AnchorApproveMsg.class);
        types.put(20003, LiveForbidMsg.class);
        types.put(20005, LiveAdminStatusMsg.class);
        types.put(20014, BindSportMsg.class);
        types.put(20020, AnchorHourRankMsg.class);
        types.put(20021, AnchorStarTaskModel.class);
        types.put(20022, RoomSensitiveWordMsg.class);
        types.put(30001, AnchorStatusMsg.class);
        types.put(1000001, GreenNoticeMsg.class);
        types.put(1000002, GreenNoticeMsg.class);
    }

    public static IMMessageFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Builds a chat message of {@code type} (a type whose body is {@link CommChatRoomMsg}) sent by {@code userInfo}, any
     * bean with an "id", a "nickname" (or "nickName") and a "level" (a number, or an object holding "userLevel.level"
     * or "level"), or a LiveData holding one.
     */
    public BaseIMMessage createMessageByType(int type, String text, Object userInfo, boolean isAnchor, String color) {
        // Only numbers mapped to CommChatRoomMsg pass, so 10001 is accepted while 10002 or an
        // unmapped number throws before anything is built.
        if (types.get(type) != CommChatRoomMsg.class) {
            throw new IllegalArgumentException("not a chat message type: " + type);
        }
        CommChatRoomMsg.Sender sender = new CommChatRoomMsg.Sender();
        sender.isAnchor = isAnchor;
        // A LiveData is unwrapped to its current value; if that value is null, the sender keeps
        // only isAnchor and its other fields stay at defaults.
        if (userInfo instanceof LiveData) userInfo = ((LiveData<?>) userInfo).getValue();
        // Going through a JSON tree lets any bean be read by its field names without knowing its
        // class.
        JsonElement tree = userInfo == null ? null : gson.toJsonTree(userInfo);
        if (tree != null && tree.isJsonObject()) {
            JsonObject user = tree.getAsJsonObject();
            // "id" is tried before "uid", and a numeric id comes back as text, e.g. 123 becomes
            // "123".
            sender.id = string(user, "id", "uid");
            sender.nickName = string(user, "nickname", "nickName");
            sender.level = level(user.get("level"));
        }
        CommChatRoomMsg chat = new CommChatRoomMsg();
        chat.messageTxt = text;
        chat.msgColor = color;
        chat.sender = sender;
        BaseIMMessage message = new BaseIMMessage();
        message.type = type;
        message.childMessage = chat;
        // Filling content from toJson means parsing it again yields the same type and body.
        message.content = toJson(message);
        return message;
    }

    public String toJson(BaseIMMessage message) {
        JsonObject json = new JsonObject();
        json.addProperty("type", message.type);
        // A JsonElement body comes from parse for an unmapped type, and it is written back as it
        // is instead of being serialised again as an object.
        json.add("data", message.childMessage instanceof JsonElement
                ? (JsonElement) message.childMessage : gson.toJsonTree(message.childMessage));
        return gson.toJson(json);
    }

    /**
     * @return the message, or null if {@code json} is not an IM payload
     */
    public BaseIMMessage parse(String json) {
        try {
            JsonElement root = JsonParser.parseString(json);
            // Returns null for a JSON array or primitive, and for an object that has no "type"
            // key.
            if (!root.isJsonObject() || !root.getAsJsonObject().has("type")) return null;
            JsonObject object = root.getAsJsonObject();
            BaseIMMessage message = new BaseIMMessage();
            // A non-integer type such as "abc" or an object makes getAsInt throw; the catch below
            // turns that into null.
            message.type = object.get("type").getAsInt();
            message.content = json;
            JsonElement data = object.get("data");
            Class<?> type = types.get(message.type);
            // The raw "data" element is kept, which may itself be null, when the type is unmapped
            // or "data" is absent or JSON null.
            message.childMessage = type == null || data == null || data.isJsonNull() ? data : gson.fromJson(data, type);
            return message;
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            return null;
        }
    }

    private static String string(JsonObject object, String... names) {
        for (String name : names) {
            JsonElement value = object.get(name);
            // The first name whose value is a primitive wins; objects, arrays and JSON null are
            // skipped in favour of the next name.
            if (value != null && value.isJsonPrimitive()) return value.getAsString();
        }
        return null;
    }

    private static int level(JsonElement level) {
        if (level == null || level.isJsonNull()) return 0;
        // A numeric level is returned as an int, while a string such as "7" gives 0 rather than
        // being parsed.
        if (level.isJsonPrimitive()) return level.getAsJsonPrimitive().isNumber() ? level.getAsInt() : 0;
        if (!level.isJsonObject()) return 0;
        JsonObject object = level.getAsJsonObject();
        JsonElement userLevel = object.get("userLevel");
        // Recurses into "userLevel.level" when userLevel is an object, and into the inner "level"
        // otherwise. For example {"userLevel":{"level":5}} gives 5 and {"level":3} gives 3.
        return level(userLevel != null && userLevel.isJsonObject() ? userLevel.getAsJsonObject().get("level") : object.get("level"));
    }
}
