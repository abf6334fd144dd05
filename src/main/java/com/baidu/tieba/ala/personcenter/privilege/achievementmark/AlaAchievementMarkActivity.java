/*
 * Requests the mark list once at start and hands the groups of each reply to the adapter, which
 * shows them and calls back on taps. A tap on a worn or unlocked mark sends a status change for
 * that mark. A successful change triggers a fresh list request instead of patching the tapped
 * entry locally. Both requests go through send, which tags them with the page id so the two self
 * listeners take only this page's replies.
 */
package com.baidu.tieba.ala.personcenter.privilege.achievementmark;

import android.os.Bundle;
import android.widget.ListView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tieba.ala.personcenter.privilege.achievementmark.data.AchievementEntry;
import com.baidu.tieba.pluginAla.R;

/**
 * The viewer's achievement marks in groups, four to a row (1021812). Tapping an unlocked mark wears it, a worn one
 * takes it off (1021813), and the list loads again.
 */
public class AlaAchievementMarkActivity extends BaseActivity<AlaAchievementMarkActivity> {
    private AchievementMarkAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ala_achievement_mark_layout);
        ListView listView = findViewById(R.id.ala_achievement_mark_list);
        adapter = new AchievementMarkAdapter(getPageContext(), new AchievementMarkAdapter.OnAchievementClickListener() {
            @Override
            public void onAchievementClick(AchievementEntry entry) {
                // Status 0 and status 3 are ignored, so only marks whose state the viewer can
                // switch send a request.
                if (entry.getStatus() == 1 || entry.getStatus() == 2) {
                    HttpMessage message = new HttpMessage(1021813);
                    message.addParam("mark_id", entry.mark_id);
                    // The request asks for the other state: a worn mark (1) is sent status 2, and
                    // an unlocked mark (2) is sent status 1.
                    message.addParam("status", entry.getStatus() == 1 ? 2 : 1);
                    send(message);
                }
            }
        });
        listView.setAdapter(adapter);
        HttpMessageListener listListener = new HttpMessageListener(1021812) {
            @Override
            public void onMessage(HttpResponsedMessage responsedMessage) {
                if (responsedMessage.getError() == 0 && responsedMessage instanceof AchievementMarkHttpResponseMessage) {
                    adapter.setData(((AchievementMarkHttpResponseMessage) responsedMessage).groups);
                } else {
                    showToast(responsedMessage.getErrorString());
                }
            }
        };
        HttpMessageListener statusListener = new HttpMessageListener(1021813) {
            @Override
            public void onMessage(HttpResponsedMessage responsedMessage) {
                if (responsedMessage.getError() == 0) {
                    // On success the whole list loads again, so the shown statuses come from the
                    // server.
                    load();
                } else {
                    showToast(responsedMessage.getErrorString());
                }
            }
        };
        // Both listeners are registered before the first load, so its reply is heard.
        listListener.setSelfListener(true);
        statusListener.setSelfListener(true);
        registerListener(listListener);
        registerListener(statusListener);
        load();
    }

    private void load() {
        send(new HttpMessage(1021812));
    }

    private void send(HttpMessage message) {
        message.setTag(getUniqueId());
        MessageManager.getInstance().sendMessage(message);
    }
}
