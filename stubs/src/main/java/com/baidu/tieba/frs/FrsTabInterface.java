// Stands in for the host app's forum tab page interface (com.baidu.tieba.frs): a fragment the host shows as a tab of a
// forum or of the main screen.
package com.baidu.tieba.frs;

public interface FrsTabInterface {
}
