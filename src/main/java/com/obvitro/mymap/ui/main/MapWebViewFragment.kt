/*
 * Shows a map page in a WebView, with the page URL supplied by MapWebViewModel, and turns map
 * clicks and a share action into native UI. onStart subscribes to the view model's URL and
 * country-count streams and registers for network changes. Each count value calls load, which asks
 * for the URL and shows the loading background until onPageFinished or an error callback clears
 * it. Country names posted by the page fill a chip that can open AddTripActivity. Sharing checks
 * the storage permission, hides the legend by script, fetches the count, draws text over a capture
 * of the WebView, saves it as a PNG, opens a share chooser and shows the legend again.
 */
package com.obvitro.mymap.ui.main

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.media.MediaScannerConnection
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.obvitro.mymap.R
import com.obvitro.mymap.ui.add.AddTripActivity
import com.lorlatec.geo.domain.model.Failure
import com.lorlatec.geo.domain.model.Success
import com.lorlatec.x.vm.presentation.MapWebViewModel
import app.services.addTo
import app.analytics.Analytics
import app.logging.ErrorLogger
import core.mobile.app.system.network.NetworkMonitor
import app.base.BaseFragment
import core.mobile.app.viewmodel.MapViewModelFactory
import java.io.File
import java.io.FileOutputStream

class MapWebViewFragment : BaseFragment(), NetworkMonitor.Listener {

    // -----------------------------------------------------------------------------
    // region Constants
    // -----------------------------------------------------------------------------

    companion object {
        /** Key to pass user ID via arguments */
        const val USER_ID_KEY = "userIdKey"

        // Accessors for the Java helpers beside this class.
        @JvmStatic
        fun getWebView(fragment: MapWebViewFragment): WebView = fragment.webView

        @JvmStatic
        fun getChipContainerView(fragment: MapWebViewFragment): View = fragment.chipContainerView

        @JvmStatic
        fun getChipTitleView(fragment: MapWebViewFragment): TextView = fragment.chipTitleView

        /**
         * Lets Java callers run the capture-and-share path directly; the WebView must already be
         * laid out, since Bitmap.createBitmap throws when the width or height is zero.
         */
        @JvmStatic
        fun shareScreenshot(fragment: MapWebViewFragment, count: Long) = fragment.shareScreenshot(count)
    }

    // -----------------------------------------------------------------------------
    // region UI Properties
    // -----------------------------------------------------------------------------

    private lateinit var webView: WebView
    /**
     * All lateinit views are assigned in initViews, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mapLoadingBackground: View
    private lateinit var failedContainerView: View
    private lateinit var chipContainerView: View
    private lateinit var chipTitleView: TextView

    // -----------------------------------------------------------------------------
    // region Data Properties
    // -----------------------------------------------------------------------------

    var countryName: String? = null

    /**
     * Built on first access by a factory that needs the activity's Application, so first use must
     * happen while the fragment is attached.
     */
    private val viewModel by viewModels<MapWebViewModel> { MapViewModelFactory(requireActivity().application) }

