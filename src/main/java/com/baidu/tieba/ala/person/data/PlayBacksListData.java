package com.baidu.tieba.ala.person.data;

import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;
import com.baidu.ala.data.AlaLiveInfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a user's playbacks; page.has_more 1 means another page exists. The list shows them two to a row.
 */
public class PlayBacksListData extends OrmObject {
    public Page page;
    public List<AlaLiveInfoData> record_list;

    public static class Page extends OrmObject {
        public int has_more;
    }

    public List<PlaybackPairData> getPlaybackList() {
        List<PlaybackPairData> rows = new ArrayList<>();
        for (int i = 0; record_list != null && i < record_list.size(); i += 2) {
            PlaybackPairData row = new PlaybackPairData();
            row.leftLive = record_list.get(i);
            row.rightLive = i + 1 < record_list.size() ? record_list.get(i + 1) : null;
            rows.add(row);
        }
        return rows;
    }
}
