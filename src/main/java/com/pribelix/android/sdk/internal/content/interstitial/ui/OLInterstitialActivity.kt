/*
 * Shows an HTML interstitial inside an InterstitialFragment, configured from the extras of the
 * launching intent. On a fresh start, onCreate sets the layout, shows or hides the dismiss image
 * and passes the HTML, pHash, SDK token and closeable flag to the fragment's load.
 * dismissInterstitial finishes the activity only when the fragment allows it. onDestroy releases
 * the shared OLSdk instance only when the activity is really finishing.
 */
package com.pribelix.android.sdk.internal.content.interstitial.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import hi.R
import ii.OLSdk
import ri.InterstitialFragment

class OLInterstitialActivity : FragmentActivity() {

    companion object {
        /**
         * Resolves a resource id by name at runtime; getIdentifier returns 0 when no resource
         * matches.
         */
        fun getResourceId(context: Context, packageName: String, defType: String, name: String): Int {
            return context.resources.getIdentifier(name, defType, packageName)
        }
    }

    private var interstitialFragment : InterstitialFragment? = null
    private var packageName: String = ""
    private var sdkToken: String = ""
    private var pHash:String = ""

    /**
     * Needs onCreate to have created the fragment; "Close" is logged only when the activity
     * actually finishes.
     */
    fun dismissInterstitial(v:View) {
        if (interstitialFragment!!.canDismiss()) {
            this.finish()
            OLSdk.instance.get().logEvent("Close", "", pHash)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        packageName = getPackageName()
        sdkToken = OLSdk.instance.get().sdkToken

        setContentView(R.layout.ol_interstitial)
        // When the activity is restored from saved state it returns here, so the extras are read
        // and a new fragment is created only on a fresh start.
        if (savedInstanceState != null) {
            return
        }

        // These defaults hold only when the intent has no extras at all; once extras exist,
        // getBoolean returns false for a missing key, so extras without "showClose" hide the
        // dismiss image.
        var isCloseable = true
        var showClose = true
        var html = ""

        intent.extras?.let {
            isCloseable = it.getBoolean("isCloseable")
            html = it.getString("htmlContent") ?: ""
            showClose  = it.getBoolean("showClose")
            if (showClose) {
                findViewById<View>(
                    getResourceId(
                        applicationContext,
                        packageName,
                        "id",
                        "dismissInterstitialImage"
                    )
                ).visibility = View.VISIBLE
            } else {
                findViewById<View>(
                    getResourceId(
                        applicationContext,
                        packageName,
                        "id",
                        "dismissInterstitialImage"
                    )
                ).visibility = View.INVISIBLE
            }
            pHash = it.getString("pHash") ?: ""
        }

        // Create a new Fragment to be placed in the activity layout
        interstitialFragment = InterstitialFragment()
        interstitialFragment?.setShowClose(showClose)
        // Load the content into the fragment_container view
        interstitialFragment?.load(applicationContext, layoutInflater, findViewById<ViewGroup>(getResourceId(applicationContext, packageName, "id",  "fragment_container")), html, pHash, supportFragmentManager, sdkToken, packageName, isCloseable)
    }

    override fun onDestroy() {
        super.onDestroy()

        // A destroy caused by a configuration change keeps the SDK instance; only a finishing
        // activity releases it.
        if (isFinishing) {
            OLSdk.instance.get().release()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs after onCreate on every resume, so the dismiss image ends up hidden whatever
        // showClose set.
        findViewById<View>(getResourceId(applicationContext, packageName, "id",  "dismissInterstitialImage")).visibility = View.INVISIBLE
    }
}
