package com.baidu.ala.data;

import com.baidu.tbadk.core.data.UserData;

import java.util.List;

/**
 * A live-room user as an IM message carries it: the host's user data plus the live platform's flags,
 * tag and marks.
 */
public class ALAUserData extends UserData {
    public boolean isOfficial;
    public boolean isLiveAdmin;
    public String appId;
    public String tagName;
    public int tagType;
    public List<AlaLiveMarkData> mNewLiveMarkList;
    /**
     * True when the user's family effects include the enter effect (4).
     */
    public boolean isShowFamilyEffect;
}
