/*
 * Shows a full-screen popup of BuyGoodsDelBean.ShopCouponsBean rows used as refund reasons, and on
 * complete passes the chosen row's name, amount and coupon_id to a CommodityCallBack. Unlike the
 * sibling popups, nothing is preselected: the fields stay null until a row is tapped. A row tap
 * clears every flag, marks the tapped row, redraws and records its values. The complete button
 * refuses to close while no row has been chosen. Tapping the root layout dismisses without
 * reporting.
 */
package com.dorromex.juhuishop.widget.PopWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorromex.juhuishop.R;
import com.dorromex.juhuishop.ui.index.good.BuyGoodsDelBean;
import com.dorromex.juhuishop.ui.index.good.SelectCouPonAdapter;

import java.util.List;

public class ReasonPopWindow extends PopupWindow {
    private SelectCouPonAdapter adapter;
    private CommodityCallBack commodityCallBack;
    /**
     * Selection state: null until the first row tap, then the tapped row's name, coupon_id and
     * amount.
     */
    private String name;
    private String coupon_id;
    private String amount;

    public void setCallInterface(CommodityCallBack commodityCallBack) {
        this.commodityCallBack = commodityCallBack;
    }

    public ReasonPopWindow(final Context context, final List<BuyGoodsDelBean.ShopCouponsBean> list) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_reason, null, false);
        RelativeLayout layout = view.findViewById(R.id.layout);
        ImageView imDelete = view.findViewById(R.id.im_delete);
        ListView listView = view.findViewById(R.id.lv);
        TextView tvComplete = view.findViewById(R.id.tv_complete);
        adapter = new SelectCouPonAdapter(context, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resetting every flag before marking the tapped row keeps a single highlighted
                // reason.
                for (BuyGoodsDelBean.ShopCouponsBean bean : list) {
                    bean.set_select(false);
                }
                list.get(position).set_select(true);
                // The redraw runs before the fields are updated, but both happen within this one
                // click handler, so complete always sees the new values.
                adapter.notifyDataSetChanged();
                name = list.get(position).getName();
                amount = list.get(position).getAmount();
                coupon_id = list.get(position).getCoupon_id();

            }
        });
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no row tapped, name is still null and TextUtils.isEmpty returns true, so a
                // toast asks the user to pick a refund reason and the window stays open; a row
                // whose name is empty is blocked the same way.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(context, "请选择退款原因", Toast.LENGTH_SHORT).show();
                    return;
                }

                dismiss();
                // The arguments go out in the order name, amount, coupon_id, matching the
                // interface; commodityCallBack must have been set or this throws
                // NullPointerException.
                commodityCallBack.callInterface(name, amount, coupon_id);
            }
        });

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.DialogAnimBottom);
        // The zero alpha byte makes the background transparent.
        ColorDrawable dw = new ColorDrawable(0xffffff);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface CommodityCallBack {
        void callInterface(String name, String amount, String coupon_id);
    }
}
