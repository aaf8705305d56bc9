/*
 * Binds each top-level category row by putting its name in the title and filling a nested
 * three-column grid with its child entries through CategoryTwoAdapter. Tapping a grid cell opens
 * TwoClassifyActivity with that child passed as the "child" extra.
 */
package com.dorromex.juhuishop.ui.classify

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.classify.twoclassify.TwoClassifyActivity

class CategoryOneAdapter : BaseQuickAdapter<ItemCategoryBean.CatListBean, BaseViewHolder>(R.layout.item_category_one) {
    /**
     * Reassigned on every bind, so it refers to the nested adapter of the row bound most recently.
     */
    lateinit var categoryTwoAdapter: CategoryTwoAdapter
    override fun convert(helper: BaseViewHolder?, item: ItemCategoryBean.CatListBean?) {
        helper?.setText(R.id.tv_name, item?.name)
        val recyclerView = helper?.getView<RecyclerView>(R.id.recyclerView)
        recyclerView?.layoutManager = GridLayoutManager(mContext, 3)
        categoryTwoAdapter = CategoryTwoAdapter()
        categoryTwoAdapter.bindToRecyclerView(recyclerView)
        categoryTwoAdapter.setNewData(item?.child)
        categoryTwoAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(mContext, TwoClassifyActivity::class.java)
            // Picks the child by grid position from the list of the row that this lambda captured.
            intent.putExtra("child", item?.child!![position])
            mContext.startActivity(intent)
        }
    }
}
