/*
 * Fills in the SpecGroupAdapter hooks for group-buy spec data: each group gives its type and
 * option list, and each option gives its text and select flag. A tapped option's index goes to the
 * static commodityCallBack. setCallInterface must therefore run before the first tap, and the last
 * callback set through any instance serves all instances.
 */
package com.dorromex.juhuishop.ui.index.good;

import android.content.Context;

import java.util.List;

/**
 * Group-buy spec picker (SelectJoinPopWindow): the spec groups of JoinItemInfoBean.
 */
public class JoinBuyAdapter extends SpecGroupAdapter<JoinItemInfoBean.ItemSpseBean, JoinItemInfoBean.ItemSpseBean.ListBean> {
    /**
     * Static, so the callback set through one instance is the one every instance calls.
     */
    public static CommodityCallBack commodityCallBack;

    public interface CommodityCallBack {
        void callInterface(int position);
    }

    public void setCallInterface(CommodityCallBack commodityCallBack1) {
        commodityCallBack = commodityCallBack1;
    }

    public JoinBuyAdapter(Context mContext) {
        super(mContext, null);
    }

    public JoinBuyAdapter(Context mContext, List<JoinItemInfoBean.ItemSpseBean> list) {
        super(mContext, list);
    }

    @Override
    String type(JoinItemInfoBean.ItemSpseBean group) {
        return group.getType();
    }

    @Override
    List<JoinItemInfoBean.ItemSpseBean.ListBean> options(JoinItemInfoBean.ItemSpseBean group) {
        return group.getList();
    }

    @Override
    String option(JoinItemInfoBean.ItemSpseBean.ListBean option) {
        return option.getOption();
    }

    @Override
    boolean isSelect(JoinItemInfoBean.ItemSpseBean.ListBean option) {
        return option.isSelect();
    }

    @Override
    void setSelect(JoinItemInfoBean.ItemSpseBean.ListBean option, boolean select) {
        option.setSelect(select);
    }

    @Override
    void picked(int position) {
        // Reports only the option's index within its group, not which group was tapped.
        commodityCallBack.callInterface(position);
    }
}
