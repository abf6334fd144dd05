/*
 * Shows one user's card over a live room and carries out the card's actions. onCreate builds a
 * PersonUserData from the intent extras and picks the full card or the third-party card by whether
 * a third-party app id is present. It binds that data at once and then requests the server's copy,
 * which replaces userData when it arrives. Public methods follow, unfollow, report, close the card
 * or open another one. Follow, report and isLiving all read userData, so once the 1021801 reply is
 * bound they work on the server's data.
 */
package com.baidu.tieba.ala.person;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.data.AlaAttentionData;
import com.baidu.ala.data.AlaRelationData;
import com.baidu.ala.data.AlaUserInfoData;
import com.baidu.ala.data.PersonUserData;
import com.baidu.ala.view.AlaAttentionManager;
import com.baidu.tbadk.core.BaseFragmentActivity;
import com.baidu.tbadk.core.atomData.AlaPersonCardActivityConfig;
import com.baidu.tbadk.coreExtra.message.UpdateAttentionMessage;
import com.baidu.tieba.ala.person.model.PersonUserInfoHttpResponseMessage;
import com.baidu.tieba.ala.person.view.PersonCardBaseView;
import com.baidu.tieba.ala.person.view.PersonCardView;
import com.baidu.tieba.ala.person.view.ThirdPartyPersonCard;
import com.baidu.tieba.pluginAla.R;

/**
 * The person card over a live room, opened with AlaPersonCardActivityConfig. It shows what the opener knows of the
 * user at once, then the user as the server has it (1021801); users of a third-party app get the plain card.
 */
