/*
 * Builds one horizontal privilege cell by inflating an icon and a label. bindPrivilege then copies
 * an entry's icon resource, text, and enabled flag onto those two views, and the adapter calls it
 * each time the cell is shown.
 */
package com.baidu.tieba.fansfamily.privilege;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tieba.pluginAla.R;

public class FansFamilyPrivilegeItemView extends LinearLayout {

    private ImageView icon;
    private TextView text;
    private Context mContext;
    private View view;

    public FansFamilyPrivilegeItemView(Context context) {
        super(context);
        init(context);
    }

    public FansFamilyPrivilegeItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FansFamilyPrivilegeItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        view = View.inflate(context, R.layout.fans_family_fans_privilege_item, this);
        setOrientation(LinearLayout.HORIZONTAL);
        icon = (ImageView)view.findViewById(R.id.privilege_line_img);
        text = (TextView)view.findViewById(R.id.privilege_line_txt);
    }

    /**
     * The data must be non-null. Both children always receive the entry's enabled state, so a
     * recycled cell never keeps the state of the entry it showed before.
     */
    public void bindPrivilege(FansFamilyPrivilegeData data){
        icon.setImageResource(data.iconRes);
        text.setText(data.text);
        if (data.enabled) {
            icon.setEnabled(true);
            text.setEnabled(true);
        } else {
            icon.setEnabled(false);
            text.setEnabled(false);
        }
    }
}
