// Stands in for the host app's navigation bar animation dispatcher of the recommend page (com.baidu.tbadk.util).
package com.baidu.tbadk.util;

public class RecommendFrsNavigationAnimDispatcher extends NavigationAnimDispatcher {
}
