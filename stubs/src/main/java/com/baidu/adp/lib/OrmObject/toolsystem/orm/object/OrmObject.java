// Stands in for the host app's ORM base (com.baidu.adp): data objects the host can map to and from storage.
package com.baidu.adp.lib.OrmObject.toolsystem.orm.object;

public class OrmObject {
}
