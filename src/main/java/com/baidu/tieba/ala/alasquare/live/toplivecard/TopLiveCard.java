/*
 * Drives a card at the top of a live-stream list that shows a muted, auto-playing preview of one
 * live thread and opens its live room when tapped. setLiveData sizes the card and feeds the
 * overlay mask, startPlay builds the video view and its two controllers on demand, and
 * stopPlayback or releasePlayers tear them down so that the next startPlay rebuilds them. Card and
 * video sizes come from the screen size and the stream's screen_direction, where 1 is vertical and
 * anything else is laid out as 16:9. The boolean fromSpecialForum switches the layout params, the
 * statistics logging, the source string passed to the live room, and whether onCardPlay is
 * reported.
 */
package com.baidu.tieba.ala.alasquare.live.toplivecard;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.StatItem;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tieba.ala.alasquare.live.data.TopLiveData;
import com.baidu.tieba.play.PlaybackController;
import com.baidu.tieba.play.QuickVideoView;
import com.baidu.tieba.play.VideoBusiness;
import com.baidu.tieba.play.VideoPlayer;
import com.baidu.tieba.play.VideoStatsData;
import com.baidu.tieba.pluginAla.R;

public class TopLiveCard {
    /**
     * Current thread being shown; stays null until setLiveData gets data with live info, and every
     * play or click path checks it first.
     */
    private TopLiveData liveData;
    /**
     * Created in createPlayers and set to null in releasePlayers, so a non-null value means a
     * player set is alive.
     */
    private VideoBusiness businessController;
    private PlaybackController playerController;
    private final float rd = 0.0f;
    private TbPageContext<?> mContext = null;
    private FrameLayout cardView;
    private QuickVideoView videoView;
    private int videoHeight169;
    private int videoHeight43;
    /**
     * Upward shift for a vertical stream drawn at full screen size, so the card window shows a
     * band centred one third of the way down the video.
     */
    private int topOffset;
    private int screenWidth;
    private int screenHeight;
    /**
     * Last URL passed to startPlay, kept so notifyScreenSizeChanged can restart and startPlay can
     * tell a new stream from the current one.
     */
    private String playUrl = "";
    private CardListener listener;
    /**
     * 1 means a vertical stream; updateVideoSize resizes only in that case, and applyCardLayout
     * writes 2 for any other direction.
     */
    private int mScreenDirection;
    private boolean fromSpecialForum = false;
    private AlaSquareLiveVideoMask videoMask;

    /**
     * Callbacks to the host: onCardClick runs before the live room opens, and onCardPlay runs once
     * the preview is prepared, but only when fromSpecialForum is true.
     */
    public interface CardListener {
        public void onCardClick(ThreadData liveGroupInfo);

        public void onCardPlay(ThreadData liveGroupInfo);
    }

    public TopLiveCard(TbPageContext<?> context) {
        this.mContext = context;
        initUI();
    }

    public TopLiveCard(TbPageContext<?> context, boolean isFromSpecialForum) {
        // Chains to the base constructor so initUI has already looked up the mask before the flag
        // is passed to it.
        this(context);
        this.fromSpecialForum = isFromSpecialForum;
        this.videoMask.setFromSpecialForum(isFromSpecialForum);
    }

    private void initUI() {
        if (this.mContext != null) {
            this.cardView = (FrameLayout) LayoutInflater.from(this.mContext.getPageActivity()).inflate(R.layout.new_square_top_live_card, null);
            this.screenWidth = DeviceUtils.getScreenWidth(this.mContext.getPageActivity());
            this.screenHeight = DeviceUtils.getScreenHeight(this.mContext.getPageActivity());
            // Example on a 1080x1920 screen: 1080/16*9 = 607.5, which truncates to 607 for 16:9;
            // 4:3 gives 810; topOffset is 1920/3 - 810/2 = 640 - 405 = 235.
            this.videoHeight169 = (int) (this.screenWidth / 16.0d * 9.0d);
            this.videoHeight43 = (int) (this.screenWidth / 4.0d * 3.0d);
            this.topOffset = (int) ((this.screenHeight / 3.0d) - (this.videoHeight43 / 2.0d));
            this.videoMask = (AlaSquareLiveVideoMask) this.cardView.findViewById(R.id.video_mask);
            // The whole card is the click target; the mask and the video view sit inside it.
            this.cardView.setOnClickListener(this.mOnClickListener);
            onChangeSkinType();
        }
    }

