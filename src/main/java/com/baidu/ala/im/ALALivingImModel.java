package com.baidu.ala.im;

/** The IM of the live room being watched, which the room hands to its challenge and PK views. */
public class ALALivingImModel {
}
