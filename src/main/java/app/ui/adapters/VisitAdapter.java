/*
 * Shows one country's visits: a header for the country and one row per visit. The header reads the
 * adapter's CountryInfo and passes clicks on its favourite mark, its info mark or the whole header
 * to menuClickListener as the clicked view's id. Visit rows show a title, regions, a comment, an
 * icon found by matching the visit type to a CountryStatus code, and a menu mark that follows
 * showMenu at bind time. The setters only store values, so changes appear after the caller
 * notifies the list.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.help.HeaderItemAdapter;
import app.help.ListAdapter;
import app.ui.images.FlagLoader;
import com.obvitro.mymap.R;
import com.obvitro.mymap.entity.CountryStatus;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlatec.x.db.model.CountryInfo;
import com.lorlatec.x.db.model.Visit;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VisitAdapter extends HeaderItemAdapter<Visit> {

    /**
     * Country shown in the header; while it is null the header is left unbound.
     */
    private CountryInfo countryInfo;
    /**
     * Receives the id of whichever header view was clicked.
     */
    private Function1<? super Integer, Unit> menuClickListener;
    private boolean showMenu;
    private final FlagLoader imageLoader;

    // Bit 2 of defaultsMask means showMenu was left at its default (false).
    public VisitAdapter(Context context, boolean showMenu, int defaultsMask) {
        super();
        this.showMenu = (defaultsMask & 2) != 0 ? false : showMenu;
        imageLoader = new FlagLoader(context);
    }

    public VisitAdapter(Context context) {
        // Mask 2 marks showMenu as defaulted, so this builds an adapter with the menu hidden.
        this(context, false, 2);
    }

    @Override
    protected int getHeaderLayoutRes() {
        return R.layout.item_visit_header;
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.item_visit;
    }

    @SuppressWarnings("unchecked")
    public final Function1<Integer, Unit> getMenuClickListener() {
        // An unchecked cast that only narrows the wildcard; the same listener object is returned.
        return (Function1<Integer, Unit>) menuClickListener;
    }

    public final CountryInfo getCountryInfo() {
        return countryInfo;
    }

    public final boolean getShowMenu() {
        return showMenu;
    }

    public final void setMenuClickListener(Function1<? super Integer, Unit> menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    public final void setCountryInfo(CountryInfo countryInfo) {
        this.countryInfo = countryInfo;
    }

    public final void setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
    }

    /**
     * Delete mode shows each visit's edit mark; like setShowMenu, it does not refresh the list.
     */
    public final void setDeleteMode(boolean deleteMode) {
        setShowMenu(deleteMode);
    }

    @Override
    public ListAdapter.BaseViewHolder createItemViewHolder(View view) {
        return new VisitHolder(view);
    }

    @Override
    protected ListAdapter.BaseViewHolder createHeaderViewHolder(View view) {
        return new VisitCountryHolder(view);
    }

    public final class VisitCountryHolder extends ListAdapter.BaseViewHolder {

        private final TextView titleView;
        private final SimpleDraweeView flagView;
        private final SimpleDraweeView favouriteView;
        private final SimpleDraweeView infoView;

        public VisitCountryHolder(View itemView) {
            super(itemView, VisitAdapter.this.getListener());
            titleView = (TextView) itemView.findViewById(R.id.visit_country_title);
            flagView = (SimpleDraweeView) itemView.findViewById(R.id.visit_country_flag);
            favouriteView = (SimpleDraweeView) itemView.findViewById(R.id.visit_country_header_favourite);
            infoView = (SimpleDraweeView) itemView.findViewById(R.id.visit_country_header_info);

            // All three targets share this holder's onClick, which tells them apart by view id.
            favouriteView.setOnClickListener(this);
            infoView.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            CountryInfo info = getCountryInfo();
            if (info != null) {
                titleView.setText(info.getCountryLabel());

                int favouriteDrawable = info.isFavourite() ? 2131230893 : 2131230894;
                // One of two drawable resources is picked by the favourite flag, and its id is
                // wrapped in a resource URI because the drawee view loads images by URI.
                favouriteView.setImageURI(UriUtil.getUriForResourceId(favouriteDrawable));

                imageLoader.loadFlag(info.getCountryCode(), flagView);
            }
        }

        @Override
        public void onClick(View view) {
            // Replaces the inherited click handling without calling it, so header clicks reach
            // only the menu listener and are dropped when no listener is set.
            Function1<Integer, Unit> clickListener = getMenuClickListener();
            if (clickListener != null) {
                clickListener.invoke(view.getId());
            }
        }
    }

    public final class VisitHolder extends ListAdapter.BaseViewHolder {

        private final TextView titleView;
        private final TextView regionsView;
        private final TextView commentView;
        private final ImageView menuView;

        public VisitHolder(View itemView) {
            super(itemView, VisitAdapter.this.getListener());
            titleView = (TextView) itemView.findViewById(R.id.visit_name);
            regionsView = (TextView) itemView.findViewById(R.id.visit_regions);
            commentView = (TextView) itemView.findViewById(R.id.visit_comment);
            menuView = (ImageView) itemView.findViewById(R.id.visit_menu);

            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            int menuVisibility;
            if (getShowMenu()) {
                // The menu gets its click listener only when it is shown; when hidden it is GONE,
                // so a listener left from an earlier bind cannot be reached.
                menuView.setOnClickListener(this);
                menuVisibility = View.VISIBLE;
            } else {
                menuVisibility = View.GONE;
            }
            menuView.setVisibility(menuVisibility);
            Visit visit = getItem(position);
            String visitName = visit != null ? visit.getTitle() : null;
            // A null or empty title falls back to the R.string.trip text with the bind position
            // appended directly; for position 3, that text is followed by "3".
            titleView.setText(TextUtils.isEmpty(visitName) ? titleView.getContext().getString(R.string.trip) + position : visitName);
            commentView.setText(visit != null ? visit.getComment() : null);

            String regions = visit != null ? visit.getRegions() : null;
            // Null regions hide the line, while an empty string still shows it.
            if (regions != null) {
                regionsView.setText(regions);
                regionsView.setVisibility(View.VISIBLE);
            } else {
                regionsView.setVisibility(View.GONE);
            }

            String type = visit != null ? visit.getType() : null;
            CountryStatus status = null;
            // A linear search for the status whose code equals the visit type; a null type matches
            // only a null code.
            for (CountryStatus s : CountryStatus.values()) {
                if (Objects.equals(s.getStatus().getCode(), type)) {
                    status = s;
                    break;
                }
            }

            // When no status matches, the title keeps whatever drawable an earlier bind set.
            if (status != null) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(status.getIconResId(), 0, 0, 0);
            }
        }
    }
}
