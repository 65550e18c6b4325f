/*
 * Adapter over ChatShowView's chatMsgs list. Its count is the list size and items are looked up by
 * position. Each requested holder is a new ChatItemHolder bound back to this adapter.
 */
package com.sellarel.live.ui.widgets;

import com.sellarel.live.models.ChatMsg;
import com.jcodecraeer.xrecyclerview.a.b_2;
import com.jcodecraeer.xrecyclerview.a.c_2;

class ChatMsgAdapter extends b_2 {

    final ChatShowView chatShowView;

    ChatMsgAdapter(ChatShowView chatShowView) {
        this.chatShowView = chatShowView;
    }

    @Override
    protected Object e(int position) {
        return getChatMsg(position);
    }

    @Override
    public int a() {
        return chatShowView.chatMsgs.size();
    }

    @Override
    protected c_2<ChatMsg> d(int viewType) {
        return new ChatItemHolder(this);
    }

    protected ChatMsg getChatMsg(int position) {
        return chatShowView.chatMsgs.get(position);
    }
}
