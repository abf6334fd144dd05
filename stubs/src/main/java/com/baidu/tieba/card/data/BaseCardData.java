// Stands in for the host app's card data (com.baidu.tieba.card): the base of the rows that cards show.
package com.baidu.tieba.card.data;

public class BaseCardData implements CardData {
}
