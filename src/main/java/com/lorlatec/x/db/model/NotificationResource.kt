/*
 * Serializable model of a notification's resource, copied field by field from a
 * NotificationResourceResponse. Equality, hash and text cover label, code and id.
 */
package com.lorlatec.x.db.model

import com.lorlatec.x.networking.model.NotificationResourceResponse
import kotlinx.serialization.Serializable

@Serializable
class NotificationResource
private constructor(
    private val label: String,
    private val code: String,
    private val id: Long
) {

    constructor(r: NotificationResourceResponse) : this(r.label, r.code, r.id)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NotificationResource) {
            return false
        }
        if (label == other.label &&
            code == other.code &&
            id == other.id) {
            return true
        }
        return false
    }

    // No null guards are needed because all three fields are non-null. The result is (label hash *
    // 31 + code hash) * 31 + id hash, over the same fields that equals compares.
    override fun hashCode(): Int = (label.hashCode() * 31 + code.hashCode()) * 31 + id.hashCode()

    override fun toString(): String = "NotificationResource(label=$label, code=$code, id=$id)"
}
