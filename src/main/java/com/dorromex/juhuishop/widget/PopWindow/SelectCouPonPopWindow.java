/*
 * Shows a full-screen popup of BuyGoodsDelBean.ShopCouponsBean coupons, keeps one of them
 * selected, and reports its name, amount and id to a CommodityCallBack. The first coupon is
 * preselected when the popup is built, and row taps move both the select flag and the stored
 * values. Both the complete button and the close icon dismiss the window and invoke the callback,
 * so setCallInterface must be called before either can be tapped.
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
import com.dorromex.juhuishop.ui.index.good.BuyGoodsDelBean;
import com.dorromex.juhuishop.ui.index.good.SelectCouPonAdapter;

import java.util.List;

public class SelectCouPonPopWindow extends PopupWindow {
    private SelectCouPonAdapter adapter;
    private CommodityCallBack commodityCallBack;
    private String name;
    private String amount;
    /**
     * Filled from getId of the selected coupon, not from a separate coupon-id getter.
     */
    private String coupon_id;

    public void setCallInterface(CommodityCallBack commodityCallBack) {
        this.commodityCallBack = commodityCallBack;
    }

    public SelectCouPonPopWindow(final Context context, final List<BuyGoodsDelBean.ShopCouponsBean> list) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_select_coupon, null, false);
        RelativeLayout layout = view.findViewById(R.id.layout);
        ImageView imDelete = view.findViewById(R.id.im_delete);
        ListView listView = view.findViewById(R.id.lv);
        TextView tvComplete = view.findViewById(R.id.tv_complete);
        adapter = new SelectCouPonAdapter(context, list);
        // get(0) throws IndexOutOfBoundsException on an empty list, so at least one coupon is
        // required; that first coupon is what gets reported if the user closes straight away.
        list.get(0).set_select(true);
        name = list.get(0).getName();
        amount = list.get(0).getAmount();
        coupon_id = list.get(0).getId();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every coupon is unmarked before the tapped one is marked, so exactly one stays
                // selected.
                for (BuyGoodsDelBean.ShopCouponsBean bean : list) {
                    bean.set_select(false);
                }
                list.get(position).set_select(true);
                name = list.get(position).getName();
                amount = list.get(position).getAmount();
                coupon_id = list.get(position).getId();
                adapter.notifyDataSetChanged();
            }
        });
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The raw field values are passed; a null commodityCallBack throws
                // NullPointerException here.
                commodityCallBack.callInterface(name, amount, coupon_id);
            }
        });

        // closing also reports the current selection to the callback
        imDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Prefixing "" turns each value into a String, so a null getter result reaches the
                // callback as the text "null", while the complete button passes null itself.
                commodityCallBack.callInterface("" + name, "" + amount, "" + coupon_id);
            }
        });

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.DialogAnimBottom);
        // A color int with zero alpha gives a fully transparent background.
        ColorDrawable dw = new ColorDrawable(0xffffff);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
    }

    public interface CommodityCallBack {
        /**
         * Arguments arrive as name, amount, then the coupon's id.
         */
        void callInterface(String name, String amount, String couponId);
    }
}
