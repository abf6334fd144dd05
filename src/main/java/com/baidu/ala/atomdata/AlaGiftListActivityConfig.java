/*
 * Packs everything the gift list screen needs into its launch intent and starts it for a result
 * with request code 25034. The recipient's id and name go under the literal keys user_id and
 * user_name, while every other value uses a public constant, so the receiving screen can read them
 * back by the same names.
 */
package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentAction;
import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlaGiftListActivityConfig extends IntentConfig {

    /**
     * The key value is live_Id with a capital I, so readers must use this constant rather than
     * retyping the string.
     */
    public final static String LIVE_ID = "live_Id";
    public final static String IS_BLOCK = "is_block";
    public final static String SCENE = "scene";
    public final static String APP_ID = "app_id";
    public final static String CAN_GRAFFITI = "can_graffiti";
    public final static String CUSTOM_CATEGORY_ID = "custom_category_id";
    public final static String CUSTOM_GIFT_ID = "custom_gift_id";
    public final static String NEW_GIFT_T_DOU_STRATEGY = "new_gift_t_dou_strategy";
    public final static String IS_JOINED_FAMILY = "is_joined_family";
    public final static String USER_LEVEL = "user_level";
    public final static String CAN_SEND_PASTER_GIFT = "can_send_paster_gift";

    /**
     * Booleans and ints are stored through their own putExtra overloads, so readers must use the
     * matching getters such as getBooleanExtra and getIntExtra, or they get defaults back.
     */
    public AlaGiftListActivityConfig(Context context, String toUserId, String toUserName, String liveId, int is_block ,
                                     String scene,String appId,boolean canGraffiti , int customCategoryId ,
                                     int customGiftId,boolean newGiftTDouStrategy , boolean isJoinedFamily , int userLevel,
                                     boolean canSendPasterGift) {
        super(context);
        getIntent().putExtra("user_id", toUserId);
        getIntent().putExtra("user_name", toUserName);
        getIntent().putExtra(LIVE_ID, liveId);
        // is_block is stored as an int, not a boolean like the other flags.
        getIntent().putExtra(IS_BLOCK, is_block);
        getIntent().putExtra(SCENE, scene);
        getIntent().putExtra(APP_ID, appId);
        getIntent().putExtra(CAN_GRAFFITI,canGraffiti);
        getIntent().putExtra(CUSTOM_CATEGORY_ID,customCategoryId);
        getIntent().putExtra(CUSTOM_GIFT_ID,customGiftId);
        getIntent().putExtra(NEW_GIFT_T_DOU_STRATEGY,newGiftTDouStrategy);
        getIntent().putExtra(IS_JOINED_FAMILY,isJoinedFamily);
        getIntent().putExtra(USER_LEVEL,userLevel);
        getIntent().putExtra(CAN_SEND_PASTER_GIFT,canSendPasterGift);
        setRequestCode(25034);
        setIntentAction(IntentAction.ActivityForResult);
    }
}
