/*
 * Shows one paged list on a person card: a user's playbacks (type 0) or fans and follows (types 1
 * and 2). The list is filled from JSON passed in the arguments or, when none was given, fetched
 * through PersonCardPlaybacksModel or PersonListModel. onCreateView builds the models, views and
 * listeners, then calls loadInitialData, which either parses the given JSON in setData or starts a
 * network load in loadData. Both paths end in bindData, which updates the has-more flags and the
 * footer and hands the rows to PersonListAdapter. Follow taps flip a row at once and send an
 * attention update tagged with this fragment's unique id, and messageListener acts only on replies
 * carrying that tag.
 */
package com.baidu.tieba.ala.person;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.Message;
import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;
import com.baidu.adp.lib.convert.NumberParser;
import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.ala.data.AlaAttentionData;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.view.AlaAttentionManager;
import com.baidu.ala.view.AlaNetRefreshView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.PbActivityConfig;
import com.baidu.tbadk.core.util.LoginHelper;
import com.baidu.tbadk.coreExtra.message.UpdateAttentionMessage;
import com.baidu.tieba.ala.person.adapter.PersonListAdapter;
import com.baidu.tieba.ala.person.util.PersonCardDataMapper;
import com.baidu.tieba.ala.person.data.FansAndFollowedUserData;
import com.baidu.tieba.ala.person.data.PersonListData;
import com.baidu.tieba.ala.person.data.PlayBacksListData;
import com.baidu.tieba.ala.person.model.PersonCardPlaybacksModel;
import com.baidu.tieba.ala.person.model.PersonListModel;
import com.baidu.tieba.ala.person.view.PersonEmptyView;
import com.baidu.tieba.ala.person.view.LoadMoreFooter;
import com.baidu.tieba.pluginAla.R;

public class PersonListFragment extends BaseFragment {
    private Context context;
    /**
     * Selects the list shown: 0 playbacks, 1 fans, 2 follows; with any other value loadData and
     * setData bind nothing.
     */
    private int type;
    private String userId;
    /**
     * JSON of a first page supplied by the caller; when empty, loadInitialData fetches the first
     * page instead of parsing this.
     */
    private String dataListJson;

    private View rootView;
    private BdListView listView;
    private LoadMoreFooter loadMoreView;
    private PersonEmptyView emptyView;
    private PersonListAdapter listAdapter;
    /**
     * Set from the server's has_more flag in bindData; while the flag for the current type is
     * false, loadData sends no request and scrolling to the bottom only hides the footer.
     */
    private boolean hasMorePersons;
    private boolean hasMorePlaybacks;
    private PersonCardPlaybacksModel playbacksModel;
    private PersonListModel listModel;
    private AlaNetRefreshView netRefreshView;
    /**
     * True while the next successful load should be bound as a refresh; the model callbacks pass
     * it to bindData and clear it after the first success, so later pages are bound with false.
     */
    private boolean isRefreshing;

