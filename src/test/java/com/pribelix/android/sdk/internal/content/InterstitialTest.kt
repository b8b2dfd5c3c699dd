/*
 * Tests of the HTML interstitial, opened from the exact intent MainActivity builds for the given
 * extras, so the extras pass through the app's own routing. The OLSdk session token ties the close
 * log line to its session.
 */
package com.pribelix.android.sdk.internal.content

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.lannevio.us.miamivalley.oh.R
import com.lannevio.us.miamivalley.oh.logged
import com.lannevio.us.miamivalley.oh.openedFromMain
import com.pribelix.android.sdk.internal.content.interstitial.ui.OLInterstitialActivity
import ii.OLSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import ri.InterstitialFragment

/** The HTML interstitial. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class InterstitialTest {

    private fun open(intent: Intent) = Robolectric.buildActivity(OLInterstitialActivity::class.java, intent).setup()

    /**
     * The activity's only fragment is an InterstitialFragment, whose view is the WebView itself.
     */
    private fun webView(activity: OLInterstitialActivity) =
        (activity.supportFragmentManager.fragments.single() as InterstitialFragment).requireView() as WebView

    /**
     * Calls the client's onPageFinished by hand, standing in for the end of loading.
     */
    private fun pageLoaded(web: WebView) = shadowOf(web).webViewClient.onPageFinished(web, null)

    @Test
    fun showsHtmlThenCloseFinishesLogsAndReleasesSession() {
        val controller = open(openedFromMain("htmlContent" to "<p>Offer</p>", "isCloseable" to true, "showClose" to true, "pHash" to "h6"))
        val activity = controller.get()
        val web = webView(activity)
        val close = activity.findViewById<View>(R.id.dismissInterstitialImage)
        assertEquals(R.id.fragment_container, (web.parent as View).id)
        assertEquals("<p>Offer</p>", shadowOf(web).lastLoadDataWithBaseURL.data)
        // The close image stays hidden until the page has finished.
        assertEquals(View.INVISIBLE, close.visibility)
        pageLoaded(web)
        assertEquals(View.VISIBLE, close.visibility)

        // Read before the click so that the log line and the later token can be compared with it.
        val token = OLSdk.instance.get().sdkToken
        close.performClick()
        assertTrue(activity.isFinishing)
        assertTrue(logged("OLSdk").single().let { "Close" in it && "h6" in it && token in it })
        controller.pause().stop().destroy()
        // After destroy the session is gone, so get() makes a new one with a new token.
        assertNotEquals(token, OLSdk.instance.get().sdkToken)
    }

    @Test
    fun notCloseableStaysAndKeepsSessionOverRecreate() {
        val controller = open(openedFromMain("htmlContent" to "<p>Offer</p>", "isCloseable" to false, "showClose" to false))
        val close = controller.get().findViewById<View>(R.id.dismissInterstitialImage)
        pageLoaded(webView(controller.get()))
        assertEquals(View.INVISIBLE, close.visibility)
        // performClick runs the listener even on an invisible view, so the activity stays open
        // here because isCloseable is false, not because the image is hidden.
        close.performClick()
        assertFalse(controller.get().isFinishing)
        assertTrue(logged("OLSdk").isEmpty())
        val token = OLSdk.instance.get().sdkToken
        controller.recreate()
        // Recreating the activity keeps the same session.
        assertEquals(token, OLSdk.instance.get().sdkToken)
    }

    @Test
    fun noExtrasShowsCloseAndMayClose() {
        // With no extras at all, the close image shows and closing is allowed.
        val activity = open(Intent()).get()
        pageLoaded(webView(activity))
        val close = activity.findViewById<View>(R.id.dismissInterstitialImage)
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()
        assertTrue(activity.isFinishing)
    }
}
