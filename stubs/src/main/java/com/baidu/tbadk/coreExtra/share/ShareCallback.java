// Stands in for the host app's share callback; the plug-in overrides none of its events.
package com.baidu.tbadk.coreExtra.share;

public interface ShareCallback {
}
