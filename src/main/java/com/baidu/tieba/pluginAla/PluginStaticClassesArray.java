/*
 * Holds a fixed list of fully qualified class names as plain strings, returned as is by
 * getStaticClasses.
 */
package com.baidu.tieba.pluginAla;

public class PluginStaticClassesArray {
    /**
     * Because these are strings, renaming or removing one of the classes is not caught at compile
     * time, and the order is kept exactly as written.
     */
    private static String[] staticClassesArray = {"com.baidu.tieba.ala.AlaUserAuthenStatic", "com.baidu.tieba.ala.liveroom.AlaLiveStatic", "com.baidu.tieba.ala.charm.ALaCharmStatic", "com.baidu.ala.gift.AlaGiftStatic", "com.baidu.tieba.ala.person.hosttabpanel.AlaHostTabStatic", "com.baidu.tieba.ala.person.PersonCardStatic", "com.baidu.tieba.ala.frsgamelive.AlaFrsLiveStatic", "com.baidu.tieba.ala.livecard.Static", "com.baidu.ala.im.VelvoNiaStatic", "com.baidu.tieba.ala.personcenter.AlaPersonCenterActivityStatic", "com.baidu.tieba.ala.alasquare.AlaSquareDelegateStatic", "com.baidu.tieba.ala.floatwindow.AlaFloatWindowStatic", "com.baidu.tieba.danmaku.AlaDanmakuStatic", "com.baidu.tieba.ala.AlaRankListActivityStatic", "com.baidu.tieba.ala.AlaFreeGiftTaskStatic", "com.baidu.tieba.ala.achievement.AlaAchievementStatic", "com.baidu.tieba.fansfamily.FansFamilyStatic", "com.baidu.tieba.ala.liveroom.challenge.AlaLiveChallengeStatic", "com.baidu.tieba.ala.promotion.AlaPromotionStatic", "com.baidu.tieba.ala.liveroom.pk.AlaLiveCardPkStatic", "com.baidu.ala.im.IMStatic", "com.baidu.ala.liveForum.LiveBarCheckTaskStatic", "com.baidu.tieba.ala.AlaGuardianStatic", "com.baidu.tieba.ala.AlaNobilityStatic", "com.baidu.tieba.ala.personcenter.admin.AlaAdminListActivityStatic", "com.baidu.tieba.ala.personcenter.livepush.LivePushSwitchListActivityStatic", "com.baidu.tieba.ala.personcenter.secret.AlaSecretSetActivityStatic", "com.baidu.tieba.ala.livelist.AlaSubLiveActivityStatic", "com.baidu.tieba.ala.gamelist.AlaSubListGameLiveActivityStatic", "com.baidu.tieba.ala.showlive.AlaShowLiveStatic", "com.baidu.tieba.ala.attention.AlaAttentionLiveListActivityStatic", "com.baidu.tieba.ala.frsgamelive.AlaFrsStoryLiveGatherStatic", "com.baidu.tieba.ala.redpacket.AlaRedPacketStatic"};

    /**
     * This returns the array itself, not a copy, so a caller that changes an element changes what
     * every later call sees.
     */
    public static String[] getStaticClasses() {
        return staticClassesArray;
    }
}
