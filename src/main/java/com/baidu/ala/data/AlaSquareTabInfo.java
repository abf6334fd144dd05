package com.baidu.ala.data;

import java.io.Serializable;
import java.util.List;

/**
 * A tab of the live square: its id and name, the cover ratio of its lives, its icon and the sorts its
 * list offers.
 */
public class AlaSquareTabInfo implements Serializable {
    public int id;
    public String name;
    public String bitmapWHRatio;
    public int iconType;
    public String iconUrl;
    public List<String> sortTypeList;
}
