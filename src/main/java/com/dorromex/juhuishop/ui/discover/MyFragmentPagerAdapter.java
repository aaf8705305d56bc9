/*
 * Pages a list of fragments in a ViewPager and supplies titles and custom tab views from a
 * parallel list of SelectBean entries. Both lists are read at the same position, so entry i of the
 * bean list describes fragment i. getTabItemView builds a standalone tab view with an icon, a name
 * and an underline.
 */
package com.dorromex.juhuishop.ui.discover;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorromex.juhuishop.R;
import com.dorromex.juhuishop.util.ImageLoader;
import com.dorromex.juhuishop.widget.XCircleImageView;

import java.util.List;

/**
 * FragmentPagerAdapter keeps the fragment instances it has created, detaching only their views
 * when they leave the screen.
 */
class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    List<SelectBean> list;

    private List<Fragment> mdata;
    private Context mContext;


    public MyFragmentPagerAdapter(Context context,FragmentManager fm, List<Fragment> data,List<SelectBean> list) {
        super(fm);
        this.mdata = data;
        this.list = list;
        this.mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        return this.mdata.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone, so the bean list must be at least as
        // long.
        return this.mdata != null ? this.mdata.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getSelect();
    }

    public View getTabItemView(int position) {
        // The view is inflated with a null parent, so the layout's root layout parameters are not
        // applied until the caller adds the view somewhere.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_tab_layout, null);
        TextView tabName = (TextView)view.findViewById(R.id.tv_tab_name);
        View line = view.findViewById(R.id.v_line);
        XCircleImageView tabIcon = (XCircleImageView) view.findViewById(R.id.iv_tab_icon);

        // Every tab is created with the same white underline and grey text; nothing here sets a
        // different look for the selected tab.
        line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        tabName.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));

        ImageLoader.loadImage(mContext,tabIcon,list.get(position).getImUrl());

        tabName.setText(list.get(position).getSelect());
        return view;
    }
}
