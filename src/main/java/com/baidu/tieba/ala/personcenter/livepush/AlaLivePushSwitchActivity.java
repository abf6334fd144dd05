/*
 * Shows the live-push settings page: one global switch and, while it is on, a paged list of users
 * with their own push switches. onCreate builds the list and update models in initData first,
 * because a user_id in the intent starts the first page load through switchListModel right away,
 * and only then builds the adapter and view in initViews. Switch taps travel from the adapter to
 * onSwitchStateChange. That method sends a per-user update (type 1) through its own short-lived
 * UpdateSwitchPushModel, or the global update (type 2) through the shared updateSwitchModel. Both
 * kinds end in updateSwitchCallBack, which stores the new state, shows a toast and redraws the
 * list.
 */
package com.baidu.tieba.ala.personcenter.livepush;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.widget.BdSwitchView.BdSwitchView;
import com.baidu.ala.models.UpdateSwitchPushModel;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.List;

public class AlaLivePushSwitchActivity extends BaseActivity<AlaLivePushSwitchActivity> implements BdSwitchView.OnSwitchStateChangeListener, AlaLivePushSwitchView.ScrollToBottomListener {
    private TbPageContext mContext;
    private View mRootView;
    /**
     * Global switch value, 1 for on and 2 for off; the adapter shows user rows only while it is 1.
     */
    private int globalSwitchState;
    private PushSwitchAdapter switchAdapter;
    /**
     * Last list data delivered by a successful load. It is reused to rebuild the list after a
     * failed load or a global switch change, and it is null until the first success.
     */
    private PushSwitchListData switchListData;
    private GetPushSwitchListModel switchListModel;
    private AlaLivePushSwitchView switchView;
    private UpdateSwitchPushModel updateSwitchModel;
    /**
     * Item whose switch changed most recently, or whose per-user request answered last;
     * updateSwitchCallBack reads it for type 1 replies.
     */
    private SwitchUserItem selectedItem;
    private UpdateSwitchPushModel.OnUpdateSwitchPushCallBack updateSwitchCallBack;
    /**
     * Per-user update models still waiting for a reply; each removes itself when answered, and
     * onDestroy destroys whatever is left.
     */
    private final List<UpdateSwitchPushModel> userSwitchModels = new ArrayList<UpdateSwitchPushModel>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = getPageContext();
        this.mRootView = View.inflate(getPageContext().getPageActivity(), R.layout.ala_person_center_push_switch_layout, null);
        setContentView(this.mRootView);
        // Must run before the intent is read, because setUserIdAndLoad below uses switchListModel.
        initData();
        Intent intent = getIntent();
        if (intent != null) {
            String userID = intent.getStringExtra("user_id");
            if (!TextUtils.isEmpty(userID)) {
                this.switchListModel.setUserIdAndLoad(userID);
            }
            // A missing extra yields 2, so the page starts with the global switch off and no user
            // rows.
            this.globalSwitchState = intent.getIntExtra("global_switch", 2);
        }
        // Runs after the first request is sent; the load callbacks use switchView and
        // switchAdapter, which are created here.
        initViews();
    }

    private void initViews() {
        this.switchAdapter = new PushSwitchAdapter(this.mContext);
        this.switchAdapter.setSwitchStateChangeListener(this);
        this.switchView = new AlaLivePushSwitchView(this, this.mContext, this.mRootView);
        this.switchView.setAdapter(this.switchAdapter);
        this.switchView.setScrollToBottomListener(this);
    }

    private void initData() {
        this.switchListModel = new GetPushSwitchListModel(this);
        this.switchListModel.setListener(new GetPushSwitchListModel.PushSwitchListListener() {
            @Override
            public void onLoadSuccess(PushSwitchListData data) {
                AlaLivePushSwitchActivity.this.switchListData = data;
                AlaLivePushSwitchActivity.this.switchView.dismissLoading();
                AlaLivePushSwitchActivity.this.switchView.hideNextPage();
                AlaLivePushSwitchActivity.this.switchAdapter.setData(data, AlaLivePushSwitchActivity.this.globalSwitchState);
            }

            @Override
            public void onLoadFailed(String errMsg) {
                AlaLivePushSwitchActivity.this.switchView.dismissLoading();
                AlaLivePushSwitchActivity.this.switchView.hideNextPage();
                // Re-renders with the last good data, which is still null if no load has
                // succeeded, leaving only the global row.
                AlaLivePushSwitchActivity.this.switchAdapter.setData(AlaLivePushSwitchActivity.this.switchListData, AlaLivePushSwitchActivity.this.globalSwitchState);
            }
        });
        this.updateSwitchModel = new UpdateSwitchPushModel(this.mContext);
        this.updateSwitchCallBack = new UpdateSwitchPushModel.OnUpdateSwitchPushCallBack() {
            @Override
            public void onLoadSuccess(BdSwitchView.SwitchState state, int type) {
                // type 1: a single user's switch, type 2: the global switch
                if (type == 1) {
                    // selectedItem is the tag of the row whose request answered, set by that
                    // request's own callback, and that tag is the object held in the adapter's
                    // list. This lets its row be found here.
                    int position = AlaLivePushSwitchActivity.this.switchAdapter.indexOfItem(AlaLivePushSwitchActivity.this.selectedItem);
                    // A state other than ON or OFF keeps push_switch as it was, yet the row is
                    // still redrawn below.
                    if (state == BdSwitchView.SwitchState.ON) {
                        AlaLivePushSwitchActivity.this.selectedItem.push_switch = 1;
                        AlaLivePushSwitchActivity.this.showToast(AlaLivePushSwitchActivity.this.mContext.getString(R.string.ala_person_live_switch_on));
                    } else if (state == BdSwitchView.SwitchState.OFF) {
                        AlaLivePushSwitchActivity.this.selectedItem.push_switch = 2;
                        AlaLivePushSwitchActivity.this.showToast(AlaLivePushSwitchActivity.this.mContext.getString(R.string.ala_person_live_switch_off));
                    }
                    // updateItem also calls notifyDataSetChanged, so the row's switch is redrawn
                    // from the new push_switch value.
                    AlaLivePushSwitchActivity.this.switchAdapter.updateItem(position, AlaLivePushSwitchActivity.this.selectedItem);
                } else if (type == 2) {
                    if (state == BdSwitchView.SwitchState.ON) {
                        AlaLivePushSwitchActivity.this.globalSwitchState = 1;
                        AlaLivePushSwitchActivity.this.showToast(AlaLivePushSwitchActivity.this.mContext.getString(R.string.ala_person_live_switch_on));
                    } else if (state == BdSwitchView.SwitchState.OFF) {
                        AlaLivePushSwitchActivity.this.globalSwitchState = 2;
                        AlaLivePushSwitchActivity.this.showToast(AlaLivePushSwitchActivity.this.mContext.getString(R.string.ala_person_live_switch_off));
                    }
                    // Listeners registered for this command receive the new global value, 1 or 2.
                    CustomResponsedMessage message = new CustomResponsedMessage(2913008, Integer.valueOf(AlaLivePushSwitchActivity.this.globalSwitchState));
                    MessageManager.getInstance().dispatchResponsedMessage(message);
                    // Rebuilding the list makes the tip and user rows appear when the value
                    // becomes 1 and disappear when it becomes 2.
                    AlaLivePushSwitchActivity.this.switchAdapter.setData(AlaLivePushSwitchActivity.this.switchListData, AlaLivePushSwitchActivity.this.globalSwitchState);
                }
            }

            @Override
            public void onLoadFailed(String errMsg) {
                // No item was changed, so redrawing sets each switch back from its stored
                // push_switch, which undoes the toggle the user made.
                AlaLivePushSwitchActivity.this.switchAdapter.notifyDataSetChanged();
                AlaLivePushSwitchActivity.this.showToast(errMsg);
            }
        };
        this.updateSwitchModel.setCallBack(this.updateSwitchCallBack);
    }

    private void updateUserSwitch(BdSwitchView.SwitchState switchState, final SwitchUserItem item) {
        // No page context, so the model gets its own id: models built on the page's context share
        // the page's id and each would hear the others' replies.
        final UpdateSwitchPushModel model = new UpdateSwitchPushModel(null);
        model.setCallBack(new UpdateSwitchPushModel.OnUpdateSwitchPushCallBack() {
            @Override
            public void onLoadSuccess(BdSwitchView.SwitchState state, int type) {
                // Removed on success and on failure alike, so the list holds only requests that
                // have not answered.
                AlaLivePushSwitchActivity.this.userSwitchModels.remove(model);
                AlaLivePushSwitchActivity.this.selectedItem = item;
                AlaLivePushSwitchActivity.this.updateSwitchCallBack.onLoadSuccess(state, type);
            }

            @Override
            public void onLoadFailed(String errMsg) {
                AlaLivePushSwitchActivity.this.userSwitchModels.remove(model);
                AlaLivePushSwitchActivity.this.updateSwitchCallBack.onLoadFailed(errMsg);
            }
        });
        this.userSwitchModels.add(model);
        // Type 1 marks a per-user update; the reply is routed back through the callback above.
        model.updateSwitch(switchState, item.user_id, 1);
    }

    @Override
    protected void onChangeSkinType(int skinType) {
        super.onChangeSkinType(skinType);
        this.switchView.onChangeSkinType(skinType);
    }

    @Override
    protected void onDestroy() {
        if (this.switchListModel != null) {
            this.switchListModel.onDestroy();
        }
        if (this.updateSwitchModel != null) {
            this.updateSwitchModel.onDestroy();
        }
        // Iterates over a copy so the list can change while the models are destroyed without
        // breaking the loop.
        for (UpdateSwitchPushModel model : new ArrayList<UpdateSwitchPushModel>(this.userSwitchModels)) {
            model.onDestroy();
        }
        this.userSwitchModels.clear();
        super.onDestroy();
    }

    @Override
    public void onSwitchStateChange(View view, BdSwitchView.SwitchState state) {
        // The tag is the SwitchUserItem that the adapter set on the switch in getView.
        this.selectedItem = (SwitchUserItem) view.getTag();
        if (this.selectedItem != null) {
            // Only user rows carry a user_id; the global item built in setData has none, so it
            // falls through to the type check.
            if (!TextUtils.isEmpty(this.selectedItem.user_id)) {
                updateUserSwitch(state, this.selectedItem);
            } else if (this.selectedItem.type == SwitchUserItem.SWITCH_ITEM_TYPE.SWITCH_GLOBAL) {
                // The global update sends no user id and uses type 2, and its reply goes straight
                // to updateSwitchCallBack.
                this.updateSwitchModel.updateSwitch(state, null, 2);
            }
        }
    }

    @Override
    public void onScrollToBottom() {
        // hasMore stays false until a response reports has_more 1, so before that the footer is
        // just hidden.
        if (this.switchListModel.isHasMore()) {
            this.switchListModel.loadMore();
        } else {
            this.switchView.hideNextPage();
        }
    }
}
