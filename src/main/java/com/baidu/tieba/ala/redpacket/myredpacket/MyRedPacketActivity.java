package com.baidu.tieba.ala.redpacket.myredpacket;

import android.os.Bundle;

import com.baidu.tbadk.core.BaseFragmentActivity;
import com.baidu.tieba.R;

/**
 * Hosts MyRedPacketFragment in the layout_root container.
 */
public class MyRedPacketActivity extends BaseFragmentActivity {
    private MyRedPacketFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ala_my_red_packet_main_layout);

        if (this.fragment == null) {
            MyRedPacketFragment myRedPacketFragment = this.fragment;
            // Type 2 opens the received list. The fragment finishes this activity for any type
            // outside 1 and 2.
            this.fragment = MyRedPacketFragment.newInstance(2);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.layout_root, this.fragment).commit();
    }

    protected void onChangeSkinType(int i) {

    }
}
