/*
 * Vertical empty-state panel inflated from ala_person_empty_view, with an image, a main text and a
 * sub text. Callers choose which of the three to show through setParams, passing resource ids,
 * where -1 means hide. In landscape the image is resized once at construction.
 */
package com.baidu.tieba.ala.person.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.pluginAla.R;

public class PersonEmptyView extends LinearLayout {
    private ImageView empty_image;
    private TextView empty_text;
    private TextView empty_sub_text;

    public PersonEmptyView(Context context) {
        super(context);
        init();
    }

    public PersonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PersonEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.ala_person_empty_view, this);

        empty_image = (ImageView) findViewById(R.id.empty_image);
        // Orientation is checked only here. The landscape image is ds334 wide by ds250 high with
        // ds64 of top padding, and a later rotation does not change it.
        if(UtilHelper.getRealScreenOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams params = empty_image.getLayoutParams();
            params.height = (int) getContext().getResources().getDimension(R.dimen.ds250);
            params.width= (int) getContext().getResources().getDimension(R.dimen.ds334);
            empty_image.setPadding(0,(int)(getContext().getResources().getDimension(R.dimen.ds64)),0,0);
            empty_image.setLayoutParams(params);
        }
        empty_text = (TextView) findViewById(R.id.empty_text);
        empty_sub_text = (TextView) findViewById(R.id.empty_sub_text);
    }

    /**
     * Each argument is a resource id or -1. Visibility is only ever set to GONE here, so a view
     * hidden by one call stays hidden even when a later call passes a real id. For example,
     * setParams(img, -1, -1) shows only the image.
     */
    public void setParams(int image, int text, int subText) {
        if(image != -1) {
            empty_image.setImageResource(image);
        }else {
            empty_image.setVisibility(GONE);
        }

        if(text != -1) {
            empty_text.setText(text);
        }else {
            empty_text.setVisibility(GONE);
        }

        if(subText != -1) {
            empty_sub_text.setText(subText);
        }else {
            empty_sub_text.setVisibility(GONE);
        }
    }
}