    /**
     * Null only when the fragment has no arguments Bundle at all; with a Bundle but no USER_ID_KEY
     * entry, Bundle.getLong yields 0 instead.
     */
    private val userId by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getLong(USER_ID_KEY)
    }

    /**
     * Starts as true, so the share item stays hidden until the first page finishes or fails;
     * setLoading keeps it in step.
     */
    private var isLoading = true

    // -----------------------------------------------------------------------------
    // region Base Fragment Methods
    // -----------------------------------------------------------------------------

    override val layoutResId = R.layout.fragment_map_web

    override fun initViews(view: View) {
        with(view) {
            webView = findViewById(R.id.map_web_view)
            mapLoadingBackground = findViewById(R.id.map_web_loading_view)
            failedContainerView = findViewById(R.id.map_web_empty_view)
            chipContainerView = findViewById(R.id.web_view_chip)

            // Closing the chip only hides it; countryName keeps the last clicked country.
            findViewById<View>(R.id.web_view_chip_close).setOnClickListener {
                chipContainerView.visibility = View.GONE
            }

            findViewById<View>(R.id.web_view_chip_add).setOnClickListener {
                chipContainerView.visibility = View.GONE
                val context = requireContext()
                val intent = Intent(context, AddTripActivity::class.java)
                // Passes the most recently clicked country, if any, to AddTripActivity under the
                // "searchValueKey" extra.
                countryName?.let { intent.putExtra("searchValueKey", it) }
                context.startActivity(intent)
            }

            chipTitleView = findViewById(R.id.web_view_chip_text)

            webView.settings.javaScriptEnabled = true
            // Returning false from onConsoleMessage leaves console output to the WebView's default
            // handling.
            webView.webChromeClient = object : WebChromeClient() {
                override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                    this@MapWebViewFragment.tag
                    consoleMessage?.message()
                    return false
                }
            }

            webView.webViewClient = object : WebViewClient() {
                // Also called after a failed load, so the error view is left as the errors set it.
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    setLoading(false)
                }

                // This callback and onReceivedHttpError also fire for subresource requests, so one
                // failed resource on the page is enough to show the error view.
                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    super.onReceivedError(view, request, error)
                    showErrorView()
                }

                override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    showErrorView()
                }

                // The default WebViewClient implementation cancels the request through the
                // handler, so the page is not loaded over a bad certificate before the error view
                // appears.
                override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                    super.onReceivedSslError(view, handler, error)
                    showErrorView()
                }
            }

            // Only asks the view model for the URL again; the webUrl observer in onStart performs
            // the actual load, and the loading background is not shown again here.
            findViewById<Button>(R.id.map_web_empty_retry).setOnClickListener {
                viewModel.loadUrl(userId)
                failedContainerView.visibility = View.GONE
            }

            // Exposes this fragment to page scripts as NativeJavascriptInterface; only the
            // @JavascriptInterface method postMessage can be called, and it runs off the UI
            // thread.
            webView.addJavascriptInterface(this@MapWebViewFragment, "NativeJavascriptInterface")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The options menu is only offered when there is no arguments Bundle, which is the only
        // case where userId is null.
        setHasOptionsMenu(userId == null)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.action_share_map)?.let {
            // Re-evaluated whenever setLoading invalidates the menu, so sharing appears only once
            // the map has stopped loading.
            it.isVisible = userId == null && !isLoading
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                R.id.action_share_map -> {
                    // Tracked before the permission check, so a share attempt is counted even when
                    // permission is then denied.
                    Analytics.trackShare()

                    if (ContextCompat.checkSelfPermission(requireContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        // 129 is the request code for the storage permission
                        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 129)
                    } else hideLegend()

                    // Returning true marks the item as handled, whether sharing continues now or
                    // after the permission result.
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }

    override fun onStart() {
        super.onStart()
        // A Success value is cast to String and loaded; a Failure shows the error view and a
        // snackbar; any other result is ignored.
        viewModel.webUrl.watch {
            if (it is Success<*>) {
                failedContainerView.visibility = View.GONE
                webView.loadUrl(it.value as String)
            } else if (it is Failure<*>) {
                failedContainerView.visibility = View.VISIBLE
                showSnackBar(getString(R.string.something_went_wrong_please_try_again))
            }
        }.addTo(closeables)

        // Every value from the count stream reloads the page, so changes in visited countries
        // refresh the map.
        viewModel.countriesCountFlow(userId).watch {
            load()
        }.addTo(closeables)

        // Paired with the unregister in onStop, so connectionAvailable only reloads the URL while
        // the fragment is started.
        NetworkMonitor.getInstance().register(requireContext(), this)
    }

    override fun onStop() {
        super.onStop()
        NetworkMonitor.getInstance().unregister(requireContext(), this)
    }

    /**
     * Hides the first element with class map-legend so it stays out of the capture, and only in
     * the script callback fetches the count that starts the screenshot.
     */
    private fun hideLegend() {
        webView.evaluateJavascript("document.getElementsByClassName('map-legend')[0].style.display = \"none\";",
            object : ValueCallback<String> {
                override fun onReceiveValue(s: String?) {
                    loadCountries()
                }
            })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Must match the request code passed to requestPermissions in onOptionsItemSelected.
        if (129 == requestCode) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                hideLegend()
            } else {
                showSnackBar(getString(R.string.require_write_permission))
            }
        }
    }

    // -----------------------------------------------------------------------------
    // region Network Monitor Listener Methods
    // -----------------------------------------------------------------------------

    override fun connectionAvailable() {
        // Requests the URL again without showing the loading background; the webUrl observer then
        // loads it.
        viewModel.loadUrl(userId)
    }

    override fun connectionLost() {
        // Required by interface. This method does nothing.
    }

    // -----------------------------------------------------------------------------
    // region Helper Methods
    // -----------------------------------------------------------------------------

    private fun setLoading(loading: Boolean) {
        // INVISIBLE rather than GONE keeps the WebView laid out at its size while the loading
        // background covers it.
        if (loading) {
            webView.visibility = View.INVISIBLE
            mapLoadingBackground.visibility = View.VISIBLE
        } else {
            webView.visibility = View.VISIBLE
            mapLoadingBackground.visibility = View.GONE
        }
        activity?.invalidateOptionsMenu()
        isLoading = loading
    }

    private fun load() {
        viewModel.loadUrl(userId)
        setLoading(true)
    }

    /**
     * Clears loading first so the loading background is gone, then shows the failure view;
     * onPageFinished later calls setLoading(false) again without touching it.
     */
    private fun showErrorView() {
        setLoading(false)
        failedContainerView.visibility = View.VISIBLE
    }

    private fun loadCountries() {
        // Each count delivered by this stream produces a screenshot and share chooser.
        viewModel.countriesCount(userId).watch { shareScreenshot(it) }.addTo(closeables)
    }

    private fun shareScreenshot(count: Long) {
        // Captures the WebView's current drawing at its on-screen pixel size; the text below is
        // drawn onto the same bitmap.
        val bitmap = Bitmap.createBitmap(webView.width, webView.height, Bitmap.Config.ARGB_8888)
        webView.draw(Canvas(bitmap))

        // Draw the share texts over the captured map
        val resources = requireContext().resources
        val textCanvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.WHITE
        paint.setShadowLayer(3f, 4f, 4f, Color.BLACK)
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        val bounds = Rect()
        val textSize = resources.getDimensionPixelSize(R.dimen.text_18).toFloat()
        paint.textSize = textSize
        paint.color = Color.WHITE
        // The width of "m" at the base size serves as the gap between the three parts of the
        // headline.
        paint.getTextBounds("m", 0, 1, bounds)
        val spaceWidth = bounds.width()
        val fullText = getString(R.string.i_have_already_been) + " " + count + " " +
                getString(R.string.countries_exclamation_mark)
        paint.getTextBounds(fullText, 0, fullText.length, bounds)
        // The headline baseline sits three text heights above the bottom; for a 1920-pixel-high
        // bitmap and 40-pixel-high text, y is 1920 - 120 = 1800.
        val y = (bitmap.height - bounds.height() * 3).toFloat()
        val width = bitmap.width
        // Centres the full headline as measured at the base size, using integer division; a
        // 1080-wide bitmap and 600-wide text give x = 240.
        var x = ((width - bounds.width()) / 2).toFloat()

        val prefix = getString(R.string.i_have_already_been)
        paint.getTextBounds(prefix, 0, prefix.length, bounds)
        textCanvas.drawText(prefix, x, y, paint)
        // Advances past the prefix plus one gap, so the count starts right after the first words.
        x += bounds.width() + spaceWidth

        // The count is drawn at the larger text_22 size and measured after the size change, so the
        // advance matches its drawn width.
        paint.textSize = resources.getDimensionPixelSize(R.dimen.text_22).toFloat()
        val countText = count.toString().trim()
        textCanvas.drawText(countText, x, y, paint)
        paint.getTextBounds(countText, 0, countText.length, bounds)
        x += bounds.width() + spaceWidth

        val suffix = getString(R.string.countries_exclamation_mark)
        // Back to the base size for the rest of the headline.
        paint.textSize = textSize
        textCanvas.drawText(suffix, x, y, paint)

        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        val challenge = getString(R.string.challenge_me)
        paint.getTextBounds(challenge, 0, challenge.length, bounds)
        // The challenge line is centred on its own width and placed 1.1 of its height below the
        // headline baseline.
        textCanvas.drawText(challenge, ((width - bounds.width()) / 2).toFloat(),
                y + (bounds.height() * 1.1).toFloat(), paint)

        paint.alpha = (255 * 0.9).toInt()
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        val copyright = getString(R.string.scratch_my_map_com_copyright)
        paint.textSize = textSize
        val copyrightBounds = Rect()
        paint.getTextBounds(copyright, 0, copyright.length, copyrightBounds)
        textCanvas.drawText(copyright, (width - copyrightBounds.width() * 1.1).toFloat(),
                (copyrightBounds.height() * 1.1).toFloat(), paint)

        // Save the image to the shared pictures
        val uri: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and later the PNG goes through MediaStore into DCIM/LorlaTec with a
            // millisecond-stamped name; if insert returns null, uri stays null and a snackbar is
            // shown.
            val contentResolver = requireContext().contentResolver
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "${System.currentTimeMillis()}_share.png")
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/LorlaTec")
            val inserted = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            if (inserted != null) {
                // use closes the stream even if compress throws; PNG is lossless, so the quality
                // value 100 is ignored.
                contentResolver.openOutputStream(inserted).use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    stream?.flush()
                    stream?.close()
                }
            }
            inserted
        } else {
            // Before Android 10 the file goes into a LorlaTec folder in the public Pictures
            // directory, or into Pictures itself if that folder cannot be created.
            var directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val appDirectory = File(directory, "LorlaTec")
            if (appDirectory.exists() || appDirectory.mkdirs()) {
                directory = appDirectory
            }
            if (directory.exists() || directory.mkdirs()) {
                val file = File(directory, System.currentTimeMillis().toString() + "_share.png")
                val saved = try {
                    // createNewFile returns false when the name already exists, which leaves the
                    // image unsaved and uri null.
                    if (file.createNewFile()) {
                        val stream = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                        stream.flush()
                        stream.close()
                        true
                    } else false
                } catch (e: Exception) {
                    // Write failures are logged and end in the same null uri as a failed directory
                    // or file creation.
                    ErrorLogger.log(e)
                    false
                }
                if (saved) Uri.fromFile(file) else null
            } else null
        }

        if (uri == null) {
            showSnackBar(R.string.something_went_wrong_please_try_again)
        } else {
            try {
                MediaScannerConnection.scanFile(context, arrayOf(uri.path), null, null)
            } catch (e: Exception) {
                // A failed media scan does not stop the sharing
            }
            val title = getString(R.string.app_name)
            // The share text embeds the same count that was drawn on the image.
            val text = getString(R.string.this_is_all_countries_i_visited, count)
            // Sends the saved image with the text and the app name as subject through a chooser
            // titled by share_via.
            ShareCompat.IntentBuilder(requireActivity()).apply {
                setType("image/*")
                addStream(uri)
                setText(text)
                setSubject(title)
                setChooserTitle(R.string.share_via)
                startChooser()
            }
        }
        // The legend is shown again once the share chooser has been started, or the save failed.
        webView.evaluateJavascript("document.getElementsByClassName('map-legend')[0].style.display = \"block\";") { }
    }

    // -----------------------------------------------------------------------------
    // region Javascript Interface Methods
    // -----------------------------------------------------------------------------

    @Keep
    @JavascriptInterface
    fun postMessage(messageData: String?) {
        // Called by page scripts on a background thread; blank messages are ignored, and the view
        // model maps the message to a country name.
        if (!messageData.isNullOrBlank()) {
            viewModel.getCountryNameFromWebClick(messageData).watch {
                if (!it.isNullOrBlank()) {
                    countryName = it
                    // Only a non-blank name is stored; the chip is updated on the UI thread
                    // because views cannot be touched from the bridge thread.
                    activity?.runOnUiThread {
                        chipTitleView.text = it
                        chipContainerView.visibility = View.VISIBLE
                    }
                }
            }.addTo(closeables)
        }
    }

}
