package com.baidu.tieba.ala.data;

/**
 * One tab of the rank list: its key ("charm", "flower", ...) and its title.
 */
public class RankTabData {
    public String key;
    public String title;
}
