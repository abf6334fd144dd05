/*
 * Binds AdminUserData rows to AdminUserView holders. Inflation and binding all come from
 * ViewHolderAdapter, which is given the holder class, the row layout id and the shared
 * ViewEventCenter.
 */
package com.baidu.tieba.ala.personcenter.admin.adapter;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.mvc.core.ViewEventCenter;
import com.baidu.tbadk.mvc.data.BaseData;
import com.baidu.tbadk.mvc.view.ViewHolderAdapter;
import com.baidu.tieba.ala.personcenter.admin.data.AdminUserData;
import com.baidu.tieba.ala.personcenter.admin.view.AdminUserView;

public class AlaAdminPresenter extends ViewHolderAdapter<AdminUserData, BaseData, AdminUserView> {
    public AlaAdminPresenter(TbPageContext<?> tbPageContext, Class<AdminUserView> cls, int layoutId, ViewEventCenter viewEventCenter) {
        super(tbPageContext, cls, layoutId, viewEventCenter);
    }
}
