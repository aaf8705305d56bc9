/*
 * Shows a full-screen popup in which the user picks one option in each spec group of a flash-sale
 * item and a quantity, then passes the choice to a caller-set CommodityCallBack as an add-to-cart
 * or a buy-now request. The constructor builds the view, a JSON map from spec code to price, and
 * every listener. Each option tap in the SeckillAdapter list rebuilds the code and label strings
 * held in fields and updates the shown price when the code is known. The two action buttons later
 * validate and send those same fields, so setCallInterface must be called before either button is
 * tapped.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorromex.juhuishop.R;
import com.dorromex.juhuishop.ui.index.good.SeckillAdapter;
import com.dorromex.juhuishop.ui.index.good.SkillItemInfoBean;
import com.dorromex.juhuishop.util.ImageLoader;
import com.dorromex.juhuishop.util.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秒杀模块添加购物车
 **/

public class SelectSeckillPopWindow extends PopupWindow {

    /**
     * Receives the final selection from both action buttons and is invoked directly, so it must be
     * set before a button tap.
     */
    private CommodityCallBack commodityCallBack;
    /**
     * Current quantity, starting at 1; the text watcher sets it to 0 when the field is cleared,
     * and it is re-parsed from the field before each use.
     */
    private int num = 1;
    /**
     * Selected option codes joined by "-", e.g. "A-B" for two groups once the trailing dash is
     * trimmed; it is emptied again whenever a price lookup fails, which makes both buttons refuse.
     */
    private String spec = "";
    /**
     * Filled once in the constructor from skuList and only read by the option-selection callback.
     */
    private JSONObject object;
    private EditText et_num;
    private ImageView im_reduce;
    private LinearLayoutManager linearLayoutManager;
    private SeckillAdapter adapter;
    /**
     * Selected option texts, each followed by "/", e.g. "Red/L/".
     */
    private String lable;
    /**
     * Spec group names in list order, each followed by "/", e.g. "Color/Size/".
     */
    private String type;
    /**
     * Price string most recently found for the selected code.
     */
    private String mPrice;
    /**
     * The Start/End pairs split type and lable at the first "/": Start holds the first group and
     * End holds the rest with slashes removed.
     */
    private String typeStart;
    private String lableStart;
    private String typeEnd;
    private String lableEnd;
    /**
     * typeAll is "firstGroup:firstOption" and lableAll is "otherGroups:otherOptions"; for
     * "Color/Size/" and "Red/L/" they become "Color:Red" and "Size:L".
     */
    private String typeAll;
    private String lableAll;


    public void setCallInterface(CommodityCallBack commodityCallBack) {
        this.commodityCallBack = commodityCallBack;
    }

