/*
 * Builds the quiz room screen from one inflated layout and routes its taps to the
 * LiveRoomCallback, which covers sending chat text, closing the room and sharing. The rest of the
 * room drives it through setters. Chat lines are appended to a list capped at fifty, and the
 * countdown re-posts a one-second tick on its own view until the start time passes. The stream,
 * resurrection-card and ad views only display what they are given, and callers place the question
 * card into the group that getCardContainer returns. release should be called when the room goes
 * away so a pending tick stops.
 */
package com.baidu.tieba.ala.question.live.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.ala.liveroom.player.IAlaLivePlayerController;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.util.StatItem;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.question.home.model.AdInfo;
import com.baidu.tieba.ala.question.live.LiveRoomCallback;
import com.baidu.tieba.ala.question.live.data.ChatItem;
import com.baidu.tieba.ala.question.live.view.im.AlaQuestionImInputPanelView;

import java.util.List;

/**
 * The quiz room's screen: the live stream, the close and share buttons, the resurrection cards,
 * the countdown to the start, the chat with its input panel, the sponsor's ad and the place of
 * the question card. The stream player is not rebuilt: the view keeps the address it plays.
 */
public class LiveRoomView {
    /**
     * After each batch the oldest lines beyond this count are dropped, so the list never holds
     * more than fifty.
     */
    private static final int MAX_CHAT_LINES = 50;

    private final TbPageContext<?> pageContext;
    private final LiveRoomCallback callback;
    private final View rootView;
    private final TextView streamView;
    private final TextView resurrectionView;
    private final TextView countdownView;
    private final ViewGroup cardContainer;
    private final TextView chatEntryView;
    private final AlaQuestionImInputPanelView inputPanel;
    private final TbImageView adView;
    private final ArrayAdapter<String> chatAdapter;
    private IAlaLivePlayerController.AlaLivePlayerControllerCallback playerCallback;
    private String playUrl;
    /**
     * Start of the game in seconds since 1970, read by each countdown tick.
     */
    private long startTime;
    /**
     * Each run shows the time left and schedules itself one second later until zero, so only one
     * chain should run; setCountdown removes the queued one first.
     */
    private final Runnable countdownTick = new Runnable() {
        @Override
        public void run() {
            // Clamped at 0 so a past start shows zero and ends the chain. Example: a start 1000 s
            // ahead gives 1000, passed as 16 minutes and 40 seconds.
            long seconds = Math.max(0, startTime - System.currentTimeMillis() / 1000);
            countdownView.setText(pageContext.getString(R.string.ala_question_live_room_countdown, seconds / 60, seconds % 60));
            if (seconds > 0) {
                countdownView.postDelayed(this, 1000);
            }
        }
    };

