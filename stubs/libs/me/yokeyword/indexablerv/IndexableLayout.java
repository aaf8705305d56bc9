// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv): a RecyclerView listing the adapter's entities in groups under a title row per first letter of their pinyin, with a letter bar that jumps to a group.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.icu.text.Transliterator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * setAdapter hooks rebuild to the adapter's change notice and runs it once. rebuild turns each
 * entity's index field into space-free upper-case ASCII through ICU's Han-Latin and Latin-ASCII
 * transliteration, stores that on the entity, and files the entity under its first letter when
 * that is A to Z, else under '#'. Unless the mode is MODE_NONE, it sorts by that letter with '#'
 * last, and the stable sort keeps data order within a letter. Each run of one letter then gets a
 * title row and a letter-bar button that scrolls to it and shows the letter on the overlay, if one
 * is set, for 500 ms. A content tap reports the entity's data index and its row index.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class IndexableLayout extends FrameLayout {

    public static final int MODE_FAST = 0;
    public static final int MODE_NONE = 2;

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;
    private static Transliterator toLatin;

    private final RecyclerView recyclerView;
    private final LinearLayout letterBar;
    private TextView overlay;
    private IndexableAdapter adapter;
    private int compareMode = MODE_FAST;
    private final List<Row> rows = new ArrayList<>();
    private final RowAdapter rowAdapter = new RowAdapter();

    private static class Row {
        String title;
        IndexableEntity entity;
        int originalPosition;
    }

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        letterBar = new LinearLayout(context);
        letterBar.setOrientation(LinearLayout.VERTICAL);
        addView(letterBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void setAdapter(IndexableAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.onChanged = this::rebuild;
        recyclerView.setAdapter(rowAdapter);
        rebuild();
    }

    public IndexableAdapter<?> getAdapter() {
        return adapter;
    }

    public void setCompareMode(int mode) {
        compareMode = mode;
    }

    public void setOverlayStyle_Center() {
        if (overlay == null) {
            overlay = new TextView(getContext());
            overlay.setTextSize(40);
            overlay.setTextColor(Color.WHITE);
            overlay.setBackgroundColor(0x99000000);
            overlay.setGravity(Gravity.CENTER);
            overlay.setVisibility(GONE);
            addView(overlay, new LayoutParams(200, 200, Gravity.CENTER));
        }
    }

    private static String pinyinOf(String text) {
        if (toLatin == null) {
            toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return toLatin.transliterate(text).replace(" ", "").toUpperCase(Locale.ROOT);
    }

    private void rebuild() {
        List<Row> contents = new ArrayList<>();
        List<IndexableEntity> datas = adapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            Row row = new Row();
            row.entity = datas.get(i);
            row.originalPosition = i;
            String index = row.entity.getFieldIndexBy();
            String pinyin = pinyinOf(index == null ? "" : index);
            row.entity.setFieldPinyinIndexBy(pinyin);
            char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
            row.title = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
            contents.add(row);
        }
        if (compareMode != MODE_NONE) {
            contents.sort((a, b) -> a.title.equals(b.title) ? 0 : a.title.equals("#") ? 1 : b.title.equals("#") ? -1 : a.title.compareTo(b.title));
        }
        rows.clear();
        letterBar.removeAllViews();
        String last = null;
        for (Row content : contents) {
            if (!content.title.equals(last)) {
                last = content.title;
                Row title = new Row();
                title.title = last;
                addLetter(last, rows.size());
                rows.add(title);
            }
            rows.add(content);
        }
        rowAdapter.notifyDataSetChanged();
    }

    private void addLetter(final String letter, final int position) {
        TextView view = new TextView(getContext());
        view.setText(letter);
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 2, 16, 2);
        view.setOnClickListener(v -> {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
            } else {
                recyclerView.scrollToPosition(position);
            }
            if (overlay != null) {
                overlay.setText(letter);
                overlay.setVisibility(VISIBLE);
                overlay.removeCallbacks(hideOverlay);
                overlay.postDelayed(hideOverlay, 500);
            }
        });
        letterBar.addView(view);
    }

    private final Runnable hideOverlay = () -> overlay.setVisibility(GONE);

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).entity == null ? TYPE_TITLE : TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return adapter.onCreateTitleViewHolder(parent);
            }
            final RecyclerView.ViewHolder holder = adapter.onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (adapter.contentClickListener != null && position != RecyclerView.NO_POSITION) {
                    Row row = rows.get(position);
                    adapter.contentClickListener.onItemClick(v, row.originalPosition, position, row.entity);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Row row = rows.get(position);
            if (row.entity == null) {
                adapter.onBindTitleViewHolder(holder, row.title);
            } else {
                adapter.onBindContentViewHolder(holder, row.entity);
            }
        }
    }
}
