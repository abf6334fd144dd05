// Stands in for the host app's avatar view of a thread's author: it shows the author's portrait (kept as the URL)
// and a tap opens the author's person page.
package com.baidu.tbadk.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.lib.convert.NumberParser;
import com.baidu.tbadk.core.atomData.PersonPolymericActivityConfig;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.widget.TbImageView;

public class ClickableHeaderImageView extends TbImageView {
    private ThreadData thread;
    private View.OnClickListener afterClickListener;

    public ClickableHeaderImageView(Context context) {
        this(context, null);
    }

    public ClickableHeaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (thread != null && thread.getAuthor() != null) {
                MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, new PersonPolymericActivityConfig(getContext())
                        .createNormalConfig(NumberParser.toLong(thread.getAuthor().getUserId(), 0L), false, thread.getAuthor().isBigV())));
                if (afterClickListener != null) {
                    afterClickListener.onClick(v);
                }
            }
        });
    }

    public void setData(ThreadData thread) {
        setData(thread, true);
    }

    public void setData(ThreadData thread, boolean clickable) {
        this.thread = thread;
        setClickable(clickable);
        if (thread != null && thread.getAuthor() != null) {
            startLoad(thread.getAuthor().getPortrait(), 12, false);
        }
    }

    public void setAfterClickListener(View.OnClickListener listener) {
        afterClickListener = listener;
    }

    public void setIsGod(boolean god) {
    }

    public void setIsBigV(boolean bigV) {
    }

    public void setShowV(boolean showV) {
    }
}
