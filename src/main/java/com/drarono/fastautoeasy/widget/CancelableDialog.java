/*
 * Dialog in the progress_dialog style that shows an inflated layout with a text label, in a window
 * fixed at 160 by 110 dp. Cancelling calls the listener passed to the constructor; with the
 * one-argument constructor, it calls nothing.
 */
package com.drarono.fastautoeasy.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.util.UiUtils;

public class CancelableDialog extends Dialog {
    ImageButton img_close;

    TextView txt_title;

    public CancelableDialog(Context context) {
        this(context, null);
    }

    public CancelableDialog(Context context, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.progress_dialog);
        setOnCancelListener(cancelListener);
        View v =
                LayoutInflater.from(getContext()).inflate(R.layout.dialog_commmon, null);

        txt_title = (TextView) v.findViewById(R.id.text_desc);

        setContentView(v);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window size in pixels, converted from dp using the dialog's context.
        lp.width = UiUtils.dpToPx(context, 160.0F);
        lp.height = UiUtils.dpToPx(context, 110.0F);
        getWindow().setAttributes(lp);
    }

    public void setText(String text) {

        txt_title.setText(text);
    }

    public void setCloseVisible(boolean visible) {
        // Does nothing while img_close is null; hiding uses INVISIBLE, so the button keeps its
        // space.
        if (img_close != null) {
            if (visible) {
                img_close.setVisibility(View.VISIBLE);
            } else {
                img_close.setVisibility(View.INVISIBLE);
            }
        }
    }

}
