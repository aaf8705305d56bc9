/*
 * Fills in the SpecGroupAdapter hooks for flash-sale spec data: each group gives its type and
 * option list, and each option gives its text and select flag. A tapped option's index goes to the
 * static commodityCallBack. setCallInterface must therefore run before the first tap, and the last
 * callback set through any instance serves all instances.
 */
package com.dorromex.juhuishop.ui.index.good;

import android.content.Context;

import java.util.List;

/**
 * Flash-sale spec picker (SelectSeckillPopWindow): the spec groups of SkillItemInfoBean.
 */
public class SeckillAdapter extends SpecGroupAdapter<SkillItemInfoBean.ItemSpseBean, SkillItemInfoBean.ItemSpseBean.ListBean> {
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

    public SeckillAdapter(Context mContext) {
        super(mContext, null);
    }

    public SeckillAdapter(Context mContext, List<SkillItemInfoBean.ItemSpseBean> list) {
        super(mContext, list);
    }

    @Override
    String type(SkillItemInfoBean.ItemSpseBean group) {
        return group.getType();
    }

    @Override
    List<SkillItemInfoBean.ItemSpseBean.ListBean> options(SkillItemInfoBean.ItemSpseBean group) {
        return group.getList();
    }

    @Override
    String option(SkillItemInfoBean.ItemSpseBean.ListBean option) {
        return option.getOption();
    }

    @Override
    boolean isSelect(SkillItemInfoBean.ItemSpseBean.ListBean option) {
        return option.isSelect();
    }

    @Override
    void setSelect(SkillItemInfoBean.ItemSpseBean.ListBean option, boolean select) {
        option.setSelect(select);
    }

    @Override
    void picked(int position) {
        // Passes only the option's index within its group, without the group it came from.
        commodityCallBack.callInterface(position);
    }
}
