/*
 * Lays out achievement badges in a grid that fills columns of three from the left. An items list
 * holds the newest badge first and drives both measuring and layout. Adding creates a badge and
 * its view, and updating finds a badge by achievement id or adds one. Removal plays a badge's
 * exit; the badge then calls back through itemListener, which drops the list entry at once and
 * removes the view on a later main-loop message. When the last child view goes, the empty callback
 * fires.
 */
package com.baidu.tieba.ala.achievement.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.ala.achievement.AchievementData;
import com.baidu.ala.achievement.IAchievementCallBack;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tieba.pluginAla.R;

import java.util.LinkedList;
import java.util.List;

public class AlaAchievementContainerView extends ViewGroup {
    private IAchievementCallBack callBack;
    /**
     * Read from the application's resources when the class loads, so the application instance must
     * exist before this class is first used.
     */
    private static final int itemSize = TbadkCoreApplication.getInst().getResources().getDimensionPixelOffset(R.dimen.ala_achievement_container_item_size);
    private static final int itemSpacing = TbadkCoreApplication.getInst().getResources().getDimensionPixelOffset(R.dimen.ds8);
    private List<AchievementItem> items;
    private Handler mHandler;
    private AchievementPanel.AchievementEmptyListener emptyCallBack;

    public AlaAchievementContainerView(Context context) {
        super(context);
        init();
    }

    public AlaAchievementContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlaAchievementContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        items = new LinkedList<>();
        mHandler = new Handler();
    }

    public void setAchievementCallBack(IAchievementCallBack callBack) {
        this.callBack = callBack;
    }

    public void setEmptyCallBack(AchievementPanel.AchievementEmptyListener emptyCallBack) {
        this.emptyCallBack = emptyCallBack;
    }

    public void addAchievement(AchievementData data) {
        final AchievementItem item = createItem(data);
        if (item != null) {
            addItemView(item);
        }
    }


    public void startAllAnimations() {
        // Badges that have already appeared are skipped, so repeated calls start only those that
        // have not entered.
        for (AchievementItem item : items) {
            if (item != null && !item.isShown()) {
                item.startAnimation();
            }
        }
    }

    public boolean isEmpty() {
        int childCount = getChildCount();
        // Counts child views, not list items: a badge already dropped from the list still counts
        // until its posted view removal runs.
        return childCount <= 0;
    }

    private AchievementItem createItem(AchievementData data) {
        AchievementItem item = null;
        if (data != null) {
            item = new AchievementItem(getContext(), data, itemListener);
            // Inserting at the front puts the newest badge at grid position 0, while its view is
            // appended as the last child; layout follows the list, not the child order.
            items.add(0, item);
        }
        return item;
    }

    private void addItemView(AchievementItem item) {
        LayoutParams params = new LayoutParams(itemSize, itemSize);
        addView(item.getView(), params);
    }

    public void updateAchievement(AchievementData data) {
        if (data != null) {
            AchievementItem item = findItem(data);
            if (item != null) {
                item.updateDescription(data);
            } else {
                // An update for an unknown id adds a new badge but does not start its animation.
                addAchievement(data);
            }
        }
    }

    public void removeAchievements(List<AchievementData> list) {
        if (!ListUtils.isEmpty(list)) {
            for (AchievementData data : list) {
               // Iteration stops at the first countdown entry and leaves any later entries
               // untouched; countdown badges leave on their own timer.
               if(!data.isAllowDisplayCountDown()){
                   final AchievementItem item = findItem(data);
                   if (item != null) {
                       item.playExitAnimation();
                   }
               }else{
                   break;
               }
            }
        }
    }

    private AchievementItem findItem(AchievementData data) {
        if (data != null && !ListUtils.isEmpty(items)) {
            for (AchievementItem item : items) {
                // The first match wins, scanning newest first.
                if (item != null && item.getData() != null && item.getData().achievement_id == data.achievement_id) {
                    return item;
                }
            }
        }
        return null;
    }

    public int getContainerHeight() {
        int childCount = getChildCount();
        int h = 0;
        // Capped at three rows, matching onMeasure.
        if (childCount >= 3) {
            h = 3 * itemSize;
        } else {
            h = childCount * itemSize;
        }
        return h;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = items.size();
        for (int i = 0; i < childCount; i++) {
            // Each column fills top to bottom before the next starts: index 4 sits in column 1,
            // row 1, at left = itemSize + itemSpacing and top = itemSize. Rows have no spacing
            // between them.
            int left = (i / 3) * (itemSize + itemSpacing);
            int top = (i % 3) * itemSize;
            AchievementItem child = items.get(i);
            child.getView().layout(left, top, left + itemSize, top + itemSize);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = items.size();

        int rowCount = 0;
        int colCount = 0;
        if (childCount == 0) {
            rowCount = 0;
        } else {
            // With 7 badges there are 3 rows and 7 / 3 + 1 = 3 columns, so the width is 3 *
            // itemSize + 2 * itemSpacing and the height is 3 * itemSize. The parent's measure
            // specs are ignored.
            rowCount = childCount < 3 ? childCount : 3;
            if (childCount % 3 > 0) {
                colCount = childCount / 3 + 1;
            } else {
                colCount = childCount / 3;
            }
        }

        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(itemSize,
                MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(itemSize,
                MeasureSpec.EXACTLY);

        measureChildren(childWidthMeasureSpec, childHeightMeasureSpec);

        int width = itemSize * colCount;
        if (colCount > 1) {
            width += (colCount - 1) * itemSpacing;
        }
        setMeasuredDimension(width, rowCount * itemSize);
    }

    public void onDestory() {
        for (AchievementItem item : items) {
            item.onDestory();
        }
    }

    private AchievementItemListener itemListener = new AchievementItemListener() {

        @Override
        public void onItemRemoved(final AchievementItem item) {
            if (item != null) {
                boolean result = items.remove(item);
                if (result && item.getView() != null) {
                    // The list entry goes immediately and the view on a later message; the result
                    // check keeps a badge that was already removed from being handled twice.
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            View view = item.getView();
                            if (view != null && view.getParent() != null) {
                                removeView(item.getView());
                                item.onDestory();
                                // Clearing the list keeps it in step with the now empty set of
                                // child views before the panel is told.
                                if (getChildCount() == 0 && emptyCallBack != null) {
                                    items.clear();
                                    emptyCallBack.onContainerEmpty();
                                }
                            }
                        }
                    });
                }

            }
        }

        @Override
        public void onViewAnimFinished() {
            if (callBack != null) {
                callBack.onViewAnimFinishedCallBack();
            }
        }
    };

    public interface AchievementItemListener {
        public void onItemRemoved(AchievementItem item);

        public void onViewAnimFinished();
    }
}
