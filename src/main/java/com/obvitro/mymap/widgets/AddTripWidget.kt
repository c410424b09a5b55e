/*
 * Home-screen widget provider. On each system update request, every listed widget instance is set
 * to open AddTripActivity when its widget_trip_holder view is tapped.
 */
package com.obvitro.mymap.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.obvitro.mymap.R
import com.obvitro.mymap.ui.add.AddTripActivity

class AddTripWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            // FLAG_IMMUTABLE stops the receiving side from altering the wrapped intent. Request
            // code 0 with the same intent yields matching PendingIntents for all instances.
            val pendingIntent = PendingIntent.getActivity(context, 0, Intent(context, AddTripActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
            val views = RemoteViews(context.packageName, R.layout.widget_add_trip)
            views.setOnClickPendingIntent(R.id.widget_trip_holder, pendingIntent)
            // Replaces the instance's whole displayed layout with these views.
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