    public LiveRoomView(TbPageContext<?> pageContext, final LiveRoomCallback callback) {
        this.pageContext = pageContext;
        this.callback = callback;
        // Inflated without a parent; whoever takes getRootView adds it to the page.
        rootView = LayoutInflater.from(pageContext.getPageActivity()).inflate(R.layout.ala_question_live_room, null);
        streamView = (TextView) rootView.findViewById(R.id.ala_question_live_stream);
        resurrectionView = (TextView) rootView.findViewById(R.id.ala_question_live_resurrection);
        countdownView = (TextView) rootView.findViewById(R.id.ala_question_live_countdown);
        cardContainer = (ViewGroup) rootView.findViewById(R.id.ala_question_live_card_container);
        adView = (TbImageView) rootView.findViewById(R.id.ala_question_live_ad);
        // Holds preformatted chat strings, and addChatMessages is its only writer.
        chatAdapter = new ArrayAdapter<>(pageContext.getPageActivity(), R.layout.ala_question_chat_item);
        ((ListView) rootView.findViewById(R.id.ala_question_live_chat_list)).setAdapter(chatAdapter);
        chatEntryView = (TextView) rootView.findViewById(R.id.ala_question_live_chat_entry);
        inputPanel = (AlaQuestionImInputPanelView) rootView.findViewById(R.id.ala_question_live_input_panel);
        // The input is cleared right after the text goes to the callback, before any reply
        // arrives.
        inputPanel.setQuestionImInputCallback(new AlaQuestionImInputPanelView.InputCallback() {
            @Override
            public void onSendText(String text) {
                callback.sendChatText(text);
                inputPanel.clearText();
            }
        });
        // Swaps the entry for the input panel; onKeyboardVisibilityChanged swaps them back when
        // the keyboard hides.
        chatEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputPanel.setVisibility(View.VISIBLE);
                chatEntryView.setVisibility(View.GONE);
            }
        });
        rootView.findViewById(R.id.ala_question_live_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.closeLiveRoom();
            }
        });
        rootView.findViewById(R.id.ala_question_live_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares without a prize amount.
                callback.shareWithPrice(null);
            }
        });
    }

    public View getRootView() {
        return rootView;
    }

    public ViewGroup getCardContainer() {
        return cardContainer;
    }

    public void setResurrectionCardCount(long count) {
        resurrectionView.setText(pageContext.getString(R.string.ala_question_live_room_resurrection, count));
    }

    public void setPlayerCallback(IAlaLivePlayerController.AlaLivePlayerControllerCallback callback) {
        playerCallback = callback;
    }

    public void setAdInfo(AdInfo adInfo) {
        adView.setVisibility(View.VISIBLE);
        adView.startLoad(adInfo.getJsonObject().optString("pic_url"), 10, false);
    }

    /**
     * Keeps the url for getPlayUrl and labels the stream view with the live id.
     */
    public void startPlay(String url, String liveId, String sessionId) {
        playUrl = url;
        streamView.setText(pageContext.getString(R.string.ala_question_live_room_stream, liveId));
    }

    public String getPlayUrl() {
        return playUrl;
    }

    /**
     * Appends in list order, then trims from the front. For example, 45 lines plus 10 new gives
     * 55, and the 5 oldest are removed to leave 50.
     */
    public void addChatMessages(List<ChatItem> messages) {
        for (ChatItem item : messages) {
            chatAdapter.add(pageContext.getString(R.string.ala_question_live_room_chat_line, item.userName, item.content));
        }
        while (chatAdapter.getCount() > MAX_CHAT_LINES) {
            chatAdapter.remove(chatAdapter.getItem(0));
        }
    }

    /** Whether the chat can be opened. */
    public void setCanClick(boolean canClick) {
        // Only the chat entry is enabled or disabled; the close and share buttons stay active.
        chatEntryView.setEnabled(canClick);
    }

    /** Counts down to the game's start, given in seconds since 1970. */
    public void setCountdown(long timestamp) {
        startTime = timestamp;
        countdownView.setVisibility(View.VISIBLE);
        // Removing the queued tick first keeps a repeated call from starting a second chain that
        // would tick twice a second.
        countdownView.removeCallbacks(countdownTick);
        // Runs the first tick at once so the remaining time shows without a one-second wait.
        countdownTick.run();
    }

    public void showGameStart() {
        // Stops the countdown so a later tick cannot overwrite the start text.
        countdownView.removeCallbacks(countdownTick);
        countdownView.setText(R.string.ala_question_live_room_game_start);
    }

    public void onQuestionCardClosed() {
        cardContainer.setVisibility(View.GONE);
    }

    public void onKeyboardVisibilityChanged(boolean visible) {
        // Only hiding is handled here, because the panel is opened by a tap on the chat entry and
        // not by the keyboard.
        if (!visible) {
            inputPanel.setVisibility(View.GONE);
            chatEntryView.setVisibility(View.VISIBLE);
        }
    }

    public void logPerfData(String cpuMem, String firstFrameTime, String delay) {
        // Logs the three measures, as given, as one statistics event.
        TiebaStatic.log(new StatItem("ala_question_live_perf").addParam("cpu_mem", cpuMem)
                .addParam("first_frame", firstFrameTime).addParam("delay", delay));
    }

    /**
     * Clears the stored url and player callback and cancels any queued countdown tick, so the
     * Runnable no longer fires after the room closes.
     */
    public void release() {
        playUrl = null;
        playerCallback = null;
        countdownView.removeCallbacks(countdownTick);
    }
}
