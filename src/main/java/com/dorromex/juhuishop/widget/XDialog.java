package com.dorromex.juhuishop.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.dorromex.juhuishop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog over a layout of the caller's. The views with the listened ids are kept in {@link #views}
 * in the order of the ids, and a tap on one of them goes to the item click listener.
 */
public class XDialog extends Dialog implements View.OnClickListener {

    public List<View> views = new ArrayList<>();
    private OnCustomDialogItemClickListener listener;

    public XDialog(Context context, int layoutResID, int[] listenedItems, int animStyle,
                   boolean cancelOnBack, boolean cancelOnTouchOutside, int gravity) {
        super(context, R.style.CustomDialog);
        setContentView(layoutResID);
        Window window = getWindow();
        window.setGravity(gravity);
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
        setCancelable(cancelOnBack);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        for (int id : listenedItems) {
            View view = findViewById(id);
            view.setOnClickListener(this);
            views.add(view);
        }
    }

    public void setOnDialogItemClickListener(OnCustomDialogItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.OnCustomDialogItemClick(this, view);
        }
    }

    public interface OnCustomDialogItemClickListener {
        void OnCustomDialogItemClick(XDialog dialog, View view);
    }
}
