// Stands in for the host app's post helper (obfuscated names kept as the plug-in calls them): it adds the fields of
// a post's extras (images, voice, products), which the plug-in's posts never carry, so nothing is added.
package com.baidu.tieba.tbadkCore.writeModel;

import com.baidu.tbadk.core.util.x;
import com.baidu.tbadk.coreExtra.data.WriteData;

public class c {
    public static void a(x network, WriteData data) {
    }
}
