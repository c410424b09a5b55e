package com.lorlatec.geo.domain.model

/** A visit's status as a trip form picks it; its code is what the server and VisitTable store. */
interface VisitedStatus {
    val code: String
}

/** The visit types, by the codes of VisitTypeTable. */
enum class VisitType(override val code: String) : VisitedStatus {
    NATIVE("NATIVE"),
    LIVING("LIVING"),
    ACTIVE("ACTIVE"),
    PLANNED("PLANNED")
}

/** The status a quickly added visit gets. */
enum class VisitStatus(val value: String) {
    ACTIVE(VisitType.ACTIVE.code)
}
