/*
 * Shows up to three round portrait images loaded from URL strings, one per fixed slot.
 * setPortraits copies the given list into its own field and then loads the first three entries
 * into the three slots in order, making each filled slot visible.
 */
package com.baidu.tieba.fansfamily.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.pluginAla.R;

import java.util.LinkedList;
import java.util.List;

public class AlaHeaderMoreView extends FrameLayout {
    private HeadImageView topHeadView1;
    private HeadImageView topHeadView2;
    private HeadImageView topHeadView3;

    /**
     * Copy of the last non-empty list passed in; entries past the third are kept but never drawn.
     */
    private List<String> portraitUrls = new LinkedList<>();

    public AlaHeaderMoreView(@NonNull Context context) {
        super(context);
        initView();
    }

    public AlaHeaderMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AlaHeaderMoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ala_header_more_view_layout,
                this);
        topHeadView1 = (HeadImageView) findViewById(R.id.header_more_top_1);
        topHeadView1.setAutoChangeStyle(false);
        topHeadView1.setIsRound(true);
        topHeadView2 = (HeadImageView) findViewById(R.id.header_more_top_2);
        topHeadView2.setAutoChangeStyle(false);
        topHeadView2.setIsRound(true);
        topHeadView3 = (HeadImageView) findViewById(R.id.header_more_top_3);
        topHeadView3.setAutoChangeStyle(false);
        topHeadView3.setIsRound(true);
    }

    public void setPortraits(List<String> portraits) {
        // A null or empty list leaves the previous portraits and their visibility untouched. Slots
        // the new list does not reach are not hidden, so two URLs after an earlier three leave the
        // third slot showing its old image.
        if (!ListUtils.isEmpty(portraits)) {
            portraitUrls.clear();
            portraitUrls.addAll(portraits);
            // The index picks the slot; from the fourth entry on, no branch matches and the loop
            // simply runs out.
            for (int i = 0; i < portraitUrls.size(); i++) {
                if ( i == 0) {
                    topHeadView1.setVisibility(VISIBLE);
                    topHeadView1.startLoad(portraitUrls.get(i), 12, false);
                } else if (i == 1) {
                    topHeadView2.setVisibility(VISIBLE);
                    topHeadView2.startLoad(portraitUrls.get(i), 12, false);
                } else if (i == 2){
                    topHeadView3.setVisibility(VISIBLE);
                    topHeadView3.startLoad(portraitUrls.get(i), 12, false);
                }
            }
        }
    }
}
