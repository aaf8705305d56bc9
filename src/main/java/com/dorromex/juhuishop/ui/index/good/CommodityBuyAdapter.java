/*
 * Lists a product's spec groups, one row per group with its type label and a grid of options.
 * Binding a row gives its grid a new CommodityBuyItemAdapter over the group's options. Tapping an
 * option clears the flags of that group only, flags the tapped option, redraws all rows and
 * reports the option text through the static callback. Selections in different groups are
 * independent, because each group's flags live in its own option list.
 */
package com.dorromex.juhuishop.ui.index.good;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorromex.juhuishop.R;
import com.dorromex.juhuishop.widget.TabGridView;

import java.util.List;

public class CommodityBuyAdapter extends RecyclerView.Adapter<CommodityBuyAdapter.ViewHolder> {
    private Context mContext;
    private List<GoodDetailBean.ItemSpseBean> list;
    private CommodityBuyItemAdapter adapter;
    private String lable;
    private String allLable;
    /**
     * Because this is static, the callback set through any instance is shared by all instances,
     * and the last call to setCallInterface wins.
     */
    public static CommodityCallBack commodityCallBack;

    public interface CommodityCallBack {
        void callInterface(String lableOne, String lableTwo);
    }

    public void setCallInterface(CommodityCallBack commodityCallBack1) {
        commodityCallBack = commodityCallBack1;
    }

    /**
     * This constructor leaves the group list unset.
     */
    public CommodityBuyAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public CommodityBuyAdapter(Context mContext, List<GoodDetailBean.ItemSpseBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_buy, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Declared final so the click listener can read the group bound at this position.
        final GoodDetailBean.ItemSpseBean bean = list.get(position);
        holder.tv_lable.setText(bean.getType());
        adapter = new CommodityBuyItemAdapter(mContext,bean.getList());
        holder.gv_view.setAdapter(adapter);
        // The listener is replaced on each bind, so a recycled holder reports taps for the group
        // now bound, not the group bound earlier.
        holder.gv_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                for (GoodDetailBean.ItemSpseBean.ListBean bean1:bean.getList()){
                    bean1.setSelect(false);
                }
                bean.getList().get(position1).setSelect(true);
                // Rebinding every row creates fresh grid adapters, and these read the updated
                // flags.
                notifyDataSetChanged();
                // Both arguments carry the same option text.
                commodityCallBack.callInterface(bean.getList().get(position1).getOption(),bean.getList().get(position1).getOption());
            }
        });

    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_lable;
        TabGridView gv_view;

        ViewHolder(View view) {
            super(view);
            tv_lable = view.findViewById(R.id.tv_lable);
            gv_view = view.findViewById(R.id.gv_view);
        }
    }
}
