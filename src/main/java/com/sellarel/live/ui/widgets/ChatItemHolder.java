/*
 * Binds one chat message to a row of layout_chat_view_item for ChatMsgAdapter. The a overload
 * taking a View looks up the text, avatar and head views once. The overload taking a ChatMsg shows
 * the head view only for the first row, then fills the avatar and text according to the message
 * type. Notify messages show the launcher icon and plain text. Other messages load the avatar as a
 * circle and show an optional role badge, a tinted nickname and the decoded message.
 */
package com.sellarel.live.ui.widgets;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.sellarel.live.R;
import com.sellarel.live.models.ChatMsg;
import com.sellarel.util.EmojiUtils;
import com.sellarel.util.SpanUtils;
import com.sellarel.widgets.CircleTransformation;
import com.jcodecraeer.xrecyclerview.a.c_2;

/**
 * 消息的布局<br />
 * "XXX: content"
 *
 */
class ChatItemHolder implements c_2<ChatMsg> {
    TextView contentView;
    View headView;
    ImageView avatarView;
    private final ChatMsgAdapter adapter;

    ChatItemHolder(ChatMsgAdapter chatMsgAdapter) {
        adapter = chatMsgAdapter;
    }

    @Override
    public int a(int viewType) {
        return R.layout.layout_chat_view_item;
    }

    @Override
    public void a(View view, int viewType) {
        contentView = (TextView) view.findViewById(R.id.chat_item_tv_content);
        avatarView = (ImageView) view.findViewById(R.id.chat_item_ci_head);
        headView = view.findViewById(R.id.chat_item_head);
    }

    @Override
    public void a(ChatMsg item, int position, int viewType) {
        if (position == 0) {
            headView.setVisibility(View.VISIBLE);
        } else {
            headView.setVisibility(View.GONE);
        }
        arrangeMsg(item);
    }

    /**
     * 头像使用圆形头像
     */
    private void arrangeMsg(ChatMsg msg) {
        // 聊天内容
        if (msg.getType().equals("notify")) {
            // Clears any avatar load still pending for this recycled row, so it cannot replace the
            // launcher icon set next.
            Glide.clear(avatarView);
            avatarView.setImageResource(R.mipmap.ic_launcher);
            contentView.setText(msg.getMsg());
        } else {
            Glide.with(adapter.chatShowView.getContext()).load(msg.getAvatar())
                    .bitmapTransform(new Transformation[]{new CircleTransformation(adapter.chatShowView.getContext())})
                    .placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default)
                    .crossFade().into(avatarView);

            // The content is built by appending, so text left from the row's previous message is
            // cleared first.
            contentView.setText("");
            if (msg.getType().equals("assistant")) { // 助教
                SpanUtils.appendImageSpan(adapter.chatShowView.getContext(), contentView, " ",
                        R.drawable.ic_chat_mark_assistant);
            } else if (msg.getType().equals("teacher")) {
                SpanUtils.appendImageSpan(adapter.chatShowView.getContext(), contentView, " ",
                        R.drawable.ic_chat_mark_teacher);
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder(" " + msg.getNickname() + ": ");
            // The tint covers only the nickname part: for nickname Ann, characters 0 to 6 of "
            // Ann: ". Because it is exclusive-exclusive, it does not spread to the message
            // appended next.
            ssb.setSpan(
                    new ForegroundColorSpan(adapter.chatShowView.getResources().getColor(R.color.text_B2FFFFFF)),
                    0, ssb.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(EmojiUtils.decodeEmoji(msg.getMsg()));
            contentView.append(ssb);
        }
    }
}
