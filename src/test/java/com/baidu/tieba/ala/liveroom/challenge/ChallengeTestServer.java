package com.baidu.tieba.ala.liveroom.challenge;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.tieba.im.message.chat.ChatMessage;
import com.baidu.tieba.pluginAla.PluginTestSupport;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.LiveServer;

/**
 * The stand-in server on a data folder whose replies a test may change between requests (a polled
 * challenge or PK moving on), and the requests it printed since the server started.
 */
public final class ChallengeTestServer {
    public static final String ANCHOR = "{\"user_info\":{\"user_id\":501,\"user_name\":\"Anna\",\"portrait\":\"p-anna\"},"
            + "\"live_info\":{\"live_id\":77,\"group_id\":7700,\"user_id\":501,\"user_name\":\"Anna\",\"cover\":\"c-anna\"}}";
    public static final String RIVAL = "{\"user_info\":{\"user_id\":602,\"user_name\":\"Bob\",\"portrait\":\"p-bob\",\"sex\":1,"
            + "\"level_id\":5,\"fans_count\":10,\"follow_count\":3},\"live_info\":{\"live_id\":88,\"group_id\":8800,\"user_id\":602,"
            + "\"user_name\":\"Bob\",\"cover\":\"c-bob\",\"session_info\":{\"rtmp_url\":\"rtmp://bob\"}}}";

    /** A getChallengeInfo reply: challenge 9001 in the state, 1200 to 800, five minutes left; extra adds fields. */
    public static String challengeInfo(int status, String extra) {
        return "{\"error_code\":0,\"data\":{\"challenge_info\":{\"challenge_id\":9001,\"challenge_status\":" + status
                + ",\"now_time\":1000,\"stage_start_time\":990,\"stage_end_time\":1300,\"anchor_score\":1200,\"rival_score\":800"
                + extra + "},\"anchor_info\":" + ANCHOR + ",\"rival_info\":" + RIVAL + "}}";
    }

    private final Path data;
    private final LiveServer server;
    private final int printedMark;

    public ChallengeTestServer() throws IOException {
        // The challenge's waves and frame animations start each next round from the last one's end; with the
        // choreographer paused, frames come only as a test lets the clock run (waitFor, advance), not endlessly at once.
        ShadowChoreographer.setPaused(true);
        this.printedMark = PluginTestSupport.printed().length();
        this.data = Files.createTempDirectory("challenge-data");
        this.server = new LiveServer(0, this.data);
        System.setProperty("tb.server", this.server.address());
        // The anchor is signed in: the challenge's and the PK's requests need a signed-in user.
        System.setProperty("tb.account", "501");
    }

    public ChallengeTestServer reply(String path, String body) throws IOException {
        return reply(path, body.getBytes(StandardCharsets.UTF_8));
    }

    public ChallengeTestServer reply(String path, byte[] body) throws IOException {
        Path file = this.data.resolve(path);
        Files.createDirectories(file.getParent());
        Files.write(file, body);
        return this;
    }

    /** The requests the server got for the path so far, each as "POST /path {params}". */
    public int count(String path) {
        String printed = requests();
        int count = 0;
        for (int i = printed.indexOf(" /" + path + " "); i >= 0; i = printed.indexOf(" /" + path + " ", i + 1)) {
            count++;
        }
        return count;
    }

    public String requests() {
        return PluginTestSupport.printed().substring(this.printedMark);
    }

    /** Counts the replies of the cmd that reach the app, so that a test knows a request is over before it changes the reply. */
    public static AtomicInteger replies(int cmd) {
        AtomicInteger count = new AtomicInteger();
        MessageManager.getInstance().registerListener(new HttpMessageListener(cmd) {
            @Override
            public void onMessage(HttpResponsedMessage responsedMessage) {
                count.incrementAndGet();
            }
        });
        return count;
    }

    /**
     * Runs the main looper until the condition holds (at most ten seconds), letting its clock run a millisecond a
     * turn: with the choreographer paused, a reply posted from the network thread is due just after the clock.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    /** Collects "type content" of each message the live room's chat gets (2913037), such as the tips of type 13. */
    public static List<String> chatMessages() {
        List<String> messages = Collections.synchronizedList(new ArrayList<>());
        MessageManager.getInstance().registerListener(new CustomMessageListener(2913037) {
            @Override
            public void onMessage(CustomResponsedMessage<?> message) {
                ChatMessage chat = (ChatMessage) message.getData();
                messages.add(chat.getMsgType() + " " + chat.getContent());
            }
        });
        return messages;
    }

    /** Lets the clock run on, 50 ms a turn, until the condition holds: a delayed poll and its reply come in. */
    public static void advanceUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    /** Lets the main looper's clock run on, so that delayed polls and animations go. */
    public static void advance(long millis) throws InterruptedException {
        for (long done = 0; done < millis; done += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    public void stop() {
        this.server.stop();
        System.clearProperty("tb.account");
    }
}
