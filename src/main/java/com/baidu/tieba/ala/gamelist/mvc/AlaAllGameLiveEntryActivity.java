/*
 * Lists the names of the square tabs passed in the intent. A tap sends custom message 2913027 with
 * a config that opens that tab's game live list using its name, id and bitmap ratio.
 */
package com.baidu.tieba.ala.gamelist.mvc;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.ala.atomdata.AlaAllGameLiveEntryActivityConfig;
import com.baidu.ala.atomdata.AlaSubLiveGameListActivityConfig;
import com.baidu.ala.data.AlaSquareTabInfo;
import com.baidu.tbadk.core.BaseFragmentActivity;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The entry of all game lives: every tab of the square; a tap opens that tab's game live list (2913027).
 */
public class AlaAllGameLiveEntryActivity extends BaseFragmentActivity {
    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ala_all_game_live_entry_activity);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.nav_bar);
        navigationBar.addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON);
        navigationBar.setTitleText(getString(R.string.ala_game_live));
        // Read as a serialized list from the intent; the cast is unchecked, hence the suppressed
        // warning.
        final List<AlaSquareTabInfo> tabs = (List<AlaSquareTabInfo>) getIntent().getSerializableExtra(AlaAllGameLiveEntryActivityConfig.TAB_INFO_LIST);
        List<String> names = new ArrayList<>();
        // A missing list counts as empty, leaving the screen with no rows.
        for (AlaSquareTabInfo tab : tabs == null ? new ArrayList<AlaSquareTabInfo>() : tabs) {
            names.add(tab.name);
        }
        ListView listView = (ListView) findViewById(R.id.ala_live_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // Row positions line up with tabs because names were built in the tabs' order, one per
        // tab.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            AlaSquareTabInfo tab = tabs.get(position);
            // The config is built with this activity as context and the tapped tab's name, id and
            // bitmap ratio.
            MessageManager.getInstance().sendMessage(new CustomMessage<>(2913027,
                    new AlaSubLiveGameListActivityConfig(this, tab.name, tab.id, null, tab.bitmapWHRatio, true)));
        });
    }

    @Override
    protected void onChangeSkinType(int skinType) {
    }
}
