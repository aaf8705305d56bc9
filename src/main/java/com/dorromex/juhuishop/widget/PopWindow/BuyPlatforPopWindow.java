/*
 * Shows a full-screen popup that lists CartbuyGoodsBean coupons with single selection, and reports
 * the chosen entry's name, id and amount to a CommodityCallBack when the complete button is
 * tapped. The constructor preselects the first entry and seeds the three fields from it. Each row
 * tap clears every is_select flag, marks the tapped row, copies its values into the fields and
 * refreshes the adapter, so the flags and the fields stay in step. setCallInterface must be called
 * before the complete button is tapped. The close icon and the root layout dismiss the window
 * without calling the callback.
 */
package com.dorromex.juhuishop.widget.PopWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorromex.juhuishop.R;
import com.dorromex.juhuishop.ui.cart.CartbuyGoodsBean;
import com.dorromex.juhuishop.ui.index.good.BuyPlatformAdapter;

import java.util.List;

public class BuyPlatforPopWindow extends PopupWindow {
    private BuyPlatformAdapter adapter;
    private CommodityCallBack commodityCallBack;
    /**
     * Name, id and amount of the selected entry; written by the constructor and by row clicks, and
     * read only when complete is tapped.
     */
    private String name;
    private String id;
    private String amount;
    public void setCallInterface(CommodityCallBack commodityCallBack) {
        this.commodityCallBack = commodityCallBack;
    }

    public BuyPlatforPopWindow(final Context context, final List<CartbuyGoodsBean.CouponsBean> list) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_select_platform, null, false);
        RelativeLayout layout = view.findViewById(R.id.layout);
        ImageView imDelete = view.findViewById(R.id.im_delete);
        ListView listView = view.findViewById(R.id.lv);
        TextView tvComplete = view.findViewById(R.id.tv_complete);
        adapter = new BuyPlatformAdapter(context, list);
        // The list must hold at least one entry, since get(0) throws IndexOutOfBoundsException on
        // an empty list; with three entries the popup opens with index 0 marked and its values
        // ready to report.
        list.get(0).setIs_select(true);
        name = list.get(0).getName();
        id = list.get(0).getId();
        amount = list.get(0).getAmount();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // Clearing every flag first leaves exactly one selected row, so tapping index 2
                // after index 0 leaves only index 2 marked.
                for(CartbuyGoodsBean.CouponsBean bean: list){
                    bean.setIs_select(false);
                }
                list.get(position).setIs_select(true);
                name = list.get(position).getName();
                id = list.get(position).getId();
                amount = list.get(position).getAmount();
                adapter.notifyDataSetChanged();
            }
        });
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The window is dismissed before the callback runs; if setCallInterface was never
                // called, commodityCallBack is null and this call throws NullPointerException.
                dismiss();
                commodityCallBack.callInterface(name, id, amount);
            }
        });

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.DialogAnimBottom);
        // The color int has a zero alpha byte, so the background drawable is fully transparent.
        ColorDrawable dw = new ColorDrawable(0xffffff);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        imDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface CommodityCallBack {
        /**
         * The third argument receives the selected entry's amount.
         */
        void callInterface(String name, String id, String price);
    }
}
