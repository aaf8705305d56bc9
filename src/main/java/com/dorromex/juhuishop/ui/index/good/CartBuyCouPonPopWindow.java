/*
 * A full-screen popup for choosing one coupon from a list, shown with a bottom animation. The
 * constructor preselects the first coupon and records its name, amount and id. Tapping a row
 * clears every flag, flags the tapped coupon, records its fields and redraws the list. The done
 * button, the close icon and a tap on the root layout each dismiss the popup and report the
 * recorded coupon through the callback, so setCallInterface has to be called before any of them is
 * tapped.
 */
package com.dorromex.juhuishop.ui.index.good;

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

import java.util.List;

public class CartBuyCouPonPopWindow extends PopupWindow {

    private CommodityCallBack commodityCallBack;
    private CartBuyPonAdapter adapter;
    /**
     * These hold the current choice: row taps update them, and each dismiss action reads them.
     */
    private String name,amount,coupon_id;
    /**
     * Receives the chosen coupon's name, amount and id as strings.
     */
    public interface CommodityCallBack {
        void callInterface(String couponNane, String couponAmount, String couponId);
    }

    public void setCallInterface(CommodityCallBack commodityCallBack) {
        this.commodityCallBack = commodityCallBack;
    }

    public CartBuyCouPonPopWindow(final Context mContext, final List<CartbuyGoodsBean.ItemsBean.CouponListsBean> list) {
        super(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_select_coupon, null, false);

        RelativeLayout layout = view.findViewById(R.id.layout);
        ImageView iv_close = (ImageView)view.findViewById(R.id.im_delete);
        ListView listView = (ListView) view.findViewById(R.id.lv);
        TextView tv_complete = view.findViewById(R.id.tv_complete);
        adapter = new CartBuyPonAdapter(mContext,list);
        // The list must hold at least one coupon; the first one is selected by default, so closing
        // without a tap reports it.
        list.get(0).setIs_select(true);
        name=list.get(0).getCoupon().getName();
        amount = list.get(0).getAmount();
        coupon_id = list.get(0).getId();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag first leaves exactly one coupon selected. For example,
                // tapping row 2 after row 0 leaves only row 2 flagged.
                for (CartbuyGoodsBean.ItemsBean.CouponListsBean bean:list){
                    bean.setIs_select(false);
                }
                list.get(position).setIs_select(true);

                name = list.get(position).getCoupon().getName();
                amount = list.get(position).getAmount();
                coupon_id = list.get(position).getId();
                // Redraws the rows so the adapter shows the new flags.
                adapter.notifyDataSetChanged();
            }
        });

        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartBuyCouPonPopWindow.this.dismiss();
                // Concatenating with an empty string turns a null field into the text "null"
                // rather than passing null to the callback.
                commodityCallBack.callInterface(name+"",amount+"",coupon_id+"");
            }
        });

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体的高
       this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.DialogAnimBottom);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0xffffff);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体外部可点击
        this.setOutsideTouchable(true);

        // Closing through the icon reports the current selection in the same way as the done
        // button.
        iv_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CartBuyCouPonPopWindow.this.dismiss();
                commodityCallBack.callInterface(name+"",amount+"",coupon_id+"");
            }
        });

        // A tap on the root layout also dismisses the popup and reports the current selection.
        layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CartBuyCouPonPopWindow.this.dismiss();
                commodityCallBack.callInterface(name+"",amount+"",coupon_id+"");
            }
        });

    }
}
