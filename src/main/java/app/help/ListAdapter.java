/*
 * Base RecyclerView adapter that keeps its items in a list, inflates a layout chosen per view type
 * and leaves holder creation to subclasses. onCreateViewHolder asks getLayoutRes for the layout
 * and createViewHolder for the holder, and onBindViewHolder then hands only the position to the
 * holder's bind. The subclass passes the click listener set on the adapter into each holder when
 * it builds that holder.
 */
package app.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter for a RecyclerView backed by a list of items.
 */
public abstract class ListAdapter<T, VH extends ListAdapter.BaseViewHolder> extends RecyclerView.Adapter<VH> {
    public interface OnItemClickListener {
        void onItemClick(View view, int adapterPosition);
    }


    /**
     * Stores the listener once, at construction, so later calls to setOnItemClickListener do not
     * reach holders that already exist.
     */
    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final OnItemClickListener listener;

        public BaseViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            OnItemClickListener listener = this.listener;
            if (listener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the holder is
                // being removed or before layout; that value is passed on unchanged.
                listener.onItemClick(view, getAdapterPosition());
            }
        }

        public void bind(int position) {}
    }


    /**
     * Items shown by the adapter.
     */
    private List<T> items = new ArrayList<>();

    private OnItemClickListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every item shares one view type here; subclasses override this to mix layouts.
        return 1;
    }


    public final boolean isEmpty() {
        return items.size() == 0;
    }

    /**
     * Stores the given list itself rather than a copy and sends no change notification, so the
     * caller must notify the adapter; a null list makes getItemCount throw.
     */
    public final void setItems(List<T> items) {
        this.items = items;
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    protected final OnItemClickListener getListener() {
        return listener;
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int layoutRes = getLayoutRes(viewType);
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the item view itself; parent is
        // still passed so the layout params are built for it.
        View view = inflater.inflate(layoutRes, parent, false);
        return createViewHolder(view, viewType);
    }


    public T getItem(int adapterPosition) {
        return items.get(adapterPosition);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(position);
    }


    protected abstract int getLayoutRes(int viewType);


    protected abstract VH createViewHolder(View view, int viewType);
}
