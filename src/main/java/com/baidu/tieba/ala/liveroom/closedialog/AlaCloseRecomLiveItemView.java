/*
 * One recommended live item. setData fills in the cover, title and author name, and a tap reports
 * the item's ThreadInfo to the listener. A 0 to 100 progress bar is set full by startProgress, and
 * the caller reads and steps it through getProgress and setProgress.
 */
package com.baidu.tieba.ala.liveroom.closedialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.tbadk.core.data.ThreadInfo;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.pluginAla.R;

/**
 * A recommended live in the close dialog: its cover, host and title, with a bar that runs down while
 * it is shown (the dialog turns to the next lives when it runs out). A tap opens the live.
 */
public class AlaCloseRecomLiveItemView extends FrameLayout {
    public interface ItemClickListener {
        void onItemClick(ThreadInfo info);
    }

    private final TbImageView coverView;
    private final TextView nameView;
    private final TextView titleView;
    private final ProgressBar progressBar;
    private ThreadInfo data;
    private ItemClickListener listener;

    public AlaCloseRecomLiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ala_close_recom_live_item, this);
        coverView = findViewById(R.id.recom_live_cover);
        nameView = findViewById(R.id.recom_live_user_name);
        titleView = findViewById(R.id.recom_live_title);
        progressBar = findViewById(R.id.recom_live_progress);
        progressBar.setMax(100);
        // The tap reads data at click time, so it reports the latest setData value, which may be
        // null.
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(data);
            }
        });
    }

    public void setOnItemClickCallBack(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(ThreadInfo info, boolean isFollow) {
        // data is replaced first even when info or its ala info is null; the views then keep the
        // previous item's cover and text.
        data = info;
        if (info != null && info.getAlaInfo() != null) {
            coverView.startLoad(info.getAlaInfo().cover, 10, false);
            titleView.setText(info.getTitle());
            // A missing author clears the name instead of leaving the old one.
            nameView.setText(info.getAuthor() == null ? null : info.getAuthor().getName_show());
        }
    }

    public ThreadInfo getData() {
        return data;
    }

    public void startProgress() {
        progressBar.setProgress(100);
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
