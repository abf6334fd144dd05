/*
 * Builds a for-result launch of the rank list screen, with the request code chosen by the caller
 * rather than fixed. Live type, host user id, rank list type, origin flag, portrait and promotion
 * flag each go under the public key constants, so the screen reads them back by those names.
 */
package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentAction;
import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlaRankListActivityConfig extends IntentConfig {
    public static final String ALA_LIVE_TYPE = "live_type";
    public static final String ALA_LIVE_HOST_USER_ID = "userId";
    public static final String ALA_LIVE_RANK_LIST_TYPE = "rank_list_type";
    public static final String ALA_LIVE_RANK_LIST_FROM = "rank_list_from";
    public static final String ALA_LIVE_RANK_PORTRAIT = "portrait";
    public static final String ALA_LIVE_IS_SHOW_PROMOTION = "is_show_promotion";

    public AlaRankListActivityConfig(Context context,int liveType,long hostUserId,String rankListType,int requestCode,boolean isFromLoved,String portrait,boolean isShowPromotion) {
        super(context);
        setRequestCode(requestCode);
        setIntentAction(IntentAction.ActivityForResult);
        getIntent().putExtra(ALA_LIVE_TYPE,liveType);
        // hostUserId is stored as a long under the key userId, so it must be read with
        // getLongExtra.
        getIntent().putExtra(ALA_LIVE_HOST_USER_ID,hostUserId);
        getIntent().putExtra(ALA_LIVE_RANK_LIST_TYPE,rankListType);
        // The boolean isFromLoved goes under rank_list_from, so this key holds a true or false
        // flag, not a source name.
        getIntent().putExtra(ALA_LIVE_RANK_LIST_FROM,isFromLoved);
        getIntent().putExtra(ALA_LIVE_RANK_PORTRAIT,portrait);
        getIntent().putExtra(ALA_LIVE_IS_SHOW_PROMOTION,isShowPromotion);
    }
}
