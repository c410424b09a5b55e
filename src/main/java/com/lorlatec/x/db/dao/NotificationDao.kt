/*
 * Stores server notifications as JSON text rows keyed by id and exposes them as a reactive list.
 * insertNotifications upserts every item and removes rows whose ids were not supplied, all in one
 * transaction. getNotifications decodes each row back into a Notification.
 */
package com.lorlatec.x.db.dao

import app.data.repository.NotificationRepository
import app.db.queries.NotificationQueries
import com.lorlatec.x.db.model.Notification
import com.lorlatec.x.networking.model.NotificationResponse
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

public class NotificationDaoImpl(
  private val queries: NotificationQueries,
) : NotificationRepository {

  override fun insertNotifications(items: List<NotificationResponse>): Int {
    // Upserts and the delete commit together, so observers never see a partly synced set.
    queries.transaction {
      items.forEach {
        insertNotification(it)
      }
      val ids = items.map { it.id }
      queries.deleteNotificationsNotIn(ids)
    }
    // Returns the number of items passed in, not the number of rows changed.
    return items.size
  }

  private fun insertNotification(
    response: NotificationResponse,
  ) {
    val text = Notification(response).toJsonString()
    queries.upsertNotification(text, response.id)
  }


  /**
   * asFlow re-emits whenever the query's tables change, so each sync produces a fresh decoded
   * list.
   */
  override fun getNotifications(): Flow<List<Notification>> =
    queries
      .selectNotificationScreen().asFlow().mapToList()
      .map { text -> text.map { fromJson<Notification>(it) } }

}

// Notification <-> the JSON text kept in NotificationTable.data.
private inline fun <reified T> T.toJsonString(): String = Json.encodeToString(this)

private inline fun <reified T> fromJson(text: String): T = Json.decodeFromString(text)
