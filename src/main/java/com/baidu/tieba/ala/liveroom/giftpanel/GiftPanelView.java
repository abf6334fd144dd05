/*
 * Keeps the gift entry view's visibility in step with whether the panel is showing: the entry is
 * gone while panelShowing is true and visible otherwise. The entry can be bound before or after
 * the state changes, because binding applies the current flag. It also holds the listener for
 * picking and sending gifts.
 */
package com.baidu.tieba.ala.liveroom.giftpanel;

import android.view.View;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.liveroom.views.AlaLiveView;

/**
 * The gift entry of a room, on the bottom bar's message area: a tap opens the gift panel dialog
 * (through the room, type 13 of the bar). The entry hides while the panel shows.
 */
public class GiftPanelView {
    public interface OnGiftPanelListener {
        void onGiftSelected(String giftId);

        void onGiftSend(String giftId, View v);
    }

    private final TbPageContext pageContext;
    private final AlaLiveView liveView;
    private OnGiftPanelListener listener;
    private View entryLayout;
    private boolean panelShowing;

    public GiftPanelView(TbPageContext pageContext, AlaLiveView liveView) {
        this.pageContext = pageContext;
        this.liveView = liveView;
    }

    public void setOnGiftPanelListener(OnGiftPanelListener listener) {
        this.listener = listener;
    }

    public OnGiftPanelListener getOnGiftPanelListener() {
        return listener;
    }

    public void bindEntryLayout(View entryLayout) {
        this.entryLayout = entryLayout;
        if (entryLayout != null) {
            // Applying the remembered flag means an entry bound while the panel is open starts
            // hidden.
            entryLayout.setVisibility(panelShowing ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * This hides the entry without changing panelShowing, so the next setPanelShowing or bind can
     * show it again.
     */
    public void hideGiftEntry() {
        if (entryLayout != null) {
            entryLayout.setVisibility(View.GONE);
        }
    }

    public void setPanelShowing(boolean showing) {
        panelShowing = showing;
        if (entryLayout != null) {
            entryLayout.setVisibility(showing ? View.GONE : View.VISIBLE);
        }
    }

    public boolean isPanelShowing() {
        return panelShowing;
    }

    public void reset() {
        // Going through setPanelShowing also makes a bound entry visible again.
        setPanelShowing(false);
    }

    public void onDestroy() {
        // After the references are dropped, visibility calls do nothing until a new entry is
        // bound.
        listener = null;
        entryLayout = null;
    }
}
