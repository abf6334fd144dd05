// Stands in for a host app's base of data objects, under its shortened name; the plug-in calls none of its members.
package com.baidu.tbadk.core.data;

public class k {
}
