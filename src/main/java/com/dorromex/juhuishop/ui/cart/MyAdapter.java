/*
 * Lists the stores of a cart checkout, one row per store with its logo, name and a nested vertical
 * list of that store's goods. Binding a row creates a new layout manager and a new
 * CartBuyItemAdapter2 over the store's item list, and attaches both to the row's inner
 * RecyclerView. As a result, the inner list shows the store that is currently bound to that
 * holder.
 */
package com.dorromex.juhuishop.ui.cart;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorromex.juhuishop.R;
import com.dorromex.juhuishop.util.ImageLoader;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>{
    private Context mContext;
    private List<CartbuyGoodsBean.DeliveryBean> deliveryList;
    private List<CartbuyGoodsBean.ItemsBean> datas;
    private LayoutInflater mLiLayoutInflater;
    /**
     * Reassigned on each bind, so it only holds the layout manager of the row bound most recently.
     */
    private LinearLayoutManager linearLayoutManager1;
    /**
     * Also reassigned on each bind; it holds the inner adapter of the row bound most recently.
     */
    private CartBuyItemAdapter2 cartBuyItemAdapter;
    private LinearLayoutManager linearLayoutManager2;

    public MyAdapter(Context context,List<CartbuyGoodsBean.ItemsBean> list,List<CartbuyGoodsBean.DeliveryBean> list2){
        this.datas = list;
        this.deliveryList = list2;
        this.mContext = context;
        this.mLiLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(mLiLayoutInflater.inflate(R.layout.item_cart_buy,parent,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CartbuyGoodsBean.ItemsBean itemsBean = datas.get(position);
        ImageLoader.loadImage(mContext,holder.im_logo,itemsBean.getLogo());
        holder.tv_store_name.setText(itemsBean.getStore_name());
        // Each bind needs a new manager because a LayoutManager can be attached to only one
        // RecyclerView at a time, and holders are recycled across rows.
        linearLayoutManager1 = new LinearLayoutManager(mContext);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recycler_view.setLayoutManager(linearLayoutManager1);
        // Replacing the adapter on every bind drops the previous store's goods from a recycled
        // holder. For example, a holder reused from row 0 for row 5 shows only row 5's items.
        cartBuyItemAdapter = new CartBuyItemAdapter2(mContext,itemsBean.getItem());
        holder.recycler_view.setAdapter(cartBuyItemAdapter);
    }

    @Override
    public int getItemCount() {
        // A null store list gives zero rows.
        return datas==null? 0:datas.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView im_logo;
        TextView tv_store_name;
        RecyclerView recycler_view;

        public ViewHolder(View itemView) {
            super(itemView);
            im_logo = (ImageView) itemView.findViewById(R.id.im_logo);
            tv_store_name = itemView.findViewById(R.id.tv_store_name);
            recycler_view = itemView.findViewById(R.id.recycler_view);
        }
    }
}
