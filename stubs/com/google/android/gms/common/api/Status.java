// Stand-in for Google Play services' Status: the type a status callback is handed.
package com.google.android.gms.common.api;

/**
 * This stub holds no status code or message, unlike Play services' Status.
 */
public final class Status {
}
