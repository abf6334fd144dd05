/*
 * Shows floating-window chat messages. While the user has not yet scrolled, it pads the top so
 * that short content sits at the bottom. Touch dispatch, the scroll listener and a delayed
 * runnable share the flags that decide whether scrollToBottom acts: a touch pauses auto-scroll, a
 * tap resumes it at once, and a drag resumes it five seconds later.
 */
package com.baidu.tieba.ala.floatwindow.im.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.tieba.ala.floatwindow.im.adapter.ImMsgAdapter;
import com.baidu.tieba.im.message.chat.ChatMessage;

import java.util.LinkedList;
import java.util.List;

public class VelvoNiaMsgListView extends BdTypeListView implements View.OnTouchListener {
    private ImMsgAdapter adapterManager;
    private boolean isMove;
    private boolean isScrolling;
    private int mLastMotionX;
    private int mLastMotionY;
    /**
     * Set on the first non-idle scroll state and never reset, so after that setMsgData stops
     * adding bottom-aligning padding.
     */
    private boolean hasUserScrolled = false;
    private boolean autoScrollEnabled = true;
    private Handler handler = new Handler();
    /**
     * Posted after a drag ends; it turns auto-scroll back on and jumps to the newest row.
     */
    private Runnable scrollToBottomRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            VelvoNiaMsgListView.this.autoScrollEnabled = true;
            VelvoNiaMsgListView.this.scrollToBottom();
        }
    };
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override // android.widget.AbsListView.OnScrollListener
        public void onScrollStateChanged(AbsListView listView, int scrollState) {
            // When scrolling stops, any top padding left by fillEmptySpace is removed, so content
            // is no longer held at the bottom.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                VelvoNiaMsgListView.this.isScrolling = false;
                if (VelvoNiaMsgListView.this.getPaddingTop() > 0) {
                    VelvoNiaMsgListView.this.setPadding(0, 0, 0, 0);
                    return;
                }
                return;
            }
            // Any non-idle state, whether touch scroll or fling, marks user scrolling and blocks
            // scrollToBottom.
            VelvoNiaMsgListView.this.hasUserScrolled = true;
            VelvoNiaMsgListView.this.isScrolling = true;
        }

        @Override // android.widget.AbsListView.OnScrollListener
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    public VelvoNiaMsgListView(Context context) {
        super(context);
        this.isMove = false;
        this.isScrolling = false;
        init();
    }

    public VelvoNiaMsgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.isMove = false;
        this.isScrolling = false;
        init();
    }

    public VelvoNiaMsgListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.isMove = false;
        this.isScrolling = false;
        init();
    }

    private void init() {
        this.adapterManager = new ImMsgAdapter(getContext(), this);
        setCacheColorHint(0);
        setDividerHeight(0);
        setSelector(17170445);
        setFastScrollEnabled(false);
        setVerticalScrollBarEnabled(false);
        setOnScrollListener(this.onScrollListener);
    }

    public void setMsgData(List<ChatMessage> msgList) {
        // Copies the list so the adapter does not hold the manager's list, which keeps changing as
        // messages arrive.
        LinkedList data = new LinkedList<>(msgList);
        this.adapterManager.setDatas(data);
        this.adapterManager.notifyDataSetChanged();
        if (!this.hasUserScrolled) {
            fillEmptySpace();
        }
    }

    public void scrollToBottom() {
        // Does nothing while a scroll is in progress or while auto-scroll is paused by touch.
        if (!this.isScrolling && this.autoScrollEnabled) {
            smoothScrollToPosition(getCount() - 1);
        }
    }

    /**
     * Example: with a view height of 600 and content of 250, the top padding becomes 350 and the
     * rows sit at the bottom; content of 600 or more gets no padding.
     */
    private void fillEmptySpace() {
        int contentHeight = getContentHeightofListView();
        if (contentHeight < getHeight()) {
            setPadding(0, getHeight() - contentHeight, 0, 0);
        } else {
            setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Builds a fresh view for every row, measures it with no constraints and adds up the heights;
     * dividers are zero height, so they add nothing.
     */
    public int getContentHeightofListView() {
        int itemHeight = 0;
        ListAdapter adapter = getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View adapterView = adapter.getView(i, null, this);
                adapterView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                itemHeight += adapterView.getMeasuredHeight();
            }
        }
        return itemHeight;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so no event is consumed here.
        return false;
    }

    public ImMsgAdapter getAdapterManager() {
        return this.adapterManager;
    }

    @Override // android.widget.ListView, android.view.ViewGroup
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture is tracked before the list sees it, and every event still goes to super, so
        // normal scrolling is kept.
        int lastX = (int) ev.getX();
        int lastY = (int) ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.mLastMotionX = lastX;
            this.mLastMotionY = lastY;
            this.isMove = false;
            // A new touch cancels any pending resume and pauses auto-scroll.
            this.handler.removeCallbacks(this.scrollToBottomRunnable);
            this.autoScrollEnabled = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // A move beyond 20 pixels on either axis counts as a drag: a touch down at (100,100)
            // that moves to (105,125) gives dy 25, so it is a drag.
            if (Math.abs(this.mLastMotionX - lastX) > 20 || Math.abs(this.mLastMotionY - lastY) > 20) {
                this.isMove = true;
                this.autoScrollEnabled = false;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            // After a drag, auto-scroll resumes 5000 ms later; a tap turns it back on at once.
            if (this.isMove) {
                this.handler.postDelayed(this.scrollToBottomRunnable, 5000L);
            } else {
                this.autoScrollEnabled = true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
