// Stands in for the host app's mvc data: what a view holder's events carry.
package com.baidu.tbadk.mvc.data;

public interface BaseData {
}
