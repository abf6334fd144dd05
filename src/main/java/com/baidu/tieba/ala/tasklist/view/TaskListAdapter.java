/*
 * List adapter that shows live task rows and picks each row's status button from the task's status
 * and type. setData copies the server list into the adapter's own list, and getView reuses rows
 * through TaskViewHolder. bindTask chooses a claim button for status 2 and plain text for status
 * 3; for any other status it shows a countdown, a level target or a not-finished text. The
 * remaining watch time is held once for the whole adapter: it is seeded from the watch-time task's
 * param the first time that task is bound, and later pushed in by updateWatchTime, which also
 * rewrites that task's status.
 */
package com.baidu.tieba.ala.tasklist.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ala.data.AlaTaskData;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.util.DurationTextUtil;
import com.baidu.tieba.ala.tasklist.AlaTaskListActivity;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.Iterator;

public class TaskListAdapter extends BaseAdapter {
    private AlaTaskListActivity activity;
    private ArrayList<AlaTaskData> taskList;
    // Remaining watch time in seconds; negative until it is known.
    private int watchTime = -1;

    @Override
    public Object getItem(int position) {
        return getTaskAt(position);
    }

    public TaskListAdapter(AlaTaskListActivity activity) {
        this.activity = activity;
        this.taskList = new ArrayList<>();
    }

