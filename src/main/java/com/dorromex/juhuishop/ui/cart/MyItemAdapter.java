/*
 * Shows a list of delivery options, each row displaying only the option's price as text. Rows are
 * inflated from one layout, filled by position from the list, and a null list yields zero rows.
 */
package com.dorromex.juhuishop.ui.cart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.dorromex.juhuishop.R;

import java.util.List;

public class MyItemAdapter extends RecyclerView.Adapter<MyItemAdapter.ViewHolder>{
    private Context mContext;
    private List<CartbuyGoodsBean.DeliveryBean> datas;
    private LayoutInflater mLiLayoutInflater;
    private RequestOptions mRoundedOptions;

    public MyItemAdapter(Context context,List<CartbuyGoodsBean.DeliveryBean> list){
        this.datas = list;
        this.mContext = context;
        this.mLiLayoutInflater = LayoutInflater.from(mContext);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(mLiLayoutInflater.inflate(R.layout.item_my_adapter,parent,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Concatenating with an empty string converts the price to a String. That means setText
        // never receives a bare int, which TextView would treat as a resource id.
        holder.tv_mail.setText(datas.get(position).getPrice()+"");
    }

    @Override
    public int getItemCount() {
        return datas==null? 0:datas.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_mail;
        RelativeLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            // Only the price text view is looked up from the inflated row.
            tv_mail = itemView.findViewById(R.id.tv_mail);
        }
    }
}
