/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a report option and a
 * cancel option. Tapping report notifies the registered listener, and any tap closes the dialog.
 * The listener is read only at click time, so it can be set before or after the dialog is shown.
 */
package com.baidu.tieba.ala.person;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.baidu.tieba.R;

public class ReportDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private View reportView;
    private View cancelView;
    private ReportClickListener reportListener;

    public ReportDialog(Context context) {
        super(context, R.style.Theme_Report_Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ala_person_dialog_report);
        // The width comes from the default display so the dialog spans the whole screen, and it is
        // written back through setAttributes so the window applies it.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        reportView = findViewById(R.id.report);
        cancelView = findViewById(R.id.report_cancel);
        reportView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other click, including cancel, skips the callback but still dismisses. With no
        // listener set, report just closes the dialog.
        if (v.getId() == R.id.report) {
            if (reportListener != null) {
                reportListener.onReport();
            }
        }
        dismiss();
    }

    public void setReportListener(ReportClickListener listener) {
        this.reportListener = listener;
    }

    public interface ReportClickListener {
        void onReport();
    }
}
