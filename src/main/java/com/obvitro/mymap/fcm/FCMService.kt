/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. A push that carries a notification
 * payload with a non-null body is shown as a system notification, and tapping it opens
 * LoginActivity; data payloads are ignored. A refreshed token is passed to FCMViewModel, which is
 * created on first use.
 */
package com.obvitro.mymap.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import com.obvitro.mymap.R
import com.obvitro.mymap.ui.login.LoginActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.lorlatec.x.vm.presentation.FCMViewModel

import core.mobile.app.viewmodel.MapViewModelFactory

class FCMService : FirebaseMessagingService() {

    private val viewModel: FCMViewModel by lazy {
        MapViewModelFactory(application).create(FCMViewModel::class.java)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check if message contains a data payload.
        if (!remoteMessage.data.isEmpty()) {
            // Data payloads are not processed.
        }

        // Check if message contains a notification payload.
        val notification = remoteMessage.notification
        if (notification != null) {
            // A notification payload with a null body posts nothing.
            val messageBody = notification.body ?: return

            val intent = Intent(this, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            // FLAG_IMMUTABLE is required on Android 12 and later; FLAG_ONE_SHOT lets the intent
            // fire only once.
            val pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

            val channelId = getString(R.string.default_notification_channel_id)
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists does not reset the settings the user
                // has chosen, so running this on every message does no harm.
                val channel = NotificationChannel(channelId,
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT)
                notificationManager.createNotificationChannel(channel)
            }

            // The fixed id 0 makes each push replace the previous one, so only the latest
            // notification stays visible.
            notificationManager.notify(0, notificationBuilder.build())
        }
    }

    override fun onNewToken(token: String) {
        viewModel.savePushToken(token)
    }
}
