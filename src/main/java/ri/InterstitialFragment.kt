/*
 * Shows an HTML string in a WebView fragment. load stores the page and flags, then adds the
 * fragment to the container, and the view is built later, when the transaction runs. After the
 * page finishes loading, the activity's close image is revealed if setShowClose(true) was called
 * by then.
 */
package ri

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.pribelix.android.sdk.internal.content.interstitial.ui.OLInterstitialActivity

/**
 * Shows the interstitial's HTML in a WebView inside the activity's container. Once the page has
 * loaded, the activity's close image is shown when show-close is set.
 */
class InterstitialFragment : Fragment() {

    private var showClose = false
    private var closeable = false
    private var html = ""
    private var packageName = ""

    fun setShowClose(showClose: Boolean) {
        this.showClose = showClose
    }

    /**
     * Reports the isCloseable flag passed to load, and false before load.
     */
    fun canDismiss(): Boolean = closeable

    fun load(context: Context, inflater: LayoutInflater, container: ViewGroup, html: String, pHash: String,
             fragmentManager: FragmentManager, sdkToken: String, packageName: String, isCloseable: Boolean) {
        this.html = html
        this.packageName = packageName
        closeable = isCloseable
        // commit runs asynchronously, so the fields must be set before it; the container needs an
        // id, because the transaction places the view by that id.
        fragmentManager.beginTransaction().add(container.id, this).commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(requireContext())
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                if (showClose) {
                    val id = OLInterstitialActivity.getResourceId(view.context, packageName, "id", "dismissInterstitialImage")
                    activity?.findViewById<View>(id)?.visibility = View.VISIBLE
                }
            }
        }
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        return webView
    }
}
