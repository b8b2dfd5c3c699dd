/*
 * Logs one line per lifecycle step of a single activity under the tag ActivityHooks, as its simple
 * class name and a step word, for example "MainActivity created".
 */
package lj

import android.app.Activity
import android.app.Application
import android.os.Bundle
import vi.Logger

/** Reports each lifecycle step of an activity through the log, from before its onCreate. */
object ActivityHooks {

    fun install(activity: Activity) {
        // Registering on the activity rather than the Application limits the callbacks to this one
        // activity; to catch the created step, install must run before the activity's
        // super.onCreate sends that callback.
        activity.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, state: Bundle?) = log(a, "created")
            override fun onActivityStarted(a: Activity) = log(a, "started")
            override fun onActivityResumed(a: Activity) = log(a, "resumed")
            override fun onActivityPaused(a: Activity) = log(a, "paused")
            override fun onActivityStopped(a: Activity) = log(a, "stopped")
            override fun onActivitySaveInstanceState(a: Activity, state: Bundle) = log(a, "saved")
            override fun onActivityDestroyed(a: Activity) = log(a, "destroyed")
        })
    }

    private fun log(activity: Activity, step: String) = Logger.log("ActivityHooks", "${activity.javaClass.simpleName} $step")
}
