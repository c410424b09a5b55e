/*
 * Serializable owner model built from an OwnerResponse, with id, name and picture compared, hashed
 * and printed by hand.
 */
package com.lorlatec.x.db.model

import com.lorlatec.x.networking.model.OwnerResponse
import kotlinx.serialization.Serializable

@Serializable
class Owner
private constructor(
    val id: Long,
    val name: String?,
    val picture: String?
) {
    constructor(r: OwnerResponse) : this(r.id, r.name, r.picture)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Owner) {
            return false
        }
        if (id == other.id &&
            name == other.name &&
            picture == other.picture) {
            return true
        }
        return false
    }

    // A null name or picture contributes 0, so an owner with both fields null hashes to
    // id.hashCode() * 961.
    override fun hashCode(): Int = (id.hashCode() * 31 + (name?.hashCode() ?: 0)) * 31 + (picture?.hashCode() ?: 0)

    override fun toString(): String = "Owner(id=$id, name=$name, picture=$picture)"
}
