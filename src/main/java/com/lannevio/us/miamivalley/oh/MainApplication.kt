/*
 * Sets up the React Native application and the libraries initialized with it. The host loads the
 * JavaScript entry module "index" with Hermes on, and with developer support and the new
 * architecture off. FS.init runs in attachBaseContext, which the platform calls before onCreate.
 * onCreate then starts native library loading, attaches ReactIntegration to the React instance
 * manager and registers MainActivity with IntentHandler.
 */
package com.lannevio.us.miamivalley.oh

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.webkit.WebView
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.PackageList
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.soloader.SoLoader
import com.fullstory.FS
import com.velvetec.client.VelveTecClient
import ij.IntentHandler
import ob.ReactIntegration

class MainApplication : Application(), ReactApplication {

  override val reactNativeHost: ReactNativeHost =
      object : DefaultReactNativeHost(this) {
        override fun getPackages(): List<ReactPackage> =
            PackageList(this).packages.apply {
              // Packages that cannot be autolinked yet can be added manually here
            }

        override fun getJSMainModuleName(): String = "index"

        override fun getUseDeveloperSupport(): Boolean = false

        override val isNewArchEnabled: Boolean = false
        override val isHermesEnabled: Boolean = true
      }

  override val reactHost: ReactHost
    get() = DefaultReactHost.getDefaultReactHost(applicationContext, reactNativeHost)

  override fun onCreate() {
    super.onCreate()
    // Native library loading has to be initialized before any React Native native code runs, which
    // is why this is the first step after super.
    SoLoader.init(this, false)
    ReactIntegration.attach(this, reactNativeHost.reactInstanceManager)
    // WebView remote debugging is turned on only when the installed app's manifest marks it
    // debuggable.
    WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
    IntentHandler.register(this@MainApplication, MainActivity::class.java);
    VelveTecClient.init(this)
  }
  public override fun attachBaseContext(base: android.content.Context) {
    // FS.init gets the raw base context before super attaches it.
    FS.init(this, base)
    super.attachBaseContext(base);
  }

}
