package com.baidu.tieba.pluginAla;


import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import standin.LiveServer;

/** Starts the stand-in server on a data folder of the test's own and points the host's setting at it. */
public final class PluginTestSupport {
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

    static {
        PrintStream console = System.out;
        System.setOut(new PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                synchronized (OUT) {
                    OUT.write(b);
                }
            }
        }, true));
    }

    private PluginTestSupport() {
    }

    /** Serves pairs of (path, reply body) and returns the started server. */
    public static LiveServer serve(String... pathsAndReplies) throws IOException {
        Path data = Files.createTempDirectory("server-data");
        for (int i = 0; i < pathsAndReplies.length; i += 2) {
            Path file = data.resolve(pathsAndReplies[i]);
            Files.createDirectories(file.getParent());
            Files.write(file, pathsAndReplies[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        LiveServer server = new LiveServer(0, data);
        System.setProperty("tb.server", server.address());
        return server;
    }

    /** Runs the main looper until the condition holds (at most ten seconds). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.shadowMainLooper().idle();
            Thread.sleep(10);
        }
        ShadowLooper.shadowMainLooper().idle();
    }

    /** What was printed so far (the server prints each request with its params). */
    public static String printed() {
        synchronized (OUT) {
            return OUT.toString(StandardCharsets.UTF_8);
        }
    }
}
