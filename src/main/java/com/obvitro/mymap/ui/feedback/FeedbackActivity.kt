/*
 * Shows a feedback web form in a WebView under a toolbar with an up button. JavaScript is enabled,
 * and links the page follows are loaded in the same WebView instead of being handed to another
 * app. The up button steps back through the WebView history and closes the activity only when no
 * earlier page remains.
 */
package com.obvitro.mymap.ui.feedback

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import app.base.BaseActivity
import com.obvitro.mymap.R

class FeedbackActivity : BaseActivity() {
    private val feedbackUrl = "https://docs.google.com/forms/d/e/FORM_ID/viewform?usp=sf_link"
    /**
     * Set in onCreate, which onSupportNavigateUp relies on having run.
     */
    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setTitle( toolbar.context.getText(R.string.user_feedback))

        webView = findViewById(R.id.feedback_web_view)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                // Returning true after loadUrl keeps navigation inside this WebView.
                return true
            }
        }

        webView.loadUrl(feedbackUrl)
    }

    override fun onSupportNavigateUp() : Boolean {
        if (webView.canGoBack()) webView.goBack() else finish()
        return true
    }
}
