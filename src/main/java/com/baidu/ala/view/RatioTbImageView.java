package com.baidu.ala.view;

public class RatioTbImageView extends com.baidu.tbadk.widget.TbImageView {
    public RatioTbImageView(android.content.Context context) {
        super(context);
    }
}
