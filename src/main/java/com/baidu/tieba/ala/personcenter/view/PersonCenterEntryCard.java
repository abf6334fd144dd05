/*
 * A card whose four views are looked up once in the constructor, from the layout that getLayout
 * names. After that it is driven only through its setters, since bindCardData and onChangeSkinType
 * do nothing. The owner of the card decides, row by row, whether the icon and arrow show and what
 * the title and status say.
 */
package com.baidu.tieba.ala.personcenter.view;

import android.view.View;
import android.widget.TextView;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.card.BaseCard2;
import com.baidu.tieba.card.data.CardData;
import com.baidu.tieba.ala.personcenter.data.PersonCenterItem;
import com.baidu.tieba.pluginAla.R;

/**
 * An entry row of the personal centre: an icon, a title, a status at the right and an arrow.
 */
public class PersonCenterEntryCard extends BaseCard2<PersonCenterItem> {
    private final View iconView;
    private final TextView titleView;
    private final TextView statusView;
    private final View arrowView;

    public PersonCenterEntryCard(TbPageContext<?> pageContext) {
        super(pageContext);
        iconView = getView().findViewById(R.id.ala_person_center_entry_icon);
        titleView = getView().findViewById(R.id.ala_person_center_entry_title);
        statusView = getView().findViewById(R.id.ala_person_center_entry_status);
        arrowView = getView().findViewById(R.id.ala_person_center_entry_arrow);
    }

    @Override
    public int getLayout() {
        return R.layout.ala_person_center_entry_card;
    }

    @Override
    public void bindCardData(CardData data) {
    }

    @Override
    public void onChangeSkinType(TbPageContext<?> pageContext, int skinType) {
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setIconVisibility(int visibility) {
        iconView.setVisibility(visibility);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The text is set as given; a null value shows as empty in a TextView.
     */
    public void setStatusText(String status) {
        statusView.setText(status);
    }

    public void setArrowVisibility(int visibility) {
        arrowView.setVisibility(visibility);
    }
}