public class PersonCardActivity extends BaseFragmentActivity {
    /**
     * Chosen once in onCreate and never replaced; the lifecycle calls and follow updates all go
     * through it.
     */
    private PersonCardBaseView cardView;
    /**
     * Starts as the intent's data and is swapped for the server's reply; after onCreate it is
     * never null and its user_info is always set.
     */
    private PersonUserData userData;
    private String liveId;
    private String groupId;
    private String liveOwnerUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the view is chosen, since that choice reads third_app_id.
        userData = readUserData();
        liveId = getIntent().getStringExtra(AlaPersonCardActivityConfig.LIVE_ID);
        groupId = getIntent().getStringExtra(AlaPersonCardActivityConfig.GROUP_ID);
        liveOwnerUid = getIntent().getStringExtra(AlaPersonCardActivityConfig.LIVE_OWNER_UID);
        boolean isLiveOwner = getIntent().getBooleanExtra(AlaPersonCardActivityConfig.IS_LIVE_OWNER, false);
        if (StringUtils.isNull(userData.user_info.third_app_id)) {
            cardView = new PersonCardView(this, isLiveOwner, liveOwnerUid);
        } else {
            cardView = new ThirdPartyPersonCard(this);
        }
        setContentView(cardView.getRootView());
        // Binding the intent's data first fills the card without waiting for the network; the
        // server reply binds again.
        cardView.bindData(userData);
        // Other cards may be open below this one: each hears only the replies to its own requests.
        userInfoListener.setSelfListener(true);
        reportListener.setSelfListener(true);
        attentionListener.setSelfListener(true);
        // The listeners are registered before the request is sent, so they are in place when its
        // reply arrives.
        registerListener(userInfoListener);
        registerListener(reportListener);
        registerListener(attentionListener);
        HttpMessage message = new HttpMessage(1021801);
        message.addParam("user_id", userData.user_info.user_id);
        message.addParam("live_id", liveId);
        sendMessage(message);
    }

    /**
     * A missing string extra reads as null and a missing number as 0, so fields may be blank until
     * the server replies; relation_info and location_info are always created, so they are not null
     * at first.
     */
    private PersonUserData readUserData() {
        PersonUserData data = new PersonUserData();
        data.user_info = new AlaUserInfoData();
        data.user_info.user_id = getIntent().getStringExtra(AlaPersonCardActivityConfig.USER_ID);
        data.user_info.user_name = getIntent().getStringExtra(AlaPersonCardActivityConfig.USER_NAME);
        data.user_info.portrait = getIntent().getStringExtra(AlaPersonCardActivityConfig.PORTRAIT);
        data.user_info.sex = getIntent().getIntExtra(AlaPersonCardActivityConfig.SEX, 0);
        data.user_info.level_id = getIntent().getIntExtra(AlaPersonCardActivityConfig.LEVEL, 0);
        data.user_info.description = getIntent().getStringExtra(AlaPersonCardActivityConfig.DESCRIPTION);
        data.user_info.record_count = getIntent().getLongExtra(AlaPersonCardActivityConfig.RECORD_COUNT, 0);
        data.user_info.fans_count = getIntent().getLongExtra(AlaPersonCardActivityConfig.FANS_COUNT, 0);
        data.user_info.follow_count = getIntent().getLongExtra(AlaPersonCardActivityConfig.FOLLOW_COUNT, 0);
        data.user_info.third_app_id = getIntent().getStringExtra(AlaPersonCardActivityConfig.THIRD_APP_ID);
        data.relation_info = new AlaRelationData();
        data.relation_info.follow_status = getIntent().getIntExtra(AlaPersonCardActivityConfig.FOLLOW_STATUS, 0);
        data.location_info = new PersonUserData.LocationInfo();
        data.location_info.location = getIntent().getStringExtra(AlaPersonCardActivityConfig.LOCATION);
        return data;
    }

    /**
     * Every request of the card passes through here and carries this activity's unique id, which
     * the self listeners match replies against.
     */
    private void sendMessage(HttpMessage message) {
        message.setTag(getUniqueId());
        MessageManager.getInstance().sendMessage(message);
    }

    private final HttpMessageListener userInfoListener = new HttpMessageListener(1021801) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            // A reply of another type, or one without user_info, counts as a failure: the card
            // keeps what it shows, and a toast appears only when the error string is not empty.
            PersonUserData data = responsedMessage instanceof PersonUserInfoHttpResponseMessage
                    ? ((PersonUserInfoHttpResponseMessage) responsedMessage).getData() : null;
            if (data == null || data.user_info == null) {
                if (!TextUtils.isEmpty(responsedMessage.getErrorString())) {
                    showToast(responsedMessage.getErrorString());
                }
                return;
            }
            // Keeping the reply makes later follow, report and isLiving calls use the server's
            // data.
            userData = data;
            cardView.bindData(data);
        }
    };

    private final HttpMessageListener reportListener = new HttpMessageListener(1021805) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            // Error 0 is success; any other code shows the server's message.
            if (responsedMessage.getError() == 0) {
                showToast(R.string.ala_person_report_success);
            } else {
                showToast(responsedMessage.getErrorString());
            }
        }
    };

    /** A follow or unfollow of the card (its result 2001115) that failed is put back on the card, and its error shown. */
    private final CustomMessageListener attentionListener = new CustomMessageListener(2001115) {
        @Override
        public void onMessage(CustomResponsedMessage<?> responsedMessage) {
            UpdateAttentionMessage.AttentionData data = ((UpdateAttentionMessage) responsedMessage).getData();
            // Only PersonCardView has a follow control to update, so the third-party card ignores
            // these results.
            if (!data.isSuccess && cardView instanceof PersonCardView) {
                ((PersonCardView) cardView).onFollowChanged(data.isAttention ? 1 : 0);
                if (!TextUtils.isEmpty(data.errorString)) {
                    showToast(data.errorString);
                }
            }
        }
    };

    @Override
    protected void onChangeSkinType(int skinType) {
    }

    public String getLiveId() {
        return liveId;
    }

    public String getGroupId() {
        return groupId;
    }

    /** The anchor of the live room the card is shown over; marks of other anchors are not shown. */
    public String getAnchorUserId() {
        return liveOwnerUid;
    }

    /**
     * readUserData never sets live_info, so this stays false until the server reply is bound, and
     * also whenever live_status is not 1.
     */
    public boolean isLiving() {
        return userData.live_info != null && userData.live_info.live_status == 1;
    }

    public void followUser() {
        updateAttention(true);
    }

    public void unfollowUser() {
        updateAttention(false);
    }

    /**
     * Reads userData at call time, so once the server reply is bound the request uses the server's
     * id and portrait.
     */
    private void updateAttention(boolean follow) {
        AlaUserInfoData user = userData.user_info;
        AlaAttentionManager.getInstance().updateAttention(user.user_id,
                new AlaAttentionData(user.portrait, user.user_id, "1", follow, getUniqueId()));
    }

    /** The manage panel belongs to the live room (2913025), so the card makes way for it. */
    public void onManageUser() {
        finish();
    }

    /**
     * The reply goes to reportListener, which toasts either success or the error.
     */
    public void report() {
        HttpMessage message = new HttpMessage(1021805);
        message.addParam("user_id", userData.user_info.user_id);
        message.addParam("live_id", liveId);
        sendMessage(message);
    }

    /** Opens the card of another user (from the fans or follows list) over the same live room. */
    public void showPersonCard(PersonUserData data) {
        AlaUserInfoData user = data.user_info;
        // A missing relation_info counts as follow status 0. The new card keeps this card's group,
        // live and anchor ids and is opened with message 2002001; this card then finishes, so only
        // one card stays over the room.
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, new AlaPersonCardActivityConfig(this, user.user_id,
                user.getNameShow(), user.portrait, user.sex, user.level_id, null, user.description, user.record_count,
                user.fans_count, user.follow_count, data.relation_info == null ? 0 : data.relation_info.follow_status,
                groupId, liveId, false, liveOwnerUid, user.third_app_id)));
        finish();
    }

    public void closeActivity() {
        finish();
    }

    /** The viewer followed or unfollowed someone from the viewer's own card. */
    public void onAttentionChanged(boolean isAttention) {
        // Only PersonCardView has updateFollowCount, so other cards ignore the change.
        if (cardView instanceof PersonCardView) {
            ((PersonCardView) cardView).updateFollowCount(isAttention);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to the card view created in onCreate.
        cardView.onResume();
    }

    @Override
    protected void onDestroy() {
        cardView.onDestroy();
        super.onDestroy();
    }
}
