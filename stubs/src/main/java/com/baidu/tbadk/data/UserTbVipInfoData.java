// Stands in for the host app's VIP badge data of a user.
package com.baidu.tbadk.data;

public class UserTbVipInfoData {
    private String vipVUrl;

    public String getvipV_url() {
        return vipVUrl;
    }
}
