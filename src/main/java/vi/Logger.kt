package vi

import android.util.Log

/** The SDK's log: each line goes to Android's log under its tag. */
object Logger {
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }
}
