// Stands in for the host app's stream helper (com.baidu.adp, obfuscated names): closes without throwing.
package com.baidu.adp.lib.util;

import java.io.Closeable;
import java.io.IOException;

public class n {
    public static void b(Closeable closeable) {
        g(closeable);
    }

    public static void g(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
