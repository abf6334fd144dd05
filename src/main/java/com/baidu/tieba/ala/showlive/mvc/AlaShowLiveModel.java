/*
 * Loads the show-live thread list page by page and regroups it into adapter rows. refresh and
 * loadMore send AlaShowLiveListRequestMessage. The dual listener receives the HTTP or socket
 * reply, replaces or merges the stored threads, advances the page and rebuilds rows as pairs, or
 * as triples when entryType is 3. Results and errors go to the ShowLiveListener. Setters must be
 * called before a request, because their values are copied into it.
 */
package com.baidu.tieba.ala.showlive.mvc;

import android.text.TextUtils;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.listener.DualMessageListener;
import com.baidu.adp.framework.message.ResponsedMessage;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tieba.ala.showlive.data.ShowLivePairItem;
import com.baidu.tieba.ala.showlive.data.ShowLiveTripleItem;
import com.baidu.tieba.ala.showlive.message.AlaShowLiveListHttpResponseMessage;
import com.baidu.tieba.ala.showlive.message.AlaShowLiveListRequestMessage;
import com.baidu.tieba.ala.showlive.message.AlaShowLiveListSocketResponseMessage;
import com.baidu.tieba.tbadkCore.message.MessageRegistry;

import java.util.LinkedList;
import java.util.List;

public class AlaShowLiveModel extends BdBaseModel {

    /**
     * mPn is the next page to request. It starts at 1 and only a successful reply increases it.
     */
    private int mPn = 1;
    private int mPageSize = 2;
    private double lat = 0.0;
    private double lng = 0.0;
    private int entryType;
    private boolean mHasMore = false;
    private List<ThreadData> mDatas;
    private List<ListItemData> mAdapterItems;
    private ShowLiveListener mListener;

    /**
     * Both listener channels are marked as self listeners and tagged with this model's id. After
     * that, the listener is registered, followed by the socket and HTTP tasks.
     */
    public AlaShowLiveModel(BdUniqueId unique_id, ShowLiveListener listener) {
        this.unique_id = unique_id;
        this.mListener = listener;
        mNetMessageListener.getSocketMessageListener().setSelfListener(true);
        mNetMessageListener.getHttpMessageListener().setSelfListener(true);
        mNetMessageListener.setTag(this.unique_id);
        registerListener(mNetMessageListener);
        registerMessageTypes();
    }

    @Override
    protected boolean LoadData() {
        return false;
    }

