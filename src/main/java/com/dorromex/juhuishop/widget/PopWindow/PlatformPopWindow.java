/*
 * Shows a full-screen popup listing BuyGoodsDelBean.CouponsBean entries through
 * SelectPlatformAdapter, lets the user pick exactly one, and hands its name, id and amount to a
 * CommodityCallBack on complete. The first entry starts out selected and its values fill the
 * fields. Row clicks move the single select flag and overwrite the fields before the adapter
 * redraws. The callback is only invoked from the complete button, so setCallInterface has to run
 * first; the close icon and root layout just dismiss.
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
import com.dorromex.juhuishop.ui.index.good.SelectPlatformAdapter;

import java.util.List;

public class PlatformPopWindow extends PopupWindow {
    private SelectPlatformAdapter adapter;
    private CommodityCallBack commodityCallBack;
    private String name;
    private String id;
    /**
     * Values of the selected row, kept in sync with the set_select flags and sent out unchanged on
     * complete.
     */
    private String amount;
    public void setCallInterface(CommodityCallBack commodityCallBack) {
        this.commodityCallBack = commodityCallBack;
    }

    public PlatformPopWindow(final Context context, final List<BuyGoodsDelBean.CouponsBean> list) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_select_platform, null, false);
        RelativeLayout layout = view.findViewById(R.id.layout);
        ImageView imDelete = view.findViewById(R.id.im_delete);
        ListView listView = view.findViewById(R.id.lv);
        TextView tvComplete = view.findViewById(R.id.tv_complete);
        adapter = new SelectPlatformAdapter(context, list);
        // An empty list makes get(0) throw IndexOutOfBoundsException, so callers must pass at
        // least one entry; the first entry is marked and reported if the user taps complete
        // without choosing.
        list.get(0).set_select(true);
        name = list.get(0).getName();
        id = list.get(0).getId();
        amount = list.get(0).getAmount();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // All flags are reset before the tapped one is set, so at most one row ever shows
                // as selected.
                for(BuyGoodsDelBean.CouponsBean bean: list){
                    bean.set_select(false);
                }
                list.get(position).set_select(true);
                name = list.get(position).getName();
                id = list.get(position).getId();
                amount = list.get(position).getAmount();
                // The adapter is refreshed only after the flag changes, so the redraw reflects the
                // new selection.
                adapter.notifyDataSetChanged();
            }
        });
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Dismissal happens first, then the stored values go out; a null commodityCallBack
                // here throws NullPointerException.
                commodityCallBack.callInterface(name, id,amount);
            }
        });

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.DialogAnimBottom);
        // Zero alpha makes this background fully transparent.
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
         * The third argument receives the entry's amount.
         */
        void callInterface(String name, String id, String price);
    }
}
