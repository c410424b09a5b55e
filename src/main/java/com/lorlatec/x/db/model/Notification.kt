/*
 * Turns a network NotificationResponse into a serializable model. Plain fields are copied as they
 * are, while the nested owner, resource and resource owner go through the Owner and
 * NotificationResource response constructors. Equality, hashing and the text form are written by
 * hand over all eight fields, so instances with matching values work alike as map keys or set
 * members.
 */
package com.lorlatec.x.db.model

import com.lorlatec.x.networking.model.NotificationResponse
import kotlinx.serialization.Serializable

@Serializable
class Notification
/**
 * Private, so code outside the class builds instances through the NotificationResponse constructor
 * below.
 */
private constructor(
    private val url: String?,
    val userMessage: String?,
    private val read: Boolean?,
    val actionCode: String?,
    private val message: String?,
    val owner: Owner?,
    private val resource: NotificationResource?,
    private val resourceOwner: Owner?
) {
    // Each ?.let skips conversion when the nested response is null, leaving that field null
    // instead of throwing.
    constructor(r: NotificationResponse) : this(
        r.url,
        r.userMessage,
        r.read,
        r.actionCode,
        r.message,
        r.owner?.let(::Owner),
        r.resource?.let(::NotificationResource),
        r.resourceOwner?.let(::Owner)
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Notification) {
            return false
        }
        if (url == other.url &&
            userMessage == other.userMessage &&
            read == other.read &&
            actionCode == other.actionCode &&
            message == other.message &&
            owner == other.owner &&
            resource == other.resource &&
            resourceOwner == other.resourceOwner
        ) {
            return true
        }
        return false
    }

    // Folds the eight fields in declaration order with factor 31, with a null field adding 0. It
    // reads the same fields as equals, so equal notifications hash alike.
    override fun hashCode(): Int =
        (((((((url?.hashCode() ?: 0) * 31 + (userMessage?.hashCode() ?: 0)) * 31 + (read?.hashCode() ?: 0)) * 31 +
            (actionCode?.hashCode() ?: 0)) * 31 + (message?.hashCode() ?: 0)) * 31 + (owner?.hashCode() ?: 0)) * 31 +
            (resource?.hashCode() ?: 0)) * 31 + (resourceOwner?.hashCode() ?: 0)

    override fun toString(): String =
        "Notification(url=$url, userMessage=$userMessage, read=$read, actionCode=$actionCode, message=$message, owner=$owner, resource=$resource, resourceOwner=$resourceOwner)"
}
