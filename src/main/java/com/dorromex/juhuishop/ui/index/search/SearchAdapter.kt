/*
 * Binds each hot keyword to an item_search cell and shows that cell's view_line only at odd layout
 * positions.
 */
package com.dorromex.juhuishop.ui.index.search

import android.util.Log
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R

class SearchAdapter: BaseQuickAdapter<HotSearchBean, BaseViewHolder>(R.layout.item_search) {

    override fun convert(helper: BaseViewHolder, item: HotSearchBean) {
        helper.setText(R.id.tv_text,item.keyword)
        val vLine = helper.getView<View>(R.id.view_line)
        val position = helper.layoutPosition;
        Log.e("position",position.toString())
        // In the two-column grid, position 3 gives remainder 1 and keeps the line, while positions
        // 0, 2 and 4 hide it.
        if (position % 2 ==0){
            vLine.visibility = View.GONE
        }else vLine.visibility = View.VISIBLE
    }

}
