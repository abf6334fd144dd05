package com.baidu.tieba.ala.alasquare.live;

import com.baidu.tieba.ala.alasquare.subtablist.mvc.AlaNewSquareSubListActivity;

/**
 * Every live (task 2913033): the square's sub list with no entry, titled all lives.
 */
public class AlaAllLiveSimpleActivity extends AlaNewSquareSubListActivity {
    @Override
    protected String getTitleText() {
        return getString(com.baidu.tieba.pluginAla.R.string.frs_game_live_all_entry);
    }
}
