package app.di.bindings

import android.content.Context

/**
 * Hands the application context to the classes that open assets, preferences and the database.
 */
class ContextHolder(val context: Context)
