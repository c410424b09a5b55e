/*
 * Drives the main screen's map, style and help screens against the test backend, with a signed-in
 * user from SignedInTest. The map tests find the fragment's web view, read the URL it was last
 * told to load, and fake the web view's callbacks by hand. They then fetch the page over HTTP, or
 * answer the page's JavaScript, to check what the app does next. The share test also swaps in
 * TextCanvas, whose shared list collects every text drawn, to confirm the share picture's wording.
 * The style tests set premium on the server, then compare the checked rows with the server's
 * theme.
 */
package com.obvitro.mymap.ui.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.data.repository.UserDao
import app.usecase.LoadUserProfileUseCase
import com.obvitro.mymap.R
import com.obvitro.mymap.ui.add.AddTripActivity
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import map.style.ui.MapStyleFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLegacyCanvas
import org.robolectric.shadows.ShadowNetwork
import java.io.ByteArrayOutputStream
import java.net.URL

/** The map, its share picture, the map styles and help, from the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MapScreensTest.TextCanvas::class])
class MapScreensTest : SignedInTest() {
    /**
     * findViewById gives null until the map fragment's view exists, which is why the waits below
     * call this through a safe call.
     */
    private fun MainActivity.web() = findViewById<WebView>(R.id.map_web_view)

    /**
     * isShown is true only when the view and all its ancestors are visible, so a hidden parent
     * also counts as not shown.
     */
    private fun MainActivity.shown(id: Int) = findViewById<View>(id).isShown

    private fun MainActivity.shareItem() = findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_share_map)

    /** Waits for the map address, tells the page finished loading, and fetches the page as the web view would. */
    private fun loadedPage(main: MainActivity): String {
        // waitFor repeats the block until it yields a non-null value, and returns that value.
        // Until the fragment's view is inflated, web() gives null and the URL stays unknown.
        val url = waitFor("the map page") { main.web()?.let { shadowOf(it).lastLoadedUrl } }
        // The web view's client is called directly with the loaded URL, as the web view would call
        // it once the page finished.
        main.web().webViewClient.onPageFinished(main.web(), url)
        assertTrue(url, url.startsWith("http://$host/mobile/map/"))
        // Reads the page from the local backend with a plain GET, so the test checks the HTML the
        // server builds for this user.
        return URL(url).readText()
    }

    /**
     * Covers a page error and then three paths back to the page. Each path is told apart by
     * resetting the last loaded URL to about:blank first.
     */
    @Test
    fun mapShowsTheUsersPageItsErrorViewAndReloads() {
        val main = signIn("Ann")
        open<MapWebViewFragment>(main, R.id.nav_map)
        assertTrue(loadedPage(main).contains("<h3>Ann</h3>"))
        val url = shadowOf(main.web()).lastLoadedUrl
        // A bare main-frame GET for the page's own URL, the form in which the web view reports a
        // failed page load to its client.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        main.web().webViewClient.onReceivedHttpError(main.web(), request, WebResourceResponse("text/html", "UTF-8", 404, "Not Found", null, null))
        assertTrue(main.shown(R.id.map_web_empty_view))
        main.web().webViewClient.onPageFinished(main.web(), url) // the web view ends the failed load too
        // The error view must survive the finish callback that follows the failed load, or the
        // error would flash and vanish.
        assertTrue(main.shown(R.id.map_web_empty_view))
        // retry, back from another screen, the connection back: each loads the map again
        main.web().loadUrl("about:blank")
        main.click(R.id.map_web_empty_retry)
        assertFalse(main.shown(R.id.map_web_empty_view))
        waitFor("a reload") { shadowOf(main.web()).lastLoadedUrl == url }
        open<HelpFragment>(main, R.id.nav_help)
        main.onBackPressed()
        waitFor("a reload") { main.web()?.let { shadowOf(it).lastLoadedUrl == url } }
        main.web().loadUrl("about:blank")
        val connectivity = shadowOf(main.getSystemService(ConnectivityManager::class.java))
        // Every network callback the app registered is told a network came up, so a callback
        // registered by any screen can trigger the reload.
        connectivity.networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        waitFor("a reload") { shadowOf(main.web()).lastLoadedUrl == url }
    }

    /**
     * The page reports a tapped country as a JSON message through the JavaScript interface. The
     * chip then names the country and hands it on to AddTripActivity.
     */
    @Test
    fun aCountryTappedOnTheMapOpensAddTripWithIt() {
        val main = signIn()
        open<MapWebViewFragment>(main, R.id.nav_map)
        // The fragment itself is the object registered under this interface name, so messages are
        // posted straight to it.
        val page = shadowOf(main.web()).getJavascriptInterface("NativeJavascriptInterface") as MapWebViewFragment
        page.postMessage("""{"countryCode":"FR"}""")
        waitFor("the chip") { main.shown(R.id.web_view_chip) }
        assertEquals("France", main.findViewById<TextView>(R.id.web_view_chip_text).text.toString())
        main.click(R.id.web_view_chip_add)
        assertEquals("France", follow(main, AddTripActivity::class.java).intent.getStringExtra("searchValueKey"))
        // A second country shows the chip again, this time to test the close button rather than
        // the add button.
        page.postMessage("""{"countryCode":"IT"}""")
        waitFor("the chip") { main.shown(R.id.web_view_chip) }
        main.click(R.id.web_view_chip_close)
        assertFalse(main.shown(R.id.web_view_chip))
    }

    @Test
    fun anotherTravelersMapIsTheirsAndHasNoShare() {
        // The new user's server id comes back as JSON text; a numeric id becomes a string such as
        // "42" that toLong reads below.
        val bob = api("POST", "login/anonymous", body = """{"optionalName":"Bob"}""").jsonObject["id"].toString()
        val main = signIn("Ann")
        // The server id is turned into the id the app keeps for the profile. The assertion !!
        // fails the test if loading the profile gives null.
        val bobId = runBlocking { di<LoadUserProfileUseCase>().loadProfile(bob.toLong()) }!!
        // as country details opens it (MapFragmentOpener)
        main.navigator.showFragment(MapWebViewFragment().apply { arguments = bundleOf("userIdKey" to bobId) }, true, bobId)
        assertTrue(loadedPage(main).contains("<h3>Bob</h3>"))
        // The share action belongs only to the signed-in user's own map.
        assertFalse(main.shareItem().isVisible)
    }

    @Test
    fun sharingTheMapDrawsTheCountSavesThePictureAndOffersIt() {
        val (token, _) = googleAccount("g-ann")
        // Two distinct countries, so the share text below is formatted with 2 and the picture must
        // contain the text "2".
        for (code in listOf("FR", "IT")) api("POST", "anonymous/visit", "Bearer $token", """{"countryCode":"$code","visitType":"ACTIVE"}""")
        val main = signIn(googleToken = "g-ann")
        open<MapWebViewFragment>(main, R.id.nav_map)
        loadedPage(main)
        waitFor("the share action") { main.shareItem().isVisible }
        main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_share_map, 0)
        val ask = shadowOf(main).lastRequestedPermission
        // Sharing first asks only for write access to external storage; the flow continues once
        // the result is fed back as granted.
        assertArrayEquals(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), ask.requestedPermissions)
        shadowOf(main.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Once access is granted, the app runs JavaScript containing "none" before taking the
        // picture; the callback below answers it as the page would.
        assertTrue(shadowOf(main.web()).lastEvaluatedJavascript.contains("none"))

        val picture = ByteArrayOutputStream()
        val saved = Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1") // Robolectric numbers inserts from 1
        shadowOf(main.contentResolver).registerOutputStream(saved, picture)
        // Robolectric's web view keeps no frame (its engine sets it); a device's has a size
        main.web().right = 320
        main.web().bottom = 400
        shadowOf(main.web()).lastEvaluatedJavascriptCallback.onReceiveValue("\"none\"") // the page hid the legend
        // waitFor returns the first started activity that is a chooser, once the picture has been
        // saved.
        val chooser = waitFor("the share chooser") { shadowOf(main).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", send.type)
        assertEquals(saved, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertEquals(main.getString(R.string.this_is_all_countries_i_visited, 2L), send.getStringExtra(Intent.EXTRA_TEXT))
        // A PNG file starts with one byte followed by the letters PNG, so bytes 1 to 3 show the
        // saved picture is a PNG.
        assertEquals("PNG", String(picture.toByteArray(), 1, 3))
        // The last insert into the media store carries the folder the picture was saved under.
        assertEquals("DCIM/LorlaTec", shadowOf(main.contentResolver).insertStatements.last().contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        val texts = listOf(R.string.i_have_already_been, R.string.countries_exclamation_mark, R.string.challenge_me).map { main.getString(it) }
        // The picture's texts, as recorded by TextCanvas: the three phrases plus the count 2 from
        // the two visits above.
        assertTrue(TextCanvas.texts.containsAll(texts + "2"))
        // After the picture is taken, JavaScript containing "block" is run, as the page's own
        // legend display value.
        assertTrue(shadowOf(main.web()).lastEvaluatedJavascript.contains("block"))
    }

    private fun styleList(main: MainActivity): RecyclerView {
        val list = open<MapStyleFragment>(main, R.id.nav_theme).requireView().findViewById<RecyclerView>(R.id.list_view)
        // The style list is ready once it shows four rows; the tests below index rows 0 to 3.
        waitFor("the styles") { list.childCount == 4 }
        return list
    }

    /**
     * Each row is cast to CheckedTextView, so a row of any other type fails the test with a cast
     * error.
     */
    private fun checked(list: RecyclerView) = (0 until list.childCount).map { (list.getChildAt(it) as CheckedTextView).isChecked }

    /**
     * The theme id is compared as the JSON text of the value, so a number reads as "1" or "5".
     */
    private fun themeOnServer() = api("GET", "user/${di<UserDao>().getLastUserId()}").jsonObject["themeId"].toString()

    @Test
    fun aStyleChosenWithoutPremiumIsRefused() {
        val (token, id) = googleAccount("g-ann")
        server.setPremium(id, "Pro", "PRO PLAN", "2020-06-01T00:00:00Z") // ended
        val main = signIn(googleToken = "g-ann")
        val list = styleList(main)
        // With no premium, only the first style is checked.
        assertEquals(listOf(true, false, false, false), checked(list))
        list.getChildAt(2).performClick()
        val message = main.getString(R.string.do_not_have_premium)
        waitFor("the refusal") { main.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == message }
        assertEquals(listOf(true, false, false, false), checked(list))
        // The refused tap leaves the server's theme at 1.
        assertEquals("1", themeOnServer())
        // Even a direct PATCH of themeId 5 with the user's own token leaves the theme at 1, so the
        // server enforces premium too. PATCH works here only because SignedInTest allows it.
        api("PATCH", "auth/user", "Bearer $token", """{"themeId":5}""")
        assertEquals("1", themeOnServer())
    }

    @Test
    fun aPremiumUserSavesTheChosenStyle() {
        val (_, id) = googleAccount("g-pro")
        val main = signIn(googleToken = "g-pro")
        val list = styleList(main)
        // Premium starts only after the style list has loaded, so the app may still hold the old
        // premium state when the tap comes.
        server.setPremium(id, "Pro", "PRO PLAN", "2030-06-01T00:00:00Z")
        // the first tap after premium begins, with the backend slower than the local data: it answers once the test lets go
        synchronized(server) {
            list.getChildAt(2).performClick()
            // The main looper is idled ten times, 20 ms apart, while the lock is held. This lets
            // the app's local work run ahead before the server can answer.
            repeat(10) { shadowOf(main.mainLooper).idle(); Thread.sleep(20) }
        }
        // Both waits must pass, so the third style ends up checked on screen and theme 5 is stored
        // on the server.
        waitFor("the chosen style") { checked(list) == listOf(false, false, true, false) }
        waitFor("the style on the server") { themeOnServer() == "5" }
    }

    @Test
    fun helpListsEachTitleWithItsText() {
        val main = signIn()
        val list = open<HelpFragment>(main, R.id.nav_help).requireView().findViewById<RecyclerView>(R.id.list_view)
        val titles = main.resources.getStringArray(R.array.help_title)
        // One row per title; row 1 is then checked against the matching entries of both arrays.
        waitFor("the help items") { list.childCount == titles.size }
        assertEquals(titles[1], list.getChildAt(1).findViewById<TextView>(R.id.help_title).text.toString())
        assertEquals(main.resources.getStringArray(R.array.help_content)[1], list.getChildAt(1).findViewById<TextView>(R.id.help_content).text.toString())
    }

    /** Robolectric's canvas draws no text into the bitmap; this one notes each text drawn. */
    @Implements(Canvas::class)
    class TextCanvas : ShadowLegacyCanvas() {
        @Implementation
        override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
            // The text is recorded before the usual shadow drawing runs, so every call is noted
            // whatever the drawing does.
            texts += text
            super.drawText(text, x, y, paint)
        }

        companion object {
            /**
             * The list lives in the companion, so texts from every canvas instance collect in one
             * place. Entries are only added, which is why the share test checks with containsAll
             * rather than equality.
             */
            val texts = mutableListOf<String>()
        }
    }
}
