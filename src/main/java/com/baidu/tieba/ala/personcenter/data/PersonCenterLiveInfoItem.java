package com.baidu.tieba.ala.personcenter.data;

/**
 * A live of the user's live history, shown as a live card.
 */
public class PersonCenterLiveInfoItem extends PersonCenterItem {
}
