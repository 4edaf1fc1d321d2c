// Small working replacement for askerov's DynamicGrid library, which no registry here serves: an adapter over its own copy of the items, with stable ids.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseDynamicGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<Object> items = new ArrayList<>();
    private final HashMap<Object, Long> ids = new HashMap<>();

    /**
     * columnCount is ignored here, though askerov's adapter keeps it.
     */
    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        this.context = context;
        this.items.addAll(items);
    }

    // The live list; DynamicGridView swaps cells in it.
    public List<Object> getItems() {
        return items;
    }

    public void set(List<?> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    // Each item keeps the id it was first given, wherever it moves (equal items share one).
    @Override
    public long getItemId(int position) {
        Object item = items.get(position);
        Long id = ids.get(item);
        if (id == null) {
            id = (long) ids.size();
            ids.put(item, id);
        }
        return id;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
