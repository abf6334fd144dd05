// Stands in for the host app's account data: the signed-in user's name, from the sign-in stand-in.
package com.baidu.tbadk.core.data;

public class AccountData {
    private final String name;

    public AccountData(String name) {
        this.name = name;
    }

    /** The name shown for the account. */
    public String getAccountNameShow() {
        return name;
    }
}
