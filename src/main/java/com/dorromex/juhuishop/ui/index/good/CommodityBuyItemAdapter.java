/*
 * Supplies the option cells of one spec group's grid, each a text label styled by its select flag.
 * A selected cell gets white text on one background, and an unselected cell gets dark text on
 * another. Recycled cells are reused through a holder stored in the view's tag. The parent adapter
 * changes selection on the shared option beans and then redraws.
 */
package com.dorromex.juhuishop.ui.index.good;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorromex.juhuishop.R;

import java.util.List;

public class CommodityBuyItemAdapter extends BaseAdapter {
    private Context context;
    private List<GoodDetailBean.ItemSpseBean.ListBean> datas;

    /**
     * Because this is static, one callback is shared by all instances.
     */
    public static LableOneCall lableOneCall;

    public interface LableOneCall {
        void callInterface(String option);
    }

    public void setCallInterface(LableOneCall lableOneCall1) {
        lableOneCall = lableOneCall1;
    }

    public CommodityBuyItemAdapter(Context context) {
        this.context = context;
    }

    public CommodityBuyItemAdapter(Context context, List<GoodDetailBean.ItemSpseBean.ListBean> list) {
        this.context = context;
        this.datas = list;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The layout is inflated and the label looked up only for a new cell; a recycled cell
        // brings its holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child_buy, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_lable = (TextView) convertView.findViewById(R.id.tv_lable);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GoodDetailBean.ItemSpseBean.ListBean bean = datas.get(position);
        viewHolder.tv_lable.setText(bean.getOption());

        // Both branches set the colour and the background, so a recycled cell never keeps the
        // style of the option it showed before.
        if (bean.isSelect()) {
            viewHolder.tv_lable.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.tv_lable.setBackgroundResource(R.drawable.shape_shop_buy);
        } else {
            viewHolder.tv_lable.setTextColor(context.getResources().getColor(R.color.color_33));
            viewHolder.tv_lable.setBackgroundResource(R.drawable.shape_buy_shop);

        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_lable;
    }
}
