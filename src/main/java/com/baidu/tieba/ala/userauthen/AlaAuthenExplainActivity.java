/*
 * Shows a help screen of question-and-answer rows under a header and a back-button navigation bar.
 * The two pairs come from string resources and are handed to ExplainAdapter. onCreate runs
 * initView, initData and setListener in that order, because the later steps use the list view that
 * initView finds. Tapping a row shows or hides its answer text and flips its arrow icon, and that
 * open state lives only in the row's views. Skin changes are pinned to skin 0 for the navigation
 * bar, the adapter and the list dividers.
 */
package com.baidu.tieba.ala.userauthen;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tieba.ala.userauthen.adapter.ExplainAdapter;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;

public class AlaAuthenExplainActivity extends BaseActivity<AlaAuthenExplainActivity>{

    private BdListView listView;
    private ExplainAdapter adapter;
    private LinearLayout containerView;
    private NavigationBar navigationBar;
    private LinearLayout headerView;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        setListener();
    }


    private void initView() {
        setContentView(R.layout.ala_video_authen_explain_layout);
        containerView = (LinearLayout) findViewById(R.id.ala_authen_explain_contain);
        listView = (BdListView) findViewById(R.id.ala_authen_explain_list_view);
        // The header is inflated with a null parent, so its root layout parameters are not
        // applied. It is added to the list before initData sets the adapter, which older ListView
        // versions require, and it takes list position 0.
        headerView = (LinearLayout) LayoutInflater.from(getPageContext().getPageActivity()).inflate(R.layout.ala_authen_explain_header,null);
        listView.addHeaderView(headerView);
        navigationBar = (NavigationBar) findViewById(R.id.ala_user_authen_navigation_bar);
        navigationBar.addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON);
        navigationBar.setTitleText(getResources().getString(R.string.ala_video_authen_explain_title))
                .setTextColor(getResources().getColor(2131558986));
        navigationBar.showBottomLine(true);
        navigationBar.setAutoNight(false);
        
    }

    private void initData() {
        // Order in this list is display order, and getCount follows the list size, so each added
        // pair becomes one more row.
        ArrayList<ExplainItem> data = new ArrayList<>();
        ExplainItem item = new ExplainItem();
        item.question = getResources().getString(R.string.ala_video_authen_question_1);
        item.answer = getResources().getString(R.string.ala_video_authen_answer_1);
        data.add(item);

        item = new ExplainItem();
        item.question = getResources().getString(R.string.ala_video_authen_question_2);
        item.answer = getResources().getString(R.string.ala_video_authen_answer_2);
        data.add(item);

        adapter = new ExplainAdapter(getPageContext().getPageActivity(),data);
        listView.setAdapter(adapter);

    }

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The handler looks up views inside the tapped row instead of using position,
                // because the header shifts every position by one. The answer's current visibility
                // decides which way the toggle goes.
                View item = view.findViewById(R.id.answer);
                ImageView imageView = (ImageView) view.findViewById(R.id.ala_authen_explain_image);
                if (item.getVisibility() == View.GONE) {
                    item.setVisibility(View.VISIBLE);
                    imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_identity_up));
                }else{
                    item.setVisibility(View.GONE);
                    imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_identity_down));
                }
            }
        });
    }


    @Override
    protected void onChangeSkinType(int skinType) {
        // this page always renders in the day skin
        super.onChangeSkinType(0);
        navigationBar.onChangeSkinType(getPageContext(), 0);
        // The adapter reads its skin only in getView, so notifyDataSetChanged is needed to rebind
        // the visible rows with skin 0.
        adapter.setSkinType(0);
        adapter.notifyDataSetChanged();
        navigationBar.setTitleText(getResources().getString(R.string.ala_video_authen_explain_title))
                .setTextColor(getResources().getColor(2131558986));
        listView.setDivider(new ColorDrawable(getResources().getColor(2131558604)));
        listView.setDividerHeight(getResources().getDimensionPixelSize(2131296333));

    }



    /**
     * Plain holder for one row. Its private fields are assigned directly by the enclosing activity
     * in initData, which Java allows for a nested class.
     */
    public static class ExplainItem{
        private String question;
        private String answer;

        public String getAnswer() {
            return answer;
        }

        public String getQuestion() {
            return question;
        }
    }


}
