/*
 * Wraps two loaders behind one refresh callback. The default loader's result is grouped by
 * category twice: unfiltered for the gift manager, only when it came fresh from the network
 * without error, and filtered by the room's graffiti and paster permissions for the picker. The
 * category loader's result becomes a one-entry list whose category is given as its id in string
 * form. setRefreshCallback should come before a load, since a result that arrives with no callback
 * set is dropped.
 */
package com.baidu.ala.gift.container;

import com.baidu.ala.gift.AlaGiftItem;
import com.baidu.ala.gift.giftTab.AlaCategoryGiftListModel;
import com.baidu.ala.gift.giftTab.AlaCategoryInfoData;
import com.baidu.ala.gift.giftTab.AlaDefaultGiftListModel;
import com.baidu.ala.gift.giftTab.AlaGiftListWithCategoryData;
import com.baidu.ala.gift.giftTab.AlaGiftNumberInfo;
import com.baidu.ala.gift.giftmanager.AlaGiftManager;
import com.baidu.tbadk.TbPageContext;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the gift picker's lists: the default list (its categories, each with the gifts of its gift_ids, and the
 * count choices) and the gifts of one category. Graffiti and paster gifts are left out where the room allows
 * none. Each result goes to the refresh callback; category is null for the default list.
 */
public class AlaGiftTabModelController {
    /**
     * hasMore is true when some category has no gifts in the default list; categoryList and
     * forbidNumberList are null for a single category's result.
     */
    public interface IRefreshDataCallback {
        void refreshCallback(int errorCode, String errorString, String category, boolean hasMore,
                             ArrayList<AlaGiftListWithCategoryData> list, ArrayList<AlaCategoryInfoData> categoryList,
                             ArrayList<AlaGiftNumberInfo> forbidNumberList);
    }

    /**
     * Room permissions fixed at construction; filter reads them for every list.
     */
    private final boolean mCanGraffiti;
    private final boolean mCanSendPasterGift;
    private final AlaDefaultGiftListModel mDefaultModel;
    private final AlaCategoryGiftListModel mCategoryModel;
    private IRefreshDataCallback mRefreshCallback;

    public AlaGiftTabModelController(TbPageContext<AlaGiftTabActivity> pageContext, boolean canGraffiti, boolean canSendPasterGift) {
        mCanGraffiti = canGraffiti;
        mCanSendPasterGift = canSendPasterGift;
        mDefaultModel = new AlaDefaultGiftListModel(pageContext);
        mDefaultModel.setLoadDataCallback(new AlaDefaultGiftListModel.ILoadNetDataCallback() {
            @Override
            public void callback(int errorCode, String errorMessage, boolean isCacheData, String sceneFrom,
                                 ArrayList<AlaCategoryInfoData> categoryList, ArrayList<AlaGiftItem> resultList,
                                 ArrayList<AlaGiftNumberInfo> numberList) {
                // The manager gets the unfiltered grouping, so graffiti and paster gifts stay
                // known to it even where this room hides them; cached data never updates it.
                if (!isCacheData && errorCode == 0) {
                    // 网络数据同时更新礼物管理器里的礼物
                    AlaGiftManager.getInstance().updateGiftList(sceneFrom, groupByCategory(categoryList, resultList));
                }
                if (mRefreshCallback != null) {
                    // hasMore is worked out from the unfiltered gifts, so a category emptied only
                    // by the filter does not count. On an error the callback still fires, with
                    // whatever lists came back.
                    mRefreshCallback.refreshCallback(errorCode, errorMessage, null, hasEmptyCategory(categoryList, resultList),
                            groupByCategory(categoryList, filter(resultList)), categoryList, numberList);
                }
            }
        });
        mCategoryModel = new AlaCategoryGiftListModel(pageContext);
        mCategoryModel.setLoadDataCallback(new AlaCategoryGiftListModel.ILoadNetDataCallback() {
            @Override
            public void callBack(int errorCode, String errorString, String sceneFrom, int categoryId, ArrayList<AlaGiftItem> giftList) {
                ArrayList<AlaGiftListWithCategoryData> list = new ArrayList<>();
                // The name is null because this loader returns none; the view keeps the tab's old
                // name. Even on an error the list holds this one entry, empty if giftList was
                // null.
                list.add(new AlaGiftListWithCategoryData(categoryId, null, filter(giftList)));
                if (mRefreshCallback != null) {
                    // The id goes out as a string, and the view matches it against String.valueOf
                    // of each tab's id.
                    mRefreshCallback.refreshCallback(errorCode, errorString, String.valueOf(categoryId), false, list, null, null);
                }
            }
        });
    }

