/*
 * Keeps the process-wide gift state for live rooms and routes gifts between the UI, the network
 * models and the message bus. Gift catalogues come from a per-scene cache read on a background
 * thread, then from AlaDefaultGiftListModel when forced or when the cache is empty. They are
 * merged into mGiftList, with the dynamic and paster lists loaded beside them. Outgoing gifts are
 * shown locally at once and sent through AlaGiftModel, either directly or through mGiftSendList,
 * which mHandler drains one gift at a time; results come back through dealGiftSendResult. Incoming
 * gifts go through addGift, and dynamic ones whose zip is missing are held in
 * mDynaimcGiftFromIMMessages until a download-finished message replays them.
 */
package com.baidu.ala.gift.giftmanager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.base.PageContext;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.cache.KeyValueCache;
import com.baidu.adp.lib.stats.BdStatisticsManager;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.adp.lib.util.j;
import com.baidu.ala.AlaSharedPrefHelper;
import com.baidu.ala.gift.AlaDynamicGiftAndNativeData;
import com.baidu.ala.gift.AlaGiftItem;
import com.baidu.ala.gift.AlaGiftSceneList;
import com.baidu.ala.gift.AlaGraffitiData;
import com.baidu.ala.gift.AlaPasterGift;
import com.baidu.ala.gift.AlaUserScoreData;
import com.baidu.ala.gift.DynaimcGiftFromIMMessage;
import com.baidu.ala.gift.IAlaGiftManager;
import com.baidu.ala.gift.data.AlaSendGiftData;
import com.baidu.ala.gift.data.AlaShowGiftData;
import com.baidu.ala.gift.dynamicGift.AlaDynamicGiftListModel;
import com.baidu.ala.gift.dynamicGift.AlaDynamicGiftLocalInfoHelper;
import com.baidu.ala.gift.giftTab.AlaCategoryInfoData;
import com.baidu.ala.gift.giftTab.AlaDefaultGiftListModel;
import com.baidu.ala.gift.giftTab.AlaGiftListCacheConfig;
import com.baidu.ala.gift.giftTab.AlaGiftListWithCategoryData;
import com.baidu.ala.gift.pasterGift.AlaPasterGiftListModel;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.cache.CacheManager;
import com.baidu.tbadk.core.data.AccountData;
import com.baidu.tbadk.core.dialog.BdToast;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.core.util.StatisticItem;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.util.BackgroundTask;
import com.baidu.tbadk.util.BackgroundTaskExecutor;
import com.baidu.tbadk.util.UiCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the private constructor creates instances, and it is reached through getInstance, so every
 * caller shares the lists and the send queue held here.
 */
public class AlaGiftManager extends IAlaGiftManager {
    private static AlaGiftManager mInstance;
    /**
     * The message code that makes the handler check the send queue; the handler reposts it to
     * itself until the queue is empty.
     */
    private static final int CHECK_SEND_QUEUE_MESSAGE = 100;
    public static final String KEY_LAST_SEND_GET_GIFT_LIST_TIME = "last_send_get_gift_list_time";
    /**
     * 300000 ms is five minutes; addGift overwrites the time stored under
     * KEY_LAST_SEND_GET_GIFT_LIST_TIME only when the stored one is older than this.
     */
    private static final int LAST_SEND_GIFT_DUR = 300000;
    private PageContext<?> mPgContext;
    private String mCurrentSceneFrom;
    private AlaGiftSceneList mSceneList;
    /**
     * Both ratios stay 0 until initEnterEffectBottomRatio stores a value.
     * updateEnterEffectBottomRatioById copies a ratio only when it is above 0, so while a ratio is
     * 0 the gift keeps its own oppositeY.
     */
    private float mEnterEffectBottomRatio = 0;
    private float mEnterEffectBottomLandscapeRatio = 0;

    // 触发下载动态礼物消息监听
    private CustomMessageListener mDoDownloadDynamicGiftLisener = new CustomMessageListener(2913073) {
        // Holds the incoming gift so it can be shown once its zip arrives. It then starts the
        // download only when the dynamic gift for the current orientation is already in
        // mDynamicGiftList; if that entry is missing, nothing is downloaded yet.
        @Override
        public void onMessage(CustomResponsedMessage<?> responseMessage) {
            if (responseMessage == null || !(responseMessage instanceof DynaimcGiftFromIMMessage)) {
                return;
            }
            DynaimcGiftFromIMMessage message = (DynaimcGiftFromIMMessage) responseMessage;
            if (mDynaimcGiftFromIMMessages == null) {
                mDynaimcGiftFromIMMessages = new ArrayList<>();
            }
            // Messages whose from is 23 still trigger the download below but are not held, so
            // nothing is replayed for them when it finishes.
            if (mDynaimcGiftFromIMMessages != null && message.from != 23) {
                mDynaimcGiftFromIMMessages.add(message);
            }

            // 没有下载的去下载，如果没有刷新
            AlaDynamicGiftAndNativeData gift = getInstance().getDynamicGiftByGiftId(message.giftId);
            if (gift != null) {
                // 有的话（刷新了）直接就下载了。
                AlaDynamicGiftLocalInfoHelper.startCheckAndDownDynamicZipInMain(gift.getDynamicGiftId(),
                        gift.mAlaDynamicGift.giftZip.zipDownloadUrl, gift.mAlaDynamicGift.giftZip.zipName, gift.mAlaDynamicGift.giftZip.zipMD5, false);
            }
        }
    };

