package com.lannevio.us.miamivalley.oh

import android.content.Intent
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import ij.IntentHandler
import lj.ActivityHooks

class MainActivity : ReactActivity() {

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "MVGBet Sportsbook"

  /**
   * Back sends the task to the background instead of finishing, so this activity and its React
   * content stay alive.
   */
  override fun invokeDefaultOnBackPressed() {
    moveTaskToBack(true)
  }

  /**
   * ActivityHooks.install runs before super.onCreate. Passing null means saved view and fragment
   * state is never restored. The launch intent then takes the same path as later intents.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    ActivityHooks.install(this)
    super.onCreate(null)
    onNewIntent(intent)
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    IntentHandler.handle(intent, this@MainActivity)
  }

  /**
   * Returns the instance of the [ReactActivityDelegate]. We use [DefaultReactActivityDelegate]
   * which allows you to enable New Architecture with a single boolean flags [fabricEnabled]
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
      DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)
}
