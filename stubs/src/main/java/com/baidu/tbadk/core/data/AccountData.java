// Stands in for the host app's account data. Sign-in is not rebuilt: the id and name come from the settings
// "tb.account" and "tb.account.name"; the portrait, live level and sex are unknown to it.
package com.baidu.tbadk.core.data;

public class AccountData {
    private final String id;
    private final String name;

    public AccountData(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getID() {
        return id;
    }

    public String getAccountNameShow() {
        return name;
    }

    public String getPortrait() {
        return "";
    }

    public int getLiveLevel() {
        return 0;
    }

    public int getSex() {
        return 0;
    }
}
