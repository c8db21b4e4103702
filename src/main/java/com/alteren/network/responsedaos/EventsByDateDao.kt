package com.alteren.network.responsedaos

/** A day's classes as the API lists them. */
class EventsByDateDao {
    /** One class: its id, name and start and end as ISO date-times. */
    data class TypEvent(val eventid: Int, val eventname: String?, val stardate: String?, val enddate: String?)
}
