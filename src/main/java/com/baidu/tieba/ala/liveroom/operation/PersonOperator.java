package com.baidu.tieba.ala.liveroom.operation;

import com.baidu.ala.data.AlaUserInfoData;
import com.baidu.ala.data.PersonUserData;
import com.baidu.ala.personManager.PersonOperationModel;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.dialog.ListItemDialog;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's panel of what may be done to the user of a person card: the anchor makes them an admin or takes that
 * back, and the anchor or an admin forbids them to chat in the live.
 */
public class PersonOperator {
    private final TbPageContext<?> pageContext;
    private final PersonOperationModel model;

    public PersonOperator(TbPageContext<?> pageContext) {
        this.pageContext = pageContext;
        this.model = new PersonOperationModel(pageContext);
    }

    /** data is the person card's user (PersonUserData); the anchor is the viewer when isHost or anchorId is the account. */
    public void showOperationPanel(final String groupId, final String liveId, String anchorId, boolean isHost, Object data) {
        if (!(data instanceof PersonUserData) || ((PersonUserData) data).user_info == null) {
            return;
        }
        final AlaUserInfoData user = ((PersonUserData) data).user_info;
        List<String> items = new ArrayList<>();
        final List<Runnable> operations = new ArrayList<>();
        if (isHost || anchorId.equals(TbadkCoreApplication.getCurrentAccount())) {
            boolean isAdmin = user.is_live_admin == 1;
            items.add(pageContext.getString(isAdmin ? R.string.ala_person_remove_admin : R.string.ala_person_make_admin));
            operations.add(() -> {
                if (isAdmin) {
                    model.fireAdmin(user.user_id, liveId);
                } else {
                    model.appointAdmin(user.user_id, liveId);
                }
            });
        }
        items.add(pageContext.getString(R.string.ala_person_forbid));
        operations.add(() -> model.forbid(user.user_id, liveId, groupId));
        ListItemDialog dialog = new ListItemDialog(pageContext.getPageActivity());
        dialog.setTitle(R.string.ala_person_manage);
        dialog.setItems(items.toArray(new String[0]), (itemDialog, position, view) -> operations.get(position).run());
        dialog.create(pageContext).show();
    }

    public void onDestroy() {
        model.onDestroy();
    }
}