    /**
     * A null list keeps the current rows but still refreshes the view. A non-null list replaces
     * all rows, so an empty list clears them.
     */
    public void setData(ArrayList<AlaTaskData> list) {
        if (list != null) {
            this.taskList.clear();
            this.taskList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.taskList == null ? 0 : this.taskList.size();
    }

    public AlaTaskData getTaskAt(int index) {
        return this.taskList == null ? null : this.taskList.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskViewHolder viewHolder;
        // A recycled row already carries its holder in its tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity.getPageContext().getPageActivity()).inflate(R.layout.ala_task_list_item_layout, (ViewGroup) null);
            viewHolder = new TaskViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TaskViewHolder) convertView.getTag();
        }
        bindTask(viewHolder, getTaskAt(position));
        return convertView;
    }

    private void bindTask(TaskViewHolder viewHolder, final AlaTaskData task) {
        if (task != null) {
            String title = task.taskname;
            viewHolder.taskTitle.setText(title);
            String subTitle = task.taskdetail;
            viewHolder.taskSubTitle.setText(subTitle);
            // The reward text is formatted from award_num; for example, award_num 50 fills the
            // number slot of the string resource with 50.
            String mode = this.activity.getPageContext().getResources().getString(R.string.ala_task_title_reward_mode, Integer.valueOf(task.award_num));
            viewHolder.taskRewardNum.setText(mode);
            // status 2: reward can be claimed, status 3: task finished
            if (task.status == 3) {
                viewHolder.taskRewardNum.setVisibility(View.GONE);
            } else {
                viewHolder.taskRewardNum.setVisibility(View.VISIBLE);
            }
            viewHolder.taskStatus.setTag(Integer.valueOf(task.taskid));
            if (task.status == 2) {
                showReadyToClaimStatus(viewHolder);
            } else if (task.status == 3) {
                showStatusText(viewHolder, this.activity.getPageContext().getString(R.string.ala_task_status_success));
            } else {
                bindTaskStatus(viewHolder, task);
            }
            // The listener reads task.status at click time. A status later changed on the same
            // object by updateWatchTime is therefore seen without rebinding, and only status 2
            // asks the activity to claim the reward.
            viewHolder.taskStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (task.status == 2) {
                        TaskListAdapter.this.activity.requestTaskReward(task.taskid);
                    }
                }
            });
        }
    }

    /**
     * For a watch-time task, the adapter-wide watchTime decides the button. Below 0, it is first
     * seeded from task.param.watch_time when param exists, then shown as a countdown. At 0, the
     * claim button shows; above 0, the countdown shows.
     */
    private void bindTaskStatus(TaskViewHolder viewHolder, AlaTaskData task) {
        if (task.isAlaWatchTimeTask()) {
            if (this.watchTime < 0) {
                if (task.param != null) {
                    this.watchTime = task.param.watch_time;
                }
                showWatchTimeStatus(viewHolder);
                return;
            } else if (this.watchTime == 0) {
                showReadyToClaimStatus(viewHolder);
                return;
            } else {
                showWatchTimeStatus(viewHolder);
                return;
            }
        }
        // Other tasks show plain text: the target level from param.up_to_level for a level-up
        // task, and the not-finished text otherwise.
        String statusText = "";
        if (task.isAlaLevelUpTask()) {
            statusText = this.activity.getPageContext().getResources().getString(R.string.ala_task_level_up_to_level_num, Integer.valueOf(task.param.up_to_level));
        } else {
            statusText = this.activity.getPageContext().getString(R.string.ala_task_status_not_over);
        }
        showStatusText(viewHolder, statusText);
    }

    private void showWatchTimeStatus(TaskViewHolder viewHolder) {
        // watchTime is in seconds and is multiplied by 1000 before formatting; for example, 90
        // seconds is passed as 90000.
        String watchTimestamp = DurationTextUtil.formatDuration(this.watchTime * 1000);
        viewHolder.taskStatus.setText(watchTimestamp);
        viewHolder.taskStatus.setBackgroundResource(R.drawable.ala_bg_rectangle_stroke_red);
        viewHolder.taskStatus.setTextColor(this.activity.getPageContext().getResources().getColor(R.color.live_cp_other_b));
        setButtonLayout(viewHolder.taskStatus, true);
    }

    private void showStatusText(TaskViewHolder viewHolder, String status) {
        viewHolder.taskStatus.setText(status);
        viewHolder.taskStatus.setBackgroundResource(2130842219);
        viewHolder.taskStatus.setTextColor(this.activity.getPageContext().getResources().getColor(2131558997));
        setButtonLayout(viewHolder.taskStatus, false);
    }

    private void showReadyToClaimStatus(TaskViewHolder viewHolder) {
        viewHolder.taskStatus.setText(this.activity.getPageContext().getString(R.string.ala_task_status_can_get));
        viewHolder.taskStatus.setBackgroundResource(R.drawable.ala_btn_bg_round_rectangle_red);
        viewHolder.taskStatus.setTextColor(this.activity.getPageContext().getResources().getColor(2131559011));
        setButtonLayout(viewHolder.taskStatus, true);
    }

    /**
     * Primary buttons get a fixed width and height from dimension resources, with centred text.
     * Plain status text wraps its content and is aligned right and centred vertically. The cast
     * requires the button to sit inside a RelativeLayout.
     */
    public void setButtonLayout(TextView buttonView, boolean isPrimary) {
        if (isPrimary) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttonView.getLayoutParams();
            params.width = (int) this.activity.getResources().getDimension(2131296282);
            params.height = (int) this.activity.getResources().getDimension(2131296436);
            buttonView.setGravity(Gravity.CENTER);
            buttonView.setLayoutParams(params);
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttonView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        buttonView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        buttonView.setLayoutParams(params);
    }

    /**
     * Maps the new time onto the watch-time task. 0 sets status 2 so the claim button shows, a
     * positive value sets status 1 so the countdown shows, and a negative value sets status 3,
     * which shows the finished text. bindTask and the click listener read this status on the next
     * redraw.
     */
    public void updateWatchTime(Integer watchTime) {
        this.watchTime = watchTime.intValue();
        AlaTaskData task = getWatchLiveTimeTask();
        if (task != null) {
            if (this.watchTime == 0) {
                task.status = 2;
            } else if (this.watchTime > 0) {
                task.status = 1;
            } else {
                task.status = 3;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first watch-time task in list order, or null when the list is empty or holds no
     * such task.
     */
    public AlaTaskData getWatchLiveTimeTask() {
        if (ListUtils.isEmpty(this.taskList)) {
            return null;
        }
        Iterator<AlaTaskData> it = this.taskList.iterator();
        while (it.hasNext()) {
            AlaTaskData data = it.next();
            if (data.isAlaWatchTimeTask()) {
                return data;
            }
        }
        return null;
    }

    /**
     * Holds a row's child views so a recycled row can be bound without looking them up again.
     */
    public static class TaskViewHolder {
        public View divider;
        public TextView taskRewardNum;
        public TextView taskStatus;
        public TextView taskSubTitle;
        public TextView taskTitle;
        public View rootView = null;

        public TaskViewHolder(View rootView) {
            this.rootView = rootView;
            this.taskTitle = (TextView) rootView.findViewById(R.id.tvTaskTitle);
            this.taskSubTitle = (TextView) rootView.findViewById(R.id.tvTaskSubTitle);
            this.taskRewardNum = (TextView) rootView.findViewById(R.id.tvTaskRewardNum);
            this.taskStatus = (TextView) rootView.findViewById(R.id.tvTaskStatus);
            this.divider = rootView.findViewById(R.id.divider);
        }
    }
}
