/*
 * Scrolling chat message list backed by chatMsgs, which ChatMsgAdapter reads directly. addMsg
 * appends a message, notifies the adapter and scrolls to the newest entry. It skips the scroll if
 * the user dragged the list within the last second, as recorded by ScrollTouchListener. When
 * interceptEvent is set, touches go to the parent view instead of the list.
 */
package com.sellarel.live.ui.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.sellarel.live.R;
import com.sellarel.live.models.ChatMsg;
import com.jcodecraeer.xrecyclerview.a.b_2;

import java.util.ArrayList;

public class ChatShowView extends RelativeLayout {

    ArrayList<ChatMsg> chatMsgs = new ArrayList<>();
    private RecyclerView recyclerView;
    private b_2<ChatMsg> adapter;
    long lastTouchTime = 0;
    private boolean interceptEvent = false;

    public ChatShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ChatShowView(Context context) {
        this(context, null);
    }

    public ChatShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        setBackgroundResource(R.color.bg_transparent);
        LayoutInflater.from(context).inflate(R.layout.layout_chat_view, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.chatview_rv);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        setupRecycler(context);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret ;
        // Every event goes to the parent's onTouchEvent and is reported as handled, so child views
        // receive none.
        if (interceptEvent) {
            ((View) getParent()).onTouchEvent(ev);
            ret = true;
        } else {
            ret = super.dispatchTouchEvent(ev);
        }
        return ret;
    }

    private void setupRecycler(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChatMsgAdapter(this);
        // Records drag times into lastTouchTime for autoScrollIfIdle.
        recyclerView.setOnTouchListener(new ScrollTouchListener(this));
        recyclerView.setAdapter(adapter);
    }

    public void addMsg(ChatMsg msg) {
        chatMsgs.add(msg);
        adapter.c(chatMsgs.size());
        autoScrollIfIdle();
    }

    private void autoScrollIfIdle() {
        // Example: a drag at time t suppresses scrolling for a message at t+500 ms but not one at
        // t+1500 ms. lastTouchTime starts at 0, so scrolling happens until the first drag.
        if (System.currentTimeMillis() - lastTouchTime < 1000) {
            return;
        }
        scrollToBottom();
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void scrollToBottom() {
        scrollToPosition(chatMsgs.size() - 1);
    }

    /**
     * Returns the list itself, the same one the adapter reads.
     */
    public ArrayList<ChatMsg> getChatMsgs() {
        return chatMsgs;
    }

    public void setInterceptEvent(boolean interceptEvent) {
        this.interceptEvent = interceptEvent;
    }

}
