/*
 * Renders the list of top-level categories and highlights the row whose position equals selectPos.
 * Callers change the highlight through setSelectPos, and a row only restyles when it is bound
 * again.
 */
package com.dorromex.juhuishop.ui.classify

import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R

import org.jetbrains.anko.backgroundColor

class ClassifyAdapter : BaseQuickAdapter<ClassifyBean, BaseViewHolder>(R.layout.item_classify) {

    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private var selectPos = 0

    override fun convert(helper: BaseViewHolder?, item: ClassifyBean?) {
        helper?.setText(R.id.tv_text, item?.name)
        val cl_Bg = helper?.getView<ConstraintLayout>(R.id.cl_bg)
        val view = helper?.getView<View>(R.id.view)
        val findViewById = helper!!.getView<TextView>(R.id.tv_text)
        val tvText = findViewById.paint
        // The selected row gets a white background, a bold name and a visible marker view. Every
        // other row gets the color_F6 background, normal weight and a hidden marker.
        if (helper != null && selectPos == helper.adapterPosition) {
            cl_Bg?.backgroundColor = ContextCompat.getColor(mContext, R.color.white)
            tvText.isFakeBoldText = true
            view!!.visibility = View.VISIBLE
        } else {
            cl_Bg?.backgroundColor = ContextCompat.getColor(mContext, R.color.color_F6)
            tvText.isFakeBoldText = false
            view!!.visibility = View.GONE

        }
    }

    fun setSelectPos(selectPos: Int) {
        this.selectPos = selectPos
    }
}
