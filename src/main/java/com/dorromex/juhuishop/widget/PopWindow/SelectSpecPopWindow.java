/*
 * Shows a full-screen popup where a shopper picks one option in each spec group of a product, sets
 * a quantity, and then adds to cart or buys. The constructor does all the work: it fills the price
 * header, builds a map from spec code to price out of spcData, and wires the listeners. When an
 * option is picked, the shared fields spec, type and lable are rebuilt along with their split
 * forms, and the price is updated from the map. The cart and buy buttons check those fields and
 * the quantity text, then hand them to the CommodityCallBack. setCallInterface must be called
 * before either button is tapped, because both call commodityCallBack without a null check.
 */
package com.dorromex.juhuishop.widget.PopWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.shinichi.library.tool.ui.ToastUtil;

import com.dorromex.juhuishop.R;
import com.dorromex.juhuishop.ui.index.good.CommodityBuyAdapter;
import com.dorromex.juhuishop.ui.index.good.GoodDetailBean;
import com.dorromex.juhuishop.util.ImageLoader;
import com.dorromex.juhuishop.util.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectSpecPopWindow extends PopupWindow {
    private EditText et_num;
    private LinearLayoutManager linearLayoutManager;
    private CommodityBuyAdapter adapter;
    private CommodityCallBack commodityCallBack;
    private String fromCheck = "";
    /**
     * Tracks the quantity field, but it is only re-read from the text when a button is tapped.
     * Typing alone leaves it unchanged, except that clearing the field sets it to 0.
     */
    private int num = 1;
    /**
     * Selected option codes joined by "-", used as the key into object. It stays empty until the
     * option callback runs with at least one selection.
     */
    private String spec = "";
    private String spec_key = "";
    private String spec_val = "";
    private String item_spec = "";
    private String type;
    private String lable;
    private String typeStart, typeEnd, lableStart, lableEnd;
    private String typeAll, lableAll;
    private ImageView im_reduce;
    private String mPrice;
    /**
     * Maps each spc_code to its price. jsonString is its serialized text and is used as a
     * substring check before object.get.
     */
    private JSONObject object;
    private String jsonString;

    public void setCallInterface(CommodityCallBack callInterface) {
        this.commodityCallBack = callInterface;
    }

    public SelectSpecPopWindow(Context context, String thumb_url, String
            special_price, List<GoodDetailBean.ItemSpseBean> itemSpse, List<GoodDetailBean
            .SpcDataBean> spcData, String new_price,
                               String old_price, String is_expire, String special_type,
                               int minStock) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_select_spec, null, false);
        RelativeLayout rel = (RelativeLayout) view.findViewById(R.id.rel);
        ImageView iv_Cover = (ImageView) view.findViewById(R.id.iv_Cover);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        ImageView im_delete = (ImageView) view.findViewById(R.id.im_delete);
        RecyclerView rec = (RecyclerView) view.findViewById(R.id.rv);
        et_num = (EditText) view.findViewById(R.id.et_num);
        TextView tv_shop_cart = (TextView) view.findViewById(R.id.tv_shop_cart);
        TextView tv_buy = (TextView) view.findViewById(R.id.tv_buy);
        im_reduce = (ImageView) view.findViewById(R.id.im_reduce);
        ImageView im_add = (ImageView) view.findViewById(R.id.im_add);
        im_reduce.setBackgroundResource(R.mipmap.commodity_number_jian1);
        if (StringUtils.isEmpty(special_type)) {//普通商品
            tv_shop_cart.setVisibility(View.VISIBLE);
            if (old_price.equals(new_price)) {
                tv_price.setText("¥" + old_price);
            } else {
                tv_price.setText("¥" + old_price + "~" + "¥" + new_price);
            }
        } else {//特卖商品
            // Special-sale items start at the minimum order quantity instead of 1.
            num = minStock;
            et_num.setText(num + "");
            tv_buy.setText("立即预约");
            tv_price.setText("¥" + special_price);
        }
        // A non-empty is_expire hides the cart button for both kinds of item.
        if (!StringUtils.isEmpty(is_expire)) {
            tv_shop_cart.setVisibility(View.GONE);
        }
        ImageLoader.loadImage(context, iv_Cover, thumb_url);
        object = new JSONObject();
        for (int i = 0; i < spcData.size(); i++) {
            try {
                object.put(spcData.get(i).getSpc_code(), spcData.get(i).getPrice());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        jsonString = object.toString();
        if (!StringUtils.isEmpty(fromCheck)) {
            tv_shop_cart.setVisibility(View.GONE);
        }
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rec.setLayoutManager(linearLayoutManager);
        adapter = new CommodityBuyAdapter(context, itemSpse);
        rec.setAdapter(adapter);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable so the quantity EditText can take keyboard input inside the popup.
        setFocusable(true);
        setAnimationStyle(R.style.DialogAnimBottom);
        // 0xffffff has a zero alpha byte, so this background is fully transparent.
        ColorDrawable dw = new ColorDrawable(0xffffff);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);

        im_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        im_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current text first so that a typed value is the one decremented. The
                // decrement stops at 1.
                if (!StringUtils.isEmpty(et_num.getText().toString().trim())) {
                    num = Integer.valueOf(et_num.getText().toString().trim());
                }
                if (num > 1) {
                    num--;
                }
                // For special sale, dropping below minStock shows a toast and returns before
                // setText, so the field keeps its old value. For example, with minStock 3 and text
                // "3", num becomes 2, the toast shows, and the field still reads 3.
                if (!StringUtils.isEmpty(special_type)) {
                    if (num < minStock) {
                        ToastUtil.getInstance()._short(context, "最低预约数量为" + minStock + "件");
                        return;
                    }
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
                // There is no upper limit on the quantity here.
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
                // A special-sale quantity typed below minStock is forced back to minStock, with
                // the cursor at the end. That setText re-enters this listener with minStock
                // itself, which passes the check, so it does not repeat. Integer.valueOf throws
                // NumberFormatException on text that is not an int, such as a value beyond the int
                // range.
                if (!StringUtils.isEmpty(s.toString().trim())) {
                    if (!StringUtils.isEmpty(special_type)) {
                        int i = Integer.valueOf(s.toString().trim());
                        if (i < minStock) {
                            ToastUtil.getInstance()._short(context, "最低预约数量为" + minStock + "件");
                            et_num.setText(minStock + "");
                            et_num.setSelection(String.valueOf(minStock).length());
                            return;
                        }
                    }
                } else {
                    // An empty field sets num to 0.
                    num = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // When invoked, this ignores its type and lable arguments and rebuilds the selection from
        // the isSelect flags in itemSpse.
        new CommodityBuyAdapter(context).setCallInterface(new CommodityBuyAdapter.CommodityCallBack() {
            @Override
            public void callInterface(String type, String lable) {
                SelectSpecPopWindow.this.lable = "";
                spec = "";
                SelectSpecPopWindow.this.type = "";
                // Example with groups Color and Size and picks Red (code 12) and L (code 34): type
                // becomes "Color/Size/", lable becomes "Red/L/" and spec becomes "12-34-".
                for (int i = 0; i < itemSpse.size(); i++) {
                    GoodDetailBean.ItemSpseBean itemSpseBean = itemSpse.get(i);
                    SelectSpecPopWindow.this.type = SelectSpecPopWindow.this.type + itemSpseBean.getType() + "/";
                    for (int j = 0; j < itemSpseBean.getList().size(); j++) {
                        if (itemSpseBean.getList().get(j).isSelect()) {
                            SelectSpecPopWindow.this.lable = SelectSpecPopWindow.this.lable + itemSpseBean.getList().get(j).getOption() + "/";
                            spec = spec + itemSpseBean.getList().get(j).getCode() + "-";
                        }
                    }
                }
                // Only runs when at least one option is selected, since each selected option adds
                // a "/" to lable.
                if (SelectSpecPopWindow.this.lable.contains("/")) {
                    if (itemSpse.size() == 1) {
                        // With one group every "-" is removed, so "12-" becomes "12". object.get
                        // throws JSONException for an absent key; the exception is caught and the
                        // price text is left unchanged.
                        spec = spec.replace("-", "");
                        if (jsonString.contains(spec)) {
                            try {
                                mPrice = (String) object.get(spec);
                                tv_price.setText("¥" + mPrice);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (itemSpse.size() > 1) {
                        // Drops the trailing "-", so "12-34-" becomes "12-34". The price lookup
                        // then requires StringUtils.num(spec, "-") to equal the group count minus
                        // one. For two groups that is 1, and "12-34" contains one "-".
                        spec = spec.substring(0, spec.length() - 1);
                        if (StringUtils.num(spec, "-") == itemSpse.size() - 1) {
                            try {
                                if (jsonString.contains(spec)) {
                                    mPrice = (String) object.get(spec);
                                    tv_price.setText("¥" + mPrice);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Each string is split at its first "/". "Color/Size/" gives typeStart "Color"
                    // and typeEnd "Size", so typeAll is "Color:Red" and lableAll is "Size:L". With
                    // three groups, "A/B/C/" gives typeEnd "BC". With one group, typeEnd and
                    // lableEnd are empty and lableAll is ":".
                    typeStart = SelectSpecPopWindow.this.type.substring(0, SelectSpecPopWindow.this.type.indexOf("/"));
                    typeEnd = SelectSpecPopWindow.this.type.substring(SelectSpecPopWindow.this.type.indexOf("/"), SelectSpecPopWindow.this.type.length()).replace("/", "");
                    lableStart = SelectSpecPopWindow.this.lable.substring(0, SelectSpecPopWindow.this.lable.indexOf("/"));
                    lableEnd = SelectSpecPopWindow.this.lable.substring(SelectSpecPopWindow.this.lable.indexOf("/"), SelectSpecPopWindow.this.lable.length()).replace("/", "");
                    typeAll = typeStart + ":" + lableStart;
                    lableAll = typeEnd + ":" + lableEnd;
                }
            }
        });
        tv_shop_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check order is: the spec is complete, then the quantity text is non-empty,
                // then it is non-zero. Each failure shows a toast and returns without calling
                // back.
                if (itemSpse.size() > 1) {
                    if (StringUtils.num(spec, "-") != itemSpse.size() - 1) {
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
                }
                num = Integer.valueOf(et_num.getText().toString().trim());
                if (num == 0) {
                    Toast.makeText(context, "请添加商品数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                // lableStart and lableEnd are passed into the lable and type slots, and "1" marks
                // the cart path.
                commodityCallBack.callInterface(lableStart, lableEnd, spec, typeAll, lableAll, num, "1");
            }
        });
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same validation as the cart button.
                if (itemSpse.size() > 1) {
                    if (StringUtils.num(spec, "-") != itemSpse.size() - 1) {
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
                }
                num = Integer.valueOf(et_num.getText().toString().trim());
                if (num == 0) {
                    Toast.makeText(context, "请添加商品数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.i(">>>>>spec", spec);
                // "2" marks the buy path.
                commodityCallBack.callInterface(lableStart, lableEnd, spec, typeAll, lableAll, num, "2");
            }
        });

    }

    /**
     * Switches the decrement icon to its second image when num is above 1 and to its first image
     * otherwise. It then moves the cursor to the end of the new text.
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
     * Receives the chosen spec, its display pieces, the quantity and a from marker ("1" for cart,
     * "2" for buy) once validation passes.
     */
    public interface CommodityCallBack {
        void callInterface(String lable, String type, String spec, String
                typeAll, String lableAll, int num, String from);
    }
}
