// Stands in for the host app's mvc event centre, which view holders are built with; nothing here sends on it.
package com.baidu.tbadk.mvc.core;

public class ViewEventCenter {
}
