package com.baidu.ala.data;

import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;

/**
 * The real-name details a user sent before, with the review status and, when refused, the reason.
 */
public class AlaUserAuthenInfoData extends OrmObject {
    public String real_name;
    public String id_card_number;
    public String bank_card;
    public String phone_number;
    public int status;
    public String reason;
}
