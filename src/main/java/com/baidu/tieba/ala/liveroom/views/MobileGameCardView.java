/*
 * Shows one mobile game as a square tile with an image and a title over a bottom gradient, sized
 * so four tiles fit in one row. setGameData binds the game or hides the tile when there is none,
 * and a click on a bound tile passes its game to the card click listener.
 */
package com.baidu.tieba.ala.liveroom.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.ala.liveroom.data.AlaLivePrepareMobileGameData;
import com.baidu.tieba.card.BaseCard2;
import com.baidu.tieba.card.data.CardData;
import com.baidu.tieba.pluginAla.R;

public class MobileGameCardView extends BaseCard2<AlaLivePrepareMobileGameData> {
    private FrameLayout cardView;
    private TbImageView gameImage;
    private TextView gameTitle;
    private View bottomGradient;
    /**
     * Field initializers run after the BaseCard2 constructor returns and before initView, so the
     * inflated view is already available here.
     */
    private View mRootView = getView();
    private AlaLivePrepareMobileGameData gameData;

    public void bindData(CardData data) {
        // Expects an AlaLivePrepareMobileGameData; any other CardData type fails the cast.
        setGameData((AlaLivePrepareMobileGameData) data);
    }

    public MobileGameCardView(TbPageContext<?> tbPageContext) {
        super(tbPageContext);
        initView();
    }

    public void onChangeSkinType(TbPageContext<?> tbPageContext, int skinType) {

    }

    public int getLayout() {
        return R.layout.ala_live_prepare_game_card_view;
    }

    public void setGameData(AlaLivePrepareMobileGameData data) {
        // A null game hides the tile with GONE. The click listener is attached only when data is
        // bound, so onClick always has gameData set.
        if (data != null) {
            gameData = data;
            cardView.setVisibility(View.VISIBLE);
            gameImage.startLoad(data.imageUrl, 10, false);
            gameTitle.setText(data.gameName);
            cardView.setOnClickListener(this);
        } else {
            cardView.setVisibility(View.GONE);
        }
    }

    private void initView() {
        cardView = (FrameLayout) mRootView.findViewById(R.id.mobile_game_card_view);
        gameImage = (TbImageView) mRootView.findViewById(R.id.mobile_game_img);
        gameTitle = (TextView) mRootView.findViewById(R.id.mobile_game_txt);
        bottomGradient = mRootView.findViewById(R.id.mobile_game_bottom_gradient);
        // Four cards per row: screen width minus two side margins and three dividers
        int cardSize =
            (int) ((DeviceUtils.getScreenWidth(mContext) - 2 * mContext.getResources().getDimension(R.dimen.tbds42) - 3 * mContext
                    .getResources().getDimension(R.dimen.tbds11)) / 4);
        // cardSize is a quarter of the screen width after two side margins and three dividers. For
        // example, with width 1080, margin 42 and divider 11, (1080 - 84 - 33) / 4 = 240.75,
        // truncated to 240 px.
        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) gameImage.getLayoutParams();
        imageParams.height = cardSize;
        imageParams.width = cardSize;
        gameImage.setLayoutParams(imageParams);
        gameImage.setDefaultResource(R.drawable.bg_pic_frs_default);
        gameImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The title and the gradient match the image width so all three line up inside the tile.
        gameTitle.setWidth(cardSize);
        FrameLayout.LayoutParams linearLayoutParams =
            (FrameLayout.LayoutParams) bottomGradient.getLayoutParams();
        linearLayoutParams.width = cardSize;
        bottomGradient.setLayoutParams(linearLayoutParams);
    }

    @Override
    public void onClick(View v) {
        // cardClickListener comes from the base class and is set through setOnCardClickListener by
        // the group view.
        cardClickListener.onCardClick(v, gameData);
    }
}
