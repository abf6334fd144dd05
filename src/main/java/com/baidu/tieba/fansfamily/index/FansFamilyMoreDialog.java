/*
 * A full-width dialog anchored to the bottom of the screen that shows a view supplied by the
 * caller inside a container from its own layout. The constructor, or a later setContentView(View)
 * call, only stores that view. onCreate inflates the layout, sizes and styles the window, and then
 * moves the stored view into the container, detaching it from any earlier parent first. A tap on
 * the container or outside the window dismisses the dialog.
 */
package com.baidu.tieba.fansfamily.index;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.baidu.tieba.pluginAla.R;

/**
 * 粉丝团菜单Dialog
 */
public class FansFamilyMoreDialog extends Dialog {

    /**
     * Passed to setDimAmount, so content behind the dialog is dimmed by 0.3 on the 0 to 1 scale.
     */
    private float dimAmount = 0.3f;
    private Context context;
    private View mContentView;
    private LinearLayout dialogContainer;

    public FansFamilyMoreDialog(Context context, View contentView) {
        super(context, android.R.style.Theme_Dialog);
        this.context = context;
        this.mContentView = contentView;
    }

    /**
     * Only the View overload is overridden, so the layout-id call in onCreate still reaches
     * Dialog; a view stored here is only attached when onCreate runs, on the first show.
     */
    @Override
    public void setContentView(View contentView) {
        this.mContentView = contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fans_family_more_dialog);
        Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window's width is set to the display's full pixel width, so the menu spans the
        // screen edge to edge.
        lp.width = d.getWidth();
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(2131559391);
        getWindow().setDimAmount(dimAmount);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.more_dialog_pop_anim);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        dialogContainer = (LinearLayout) findViewById(R.id.fans_family_manager_dialog_container);
        // The container fills the window, so a tap that misses the embedded view closes the
        // dialog.
        dialogContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // With no stored view the container keeps its layout children; otherwise they are cleared
        // first. A view whose parent is not a ViewGroup is not added.
        if (mContentView != null) {
            dialogContainer.removeAllViews();
            if (mContentView.getParent() == null) {
                dialogContainer.addView(mContentView);
            } else if (mContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
                dialogContainer.addView(mContentView);
            }
        }
    }
}
