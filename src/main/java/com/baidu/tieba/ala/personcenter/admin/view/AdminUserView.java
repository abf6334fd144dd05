/*
 * Row holder for one admin. The constructor finds the avatar, name and manage views and attaches
 * the manage click handler. bindData stores the user, loads the round portrait and shows the
 * display name. A manage click broadcasts the bound user on message 2913050, tagged with this
 * page's unique id so listeners can match it to the page. onChangeSkinType reapplies the layout
 * mode and colors.
 */
package com.baidu.tieba.ala.personcenter.admin.view;

import android.view.View;
import android.widget.TextView;

import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.utils.AlaUtilHelper;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.view.ClickableHeaderImageView;
import com.baidu.tbadk.mvc.core.ViewEventCenter;
import com.baidu.tbadk.mvc.data.BaseData;
import com.baidu.tbadk.mvc.view.BaseViewHolder;
import com.baidu.tieba.ala.personcenter.admin.data.AdminUserData;
import com.baidu.tieba.pluginAla.R;

public class AdminUserView extends BaseViewHolder<AdminUserData, BaseData> {
    private ClickableHeaderImageView avatarView;
    private TextView manageButton;
    private TextView nameView;

    /**
     * The framework's untyped setData goes through bindData, which stores the data with
     * super.setData first, so getData in the click handler returns the last bound user.
     */
    @Override
    public void setData(Object data) {
        bindData((AdminUserData) data);
    }

    public AdminUserView(TbPageContext<?> tbPageContext, View view, ViewEventCenter viewEventCenter) {
        super(tbPageContext, view, viewEventCenter);
        this.avatarView = (ClickableHeaderImageView) view.findViewById(R.id.card_home_page_avatar_image_bg);
        this.avatarView.setIsRound(true);
        this.nameView = (TextView) view.findViewById(R.id.text_user_name);
        this.manageButton = (TextView) view.findViewById(R.id.text_user_manage);
        this.manageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches the clicked admin as a response tagged with this page
                AdminUserData adminUserData = (AdminUserData) AdminUserView.this.getData();
                // The request message is built only to carry the page tag; the response wraps it
                // as its original message and is dispatched directly, so no request is actually
                // sent.
                CustomMessage customMessage = new CustomMessage(2913050, adminUserData);
                customMessage.setTag(AdminUserView.this.getPageContext().getUniqueId());
                CustomResponsedMessage customResponsedMessage = new CustomResponsedMessage(2913050, adminUserData);
                customResponsedMessage.setOrginalMessage(customMessage);
                MessageManager.getInstance().dispatchResponsedMessage(customResponsedMessage);
            }
        });
    }

    public void bindData(AdminUserData adminUserData) {
        super.setData(adminUserData);
        AlaUtilHelper.startLoadPortrait(this.avatarView, adminUserData.getPortrait(), false, false);
        this.nameView.setText(adminUserData.getShowName());
    }

    public boolean onChangeSkinType(TbPageContext<?> tbPageContext, int skinType) {
        getPageContext().getLayoutMode().onModeChanged(getRootView());
        // Clearing the root background after onModeChanged leaves the row without its own
        // background.
        getRootView().setBackgroundDrawable(null);
        SkinManager.setViewTextColor(this.nameView, 2131558986);
        SkinManager.setViewTextColor(this.manageButton, R.color.ala_person_manage_btn_text_color);
        SkinManager.setBackgroundResource(this.manageButton, R.drawable.bg_ala_person_manage_btn_selector);
        return true;
    }
}
