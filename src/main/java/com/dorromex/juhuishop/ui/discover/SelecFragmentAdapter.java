/*
 * Pages a list of fragments, taking each page title from the SelectBean at the same position. As a
 * FragmentStatePagerAdapter it may destroy off-screen fragments and keep only their saved state.
 */
package com.dorromex.juhuishop.ui.discover;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class SelecFragmentAdapter extends FragmentStatePagerAdapter {
    List<SelectBean> list;

    private List<Fragment> mdata;


    public SelecFragmentAdapter(FragmentManager fm, List<Fragment> data, List<SelectBean> list) {
        super(fm);
        this.mdata = data;
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return this.mdata.get(position);
    }

    @Override
    public int getCount() {
        return this.mdata != null ? this.mdata.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getSelect();
    }
}
