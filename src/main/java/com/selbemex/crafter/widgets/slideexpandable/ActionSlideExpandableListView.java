/*
 * A ListView whose setAdapter wraps the given adapter in ExpandableAdapter, which passes every
 * call through to it except getView. After the wrapped adapter builds a row, getView shows or
 * hides the row's expandable child according to the shared expanded array, and wires the row's
 * toggle button. Clicking a toggle rewrites that array and redraws all visible rows. The open
 * state is therefore kept in the list, by position, and not in the recycled row views.
 */
package com.selbemex.crafter.widgets.slideexpandable;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.selbemex.crafter.R;

/**
 * 可展开的列表：点击列表项中的 expandable_toggle_button 展开/收起同一项中的 expandable；
 * 同时只展开一项
 */
public class ActionSlideExpandableListView extends ListView {
    /**
     * Holds the positions currently open; the click handler leaves at most one entry. Entries are
     * keyed by position, so they do not move when rows are inserted or removed.
     */
    private final SparseBooleanArray expanded = new SparseBooleanArray();

    public ActionSlideExpandableListView(Context context) {
        super(context);
    }

    public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionSlideExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A new adapter starts with every row collapsed.
        expanded.clear();
        // A null adapter is passed on unwrapped.
        super.setAdapter(adapter == null ? null : new ExpandableAdapter(adapter));
    }

    public boolean isExpanded(int position) {
        return expanded.get(position);
    }

    /** 收起所有已展开的项 */
    public boolean collapse() {
        // Tells the caller whether anything was open, and so whether this call changed the list.
        boolean had = expanded.size() > 0;
        expanded.clear();
        invalidateViews();
        return had;
    }

    private class ExpandableAdapter implements WrapperListAdapter {
        private final ListAdapter wrapped;

        ExpandableAdapter(ListAdapter wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return wrapped;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = wrapped.getView(position, convertView, parent);
            // Both ids are looked up inside the row built by the wrapped adapter. A row missing
            // either one gets no click wiring.
            View toggle = view.findViewById(R.id.expandable_toggle_button);
            final View target = view.findViewById(R.id.expandable);
            // Set on every bind, because a recycled convertView may still show the state of the
            // row it displayed before.
            if (target != null) target.setVisibility(expanded.get(position) ? VISIBLE : GONE);
            if (toggle != null && target != null) {
                // A new listener on each bind captures this row's position and replaces any
                // listener left from a recycled view.
                toggle.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If row 3 is open, tapping row 5 closes row 3 and opens row 5. Tapping
                        // row 5 again closes it, leaving no row open.
                        boolean open = !expanded.get(position);
                        expanded.clear();
                        if (open) expanded.put(position, true);
                        // Redraws every visible row so the previously open row collapses too.
                        invalidateViews();
                    }
                });
            }
            return view;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return wrapped.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return wrapped.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers register on the wrapped adapter, so its notifyDataSetChanged reaches the
            // list directly.
            wrapped.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            wrapped.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return wrapped.getCount();
        }

        @Override
        public Object getItem(int position) {
            return wrapped.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return wrapped.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return wrapped.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return wrapped.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return wrapped.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return wrapped.isEmpty();
        }
    }
}
