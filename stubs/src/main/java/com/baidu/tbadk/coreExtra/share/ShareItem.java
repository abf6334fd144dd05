// Stands in for the host app's share item: what a share dialog shares.
package com.baidu.tbadk.coreExtra.share;

public class ShareItem {
    public String linkUrl;
    public String extData;
    public String price;
}
