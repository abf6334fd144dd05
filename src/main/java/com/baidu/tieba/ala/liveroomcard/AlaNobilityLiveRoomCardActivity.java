/*
 * The live id travels as a string extra in the intent. It is parsed to a long each time the
 * audience tab is picked. The audience model answers through a single callback, and its type 2
 * results replace the names that the adapter shows. The nobility tab sets no adapter on the list,
 * so the list's empty view, carrying the nobility text, is what appears.
 */
package com.baidu.tieba.ala.liveroomcard;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.convert.NumberParser;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.atomdata.AlaNobilityLiveRoomCardActivityConfig;
import com.baidu.ala.data.AlaLiveAudienceData;
import com.baidu.ala.data.AlaLiveAudienceListData;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tieba.ala.liveroom.models.AlaLiveRoomModel;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's nobility card: a nobility tab and an audience tab over the room of the config's
 * live id. The audience tab lists the names of the live's audience (the room's audience request);
 * the nobility tab, whose request nothing names, and an empty audience show the tab's empty line. A
 * card opened without a live id closes at once; a touch outside the card or the room's closing
 * (2913004) closes it.
 */
public class AlaNobilityLiveRoomCardActivity extends BaseActivity<AlaNobilityLiveRoomCardActivity> implements View.OnTouchListener {
    /**
     * Because the card starts on the nobility tab, the selectTab call in onCreate shows that tab
     * first and sends no audience request.
     */
    private int mCurrentTab = AlaNobilityLiveRoomCardActivityConfig.TYPE_TAB_NOBILITY_LIST;
    private TextView nobilityTab;
    private TextView audienceTab;
    private TextView emptyView;
    private ListView listView;
    private final List<String> audienceNames = new ArrayList<>();
    private ArrayAdapter<String> audienceAdapter;
    private AlaLiveRoomModel audienceModel;

    private final CustomMessageListener closeRoomListener = new CustomMessageListener(2913004) {
        @Override
        public void onMessage(CustomResponsedMessage<?> responsedMessage) {
            closeActivity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsAddSwipeBackLayout(false);
        super.onCreate(savedInstanceState);
        // This returns before any view or the model exists, so onDestroy finds audienceModel null
        // and the close listener is never registered.
        if (StringUtils.isNull(getIntent().getStringExtra(AlaNobilityLiveRoomCardActivityConfig.LIVE_ID))) {
            finish();
            return;
        }
        setContentView(R.layout.ala_nobility_card_layout);
        findViewById(R.id.ala_nobility_card_root).setOnTouchListener(this);
        nobilityTab = (TextView) findViewById(R.id.ala_nobility_tab_nobility);
        audienceTab = (TextView) findViewById(R.id.ala_nobility_tab_audience);
        emptyView = (TextView) findViewById(R.id.ala_nobility_empty);
        listView = (ListView) findViewById(R.id.ala_nobility_list);
        // The empty view shows whenever the adapter is null or has no rows.
        listView.setEmptyView(emptyView);
        // The adapter is given audienceNames itself, so the callback edits that list and then
        // calls notifyDataSetChanged to refresh the rows.
        audienceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, audienceNames);
        audienceModel = new AlaLiveRoomModel(getPageContext());
        audienceModel.setCallback(new AlaLiveRoomModel.LoadCallback() {
            @Override
            public void onModelResult(int errSubReason, String errMsg, int type, Object data) {
                // Only type 2 results are handled here; results of any other type are ignored.
                if (type == 2) {
                    // Clearing first makes each reload replace the names instead of appending to
                    // them; audience entries without user info are skipped.
                    audienceNames.clear();
                    for (AlaLiveAudienceData audience : ((AlaLiveAudienceListData) data).getList()) {
                        if (audience.mUserInfo != null) {
                            audienceNames.add(audience.mUserInfo.userName);
                        }
                    }
                    audienceAdapter.notifyDataSetChanged();
                }
            }
        });
        nobilityTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(AlaNobilityLiveRoomCardActivityConfig.TYPE_TAB_NOBILITY_LIST);
            }
        });
        audienceTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(AlaNobilityLiveRoomCardActivityConfig.TYPE_TAB_AUDIENCE_LIST);
            }
        });
        selectTab(mCurrentTab);
        registerListener(closeRoomListener);
    }

    private void selectTab(int tab) {
        mCurrentTab = tab;
        boolean nobility = tab == AlaNobilityLiveRoomCardActivityConfig.TYPE_TAB_NOBILITY_LIST;
        nobilityTab.setSelected(nobility);
        audienceTab.setSelected(!nobility);
        emptyView.setText(nobility ? R.string.ala_nobility_list_empty : R.string.ala_nobility_audience_empty);
        // On the nobility tab, setAdapter(null) empties the list, so the empty view shows the
        // nobility text.
        listView.setAdapter(nobility ? null : audienceAdapter);
        if (!nobility) {
            // Every switch to the audience tab sends a new request, with 0 passed as the fallback
            // value for the live id.
            audienceModel.loadAudienceList(NumberParser.toLong(getIntent().getStringExtra(AlaNobilityLiveRoomCardActivityConfig.LIVE_ID), 0));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the early finish in onCreate.
        if (audienceModel != null) {
            audienceModel.destory();
        }
    }

    /**
     * The root covers the screen around the card; a press on it is a press outside the card.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the press closes the card. Returning true consumes the press, and the later events
        // of the same gesture return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return false;
    }
}
