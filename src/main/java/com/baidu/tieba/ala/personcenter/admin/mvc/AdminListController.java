/*
 * Drives the admin list screen of a live room. The constructor finds the list view and builds the
 * header and adapter. onCreate attaches them, registers three listeners and sends the list request
 * tagged with the page's unique id. Replies fill admins, the one list behind both the header count
 * and the copy handed to the adapter in showAdmins. The manage event and the fire reply are
 * matched to this page by that tag before they act, and onDestroy unregisters all three listeners.
 */
package com.baidu.tieba.ala.personcenter.admin.mvc;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.personManager.AlaFireAdminRequestMessage;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.mvc.core.ViewEventCenter;
import com.baidu.tieba.ala.personcenter.admin.adapter.AlaAdminPresenter;
import com.baidu.tieba.ala.personcenter.admin.data.AdminUserData;
import com.baidu.tieba.ala.personcenter.admin.view.AdminListHeader;
import com.baidu.tieba.ala.personcenter.admin.view.AdminUserView;
import com.baidu.tieba.pluginAla.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The admins of a live room (1021817, ALA_LIVE_GET_ADMIN_LIST) under a header with their number. A tap on an admin's
 * manage button (2913050 from this page) fires the admin (1021059); once the server agrees the row goes.
 */
public class AdminListController {
    private final TbPageContext<?> pageContext;
    private final String liveId;
    private final ListView listView;
    private final AdminListHeader header;
    private final AlaAdminPresenter adapter;
    /**
     * The current admins; every change goes through showAdmins, so the header count and the rows
     * stay in step.
     */
    private final List<AdminUserData> admins = new ArrayList<>();

    public AdminListController(TbPageContext<?> pageContext, View rootView, String liveId) {
        this.pageContext = pageContext;
        this.liveId = liveId;
        listView = rootView.findViewById(R.id.ala_person_adminlist_listview);
        header = new AdminListHeader(pageContext);
        adapter = new AlaAdminPresenter(pageContext, AdminUserView.class, R.layout.ala_person_adminlist_item, new ViewEventCenter());
    }

    public void onCreate(Bundle bundle) {
        // The header is added before setAdapter, since older Android versions of ListView accept
        // header views only before an adapter is set.
        listView.addHeaderView(header.getHeaderView());
        listView.setAdapter(adapter);
        // Listeners are registered before the request is sent, so its reply cannot arrive unheard.
        MessageManager.getInstance().registerListener(adminListListener);
        MessageManager.getInstance().registerListener(manageListener);
        MessageManager.getInstance().registerListener(fireListener);
        HttpMessage message = new HttpMessage(1021817);
        message.addParam("live_id", liveId);
        // Tagging with the page's unique id lets the messages that follow be matched to this page.
        message.setTag(pageContext.getUniqueId());
        MessageManager.getInstance().sendMessage(message);
    }

    private void showAdmins() {
        header.setCount(admins.size());
        // The adapter gets a copy, so later edits of admins do not change its rows until
        // showAdmins runs again.
        adapter.setData(new ArrayList<>(admins));
    }

    private final HttpMessageListener adminListListener = new HttpMessageListener(1021817) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            // A reply of another type, or one with an error, shows its error string and leaves the
            // current list untouched.
            if (!(responsedMessage instanceof AdminListHttpResponseMessage) || responsedMessage.getError() != 0) {
                pageContext.showToast(responsedMessage.getErrorString());
                return;
            }
            // A successful reply replaces the list in full; an empty or missing admin_list empties
            // it, and the header shows 0.
            admins.clear();
            admins.addAll(((AdminListHttpResponseMessage) responsedMessage).admins);
            showAdmins();
        }
    };

    private final CustomMessageListener manageListener = new CustomMessageListener(2913050) {
        @Override
        public void onMessage(CustomResponsedMessage<?> responsedMessage) {
            // Only manage events whose original message carries this page's id, and whose data is
            // an admin, start a fire request; events from other pages are ignored.
            if (responsedMessage.getOrginalMessage() != null && responsedMessage.getOrginalMessage().getTag() == pageContext.getUniqueId()
                    && responsedMessage.getData() instanceof AdminUserData) {
                // The request carries the admin's user id, this room's live id and the app's tbs
                // value.
                AlaFireAdminRequestMessage request = new AlaFireAdminRequestMessage(((AdminUserData) responsedMessage.getData()).getUserId(),
                        liveId, TbadkCoreApplication.getInst().getTbs());
                // The tag lets fireListener recognise the reply to this request.
                request.setTag(pageContext.getUniqueId());
                MessageManager.getInstance().sendMessage(request);
            }
        }
    };

    private final HttpMessageListener fireListener = new HttpMessageListener(1021059) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            // Replies to requests of other pages, or to requests of another type, are ignored.
            if (!(responsedMessage.getOrginalMessage() instanceof AlaFireAdminRequestMessage)
                    || responsedMessage.getOrginalMessage().getTag() != pageContext.getUniqueId()) {
                return;
            }
            if (responsedMessage.getError() != 0) {
                // On failure the admin stays in the list, and only the error string is shown.
                pageContext.showToast(responsedMessage.getErrorString());
                return;
            }
            // The id comes from the original request, not from the reply body.
            String adminId = ((AlaFireAdminRequestMessage) responsedMessage.getOrginalMessage()).getAdminID();
            // Only the first admin with that id is removed; if none matches, the list is shown
            // again unchanged.
            for (int i = 0; i < admins.size(); i++) {
                if (adminId.equals(admins.get(i).getUserId())) {
                    admins.remove(i);
                    break;
                }
            }
            // Refreshes both the count and the rows, so removing one of five admins shows 4.
            showAdmins();
        }
    };

    public void onChangeSkinType(int skinType) {
        // The header is re-skinned directly, and the rows are redrawn through
        // notifyDataSetChanged.
        header.onChangeSkinType(skinType);
        adapter.notifyDataSetChanged();
    }

    public void onDestroy() {
        // Unregistering all three listeners stops replies from reaching this controller after the
        // page is gone.
        MessageManager.getInstance().unRegisterListener(adminListListener);
        MessageManager.getInstance().unRegisterListener(manageListener);
        MessageManager.getInstance().unRegisterListener(fireListener);
    }

    /** Reply of 1021817: the admins in "data.admin_list". */
    public static class AdminListHttpResponseMessage extends com.baidu.tbadk.message.http.JsonHttpResponsedMessage {
        /**
         * Filled during the background decode; it stays empty when there is no "data" or no
         * admin_list.
         */
        final List<AdminUserData> admins = new ArrayList<>();

        public AdminListHttpResponseMessage() {
            super(1021817);
        }

        @Override
        public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
            // Admins are parsed whatever the error code is; the controller checks getError before
            // it uses them.
            super.decodeLogicInBackGround(cmd, json);
            JSONObject data = json.optJSONObject("data");
            JSONArray list = data == null ? null : data.optJSONArray("admin_list");
            for (int i = 0; list != null && i < list.length(); i++) {
                AdminUserData admin = new AdminUserData();
                // getJSONObject throws if an entry is not an object, and that fails the whole
                // decode through the throws clause.
                admin.parseJson(list.getJSONObject(i));
                admins.add(admin);
            }
        }
    }
}
