/*
 * Vertical empty-state view that inflates ala_task_empty_view into itself, then fills an image and
 * two text lines from resource ids passed to setParams, hiding each part whose id is -1.
 */
package com.baidu.tieba.ala.tasklist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tbadk.core.util.BitmapResourceUtil;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.pluginAla.R;

public class AlaTaskListEmptyView extends LinearLayout {
    private TbImageView emptyImage;
    private TextView empty_sub_text;
    private TextView empty_text;

    public AlaTaskListEmptyView(Context context) {
        super(context);
        init();
    }

    public AlaTaskListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlaTaskListEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * All three constructors end here, so the child views exist however the view is created.
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.ala_task_empty_view, this);
        this.emptyImage = (TbImageView) findViewById(R.id.empty_image);
        this.empty_text = (TextView) findViewById(R.id.empty_text);
        this.empty_sub_text = (TextView) findViewById(R.id.empty_sub_text);
    }

    /**
     * Pass -1 to hide a part. Any other value is used as a drawable id for the bitmap or a string
     * id for a text. A part hidden by one call is not made visible again by a later call, because
     * only the -1 branch touches visibility.
     */
    public void setParams(int imageRes, int msgRes, int subMsgRes) {
        if (imageRes != -1) {
            this.emptyImage.setImageBitmap(BitmapResourceUtil.getBitmap(imageRes, 0));
        } else {
            this.emptyImage.setVisibility(View.GONE);
        }
        if (msgRes != -1) {
            this.empty_text.setText(msgRes);
        } else {
            this.empty_text.setVisibility(View.GONE);
        }
        if (subMsgRes != -1) {
            this.empty_sub_text.setText(subMsgRes);
        } else {
            this.empty_sub_text.setVisibility(View.GONE);
        }
    }
}
