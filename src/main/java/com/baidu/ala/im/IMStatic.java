/*
 * Passes command 601005 and ALAPushResponsedMessage.class to c.b once, when the class loads.
 */
package com.baidu.ala.im;

import com.baidu.ala.im.message.ALAPushResponsedMessage;
import com.baidu.tieba.im.c;

public class IMStatic {
    static {
        c.b(601005, ALAPushResponsedMessage.class, false);
    }
}
