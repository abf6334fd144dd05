// Stands in for the host app's list dialog: a title over a list of items to pick one (plain AlertDialog).
package com.baidu.tbadk.core.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.baidu.tbadk.TbPageContext;

public class ListItemDialog {
    public interface OnItemClickListener {
        void onItemClick(ListItemDialog dialog, int position, View view);
    }

    private final AlertDialog.Builder builder;
    private AlertDialog dialog;

    public ListItemDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public void setTitle(int titleId) {
        builder.setTitle(titleId);
    }

    public void setItems(String[] items, OnItemClickListener listener) {
        builder.setItems(items, (d, which) -> listener.onItemClick(this, which, dialog.getListView().getChildAt(which)));
    }

    public ListItemDialog create(TbPageContext<?> pageContext) {
        dialog = builder.create();
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
