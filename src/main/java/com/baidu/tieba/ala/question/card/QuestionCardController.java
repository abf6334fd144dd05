/*
 * Drives the quiz card from the room's question messages, with handleMessage switching on msgType:
 * 1 opens a question, 2 shows its answer and 3 ends the game. Types 1 and 2 redraw through
 * showCard, while 3 builds the game-over card directly. The fields answering, inGame and
 * chosenAnswer are shared by the handler, the option taps and the countdown. A tap submits through
 * the OnAnswerSubmitListener. The close timer and the end of the countdown both go through
 * closeCard, which tells the CardCallback. The share button hands the prize to the
 * LiveRoomCallback.
 */
package com.baidu.tieba.ala.question.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.question.live.LiveRoomCallback;
import com.baidu.tieba.ala.question.live.data.QuestionMessage;

/**
 * The quiz card over the room: a question with its options and the 10 s countdown to answer, then
 * its answer with how many chose each option, and the end of the game with the prize. A player
 * picks one option per question; a user out of the game only watches.
 */
public class QuestionCardController {
    /**
     * Milliseconds an answer stays on screen before the close timer hides the card.
     */
    private static final long ANSWER_SHOW_TIME = 3000;

    public interface CardCallback {
        void onCardClosed();
    }

    private final TbPageContext<?> pageContext;
    private final ViewGroup container;
    private final View cardView;
    private final TextView sequenceView;
    private final TextView titleView;
    private final LinearLayout optionsLayout;
    private final AlaCountDownProgress countDownView;
    private final TextView tipView;
    private final TextView shareView;
    private long guessId;
    private OnAnswerSubmitListener answerSubmitListener;
    private CardCallback cardCallback;
    private LiveRoomCallback liveRoomCallback;
    private boolean inGame;
    private boolean answering;
    private long chosenAnswer;
    private QuestionMessage lastQuestion;
    /**
     * Kept as one instance so that removeCallbacks can cancel the close posted after an answer.
     */
    private final Runnable closeCard = new Runnable() {
        @Override
        public void run() {
            closeCard();
        }
    };

    public QuestionCardController(TbPageContext<?> pageContext, ViewGroup container) {
        this.pageContext = pageContext;
        this.container = container;
        cardView = LayoutInflater.from(pageContext.getPageActivity()).inflate(R.layout.ala_question_card, container, false);
        container.addView(cardView);
        cardView.setVisibility(View.GONE);
        sequenceView = (TextView) cardView.findViewById(R.id.ala_question_card_sequence);
        titleView = (TextView) cardView.findViewById(R.id.ala_question_card_title);
        optionsLayout = (LinearLayout) cardView.findViewById(R.id.ala_question_card_options);
        countDownView = (AlaCountDownProgress) cardView.findViewById(R.id.ala_question_card_countdown);
        tipView = (TextView) cardView.findViewById(R.id.ala_question_card_tip);
        shareView = (TextView) cardView.findViewById(R.id.ala_question_card_share);
        // When the countdown runs out the card closes and answering becomes false, so a late tap
        // no longer submits.
        countDownView.setCountdownFinishListener(new AlaCountDownProgress.CountdownListener() {
            @Override
            public void onCountdownTick(long remainingTimeMillis) {
            }

            @Override
            public void onCountdownEnd(long elapsedTimeMillis) {
                closeCard();
            }
        });
    }

    public void setGuessId(long guessId) {
        this.guessId = guessId;
    }

    public void setOnAnswerSubmitListener(OnAnswerSubmitListener listener) {
        answerSubmitListener = listener;
    }

    public void setCardCallback(CardCallback callback) {
        cardCallback = callback;
    }

    public void setLiveRoomCallback(LiveRoomCallback callback) {
        liveRoomCallback = callback;
    }

    /** Whether a question is open for the player to answer. */
    public boolean isAnswering() {
        // A watcher never counts as answering, even while a question is open.
        return answering && inGame;
    }

    public void setInGame(boolean inGame) {
        this.inGame = inGame;
    }

    /** Shows again the question still open when the player comes back to the room. */
    public void resumeGame() {
        // answering stays true only until the countdown ends or an answer arrives, so a finished
        // question is not shown again. chosenAnswer is kept, so a pick already made stays selected
        // and locked.
        if (answering && lastQuestion != null) {
            showCard(lastQuestion);
        }
    }

