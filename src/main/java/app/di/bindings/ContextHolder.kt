package app.di.bindings

import android.content.Context

/** Holds the application context for the classes that read files, preferences or the database. */
class ContextHolder(val context: Context)
