/*
 * Holds one privilege cell's icon resource, label, and enabled state, which defaults to false.
 */
package com.baidu.tieba.fansfamily.privilege;

public class FansFamilyPrivilegeData {
    public int iconRes;
    public String text;
    public boolean enabled = false;
}
