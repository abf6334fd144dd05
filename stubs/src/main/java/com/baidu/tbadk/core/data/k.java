// Stands in for the host app's base of the data items that its cards and lists hold.
package com.baidu.tbadk.core.data;

public class k {
}
