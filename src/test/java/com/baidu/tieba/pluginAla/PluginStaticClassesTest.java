/*
 * Checks that starting the application registers the tasks of the plugin's built static classes.
 * These are commands 2002001 and 2913077, and HTTP task 1021129, whose URL must end with
 * ala/user/getAnchorDanInfo.
 */
package com.baidu.tieba.pluginAla;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.task.HttpMessageTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginStaticClassesTest {
    /** The names before AlaPromotionStatic in the array are not all built: they are reported and skipped. */
    @Test
    public void applicationLoadsTheBuiltStaticClassesPastMissingOnes() {
        MessageManager manager = MessageManager.getInstance();
        assertNotNull(manager.findTask(2002001));
        assertNotNull(manager.findTask(2913077));
        // The cast fails with an exception if 1021129 is registered as a task other than an HTTP
        // one.
        HttpMessageTask danInfo = (HttpMessageTask) manager.findTask(1021129);
        assertTrue(danInfo.getUrl().endsWith("ala/user/getAnchorDanInfo"));
    }
}