    /**
     * img is loaded into the avatar, low and high give the initial price range, itemSpecList
     * supplies the option groups shown in the list, and skuList supplies the priced codes.
     */
    public SelectSeckillPopWindow(Context context, String img, String title, List<SkillItemInfoBean.ItemSpseBean> itemSpecList, List<SkillItemInfoBean.SkillSpecBean> skuList, String high, String low) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_seckill, null, false);

        RelativeLayout rel = (RelativeLayout) view.findViewById(R.id.rel);
        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        TextView txtPrice = (TextView) view.findViewById(R.id.txtPrice);
        ImageView im_delete = (ImageView) view.findViewById(R.id.im_delete);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        et_num = (EditText) view.findViewById(R.id.et_num);
        TextView tv_shop_cart = (TextView) view.findViewById(R.id.tv_shop_cart);
        TextView tv_buy_now = (TextView) view.findViewById(R.id.tv_buy_now);
        ImageLoader.loadImage(context, avatar, img);
        im_reduce = (ImageView) view.findViewById(R.id.im_reduce);
        ImageView im_add = (ImageView) view.findViewById(R.id.im_add);
        // Starts with the jian1 look to match the initial quantity of 1; getNumStatus switches it
        // afterwards.
        im_reduce.setBackgroundResource(R.mipmap.commodity_number_jian1);

        // Equal bounds show a single price; otherwise a range is shown, e.g. "9.9" and "19.9" give
        // "¥9.9~¥19.9".
        if (low.equals(high)) {
            txtPrice.setText("¥" + low);
        } else {
            txtPrice.setText("¥" + low + "~" + "¥" + high);
        }

        object = new JSONObject();

        // Maps each spc_code to its price. Selections are turned into the same code format and
        // looked up here.
        for (int i = 0; i < skuList.size(); i++) {
            try {
                // put overwrites, so if a spc_code appears twice the later price is kept.
                object.put(skuList.get(i).getSpc_code(), skuList.get(i).getPrice());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SeckillAdapter(context, itemSpecList);
        recyclerView.setAdapter(adapter);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置窗口高度
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置窗口可获得焦点
        this.setFocusable(true);
        //设置窗口动画效果
        this.setAnimationStyle(R.style.DialogAnimBottom);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0xFFFFFF);
        //设置窗口背景颜色
        this.setBackgroundDrawable(dw);
        //点击空白处时，隐藏掉pop窗口
        this.setOutsideTouchable(true);

        // The close icon and the rel view both dismiss the popup.
        im_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        rel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        im_reduce.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Re-reads the field so typed edits are counted; an empty field keeps num as it
                // is, which the watcher has already set to 0.
                if (!StringUtils.isEmpty(et_num.getText().toString().trim())) {
                    num = Integer.valueOf(et_num.getText().toString().trim());
                }
                // Only values above 1 are decremented, so a value of 1 or less is written back
                // unchanged.
                if (num > 1) {
                    num--;
                }
                et_num.setText(num + "");
                // Refreshes the minus icon and moves the cursor to the end of the new text.
                getNumStatus();
            }
        });

        im_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!StringUtils.isEmpty(et_num.getText().toString().trim())) {
                    num = Integer.valueOf(et_num.getText().toString().trim());
                }
                // No upper bound is applied here.
                num++;
                et_num.setText(num + "");
                getNumStatus();
            }
        });

        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the field sets num to 0, so tapping plus next gives 1.
                if (StringUtils.isEmpty(charSequence.toString().trim())) {
                    num = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // The adapter is copied into a local so the anonymous callback below can call
        // notifyDataSetChanged on it.
        SeckillAdapter adapter = this.adapter;

        adapter.setCallInterface(new SeckillAdapter.CommodityCallBack() {
            @Override
            public void callInterface(int position) {
                // All three strings are rebuilt from scratch on every tap from the isSelect flags
                // of every group, not only from the tapped group.
                lable = "";
                spec = "";
                type = "";
                //拼接规格名称、已选选项和已选编码
                for (int i = 0; i < itemSpecList.size(); i++) {
                    SkillItemInfoBean.ItemSpseBean bean = itemSpecList.get(i);
                    type += bean.getType() + "/";
                    for (int j = 0; j < bean.getList().size(); j++) {
                        if (bean.getList().get(j).isSelect()) {
                            lable += bean.getList().get(j).getOption() + "/";
                            spec += bean.getList().get(j).getCode() + "-";
                        }

                    }

                }

                // Continues only when at least one option is selected; otherwise the fields keep
                // their previous values.
                if (lable.contains("/")) {

                    if (itemSpecList.size() == 1) {
                        // With a single group, every dash is removed, so "A-" becomes the bare
                        // code "A" before the lookup.
                        spec = spec.replace("-", "");
                        if (object.has(spec)) {
                            try {
                                mPrice = (String)(object.get(spec));
                                txtPrice.setText("¥" + mPrice);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Clears spec so the buttons refuse, then unselects the option at the
                            // adapter's position and redraws the list.
                            spec = "";
                            Toast.makeText(context, "库存不足,请选择其它商品", Toast.LENGTH_SHORT).show();
                            for (int i = 0; i < itemSpecList.size(); i++) {
                                SkillItemInfoBean.ItemSpseBean bean = itemSpecList.get(i);
                                bean.getList().get(position).setSelect(false);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (itemSpecList.size() > 1) {
                        // Drops the trailing dash, e.g. "A-B-" becomes "A-B".
                        spec = spec.substring(0, spec.length() - 1);
                        // The lookup runs only when the dash count equals the group count minus
                        // one, e.g. 2 dashes in "A-B-C" for 3 groups; a partial selection leaves
                        // the shown price unchanged.
                        if (StringUtils.num(spec, "-") == (itemSpecList.size() - 1)) {
                            try {
                                if (object.has(spec)) {
                                    mPrice = (String)(object.get(spec));
                                    txtPrice.setText("¥" + mPrice);
                                } else {
                                    // Clearing spec blocks both buttons until the user picks a
                                    // combination that has a price.
                                    spec = "";
                                    txtPrice.setText("请重新选择");
                                    Toast.makeText(context, "库存不足,请选择其它商品", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    // With type "Color/Size/", typeStart is "Color" and typeEnd is the rest,
                    // "/Size/", with its slashes removed, giving "Size"; lable is split the same
                    // way.
                    typeStart = type.substring(0, type.indexOf("/"));
                    typeEnd = type.substring(type.indexOf("/"), type.length()).replace("/", "");
                    lableStart = lable.substring(0, lable.indexOf("/"));
                    lableEnd = lable.substring(lable.indexOf("/"), lable.length()).replace("/", "");
                    typeAll = typeStart + ":" + lableStart;
                    lableAll = typeEnd + ":" + lableEnd;
                }
            }
        });

        tv_shop_cart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With several groups the spec needs the full dash count; with one group it only
                // needs to be non-empty, which it is just after a successful lookup.
                if (itemSpecList.size() > 1) {
                    if (StringUtils.num(spec, "-") != (itemSpecList.size() - 1)) {
                        Toast.makeText(context, "请选择商品规格", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (StringUtils.isEmpty(spec)) {
                        Toast.makeText(context, "请选择商品规格", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // The quantity is re-read from the field, and an empty field or 0 is rejected
                // before the callback is invoked.
                if (StringUtils.isEmpty(et_num.getText().toString().trim())) {
                    Toast.makeText(context, "请添加商品数量", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    num = Integer.valueOf(et_num.getText().toString().trim());
                    if (num == 0) {
                        Toast.makeText(context, "请添加商品数量", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }

                commodityCallBack.callInterface(lableStart, lableEnd, spec, typeAll, lableAll, num, "1");//1代表购物车
            }
        });

        // Applies the same checks as the cart button and differs only in the type flag passed to
        // the callback.
        tv_buy_now.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (itemSpecList.size() > 1) {
                    if (StringUtils.num(spec, "-") != (itemSpecList.size() - 1)) {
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
                    num = Integer.valueOf(et_num.getText().toString().trim());
                    if (num == 0) {
                        Toast.makeText(context, "请添加商品数量", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }

                commodityCallBack.callInterface(lableStart, lableEnd, spec, typeAll, lableAll, num, "2");//2代表立即购买
            }
        });

    }


    /**
     * Uses the jian2 icon when num is above 1 and jian1 otherwise, then places the cursor after
     * the digits, e.g. at position 2 for 12.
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
     * Implemented by the caller to receive the split labels, the joined spec code, the quantity
     * and the flag "1" or "2" from the two action buttons.
     */
    public interface CommodityCallBack {

        void callInterface(String lableStart, String lableEnd, String spec, String typeAll, String lableAll, int num, String type);
    }


}
