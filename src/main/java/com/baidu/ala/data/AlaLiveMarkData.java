package com.baidu.ala.data;

import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;

/**
 * A mark shown beside a user's name: its picture and size, its type (1 is the level mark), and the anchor it belongs
 * to ("0" or none for marks of every room).
 */
public class AlaLiveMarkData extends OrmObject {
    public int type;
    public String mark_pic;
    public int width;
    public int height;
    public String anchor_user_id;
}
