/*
 * Hosts SettingsFragment in R.id.container under a toolbar that has an up button and the settings
 * title.
 */
package com.obvitro.mymap.ui.settings

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.obvitro.mymap.R

class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setTitle(R.string.settings)
        }

        // Runs on every onCreate, so after recreation a new fragment replaces any restored one.
        supportFragmentManager.beginTransaction().replace(R.id.container, SettingsFragment()).commit()
    }
}
