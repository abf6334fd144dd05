/*
 * Holds two public string constants named for hiding and showing the gift panel.
 */
package com.baidu.ala.gift;

public class AlaGiftConfig {
    public static final String ALA_GIFT_PANEL_HIDE = "ala_gift_panel_hide";
    public static final String ALA_GIFT_PANEL_SHOW = "ala_gift_panel_show";
}
