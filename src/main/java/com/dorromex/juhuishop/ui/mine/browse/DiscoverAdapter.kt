/*
 * Binds store rows with a logo, a name, a follow button and a horizontal nested list of the
 * store's products, shown by a fresh DiscoverItemAdapter each time a row is bound. Taps on
 * tv_atten and ll_store go to the host as item-child clicks. Taps on a nested product go through
 * callback with that product's id.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.discover.DiscoverBean
import com.dorromex.juhuishop.util.ImageLoader

class DiscoverAdapter : BaseQuickAdapter<DiscoverBean.StoreInfoBean, BaseViewHolder> {

    /**
     * Must be assigned before any nested product is tapped; otherwise the lateinit access throws.
     */
    lateinit var callback: BrowseAdapterSelection

    constructor() : super(R.layout.item_discover)


    interface BrowseAdapterSelection {
        fun onCallBack(id: String)
    }

    /**
     * Replaced on each bind, so after binding it refers to the latest row's nested adapter only.
     */
    lateinit var adapter: DiscoverItemAdapter

    override fun convert(helper: BaseViewHolder, item: DiscoverBean.StoreInfoBean) {

        val ivLogo = helper.getView<ImageView>(R.id.iv_thumb)
        val tvAtten = helper.getView<TextView>(R.id.tv_atten)

        ImageLoader.loadImage(mContext, ivLogo, item.logo)
        helper.setText(R.id.tv_name, item.store_name)
        val recyclerView = helper.getView<RecyclerView>(R.id.recycler_view)
        adapter = DiscoverItemAdapter()
        recyclerView.layoutManager = object : LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.adapter = adapter
        adapter.setNewData(item.item_list)

        // A value of 0 shows the follow style and 1 shows the followed style; any other value
        // leaves the button as this recycled view last showed it.
        if (item.is_follow() == 0) {
            tvAtten.setText("关注")
            tvAtten.setTextColor(mContext.resources.getColor(R.color.color_wait))
            tvAtten.setBackgroundResource(R.drawable.shape_have_atten)
        } else if (item.is_follow() == 1) {
            tvAtten.setText("已关注")
            tvAtten.setTextColor(mContext.resources.getColor(R.color.color_999))
            tvAtten.setBackgroundResource(R.drawable.shape_atten)
        }

        helper.addOnClickListener(R.id.tv_atten)
        helper.addOnClickListener(R.id.ll_store)

        // The listener captures this row's item, so position indexes into the same row's
        // item_list.
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Throws if item_list or the chosen entry's id is null.
                callback.onCallBack(item.item_list!!.get(position).id!!)
            }
        })

    }


}
