/*
 * Generic RecyclerView adapter over a caller's list that inflates one row layout per item, can put
 * a single header view at position 0, and lets the subclass bind each row in convert. Adapter
 * positions are shifted by the header count, so convert and the listeners get indexes into the
 * data list. Listeners are attached on every bind, so they capture the item bound to that row at
 * that moment.
 */
package com.android.sys.component.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.*;

import java.util.*;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.VH> {
    /**
     * Held by reference: changes the caller makes to this list show after notifyChanged.
     */
    private final List<T> data;
    private final int layoutId;
    private View headerView;
    private OnItemClickListener<T> onItemClickListener;
    private OnItemLongClickListener<T> onItemLongClickListener;

    public BaseRecyclerViewAdapter(List<T> data, int layoutId) {
        this.data = data;
        this.layoutId = layoutId;
    }

    public abstract ArrayList<Integer> convert(VH vh, int position, T data);

    public void addHeaderView(View view) { headerView = view; }

    public void notifyChanged() { notifyDataSetChanged(); }

    public void setOnItemClickListener(OnItemClickListener<T> listener) { onItemClickListener = listener; }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) { onItemLongClickListener = listener; }

    /**
     * Gives 0 or 1; when set, the header always takes adapter position 0.
     */
    private int headerCount() { return headerView == null ? 0 : 1; }

    @Override
    public int getItemViewType(int position) { return position < headerCount() ? 1 : 0; }

    @Override
    public int getItemCount() { return headerCount() + data.size(); }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(viewType == 1 ? headerView : LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        // With a header, adapter position 3 maps to data index 2; the header itself maps to -1 and
        // binds nothing.
        final int index = position - headerCount();
        if (index < 0) {
            return;
        }
        final T item = data.get(index);
        convert(vh, index, item);
        // setOnItemClickListener must be called before a row is tapped, because this handler calls
        // the listener without a check.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { onItemClickListener.onItemClick(v, index, item); }
        });
        if (onItemLongClickListener != null) {
            vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemLongClickListener.onItemLongClick(v, index, item);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
    }

    public interface OnItemClickListener<T> { void onItemClick(View view, int position, T item); }

    public interface OnItemLongClickListener<T> { void onItemLongClick(View view, int position, T item); }

    public static class VH extends RecyclerView.ViewHolder {
        VH(View itemView) {
            super(itemView);
        }

        public View getView(int id) { return itemView.findViewById(id); }
    }
}