    @Override
    public boolean cancelLoadData() {
        return false;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void refresh() {
        // Resetting mPn to 1 makes the next reply replace the stored threads instead of merging
        // into them.
        mPn = 1;
        sendMessage(new AlaShowLiveListRequestMessage(mPn, entryType, lat, lng, mPageSize * 6)); //ps保持在6的倍数
    }

    public void loadMore() {
        // mHasMore starts false and is set only from a reply, so loadMore sends nothing until a
        // reply has reported more pages.
        if (mHasMore) {
            sendMessage(new AlaShowLiveListRequestMessage(mPn, entryType, lat, lng, mPageSize * 6)); //ps保持在6的倍数
        }
    }

    public List<ThreadData> getData() {
        return mDatas;
    }

    public List<ListItemData> getAdapterItems() {
        return mAdapterItems;
    }

    /**
     * Groups threads two per row: 5 threads give rows (0,1), (2,3) and (4 with no second). If the
     * stored list is null or empty, mAdapterItems keeps its previous value.
     */
    public void buildPairItems() {
        if (!ListUtils.isEmpty(mDatas)) {
            mAdapterItems = new LinkedList<>();
            int count = mDatas.size();
            for (int i = 0; i < count; i += 2) {
                ShowLivePairItem pairData = new ShowLivePairItem();
                pairData.first = mDatas.get(i);
                if (i + 1 < count) {
                    pairData.second = mDatas.get(i + 1);
                }
                mAdapterItems.add(pairData);
            }
        }
    }

    /**
     * Groups threads three per row: 7 threads give (0,1,2), (3,4,5) and (6) with middle and third
     * empty.
     */
    public void buildTripleItems() {
        if (!ListUtils.isEmpty(mDatas)) {
            mAdapterItems = new LinkedList<>();
            int count = mDatas.size();
            for (int i = 0; i < count; i += 3) {
                ShowLiveTripleItem tripleItem = new ShowLiveTripleItem();
                tripleItem.first = mDatas.get(i);
                if (i + 1 < count) {
                    tripleItem.middle = mDatas.get(i + 1);
                }
                if (i + 2 < count) {
                    tripleItem.third = mDatas.get(i + 2);
                }
                mAdapterItems.add(tripleItem);
            }
        }
    }

    public boolean hasMore() {
        return mHasMore;
    }

    private DualMessageListener mNetMessageListener = new DualMessageListener(1003272,
            309483) {
        @Override
        public void onMessage(ResponsedMessage<?> responseMessage) {
            if (responseMessage != null) {
                if (responseMessage.hasError()) {
                    if (mListener != null) {
                        mListener.onLoadError(responseMessage.getError(), responseMessage.getErrorString());
                    }
                } else {
                    boolean hasMore = false;
                    LinkedList<ThreadData> newDatas = null;
                    if (responseMessage instanceof AlaShowLiveListSocketResponseMessage) {
                        hasMore = ((AlaShowLiveListSocketResponseMessage) responseMessage).hasMore();
                        newDatas = ((AlaShowLiveListSocketResponseMessage) responseMessage).getThreadLiveList();
                    } else if (responseMessage instanceof AlaShowLiveListHttpResponseMessage) {
                        hasMore = ((AlaShowLiveListHttpResponseMessage) responseMessage).hasMore();
                        newDatas = ((AlaShowLiveListHttpResponseMessage) responseMessage).getThreadLiveList();
                    }

                    // On page 1, or when nothing is stored yet, the reply replaces the list even
                    // if it is null or empty. On later pages an empty reply leaves the list
                    // unchanged.
                    if (mPn == 1 || ListUtils.getCount(mDatas) == 0) {
                        mDatas = newDatas;
                    } else if (ListUtils.getCount(newDatas) > 0) {
                        mDatas = mergeThreadLists(mDatas, newDatas);
                    }
                    mHasMore = hasMore;

                    // The page advances after every successful reply, even one with no threads.
                    // Example: refresh sends pn 1, its reply sets mPn to 2, and the next loadMore
                    // asks for page 2.
                    mPn++;
                    if (entryType != 3) {
                        buildPairItems();
                    } else {
                        buildTripleItems();
                    }

                    if (mListener != null) {
                        mListener.onDataLoaded(hasMore, false);
                    }
                }
            }
        }
    };

    /**
     * Returns a new list with all original threads in order, followed by the new threads that are
     * non-null, of type 49 and with a non-empty tid not already in the original list. New threads
     * are compared only against the original list, not against each other.
     */
    private List<ThreadData> mergeThreadLists(List<ThreadData> originThreads, LinkedList<ThreadData> newThreads) {
        List<ThreadData> mergeThreads = new LinkedList<>();
        mergeThreads.addAll(originThreads);
        for (ThreadData threadItem : newThreads) {
            if (threadItem != null && threadItem.getThreadType() == 49) {
                String newId = threadItem.getTid();
                if (!TextUtils.isEmpty(newId)) {
                    boolean isRepeated = false;
                    for (ThreadData item : originThreads) {
                        if (newId.equals(item.getTid())) {
                            isRepeated = true;
                            break;
                        }
                    }

                    if (!isRepeated) {
                        mergeThreads.add(threadItem); //如果id没有重复，将该threadItem添加进队列
                    }
                }
            }
        }

        return mergeThreads;
    }

    /**
     * Binds the same two command ids used by the request message to the socket and HTTP response
     * classes; the HTTP task posts to the showLiveSecondPage path.
     */
    private void registerMessageTypes() {
        MessageRegistry.registerSocketTask(309483, AlaShowLiveListSocketResponseMessage.class,
                false, false);
        MessageRegistry.registerHttpTask(309483, 1003272,
                "c/f/video/showLiveSecondPage", AlaShowLiveListHttpResponseMessage.class, false, false,
                false, false);
    }

    public interface ShowLiveListener {

        void onDataLoaded(boolean hasMore, boolean isPreInsurance);

        void onLoadError(int error, String errorString);
    }
}
