package app.ui.images

import android.content.Context
import com.facebook.drawee.view.SimpleDraweeView
import com.obvitro.mymap.R

/**
 * Shows a country's flag. The app has no flag images, so every country shows the plain flag
 * placeholder, described by its code.
 */
class FlagLoader(private val context: Context) {
    fun loadFlag(countryCode: String?, view: SimpleDraweeView) {
        view.setActualImageResource(R.drawable.ic_flag_black_24dp)
        view.contentDescription = countryCode
    }
}
