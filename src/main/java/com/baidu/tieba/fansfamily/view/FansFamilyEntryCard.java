/*
 * Builds a tappable card that shows a fans family's name, member count, round icon and top-member
 * portraits, and opens the fans family page when tapped. The constructor inflates and wires the
 * views, onBindData fills them from a FansFamilyInfo and logs an event, and setUserInfo stores the
 * user whose id the tap needs. A tap does nothing until setUserInfo has been given a non-null
 * user. When it fires, it sends a CustomMessage carrying an AlaFansFamilyActivityConfig, then
 * finishes the hosting activity and logs a second event.
 */
package com.baidu.tieba.fansfamily.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.adp.base.PageContext;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.ala.atomdata.AlaFansFamilyActivityConfig;
import com.baidu.ala.data.AlaUserInfoData;
import com.baidu.ala.data.FansFamilyInfo;
import com.baidu.ala.fansfamily.IFansFamilyEntryView;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.pluginAla.R;

public class FansFamilyEntryCard implements IFansFamilyEntryView {
    private FansFamilyInfo familyInfo;
    private TextView familyNameView;
    private HeadImageView iconView;
    private PageContext mPageContext;
    private View mRootView;
    private AlaHeaderMoreView headerMoreView;
    private TextView numberView;
    private AlaUserInfoData userInfo;

    public FansFamilyEntryCard(PageContext pageContext) {
        this.mPageContext = pageContext;
        initView();
    }

    private void initView() {
        // The layout is inflated with no parent, so whoever adds getView() to a container sets how
        // it is laid out.
        this.mRootView = LayoutInflater.from(this.mPageContext.getPageActivity()).inflate(R.layout.ala_fans_person_card_entry_view, null);
        this.familyNameView = (TextView) this.mRootView.findViewById(R.id.ala_fans_family_name);
        this.numberView = (TextView) this.mRootView.findViewById(R.id.ala_fans_number);
        this.headerMoreView = (AlaHeaderMoreView) this.mRootView.findViewById(R.id.header_more_view);
        this.iconView = (HeadImageView) this.mRootView.findViewById(R.id.ala_fans_family_icon);
        this.iconView.setIsRound(true);
        this.iconView.setAutoChangeStyle(false);
        this.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Without a user there is no id to open the page with, so the tap is ignored
                // rather than failing on a null.
                if (FansFamilyEntryCard.this.userInfo != null) {
                    MessageManager.getInstance().sendMessage(new CustomMessage(2002001, new AlaFansFamilyActivityConfig(FansFamilyEntryCard.this.mPageContext.getPageActivity(), FansFamilyEntryCard.this.userInfo.user_id, true, "from_live_room")));
                    // The current activity is closed right after the message is sent, so the user
                    // does not come back to this screen.
                    FansFamilyEntryCard.this.mPageContext.getPageActivity().finish();
                    TiebaStatic.log("c13132");
                }
            }
        });
    }

    @Override // com.baidu.ala.fansfamily.IFansFamilyEntryView
    public View getView() {
        return this.mRootView;
    }

    @Override // com.baidu.ala.fansfamily.IFansFamilyEntryView
    public void setUserInfo(AlaUserInfoData info) {
        this.userInfo = info;
    }

    @Override // com.baidu.ala.fansfamily.IFansFamilyEntryView
    public void onBindData(FansFamilyInfo info) {
        if (info != null) {
            this.familyInfo = info;
            this.familyNameView.setText(this.familyInfo.nick_name);
            this.numberView.setText(this.mPageContext.getPageActivity().getString(R.string.ala_fans_family_number, new Object[]{Integer.valueOf(info.join_count)}));
            this.iconView.startLoad(info.icon_url, 10, false);
            // Portraits are only set with at least three top-list entries; with null or fewer,
            // headerMoreView keeps whatever it showed before.
            if (this.familyInfo.top_list != null && this.familyInfo.top_list.size() >= 3) {
                this.headerMoreView.setPortraits(this.familyInfo.top_list);
            }
            TiebaStatic.log("c13131");
        }
    }
}
