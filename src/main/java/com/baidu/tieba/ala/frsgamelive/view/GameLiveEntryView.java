package com.baidu.tieba.ala.frsgamelive.view;

import android.content.Context;
import android.view.View;

import com.baidu.tbadk.core.view.PbListView;
import com.baidu.tieba.pluginAla.R;

/**
 * The footer of a forum's live list once every live is shown: an entry to all the lives.
 */
public class GameLiveEntryView extends PbListView {
    private final Context context;

    public GameLiveEntryView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View createView() {
        View view = super.createView();
        setText(context.getString(R.string.frs_game_live_all_entry));
        return view;
    }

    public void setClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