    /**
     * 监听到莫一个拉去的礼物zip下载完成后，调用之
     **/
    private CustomMessageListener mDynamicGiftDownloadedListener = new CustomMessageListener(2913063) {
        // Replays held IM gifts when a download-finished message carries the gift id as a String.
        // Each held message that matches and resolves through getGiftImpl is shown through addGift
        // and dropped; matches that don't resolve stay held for a later event.
        @Override
        public void onMessage(CustomResponsedMessage<?> responseMessage) {
            if (responseMessage == null || !(responseMessage.getData() instanceof String)) {
                return;
            }
            String giftId = (String) responseMessage.getData();
            if (ListUtils.isEmpty(mDynaimcGiftFromIMMessages)) {
                return;
            }
            // Matches are collected first and removed after the loop, because removing from the
            // list while the for-each walks it would throw ConcurrentModificationException.
            ArrayList<DynaimcGiftFromIMMessage> removeMessages = new ArrayList<>();
            for (DynaimcGiftFromIMMessage message : mDynaimcGiftFromIMMessages) {
                if (message.giftId.equals(giftId)) {
                    AlaGiftItem giftItem = IAlaGiftManager.getGiftImpl(message.giftId);
                    // The 13-argument addGift passes isDeal as true, so a replayed gift from the
                    // current account is skipped unless it is the credit gift, yet the message is
                    // still removed here.
                    if (giftItem != null) {
                        removeMessages.add(message);
                        addGift(giftItem.getGift_id(), message.giftCount, giftItem.getGift_name(), giftItem.getThumbnail_url(), message.senderUserId, message.senderPortrait, message.senderUserName, "", "", false, "", "",""); // 展示一个动态礼物到live line
                    }
                }
            }
            mDynaimcGiftFromIMMessages.removeAll(removeMessages);
        }
    };
    /**
     * Incoming dynamic gifts waiting for their zip; the first listener call creates the list
     * lazily, and onDestroy empties it.
     */
    private ArrayList<DynaimcGiftFromIMMessage> mDynaimcGiftFromIMMessages;

    /**
     * Handler(Callback) binds to the Looper of the thread that first calls getInstance, because
     * this initializer runs in the constructor. Each pass sends at most one queued gift and
     * reposts itself. For example, two queued entries take at least two passes, plus extra passes
     * while mIsSending is true. The final pass finds the queue empty and refreshes scores instead
     * of reposting.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == CHECK_SEND_QUEUE_MESSAGE) {
                Set<Map.Entry<String, AlaSendGiftData>> entrySet = mGiftSendList.entrySet();
                if (entrySet.isEmpty()) {
                    // 加入刷新用户的astar和tdou个数接口
                    mGiftModel.refreshCurUserScores();
                    return true;
                }
                // HashMap iteration does not follow insertion order, so queued gifts can go out in
                // a different order than they were added.
                if (!mGiftModel.mIsSending) {
                    // 从队列取出要发送的礼物信息
                    Map.Entry<String, AlaSendGiftData> entry = entrySet.iterator().next();
                    if (entry != null) {
                        // 发送
                        mGiftModel.sendGift((AlaSendGiftData) entry.getValue());
                        //从队列中移除
                        mGiftSendList.remove(entry.getKey());
                    }
                }
                mHandler.sendEmptyMessage(CHECK_SEND_QUEUE_MESSAGE);
            }
            return false;
        }
    });
    /**
     * The dynamic-list callback replaces this list as a whole. Lookups match both the id and
     * isLandScapeZip, so each id can have a portrait entry and a landscape entry.
     */
    private ArrayList<AlaDynamicGiftAndNativeData> mDynamicGiftList = new ArrayList<AlaDynamicGiftAndNativeData>();
    /**
     * The merged catalogue across scenes, with no two items sharing a gift id, which mergeGiftList
     * enforces; getGift hands out clones of its items.
     */
    private ArrayList<AlaGiftItem> mGiftList = new ArrayList<AlaGiftItem>();
    /**
     * Gifts waiting to be sent, keyed by generateSendGiftKey, so repeats with the same live, from,
     * gift and count merge into one entry.
     */
    private Map<String, AlaSendGiftData> mGiftSendList = new HashMap<String, AlaSendGiftData>();
    private ArrayList<AlaPasterGift> mPasterGiftList = new ArrayList<>();
    private AlaGiftModel mGiftModel;
    private AlaDynamicGiftListModel mDynamicGiftListModel;