    public void handleMessage(QuestionMessage message) {
        // Each new message first cancels a close still pending from an earlier answer, so that
        // timer cannot hide the card now being shown.
        cardView.removeCallbacks(closeCard);
        if (message.msgType == 1) {
            lastQuestion = message;
            // The choice is reset before showCard so the new options come up enabled for a player;
            // 0 stands for no choice.
            chosenAnswer = 0;
            answering = true;
            showCard(message);
            tipView.setText(inGame ? "" : pageContext.getString(R.string.ala_question_card_watching));
            countDownView.setVisibility(View.VISIBLE);
            countDownView.setCountdownTime();
            countDownView.startCountdown();
        } else if (message.msgType == 2) {
            answering = false;
            showCard(message);
            countDownView.setVisibility(View.GONE);
            // The tip is chosen in order: a right pick comes first, then a used resurrection card
            // that keeps the player in. Otherwise a player is out, and inGame drops to false,
            // which disables the options of later questions. For example, chosenAnswer 0 with no
            // resurrection puts a player out. A watcher keeps the tip from the question.
            if (chosenAnswer != 0 && chosenAnswer == message.rightAnswer) {
                tipView.setText(R.string.ala_question_card_right);
            } else if (message.guessStatus.resurrectionUsed) {
                tipView.setText(R.string.ala_question_card_resurrected);
            } else if (inGame) {
                inGame = false;
                tipView.setText(R.string.ala_question_card_out);
            }
            // The answer stays for ANSWER_SHOW_TIME, 3 s, before the card closes.
            cardView.postDelayed(closeCard, ANSWER_SHOW_TIME);
        } else if (message.msgType == 3) {
            // No close timer is posted here, so the game-over card stays until another message
            // replaces it.
            answering = false;
            container.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.VISIBLE);
            countDownView.setVisibility(View.GONE);
            optionsLayout.removeAllViews();
            sequenceView.setText("");
            titleView.setText(R.string.ala_question_card_game_over);
            final String price = message.price;
            // The prize counts as won only when price is non-null and non-empty. Then the tip and
            // the share button show it; otherwise the tip is empty and the button hidden.
            boolean won = price != null && price.length() > 0;
            tipView.setText(won ? pageContext.getString(R.string.ala_question_card_won, price) : "");
            shareView.setVisibility(won ? View.VISIBLE : View.GONE);
            // The listener captures this message's price, so a tap shares that prize.
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (liveRoomCallback != null) {
                        liveRoomCallback.shareWithPrice(price);
                    }
                }
            });
        }
    }

    /** The question and its options; in an answer message the right option is marked and counted. */
    private void showCard(final QuestionMessage message) {
        container.setVisibility(View.VISIBLE);
        cardView.setVisibility(View.VISIBLE);
        // The share button belongs only to the game-over card, so it is hidden on every question
        // or answer card.
        shareView.setVisibility(View.GONE);
        sequenceView.setText(pageContext.getString(R.string.ala_question_card_sequence, message.sequence));
        titleView.setText(message.title);
        // Options are rebuilt on every call, which is how a tap redraws the selection.
        optionsLayout.removeAllViews();
        for (final QuestionMessage.Option option : message.options) {
            TextView optionView = (TextView) LayoutInflater.from(pageContext.getPageActivity()).inflate(R.layout.ala_question_card_option, optionsLayout, false);
            // On an answer message each option is formatted with its text and count, using the
            // right-answer format for the option whose id matches rightAnswer.
            if (message.msgType == 2) {
                optionView.setText(pageContext.getString(option.id == message.rightAnswer ? R.string.ala_question_card_option_right
                        : R.string.ala_question_card_option_count, option.text, option.count));
            } else {
                optionView.setText(option.text);
                optionView.setSelected(option.id == chosenAnswer);
                // Options are tappable only for a player who has not chosen yet.
                optionView.setEnabled(inGame && chosenAnswer == 0);
                optionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checks repeat at tap time because the state may have changed since
                        // the views were built. The choice is stored before submitting, and the
                        // redraw marks it and disables every option, so a question takes one
                        // answer.
                        if (isAnswering() && chosenAnswer == 0 && answerSubmitListener != null) {
                            chosenAnswer = option.id;
                            answerSubmitListener.submitAnswer(message.questionId, option.id);
                            showCard(message);
                        }
                    }
                });
            }
            optionsLayout.addView(optionView);
        }
    }

    private void closeCard() {
        // Clearing answering here stops resumeGame from reopening a question that has closed.
        answering = false;
        cardView.setVisibility(View.GONE);
        if (cardCallback != null) {
            cardCallback.onCardClosed();
        }
    }

    public void onError(int code, String msg) {
        UtilHelper.showToast(pageContext.getPageActivity(), msg);
    }

    public void onDestroy() {
        // Cancels a pending close and stops the countdown so neither runs after the card is torn
        // down.
        cardView.removeCallbacks(closeCard);
        countDownView.onDestroy();
    }
}
