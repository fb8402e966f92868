/*
 * Body for type 10003; the nested classes mirror a JSON "level": {"userLevel": {"level": n}}
 * shape.
 */
package com.dorredor.im.message;

/** 10003: a user entered the room. */
public class EnterRoomMsg {

    public int id;
    public String nickname;
    public Level level;

    public static class Level {
        public UserLevel userLevel;
    }

    public static class UserLevel {
        public int level;
    }
}
