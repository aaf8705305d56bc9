package com.dorromex.juhuishop.ui.index.good;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorromex.juhuishop.R;
import com.dorromex.juhuishop.widget.TabGridView;

import java.util.List;

/**
 * Seckill spec picker: one row per spec group, each showing that group's options in a grid. A tap
 * selects the option within its group and reports the option's index through the callback.
 */
public class SeckillAdapter extends RecyclerView.Adapter<SeckillAdapter.ViewHolder> {
    private Context mContext;
    private List<SkillItemInfoBean.ItemSpseBean> list;
    /**
     * Static, so the callback set through one instance is the one every instance calls.
     */
    public static CommodityCallBack commodityCallBack;

    public interface CommodityCallBack {
        void callInterface(int position);
    }

    public void setCallInterface(CommodityCallBack commodityCallBack1) {
        commodityCallBack = commodityCallBack1;
    }

    public SeckillAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public SeckillAdapter(Context mContext, List<SkillItemInfoBean.ItemSpseBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_buy, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SkillItemInfoBean.ItemSpseBean bean = list.get(position);
        holder.tv_lable.setText(bean.getType());
        holder.gv_view.setAdapter(new ItemAdapter(mContext, bean.getList()));
        holder.gv_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // Only this group's options are cleared, so each group keeps its own selection.
                for (SkillItemInfoBean.ItemSpseBean.ListBean bean1 : bean.getList()) {
                    bean1.setSelect(false);
                }
                bean.getList().get(position1).setSelect(true);
                notifyDataSetChanged();
                commodityCallBack.callInterface(position1);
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

    /**
     * Grid of the options of one group, drawn from their select flags.
     */
    static class ItemAdapter extends BaseAdapter {
        private Context context;
        private List<SkillItemInfoBean.ItemSpseBean.ListBean> datas;

        ItemAdapter(Context context, List<SkillItemInfoBean.ItemSpseBean.ListBean> list) {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_child_buy, parent, false);
            }
            TextView tv_lable = convertView.findViewById(R.id.tv_lable);
            SkillItemInfoBean.ItemSpseBean.ListBean bean = datas.get(position);
            tv_lable.setText(bean.getOption());
            if (bean.isSelect()) {
                tv_lable.setTextColor(context.getResources().getColor(R.color.white));
                tv_lable.setBackgroundResource(R.drawable.shape_shop_buy);
            } else {
                tv_lable.setTextColor(context.getResources().getColor(R.color.color_33));
                tv_lable.setBackgroundResource(R.drawable.shape_buy_shop);
            }
            return convertView;
        }
    }
}
