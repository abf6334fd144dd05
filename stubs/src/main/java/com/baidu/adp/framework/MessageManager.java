// Stands in for the host app's framework (com.baidu.adp): the in-process message bus. Tasks and listeners register by
// cmd; custom tasks run here, HTTP messages go to HttpClient; replies reach the listeners on the main looper.
package com.baidu.adp.framework;

import android.os.Handler;
import android.os.Looper;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.listener.DualMessageListener;
import com.baidu.adp.framework.listener.MessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.Message;
import com.baidu.adp.framework.message.NetMessage;
import com.baidu.adp.framework.message.ResponsedMessage;
import com.baidu.adp.framework.rule.HttpMessageRule;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.adp.framework.task.HttpMessageTask;
import com.baidu.adp.framework.task.MessageTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessageManager {
    private static final MessageManager INSTANCE = new MessageManager();

    private final Map<Integer, MessageTask> tasks = new HashMap<>();
    private final Map<Integer, List<MessageListener<?>>> listeners = new HashMap<>();
    private final List<Message<?>> pending = new ArrayList<>();
    private final List<HttpMessageRule> rules = new ArrayList<>();
    private final Map<Integer, ResponsedMessage<?>> sticky = new HashMap<>();
    private final ExecutorService background = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    });

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerTask(MessageTask task) {
        tasks.put(task.getCmd(), task);
    }

    public synchronized void unRegisterTask(int cmd) {
        tasks.remove(cmd);
    }

    public synchronized MessageTask findTask(int cmd) {
        return tasks.get(cmd);
    }

    /** Adds a rule that each HTTP message of its cmd passes before it is sent (higher priority first). */
    public synchronized void addMessageRule(HttpMessageRule rule) {
        rules.add(rule);
        rules.sort((a, b) -> b.getPriority() - a.getPriority());
    }

    public synchronized void removeMessageRule(HttpMessageRule rule) {
        rules.remove(rule);
    }

    public void registerListener(MessageListener<?> listener) {
        registerListener(listener.getCmd(), listener);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void registerListener(int cmd, MessageListener<?> listener) {
        ResponsedMessage<?> last;
        synchronized (this) {
            List<MessageListener<?>> list = listeners.computeIfAbsent(cmd, k -> new ArrayList<>());
            if (list.contains(listener)) {
                return;
            }
            list.add(listener);
            list.sort((a, b) -> b.getPriority() - a.getPriority());
            last = sticky.get(cmd);
        }
        if (last != null && ((MessageListener) listener).accepts(last)) {
            ((MessageListener) listener).onMessage(last);
        }
    }

    /** The last reply of a sticky cmd also reaches the listeners that register after it. */
    public synchronized void registerStickyMode(int cmd) {
        sticky.putIfAbsent(cmd, null);
    }

    public void registerListener(DualMessageListener listener) {
        registerListener(listener.getHttpMessageListener());
        registerListener(listener.getSocketMessageListener());
    }

    public void unRegisterListener(DualMessageListener listener) {
        unRegisterListener(listener.getHttpMessageListener());
        unRegisterListener(listener.getSocketMessageListener());
    }

    public synchronized void unRegisterListener(MessageListener<?> listener) {
        for (List<MessageListener<?>> list : listeners.values()) {
            list.remove(listener);
        }
    }

    /** Removes every listener that carries the tag. */
    public synchronized void unRegisterListener(BdUniqueId tag) {
        for (List<MessageListener<?>> list : listeners.values()) {
            list.removeIf(l -> tag != null && tag == l.getTag());
        }
    }

    /** Drops the messages of the tag still under way: their replies reach no listener. */
    public synchronized void removeMessage(BdUniqueId tag) {
        pending.removeIf(m -> tag != null && tag == m.getTag());
    }

    public synchronized void removeMessage(int cmd, BdUniqueId tag) {
        pending.removeIf(m -> m.getCmd() == cmd && (tag == null || tag == m.getTag()));
    }

    /** The messages of the cmd (and tag, if given) still under way. */
    public synchronized java.util.LinkedList<Message<?>> findMessage(int cmd, BdUniqueId tag) {
        java.util.LinkedList<Message<?>> found = new java.util.LinkedList<>();
        for (Message<?> message : pending) {
            if (message.getCmd() == cmd && (tag == null || tag == message.getTag())) {
                found.add(message);
            }
        }
        return found;
    }

    public boolean sendMessage(Message<?> message) {
        MessageTask task = findTask(message.getCmd());
        if (message instanceof HttpMessage && task instanceof HttpMessageTask) {
            List<HttpMessageRule> ruleList;
            synchronized (this) {
                ruleList = new ArrayList<>(rules);
            }
            HttpMessage http = (HttpMessage) message;
            for (HttpMessageRule rule : ruleList) {
                if (rule.getCmd() == http.getCmd() && (http = rule.process(http, (HttpMessageTask) task)) == null) {
                    return false;
                }
            }
            HttpMessage sent = http;
            synchronized (this) {
                pending.add(sent);
            }
            background.execute(() -> HttpClient.send(sent, (HttpMessageTask) task));
            return true;
        }
        if (message instanceof NetMessage && task instanceof HttpMessageTask) {
            synchronized (this) {
                pending.add(message);
            }
            background.execute(() -> HttpClient.send((NetMessage) message, (HttpMessageTask) task));
            return true;
        }
        if (message instanceof CustomMessage && task instanceof CustomMessageTask) {
            CustomMessageTask customTask = (CustomMessageTask) task;
            if (customTask.getType() == CustomMessageTask.TASK_TYPE.SYNCHRONIZED) {
                dispatchResponsedMessage(run(customTask, (CustomMessage<?>) message));
            } else {
                background.execute(() -> dispatchResponsedMessage(run(customTask, (CustomMessage<?>) message)));
            }
            return true;
        }
        System.out.println("MessageManager: no task for cmd " + message.getCmd());
        return false;
    }

    public <T> CustomResponsedMessage<T> runTask(int cmd, Class<T> resultClass) {
        return runTask(cmd, resultClass, null);
    }

    public <T> CustomResponsedMessage<T> runTask(int cmd, Class<T> resultClass, Object data) {
        return runTask(new CustomMessage<>(cmd, data), resultClass);
    }

    /** Runs the custom task of the message's cmd on this thread and returns its reply (null with no task). */
    @SuppressWarnings("unchecked")
    public <T> CustomResponsedMessage<T> runTask(CustomMessage<?> message, Class<T> resultClass) {
        MessageTask task = findTask(message.getCmd());
        if (!(task instanceof CustomMessageTask)) {
            return null;
        }
        CustomResponsedMessage<?> response = run((CustomMessageTask) task, message);
        if (response == null || (response.getData() != null && !resultClass.isInstance(response.getData()))) {
            return null;
        }
        return (CustomResponsedMessage<T>) response;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static CustomResponsedMessage<?> run(CustomMessageTask task, CustomMessage<?> message) {
        CustomResponsedMessage<?> response = ((CustomMessageTask.CustomRunnable) task.getRunnable()).run(message);
        if (response != null && response.getOrginalMessage() == null) {
            response.setOrginalMessage(message);
        }
        return response;
    }

    /** Hands the reply to the listeners of its cmd, on the main looper. */
    public void dispatchResponsedMessage(ResponsedMessage<?> response) {
        if (response == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(response);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> deliver(response));
        }
    }

    /** Called by HttpClient with a decoded reply: it reaches the listeners unless its message was removed. */
    boolean finish(ResponsedMessage<?> response) {
        synchronized (this) {
            if (!pending.remove(response.getOrginalMessage())) {
                return false;
            }
        }
        dispatchResponsedMessage(response);
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(ResponsedMessage<?> response) {
        List<MessageListener<?>> targets;
        synchronized (this) {
            List<MessageListener<?>> list = listeners.get(response.getCmd());
            targets = list == null ? new ArrayList<>() : new ArrayList<>(list);
            if (sticky.containsKey(response.getCmd())) {
                sticky.put(response.getCmd(), response);
            }
        }
        Message<?> original = response.getOrginalMessage();
        for (MessageListener listener : targets) {
            if (!listener.accepts(response)) {
                continue;
            }
            if (listener.isSelfListener() && (original == null || original.getTag() != listener.getTag())) {
                continue;
            }
            listener.onMessage(response);
        }
    }
}
