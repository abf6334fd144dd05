package com.baidu.tieba.ala.alasquare;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.tbadk.core.frameworkData.IntentConfig;
import com.baidu.tieba.pluginAla.PluginTestSupport;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import standin.LiveServer;
import tbclient.AlaLiveInfo;
import tbclient.Error;
import tbclient.ThreadInfo;
import tbclient.User;

/** Test helpers of the square and live lists: binary (protobuf) server data, threads, and the screens 2002001 opens. */
public final class LiveTestSupport {
    private LiveTestSupport() {
    }

    /** Serves pairs of (path, reply) where a reply is a String (JSON) or a byte[] (protobuf). */
    public static LiveServer serve(Object... pathsAndReplies) throws IOException {
        PluginTestSupport.printed(); // starts keeping what is printed
        Path data = Files.createTempDirectory("server-data");
        for (int i = 0; i < pathsAndReplies.length; i += 2) {
            Path file = data.resolve((String) pathsAndReplies[i]);
            Files.createDirectories(file.getParent());
            Object reply = pathsAndReplies[i + 1];
            Files.write(file, reply instanceof byte[] ? (byte[]) reply : ((String) reply).getBytes(StandardCharsets.UTF_8));
        }
        LiveServer server = new LiveServer(0, data);
        System.setProperty("tb.server", server.address());
        return server;
    }

    /** A live thread (type 49) as the protobuf replies carry it. */
    public static ThreadInfo thread(long id, String title, long liveId, long authorId) {
        ThreadInfo.Builder thread = new ThreadInfo.Builder();
        thread.id = id;
        thread.tid = id;
        thread.title = title;
        thread.thread_type = 49;
        User.Builder author = new User.Builder();
        author.id = authorId;
        author.name = "user" + authorId;
        author.name_show = "User " + authorId;
        thread.author = author.build(false);
        AlaLiveInfo.Builder live = new AlaLiveInfo.Builder();
        live.live_id = liveId;
        live.cover = "http://img/" + liveId;
        live.audience_count = 100;
        thread.ala_info = live.build(false);
        return thread.build(false);
    }

    /** A live thread as the JSON replies carry it. */
    public static String jsonThread(long id, String title, long liveId, long authorId) {
        return "{\"id\":\"" + id + "\",\"tid\":\"" + id + "\",\"title\":\"" + title + "\",\"thread_type\":49,\"author\":{\"id\":\"" + authorId
                + "\",\"name\":\"user" + authorId + "\",\"name_show\":\"User " + authorId + "\"},\"ala_info\":{\"live_id\":" + liveId
                + ",\"cover\":\"http://img/" + liveId + "\",\"audience_count\":100}}";
    }

    public static Error noError() {
        Error.Builder error = new Error.Builder();
        error.errorno = 0;
        return error.build(false);
    }

    public static Error error(int no, String message) {
        Error.Builder error = new Error.Builder();
        error.errorno = no;
        error.usermsg = message;
        return error.build(false);
    }

    /** Lays the whole list out and ends a scroll there, as the user scrolling to its bottom would. */
    public static void scrollToBottom(android.widget.AbsListView list) throws Exception {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(20000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        java.lang.reflect.Field field = android.widget.AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        ((android.widget.AbsListView.OnScrollListener) field.get(list)).onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Replaces the host's 2002001 task for this test: the configs sent to it are kept instead of started. */
    public static List<IntentConfig> recordOpenedScreens() {
        List<IntentConfig> opened = new ArrayList<>();
        CustomMessageTask task = new CustomMessageTask(2002001, (CustomMessage<IntentConfig> message) -> {
            opened.add(message.getData());
            return null;
        });
        task.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(task);
        return opened;
    }
}
