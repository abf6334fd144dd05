/*
 * Shows a side dialog with up to three playback quality options, tagged "L1", "L2" and "L3".
 * bindSessionInfo chooses the starting level from the stream session and shows only the options
 * the session offers. A checked change dismisses the dialog, records the previous level and tells
 * the listener, and restorePreviousLevel checks that level again.
 */
package com.baidu.tieba.ala.liveroom.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.adp.lib.util.BdLog;
import com.baidu.ala.data.AlaLiveStreamSessionInfo;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.pluginAla.R;

import java.util.Iterator;

public class PlayLevelPanelView implements RadioGroup.OnCheckedChangeListener {
    private AlaLiveStreamSessionInfo sessionInfo;
    /**
     * Defaults to "L1"; it holds the level passed to setCurrentLevel even when that level has no
     * matching button.
     */
    private String currentLevel = "L1";
    /**
     * Updated only in onCheckedChanged while a listener is set; restorePreviousLevel goes back to
     * it.
     */
    private String previousLevel = currentLevel;
    private View rootView;
    private Dialog dialog;
    private RadioGroup levelGroup;
    private OnPlayLevelChangedListener listener;

    public interface OnPlayLevelChangedListener {
        void onPlayLevelChanged(String level);
    }

    public PlayLevelPanelView(Context context) {
        dialog = new Dialog(context, R.style.PlayLevelDialog);
        // The immersive navigation bar helper gets a different last flag on API 23 and above.
        if (Build.VERSION.SDK_INT >= 23) {
            UtilHelper.useNavigationBarStyleImmersiveSticky_L(dialog.getWindow(), false, true);
        } else {
            UtilHelper.useNavigationBarStyleImmersiveSticky_L(dialog.getWindow(), false, false);
        }
        rootView = View.inflate(context, R.layout.ala_liveroom_play_level_layout, null);
        dialog.setTitle(null);
        dialog.getWindow().setContentView(rootView);
        // The dialog sits at the top right, with the panel width from resources and the full
        // screen height.
        dialog.getWindow().setGravity(Gravity.RIGHT|Gravity.TOP);
        dialog.getWindow().setWindowAnimations(R.style.PlayLevelAnimation);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.live_right_panel_width);
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);

        levelGroup = (RadioGroup) rootView.findViewById(R.id.ala_liveroom_play_level_group);
        levelGroup.setOnCheckedChangeListener(this);
        View levelLow = rootView.findViewById(R.id.ala_liveroom_play_level_low);
        // Each button's tag is the level string that onCheckedChanged reads back, so the tags must
        // match the strings used in setCurrentLevel.
        levelLow.setTag("L1");

        View levelMedium = rootView.findViewById(R.id.ala_liveroom_play_level_medium);
        levelMedium.setTag("L2");

        View levelHigh = rootView.findViewById(R.id.ala_liveroom_play_level_high);
        levelHigh.setTag("L3");

    }

    public String getCurrentLevel() {
        return currentLevel;
    }

    public void bindSessionInfo(AlaLiveStreamSessionInfo info) {
        if (info == null) {
            BdLog.i("AlaLivePlayLevelPanelView : params is null");
            return;
        }
        // All three options start hidden; only levels whose keys appear in the session's lines are
        // shown again below.
        rootView.findViewById(R.id.ala_liveroom_play_level_low).setVisibility(View.GONE);
        rootView.findViewById(R.id.ala_liveroom_play_level_medium).setVisibility(View.GONE);
        rootView.findViewById(R.id.ala_liveroom_play_level_high).setVisibility(View.GONE);

        // Works on a copy of the given info, which it keeps as sessionInfo.
        sessionInfo = new AlaLiveStreamSessionInfo(info);
        if (TextUtils.isEmpty(sessionInfo.defaultLine)) {
            // Without a default line, pick the line whose rtmp url matches the session's, else L1
            String defaultValue = "L1";
            if (sessionInfo.mLines != null && sessionInfo.mLines.size() > 0) {
                Iterator<String> keyIterator = sessionInfo.mLines.keySet().iterator();
                while (keyIterator != null && keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    if (TextUtils.isEmpty(key)) {
                        defaultValue = "L1";
                        break;
                    } else {
                        AlaLiveStreamSessionInfo.AlaLiveStreamSessionLine line = sessionInfo.mLines.get(key);
                        if (line != null && !TextUtils.isEmpty(line.rtmpUrl) && line.rtmpUrl.equals(sessionInfo.rtmpUrl)) {
                            defaultValue = key;
                            break;
                        }
                    }
                }
            } else {
                defaultValue = "L1";
            }
            setCurrentLevel(defaultValue);
        } else {
            setCurrentLevel(sessionInfo.defaultLine);
        }

        // Keys are shown in iteration order until the first empty key; keys other than L1, L2 and
        // L3 show nothing.
        if (sessionInfo.mLines != null && sessionInfo.mLines.size() > 0) {
            Iterator<String> keyIterator = sessionInfo.mLines.keySet().iterator();
            while (keyIterator != null && keyIterator.hasNext()) {
                String key = keyIterator.next();
                if (TextUtils.isEmpty(key)) {
                    break;
                }
                showLevelOption(key);
            }
        }
    }

    private void showLevelOption(String level) {
        if (!TextUtils.isEmpty(level)) {
            if (level.equals("L1")) {
                rootView.findViewById(R.id.ala_liveroom_play_level_low).setVisibility(View.VISIBLE);
            } else if (level.equals("L2")) {
                rootView.findViewById(R.id.ala_liveroom_play_level_medium).setVisibility(View.VISIBLE);
            } else if (level.equals("L3")) {
                rootView.findViewById(R.id.ala_liveroom_play_level_high).setVisibility(View.VISIBLE);
            }
        }
    }

    public void setCurrentLevel(String level) {
        // The field keeps the given string, but an unknown level checks the medium button. If that
        // check changes the selection and a listener is set, onCheckedChanged replaces the field
        // with "L2".
        this.currentLevel = level;
        if ("L1".equals(level)) {
            ((RadioButton) rootView.findViewById(R.id.ala_liveroom_play_level_low)).setChecked(true);
        } else if ("L2".equals(level)) {
            ((RadioButton) rootView.findViewById(R.id.ala_liveroom_play_level_medium)).setChecked(true);
        } else if ("L3".equals(level)) {
            ((RadioButton) rootView.findViewById(R.id.ala_liveroom_play_level_high)).setChecked(true);
        } else {
            ((RadioButton) rootView.findViewById(R.id.ala_liveroom_play_level_medium)).setChecked(true);
        }
    }

    public void restorePreviousLevel() {
        // For example, after a tap moves L1 to L3, previousLevel is "L1". Restoring sets
        // currentLevel to "L1" and checks the low button, which fires onCheckedChanged again and
        // reports "L1" to the listener.
        setCurrentLevel(previousLevel);
    }

    public void showView() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void release() {
        // After release the dialog is null, so showView and hide do nothing.
        hide();
        dialog = null;
    }

    public void hide() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setOnPlayLevelChangedListener(OnPlayLevelChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any selection change closes the dialog if it is open, including one made through
        // setCurrentLevel.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (listener != null) {
            // Without a listener neither level field changes here, so previousLevel stays where it
            // was.
            previousLevel = currentLevel;
            currentLevel = (String) group.findViewById(checkedId).getTag();
            listener.onPlayLevelChanged(currentLevel);
        }
    }
}
