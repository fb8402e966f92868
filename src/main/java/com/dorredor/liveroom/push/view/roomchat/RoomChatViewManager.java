/*
 * Shows IM messages in a FadingRecyclerView stacked from the bottom, each rendered by textOf into
 * one coloured TextView. addNewMessage keeps up to 300 lines and follows the newest when the list
 * was already at the bottom; otherwise it counts unread lines on the optional tip view. Scrolling
 * back to the bottom or tapping the tip resets the count. With setChildClick(true), tapping a line
 * whose message has a sender uid posts that uid on RxMsgBus. bindView and onCreateView must run
 * before messages are added.
 */
package com.dorredor.liveroom.push.view.roomchat;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredor.im.message.BaseIMMessage;
import com.dorredor.im.message.CommChatRoomMsg;
import com.dorredor.im.message.EnterRoomMsg;
import com.dorredor.im.message.GreenNoticeMsg;
import com.dorredor.im.message.LevelExpChangeMsg;
import com.dorredor.liveroom.inf.ViewManagerInf;
import com.dorredor.liveroom.svga.GiftMsgInfo;
import com.dorredor.rxmsg.RxMsgBus;
import com.dorredor.views.FadingRecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's chat list: one line per message, kept at the newest line unless the viewer scrolled up, in which case
 * the new-message tip counts what arrived below. With child clicks on, tapping a line opens its sender's card.
 */
public class RoomChatViewManager implements ViewManagerInf<FadingRecyclerView> {

    /**
     * Beyond this count, the oldest line is dropped for each one added.
     */
    private static final int MAX_LINES = 300;
    private static final int NAME_COLOR = 0xFFFFD36E;
    private static final int NOTICE_COLOR = 0xFF4CD964;
    private static final int SYSTEM_COLOR = 0xFFFFC107;

    private final List<BaseIMMessage> messages = new ArrayList<>();
    private final ChatAdapter adapter = new ChatAdapter();
    private FadingRecyclerView recyclerView;
    private TextView newMsgTv;
    /**
     * Read when a line view is created: "vertical" gives lines a translucent bubble, and views
     * already created keep their look after a change.
     */
    private String screenMode = "vertical";
    /**
     * Read at bind time, so a change applies to lines bound afterwards.
     */
    private boolean childClick;
    /**
     * Lines added while the viewer was scrolled up; reset by hideNewMsgTip.
     */
    private int unread;

    @Override
    public void bindView(FadingRecyclerView view) {
        recyclerView = view;
    }

