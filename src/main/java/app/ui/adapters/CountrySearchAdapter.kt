/*
 * Feeds a country autocomplete drop-down from a view model instead of filtering a local list.
 * Typing runs the Filter, which sends the trimmed text to searchCountry. Results come back later
 * on the countries stream that subscribeCountries observes, and each result replaces the list and
 * refreshes the drop-down. Results can show only after subscribeCountries has been called, and
 * release ends that observation.
 */
package app.ui.adapters

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import app.services.ClosableResource
import com.lorlatec.x.db.model.CountryDescriptionSearch
import com.lorlatec.x.vm.presentation.AddVisitViewModel

class CountrySearchAdapter(
    context: Context,
    private val addVisitViewModel: AddVisitViewModel
) : ArrayAdapter<CountryDescriptionSearch>(context, android.R.layout.simple_list_item_1), Filterable {

    /**
     * Handle returned by observe; release closes it so that updates stop reaching this adapter.
     */
    private var subscription: ClosableResource? = null

    private var countries = emptyList<CountryDescriptionSearch>()

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * All lookups read the list from the subscription, not ArrayAdapter's own storage, which stays
     * empty; a position out of range throws.
     */
    override fun getItem(position: Int): CountryDescriptionSearch? = countries[position]


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val textView = if (convertView == null) {
            (inflater.inflate(android.R.layout.simple_list_item_1, parent, false) as TextView).apply {
                setTextColor(Color.BLACK)
            }
        } else {
            convertView as TextView
        }
        val country = countries[position]
        if (country != null) {
            textView.text = country.label
        }
        return textView
    }

    operator fun get(position: Int): CountryDescriptionSearch? = countries[position]

    fun getCountry(position: Int): CountryDescriptionSearch? = countries[position]

    override fun getCount(): Int = countries.size

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence): FilterResults {
                val results = FilterResults()
                // An empty or blank query triggers no search, so the previous list stays on
                // screen.
                if (!TextUtils.isEmpty(constraint)) {
                    // Matches arrive through the countries subscription, not through the filter results
                    addVisitViewModel.searchCountry(constraint.toString().trim { it <= ' ' })
                }
                // This runs on the filter's worker thread. The empty results and the empty
                // publishResults leave all list updates to the subscription.
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {

            }

            // The text a picked row leaves in the field: the country's name.
            override fun convertResultToString(resultValue: Any?): CharSequence =
                (resultValue as? CountryDescriptionSearch)?.label ?: ""
        }
    }

    fun subscribeCountries() {
        // Each emission replaces the whole list and redraws every row.
        subscription = addVisitViewModel.countries.observe { newCountries ->
            countries = newCountries
            notifyDataSetChanged()
        }
    }

    fun release() {
        subscription?.close()
    }
}
