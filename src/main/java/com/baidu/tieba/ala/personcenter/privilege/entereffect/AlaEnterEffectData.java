package com.baidu.tieba.ala.personcenter.privilege.entereffect;

import com.baidu.ala.gift.AlaDynamicGift;

import java.io.Serializable;

/**
 * An enter effect the user owns: type 0 plays the preview only, type 1 the dynamic gift's frames as well; use_status 1
 * means in use; end_time (seconds) is when it expires, effect_range_name where it shows.
 */
public class AlaEnterEffectData implements Serializable {
    public String id;
    public String name;
    public int type;
    public int use_status;
    public long end_time;
    public String effect_range_name;
    public AlaDynamicGift gift;
}
