/*
 * Renders the goods of one store as rows of a nested list, each row showing a thumbnail and a
 * name. The parent cart adapter builds one instance for each store row it binds and passes in that
 * store's item list. Rows are inflated from a child layout and filled by position from that list.
 */
package com.dorromex.juhuishop.ui.cart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorromex.juhuishop.R;
import com.dorromex.juhuishop.util.ImageLoader;

import java.util.List;

public class CartBuyItemAdapter2 extends RecyclerView.Adapter<CartBuyItemAdapter2.ViewHolder>{
    private Context mContext;
    /**
     * Items shown by this adapter; getItemCount treats a null list as empty.
     */
    private List<CartbuyGoodsBean.ItemsBean.ItemBean> datas;
    private LayoutInflater mLiLayoutInflater;

    public CartBuyItemAdapter2(Context context, List<CartbuyGoodsBean.ItemsBean.ItemBean> list){
        this.datas = list;
        this.mContext = context;
        this.mLiLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(mLiLayoutInflater.inflate(R.layout.item_child_cart_buy,parent,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The image and the name are read from the same position, so both belong to one item.
        ImageLoader.loadImage(mContext,holder.im_com_logo,datas.get(position).getThumb());
        holder.tv_com_name.setText(datas.get(position).getName());

    }

    @Override
    public int getItemCount() {
        return datas==null? 0:datas.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView im_com_logo;
        TextView tv_com_name;
        TextView tv_com_spec,tv_spec_price;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each view is looked up once per inflated row and then reused on every later bind of
            // that holder.
            im_com_logo = itemView.findViewById(R.id.im_com_logo);
            tv_com_name = itemView.findViewById(R.id.tv_com_name);
            tv_com_spec = itemView.findViewById(R.id.tv_com_spec);
            tv_spec_price = itemView.findViewById(R.id.tv_spec_price);
        }
    }
}
