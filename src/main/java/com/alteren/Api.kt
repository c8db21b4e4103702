package com.alteren

import android.os.Handler
import android.os.Looper
import com.alteren.network.responsedaos.BaseResponseDao
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** The app's backend calls; each runs when the returned call is called. */
interface Api {
    fun cancelDropIn(eventId: Int, userId: String?): Callable<BaseResponseDao>
    fun sendRegistretionOtpToEmail(request: EmailRequest): Callable<BaseResponseDao>
}

object ApiUrls {
    const val baseUrl = "https://api.alteren.app/"
    const val registrationBaseUrl = "https://register.alteren.app/"
}

/** Gives the API of a base URL. */
class ApiProvider {
    fun forBaseUrl(baseUrl: String): Api = ApiServer.at(baseUrl)
}

interface ApiRepository

class ApiRepositoryImpl(@JvmField val apiProvider: ApiProvider) : ApiRepository {
    /**
     * Every call builds the API for the main base URL.
     */
    fun api() = apiProvider.forBaseUrl(ApiUrls.baseUrl)

    companion object {
        // This is the shared instance that getRepository returns to every view model.
        @JvmField val INSTANCE = ApiRepositoryImpl(ApiProvider())
    }
}

data class EmailRequest(val email: String?)

/** The signed-in user. */
class Session {
    @JvmField var userId: String? = null

    companion object {
        @JvmField val current = Session()
    }
}

data class MessageEvent(val messageRes: Int, val isError: Boolean)

/** Base of the view models: loading and message state, and API calls answered on the main thread. */
abstract class BaseViewModel {
    @JvmField val loading = LiveState()
    @JvmField val message = LiveState()

    fun getRepository(): ApiRepository = ApiRepositoryImpl.INSTANCE
    fun getSession() = Session.current
    fun setLoading(isLoading: Boolean) = loading.updateState(null, isLoading)
    fun showMessage(event: MessageEvent) = message.updateState(null, event)

    /** Runs call off the main thread, then hands its answer to callback; a failure to onError, or without one to an error message. */
    fun execute(call: Callable<*>, callback: (Any?) -> Any?, onError: ((Any?) -> Any?)?) {
        // Loading is set on the calling thread before the call starts. It is cleared on the main
        // thread once the call has answered, whether it succeeded or failed.
        setLoading(true)
        // The handler is made here so that every answer, and the loading flag it clears, reaches
        // the main thread.
        val main = Handler(Looper.getMainLooper())
        IO.execute {
            // runCatching keeps a thrown exception from ending the worker thread. The exception
            // becomes the failure passed to onError.
            val result = runCatching { call.call() }
            main.post {
                setLoading(false)
                result.fold({ callback.invoke(it) }, {
                    if (onError != null) onError.invoke(it) else showMessage(MessageEvent(R.string.Unexpected_error, true))
                })
            }
        }
    }

    companion object {
        /**
         * Threads are created as needed and reused, and all are named api. Daemon threads don't
         * keep the process alive.
         */
        private val IO = Executors.newCachedThreadPool { Thread(it, "api").apply { isDaemon = true } }
    }
}

class AppViewModel(
    @JvmField val application: android.app.Application,
    @JvmField val assetFileDescriptor: Any?,
    @JvmField val layoutPrefs: String?,
    @JvmField val debug: Boolean
) : BaseViewModel()
