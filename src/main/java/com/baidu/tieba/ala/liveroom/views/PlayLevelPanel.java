/*
 * Shows a top-right, full-height dialog of three radio buttons, tagged L1, L2 and L3, for choosing
 * a stream level, and reports each selection to a PlayLevelListener. bindSessionInfo copies the
 * session, checks the default level and reveals only the buttons whose names appear as keys in the
 * session's lines. Checking a button, by the user or by setCurrentLevel, goes through
 * onCheckedChanged. That method closes the dialog, records the previous level and notifies the
 * listener. After release the dialog reference is null, so showView and hide do nothing.
 */
package com.baidu.tieba.ala.liveroom.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.adp.lib.util.BdLog;
import com.baidu.ala.data.AlaLiveStreamSessionInfo;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.R;

public class PlayLevelPanel implements RadioGroup.OnCheckedChangeListener {
    private View contentView;
    private Dialog mDialog;
    private AlaLiveStreamSessionInfo sessionInfo;
    private String currentLevel = "L1";
    /**
     * Field initializers run in order, so this also starts as L1. It changes only in
     * onCheckedChanged, and only when a listener is set.
     */
    private String previousLevel = currentLevel;
    private RadioGroup levelGroup;
    private PlayLevelListener listener;

    public PlayLevelPanel(Context context) {
        mDialog = new Dialog(context, R.style.PlayLevelDialog);
        if (Build.VERSION.SDK_INT >= 23) {
            UtilHelper.useNavigationBarStyleImmersiveSticky_L(mDialog.getWindow(),false,true);
        }else{
            UtilHelper.useNavigationBarStyleImmersiveSticky_L(mDialog.getWindow(),false,false);
        }

        contentView = View.inflate(context, R.layout.ala_liveroom_play_level_layout, null);
        mDialog.setTitle(null);
        mDialog.getWindow().setContentView(contentView);
        mDialog.getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
        mDialog.getWindow().setWindowAnimations(R.style.dialog_ani_r2l);

        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = context.getResources().getDimensionPixelSize(R.dimen.ds440);
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(lp);

        levelGroup = (RadioGroup) contentView.findViewById(R.id.ala_liveroom_play_level_group);
        levelGroup.setOnCheckedChangeListener(this);

        // onCheckedChanged reads these tags back as the selected level. They must stay equal to
        // the level names compared in bindSessionInfo and setCurrentLevel.
        contentView.findViewById(R.id.ala_liveroom_play_level_low).setTag("L1");
        contentView.findViewById(R.id.ala_liveroom_play_level_medium).setTag("L2");
        contentView.findViewById(R.id.ala_liveroom_play_level_high).setTag("L3");
    }

    public String getCurrentLevel(){
        return currentLevel;
    }

    public void bindSessionInfo(AlaLiveStreamSessionInfo info) {
        // A null info is logged and ignored, which leaves the previous selection and the visible
        // buttons unchanged.
        if (info == null) {
            BdLog.i("AlaLivePlayLevelPanelView : params is null");
            return;
        }

        // All buttons are hidden first, so that only levels present in this session become visible
        // below.
        contentView.findViewById(R.id.ala_liveroom_play_level_low).setVisibility(View.GONE);
        contentView.findViewById(R.id.ala_liveroom_play_level_medium).setVisibility(View.GONE);
        contentView.findViewById(R.id.ala_liveroom_play_level_high).setVisibility(View.GONE);

        sessionInfo = new AlaLiveStreamSessionInfo(info);

        // Without a default line, the level whose line has the same rtmpUrl as the session is
        // chosen, falling back to L1. For example, lines L1 and L2 where only L2's url equals the
        // session url give L2. An empty key ends the search early.
        if(TextUtils.isEmpty(sessionInfo.defaultLine)){

            String defaultLevelName = "L1";

            if(sessionInfo.mLines != null && sessionInfo.mLines.size() > 0){
                for(String levelName: sessionInfo.mLines.keySet()){

                    if(TextUtils.isEmpty(levelName)){
                        break;
                    }

                    AlaLiveStreamSessionInfo.AlaLiveStreamSessionLine lineInfo = sessionInfo.mLines.get(levelName);
                    if(lineInfo != null && !TextUtils.isEmpty(lineInfo.rtmpUrl) && lineInfo.rtmpUrl.equals(sessionInfo.rtmpUrl) ){
                        defaultLevelName = levelName;
                        break;
                    }
                }
            }

            setCurrentLevel(defaultLevelName);
        }else{
            setCurrentLevel(sessionInfo.defaultLine);
        }

        // Only the key names matter here. A key other than L1, L2 or L3 shows nothing, and keys
        // after an empty one in iteration order are not shown.
        if(sessionInfo.mLines != null && sessionInfo.mLines.size() > 0){
            for(String level: sessionInfo.mLines.keySet()){

                if(TextUtils.isEmpty(level)){
                    break;
                }

                showLevelOption(level);
            }
        }
    }

    private void showLevelOption(String level) {

        if(TextUtils.isEmpty(level)){
            return;
        }

        if(level.equals("L1")){
            contentView.findViewById(R.id.ala_liveroom_play_level_low).setVisibility(View.VISIBLE);
        }else if (level.equals("L2")){
            contentView.findViewById(R.id.ala_liveroom_play_level_medium).setVisibility(View.VISIBLE);
        }else if (level.equals("L3")){
            contentView.findViewById(R.id.ala_liveroom_play_level_high).setVisibility(View.VISIBLE);
        }
    }

    /**
     * currentLevel keeps the given string even when it is unknown, though the medium button is
     * checked for it. If checking the button changes the group's selection, RadioGroup calls
     * onCheckedChanged. With a listener set, that call overwrites currentLevel with the checked
     * button's tag and notifies the listener.
     */
    public void setCurrentLevel(String level) {
        currentLevel = level;

        if ("L1".equals(level)) {
            ((RadioButton)contentView.findViewById(R.id.ala_liveroom_play_level_low)).setChecked(true);
        } else if ("L2".equals(level)){
            ((RadioButton)contentView.findViewById(R.id.ala_liveroom_play_level_medium)).setChecked(true);
        } else if ("L3".equals(level)){
            ((RadioButton)contentView.findViewById(R.id.ala_liveroom_play_level_high)).setChecked(true);
        } else{
            ((RadioButton)contentView.findViewById(R.id.ala_liveroom_play_level_medium)).setChecked(true);
        }
    }

    /**
     * Re-selects the level that was current before the last change recorded by onCheckedChanged.
     * previousLevel stays L1 until such a change happens.
     */
    public void restorePreviousLevel() {
        setCurrentLevel(previousLevel);
    }

    public void showView() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * Dismisses the dialog before dropping the reference; the panel cannot be shown again
     * afterwards.
     */
    public void release() {
        hide();
        mDialog = null;
    }

    public void hide() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void setListener(PlayLevelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The dialog closes on any check change, including one made in code while it is showing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        // Without a listener the change is not recorded: currentLevel and previousLevel keep their
        // values even though the checked button moved.
        if (listener != null) {
            previousLevel = currentLevel;
            currentLevel = (String) radioGroup.findViewById(checkedId).getTag();
            listener.onLevelSelected(currentLevel);
        }
    }

    public interface PlayLevelListener {
        void onLevelSelected(String levelId);
    }
}
