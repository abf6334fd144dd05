package com.baidu.ala.data;

import java.util.List;

/**
 * The square's tab list (1021080): the tabs, how many the tab strip shows and whether the entry of all
 * games offers a search.
 */
public class AlaSquareTabData {
    public int hasSearch;
    public int showNum;
    public List<AlaSquareTabInfo> tabInfoList;
}
