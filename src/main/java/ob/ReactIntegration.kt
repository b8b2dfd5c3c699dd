/*
 * Logs one line with the app's package name each time the given manager reports its React context
 * ready.
 */
package ob

import android.app.Application
import com.facebook.react.ReactInstanceManager
import vi.Logger

/** Reports through the log when React's context is up. */
object ReactIntegration {

    fun attach(app: Application, manager: ReactInstanceManager) {
        manager.addReactInstanceEventListener { Logger.log("ReactIntegration", "React context ready in ${app.packageName}") }
    }
}
