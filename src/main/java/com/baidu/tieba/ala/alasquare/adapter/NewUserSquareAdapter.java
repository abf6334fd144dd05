package com.baidu.tieba.ala.alasquare.adapter;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.video.VideoItemData;

import java.util.List;

/**
 * The cards of the square's new anchors; it keeps the whole list and the video the host plays.
 */
public class NewUserSquareAdapter extends SquareItemAdapter {
    private List<? extends ListItemData> dataList;
    private VideoItemData videoData;

    public NewUserSquareAdapter(TbPageContext<?> pageContext, BdUniqueId type) {
        super(pageContext, type);
    }

    public void setDataList(List<? extends ListItemData> dataList) {
        this.dataList = dataList;
    }

    public void setVideoData(VideoItemData videoData) {
        this.videoData = videoData;
    }
}
