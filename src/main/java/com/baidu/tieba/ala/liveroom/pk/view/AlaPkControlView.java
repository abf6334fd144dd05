/*
 * A text button whose label, background and click action all follow one PK status value.
 * applyStatus sets that value together with the look; the click listener reads it to call
 * startPkMatch, surrenderPkMatch or quitPkMatch on the controller, and does nothing while no
 * controller is set. Each constructor starts the button at status 0.
 */
package com.baidu.tieba.ala.liveroom.pk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.ala.cardpk.IAlaLiveRoomPkController;
import com.baidu.ala.data.AlaPkInfoData;
import com.baidu.tieba.pluginAla.R;

public class AlaPkControlView extends TextView {
    private IAlaLiveRoomPkController pkController;
    /**
     * Holds the last value passed to applyStatus, including values outside 0 to 3.
     */
    private int pkStatus;

    public AlaPkControlView(Context context) {
        super(context);
        this.pkStatus = 0;
        init(context);
    }

    public AlaPkControlView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.pkStatus = 0;
        init(context);
    }

    public AlaPkControlView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.pkStatus = 0;
        init(context);
    }

    private void init(Context context) {
        resetView();
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AlaPkControlView.this.pkController != null) {
                    // Status 2 and any unknown status fall to the default case and do nothing on
                    // click.
                    switch (AlaPkControlView.this.pkStatus) {
                        case 0:
                            if (AlaPkControlView.this.pkController != null) {
                                AlaPkControlView.this.pkController.startPkMatch();
                                return;
                            }
                            return;
                        case 1:
                            if (AlaPkControlView.this.pkController != null) {
                                AlaPkControlView.this.pkController.surrenderPkMatch();
                                return;
                            }
                            return;
                        case 2:
                        default:
                            return;
                        case 3:
                            if (AlaPkControlView.this.pkController != null) {
                                AlaPkControlView.this.pkController.quitPkMatch();
                                return;
                            }
                            return;
                    }
                }
            }
        });
    }

    /**
     * Null data leaves the button unchanged.
     */
    public void updateFromPkInfo(AlaPkInfoData alaPkInfoData) {
        if (alaPkInfoData != null) {
            applyStatus(alaPkInfoData.pkStatus);
        }
    }

    public void resetView() {
        applyStatus(0);
    }

    /**
     * An unknown status is drawn like status 0 yet stored as given, so the button looks like
     * status 0 but ignores clicks. Status 2 hides the button and keeps the previous background.
     * Statuses 0, 1 and 3 make the button visible, overriding any GONE set by the parent.
     */
    private void applyStatus(int status) {
        this.pkStatus = status;
        switch (status) {
            case 0:
            default:
                setText(R.string.ala_pk_control_none);
                setBackgroundResource(R.drawable.ala_liveroom_pk_control_bg);
                setVisibility(View.VISIBLE);
                return;
            case 1:
                setText(R.string.ala_pk_control_quit);
                setBackgroundResource(R.drawable.ala_liveroom_pk_control_bg_cancle);
                setVisibility(View.VISIBLE);
                return;
            case 2:
                setText("");
                setVisibility(View.GONE);
                return;
            case 3:
                setText(R.string.ala_pk_control_cancel);
                setBackgroundResource(R.drawable.ala_liveroom_pk_control_bg_cancle);
                setVisibility(View.VISIBLE);
                return;
        }
    }

    /**
     * May be set after construction; clicks before then do nothing.
     */
    public void setPkController(IAlaLiveRoomPkController iAlaLiveRoomPkController) {
        this.pkController = iAlaLiveRoomPkController;
    }
}
