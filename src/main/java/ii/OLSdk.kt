/*
 * Keeps at most one content-SDK session, built lazily by the shared holder, whose random token
 * tags every event line it logs under the SDK's tag.
 */
package ii

import java.util.UUID
import si.LogTag
import vi.Logger

/**
 * The content SDK's session. [instance] holds one at a time: its get() makes a session on first
 * use, and [release] ends it, so that the next get() starts a new session with a new token.
 */
class OLSdk private constructor() {

    val sdkToken: String = UUID.randomUUID().toString()

    fun logEvent(name: String, params: String, pHash: String?) {
        Logger.log(LogTag.tag(), "event $name [$params] pHash $pHash token $sdkToken")
    }

    fun release() {
        instance.end(this)
    }

    class Holder {
        private var sdk: OLSdk? = null

        @Synchronized
        fun get(): OLSdk = sdk ?: OLSdk().also { sdk = it }

        @Synchronized
        internal fun end(session: OLSdk) {
            // Identity check: releasing an older session after a new one has begun leaves the new
            // one in place.
            if (sdk === session) sdk = null
        }
    }

    companion object {
        val instance = Holder()
    }
}
