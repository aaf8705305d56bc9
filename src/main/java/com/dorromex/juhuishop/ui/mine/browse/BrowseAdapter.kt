/*
 * Shows browsing history grouped by time: each outer row uses its BrowseBean's time as header and
 * a nested BrowseItemAdapter for that group's goods. Taps on a nested row either toggle its
 * selection or open the goods detail screen, and new selections are reported upward through
 * callback.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.index.good.GoodDetailActivity

class BrowseAdapter : BaseQuickAdapter<BrowseBean, BaseViewHolder>(R.layout.item_browse) {
    /**
     * Must be set before an ll_shop tap that checks an item, since that branch is the only place
     * it is read.
     */
    lateinit var callback: BrowseAdapterSelection
    lateinit var adapter: BrowseItemAdapter

    override fun convert(helper: BaseViewHolder, item: BrowseBean) {

        helper.setText(R.id.tv_header, item.time)
        val rv_list = helper.getView<RecyclerView>(R.id.rv_list)
        adapter = BrowseItemAdapter()
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ll_shop -> {
                    if (!item.list!![position].is_checked) {
                        item.list!![position].is_checked = true

                        // Passes the outer group position and the inner row position, e.g. (1, 3)
                        // for the fourth item of the second group; unchecking calls nothing.
                        callback.onCallBack(helper.adapterPosition, position)
                    } else {
                        item.list!![position].is_checked = false
                    }
                }
            }
            adapter.notifyDataSetChanged()
        }
        rv_list.layoutManager = LinearLayoutManager(mContext)
        rv_list.adapter = adapter
        adapter.setNewData(item.list)

        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val intent = Intent(mContext, GoodDetailActivity::class.java)
                intent.putExtra("id", item.list?.get(position)?.item_id)
                mContext.startActivity(intent)
            }

    }

    interface BrowseAdapterSelection {
        fun onCallBack(position1: Int, position2: Int)
    }

}
