/*
 * Builds one TextView tab for each adapter page inside a LinearLayout that fills this horizontal
 * scroll view, and keeps tabs and pages in step both ways. A tab's click sets the pager's item,
 * and the pager's page listener calls select, which recolours and bolds the chosen tab, scrolls it
 * toward the middle and redraws. The index in current is shared by select and onDraw, which paints
 * the underline beneath that tab. The pager must already have its adapter when setViewPager is
 * called, since the tab count comes from it.
 */
package com.dorromex.juhuishop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorromex.juhuishop.R;

/**
 * A row of tabs, one per page title of a ViewPager, with a line under the selected one. A tap on
 * a tab shows its page and a page change selects its tab.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabs;
    private final Paint indicator = new Paint();
    private final int indicatorHeight;
    private ViewPager viewPager;
    private int current;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the row to the full width when the tabs are narrower, so their equal weights
        // share out the spare width.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // ViewGroups skip onDraw by default, and without this the underline would never be
        // painted.
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator.setColor(ContextCompat.getColor(context, R.color.color_main));
        // This is 2dp converted to pixels and truncated, so at density 3 the underline is 6 px
        // tall.
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager vp) {
        setViewPager(vp, null);
    }

    /** Tab i shows titles[i], or the adapter's page title when no titles are given. */
    public void setViewPager(ViewPager vp, String[] titles) {
        viewPager = vp;
        PagerAdapter adapter = vp.getAdapter();
        tabs.removeAllViews();
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            // When titles are given, the array needs at least as many entries as the adapter has
            // pages, or this index throws.
            tab.setText(titles != null ? titles[i] : adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the pager's current page at once, so the underline shows before any page change.
        select(vp.getCurrentItem());
    }

    private void select(int position) {
        current = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.color_main : R.color.color_66));
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        View tab = tabs.getChildAt(position);
        if (tab != null) {
            // Puts the tab's centre at the view's centre. For example, a 100 px tab at left 400 in
            // a 300 px view gives a scroll of 300, which shows the tab from 100 to 200. The scroll
            // view keeps the target within its range, so the tabs at the edges stop at the ends.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.getChildAt(current);
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicator);
        }
    }
}
