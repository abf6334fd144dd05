// Stands in for the host app's card click listener (com.baidu.tieba.card): told of a tap with the card's data.
package com.baidu.tieba.card;

import android.view.View;

public abstract class CardClickListener<T> {
    public abstract void onCardClick(View view, T data);
}
