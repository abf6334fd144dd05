// Stands in for the host app's event of the app going to the background (true) or back to the front (false).
package com.baidu.tbadk.core.message;

import com.baidu.adp.framework.message.CustomResponsedMessage;

public class BackgroundSwitchMessage extends CustomResponsedMessage<Boolean> {
    public BackgroundSwitchMessage(Boolean isBackground) {
        super(2001011, isBackground);
    }
}
