package com.baidu.tieba.ala.liveroomcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.atomdata.AlaNobilityLiveRoomCardActivityConfig;
import com.baidu.tieba.pluginAla.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlaNobilityCardTest {
    private static AlaNobilityLiveRoomCardActivity openCard(String liveId) {
        Application app = RuntimeEnvironment.getApplication();
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, new AlaNobilityLiveRoomCardActivityConfig(app, "9", liveId, false, "10086")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AlaNobilityLiveRoomCardActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AlaNobilityLiveRoomCardActivity.class, started).setup().get();
    }

    @Test
    public void nobilityCardShowsItsTabsAndClosesWithTheRoom() {
        AlaNobilityLiveRoomCardActivity activity = openCard("555");
        TextView empty = activity.findViewById(R.id.ala_nobility_empty);
        assertTrue(activity.findViewById(R.id.ala_nobility_tab_nobility).isSelected());
        assertEquals("No nobles in this room yet", empty.getText().toString());
        activity.findViewById(R.id.ala_nobility_tab_audience).performClick();
        assertTrue(activity.findViewById(R.id.ala_nobility_tab_audience).isSelected());
        assertEquals("No audience yet", empty.getText().toString());

        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913004));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nobilityCardWithoutALiveIdClosesAtOnce() {
        assertTrue(openCard(null).isFinishing());
    }
}
