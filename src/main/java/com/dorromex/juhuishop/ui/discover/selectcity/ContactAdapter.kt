/*
 * Adapter for an indexable city list. Title rows and content rows inflate the same item_city
 * layout and share one ViewHolder type, so only the light grey background set at creation marks a
 * title row. Title rows show the index letter they are given, and content rows show the city name.
 * Both bind methods cast the holder to the private ViewHolder, which keeps only the name TextView.
 */
package com.dorromex.juhuishop.ui.discover.selectcity

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorromex.juhuishop.R
import me.yokeyword.indexablerv.IndexableAdapter

/**
 * City list grouped by initial: a grey title row per letter, then one row per city name.
 */
class ContactAdapter(context: Context) : IndexableAdapter<CityEntityModel>() {

    /**
     * Taken once from the constructor's context and used for every row.
     */
    private val inflater = LayoutInflater.from(context)

    override fun onCreateTitleViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_city, parent, false)
        view.setBackgroundColor(Color.parseColor("#F2F2F2"))
        return ViewHolder(view)
    }

    override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_city, parent, false))

    override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder, indexTitle: String) {
        (holder as ViewHolder).tvName.text = indexTitle
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, entity: CityEntityModel) {
        (holder as ViewHolder).tvName.text = entity.name
    }

    private class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_name)
    }
}
