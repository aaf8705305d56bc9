/*
 * Shows a looping list of one-line texts in a TextSwitcher. A Runnable on a main-thread Handler
 * steps currentId, shows the text at currentId modulo the list size, and reposts itself after
 * stillTime until the view is detached. Styling from setText(float, int, int) is kept in fields
 * and applied both to the children already made and to those that makeView builds later. Give the
 * list, and the animations if wanted, before startAutoScroll; a tap reports the same modulo index.
 */
package com.dorromex.juhuishop.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * One-line text that scrolls up through a list of texts, one every still time; a tap reports the
 * index of the text shown.
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private float textSize = 16f;
    private int padding = 0;
    private int textColor = 0xFF000000;
    private long stillTime = 3000;
    private ArrayList<String> textList = new ArrayList<>();
    /**
     * A value of -1 means no text has been shown yet, and the first tick raises it to 0.
     */
    private int currentId = -1;
    private OnItemClickListener itemClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (textList.size() > 0) {
                currentId++;
                // Wraps the ever-rising counter onto the list; for example, with 3 texts a counter
                // of 4 shows text 1.
                setText(textList.get(currentId % textList.size()));
            }
            // Reposts even while the list is empty, so a list given later starts showing within
            // one still time.
            handler.postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
    }

    /** Size in sp, padding in px and the colour resource (its caller passes R.color.x) of the texts. */
    public void setText(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        // The third argument is a colour resource id and is resolved here, so a raw ARGB value
        // would fail the resource lookup.
        this.textColor = getResources().getColor(textColor);
        for (int i = 0; i < getChildCount(); i++) {
            style((TextView) getChildAt(i));
        }
    }

    public void setTextStillTime(long time) {
        stillTime = time;
    }

    /** Duration of the move in and out. */
    public void setAnimTime(long animDuration) {
        // The new text slides up from one of its own heights below into place, while the old text
        // moves one height up and out.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setTextList(ArrayList<String> titles) {
        textList = titles;
        // Resets the counter so that the next tick shows the first of the new texts.
        currentId = -1;
    }

    public void startAutoScroll() {
        // Drops any pending tick first, so repeated calls keep a single loop instead of stepping
        // twice per still time.
        handler.removeCallbacks(next);
        handler.post(next);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        t.setMaxLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        style(t);
        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips taps that come before the first text is shown or while the list is empty,
                // where the modulo would divide by zero.
                if (itemClickListener != null && textList.size() > 0 && currentId != -1) {
                    itemClickListener.onItemClick(currentId % textList.size());
                }
            }
        });
        return t;
    }

    private void style(TextView t) {
        t.setPadding(padding, padding, padding, padding);
        t.setTextColor(textColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
