package com.alteren.network.responsedaos

/** The server's answer to a request that returns no data. */
data class BaseResponseDao(val success: Boolean)

/**
 * Used only as a holder for its nested type.
 */
class EventDetailsDao {
    data class EventDetails(val eventId: Int)
}

/**
 * Used only as a holder for its nested type.
 */
class VenuesDao {
    data class Venue(val id: Int)
}
