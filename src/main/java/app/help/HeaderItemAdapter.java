package app.help;

import android.view.View;

/**
 * Adapter that shows a header item before the list items.
 */
public abstract class HeaderItemAdapter<T> extends ListAdapter<T, ListAdapter.BaseViewHolder> {

    private final class HeaderViewHolder extends ListAdapter.BaseViewHolder {

        public HeaderViewHolder(final View view) {
            // The listener is read once here, so holders created before setOnItemClickListener keep a null
            // listener.
            super(view, HeaderItemAdapter.this.getListener());
        }
    }


    // Position 0 is taken by the header.
    @Override
    public T getItem(int position) {
        // Never call with 0: that asks the backing list for index -1, which is out of range.
        return super.getItem(position - 1);
    }

    @Override
    public int getItemCount() {
        final int itemCount = super.getItemCount();
        // An empty list shows no rows at all, not a lone header; 3 items give 4 rows.
        if (itemCount == 0) return 0;
        else return itemCount + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is the header; 1 matches ListAdapter's default item type.
        return position == 0 ? 0 : 1;
    }


    @Override
    protected int getLayoutRes(int viewType) {
        return viewType == 0 ? getHeaderLayoutRes() : getItemLayoutRes();
    }


    protected abstract int getHeaderLayoutRes();

    protected abstract int getItemLayoutRes();


    @Override
    protected ListAdapter.BaseViewHolder createViewHolder(View view, int viewType) {
        return viewType == 0
                ? createHeaderViewHolder(view)
                : createItemViewHolder(view);
    }

    protected ListAdapter.BaseViewHolder createHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }


    protected abstract ListAdapter.BaseViewHolder createItemViewHolder(View view);
}
