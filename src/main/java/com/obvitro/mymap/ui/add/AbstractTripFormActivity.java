/*
 * Shared base screen for entering a trip: a status, a country, a name, a description, from and to
 * dates, and regions. onCreate sets the layout and toolbar, fills the status spinner from
 * CountryStatus in declaration order, and stamps both dates with today. Subclasses supply the
 * toolbar title and save(), which the save menu item triggers. Tapping the region row opens a
 * RegionListController inside the host container. refreshRegionsText copies that controller's
 * selection into selectedRegions, writes the names, and closes the picker. The up button closes an
 * open picker first and finishes the screen only on a later press.
 */
package com.obvitro.mymap.ui.add;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;

import com.obvitro.mymap.R;
import com.obvitro.mymap.entity.CountryStatus;
import com.lorlatec.x.db.model.Region;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public abstract class AbstractTripFormActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null whenever no region picker is showing. The region row click and the up button branch on
     * this.
     */
    private RegionListController regionController;

    /**
     * Every view holder below caches the first findViewById result and is not synchronized, so
     * first access must come after setContentView in onCreate and happen on the main thread.
     */
    private final Lazy statusSpinner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
        public final Spinner invoke() {
            return (Spinner)AbstractTripFormActivity.this.
                    findViewById(R.id.add_location_spinner);
        }
    });
    private final Lazy countryInput = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
        public final AppCompatAutoCompleteTextView invoke() {
            return (AppCompatAutoCompleteTextView)AbstractTripFormActivity.this.findViewById(R.id.add_location_trip_county);
        }
    });
    private final Lazy nameInput = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
        public final Object invoke() {
            return (EditText)AbstractTripFormActivity.this.
                    findViewById(R.id.add_location_trip_name);
        }
    });
    private final Lazy descriptionInput = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
        public final Object invoke() {
            return (EditText)AbstractTripFormActivity.this.
                    findViewById(R.id.add_location_trip_description);
        }
    });
    private final Lazy loadingHolder = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
        public final View invoke() {
            return AbstractTripFormActivity.this.findViewById(R.id.add_location_loading_holder);
        }
    });
    /**
     * DateFormatFactory builds one yyyy-MM-dd format per activity on first use. Parsing and
     * formatting of both date fields and the visit dates go through it.
     */
    private final Lazy dateFormat = LazyKt.lazy(LazyThreadSafetyMode.NONE, DateFormatFactory.INSTANCE);
    private final Lazy fromDateView = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
        public final Object invoke() {
            return (TextView)AbstractTripFormActivity.this.
                    findViewById(R.id.add_location_from_date);
        }
    });
    private final Lazy toDateView = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
        public final Object invoke() {
            return (TextView)AbstractTripFormActivity.this.findViewById(R.id.add_location_to_date);
        }
    });
    private final Lazy regionsTextView = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
        public final Object invoke() {
            return (TextView)AbstractTripFormActivity.this.
                    findViewById(R.id.add_location_trip_regions);
        }
    });
    private final Lazy regionContainerHolder = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
        public final Object invoke() {
            return AbstractTripFormActivity.this.
                    findViewById(R.id.add_location_trip_region_container);
        }
    });
    private final Lazy regionHostContainer = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
        public final ViewGroup invoke() {
            return (ViewGroup) AbstractTripFormActivity.this.findViewById(R.id.add_location_container);
        }
    });

    /**
     * Insertion-ordered, so the joined region text follows the order in which regions were copied
     * in.
     */
    private Set<Region> selectedRegions = new LinkedHashSet<>();

    public abstract void save();

    /**
     * GONE rather than INVISIBLE, so the hidden loading overlay takes no layout space.
     */
    protected final void setLoadingVisible(boolean visible) {
        ((View)this.loadingHolder.getValue()).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected final SimpleDateFormat getDateFormat() {
         return (SimpleDateFormat)this.dateFormat.getValue();
    }

    protected final AppCompatAutoCompleteTextView getCountryInput() {
        return (AppCompatAutoCompleteTextView)this.countryInput.getValue();
    }

    protected final EditText getDescriptionInput() {
        return (EditText)this.descriptionInput.getValue();
    }

    protected final EditText getNameInput() {
        return (EditText)this.nameInput.getValue();
    }

    protected final Spinner getStatusSpinner() {
        return (Spinner)this.statusSpinner.getValue();
    }

    protected final TextView getFromDateView() {
        return (TextView)this.fromDateView.getValue();
    }

    protected final TextView getToDateView() {
        return (TextView)this.toDateView.getValue();
    }

    protected final RegionListController getRegionController() {
        return this.regionController;
    }

    protected final Set<Region> getSelectedRegions() { return this.selectedRegions; }

    protected final TextView getRegionsTextView() { return (TextView)this.regionsTextView.getValue(); }

    protected abstract int getTitleResId();

    protected void showRegionController() {
        // A new controller is made on each call, and inflateInto adds its list to the host
        // container and makes that container visible.
        this.regionController = new RegionListController();
        RegionListController controller = this.regionController;
        controller.inflateInto((ViewGroup)this.regionHostContainer.getValue());
    }

    /**
     * With no controller open, this only resets the field. Nulling the field lets the next tap on
     * the region row open a fresh picker.
     */
    protected final void dismissRegionController() {
        RegionListController controller = this.regionController;
        if (controller != null) {
            controller.dismiss();
        }

        this.regionController = null;
    }

    protected final void refreshRegionsText() {
        // The selection is replaced, not merged. With no open controller, it ends empty and the
        // text falls back to the select_regions prompt.
        this.selectedRegions.clear();
        RegionListController controller = this.regionController;
        Set<Region> controllerRegions = controller != null ? controller.getSelectedRegions() : null;
        if (controllerRegions != null) {
            this.selectedRegions.addAll(controllerRegions);
        }

        String regionText;
        if (this.selectedRegions.isEmpty()) {
            regionText = this.getString(R.string.select_regions);
        } else {
            // The capacity is taken from the set's size, with 10 used only for non-collections.
            Collection<String> regionNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.selectedRegions, 10));
            for (Region region : this.selectedRegions) {
                regionNames.add(region.getName());
            }

            // The limit of -1 means no truncation, so the "..." marker is never added. For
            // example, regions named A and B produce "A, B".
            regionText = CollectionsKt.joinToString(regionNames, ", ", "", "", -1, "...", null);
        }

        this.getRegionsTextView().setText(regionText);
        // This runs after the copy because dismissing nulls regionController, which would make the
        // selection above unreadable.
        this.dismissRegionController();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before any lazy view accessor runs, because each caches its
        // lookup.
        this.setContentView(R.layout.activtiy_add_location);
        View toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar((Toolbar)toolbar);
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setTitle(this.getTitleResId());
        }

        // Label i comes from CountryStatus.values()[i], so spinner position and enum ordinal
        // coincide. VisitFormBinder relies on this to restore a status.
        CountryStatus[] statuses = CountryStatus.values();
        String[] statusLabels = new String[statuses.length];
        for (int index = 0; index < statuses.length; index++) {
            statusLabels[index] = this.getString(statuses[index].getLabelResId());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, statusLabels);
        // android.R.layout.simple_spinner_dropdown_item
        adapter.setDropDownViewResource(17367049);
        this.getStatusSpinner().setAdapter(adapter);
        // Position 0 is the first declared status, ACTIVE, which is the default for a new form.
        this.getStatusSpinner().setSelection(0);
        // Both dates start as the same day, formatted with the form's yyyy-MM-dd pattern.
        Date now = new Date();
        this.getFromDateView().setText(this.getDateFormat().format(now));
        this.getToDateView().setText(this.getDateFormat().format(now));
        // Both date fields route to onClick below, which opens a date picker seeded from the
        // field's text.
        this.getFromDateView().setOnClickListener(this);
        this.getToDateView().setOnClickListener(this);
        ((View)this.regionContainerHolder.getValue()).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Taps are ignored while a picker is open, so at most one controller is attached
                // to the host container.
                if (AbstractTripFormActivity.this.getRegionController() == null) {
                    showRegionController();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picker's views and controller are released together with the screen.
        this.dismissRegionController();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.menu_add_trip, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        boolean handled = true;
        // With a picker open, up closes it without calling refreshRegionsText, so the previous
        // selection stays unchanged.
        if (itemId == android.R.id.home) {
            if (this.regionController != null) {
                this.dismissRegionController();
            } else {
                this.finish();
            }
        } else if (itemId == R.id.action_save) {
            this.save();
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the two date fields are handled. Clicks from any other view registered with this
        // listener do nothing.
        if (id == R.id.add_location_from_date || id == R.id.add_location_to_date) {
            TextView dateView = (TextView)view;
            Date date = null;
            try {
                // If parsing fails, date stays null and the Calendar below keeps the current time.
                date = getDateFormat().parse(dateView.getText().toString());
            } catch (ParseException e) {
                // unparsable text leaves the picker on today's date
            }

            Calendar c = Calendar.getInstance();
            if (date != null) {
                c.setTime(date);
            }

            // MONTH is zero-based, like the month the picker expects, so it is passed through
            // unchanged.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // DateSetListener receives the tapped field so the picked date is written back into
            // that same field.
            DatePickerDialog dialog = new DatePickerDialog(this, R.style.MyDatePickerDialogTheme, new DateSetListener(this, dateView), year, month, day);
            dialog.show();
        }
    }
}
