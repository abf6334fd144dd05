/*
 * Process-wide singleton that keeps the gift list, sends the current user's gifts and turns
 * incoming gift events into show messages. initManager must run first: it stores the context,
 * initialises both models, wires their listeners, refreshes the user's score and loads the cached
 * list, whose result may trigger a network fetch through the same list listener. A send needs
 * setSelectedGift and setGiftToUser; each gift is dispatched locally for display and then goes
 * straight to AlaGiftModel, or into mGiftSendList while the model is busy, from where mHandler
 * drains it one request at a time. Gift list and balance updates are broadcast as MessageManager
 * custom messages, and after onDestroy clears the context, gift responses are ignored.
 */
package com.baidu.ala.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.f.c;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.adp.lib.util.i;
import com.baidu.ala.AlaSharedPrefHelper;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.ala.gift.data.AlaSendGiftData;
import com.baidu.ala.gift.data.AlaShowGiftData;
import com.baidu.ala.gift.model.AlaGiftListCacheModel;
import com.baidu.ala.gift.model.AlaGiftListNetModel;
import com.baidu.ala.gift.model.AlaGiftModel;
import com.baidu.ala.gift.model.OnGiftListDataResponseListener;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.data.AccountData;
import com.baidu.tbadk.core.dialog.BdToast;
import com.baidu.tbadk.core.util.u;
import com.baidu.tieba.d_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AlaGiftManager extends IAlaGiftManager {
    public static final String CACHE_KEY_GIFT_LIST_JSON_ARRAY = "gift_list_jsonarray_str";
    private static final int CHECK_SEND_QUEUE_MESSAGE = 100;
    public static final String KEY_LAST_SEND_GET_GIFT_LIST_TIME = "last_send_get_gift_list_time";
    private static final int LAST_SEND_GIFT_DUR = 300000;
    private static AlaGiftManager mInstance = null;
    private Context mContext;
    private AlaGiftItem mCurrentGift;
    private AlaGiftModel mGiftModel;
    private AlaGiftListNetModel mGiftListNetModel;
    private AlaLiveUserInfoData mGiftToUser;
    private AlaLiveInfoData mLiveInfo;
    /**
     * Shared by the cache model and the net model. When a result comes from the cache and u.v
     * returns true for it, the list is fetched from the network and the cached result is not
     * applied; any other result replaces the stored list and notifies the panel.
     */
    OnGiftListDataResponseListener onGiftListDataResponseListener = new OnGiftListDataResponseListener() {
        public void onSuccess(List<AlaGiftItem> giftItemList, boolean fromCache) {
            if (fromCache && u.v(giftItemList)) {
                AlaGiftManager.this.sendGiftListFromNet();
                return;
            }
            AlaGiftManager.this.setGiftList(giftItemList);
            AlaGiftManager.this.updateGiftPanelData();
        }
    };
    // Drains the queued gifts one at a time whenever the model is not busy sending
    private Handler mHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            // 100 is CHECK_SEND_QUEUE_MESSAGE, the only what value this class posts.
            if (msg.what == 100) {
                Collection<AlaSendGiftData> giftDatas = AlaGiftManager.this.mGiftSendList.values();
                if (giftDatas.isEmpty()) {
                    // An empty queue ends the loop, and a score refresh follows the last queued
                    // send.
                    AlaGiftManager.this.mGiftModel.refreshCurUserScores();
                    return true;
                } else {
                    if (!AlaGiftManager.this.mGiftModel.mIsSending) {
                        // HashMap values come out in hash order, not queue order, so a gift queued
                        // later can go before an earlier one.
                        Iterator<AlaSendGiftData> iterator = giftDatas.iterator();
                        if (iterator.hasNext()) {
                            AlaSendGiftData data = iterator.next();
                            if (data != null) {
                                AlaGiftManager.this.mGiftModel.sendGift(data);
                                // Removal uses the same id the entry was stored under, so a later
                                // send of that gift starts a new entry.
                                AlaGiftManager.this.mGiftSendList.remove(data.mGiftId);
                            }
                        }
                    }
                    // Re-posted even when nothing was taken, so the loop keeps polling while the
                    // model is sending and stops only at the empty check.
                    AlaGiftManager.this.mHandler.sendEmptyMessage(100);
                }
            }
            return false;
        }
    });
    /**
     * setGiftList clears and refills this in place, so the list returned by getGiftItemList stays
     * the same object across refreshes.
     */
    private List<AlaGiftItem> giftItemList = new ArrayList();
    /**
     * Keyed by gift id, so repeated sends of one gift while busy merge into a single pending
     * request.
     */
    private Map<String, AlaSendGiftData> mGiftSendList = new HashMap();

    /**
     * Lazy double-checked creation: the first caller builds the single instance, and later calls
     * return it, also after onDestroy.
     */
    public static AlaGiftManager getInstance() {
        if (mInstance == null) {
            synchronized (AlaGiftManager.class) {
                if (mInstance == null) {
                    mInstance = new AlaGiftManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each model gets its own unique id, and the instance is passed to setInstance inherited from
     * IAlaGiftManager.
     */
    private AlaGiftManager() {
        this.mGiftModel = new AlaGiftModel();
        this.mGiftModel.setUniqueId(BdUniqueId.gen());
        this.mGiftListNetModel = new AlaGiftListNetModel();
        this.mGiftListNetModel.setUniqueId(BdUniqueId.gen());
        setInstance(this);
    }

    public void initManager(Context context) {
        this.mContext = context;
        this.mGiftModel.init();
        this.mGiftListNetModel.init();
        // The net listener is wired before loadGiftListCache because a cache result can start a
        // network fetch, whose result then arrives here.
        setGiftModelDataResponseListener();
        sendRefreshUseScore();
        loadGiftListCache();
    }

    /**
     * Responses are ignored once mContext is null. For type 1, a non-negative code first stores a
     * Long payload as currentAccountTdouNum and broadcasts 2913030; code 0 stops there, 2270014
     * refetches the gift list, and any other code, like a negative one, passes errorMsg to
     * BdToast. Type 4 only updates the balance; other types are ignored.
     */
    private void setGiftModelDataResponseListener() {
        this.mGiftModel.setGiftListener(new AlaGiftModel.OnGiftResponseListener() {
            public void onGiftResponse(int errorCode, String errorMsg, int type, Object data) {
                if (AlaGiftManager.this.mContext != null) {
                    if (type == 1) {
                        if (errorCode >= 0) {
                            if (data != null && data instanceof Long) {
                                TbadkCoreApplication.getInst().currentAccountTdouNum = ((Long) data).longValue();
                                MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage(2913030));
                            }
                            if (errorCode != 0) {
                                if (errorCode == 2270014) {
                                    AlaGiftManager.this.sendGiftListFromNet();
                                    return;
                                } else if (errorCode == 2270005) {
                                    BdToast.a(AlaGiftManager.this.mContext, errorMsg).tz();
                                    return;
                                } else {
                                    BdToast.a(AlaGiftManager.this.mContext, errorMsg).tz();
                                    return;
                                }
                            }
                            return;
                        }
                        BdToast.a(AlaGiftManager.this.mContext, errorMsg).tz();
                    } else if (type == 4 && data != null && (data instanceof Long)) {
                        TbadkCoreApplication.getInst().currentAccountTdouNum = ((Long) data).longValue();
                        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage(2913030));
                    }
                }
            }
        });
        this.mGiftListNetModel.setOnDataResponseListener(this.onGiftListDataResponseListener);
    }

    private void sendRefreshUseScore() {
        this.mGiftModel.refreshCurUserScores();
    }

    public void sendGiftListFromNet() {
        this.mGiftListNetModel.sendGiftListFromNet();
    }

    /**
     * A null list is ignored, keeping the previous gifts.
     */
    private void setGiftList(List<AlaGiftItem> giftItemList) {
        if (giftItemList != null) {
            this.giftItemList.clear();
            this.giftItemList.addAll(giftItemList);
        }
    }

    /**
     * A new cache model per call; its result reaches the same listener as network results.
     */
    private void loadGiftListCache() {
        AlaGiftListCacheModel cacheModel = new AlaGiftListCacheModel();
        cacheModel.setOnDataResponseListener(this.onGiftListDataResponseListener);
        cacheModel.requestCacheData();
    }

    public void updateGiftPanelData() {
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage(2913029));
    }

    /**
     * Does nothing unless a gift, a target user and live info are all set. The local display
     * message is dispatched before the request, so it appears whatever the send's outcome.
     */
    public void sendGift(long giftCount) {
        if (!i.hr()) {
            BdToast.a(this.mContext, this.mContext.getResources().getString(d_2.l.no_network_guide)).tz();
        } else if (this.mCurrentGift != null && this.mGiftToUser != null && this.mLiveInfo != null) {
            addGift(giftCount);
            if (this.mGiftModel != null) {
                AlaSendGiftData sendGiftData = new AlaSendGiftData();
                sendGiftData.mGiftCnt = giftCount;
                sendGiftData.mGiftItem = this.mCurrentGift;
                sendGiftData.mGiftId = this.mCurrentGift.getGift_id();
                sendGiftData.userId = String.valueOf(this.mGiftToUser.userId);
                sendGiftData.userName = this.mGiftToUser.userName;
                sendGiftData.liveId = String.valueOf(this.mLiveInfo.live_id);
                sendGiftData.mGiftName = this.mCurrentGift.getGift_name();
                // Queued while a request is in flight or others wait, so a new gift never goes out
                // ahead of them. Example: 10 of gift A queued, then 5 more of A, leaves one entry
                // with 15; the merged entry keeps the user and live ids of the first send.
                if (this.mGiftModel.mIsSending || !this.mGiftSendList.isEmpty()) {
                    // Queue the gift, merging counts of the same gift
                    AlaSendGiftData queuedData = this.mGiftSendList.get(this.mCurrentGift.getGift_id());
                    if (queuedData == null) {
                        this.mGiftSendList.put(this.mCurrentGift.getGift_id(), sendGiftData);
                    } else {
                        queuedData.mGiftCnt += giftCount;
                    }
                    // Starts or continues the drain loop in mHandler.
                    this.mHandler.sendEmptyMessage(100);
                    return;
                }
                // Idle model and empty queue: the request goes out directly, bypassing the
                // handler.
                this.mGiftModel.sendGift(sendGiftData);
            }
        }
    }

    /**
     * The sender fields come from the logged-in account and the receiver from mGiftToUser, which
     * is read without a check here, so callers must ensure it is set, as sendGift does. isUserSend
     * true marks the gift as the current user's own.
     */
    private void addGift(long giftCount) {
        if (this.mCurrentGift != null && this.mLiveInfo != null) {
            AccountData accountData = TbadkCoreApplication.getCurrentAccountInfo();
            AlaShowGiftData giftData = new AlaShowGiftData(this.mCurrentGift.getGift_id(), giftCount, this.mCurrentGift, accountData.getID(), accountData.getPortrait(), accountData.getAccount(), accountData.getLiveLevel(), accountData.getSex(), this.mLiveInfo.description, this.mGiftToUser.userStatus, String.valueOf(this.mLiveInfo.live_id), String.valueOf(this.mLiveInfo.group_id), false, String.valueOf(this.mGiftToUser.userId));
            giftData.setSendTime(System.currentTimeMillis());
            giftData.isUserSend = true;
            MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913031, giftData));
        }
    }

    public void addGift(String giftId, int limitCount, String giftName, String thumbnailUrl, String userId, String portrait, String userName, String liveLevel, String sex, boolean isStar, String extra) {
        // Events without a user id, or from the current account, are skipped; the user's own sends
        // were already dispatched by addGift(long) in sendGift.
        if (!StringUtils.isNull(userId) && !userId.equals(TbadkCoreApplication.getCurrentAccount())) {
            AlaGiftItem gift = getGift(giftId);
            if (gift == null) {
                // Unknown gift: refresh the gift list at most every five minutes
                String timeKey = AlaSharedPrefHelper.getSharedPrefKeyWithAccount(KEY_LAST_SEND_GET_GIFT_LIST_TIME);
                long lastTime = AlaSharedPrefHelper.getInstance().getLong(timeKey, 0);
                // Throttled per account: if the last fetch was at 1,000,000 ms, an event at
                // 1,200,000 (difference 200,000) fetches nothing, while one at 1,400,000 (400,000
                // > 300,000) fetches and stores the new time.
                if (System.currentTimeMillis() - lastTime > 300000) {
                    AlaSharedPrefHelper.getInstance().putLong(timeKey, System.currentTimeMillis());
                    sendGiftListFromNet();
                }
                // The placeholder built from the event's fields is not added to giftItemList, so
                // every event for this id builds a new one until a refreshed list contains it.
                gift = new AlaGiftItem();
                gift.setGiftId(giftId);
                gift.setGiftName(giftName);
                gift.setLimitCount(Integer.toString(limitCount));
                gift.setThumbnailUrl(thumbnailUrl);
                String picPath = c.fU().f(thumbnailUrl, 10);
                // When gp returns null for the path derived from the thumbnail URL, c.fU().a is
                // called with that URL and the method returns, so this event is dropped without a
                // show message.
                if (com.baidu.tbadk.imageManager.c.Ex().gp(picPath) == null) {
                    c.fU().a(gift.getThumbnail_url(), 10, null, BdUniqueId.gen());
                    return;
                }
            }
            // limitCount fills the slot that addGift(long) fills with the sent count; isUserSend
            // false marks the gift as received from another user.
            AlaShowGiftData giftData = new AlaShowGiftData(giftId, limitCount, gift, userId, portrait, userName, liveLevel, sex, isStar, extra);
            giftData.setSendTime(System.currentTimeMillis());
            giftData.isUserSend = false;
            MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913031, giftData));
        }
    }

    public void setSelectedGift(AlaGiftItem gift) {
        this.mCurrentGift = gift;
    }

    public AlaGiftItem getSelectedGift() {
        return this.mCurrentGift;
    }

    public List<AlaGiftItem> getGiftItemList() {
        return this.giftItemList;
    }

    /**
     * Linear scan returning the first item whose id matches; an empty id gives null.
     */
    public AlaGiftItem getGift(String giftId) {
        if (TextUtils.isEmpty(giftId) || this.giftItemList == null) {
            return null;
        }
        for (int i = 0; i < this.giftItemList.size(); i++) {
            if (giftId.equals(this.giftItemList.get(i).getGift_id())) {
                return this.giftItemList.get(i);
            }
        }
        return null;
    }

    /**
     * The score refresh runs on every target change.
     */
    public void setGiftToUser(AlaLiveUserInfoData data, AlaLiveInfoData mLiveInfo) {
        this.mGiftToUser = data;
        this.mLiveInfo = mLiveInfo;
        sendRefreshUseScore();
    }

    /**
     * Destroys both models and drops the list, target, live info and context; mGiftSendList and
     * mCurrentGift are kept, and initManager must run again before further use.
     */
    public void onDestroy() {
        if (this.mGiftModel != null) {
            this.mGiftModel.onDestroy();
        }
        if (this.mGiftListNetModel != null) {
            this.mGiftListNetModel.onDestroy();
        }
        this.giftItemList.clear();
        this.mGiftToUser = null;
        this.mLiveInfo = null;
        this.mContext = null;
    }
}
