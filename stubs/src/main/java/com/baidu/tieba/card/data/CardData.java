// Stands in for the host app's card data (com.baidu.tieba.card): what a card is bound to.
package com.baidu.tieba.card.data;

public interface CardData {
}
