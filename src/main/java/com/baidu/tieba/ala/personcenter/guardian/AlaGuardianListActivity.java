/*
 * Builds a list with a header view, then sends one request for the guardians of the user whose id
 * came in the intent. The reply puts the guardian count into the header title and hands the list
 * to the adapter. The adapter calls back on follow taps, which go to AlaAttentionManager, and a
 * broadcast of the outcome updates the matching row. The listeners are fields, so they exist
 * before onCreate registers them, and registration comes before the request is sent.
 */
package com.baidu.tieba.ala.personcenter.guardian;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.atomdata.AlaGuardianListActivityConfig;
import com.baidu.ala.data.AlaAttentionData;
import com.baidu.ala.view.AlaAttentionManager;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.coreExtra.message.UpdateAttentionMessage;
import com.baidu.tieba.pluginAla.R;

/**
 * The guardians of an anchor (1021814), ranked, under a header with their number; the viewer can follow each.
 */
public class AlaGuardianListActivity extends BaseActivity<AlaGuardianListActivity> {
    private GuardianListAdapter adapter;
    private GuardianHeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ala_person_center_guardian_list_layout);
        ListView listView = findViewById(R.id.ala_guardian_list_view);
        headerView = new GuardianHeaderView(this);
        // The header is added before setAdapter, because older Android versions require ListView
        // header views to be added before the adapter is set.
        listView.addHeaderView(headerView.getRootView());
        adapter = new GuardianListAdapter(this);
        adapter.setAttentionClickListener(attentionClickListener);
        listView.setAdapter(adapter);
        // Paired with the tag set on the request below, so this listener takes only the replies to
        // this page's own request.
        listListener.setSelfListener(true);
        registerListener(listListener);
        registerListener(attentionListener);
        HttpMessage message = new HttpMessage(1021814);
        message.addParam("user_id", getIntent().getStringExtra(AlaGuardianListActivityConfig.USER_ID));
        message.setTag(getUniqueId());
        MessageManager.getInstance().sendMessage(message);
    }

    private final HttpMessageListener listListener = new HttpMessageListener(1021814) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            // A failed reply, or one of another class, only shows the error text; the list and
            // header keep whatever they showed before.
            if (responsedMessage.getError() != 0 || !(responsedMessage instanceof GuardianListHttpResponseMessage)) {
                showToast(responsedMessage.getErrorString());
                return;
            }
            GuardianListData data = ((GuardianListHttpResponseMessage) responsedMessage).getListData();
            // The title counts the guardians in this reply; for example, 12 items format the title
            // string with 12.
            headerView.setTitle(getString(R.string.ala_guardian_list_title, data.getItems().size()));
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
    };

    private final View.OnClickListener attentionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tapped view's tag must hold the row position as an Integer, or the cast fails; a
            // null item is ignored.
            GuardianItem item = (GuardianItem) adapter.getItem((Integer) view.getTag());
            if (item != null) {
                // The flag passed is whether the viewer does not yet follow this guardian, that
                // is, whether followStatus is 0.
                AlaAttentionManager.getInstance().updateAttention(item.userId,
                        new AlaAttentionData(item.portrait, item.userId, "1", item.followStatus == 0, getUniqueId()));
            }
        }
    };

    private final CustomMessageListener attentionListener = new CustomMessageListener(2001115) {
        @Override
        public void onMessage(CustomResponsedMessage<?> responsedMessage) {
            // Only successful attention updates change a row; the adapter gets the target uid and
            // the new follow state.
            if (responsedMessage instanceof UpdateAttentionMessage && ((UpdateAttentionMessage) responsedMessage).getData().isSuccess) {
                UpdateAttentionMessage message = (UpdateAttentionMessage) responsedMessage;
                adapter.updateFollowStatus(message.getData().toUid, message.isAttention());
            }
        }
    };
}
