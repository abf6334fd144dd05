// Stands in for the host app's navigation bar animation dispatcher (com.baidu.tbadk.util): the host's main screen
// hides its bars as a tab scrolls.
package com.baidu.tbadk.util;

public class NavigationAnimDispatcher {
}
