package com.baidu.tieba.danmaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.ala.danmaku.IAlaDanmakuController;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.liveroom.controller.DanmakuController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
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
        RelativeLayout liveView = new RelativeLayout(activity);
        activity.setContentView(liveView);
        assertNull(MessageManager.getInstance().runTask(2913023, IAlaDanmakuController.class, null));
        DanmakuController room = new DanmakuController(new TbPageContext<>(activity, activity, BdUniqueId.gen()), null);
        room.setTargetView(liveView);

        // Lines given before the danmaku shows are dropped.
        room.getDanmakuController().addPrivilegeEnterDanmaku("Kim", 1, true);
        ViewGroup view = (ViewGroup) liveView.getChildAt(0);
        assertEquals(0, view.getChildCount());

        room.show();
        assertEquals(View.VISIBLE, view.getVisibility());
        room.addHostDanmaku("Thanks for the roses");
        room.addPrivilegeEnterDanmaku("Kim", 1);
        room.addHostDanmaku("One more song?");
        // Three rows: a fourth line waits for a row to come free.
        room.addHostDanmaku("Waiting line");
        assertEquals(List.of("Thanks for the roses", "Kim entered the live room", "One more song?"), lines(view));

        room.setHidden(true);
        assertEquals(0, view.getChildCount());
        assertEquals(View.INVISIBLE, view.getVisibility());
        room.setHidden(false);
        assertEquals(0, view.getChildCount());
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
