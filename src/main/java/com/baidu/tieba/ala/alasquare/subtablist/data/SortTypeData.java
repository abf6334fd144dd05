package com.baidu.tieba.ala.alasquare.subtablist.data;

/**
 * The sort chosen in a sub list; lat and lng are filled only when it needs the location.
 */
public class SortTypeData {
    public String type;
    public String lat;
    public String lng;
    public boolean needLocation;
}
