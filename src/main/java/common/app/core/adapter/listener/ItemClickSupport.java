package common.app.core.adapter.listener;

import app.help.ListAdapter;

/**
 * Item clicks of the app's list adapters: a listener of this kind is set with
 * ListAdapter.setOnItemClickListener.
 */
public final class ItemClickSupport {

    private ItemClickSupport() {
    }

    public interface OnItemClickListener extends ListAdapter.OnItemClickListener {
    }
}
