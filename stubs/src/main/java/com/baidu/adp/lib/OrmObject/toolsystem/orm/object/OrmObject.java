// Stands in for the host app's base of data objects (com.baidu.adp); the plug-in calls none of its members.
package com.baidu.adp.lib.OrmObject.toolsystem.orm.object;

public class OrmObject {
}
