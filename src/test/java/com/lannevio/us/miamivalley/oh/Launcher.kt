/*
 * Runs the app under Robolectric as a command-line program. main passes its arguments to the test
 * through a system property, then runs the test class with JUnit, whose result sets the exit code.
 */
package com.lannevio.us.miamivalley.oh

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLog

/**
 * Starts the app under Robolectric, its host here, as a user does: MainApplication, then MainActivity
 * from its launcher intent with the key=value arguments as extras ("true" and "false" as booleans).
 * Prints the screen in front, with the views that show, and what the app logged. Not a test: main
 * runs it (README).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class Launcher {

    @Test
    fun start() {
        // Only main sets this property, so running the test directly fails here. Each argument is
        // one line, and lines without = are dropped. limit 2 keeps any later = signs in the value,
        // so url=a=b gives url to a=b. Only an exact true or false becomes a boolean.
        val extras = System.getProperty("launch.extras").lines().filter { "=" in it }.map {
            val (key, value) = it.split("=", limit = 2)
            key to (value.toBooleanStrictOrNull() ?: value)
        }
        val main = launch(*extras.toTypedArray()).get()
        // If MainActivity started a screen, that screen is built from the same intent and shown
        // instead.
        val opened = shadowOf(main).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val front: Activity = if (opened == null) main else Robolectric.buildActivity(
            Class.forName(opened.component!!.className) as Class<Activity>, opened).setup().get()
        // 200 rounds of 10 ms give 2 s of main-looper time, while the 2 ms sleeps let background
        // threads progress.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(2)
        }
        println("Screen in front: ${front.javaClass.name}")
        show(front.findViewById(android.R.id.content), "  ")
        println("Logged:")
        ShadowLog.getLogs().forEach { println("  ${it.tag}: ${it.msg}") }
    }

    private fun show(view: View, indent: String) {
        if (!view.isShown) return
        // An id of 0 or less means the view has no id; an id without a resource entry throws, so
        // it prints nothing.
        val id = if (view.id <= 0) "" else runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("")
        val text = (view as? TextView)?.text ?: (view as? WebView)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }
        println("$indent${view.javaClass.simpleName}$id${text?.let { " \"$it\"" } ?: ""}")
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i), "$indent  ")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("launch.extras", args.joinToString("\n"))
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            val result = JUnitCore().run(Launcher::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