    @Override
    public void onCreateView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (isAtBottom()) {
                    hideNewMsgTip();
                }
            }
        });
        hideNewMsgTip();
    }

    @Override
    public void onDestoryView() {
        // Removes the scroll listener and detaches the adapter; the message list itself is kept.
        recyclerView.clearOnScrollListeners();
        recyclerView.setAdapter(null);
    }

    public void setScreenMode(String screenMode) {
        this.screenMode = screenMode;
    }

    public void setChildClick(boolean childClick) {
        this.childClick = childClick;
    }

    public void setNewMsgTv(TextView newMsgTv) {
        this.newMsgTv = newMsgTv;
        newMsgTv.setOnClickListener(v -> {
            // Jumps without animation to the newest line and resets the count.
            recyclerView.scrollToPosition(messages.size() - 1);
            hideNewMsgTip();
        });
    }

    public void addNewMessage(BaseIMMessage message) {
        // Checked before inserting, because once the new line is in, the list can scroll further
        // down and the check would fail.
        boolean atBottom = isAtBottom();
        messages.add(message);
        adapter.notifyItemInserted(messages.size() - 1);
        if (messages.size() > MAX_LINES) {
            messages.remove(0);
            adapter.notifyItemRemoved(0);
        }
        // At the bottom, the list follows the new line. Otherwise the viewer's position is kept
        // and the tip counts up, showing "3条新消息" after three arrivals.
        if (atBottom) {
            recyclerView.scrollToPosition(messages.size() - 1);
        } else if (newMsgTv != null) {
            unread++;
            newMsgTv.setText(unread + "条新消息");
            newMsgTv.setVisibility(View.VISIBLE);
        }
    }

    public void clearData() {
        messages.clear();
        adapter.notifyDataSetChanged();
        hideNewMsgTip();
    }

    /**
     * What a message says in the chat or as danmaku.
     */
    public static CharSequence textOf(BaseIMMessage message) {
        // The child object's type picks the rendering. Chat lines get a coloured name and text in
        // the sender's chosen colour, notices get one colour by type, and entries and level
        // changes get fixed phrases. JSON objects show their messageTxt field, and anything else
        // shows the sender name plus eventOf's phrase.
        Object child = message.childMessage;
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (child instanceof CommChatRoomMsg) {
            CommChatRoomMsg chat = (CommChatRoomMsg) child;
            if (chat.sender != null && !TextUtils.isEmpty(chat.sender.nickName)) {
                append(text, chat.sender.nickName + "：", NAME_COLOR);
            }
            append(text, chat.messageTxt, parseColor(chat.msgColor));
        } else if (child instanceof GreenNoticeMsg) {
            // Type 1000001 renders in NOTICE_COLOR; all other notices use SYSTEM_COLOR.
            append(text, ((GreenNoticeMsg) child).msgTxt, message.type == 1000001 ? NOTICE_COLOR : SYSTEM_COLOR);
        } else if (child instanceof EnterRoomMsg) {
            append(text, ((EnterRoomMsg) child).nickname, NAME_COLOR);
            text.append(" 进入直播间");
        } else if (child instanceof LevelExpChangeMsg) {
            appendSender(text, message);
            text.append("升级到 ").append(String.valueOf(((LevelExpChangeMsg) child).level)).append(" 级");
        } else if (child instanceof JsonElement && ((JsonElement) child).isJsonObject()) {
            appendSender(text, message);
            // A missing or non-primitive messageTxt gives empty text, leaving only the name.
            text.append(stringOf(((JsonElement) child).getAsJsonObject(), "messageTxt"));
        } else {
            appendSender(text, message);
            text.append(eventOf(message));
        }
        return text;
    }

    /**
     * Uid of the user a message is about, or null.
     */
    private static String senderOf(BaseIMMessage message) {
        // Chat lines use the sender's id, entry messages the entering user's id, and all others
        // whatever uid GiftMsgInfo extracts.
        if (message.childMessage instanceof CommChatRoomMsg) {
            CommChatRoomMsg.Sender sender = ((CommChatRoomMsg) message.childMessage).sender;
            return sender == null ? null : sender.id;
        }
        if (message.childMessage instanceof EnterRoomMsg) {
            return String.valueOf(((EnterRoomMsg) message.childMessage).id);
        }
        return GiftMsgInfo.of(message).uid;
    }

    private static String eventOf(BaseIMMessage message) {
        // Types 10004, 10005, 10006 and 10015 share the gift phrase, e.g. "送出 <giftName> x3".
        // Unknown types give an empty phrase, so the line holds only the name.
        switch (message.type) {
            case 10004:
            case 10005:
            case 10006:
            case 10015:
                GiftMsgInfo gift = GiftMsgInfo.of(message);
                return "送出 " + (gift.giftName == null ? "礼物" : gift.giftName) + " x" + gift.giftNum;
            case 10007:
                return "发了一个红包";
            case 20003:
                return "被禁言";
            case 20005:
                return "成为房管";
            default:
                return "";
        }
    }

    private static void appendSender(SpannableStringBuilder text, BaseIMMessage message) {
        // Takes the nickname through GiftMsgInfo whatever the message type; with none, nothing is
        // added.
        String nickname = GiftMsgInfo.of(message).nickname;
        if (!TextUtils.isEmpty(nickname)) {
            append(text, nickname + " ", NAME_COLOR);
        }
    }

    private static String stringOf(JsonObject data, String name) {
        JsonElement value = data.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : "";
    }

    private static void append(SpannableStringBuilder text, String part, int color) {
        // Null parts are skipped, so a missing nickname or text adds nothing.
        if (part == null) {
            return;
        }
        int start = text.length();
        text.append(part);
        // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text appended after it.
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * A "#RRGGBB" chat colour; white when missing or malformed.
     */
    public static int parseColor(String color) {
        try {
            // Color.parseColor throws IllegalArgumentException for text it cannot read, e.g.
            // "#12", which falls back to white here.
            return TextUtils.isEmpty(color) ? Color.WHITE : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.WHITE;
        }
    }

    private boolean isAtBottom() {
        // canScrollVertically(1) is false when there is no more content below, which includes a
        // list too short to scroll.
        return !recyclerView.canScrollVertically(1);
    }

    private void hideNewMsgTip() {
        unread = 0;
        if (newMsgTv != null) {
            newMsgTv.setVisibility(View.GONE);
        }
    }

    private class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView line = new TextView(parent.getContext());
            float density = parent.getResources().getDisplayMetrics().density;
            int padding = (int) (6 * density);
            line.setPadding(padding, padding / 2, padding, padding / 2);
            line.setTextColor(Color.WHITE);
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // Screen mode is checked only here, so a view keeps its look when recycled.
            if ("vertical".equals(screenMode)) {
                GradientDrawable bubble = new GradientDrawable();
                bubble.setColor(0x33000000);
                bubble.setCornerRadius(10 * density);
                line.setBackground(bubble);
            }
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = padding / 2;
            line.setLayoutParams(params);
            return new RecyclerView.ViewHolder(line) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BaseIMMessage message = messages.get(position);
            ((TextView) holder.itemView).setText(textOf(message));
            // Every bind resets the listener, so a recycled view never keeps a previous line's
            // click action. With child clicks off or no sender uid, the line gets no click action.
            String sender = childClick ? senderOf(message) : null;
            holder.itemView.setOnClickListener(TextUtils.isEmpty(sender) ? null
                    : v -> RxMsgBus.getInstance().postEvent("pull_show_user_card_event", sender));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
