// Stands in for the host app's result toast (obfuscated names kept as the plug-in calls them): a plain toast for
// a success (i) or a failure (j), shown for bXF milliseconds.
package com.baidu.tbadk.core.view;

import android.widget.Toast;

import com.baidu.tbadk.core.TbadkCoreApplication;

public class e {
    public int bXF = 2000;

    public void i(String message) {
        show(message);
    }

    public void j(String message) {
        show(message);
    }

    private void show(String message) {
        Toast.makeText(TbadkCoreApplication.getInst(), message, bXF > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
