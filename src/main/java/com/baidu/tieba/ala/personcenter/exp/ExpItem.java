/*
 * One level-list row: level number and its exp range text.
 */
package com.baidu.tieba.ala.personcenter.exp;

public class ExpItem {
    public String expRange;
    public int level;
}
