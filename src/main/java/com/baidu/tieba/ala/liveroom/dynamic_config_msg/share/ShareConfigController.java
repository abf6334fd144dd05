package com.baidu.tieba.ala.liveroom.dynamic_config_msg.share;

import com.baidu.tieba.ala.liveroom.dynamic_config_msg.c.HotWordLoader;

/**
 * The hot words of the room's hot-word popup, under the name the audience room gives them.
 */
public class ShareConfigController extends HotWordLoader {
}