    /**
     * Creation is double-checked under the class lock, so concurrent first calls build only one
     * instance.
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
     * Each model gets its own BdUniqueId. The dynamic-list callback clears mDynamicGiftList even
     * for an empty result, but it merges into mGiftList only when the new list has items.
     */
    private AlaGiftManager() {
        mGiftModel = new AlaGiftModel();
        mGiftModel.setUniqueId(BdUniqueId.gen());
        mDynamicGiftListModel = new AlaDynamicGiftListModel();
        mDynamicGiftListModel.setUniqueId(BdUniqueId.gen());
        mDynamicGiftListModel.setAlaDynamicLoadDataCallBack(new AlaDynamicGiftListModel.AlaDynamicLoadDataCallBack() {
            @Override
            public void callback(ArrayList<AlaDynamicGiftAndNativeData> list) {
                mDynamicGiftList.clear();
                if (!ListUtils.isEmpty(list)) {
                    mDynamicGiftList.addAll(list);
                    updateGiftByDynamicGiftList();
                }
            }
        });
        setInstance(this);
    }

    /**
     * Reads the scene list from the JSON saved under ala_gift_sence_json_str (null when absent)
     * and loads each scene's cached catalogue. With no scenes, it loads only the default
     * ala_tieba_android_consume scene. isForceRequest is passed on, so each scene also goes to the
     * network when it is true.
     */
    public void initScenes(boolean isForceRequest) {
        String sceneJson = AlaSharedPrefHelper.getInstance().getString("ala_gift_sence_json_str", null);

        mSceneList = AlaGiftSceneList.generateByJsonStr(sceneJson);
        List<String> sceneList = mSceneList.getSceneList();

        // 先从缓存读取scene-》个场景礼物list, 再发起网络请求更新礼物list
        if (!ListUtils.isEmpty(sceneList)) {
            for (String scene : sceneList) {
                loadGiftListFromCache(scene, isForceRequest);
            }
        } else {
            loadGiftListFromCache("ala_tieba_android_consume", isForceRequest);
        }
    }

    /**
     * 获取动态礼物列表
     */
    public void initDynamicGiftList() {
        if (mDynamicGiftListModel != null) {
            mDynamicGiftListModel.sendGetDynamicGiftReq();
        }
    }

    /**
     * 初始化贴纸礼物列表
     */
    @Override
    public void initPasterGiftList(boolean needDownload) {
        // Builds a new model on each call with mPgContext, which is null until initManager runs.
        // The success callback replaces mPasterGiftList, leaving it empty when the result is null
        // or empty.
        AlaPasterGiftListModel model = new AlaPasterGiftListModel(mPgContext);
        model.setNeedDowload(needDownload);
        model.setGetDataCallBack(new AlaPasterGiftListModel.GetPasterGiftListCallBack() {
            @Override
            public void onDataLoadSuccess(List<AlaPasterGift> list) {
                mPasterGiftList.clear();
                if (!ListUtils.isEmpty(list)) {
                    mPasterGiftList.addAll(list);
                }
            }
        });
        model.LoadData();
    }