    public void setRefreshCallback(IRefreshDataCallback callback) {
        mRefreshCallback = callback;
    }

    public void loadDefaultDataFromCache(String sceneFrom) {
        mDefaultModel.loadDataFromCache(sceneFrom);
    }

    public void loadDefaultListDataFromNet(String sceneFrom) {
        mDefaultModel.loadData(sceneFrom);
    }

    public void loadGiftListByCategory(String sceneFrom, int categoryId) {
        mCategoryModel.loadData(sceneFrom, categoryId);
    }

    public void cancelLoadGiftListByCategory() {
        mCategoryModel.cancelLoadData();
    }

    public void cancelLoadGiftListByDefault() {
        mDefaultModel.cancelLoadData();
    }

    /**
     * Null input gives an empty list. A gift is dropped only when it is graffiti and graffiti is
     * off, or when it is a paster gift and those are off; e.g. with graffiti off and paster on, a
     * paster gift stays and a graffiti gift goes.
     */
    private ArrayList<AlaGiftItem> filter(ArrayList<AlaGiftItem> gifts) {
        ArrayList<AlaGiftItem> kept = new ArrayList<>();
        if (gifts != null) {
            for (AlaGiftItem gift : gifts) {
                if ((mCanGraffiti || !gift.isGraffiti()) && (mCanSendPasterGift || !gift.isPasterGift())) {
                    kept.add(gift);
                }
            }
        }
        return kept;
    }

    /**
     * One list per category in the categories' order, with its gifts in the order of its gift_ids.
     */
    private static ArrayList<AlaGiftListWithCategoryData> groupByCategory(ArrayList<AlaCategoryInfoData> categoryList,
                                                                        ArrayList<AlaGiftItem> gifts) {
        ArrayList<AlaGiftListWithCategoryData> list = new ArrayList<>();
        // Keyed by the gift's id string; if two gifts share an id, the later one wins.
        HashMap<String, AlaGiftItem> byId = new HashMap<>();
        if (gifts != null) {
            for (AlaGiftItem gift : gifts) {
                byId.put(gift.getGift_id(), gift);
            }
        }
        if (categoryList != null) {
            for (AlaCategoryInfoData category : categoryList) {
                ArrayList<AlaGiftItem> categoryGifts = new ArrayList<>();
                if (category.getGiftIds() != null) {
                    for (Integer giftId : category.getGiftIds()) {
                        // A category's integer id matches only a gift whose id string is its plain
                        // decimal form. Ids with no such gift are skipped, and a gift listed in
                        // several categories appears in each.
                        AlaGiftItem gift = byId.get(String.valueOf(giftId));
                        if (gift != null) {
                            categoryGifts.add(gift);
                        }
                    }
                }
                // A category whose gifts all failed to match still gets an entry with an empty
                // list, which hasEmptyCategory and the view's loading on demand depend on.
                list.add(new AlaGiftListWithCategoryData(category.getCategoryId(), category.getCategoryName(), categoryGifts));
            }
        }
        return list;
    }

    /** Whether a category has none of its gifts in the default list, so its gifts load on their own. */
    private static boolean hasEmptyCategory(ArrayList<AlaCategoryInfoData> categoryList, ArrayList<AlaGiftItem> gifts) {
        // E.g. category A lists ids 1 and 2 and category B lists 7, with gifts 1 and 2 given: B's
        // list is empty, so the result is true.
        for (AlaGiftListWithCategoryData category : groupByCategory(categoryList, gifts)) {
            if (category.getGiftList().isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
