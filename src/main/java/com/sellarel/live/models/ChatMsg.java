/*
 * A chat line whose fields are set only by buildChatMsg; the class has no setters, so a built
 * message does not change afterwards.
 */
package com.sellarel.live.models;

/**
 * A chat line from the classroom socket. type is the sender's userType (student, teacher,
 * assistant), or "notify" for a notice.
 */
public class ChatMsg {

    private long time;
    private String msg;
    private String type;
    private String avatar;
    private String nickname;

    /**
     * Arguments are stored as given with no checks, so a null text, avatar or nickname stays null
     * for whoever shows the message.
     */
    public static ChatMsg buildChatMsg(long time, String msg, String type, String avatar, String nickname) {
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.time = time;
        chatMsg.msg = msg;
        chatMsg.type = type;
        chatMsg.avatar = avatar;
        chatMsg.nickname = nickname;
        return chatMsg;
    }

    public String getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}
