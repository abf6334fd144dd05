package com.baidu.tieba.danmaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.ala.danmaku.IAlaDanmakuController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlaDanmakuTest {
    private static List<String> lines(ViewGroup danmakuView) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < danmakuView.getChildCount(); i++) {
            lines.add(((TextView) danmakuView.getChildAt(i)).getText().toString());
        }
        return lines;
    }

    @Test
    public void shownDanmakuRunsTheGivenLinesAndHidingClearsThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(MessageManager.getInstance().runTask(2913023, IAlaDanmakuController.class, null));
        IAlaDanmakuController danmaku = MessageManager.getInstance().runTask(2913023, IAlaDanmakuController.class, activity).getData();
        ViewGroup view = (ViewGroup) danmaku.getDanmakuView();
        activity.setContentView(view);

        // Lines are dropped while the danmaku is hidden.
        danmaku.addPrivilegeEnterDanmaku("Kim", 1, true);
        assertEquals(0, view.getChildCount());

        danmaku.show();
        assertEquals(View.VISIBLE, view.getVisibility());
        danmaku.addHostDanmaku("Thanks for the roses", false);
        danmaku.addPrivilegeEnterDanmaku("Kim", 1, true);
        danmaku.addHostDanmaku("One more song?", false);
        // Three rows: a fourth line waits for a row to come free.
        danmaku.addHostDanmaku("Waiting line", false);
        assertEquals(List.of("Thanks for the roses", "Kim entered the live room", "One more song?"), lines(view));

        danmaku.hide();
        assertEquals(0, view.getChildCount());
        assertEquals(View.INVISIBLE, view.getVisibility());
        danmaku.show();
        assertEquals(0, view.getChildCount());
    }
}