    /**
     * A linear scan by giftId; a null or empty id, or an empty list, gives false.
     */
    @Override
    public boolean isPasterGift(String giftId) {
        if (!StringUtils.isNull(giftId) && !ListUtils.isEmpty(mPasterGiftList)) {
            Iterator<AlaPasterGift> iterator = mPasterGiftList.iterator();
            while (iterator.hasNext()) {
                AlaPasterGift gift = iterator.next();
                if (giftId.equals(gift.giftId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same lookup as isPasterGift, but it returns cloneGift() of the match, so callers can edit
     * the result without touching mPasterGiftList.
     */
    public AlaPasterGift getPasterGiftData(String giftId) {
        if (!StringUtils.isNull(giftId) && !ListUtils.isEmpty(mPasterGiftList)) {
            Iterator<AlaPasterGift> iterator = mPasterGiftList.iterator();
            while (iterator.hasNext()) {
                AlaPasterGift gift = iterator.next();
                if (giftId.equals(gift.giftId)) {
                    return gift.cloneGift();
                }
            }
        }
        return null;
    }

    /**
     * Returns the list itself, which the dynamic-list callback clears and refills in place.
     */
    public ArrayList<AlaDynamicGiftAndNativeData> getDynamicGiftList() {
        return mDynamicGiftList;
    }

    /**
     * Matches the id only and ignores orientation, so a gift counts as dynamic if either variant
     * is loaded.
     */
    public boolean isDynamicGift(String giftId) {
        if (!StringUtils.isNull(giftId) && !ListUtils.isEmpty(mDynamicGiftList)) {
            for (int i = 0; i < mDynamicGiftList.size(); i++) {
                if (giftId.equals(mDynamicGiftList.get(i).getDynamicGiftId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isDynamicGift(AlaGiftItem item) {
        if (item == null || StringUtils.isNull(item.getGift_id())) {
            return false;
        }
        return isDynamicGift(item.getGift_id());
    }

    /**
     * 根据横竖屏给定动态礼物ID获得对应动态礼物数据信息
     */
    public AlaDynamicGiftAndNativeData getDynamicGiftByGiftId(String giftId, boolean isLandscape) {
        // Both the id and isLandScapeZip must match. For example, with only a portrait entry for
        // "7", asking for "7" in landscape returns null.
        if (StringUtils.isNull(giftId)) {
            return null;
        }
        if (!ListUtils.isEmpty(mDynamicGiftList)) {
            for (int i = 0; i < mDynamicGiftList.size(); i++) {
                AlaDynamicGiftAndNativeData gift = mDynamicGiftList.get(i);
                if (giftId.equals(gift.getDynamicGiftId()) && (isLandscape == gift.isLandScapeZip())) {
                    return gift;
                }
            }
        }
        return null;
    }

    /**
     * 根据当前屏幕的横竖屏给定动态礼物ID获得对应动态礼物数据信息
     */
    public AlaDynamicGiftAndNativeData getDynamicGiftByGiftId(String giftId) {
        // Passes isLandscape as true only when getRealScreenOrientation returns 2, so the result
        // follows the screen at the moment of the call.
        return getDynamicGiftByGiftId(giftId, UtilHelper.getRealScreenOrientation(TbadkCoreApplication.getInst().getContext()) == 2);
    }

    /**
     * 给定DynamicGiftId是否已经下载完成本地的Zip
     */
    @Override
    public boolean isDynamicGiftDownloaded(String giftId) {
        // Downloaded here means the entry for the current orientation exists and has a non-empty
        // pic path list; a missing entry gives false.
        AlaDynamicGiftAndNativeData gift = getInstance().getDynamicGiftByGiftId(giftId);
        return gift != null && (gift == null || !ListUtils.isEmpty(gift.getDynamicGiftPicPathList()));
    }

    @Override
    protected boolean isGiftInDownloadingQueue(String giftId) {
        // Delegates to AlaDynamicGiftLocalInfoHelper; a null or empty id is reported as not
        // downloading.
        if (!StringUtils.isNull(giftId)) {
            return AlaDynamicGiftLocalInfoHelper.isGiftDownloading(giftId);
        }
        return false;
    }

    @Override
    public void initManager(PageContext<?> pageContext) {
        // Order matters here. mPgContext is stored first because sendGift, the result toasts and
        // the list models read it. The response listener is set before refreshCurUserScores so
        // that the type 4 score result reaches dealGiftSendResult.
        this.mPgContext = pageContext;
        MessageManager.getInstance().registerListener(mDoDownloadDynamicGiftLisener);
        MessageManager.getInstance().registerListener(mDynamicGiftDownloadedListener);
        mGiftModel.init();
        setDataResponseListener();
        // 加入刷新用户的astar和tdou个数接口
        mGiftModel.refreshCurUserScores();
        initScenes(false);
        initDynamicGiftList();
    }

    @Override
    protected void updateSceneFrom(String sceneFrom) {
        // A null or empty sceneFrom falls back to the default scene. Its cached catalogue is then
        // loaded without forcing a request, though an empty cache still triggers one in
        // setGiftList.
        if (StringUtils.isNull(sceneFrom)) {
            mCurrentSceneFrom = "ala_tieba_android_consume";
        } else {
            mCurrentSceneFrom = sceneFrom;
        }
        loadGiftListFromCache(mCurrentSceneFrom, false);
    }

    /**
     * Key createCacheKey(scene, 0) holds the base page, with gift_list and a category array under
     * list; each category's items sit under createCacheKey(scene, categoryId). The task returns
     * null when the cache or the base value is missing or empty; a JSONException keeps whatever
     * was parsed before it.
     */
    public void loadGiftListFromCache(final String sceneFrom, final boolean isForceRequest) {
        BackgroundTaskExecutor.execute(new BackgroundTask<ArrayList<AlaGiftItem>>() {

            @Override
            public ArrayList<AlaGiftItem> doInBackground() {
                ArrayList<AlaGiftItem> giftList = null;
                KeyValueCache<String> cache = CacheManager.getInstance().getCache("tb.ala.gift_list");
                if (cache != null) {
                    String value = (String) cache.get(AlaGiftListCacheConfig.createCacheKey(sceneFrom, 0));
                    if (value != null && value.length() != 0) {
                        giftList = new ArrayList<AlaGiftItem>();
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            parseGiftList(jsonObject, giftList);
                            parseCategoryList(cache, jsonObject, giftList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return giftList;
            }

            // Reads each category entry's cached page and appends its gifts; categories without a
            // cached value are skipped.
            private void parseCategoryList(KeyValueCache<String> cache, JSONObject jsonObject, ArrayList<AlaGiftItem>
                    giftList) throws JSONException {
                JSONArray jsonCatList = jsonObject.optJSONArray("list");
                if (jsonCatList != null) {
                    for (int i = 0; i < jsonCatList.length(); i++) {
                        JSONObject jsonCat = jsonCatList.optJSONObject(i);

                        if (jsonCat != null) {
                            AlaCategoryInfoData catInfo = new AlaCategoryInfoData();
                            catInfo.parser(jsonCat);
                            String value = (String) cache.get(AlaGiftListCacheConfig.createCacheKey(sceneFrom, catInfo
                                    .getCategoryId()));
                            if (value != null && value.length() > 0) {
                                jsonObject = new JSONObject(value);
                                parseGiftList(jsonObject, giftList);
                            }
                        }
                    }
                }
            }

            // Appends one AlaGiftItem per object in gift_list; non-object entries are skipped, and
            // a missing array adds nothing.
            private void parseGiftList(JSONObject jsonObject, ArrayList<AlaGiftItem> giftList) {
                JSONArray jsonGiftList = jsonObject.optJSONArray("gift_list");
                if (jsonGiftList != null) {
                    for (int i = 0; i < jsonGiftList.length(); i++) {
                        JSONObject jsonGift = jsonGiftList.optJSONObject(i);

                        if (jsonGift != null) {
                            AlaGiftItem gift = new AlaGiftItem();
                            gift.parseJson(jsonGift);
                            giftList.add(gift);
                        }
                    }
                }
            }

        }, new UiCallback<ArrayList<AlaGiftItem>>() {
            @Override
            public void onReturnDataInUI(ArrayList<AlaGiftItem> returnValue) {

                // Runs on the UI thread, so the merge into mGiftList happens there rather than in
                // the background task.
                setGiftList(sceneFrom, returnValue, isForceRequest);
            }
        });

    }

    /**
     * Cached items are merged before any network load, so lookups can use them while the request
     * is pending.
     */
    private void setGiftList(String sceneFrom, List<AlaGiftItem> giftList, boolean isForceRequest) {
        if (giftList != null && giftList.size() > 0) {
            for (AlaGiftItem giftInfo : giftList) {
                mergeGiftList(sceneFrom, giftInfo);
            }
        }
        // 强制请求或缓存为空时重新加载礼物列表
        if (isForceRequest || (giftList == null || giftList.size() <= 0)) {
            AlaDefaultGiftListModel model = new AlaDefaultGiftListModel(mPgContext);
            model.loadData(sceneFrom);
        }
    }

    /**
     * Merges every item of every non-empty category into mGiftList under sceneFrom. Items whose id
     * is already present are ignored, so newer data does not update an existing entry.
     */
    public void updateGiftList(String sceneFrom, ArrayList<AlaGiftListWithCategoryData> giftList) {
        if (!ListUtils.isEmpty(giftList)) {
            if (mGiftList == null) {
                mGiftList = new ArrayList<>();
            }
            for (AlaGiftListWithCategoryData categoryGiftData : giftList) {
                if (!ListUtils.isEmpty(categoryGiftData.getGiftList())) {
                    List<AlaGiftItem> categoryGiftList = categoryGiftData.getGiftList();
                    if (categoryGiftList != null && categoryGiftList.size() > 0) {
                        for (AlaGiftItem giftInfo : categoryGiftList) {
                            mergeGiftList(sceneFrom, giftInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * 把动态礼物新礼物数据numData 加入到礼物列表中
     */
    public void updateGiftByDynamicGiftList() {
        // Each dynamic entry becomes a bare item holding only its id and name, tagged with
        // mCurrentSceneFrom, which stays null until updateSceneFrom runs. Ids already in mGiftList
        // are left untouched, and the portrait and landscape entries of one id add a single item.
        if (!ListUtils.isEmpty(mDynamicGiftList)) {
            if (mGiftList == null) {
                mGiftList = new ArrayList<>();
            }
            for (AlaDynamicGiftAndNativeData numData : mDynamicGiftList) {
                AlaGiftItem gift = new AlaGiftItem();
                gift.setGiftId(numData.getDynamicGiftId());
                gift.setGiftName(numData.getDynamicGiftName());
                mergeGiftList(mCurrentSceneFrom, gift);
            }
        }
    }

    /**
     * A linear search by id in which the first item for an id wins and keeps its scene. For
     * example, gift "7" cached under scene A and later seen under scene B stays tagged A.
     */
    private void mergeGiftList(String sceneFrom, AlaGiftItem newGift) {
        boolean isExsit = false;
        for (AlaGiftItem gift : mGiftList) {
            if (gift != null) {
                if (gift.getGift_id().equals(newGift.getGift_id())) {
                    isExsit = true;
                    break;
                }
            }
        }
        if (!isExsit) {
            newGift.setSceneFrom(sceneFrom);
            mGiftList.add(newGift);
        }
    }

    private void setDataResponseListener() {
        // Routes every AlaGiftModel response, both send results and score refreshes, to
        // dealGiftSendResult.
        mGiftModel.setGiftListener(new AlaGiftModel.OnGiftResponseListener() {
            @Override
            public void onGiftResponse(boolean isSuccess, int errno, String errorMsg, int type, Object data) {
                dealGiftSendResult(isSuccess, errno, errorMsg, type, data);
            }
        });
    }

    /**
     * Shows the gift to the sender first and then sends or queues it, so the local animation does
     * not wait for the server. When j.jS() returns false, a toast is shown and nothing is sent; a
     * null giftData is dropped without a toast.
     */
    public void sendGift(AlaGiftItem giftData, long giftCnt, String from, String shareInfo, String liveId, String coverInfo) {
        if (!j.jS()) {
            BdToast.makeText(mPgContext.getPageActivity(), mPgContext.getResources().getString(2131232690)).show();
            return;
        }
        if (giftData == null) {
            return;
        }
        if (giftData.isDynamicGift()) {
            // For dynamic gifts, logs a c12792 statistic that includes, as 1 or 0, whether the zip
            // is already downloaded.
            TiebaStatic.log(
                    new StatisticItem("c12792")
                            .param("obj_id", giftData.getGift_id())
                            .param("obj_param1", giftData.getGift_count())
                            .param("obj_locate", j.jT() ? 1 : 0)
                            .param("obj_param2", AlaDynamicGiftLocalInfoHelper.checkIsDynamicZipDownload(giftData.getGift_id()) ? 1 : 0));
        }
        if (giftData.isGraffiti()) {
            String graffitiUrlKey = com.baidu.adp.lib.f.c.iv().e(giftData.getThumbnail_url(), 10);
            com.baidu.adp.widget.ImageView.a bitmap = com.baidu.tbadk.imageManager.c.asp().qr(graffitiUrlKey);
            if (bitmap == null || bitmap.ns() == null) {
                // 缩略图未缓存时设置活动类型
                giftData.setActivityType(1);
            }
        }
        addShowGift(giftData, giftCnt, from, shareInfo, liveId, coverInfo);
        addSendGift(giftData, giftCnt, from, shareInfo, liveId);
    }

    /**
     * 把自己发送的礼物显示在礼物动画上
     */
    private void addShowGift(AlaGiftItem giftData, long giftCnt, String from, String shareInfo, String liveId, String coverInfo) {
        // Built from the current account's id, portrait, name, level and sex. isUserSend true
        // marks it as the sender's own copy, unlike the false set for gifts arriving through
        // addGift.
        AccountData accountData = TbadkCoreApplication.getCurrentAccountInfo();
        AlaShowGiftData itemData = new AlaShowGiftData(giftData.getGift_id(), giftCnt, giftData,
                accountData.getID(), accountData.getPortrait(), accountData.getAccountNameShow(),
                accountData.getLiveLevel(), accountData.getSex(), "", -1, liveId, "", false, from, coverInfo);
        itemData.setSendTime(System.currentTimeMillis());
        itemData.isUserSend = true;
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage(2913031, itemData));
    }

    private String generateSendGiftKey(String liveId, String userId, String giftId, String count) {
        // Fields joined with "_", e.g. liveId "12", from "a", gift "7", count "1"
        // gives "12_a_7_1".
        return liveId + "_" + userId + "_" + giftId + "_" + count;
    }

    /**
     * 发送礼物到后台
     */
    private void addSendGift(AlaGiftItem giftData, long count, String from, String shareInfo, String liveId) {
        // A count of 1 marks a single gift (isCombo 0), and any other count marks a combo (isCombo
        // 1). A gift goes straight to AlaGiftModel only when nothing is sending and nothing is
        // queued; otherwise it is queued for the handler, so two sends never overlap.
        if (mGiftModel != null) {
            AlaSendGiftData giftInfo = new AlaSendGiftData(giftData, count, from, shareInfo, liveId);
            if (count == 1) {
                giftInfo.isCombo = 0;
            } else {
                giftInfo.isCombo = 1;
            }

            if (!mGiftModel.mIsSending && mGiftSendList.isEmpty()) {
                // 没有正在发的礼物且队列中没有等待发送的礼物，则直接发礼物
                mGiftModel.sendGift(giftInfo);
            } else {
                // 检查队列中是否已存在要发送的礼物，存在则累加，不存在则放入队列
                // 生成key
                String key = generateSendGiftKey(liveId, from, giftData.getGift_id(), String.valueOf(count));
                // 检查队列中是否已存在key所对应的礼物
                AlaSendGiftData sendGiftData = mGiftSendList.get(key);
                // Because count is part of the key, only repeats with the same count merge. Two
                // 10-gift sends of gift "7" in live "12" share key "12_a_7_10", and the second
                // adds 10 to that entry. A later single gift gets its own "12_a_7_1" entry.
                if (sendGiftData == null) {
                    // 将礼物添加到队列
                    mGiftSendList.put(key, giftInfo);
                } else {
                    // 累加到key对应的礼物上
                    sendGiftData.mGiftCnt += count;
                }
                // 发消息
                mHandler.sendEmptyMessage(CHECK_SEND_QUEUE_MESSAGE);
            }
        }
    }


    /**
     * 处理礼物发送结果，发送成功更新天豆和花瓣，失败弹toast提示
     */
    private void dealGiftSendResult(boolean isSuccess, int errno, String errorMsg, int type, Object data) {
        // Results that arrive after onDestroy clears mPgContext are dropped, score refreshes
        // included.
        if (mPgContext == null) {
            return;
        }
        // 1: T豆, 2: 花瓣, 4: 刷新用户积分
        if ((type == 1 || type == 2)) {
            if (isSuccess) {
                // Balances are applied only when the queue is empty, so during a burst only a
                // result that arrives with nothing left queued updates the count and broadcasts.
                // data is cast to Long here.
                if (mGiftSendList != null && mGiftSendList.size() == 0) {
                    if (type == 1) {
                        TbadkCoreApplication.getInst().currentAccountTdouNum = (Long) data;
                    } else {
                        TbadkCoreApplication.getInst().currentAccountFlowerNum = (Long) data;
                    }
                    MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage(2913030));
                }
            } else if (errno != 2270014) {
                if (errno == 2270005) {
                    BdToast.makeText(mPgContext.getPageActivity(), errorMsg).show();
                } else {
                    BdToast.makeText(mPgContext.getPageActivity(), errorMsg).show();
                }
            }
        }else if(type == 4){
            // A type 4 result carries AlaUserScoreData and sets both balances before broadcasting.
            if (data != null && data instanceof AlaUserScoreData) {
                AlaUserScoreData userScores = (AlaUserScoreData) data;
                TbadkCoreApplication.getInst().currentAccountTdouNum = userScores.mTDouScores;
                TbadkCoreApplication.getInst().currentAccountFlowerNum = userScores.mPetalTotal;
                MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage(2913030));
            }
        }
    }

    /**
     * 是否礼物为积分礼物
     */
    private boolean isCreditGift(String giftId) {
        // Compares the id with the synced credit gift id rendered as a decimal string, so only an
        // exact string match counts.
        return String.valueOf(AlaSyncSettings.getInstance().mSyncData.mCreditGiftId).equals(giftId);
    }

    @Override
    public void addGift(String giftId, int giftCount, String giftName, String giftThumbnail, String userId, String userPortrait, String userName, String liveLevel, String sex, boolean is_auction, String from, String shareInfo, String graffitiJson) {
        // Passes isDeal and isShowSmallGift as true, so gifts from the current account are
        // filtered out here.
        addGift(giftId, giftCount, giftName, giftThumbnail, userId, userPortrait, userName, liveLevel, sex, is_auction, from, shareInfo, graffitiJson, true, true);
    }

    /**
     * isDeal 为 true 时忽略当前账号自己发送的非积分礼物
     */
    @Override
    public void addGift(String giftId, int giftCount, String giftName, String giftThumbnail, String userId, String userPortrait, String userName, String liveLevel, String sex, boolean is_auction, String from, String shareInfo, String graffitiJson, boolean isDeal, boolean isShowSmallGift) {
        // Because && binds tighter than ||, this returns for any null or empty userId. For the
        // current account's own gifts, it returns only when isDeal is true and the gift is not the
        // credit gift.
        if (StringUtils.isNull(userId) || isDeal && userId.equals(TbadkCoreApplication.getCurrentAccount()) && !isCreditGift(giftId)) {
            return;
        }
        // When j.jT() returns true, a dynamic gift whose zip isn't downloaded is also posted as a
        // DynaimcGiftFromIMMessage, which the download listener holds for replay. This call still
        // goes on to show the gift now.
        if (isDynamicGift(giftId) && !hasDynamicGiftDownloaded(giftId) && j.jT()) { // 动态礼物
            DynaimcGiftFromIMMessage message = new DynaimcGiftFromIMMessage();
            message.giftId = giftId;
            message.senderUserId = userId;
            message.senderPortrait = userPortrait;
            message.senderUserName = userName;
            message.giftCount = giftCount;
            MessageManager.getInstance().dispatchResponsedMessage(message);
        }
        AlaGiftItem gift = getGift(giftId);

        // When the catalogue lacks the id, an item is built from the message fields, with
        // giftCount stored as its limit count. The thumbnail cache is checked, and a further call
        // is made with the thumbnail URL when that lookup returns null.
        if (gift == null) {
            String key = AlaSharedPrefHelper.getSharedPrefKeyWithAccount(KEY_LAST_SEND_GET_GIFT_LIST_TIME);
            long lastTime = AlaSharedPrefHelper.getInstance().getLong(key, 0);
            // For example, a stored time of 0 is always older than five minutes, so the first
            // unknown gift records the current time. Further unknown gifts within 300000 ms leave
            // it unchanged.
            if (System.currentTimeMillis() - lastTime > LAST_SEND_GIFT_DUR) {
                AlaSharedPrefHelper.getInstance().putLong(key, System.currentTimeMillis());
            }
            gift = new AlaGiftItem();
            gift.setGiftId(giftId);
            gift.setGiftName(giftName);
            gift.setLimitCount(Integer.toString(giftCount));
            gift.setThumbnailUrl(giftThumbnail);
            String cacheKey = com.baidu.adp.lib.f.c.iv().e(giftThumbnail, 10);
            com.baidu.adp.widget.ImageView.a bitmap = com.baidu.tbadk.imageManager.c.asp().qr(cacheKey);
            if (bitmap == null) {
                com.baidu.adp.lib.f.c.iv().a(gift.getThumbnail_url(), 10, null, BdUniqueId.gen());
            }
        }

        // The show data gets isUserSend false and the caller's isShowSmallGift. It is then
        // dispatched under the same message id that addShowGift uses.
        AlaShowGiftData messageData = new AlaShowGiftData(giftId, giftCount, gift, userId, userPortrait, userName, liveLevel, sex, is_auction, from, shareInfo);
        messageData.setSendTime(System.currentTimeMillis());
        messageData.isUserSend = false;
        messageData.setShowSmallGiftSenderView(isShowSmallGift);

        // Graffiti data is attached only when the synced setting allows it and parseJson succeeds.
        if (AlaSyncSettings.getInstance().mSyncData.enableGraffitiGift && !TextUtils.isEmpty(graffitiJson)) {
            AlaGraffitiData graffitiData = new AlaGraffitiData();
            if (graffitiData.parseJson(graffitiJson)) {
                messageData.giftItem.mGraffitiData = graffitiData;
            }
        }

        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage(2913031, messageData));
    }

    /**
     * 初始化进场特效底部比例
     */
    @Override
    protected void initEnterEffectBottomRatio(float ratio, boolean isLandscape) {
        // Stores the ratio for the given orientation, and updateEnterEffectBottomRatioById reads
        // it later.
        if (isLandscape) {
            mEnterEffectBottomLandscapeRatio = ratio;
        } else {
            mEnterEffectBottomRatio = ratio;
        }
    }

    @Override
    protected void updateEnterEffectBottomRatioById(String giftId) {
        // Updates every entry with the id, in both orientations, and sets isBottomMargin to 1 even
        // when no ratio is applied. For example, with a portrait ratio of 0.2 and a landscape
        // ratio of 0, the portrait oppositeY becomes 0.2 and the landscape one keeps its own
        // value. Entries without config info are skipped.
        if (ListUtils.isEmpty(mDynamicGiftList) || TextUtils.isEmpty(giftId)) {
            return;
        }
        for (int i = 0; i < mDynamicGiftList.size(); i++) {
            AlaDynamicGiftAndNativeData gift = mDynamicGiftList.get(i);
            if (giftId.equals(gift.getDynamicGiftId()) && gift.mAlaDynamicGift != null && gift.mAlaDynamicGift.configInfo != null) {
                gift.mAlaDynamicGift.configInfo.isBottomMargin = 1;
                if (gift.isLandScapeZip()) {
                    if (mEnterEffectBottomLandscapeRatio > 0) {
                        gift.mAlaDynamicGift.configInfo.oppositeY = mEnterEffectBottomLandscapeRatio;
                    }
                } else {
                    if (mEnterEffectBottomRatio > 0) {
                        gift.mAlaDynamicGift.configInfo.oppositeY = mEnterEffectBottomRatio;
                    }
                }
            }
        }
    }

    @Override
    public AlaGiftItem getGift(String giftId) {
        AlaGiftItem gift = null;
        // Returns a clone, so callers can change the item without altering the one held in
        // mGiftList.
        if (TextUtils.isEmpty(giftId)) {
            return null;
        }
        if (mGiftList != null) {
            for (int i = 0; i < mGiftList.size(); i++) {
                gift = mGiftList.get(i);
                if (giftId.equals(gift.getGift_id())) {
                    return gift.clone();
                }
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // Entries still queued at this point are reported to the dbg stats item along with their
        // count and keys.
        if (mGiftModel != null) {
            mGiftModel.onDestroy();
        }
        if (mGiftSendList != null && !mGiftSendList.isEmpty()) {
            com.baidu.adp.lib.stats.a statsItem = BdStatisticsManager.getInstance().getStatsItem("dbg");
            statsItem.append("workflow", "live_end_send_gift_list");
            statsItem.append("eventType", "send_gift_list");
            statsItem.c(new Object[]{"giftSize", mGiftSendList.size()});
            statsItem.append("giftListKeys", SetToString(mGiftSendList.keySet()));
            statsItem.append("uid", TbadkCoreApplication.getCurrentAccount());
            BdStatisticsManager.getInstance().debug("tiabelive", statsItem);
        }
        // After unregistering, download events no longer arrive, and held IM gifts are discarded,
        // so no replay happens after teardown. Nulling mPgContext makes later send results be
        // ignored.
        MessageManager.getInstance().unRegisterListener(mDoDownloadDynamicGiftLisener);
        MessageManager.getInstance().unRegisterListener(mDynamicGiftDownloadedListener);
        if (mDynaimcGiftFromIMMessages != null) {
            mDynaimcGiftFromIMMessages.clear();
        }
        mGiftList.clear();
        mPgContext = null;
    }

    /**
     * An empty set gives "[]". Keys "12_a_7_1" and "12_a_7_10" give "[12_a_7_1, 12_a_7_10]" in the
     * set's iteration order.
     */
    public String SetToString(Set<String> set) {
        Iterator<String> it = set.iterator();
        if (! it.hasNext())
            return "[]";

        StringBuilder sb = new StringBuilder();
        sb.append('[');
        while (true) {
            sb.append(it.next());
            if (! it.hasNext())
                return sb.append(']').toString();
            sb.append(',').append(' ');
        }
    }
}
