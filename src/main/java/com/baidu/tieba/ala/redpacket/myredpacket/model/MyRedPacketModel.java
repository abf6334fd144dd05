/*
 * Loads the current user's red packet lists page by page over HTTP, for one of three list kinds
 * chosen by the type given at construction. The constructor registers a response listener and an
 * HTTP task for that kind. loadFirstPage or loadNextPage then sends a request tagged with this
 * instance's unique tag. The listener accepts only responses carrying that tag, merges their items
 * into one accumulated list and reports through the callback. The tasks live in the shared
 * MessageManager, so a static per-type count of live models decides when onDestroy may unregister
 * them.
 */
package com.baidu.tieba.ala.redpacket.myredpacket.model;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.ala.redpacket.data.RedPacketData;
import com.baidu.tieba.ala.redpacket.data.RedPacketItem;
import com.baidu.tieba.ala.redpacket.message.AlaGetPrimaryRedPacketResponsedMessage;
import com.baidu.tieba.ala.redpacket.message.AlaGetPrimarySubDetailRedPacketResponsedMessage;
import com.baidu.tieba.ala.redpacket.message.AlaGetSubRedPacketResponsedMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyRedPacketModel extends BdBaseModel {
    /**
     * Number of live models for each type. Entries are removed rather than left at zero, so a
     * missing key means no model of that type exists.
     */
    private static final Map<Integer, Integer> sTaskUsers = new HashMap<>();
    private TbPageContext mPageContext;
    private RedPacketCallback callback;
    /**
     * Last page number that was loaded with items; the next-page request asks for pageNum + 1.
     */
    private int pageNum;
    private int mType;// 1表示查询主红包列表,2表示查询子红包列表,3表示查询主红包的子红包列表
    /**
     * Unique to each instance and set on every outgoing request, so two models of the same type
     * that share one command id each ignore the other's responses.
     */
    private BdUniqueId requestTag;
    /**
     * Items accumulated across pages. The same list object is returned by getData and handed to
     * the callback inside the response data.
     */
    private List<RedPacketItem> mDataList;
    /**
     * True only while a next-page request is outstanding. The listeners read it to choose between
     * appending and replacing, then reset it.
     */
    private boolean isLoadingMore;
    /**
     * Starts false, so loadNextPage does nothing until a first-page response reports more items.
     */
    private boolean hasMore;
    private HttpMessageListener primaryListener;// 主红包的监听器
    private HttpMessageListener subListener;// 子红包的监听器
    private HttpMessageListener subDetailListener;// 主红包里面的子红包列表的监听器

    /**
     * onDataLoaded receives the whole accumulated list in redPacketData.itemList, not just the
     * newest page. The last argument of onLoadError tells whether the failed request was a next
     * page or a first page.
     */
    public interface RedPacketCallback {
        void onDataLoaded(boolean hasMore, RedPacketData redPacketData);
        void onLoadError(int errorCode, String errorMessage, boolean isLoadingMore);
    }

    public MyRedPacketModel(TbPageContext pageContext, int type, RedPacketCallback callback) {
        this.mPageContext = pageContext;
        this.mType = type;
        this.callback = callback;
        requestTag = BdUniqueId.gen();
        mDataList = new ArrayList<>();
        // Both registrations branch on mType, so the type must be assigned above before they run.
        registerListener();
        registerTask();
    }

    /**
     * Adds delta to the per-type count and returns the new value, clamped at zero. Example: two
     * type-1 models give counts 1, then 2. Destroying one returns 1 and the task stays; destroying
     * the second returns 0 and removes the entry.
     */
    private static int updateTaskUsers(int type, int delta) {
        Integer old = sTaskUsers.get(type);
        int count = (old == null ? 0 : old) + delta;
        if (count <= 0) {
            sTaskUsers.remove(type);
            return 0;
        }
        sTaskUsers.put(type, count);
        return count;
    }

    private void registerTask() {
        // Counted on every construction; the matching decrement happens in onDestroy.
        updateTaskUsers(mType, 1);

        if (1 == mType) {
            String primaryUrl = TbConfig.SERVER_ADDRESS + "cash/redpacket/getPrimaryRedpacketListByUid";
            TbHttpMessageTask primaryTask = new TbHttpMessageTask(1021131, primaryUrl);
            // Types 1 and 2 require a logged-in user and set setIsUseCurrentBDUSS; the type 3 task
            // sets neither.
            primaryTask.setIsNeedLogin(true);
            primaryTask.setIsUseCurrentBDUSS(true);
            primaryTask.setResponsedClass(AlaGetPrimaryRedPacketResponsedMessage.class);
            MessageManager.getInstance().registerTask(primaryTask);
        } else if (2 == mType) {
            String subUrl = TbConfig.SERVER_ADDRESS + "cash/redpacket/getSubRedpacketListByUid";
            TbHttpMessageTask subTask = new TbHttpMessageTask(1021132, subUrl);
            subTask.setIsNeedLogin(true);
            subTask.setIsUseCurrentBDUSS(true);
            subTask.setResponsedClass(AlaGetSubRedPacketResponsedMessage.class);
            MessageManager.getInstance().registerTask(subTask);
        } else if (3 == mType) {
            String subDetailUrl = TbConfig.SERVER_ADDRESS + "cash/redpacket/getSubListByPrimaryId";
            TbHttpMessageTask subDetailTask = new TbHttpMessageTask(1021137, subDetailUrl);
            subDetailTask.setResponsedClass(AlaGetPrimarySubDetailRedPacketResponsedMessage.class);
            MessageManager.getInstance().registerTask(subDetailTask);
        }
    }

    private void registerListener() {

        if (1 == mType) {
            primaryListener = new HttpMessageListener(1021131) {
                @Override
                public void onMessage(HttpResponsedMessage responsedMessage) {
                    // Filters on the command, the response class and the tag of the original
                    // request. Replies to other models' requests, including other instances of
                    // this type, are ignored without touching isLoadingMore.
                    if (responsedMessage != null && responsedMessage.getCmd() == 1021131 && responsedMessage instanceof AlaGetPrimaryRedPacketResponsedMessage && responsedMessage.getOrginalMessage().getTag() == requestTag) {
                        AlaGetPrimaryRedPacketResponsedMessage responseMsg = (AlaGetPrimaryRedPacketResponsedMessage) responsedMessage;
                        if (responseMsg.getError() == 0) {
                            RedPacketData mData = responseMsg.getData();
                            // A successful response without data only clears the loading flag. The
                            // callback is not called, so the caller hears nothing for this
                            // request.
                            if (mData == null) {
                                isLoadingMore = false;
                                return;
                            }
                            hasMore = mData.hasMore;
                            List<RedPacketItem> mList = mData.itemList;
                            // Example: after page 1, pageNum is 1, and loadNextPage asks for pn 2.
                            // A non-empty reply appends its items and sets pageNum to 2, so the
                            // next request asks for pn 3. An empty reply leaves pageNum at 1.
                            if (isLoadingMore) {
                                if (!ListUtils.isEmpty(mList)) {
                                    pageNum++;
                                    mDataList.addAll(mList);
                                }
                            } else {
                                // A first-page reply replaces everything loaded before, even when
                                // its own list is empty.
                                mDataList.clear();
                                if (!ListUtils.isEmpty(mList)) {
                                    mDataList.addAll(mList);
                                }
                            }
                            // Swaps the response's single page for the full accumulated list
                            // before the data goes to the callback.
                            mData.itemList = mDataList;
                            if (callback != null) {
                                callback.onDataLoaded(hasMore, mData);
                            }
                        } else {
                            if (callback != null) {
                                callback.onLoadError(responsedMessage.getError(), responsedMessage.getErrorString(), isLoadingMore);
                            }
                        }
                        // Reset after both success and error, so a later loadNextPage is not
                        // blocked.
                        isLoadingMore = false;
                    }
                }
            };
            MessageManager.getInstance().registerListener(primaryListener);
        } else if (2 == mType) {
            subListener = new HttpMessageListener(1021132) {
                @Override
                public void onMessage(HttpResponsedMessage responsedMessage) {
                    // Same flow as the type 1 listener, for command 1021132 and its response
                    // class.
                    if (responsedMessage != null && responsedMessage.getCmd() == 1021132 && responsedMessage instanceof AlaGetSubRedPacketResponsedMessage && responsedMessage.getOrginalMessage().getTag() == requestTag) {
                        AlaGetSubRedPacketResponsedMessage responseMsg = (AlaGetSubRedPacketResponsedMessage) responsedMessage;
                        if (responseMsg.getError() == 0) {
                            RedPacketData mData = responseMsg.getData();
                            if (mData == null) {
                                isLoadingMore = false;
                                return;
                            }
                            hasMore = mData.hasMore;
                            List<RedPacketItem> mList = mData.itemList;
                            if (isLoadingMore) {
                                if (!ListUtils.isEmpty(mList)) {
                                    pageNum++;
                                    mDataList.addAll(mList);
                                }
                            } else {
                                mDataList.clear();
                                if (!ListUtils.isEmpty(mList)) {
                                    mDataList.addAll(mList);
                                }
                            }
                            mData.itemList = mDataList;
                            if (callback != null) {
                                callback.onDataLoaded(hasMore, mData);
                            }
                        } else {
                            if (callback != null) {
                                callback.onLoadError(responsedMessage.getError(), responsedMessage.getErrorString(), isLoadingMore);
                            }
                        }
                        isLoadingMore = false;
                    }
                }
            };
            MessageManager.getInstance().registerListener(subListener);
        } else if (3 == mType) {
            subDetailListener = new HttpMessageListener(1021137) {
                @Override
                public void onMessage(HttpResponsedMessage responsedMessage) {
                    // Same flow as the type 1 listener, for command 1021137 and the sub-list of
                    // one primary packet.
                    if (responsedMessage != null && responsedMessage.getCmd() == 1021137 && responsedMessage instanceof AlaGetPrimarySubDetailRedPacketResponsedMessage && responsedMessage.getOrginalMessage().getTag() == requestTag) {
                        AlaGetPrimarySubDetailRedPacketResponsedMessage responseMsg = (AlaGetPrimarySubDetailRedPacketResponsedMessage) responsedMessage;
                        if (responseMsg.getError() == 0) {
                            RedPacketData mData = responseMsg.getData();
                            if (mData == null) {
                                isLoadingMore = false;
                                return;
                            }
                            hasMore = mData.hasMore;
                            List<RedPacketItem> mList = mData.itemList;
                            if (isLoadingMore) {
                                if (!ListUtils.isEmpty(mList)) {
                                    pageNum++;
                                    mDataList.addAll(mList);
                                }
                            } else {
                                mDataList.clear();
                                if (!ListUtils.isEmpty(mList)) {
                                    mDataList.addAll(mList);
                                }
                            }
                            mData.itemList = mDataList;
                            if (callback != null) {
                                callback.onDataLoaded(hasMore, mData);
                            }
                        } else {
                            if (callback != null) {
                                callback.onLoadError(responsedMessage.getError(), responsedMessage.getErrorString(), isLoadingMore);
                            }
                        }
                        isLoadingMore = false;
                    }
                }
            };
            MessageManager.getInstance().registerListener(subDetailListener);
        }
    }

    public void loadFirstPage(long mMainRedId) {
        // Clears the loading flag and the page number before sending, so the reply is treated as a
        // replacement rather than an append.
        isLoadingMore = false;
        pageNum = 1;
        // mMainRedId is sent only for type 3, as primary_redpacket_id; types 1 and 2 ignore it.
        HttpMessage httpMessage = null;
        if (1 == mType) {
            httpMessage = new HttpMessage(1021131);
        } else if (2 == mType) {
            httpMessage = new HttpMessage(1021132);
        } else if (3 == mType) {
            httpMessage = new HttpMessage(1021137);
            httpMessage.addParam("primary_redpacket_id", mMainRedId);
        }
        // Requests pages of 100 items; pn is the page number and starts at 1.
        httpMessage.addParam("ps", 100);
        httpMessage.addParam("pn", pageNum);
        httpMessage.setTag(requestTag);
        MessageManager.getInstance().sendMessage(httpMessage);
    }

    public void loadNextPage(long mMainRedId) {
        // Returns early while no more pages are known or a next page is already in flight, so
        // repeated calls keep at most one next-page request outstanding.
        if (!hasMore || isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        HttpMessage httpMessage = null;
        if (1 == mType) {
            httpMessage = new HttpMessage(1021131);
        } else if (2 == mType) {
            httpMessage = new HttpMessage(1021132);
        } else if (3 == mType) {
            httpMessage = new HttpMessage(1021137);
            httpMessage.addParam("primary_redpacket_id", mMainRedId);
        }
        httpMessage.addParam("ps", 100);
        // pageNum is not advanced here. The listener advances it only when a reply carries items,
        // so a failed or empty request is retried with the same pn.
        httpMessage.addParam("pn", pageNum + 1);
        httpMessage.setTag(requestTag);
        MessageManager.getInstance().sendMessage(httpMessage);
    }

    /**
     * Both overrides return false and do nothing; loading goes through loadFirstPage and
     * loadNextPage instead.
     */
    protected boolean LoadData() {
        return false;
    }

    public boolean cancelLoadData() {
        return false;
    }

    public List<RedPacketItem> getData() {
        return mDataList;
    }

    /**
     * Removes the listener, and the task for this type once no other model of the type uses it. The singleton manager holds the
     * listener, and through it this model and its callback, until this runs.
     */
    public void onDestroy() {
        // Decrements first, so only the model that brings the count to zero unregisters its type's
        // task.
        boolean lastUser = updateTaskUsers(mType, -1) == 0;
        if (lastUser && 1 == mType) {
            MessageManager.getInstance().unRegisterTask(1021131);
        } else if (lastUser && 2 == mType) {
            MessageManager.getInstance().unRegisterTask(1021132);
        } else if (lastUser && 3 == mType) {
            MessageManager.getInstance().unRegisterTask(1021137);
        }
        // At most one of the three listeners is non-null: the one created for mType.
        if (primaryListener != null) {
            MessageManager.getInstance().unRegisterListener(primaryListener);
        }
        if (subListener != null) {
            MessageManager.getInstance().unRegisterListener(subListener);
        }
        if (subDetailListener != null) {
            MessageManager.getInstance().unRegisterListener(subDetailListener);
        }
    }

    public void requestRedPacketConfig() {
        // Sent without parameters or the request tag; no listener in this class handles command
        // 1021139.
        HttpMessage configMessage = new HttpMessage(1021139);
        MessageManager.getInstance().sendMessage(configMessage);
    }
}
