/*
 * Hands its sourceLoader to SourceLoader.load when run.
 */
package com.alteren

class DataSourceCoroutine(
    val sourceLoader: SourceLoader
) {
    suspend fun run() {
        SourceLoader.load(sourceLoader)
    }
}
