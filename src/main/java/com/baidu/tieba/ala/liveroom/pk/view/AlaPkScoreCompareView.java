/*
 * A text view that states how far the own score leads or trails the opponent's score, and is empty
 * outside an active or finished PK.
 */
package com.baidu.tieba.ala.liveroom.pk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.ala.data.AlaPkInfoData;
import com.baidu.ala.utils.AlaStringHelper;
import com.baidu.tieba.pluginAla.R;

public class AlaPkScoreCompareView extends TextView {

    public AlaPkScoreCompareView(Context context) {
        super(context);
    }

    public AlaPkScoreCompareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlaPkScoreCompareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPkInfo(AlaPkInfoData pkInfoData) {
        if(pkInfoData == null) {
            setText("");
        }else {
            // Text appears only for a positive pkId with pkStatus 1 or 2; otherwise it is cleared.
            // Each branch subtracts the smaller score from the larger, so 1200 against 800 gives
            // the win prefix followed by 400 formatted by numFormatOver10Wan.
            if(pkInfoData.pkId > 0 && (pkInfoData.pkStatus == 1 || pkInfoData.pkStatus == 2)) {
                if(pkInfoData.myUserScore > pkInfoData.pkedUserScore) {
                    setText(getResources().getString(R.string.ala_pk_compare_win) + AlaStringHelper.numFormatOver10Wan(pkInfoData.myUserScore - pkInfoData.pkedUserScore));
                }else if(pkInfoData.myUserScore < pkInfoData.pkedUserScore) {
                    setText(getResources().getString(R.string.ala_pk_compare_loss) + AlaStringHelper.numFormatOver10Wan(pkInfoData.pkedUserScore - pkInfoData.myUserScore));
                }else {
                    setText(R.string.ala_pk_compare_equals);
                }
            }else {
                setText("");
            }
        }
    }

    /**
     * Clears the text, the same as passing null to setPkInfo.
     */
    public void reset() {
        setText("");
    }
}
