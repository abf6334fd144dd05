package com.baidu.tieba.ala.charm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.BdUniqueId;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.liveroom.LiveRoomCallback;
import com.baidu.tieba.ala.liveroom.charm.CharmViewController;
import com.baidu.tieba.pluginAla.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlaCharmCardTest {
    @Test
    public void charmLabelOpensTheHostsCharmCard() {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout liveView = new RelativeLayout(room);
        room.setContentView(liveView);
        List<Integer> shown = new ArrayList<>();
        CharmViewController charm = new CharmViewController(new TbPageContext<>(room, room, BdUniqueId.gen()), false, new LiveRoomCallback() {
            @Override
            public boolean onBeforeShow(int viewType) {
                return shown.add(viewType);
            }

            @Override
            public void onAfterShow(int viewType) {
            }

            @Override
            public void onBeforeHide(int viewType) {
            }

            @Override
            public void onAfterHide(int viewType) {
            }
        });
        AlaLiveShowData showData = new AlaLiveShowData();
        showData.mUserInfo = new AlaLiveUserInfoData();
        showData.mUserInfo.userId = 10086;
        showData.mUserInfo.userName = "Lea";
        showData.mUserInfo.charmCount = 12345;
        showData.mLiveInfo = new AlaLiveInfoData();
        showData.mLiveInfo.group_id = 5001;
        showData.mLiveInfo.live_id = 777;
        charm.attach(liveView, showData);
        TextView label = liveView.findViewById(R.id.ala_charm_name_txt);
        assertEquals("Charm 12,345", label.getText().toString());

        liveView.findViewById(R.id.ala_liveroom_charmview).performClick();
        assertEquals(List.of(6), shown);
        Intent started = shadowOf(room).getNextStartedActivity();
        assertEquals(AlaCharmCardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("777", started.getStringExtra("live_id"));
        AlaCharmCardActivity card = Robolectric.buildActivity(AlaCharmCardActivity.class, started).setup().get();
        assertEquals("Lea", ((TextView) card.findViewById(R.id.ala_charm_card_user_name)).getText().toString());
        assertEquals("Charm 12,345", ((TextView) card.findViewById(R.id.ala_charm_card_count)).getText().toString());

        card.findViewById(R.id.ala_charm_card_close).performClick();
        assertTrue(card.isFinishing());
    }
}
