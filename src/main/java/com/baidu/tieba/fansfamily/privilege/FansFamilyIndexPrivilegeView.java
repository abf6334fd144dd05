/*
 * Shows a fixed grid of six fans-family privileges, each with an icon and a label, and lights up
 * the ones a user holds according to their family info. Construction inflates the layout and
 * builds the privilege list. It then hands that same list object to the adapter, so later edits to
 * the entries' enabled flags appear once notifyDataSetChanged is called. setViewData switches
 * between the all-privileges and current-privileges sections depending on whether the user has
 * joined the family, then enables entries from the user's numbered privilege list.
 * getPrivilegeMoreView exposes the "more" text so a caller can attach its own click handling.
 */
package com.baidu.tieba.fansfamily.privilege;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;

public class FansFamilyIndexPrivilegeView extends LinearLayout {
    private LinearLayout allPrivilegeLayout;
    private RelativeLayout curPrivilegeLayout;
    private Context mContext;
    private FansFamilyPrivilegeGridView privilegeGrid;
    /**
     * Shared by reference with privilegeAdapter; its order fixes each privilege's number, so index
     * 0 is privilege 1.
     */
    private ArrayList<FansFamilyPrivilegeData> privilegeList;
    private FansFamilyPrivilegeAdapter privilegeAdapter;
    private TextView moreText;
    private View view;

    public FansFamilyIndexPrivilegeView(Context context) {
        super(context);
        init(context);
    }

    public FansFamilyIndexPrivilegeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FansFamilyIndexPrivilegeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this view as root attaches the layout's children directly here, which the
        // findViewById calls below depend on.
        view = View.inflate(context, R.layout.fans_family_fans_privilege_layout, this);
        setOrientation(LinearLayout.VERTICAL);
        moreText = (TextView) view.findViewById(R.id.llPrivilegeMore);
        privilegeGrid = (FansFamilyPrivilegeGridView) view.findViewById(R.id.gridPrivilege);
        // Must run before the adapter is created, because the adapter keeps the list reference
        // passed to it; mContext must already be set because the entries read string resources.
        initPrivilegeList();
        privilegeAdapter = new FansFamilyPrivilegeAdapter(mContext, privilegeList);
        privilegeGrid.setAdapter(privilegeAdapter);
        allPrivilegeLayout = (LinearLayout)view.findViewById(R.id.ala_fans_privilege_all);
        curPrivilegeLayout = (RelativeLayout)view.findViewById(R.id.ala_fans_cur_privilege);

    }

    /**
     * Rebuilds the six default entries in fixed order, all enabled; clearing first keeps a
     * repeated call from duplicating items. The order matters because setViewData maps privilege
     * number n to index n-1.
     */
    private void initPrivilegeList() {
        if (privilegeList == null){
            privilegeList = new ArrayList<>();
        }
        privilegeList.clear();
        FansFamilyPrivilegeData data = new FansFamilyPrivilegeData();
        data.iconRes = R.drawable.ala_fans_family_privilege_love_num;
        data.enabled = true;
        data.text = mContext.getResources().getString(R.string.fans_family_privilege_01);
        privilegeList.add(data);
        data = new FansFamilyPrivilegeData();
        data.iconRes = R.drawable.ala_fans_family_privilege_love_gift;
        data.enabled = true;
        data.text = mContext.getResources().getString(R.string.fans_family_privilege_02);
        privilegeList.add(data);
        data = new FansFamilyPrivilegeData();
        data.iconRes = R.drawable.ala_fans_family_privilege_love_stamp;
        data.enabled = true;
        data.text = mContext.getResources().getString(R.string.fans_family_privilege_03);
        privilegeList.add(data);

        data = new FansFamilyPrivilegeData();
        data.iconRes = R.drawable.ala_fans_family_privilege_special_im;
        data.enabled = true;
        data.text = mContext.getResources().getString(R.string.fans_family_privilege_04);
        privilegeList.add(data);
        data = new FansFamilyPrivilegeData();
        data.iconRes = R.drawable.ala_fans_family_privilege_love_come;
        data.enabled = true;
        data.text = mContext.getResources().getString(R.string.fans_family_privilege_05);
        privilegeList.add(data);
        data = new FansFamilyPrivilegeData();
        data.iconRes = R.drawable.ala_fans_family_privilege_antiban_chat;
        data.enabled = true;
        data.text = mContext.getResources().getString(R.string.fans_family_privilege_06);
        privilegeList.add(data);
    }

    public void setViewData(AlaLiveUserInfoData info){
        // Null info or null family info leaves the current section visibility and enabled flags
        // untouched.
        if (info == null || info.familyInfo == null){
            return;
        }
        if (info != null && info.familyInfo != null && info.familyInfo.isJoinedFamily()){
            allPrivilegeLayout.setVisibility(View.GONE);
            curPrivilegeLayout.setVisibility(View.VISIBLE);
        } else {
            allPrivilegeLayout.setVisibility(View.VISIBLE);
            curPrivilegeLayout.setVisibility(View.GONE);
        }
        // An empty or missing privilege list turns every privilege on, the same as the defaults.
        if (ListUtils.isEmpty(info.familyInfo.getPrivilegeList())){
            for (FansFamilyPrivilegeData data : privilegeList) {
                data.enabled = true;
            }
            privilegeAdapter.notifyDataSetChanged();
        } else {
            // Otherwise every entry starts disabled, so only the numbers listed end up enabled.
            for (FansFamilyPrivilegeData data : privilegeList) {
                data.enabled = false;
            }
            // 特权编号从1开始
            for (String s : info.familyInfo.getPrivilegeList()) {
                // Unparsable strings fall back to -1 and become -2, which the range check drops;
                // for example "3" becomes index 2, the third entry, while "7" becomes 6, which is
                // out of range and ignored.
                int value = com.baidu.adp.lib.parse.NumberParser.toInt(s, -1) - 1;
                if (value >= 0 && value < privilegeList.size()) {
                    privilegeList.get(value).enabled = true;
                }
            }
            if (privilegeAdapter != null) {
                privilegeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the "more" text view from the inflated layout, so the caller decides what tapping it
     * does.
     */
    public View getPrivilegeMoreView(){
        return moreText;
    }
}
