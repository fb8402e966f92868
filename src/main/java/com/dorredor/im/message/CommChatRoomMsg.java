package com.dorredor.im.message;

/** 10001: a chat line in the live room. */
public class CommChatRoomMsg {

    public String messageTxt;
    public String msgColor;
    public Sender sender;

    public static class Sender {
        public String id;
        public int level;
        public String nickName;
        public boolean isAnchor;
    }
}
