/*
 * Routes the launch and new intents of one registered activity class to the SDK's screens, copying
 * every extra across. The only state is the registered class, so register must run before handle
 * does anything.
 */
package ij

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.pribelix.android.sdk.internal.content.interstitial.ui.OLInterstitialActivity
import com.pribelix.android.sdk.internal.content.video_player.FullScreenVideoActivity

/**
 * Opens the content SDK's screens from the intents that reach the registered activity: an intent
 * with "htmlContent" opens the interstitial, one with "url" the video player, each with its extras.
 */
object IntentHandler {

    private var target: Class<out Activity>? = null

    fun register(app: Application, target: Class<out Activity>) {
        this.target = target
    }

    fun handle(intent: Intent?, activity: Activity) {
        val extras = intent?.extras ?: return
        // This is false for a null target too, so every intent is ignored until register runs;
        // isInstance also accepts subclasses.
        if (target?.isInstance(activity) != true) return
        val screen = when {
            extras.containsKey("htmlContent") -> OLInterstitialActivity::class.java
            extras.containsKey("url") -> FullScreenVideoActivity::class.java
            else -> return
        }
        activity.startActivity(Intent(activity, screen).putExtras(extras))
    }
}
