/*
 * Base page for a list of lives that checks which of its shown lives have closed.
 * refreshCurrentPage asks the subclass for the shown ids, registers the HTTP task if needed and
 * sends them tagged with this fragment's unique id. The listener added in onCreate takes only
 * replies carrying that tag and hands a copy of the closed ids to processCloseLives.
 * refreshCurrentPage should therefore run only after onCreate.
 */
package com.baidu.ala.refresh;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.widget.ListView.PreLoadHandle;
import com.baidu.ala.liveroom.messages.AlaMGetLiveStatusHttpResponseMessage;
import com.baidu.ala.liveroom.messages.AlaMGetLiveStatusRequestMessage;
import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tbadk.core.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of lives that drops the lives that have closed: refreshCurrentPage asks which of the shown
 * lives are closed (1003221) and hands them to processCloseLives.
 */
public abstract class AlaAutoRefreshFragment extends BaseFragment {
    /**
     * Set to the wall-clock time by markLoadedData.
     */
    private long loadedTime;

    protected abstract List<Long> getCurrentLiveIds();

    protected abstract void processCloseLives(List<Long> closedIds);

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered through the fragment, so it exists only from onCreate on.
        registerListener(new HttpMessageListener(1003221) {
            @Override
            public void onMessage(HttpResponsedMessage message) {
                // Takes only decoded replies without error whose request carries this fragment's
                // unique id. Several pages sharing 1003221 therefore each get only their own
                // reply.
                if (message instanceof AlaMGetLiveStatusHttpResponseMessage && !message.hasError() && message.getOrginalMessage() != null
                        && message.getOrginalMessage().getTag() == getUniqueId()) {
                    // Passes a copy, so the subclass can change the list without changing the
                    // message.
                    processCloseLives(new ArrayList<>(((AlaMGetLiveStatusHttpResponseMessage) message).getClosedIds()));
                }
            }
        });
    }

    /** Notes when the page last loaded its data (type 1: a load from the server). */
    protected void markLoadedData(int type) {
        loadedTime = System.currentTimeMillis();
    }

    protected void refreshCurrentPage() {
        List<Long> ids = getCurrentLiveIds();
        // A null or empty id list sends no request.
        if (ListUtils.isEmpty(ids)) {
            return;
        }
        // Registers the HTTP task for 1003221 before the first send.
        AlaMGetLiveStatusRequestMessage.registerTask();
        AlaMGetLiveStatusRequestMessage request = new AlaMGetLiveStatusRequestMessage();
        request.setListIds(ids);
        request.setTag(getUniqueId());
        MessageManager.getInstance().sendMessage(request);
    }

    /**
     * No preload handle by default; subclasses may override.
     */
    public PreLoadHandle onGetPreLoadListView() {
        return null;
    }

    public String getCurrentPageKey() {
        return null;
    }
}
