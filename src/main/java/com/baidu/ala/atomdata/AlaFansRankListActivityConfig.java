package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentAction;
import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlaFansRankListActivityConfig extends IntentConfig {

    /**
     * 拉起排行榜 requestCode
     */
    public static final int FANS_RANK_LIST_ACTIVITY_START_REQUEST= 100;

    /** 榜单锚点ID */
    public final static String ALA_FANS_FAMILY_ANCHOR_ID = "anchor_id";

    public AlaFansRankListActivityConfig(Context context,String anchorId) {
        super(context);
        // anchorId is stored as a String under "anchor_id".
        getIntent().putExtra(ALA_FANS_FAMILY_ANCHOR_ID,anchorId);
        // Uses request code 100, so the caller's result handler must check
        // FANS_RANK_LIST_ACTIVITY_START_REQUEST.
        setRequestCode(FANS_RANK_LIST_ACTIVITY_START_REQUEST);
        setIntentAction(IntentAction.ActivityForResult);
    }

    public AlaFansRankListActivityConfig(Context context, String anchorId, String fromType) {
        this(context, anchorId);
        // Read back by the rank page, which closes with the live room when opened from it.
        getIntent().putExtra("from_type", fromType);
    }
}
