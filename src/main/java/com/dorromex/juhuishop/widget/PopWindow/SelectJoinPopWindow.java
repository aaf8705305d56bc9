/*
 * A full-screen popup lets the user pick one option per spec group, shows the price for the chosen
 * combination, and sets a quantity before confirming. The constructor builds a JSONObject from
 * list_group that maps each spec code to its price, then wires the listeners. Each time the
 * adapter reports a selection, the callback rebuilds type, lable and spec from every group's
 * selected options. The confirm button checks that spec and the quantity are complete and passes
 * them on. The callback it calls must be registered through setCallInterface first, because it is
 * called without a null check.
 */
package com.dorromex.juhuishop.widget.PopWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorromex.juhuishop.R;
import com.dorromex.juhuishop.ui.index.good.JoinBuyAdapter;
import com.dorromex.juhuishop.ui.index.good.JoinItemInfoBean;
import com.dorromex.juhuishop.util.ImageLoader;
import com.dorromex.juhuishop.util.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectJoinPopWindow extends PopupWindow {

    /**
     * Current quantity, starting at 1. The text watcher sets it to 0 when the field is emptied,
     * and confirm rejects 0.
     */
    private int num = 1;
    private EditText et_num;
    private String type;
    /**
     * Names of the selected options, each followed by "/"; for example Red and L give "Red/L/".
     */
    private String lable;
    /**
     * Codes of the selected options joined by "-". The trailing dash is cut before the price
     * lookup, so A1 and B2 give "A1-B2". It is reset to "" when no price exists for the
     * combination.
     */
    private String spec = "";
    private String mPrice;
    /**
     * These fields are split from type and lable at the first "/". For groups Color and Size with
     * options Red and L, typeAll is "Color:Red" and lableAll is "Size:L". With a third group,
     * typeEnd joins the remaining names with no separator.
     */
    private String typeStart;
    private String typeEnd;
    private String lableStart;
    private String lableEnd;
    private String typeAll;
    private String lableAll;
    private ImageView im_reduce;
    private JSONObject object;
    private LinearLayoutManager linearLayoutManager;
    private JoinBuyAdapter adapter;
    private CommodityCallBack commodityCallBack;

    public void setCallInterface(CommodityCallBack commodityCallBack) {
        this.commodityCallBack = commodityCallBack;
    }

    /**
     * list_item comes from the caller and is changed in place: selection flags are set by the
     * adapter and cleared here on close or when a combination has no price. minPrice and maxPrice
     * only set the starting price text.
     */
    public SelectJoinPopWindow(final Context context, String image, String price, final List<JoinItemInfoBean.ItemSpseBean> list_item, List<JoinItemInfoBean.JoinSpecBean> list_group, String maxPrice, String minPrice) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_join_spec, null,
                false);
        RelativeLayout rel = (RelativeLayout) view.findViewById(R.id.rel);
        ImageView im_image = (ImageView) view.findViewById(R.id.im_image);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        ImageView im_delete = (ImageView) view.findViewById(R.id.im_delete);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        et_num = (EditText) view.findViewById(R.id.et_num);
        TextView bt_confirm = (TextView) view.findViewById(R.id.bt_confirm);
        im_reduce = (ImageView) view.findViewById(R.id.im_reduce);
        ImageView im_add = (ImageView) view.findViewById(R.id.im_add);
        // The minus icon starts in its first state because num starts at 1, matching what
        // getNumStatus shows for any num of 1 or less.
        im_reduce.setBackgroundResource(R.mipmap.commodity_number_jian1);

        ImageLoader.loadImage(context, im_image, image);
        // Equal bounds show a single price such as "¥10"; otherwise a range such as "¥10~¥20" is
        // shown.
        if (minPrice.equals(maxPrice)) {
            tv_price.setText("¥" + minPrice);
        } else {
            tv_price.setText("¥" + minPrice + "~" + "¥" + maxPrice);
        }

        // Maps each spec code to its price. The map is checked for spec as a key before object.get
        // is called.
        object = new JSONObject();

        // put replaces any earlier value, so if two entries share a spec code, the later entry's
        // price is kept.
        for (int i = 0; i < list_group.size(); i++) {
            try {
                object.put(list_group.get(i).getSpc_code(), list_group.get(i).getPrice());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new JoinBuyAdapter(context, list_item);
        recyclerView.setAdapter(adapter);

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.DialogAnimBottom);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体外部可点击
        this.setOutsideTouchable(true);

        im_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Clears the selected flag on every option in every group, so the list shows
                // nothing selected the next time it is displayed.
                for (int i = 0; i < list_item.size(); i++) {
                    for (int j = 0; j < list_item.get(i).getList().size(); j++) {
                        list_item.get(i).getList().get(j).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                for (int i = 0; i < list_item.size(); i++) {
                    for (int j = 0; j < list_item.get(i).getList().size(); j++) {
                        list_item.get(i).getList().get(j).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        im_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read again each time so typed values count. For example, with "3"
                // typed, a tap gives 2. With the field empty, num stays 0 as set by the watcher,
                // and "0" is written back.
                if (!StringUtils.isEmpty(et_num.getText().toString().trim())) {
                    num = Integer.valueOf(et_num.getText().toString().trim());
                }
                if (num > 1) {
                    num--;
                }
                et_num.setText(num + "");
                getNumStatus();
            }
        });
        im_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(et_num.getText().toString().trim())) {
                    num = Integer.valueOf(et_num.getText().toString().trim());
                }
                // With an empty field, num is 0 from the watcher, so a tap gives 1.
                num++;
                et_num.setText(num + "");
                getNumStatus();
            }
        });
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the empty case is handled here; typed digits reach num when a button or
                // confirm reads the field.
                if (StringUtils.isEmpty(s.toString().trim())) {
                    num = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        final JoinBuyAdapter adapter = this.adapter;
        adapter.setCallInterface(new JoinBuyAdapter.CommodityCallBack() {
            @Override
            public void callInterface(final int adapterPosition) {
                // All three strings are rebuilt from scratch over every group on each tap, not
                // only for the tapped position, so a deselected option drops out.
                lable = "";
                spec = "";
                type = "";
                for (int i = 0; i < list_item.size(); i++) {
                    JoinItemInfoBean.ItemSpseBean bean = list_item.get(i);
                    type = type + bean.getType() + "/";
                    for (int j = 0; j < bean.getList().size(); j++) {
                        if (bean.getList().get(j).isSelect()) {
                            lable = lable + bean.getList().get(j).getOption() + "/";
                            spec = spec + bean.getList().get(j).getCode() + "-";
                        }
                    }

                }

                // Nothing further happens until at least one option is selected, because each
                // selected option appends a "/".
                if (lable.contains("/")) {
                    if (list_item.size() == 1) {

                        // With one group, spec is a single code plus a dash, so "A1-" becomes
                        // "A1".
                        spec = spec.replace("-", "");

                        if (object.has(spec)) {
                            try {
                                mPrice = (String) object.get(spec);
                                tv_price.setText("¥" + mPrice);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // With no price for the code, the option at adapterPosition is
                            // deselected and spec is cleared, so confirm reports that no spec is
                            // chosen.
                            Toast.makeText(context, "库存不足,请选择其它商品", Toast.LENGTH_SHORT).show();
                            spec = "";
                            for (int i = 0; i < list_item.size(); i++) {
                                list_item.get(i).getList().get(adapterPosition).setSelect(false);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (list_item.size() > 1) {
                        // 需要去掉最后面的减号
                        spec = spec.substring(0, spec.length() - 1);

                        // The price is looked up only when StringUtils.num(spec, "-") equals the
                        // group count minus one; for three groups that value must be 2.
                        if (StringUtils.num(spec, "-") == list_item.size() - 1) {
                            try {
                                if (object.has(spec)) {
                                    mPrice = (String) object.get(spec);
                                    tv_price.setText("¥" + mPrice);
                                } else {
                                    // Clearing spec makes confirm reject the choice until a
                                    // combination with a price is picked.
                                    spec = "";
                                    tv_price.setText("请重新选择");
                                    Toast.makeText(context, "库存不足,请选择其它商品", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // For type "Color/Size/", indexOf gives 5, typeStart is "Color", and typeEnd
                    // is "/Size/" with slashes removed, which is "Size".
                    typeStart = type.substring(0, type.indexOf("/"));
                    typeEnd = type.substring(type.indexOf("/"), type.length()).replace("/", "");
                    lableStart = lable.substring(0, lable.indexOf("/"));
                    lableEnd = lable.substring(lable.indexOf("/"), lable.length()).replace("/", "");
                    typeAll = typeStart + ":" + lableStart;
                    lableAll = typeEnd + ":" + lableEnd;
                }
            }

        });

        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The check here matches the selection callback: several groups need the full dash
                // count in spec, and one group needs a non-empty spec.
                if (list_item.size() > 1) {
                    if (StringUtils.num(spec, "-") != list_item.size() - 1) {
                        Toast.makeText(context, "请选择商品规格", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (StringUtils.isEmpty(spec)) {
                        Toast.makeText(context, "请选择商品规格", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if (StringUtils.isEmpty(et_num.getText().toString().trim())) {
                    Toast.makeText(context, "请添加商品数量", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // A typed 0 passes the empty check, so it is rejected separately here.
                    num = Integer.valueOf(et_num.getText().toString().trim());
                    if (num == 0) {
                        Toast.makeText(context, "请添加商品数量", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // typeAll and lableAll go to the interface's type and lable parameters, each in
                // "group:option" form.
                commodityCallBack.callInterface(lableStart, lableEnd, spec, typeAll, lableAll, num);
            }
        });
    }

    /**
     * The minus icon changes state at the num > 1 threshold. The cursor is then moved to the end
     * of the text, for example to position 2 when num is 12.
     */
    private void getNumStatus() {
        if (num > 1) {
            im_reduce.setBackgroundResource(R.mipmap.commodity_number_jian2);
        } else {
            im_reduce.setBackgroundResource(R.mipmap.commodity_number_jian1);
        }
        et_num.setSelection(String.valueOf(num).length());
    }

    /**
     * Receives the first and remaining option names, the joined spec code, both "group:option"
     * strings and the quantity.
     */
    public interface CommodityCallBack {
        void callInterface(String lableStart, String lableEnd, String spec, String type, String lable, int num);
    }
}
