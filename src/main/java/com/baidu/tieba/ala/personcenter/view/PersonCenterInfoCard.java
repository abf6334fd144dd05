package com.baidu.tieba.ala.personcenter.view;

import android.widget.TextView;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.personcenter.data.PersonCenterEmptyItem;
import com.baidu.tieba.card.BaseCard2;
import com.baidu.tieba.card.data.CardData;
import com.baidu.tieba.pluginAla.R;

/**
 * Shown in place of the live history when the user has had no live: the host is asked to start one, a guest told
 * there is none.
 */
public class PersonCenterInfoCard extends BaseCard2<PersonCenterEmptyItem> {
    private final TextView textView;

    public PersonCenterInfoCard(TbPageContext<?> pageContext) {
        super(pageContext);
        textView = getView().findViewById(R.id.ala_person_center_info_text);
    }

    @Override
    public int getLayout() {
        return R.layout.ala_person_center_info_card;
    }

    @Override
    public void bindCardData(CardData data) {
        bindData((PersonCenterEmptyItem) data);
    }

    public void bindData(PersonCenterEmptyItem item) {
        textView.setText(item.getPersonCenterData().isHost() ? R.string.ala_person_center_no_live_host : R.string.ala_person_center_no_live_guest);
    }

    @Override
    public void onChangeSkinType(TbPageContext<?> pageContext, int skinType) {
    }
}