    /**
     * Packs the arguments under the same keys that onCreate reads back.
     */
    public static PersonListFragment newInstance(int type, String userId, String dataListJson) {
        PersonListFragment fragment = new PersonListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("user_id", userId);
        args.putString("data_lists", dataListJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getPageContext().getPageActivity();
        this.type = getArguments().getInt("type");
        this.userId = getArguments().getString("user_id");
        this.dataListJson = getArguments().getString("data_lists");

        // Registered once for the fragment's life; the listener itself filters replies by this
        // fragment's unique id.
        registerListener(messageListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ala_fragment_person_list, null);
        // The order matters: initListener needs the adapter and footer from initView and listModel
        // from initData, and loadInitialData needs all of them.
        initData();
        initView(rootView);
        initListener();
        loadInitialData();
        return rootView;
    }

    /**
     * 设置数据
     */
    private void setData() {
        // Parses the supplied JSON as a first page and binds it with refresh true; a null parse
        // result is ignored by bindData.
        if (type == 1 || type == 2) {
            PersonListData listData = (PersonListData) OrmObject.objectWithJsonStr(dataListJson, PersonListData.class);
            bindData(true, listData);
        } else if (type == 0) {
            PlayBacksListData playBacksListData = (PlayBacksListData) OrmObject.objectWithJsonStr(
                        dataListJson, PlayBacksListData.class);
            bindData(true, playBacksListData);
        }
    }

    private void initListener() {
        listView.setOnSrollToBottomListener(new BdListView.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                // Hides the footer when the current type has no more pages; otherwise asks the
                // matching model for the next page.
                if ((type == 0 && !hasMorePlaybacks) || (type != 0 && !hasMorePersons)) {
                    loadMoreView.hide();
                } else {
                    loadData();
                }
            }
        });
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the list has no rows: the person model's page number is set to
                // -1 and a load is started; once any row is shown the tap does nothing.
                if (listAdapter != null && listAdapter.getCount() == 0) {
                    listModel.setPn(-1);
                    loadData();
                }
            }
        });
        listAdapter.setOnFollowClickListener(new PersonListAdapter.FollowClickListener() {
            @Override
            public void onFollowClick(FansAndFollowedUserData user, View v) {
                // Logged-out users are sent to login. Otherwise has_concerned is flipped before
                // the server answers, and the request is tagged with getUniqueId() so
                // messageListener can match the reply and revert the row on failure. Users without
                // portrait or id are ignored.
                if (!TbadkCoreApplication.isLogin()) {
                    LoginHelper.startLogin(getActivity());
                } else if (user != null && user.portrait != null && user.id != null) {
                    if (user.has_concerned == 0) {
                        user.has_concerned = 1;
                        AlaAttentionData updateData =
                                new AlaAttentionData(user.portrait, user.id, "1", true, getUniqueId());
                        AlaAttentionManager.getInstance().updateAttention(user.id, updateData);
                    } else {
                        user.has_concerned = 0;
                        AlaAttentionData updateData =
                                new AlaAttentionData(user.portrait, user.id, "1", false, getUniqueId());
                        AlaAttentionManager.getInstance().updateAttention(user.id, updateData);
                    }
                    listAdapter.notifyDataSetChanged();
                }
            }
        });
        listAdapter.setOnCardClickListener(new PersonListAdapter.CardClickListener() {
            @Override
            public void onCardClick(FansAndFollowedUserData user, View v) {
                // Works only when hosted by PersonCardActivity, which then shows the tapped user's
                // card in place.
                if (getPageContext().getOrignalPage() instanceof PersonCardActivity) {
                    ((PersonCardActivity)getPageContext().getOrignalPage()).showPersonCard(PersonCardDataMapper.map(user));
                }
            }
        });

        listAdapter.setOnLiveClickListener(new PersonListAdapter.LiveClickListener() {
            @Override
            public void onLiveClick(AlaLiveInfoData liveData, View v) {
                if (getPageContext().getOrignalPage() instanceof PersonCardActivity) {
                    PersonCardActivity activity = (PersonCardActivity) getPageContext().getOrignalPage();
                    // While the card owner is living, opening a playback is refused with a toast.
                    if (activity.isLiving()) {
                        UtilHelper.showToast(activity.getActivity(), R.string.ala_person_owner_is_living);
                    } else {
                        openPlaybackThread(getPageContext(), liveData);
                    }
                }
            }
        });
    }

    private void initData() {
        playbacksModel = new PersonCardPlaybacksModel(getPageContext());
        playbacksModel.setCallback(new PersonCardPlaybacksModel.PlaybacksCallback() {
            @Override
            public void onPlaybacksLoaded(PlayBacksListData playbacksListData) {
                // A null result shows a toast and a tap-to-retry footer tip; isRefreshing is left
                // as it was, so a later success still binds as a refresh.
                if (playbacksListData == null) {
                    showToast(R.string.ala_person_load_fail);
                    loadMoreView.showTip(R.string.ala_person_load_fail_click);
                } else {
                    hideNetRefresh();
                    bindData(isRefreshing, playbacksListData);
                    if (isRefreshing) {
                        isRefreshing = false;
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // Clears the adapter's rows for the current type, so a failed load leaves an empty
                // list behind the empty view.
                showToast(errorMsg);
                listAdapter.setData(true, null, type);
            }
        });

        // Serves types 1 and 2; its callback repeats the playback handling with PersonListData.
        listModel = new PersonListModel(getPageContext());
        listModel.setCallback(new PersonListModel.PersonListCallback() {
            @Override
            public void onPersonListLoaded(PersonListData personAttentionData) {
                if (personAttentionData == null) {
                    showToast(R.string.ala_person_load_fail);
                    loadMoreView.showTip(R.string.ala_person_load_fail_click);
                } else {
                    hideNetRefresh();
                    bindData(isRefreshing, personAttentionData);
                    if (isRefreshing) {
                        isRefreshing = false;
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                showToast(errorMsg);
                listAdapter.setData(true, null, type);
            }
        });
    }

    /**
     * Ignores null data and classes other than the two list types. isRefreshList goes straight to
     * the adapter: true for the first page and after a refresh, false for following pages.
     */
    private void bindData(boolean isRefreshList, OrmObject data) {
        if (data != null) {
            if (data instanceof PersonListData) {
                // has_more equal to 1 keeps the footer tip visible and allows more loads; any
                // other value, e.g. 0, hides the footer and blocks loadData for this type.
                hasMorePersons = ((PersonListData)data).has_more == 1;
                if (((PersonListData)data).has_more != 1) {
                    loadMoreView.hide();
                } else {
                    loadMoreView.showTip(2131232432);
                }
                listAdapter.setData(isRefreshList, ((PersonListData)data).user_list, type);
            } else if (data instanceof PlayBacksListData) {
                // Playback paging keeps its has_more flag on the nested page object.
                hasMorePlaybacks = ((PlayBacksListData)data).page.has_more == 1;
                if (((PlayBacksListData)data).page.has_more != 1) {
                    loadMoreView.hide();
                } else {
                    loadMoreView.showTip(2131232432);
                }
                listAdapter.setData(isRefreshList, ((PlayBacksListData)data).getPlaybackList(), type);
            }
        }
    }


    /**
     * Lets the wrapper reuse this fragment for another user or type: it reruns loadInitialData and
     * scrolls back to the top, so listView must already exist from onCreateView.
     */
    public void updateParams(String userId, String jsonData, int type) {
        this.userId = userId;
        this.type = type;
        this.dataListJson = jsonData;
        loadInitialData();
        listView.setSelection(0);
    }

    /**
     * 加载初始数据
     */
    private void loadInitialData() {
        // A missing, non-numeric or zero user id parses to 0; for example "abc" gives 0, which
        // clears the list and skips any load.
        if (NumberParser.toLong(userId, 0L) == 0L) {
            listAdapter.setData(true, null, type);
            return;
        }

        // Without JSON, both models are reset (pn 0, page -1), refresh and has-more are set, and
        // the first page is fetched, or the refresh view is shown when offline. With JSON, the
        // models are set to pn 1 and page 0 before the supplied page is parsed.
        if (TextUtils.isEmpty(dataListJson)) {
            if (NetworkUtils.isNetworkAvailable()) {
                listModel.setPn(0);
                playbacksModel.setCurrentPage(-1);
                isRefreshing = true;
                hasMorePersons = true;
                hasMorePlaybacks = true;
                loadData();
            } else {
                showNetRefresh(refreshClickListener);
            }
        } else {
            listModel.setPn(1);
            playbacksModel.setCurrentPage(0);
            setData();
        }
    }


    /**
     * Sends a request only for the current type and only while its has-more flag is true; the
     * playback model gets the uid set before loading.
     */
    private void loadData() {
        if (type == 0) {
            if (hasMorePlaybacks) {
                playbacksModel.setUid(userId);
                playbacksModel.loadPlaybacks(userId);
            }
        } else if (type == 2 || type == 1) {
            if (hasMorePersons) {
                listModel.loadPersonList(type, userId);
            }
        }
    }

    private void initView(View rootView) {
        listView = (BdListView) rootView.findViewById(R.id.listview);
        listAdapter = new PersonListAdapter(context, 1);
        listView.setAdapter(listAdapter);
        loadMoreView = new LoadMoreFooter(getPageContext());
        loadMoreView.createView();
        // The footer becomes the list's next-page view and shows its tip from the start; bindData
        // hides it once has_more is not 1.
        listView.setNextPage(loadMoreView);
        loadMoreView.show();
        loadMoreView.showTip(2131232432);
        emptyView = (PersonEmptyView) rootView.findViewById(R.id.emptyview);
        // The empty picture and text depend on type; any type other than 0 or 1 uses the follows
        // text.
        if (type == 0) {
            emptyView.setParams(R.drawable.pic_live_empty02, -1, R.string.ala_person_no_playbacks);
        } else if (type == 1) {
            emptyView.setParams(R.drawable.pic_live_empty01, -1, R.string.ala_person_no_fans);
        } else {
            emptyView.setParams(R.drawable.pic_live_empty01, -1, R.string.ala_person_no_attention_desc);
        }

        listView.setEmptyView(emptyView);
    }

    /**
     * Retry handler for the refresh view: it resets only the current type's model and flag before
     * loading. The view stays attached until a successful load calls hideNetRefresh.
     */
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 点击刷新
            if (NetworkUtils.isNetworkAvailable()) {
                isRefreshing = true;
                if (type == 0) {
                    playbacksModel.setCurrentPage(-1);
                    hasMorePlaybacks = true;
                } else if (type == 2 || type == 1) {
                    listModel.setPn(0);
                    hasMorePersons = true;
                }
                loadData();
            } else {
                showToast(context.getResources().getString(2131232690));
            }
        }
    };

    /**
     * Sends a message to open the playback's thread by thread_id, then closes the host activity;
     * onLiveClick calls it only after checking the host is a PersonCardActivity.
     */
    private void openPlaybackThread(TbPageContext<?> tbPageContext, AlaLiveInfoData liveInfo) {
        if (tbPageContext != null && liveInfo != null) {
            MessageManager.getInstance().sendMessage(
                        new CustomMessage(2004001, new PbActivityConfig(
                                tbPageContext.getPageActivity()).createNormalCfg(String.valueOf(liveInfo.thread_id),
                                null, "alapersoncard")));
            ((PersonCardActivity) getPageContext().getOrignalPage()).closeActivity();
        }
    }

    /**
     * Acts only on UpdateAttentionMessage replies whose original request carried this fragment's
     * unique id, so requests from other pages are ignored. On success the row takes the confirmed
     * state, and when the card belongs to the current account the activity is told too. On failure
     * the row is set opposite to the requested state, undoing the tap, and errorString is shown
     * unless checkIsForbidden handled the error.
     */
    private CustomMessageListener messageListener = new CustomMessageListener(2001115) {
        @Override
        public void onMessage(CustomResponsedMessage<?> responsedMessage) {
            if (responsedMessage != null && responsedMessage instanceof UpdateAttentionMessage) {
                UpdateAttentionMessage updateAttentionMessage = (UpdateAttentionMessage) responsedMessage;
                if (updateAttentionMessage.getData() != null &&
                        updateAttentionMessage.getData().toUid != null) {
                    Message<?> message = updateAttentionMessage.getOrginalMessage();
                    if (message != null && message.getTag() != null &&
                            message.getTag().equals(getUniqueId())) {
                        boolean isSelf = false;
                        PersonCardActivity personCardActivity = (PersonCardActivity)getPageContext().getOrignalPage();
                        if (userId != null && userId.equals(TbadkCoreApplication.getCurrentAccount())) {
                            isSelf = true;
                        }
                        if (updateAttentionMessage.getData().isSuccess) {
                            if (isSelf && personCardActivity != null) {
                                personCardActivity.onAttentionChanged(updateAttentionMessage.isAttention());
                            }
                            if (listAdapter != null) {
                                listAdapter.updateFollowState(updateAttentionMessage.getData().toUid,
                                        updateAttentionMessage.isAttention());
                            }
                            if (updateAttentionMessage.getData().isAttention) {
                                AlaAttentionManager.getInstance()
                                        .showAttentionSuccessTipAndLivePushDialog(getPageContext(), true);
                            }
                        } else {
                            if (listAdapter != null) {
                                listAdapter.updateFollowState(updateAttentionMessage.getData().toUid,
                                        !updateAttentionMessage.isAttention());
                            }
                            if (!AlaAttentionManager.getInstance().
                                    checkIsForbidden(updateAttentionMessage.getData(),
                                            getPageContext(), false) &&
                                    updateAttentionMessage.getData().errorString != null) {
                                showToast(updateAttentionMessage.getData().errorString);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Creates the refresh view once, then re-attaches it to rootView with the given listener on
     * each call.
     */
    private void showNetRefresh(View.OnClickListener listener) {
        if (netRefreshView == null) {
            netRefreshView = new AlaNetRefreshView(context);
        }
        netRefreshView.setImageResource(R.drawable.pic_live_empty03);
        netRefreshView.setOnRefreshClickListener(listener);
        netRefreshView.attachView(rootView);
    }

    /**
     * Does nothing if the refresh view was never shown.
     */
    private void hideNetRefresh() {
        if (netRefreshView != null) {
            netRefreshView.dettachView(rootView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending person-list requests when the fragment is destroyed.
        if (listModel != null) {
            listModel.cancel();
        }
    }
}
