/*
 * Base for the spec pickers. Each RecyclerView row is one spec group: its type is shown as a label
 * and its options fill a TabGridView backed by the inner ItemAdapter. Subclasses supply how to
 * read a group's type and options, an option's text and select flag, and what picked does. A tap
 * clears the flag of every option in that group, sets the tapped one, redraws all rows and then
 * calls picked with the option's index. ItemAdapter draws a flagged option as white text on one
 * background and any other option as dark text on another.
 */
package com.dorromex.juhuishop.ui.index.good;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorromex.juhuishop.R;
import com.dorromex.juhuishop.widget.TabGridView;

import java.util.List;

/**
 * Spec picker of the flash-sale and group-buy pop-ups: one row per spec group (G), each showing that
 * group's options (O) in a grid. A tap selects the option within its group and reports the option's
 * index through picked().
 */
public abstract class SpecGroupAdapter<G, O> extends RecyclerView.Adapter<SpecGroupAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The groups as passed in, not copied. The select flags on their options are the only
     * selection state, and taps change them in place.
     */
    private List<G> list;

    SpecGroupAdapter(Context mContext, List<G> list) {
        this.mContext = mContext;
        this.list = list;
    }

    abstract String type(G group);

    /**
     * Must return the same list on each call, because a tap clears this list and then indexes it
     * by the grid position.
     */
    abstract List<O> options(G group);

    abstract String option(O option);

    abstract boolean isSelect(O option);

    /**
     * Must change the option object itself, because the grid reads the flag back through isSelect
     * when it redraws.
     */
    abstract void setSelect(O option, boolean select);

    /** Reports the index of the option tapped within its group. */
    abstract void picked(int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_buy, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final G bean = list.get(position);
        holder.tv_lable.setText(type(bean));
        // A new grid adapter is built on every bind and reads the flags afresh, so
        // notifyDataSetChanged is enough to show a new selection.
        holder.gv_view.setAdapter(new ItemAdapter(mContext, options(bean)));
        // The listener holds this row's group, and position1 indexes that group's options in the
        // order the grid shows them.
        holder.gv_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // Only this group's options are cleared, so each group keeps its own selection.
                for (O bean1 : options(bean)) {
                    setSelect(bean1, false);
                }
                setSelect(options(bean).get(position1), true);
                // Redraws every row, not only this one, which rebuilds each grid adapter.
                notifyDataSetChanged();
                // Called after the flags change, so picked sees the new selection. For example,
                // tapping the third option of any group passes 2.
                picked(position1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_lable;
        TabGridView gv_view;

        ViewHolder(View view) {
            super(view);
            tv_lable = view.findViewById(R.id.tv_lable);
            gv_view = view.findViewById(R.id.gv_view);
        }
    }

    /**
     * Grid of the options of one group, drawn from their select flags.
     */
    class ItemAdapter extends BaseAdapter {
        private Context context;
        private List<O> datas;

        ItemAdapter(Context context, List<O> list) {
            this.context = context;
            this.datas = list;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when one is given. The label, colour and background are set
            // again below in either case.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_child_buy, parent, false);
            }
            TextView tv_lable = convertView.findViewById(R.id.tv_lable);
            O bean = datas.get(position);
            tv_lable.setText(option(bean));
            // Both branches set the text colour and the background, because a reused view may
            // still show the other state.
            if (isSelect(bean)) {
                tv_lable.setTextColor(context.getResources().getColor(R.color.white));
                tv_lable.setBackgroundResource(R.drawable.shape_shop_buy);
            } else {
                tv_lable.setTextColor(context.getResources().getColor(R.color.color_33));
                tv_lable.setBackgroundResource(R.drawable.shape_buy_shop);
            }
            return convertView;
        }
    }
}
