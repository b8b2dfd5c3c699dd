/*
 * Robolectric tests that boot MainApplication lazily, launch MainActivity through its launcher
 * intent, and check what the app does through its logs and started intents. The helpers launch,
 * openedFromMain and logged are shared with the content tests and Launcher.
 */
package com.lannevio.us.miamivalley.oh

import android.content.Intent
import androidx.core.os.bundleOf
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.soloader.SoLoader
import com.g1.i18n.RNI18nextBackendModule
import com.g1.i18n.RNI18nextBackendPackage
import com.pribelix.android.sdk.internal.content.interstitial.ui.OLInterstitialActivity
import com.pribelix.android.sdk.internal.content.video_player.FullScreenVideoActivity
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

/** Starts the app and MainActivity from its launcher intent, with these extras, as a user does. */
fun launch(vararg extras: Pair<String, Any?>): ActivityController<MainActivity> {
    SoLoader.setInTestMode()
    val app = RuntimeEnvironment.getApplication()
    // The !! fails if the manifest has no launcher activity, and bundleOf throws on a value type
    // that a Bundle cannot hold.
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtras(bundleOf(*extras))
    // setup runs create, start, postCreate, resume and visible, so the intent has already been
    // handled on return.
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
}

/** The intent of the screen that MainActivity opens when launched with these extras. */
fun openedFromMain(vararg extras: Pair<String, Any?>): Intent = shadowOf(launch(*extras).get()).nextStartedActivity

/**
 * Gives the messages Robolectric captured under one tag during the current test, in logging order.
 */
fun logged(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

/** The app's start, its main screen, intents, back and the i18n module. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppTest {

    private lateinit var app: MainApplication

    @Before
    fun start() {
        SoLoader.setInTestMode()
        // With lazy loading on, this first access builds the application and runs its onCreate.
        app = RuntimeEnvironment.getApplication() as MainApplication
    }

    @Test
    fun appStartsItsPartsAndReactPackages() {
        // Each stub logs one line on init, so a size of 1 means each part was started exactly
        // once.
        assertEquals(1, logged("FS").size)
        assertEquals(1, logged("VelveTecClient").size)
        val packages = app.reactNativeHost.reactInstanceManager.packages.map { it.javaClass.simpleName }
        // containsAll lets other packages be present too.
        assertTrue(packages.containsAll(listOf("MainReactPackage", "RNI18nextBackendPackage")))
    }

    @Test
    fun mainScreenShowsReactRootAndHandsOnIntents() {
        val controller = launch("htmlContent" to "<p>Hi</p>", "pHash" to "p1")
        val activity = controller.get()
        assertTrue(logged("ActivityHooks").contains("MainActivity created"))
        assertNull(activity.supportActionBar)
        assertTrue(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) is ReactRootView)
        // nextStartedActivity removes the intent it returns, so the later call sees only the one
        // started by newIntent.
        var opened = shadowOf(activity).nextStartedActivity
        assertEquals(OLInterstitialActivity::class.java.name, opened.component!!.className)
        // pHash arrives because every extra is copied to the opened screen.
        assertEquals("p1", opened.getStringExtra("pHash"))

        controller.newIntent(Intent().putExtra("url", "file:///v.mp4"))
        opened = shadowOf(activity).nextStartedActivity
        assertEquals(FullScreenVideoActivity::class.java.name, opened.component!!.className)
        assertEquals("file:///v.mp4", opened.getStringExtra("url"))
    }

    @Test
    fun intentsWithoutContentOpenNothing() {
        val controller = launch("other" to "x")
        // A null intent must be ignored too, without a crash.
        controller.newIntent(null)
        // Null covers both the launch and the newIntent, because nothing has been taken from the
        // queue yet.
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun backMovesTaskToBack() {
        val activity = launch().get()
        activity.onBackPressed()
        assertTrue(shadowOf(activity).isTaskMovedToBack)
        // Back sends the task behind others without finishing MainActivity.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun i18nModuleReadsAssetsAndRejectsMissingOnes() {
        val calls = mutableListOf<List<Any?>>()
        // A dynamic Promise that records each call as its method name followed by its arguments,
        // in call order, and returns null.
        val promise = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Promise::class.java)) { _, method, args ->
            calls += listOf(method.name) + args.toList(); null
        } as Promise
        val i18n = app.reactNativeHost.reactInstanceManager.packages
            .filterIsInstance<RNI18nextBackendPackage>().single()
            .createNativeModules(ReactApplicationContext(app)).single() as RNI18nextBackendModule
        i18n.getAppAsset("i18n/en.json", promise)
        i18n.getAppAsset("i18n/none.json", promise)
        // The asset's text arrives unchanged, trailing newline included.
        assertEquals(listOf("resolve", "{\"welcome\":\"Bienvenue, ¡hola!\"}\n"), calls[0])
        // A missing asset is rejected with the code FILE_NOT_EXISTS and the path as the message.
        assertEquals(listOf("reject", "FILE_NOT_EXISTS", "i18n/none.json"), calls[1])
    }
}
