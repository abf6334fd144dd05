/*
 * A dialog over the page's activity that shows one privilege: the constructor sets its layout and
 * close button, and show(item) fills the picture, name and both descriptions before showing it.
 */
package com.baidu.tieba.ala.description;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.pluginAla.R;

/**
 * One privilege in full: its picture, name and both descriptions.
 */
public class PrivilegeDialog extends Dialog {
    public PrivilegeDialog(TbPageContext pageContext) {
        super(pageContext.getPageActivity());
        setContentView(R.layout.ala_guardian_privilege_dialog);
        // The close button only dismisses, so the same dialog can be filled and shown again.
        findViewById(R.id.ala_privilege_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Shows nothing for no item.
     */
    public void show(PrivilegeItem item) {
        if (item == null) {
            return;
        }
        ((ImageView) findViewById(R.id.ala_privilege_dialog_image)).setImageResource(item.imageRes);
        ((TextView) findViewById(R.id.ala_privilege_dialog_name)).setText(item.name);
        ((TextView) findViewById(R.id.ala_privilege_dialog_description)).setText(item.description);
        ((TextView) findViewById(R.id.ala_privilege_dialog_sub_description)).setText(item.subDescription);
        // Calls Dialog's own no-argument show once the views hold the item's texts.
        show();
    }
}
