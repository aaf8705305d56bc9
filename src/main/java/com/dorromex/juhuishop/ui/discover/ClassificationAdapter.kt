/*
 * Binds one row per shop. Each row shows the shop name and a two-column grid of that shop's child
 * categories, and tapping the name row shows or hides the grid. The open state is kept in
 * item.is_Visibility, so it is restored when a recycled row is bound again. Tapping a child sends
 * store_id with the child's id and name to callback, which must be assigned first.
 */
package com.dorromex.juhuishop.ui.discover

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.mine.browse.ClassificItemAdapter

//二级分类适配器
class ClassificationAdapter() : BaseQuickAdapter<ClassiComBean, BaseViewHolder>(R.layout.item_classific) {

    /**
     * Sent unchanged in every callback, and empty until it is set.
     */
    var store_id: String = ""//店铺id

    interface BrowseAdapterSelection {
        fun onCallBack(store_id: String, id: String, name: String)
    }

    /**
     * lateinit, so a child tap before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: BrowseAdapterSelection
    /**
     * Replaced on each convert, so it only refers to the nested adapter of the most recently bound
     * row.
     */
    lateinit var adapter: ClassificItemAdapter

    override fun convert(helper: BaseViewHolder, item: ClassiComBean) {
        helper.setText(R.id.tv_shop_name, item.name)
        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
        // The visibility is set from the item because the row view may be recycled from another
        // shop.
        recyclerView.visibility = if (item.is_Visibility) View.VISIBLE else View.GONE

        //店铺名字  （点击可查看下级标签）
        val rel_shop_name = helper.getView<RelativeLayout>(R.id.rel_shop_name)
        adapter = ClassificItemAdapter()
        // Updates both the model flag and the view, so the state survives scrolling away and back.
        rel_shop_name.setOnClickListener {
            if (!item.is_Visibility) {
                item.is_Visibility = true
                recyclerView.visibility = View.VISIBLE
            } else {
                item.is_Visibility = false
                recyclerView.visibility = View.GONE
            }
        }

        recyclerView.layoutManager = GridLayoutManager(mContext, 2)//几列
        recyclerView.adapter = adapter
        adapter.setNewData(item.child)

        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Position indexes this row's item.child. The !! throws if the child's id or name
                // is null.
                callback.onCallBack(store_id, item.child?.get(position)?.id!!, item.child?.get(position)?.name!!)
            }
        })

    }
}