    public void setListener(CardListener listener) {
        this.listener = listener;
    }

    public void setLiveData(TopLiveData data) {
        if (data != null && data.threadData != null && data.threadData.getLiveInfo() != null) {
            // The card is re-laid out only for the first data or for a different thread id, so
            // refreshing the same thread does not reset its size; data without live info is
            // ignored entirely.
            if (this.liveData == null || (this.liveData.threadData != null && !this.liveData.threadData.getTid().equals(data.threadData.getTid()))) {
                applyCardLayout(data.threadData.getLiveInfo().screen_direction);
            }
            this.liveData = data;
            // Read after applyCardLayout, so this overwrites the 2 that method may have written
            // with the stream's raw direction.
            this.mScreenDirection = this.liveData.threadData.getLiveInfo().screen_direction;
            this.videoMask.setData(this.liveData.threadData);
        }
    }

    // Fits a vertical stream into the screen while keeping the video's aspect ratio.
    private void updateVideoSize(int videoHeight, int videoWidth) {
        // The comparison amounts to screen aspect against video aspect. For a 1080x1920 screen and
        // a 720x1200 video, scaledHeight is 1080*1200/1920 = 675, which is below 720, so the
        // height is pinned to 1920 and the width becomes 1920/(1200/720) = 1152, overflowing
        // sideways. A 720x1280 video gives exactly 720 and fills the screen.
        if (this.mScreenDirection == 1 && this.videoView != null && this.videoView.getParent() != null) {
            int height;
            int width;
            float vHeight = (float) videoHeight / videoWidth;
            float scaledHeight = (float) this.screenWidth * videoHeight / this.screenHeight;
            if (scaledHeight < videoWidth) {
                width = (int) (this.screenHeight / vHeight);
                height = this.screenHeight;
            } else if (scaledHeight > videoWidth) {
                width = this.screenWidth;
                height = (int) (vHeight * this.screenWidth);
            } else {
                width = this.screenWidth;
                height = this.screenHeight;
            }
            // Reuses the existing params when possible so the topMargin set by applyVideoLayout
            // survives; otherwise fresh params drop that margin.
            if (this.videoView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) this.videoView.getLayoutParams();
                fp.width = width;
                fp.height = height;
                this.videoView.setLayoutParams(fp);
                return;
            }
            this.videoView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        }
    }

    /**
     * Lays the video out before its real size is known; updateVideoSize refines vertical streams
     * after onPrepared.
     */
    private void applyVideoLayout(int screenDirection) {
        if (this.videoView != null) {
            if (screenDirection == 1) {
                if (this.videoView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.videoView.getLayoutParams();
                    layoutParams.width = this.screenWidth;
                    layoutParams.height = this.screenHeight;
                    // With the 1080x1920 example, the view is 1920 tall and pulled up 235, so an
                    // 810-high card shows rows 235 to 1045, centred on row 640 (one third of the
                    // screen height).
                    layoutParams.topMargin = -this.topOffset;
                    this.videoView.setLayoutParams(layoutParams);
                } else {
                    this.videoView.setLayoutParams(new FrameLayout.LayoutParams(this.screenWidth, this.screenHeight));
                }
            } else if (this.videoView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.videoView.getLayoutParams();
                layoutParams.width = this.screenWidth;
                layoutParams.height = this.videoHeight169;
                this.videoView.setLayoutParams(layoutParams);
            } else {
                this.videoView.setLayoutParams(new FrameLayout.LayoutParams(this.screenWidth, this.videoHeight169));
            }
        }
    }

    /**
     * Vertical streams get a square card in lists or a 4:3 card in the special forum; any other
     * direction gets 16:9 in both. List hosts get AbsListView params and the special forum gets
     * FrameLayout params.
     */
    private void applyCardLayout(int screenDirection) {
        if (screenDirection == 1) {
            if (this.fromSpecialForum) {
                if (this.cardView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.cardView.getLayoutParams();
                    layoutParams.width = this.screenWidth;
                    layoutParams.height = this.videoHeight43;
                    this.cardView.setLayoutParams(layoutParams);
                } else {
                    this.cardView.setLayoutParams(new FrameLayout.LayoutParams(this.screenWidth, this.videoHeight43));
                }
            } else if (this.cardView.getLayoutParams() instanceof AbsListView.LayoutParams) {
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) this.cardView.getLayoutParams();
                params.width = this.screenWidth;
                params.height = this.screenWidth;
                this.cardView.setLayoutParams(params);
            } else {
                this.cardView.setLayoutParams(new AbsListView.LayoutParams(this.screenWidth, this.screenWidth));
            }
        } else {
            this.mScreenDirection = 2;
            if (this.fromSpecialForum) {
                if (this.cardView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.cardView.getLayoutParams();
                    layoutParams.width = this.screenWidth;
                    layoutParams.height = this.videoHeight169;
                    this.cardView.setLayoutParams(layoutParams);
                } else {
                    this.cardView.setLayoutParams(new AbsListView.LayoutParams(this.screenWidth, this.videoHeight169));
                }
            } else if (this.cardView.getLayoutParams() instanceof AbsListView.LayoutParams) {
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) this.cardView.getLayoutParams();
                params.width = this.screenWidth;
                params.height = this.videoHeight169;
                this.cardView.setLayoutParams(params);
            } else {
                this.cardView.setLayoutParams(new AbsListView.LayoutParams(this.screenWidth, this.videoHeight169));
            }
        }
    }

    /**
     * Call after rotation or a window resize: it recomputes every derived size, re-applies both
     * layouts, then tears down the player and restarts only if it was playing, because the view
     * size depends on these values.
     */
    public void notifyScreenSizeChanged() {
        this.screenWidth = DeviceUtils.getScreenWidth(this.mContext.getPageActivity());
        this.screenHeight = DeviceUtils.getScreenHeight(this.mContext.getPageActivity());
        this.videoHeight169 = (int) (this.screenWidth / 16.0d * 9.0d);
        this.videoHeight43 = (int) (this.screenWidth / 4.0d * 3.0d);
        this.topOffset = (int) ((this.screenHeight / 3.0d) - (this.videoHeight43 / 2.0d));
        if (this.liveData != null) {
            // Captured before stopPlayback, because that call releases and nulls videoView.
            boolean isPlaying = this.videoView == null ? false : this.videoView.isPlaying();
            applyCardLayout(this.liveData.threadData.getLiveInfo().screen_direction);
            applyVideoLayout(this.liveData.threadData.getLiveInfo().screen_direction);
            stopPlayback();
            if (isPlaying) {
                // With videoView now null, startPlay goes through createPlayers and builds a fresh
                // view at the new size.
                startPlay(this.playUrl);
            }
        }
    }

    public void stopPlayback() {
        stopPlayback(true);
    }

    /**
     * With stopAll false the view, listeners and controllers stay attached, which the error
     * listener relies on; with true, everything is released and the next startPlay must rebuild.
     */
    public void stopPlayback(boolean stopAll) {
        if (stopAll) {
            releasePlayers();
        }
        if (this.videoView != null) {
            this.videoView.stopPlayback();
        }
        // The mask is reset in both modes so its play state matches the stopped video.
        this.videoMask.onPlayStop();
        this.videoMask.resetView();
    }

    private void releasePlayers() {
        if (this.businessController != null) {
            if (this.businessController.getPlaybackController() != null) {
                // Detaches the player from each controller before stopping it, so the controller
                // does not drive a view that is about to be removed.
                this.businessController.getPlaybackController().setPlayer(null);
                this.businessController.getPlaybackController().stop();
            }
            this.businessController = null;
        }
        if (this.playerController != null) {
            this.playerController.setPlayer(null);
            this.playerController.stop();
            this.playerController = null;
        }
        if (this.videoView != null) {
            this.videoView.stopPlayback();
            this.videoView.setOnPreparedListener(null);
            this.videoView.setOnErrorListener(null);
            this.videoView.setOnSurfaceDestroyedListener(null);
            this.videoView.setBusiness(null);
            // Removing the view from the card matters because createPlayers inserts a new view at
            // index 0, and a stale one would stay behind it.
            if (this.videoView.getParent() != null) {
                ((ViewGroup) this.videoView.getParent()).removeView(this.videoView);
            }
            this.videoView = null;
        }
    }

    private void createPlayers() {
        if (this.liveData != null && this.liveData.threadData != null && this.liveData.threadData.getLiveInfo() != null) {
            // Clears any view still attached to the card before new instances replace the fields,
            // so two surfaces never stack.
            if (this.videoView != null && this.videoView.getParent() != null) {
                releasePlayers();
            }
            this.businessController = new VideoBusiness(this.mContext.getPageActivity());
            this.playerController = new PlaybackController();
            this.videoView = new QuickVideoView(this.mContext.getPageActivity());
            this.videoView.setOnPreparedListener(this.preparedListener);
            this.videoView.setOnErrorListener(this.errorListener);
            this.videoView.setOnSurfaceDestroyedListener(this.surfaceDestroyedListener);
            this.videoView.setBusiness(this.businessController);
            // Previews are always silent; onPrepared mutes again on the player itself.
            this.videoView.setVolume(0.0f, 0.0f);
            this.playerController.setPlayer(this.videoView);
            this.playerController.setCallback(new PlaybackController.Callback() {
                @Override
                public void onEvent() {
                }
            });
            if (this.videoView.getParent() == null) {
                // Index 0 puts the video under the mask and any other children, because
                // FrameLayout draws children in order.
                this.cardView.addView(this.videoView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            applyVideoLayout(this.liveData.threadData.getLiveInfo().screen_direction);
        }
    }

    public void startPlay(String url) {
        if (!StringUtils.isNull(url) && this.liveData != null && this.liveData.threadData != null && this.liveData.threadData.getLiveInfo() != null) {
            // Restarts when the URL changes or the existing view has stopped. An unchanged URL
            // that is still playing falls through to the isPlaying check and does nothing.
            if (!url.equals(this.playUrl) || (this.videoView != null && !this.videoView.isPlaying())) {
                this.playUrl = url;
                stopPlayback();
            }
            if (this.videoView == null) {
                createPlayers();
            }
            if (this.videoView != null && !this.videoView.isPlaying()) {
                if (this.businessController != null) {
                    VideoStatsData videoStatsData = new VideoStatsData();
                    // These stats tag the playback with this card's location code and the thread's
                    // forum and thread ids.
                    videoStatsData.mLocate = "9";
                    videoStatsData.forumId = String.valueOf(this.liveData.threadData.getFid());
                    videoStatsData.threadId = this.liveData.threadData.getTid();
                    this.businessController.setVideoStatsData(videoStatsData);
                    if (this.businessController.getLiveStatsHelper() != null) {
                        this.businessController.getLiveStatsHelper().setLiveInfo(this.liveData.threadData.getLiveInfo());
                    }
                }
                if (this.videoView != null) {
                    // The argument only decides whether to restart; the stream actually opened is
                    // the live info's hls_url.
                    this.videoView.setVideoPath(this.liveData.threadData.getLiveInfo().hls_url);
                }
                if (this.videoView != null) {
                    this.videoView.start();
                }
                if (this.playerController != null) {
                    this.playerController.start();
                }
            }
        }
    }

    public View getView() {
        return this.cardView;
    }

    /**
     * Releases the player set and the mask's resources; the card should not be used for playback
     * afterwards.
     */
    public void onDestroy() {
        releasePlayers();
        if (this.videoMask != null) {
            this.videoMask.onDestroy();
        }
    }

    public void onChangeSkinType() {
        if (this.videoMask != null) {
            this.videoMask.onChangeSkinType();
        }
        // During initUI videoView is still null, so only the mask is themed then; later calls also
        // color the video view background.
        SkinManager.setBackgroundColor(this.videoView, 2131558956);
    }

    private void openLiveRoom(TbPageContext<?> pageContext, ThreadData threadData) {
        if (pageContext != null && threadData != null && threadData.getAuthor() != null && threadData.getLiveInfo() != null) {
            // Click statistics are skipped in the special forum. cardType 0 logs obj_type 1,
            // cardType 1 logs 2, and any other type omits obj_type.
            if (this.liveData != null && this.liveData.threadData != null && !this.fromSpecialForum) {
                StatItem statItem = new StatItem("c12645");
                if (this.liveData.cardType == 0) {
                    statItem.putInt("obj_type", 1);
                } else if (this.liveData.cardType == 1) {
                    statItem.putInt("obj_type", 2);
                }
                statItem.putString("tid", this.liveData.threadData.getTid());
                TiebaStatic.log(statItem);
            }
            String currentAccount = TbadkCoreApplication.getCurrentAccount();
            boolean isMyLive = false;
            String feedId = "";
            // When no one is logged in, feedId stays empty and isMyLive stays false. Otherwise
            // isMyLive is true when the thread author's user id matches the current account.
            if (currentAccount != null) {
                String userId = threadData.getAuthor().getUserId();
                feedId = TbadkCoreApplication.getCurrentAccount();
                isMyLive = TextUtils.equals(userId, feedId);
            }
            String from = this.fromSpecialForum ? "frs_live_tab_headview" : "square_recommend_top_card";
            AlaLiveInfoCoreData info = new AlaLiveInfoCoreData();
            info.fillWithInfoData(threadData.getLiveInfo());
            info.userName = threadData.getLiveInfo().user_info.user_name;
            // The live room is opened indirectly, by sending a CustomMessage that carries the
            // config through MessageManager.
            AlaLiveRoomActivityConfig config = new AlaLiveRoomActivityConfig(pageContext.getPageActivity(), info, from, feedId, isMyLive, "");
            MessageManager.getInstance().sendMessage(new CustomMessage(2002001, config));
        }
    }

    /**
     * A lost surface cannot keep rendering, so the whole player set is released and the next
     * startPlay rebuilds it.
     */
    private QuickVideoView.OnSurfaceDestroyedListener surfaceDestroyedListener = new QuickVideoView.OnSurfaceDestroyedListener() {
        @Override
        public void onSurfaceDestroyed() {
            TopLiveCard.this.stopPlayback();
        }
    };
    /**
     * Stops without releasing, so the view stays in the card; the next startPlay sees it is not
     * playing and restarts the stream.
     */
    private VideoPlayer.OnErrorListener errorListener = new VideoPlayer.OnErrorListener() {
        @Override
        public boolean onError(VideoPlayer mp, int what, int extra) {
            TopLiveCard.this.stopPlayback(false);
            return true;
        }
    };
    private VideoPlayer.OnPreparedListener preparedListener = new VideoPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(VideoPlayer mp) {
            if (mp != null) {
                // Turns looping off and sets volume to zero on the prepared player. Then it either
                // logs a play statistic for list cards or notifies onCardPlay in the special
                // forum, never both.
                mp.setLooping(false);
                mp.setVolume(0.0f, 0.0f);
                if (TopLiveCard.this.liveData != null && TopLiveCard.this.liveData.threadData != null) {
                    if (!TopLiveCard.this.fromSpecialForum) {
                        StatItem statItem = new StatItem("c12646");
                        if (TopLiveCard.this.liveData.cardType == 0) {
                            statItem.putInt("obj_type", 1);
                        } else if (TopLiveCard.this.liveData.cardType == 1) {
                            statItem.putInt("obj_type", 2);
                        }
                        statItem.putString("tid", TopLiveCard.this.liveData.threadData.getTid());
                        TiebaStatic.log(statItem);
                    } else if (TopLiveCard.this.listener != null) {
                        TopLiveCard.this.listener.onCardPlay(TopLiveCard.this.liveData.threadData);
                    }
                }
                // The real frame size is known only here, so vertical streams get their final size
                // now.
                TopLiveCard.this.updateVideoSize(mp.getVideoHeight(), mp.getVideoWidth());
                TopLiveCard.this.videoMask.onPlayStart();
            }
        }
    };
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is told first, then the live room opens, as long as thread data exists.
            if (TopLiveCard.this.liveData != null && TopLiveCard.this.liveData.threadData != null) {
                if (TopLiveCard.this.listener != null) {
                    TopLiveCard.this.listener.onCardClick(TopLiveCard.this.liveData.threadData);
                }
                TopLiveCard.this.openLiveRoom(TopLiveCard.this.mContext, TopLiveCard.this.liveData.threadData);
            }
        }
    };
}
