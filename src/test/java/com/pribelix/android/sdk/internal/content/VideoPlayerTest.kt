/*
 * Tests of FullScreenVideoActivity playing a local WAV file under Robolectric. They check the
 * OLSdk log line for each clip, the loading indicator and controls, the position kept across a
 * restart, and the player's lifecycle per API level.
 */
package com.pribelix.android.sdk.internal.content

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.ui.PlayerView
import com.lannevio.us.miamivalley.oh.R
import com.lannevio.us.miamivalley.oh.logged
import com.lannevio.us.miamivalley.oh.openedFromMain
import com.pribelix.android.sdk.internal.content.video_player.FullScreenVideoActivity
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import sun.misc.Unsafe

/** The full-screen video player. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class VideoPlayerTest {

    @get:Rule
    val folder = TemporaryFolder()

    /** One second of silence: an 8 kHz, 16-bit mono WAV file. */
    private fun wav(): String {
        // A 44-byte little-endian header. The RIFF size is 36 + 16000 = 16036, the file length of
        // 16044 minus 8. The fmt chunk is 16 bytes: PCM (1), one channel, 8000 Hz, a byte rate of
        // 8000 × 2 = 16000, block align 2, 16 bits. The data chunk is 16000 bytes, which is one
        // second.
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        header.put("RIFF".toByteArray()).putInt(36 + 16000).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(16000)
        val file = folder.newFile("clip.wav")
        // The zero samples are silence.
        file.writeBytes(header.array() + ByteArray(16000))
        return file.path
    }

    private fun open(vararg extras: Pair<String, Any?>) =
        Robolectric.buildActivity(FullScreenVideoActivity::class.java, openedFromMain(*extras)).setup()

    private fun clips() = logged("OLSdk").filter { "video_clip" in it }

    /**
     * At most 500 rounds of 10 ms, 5 s of looper time. If time runs out it returns quietly,
     * leaving the asserts that follow to fail.
     */
    private fun runUntil(done: () -> Boolean) {
        for (i in 1..500) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(2)
        }
    }

    @Test
    fun playsUrlLogsReadyAndResumesWhereItStopped() {
        // Only create runs at first, so the controller listener is attached before playback
        // starts.
        val controller = Robolectric.buildActivity(FullScreenVideoActivity::class.java,
            openedFromMain("url" to wav(), "ol_stream_id" to "s7", "p" to "h7")).create()
        val activity = controller.get()
        val view = activity.findViewById<PlayerView>(R.id.player_view)
        val loading = activity.findViewById<View>(R.id.loading_indicator)
        val controls = mutableListOf<Int>()
        view.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener { controls += it })
        controller.start().resume()
        runUntil { clips().isNotEmpty() }
        // One more second of looper time passes before the state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The good file logs ol_stream_v : 1, against 0 for the missing file below; the p extra,
        // h7, appears in the same line.
        assertTrue(clips().single().let { "ol_stream_id s7 ol_stream_v : 1" in it && "h7" in it })
        assertEquals(View.GONE, loading.visibility)
        assertTrue(View.GONE in controls)

        val first = view.player!!
        first.seekTo(400)
        // Stopping and restarting builds a new player, which must resume at the 400 ms set on the
        // old one.
        controller.pause().stop().restart().resume()
        assertTrue(first !== view.player)
        assertEquals(400, view.player!!.currentPosition)
        activity.findViewById<View>(R.id.close_button).performClick()
        assertTrue(activity.isFinishing)
    }

    /** media3's final Util.SDK_INT is set to 23 for this case alone, and put back after it. */
    @Test
    fun upToApi23OnePlayerIsBuiltAndReleasedOnPause() {
        // Unsafe writes the static final field, which plain reflection cannot; the real value is
        // read first and put back in finally so that other tests see it.
        val sdk = Util::class.java.getField("SDK_INT")
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        val base = unsafe.staticFieldBase(sdk)
        val offset = unsafe.staticFieldOffset(sdk)
        val real = unsafe.getInt(base, offset)
        unsafe.putInt(base, offset, 23)
        try {
            val controller = Robolectric.buildActivity(FullScreenVideoActivity::class.java,
                openedFromMain("url" to wav(), "ol_stream_id" to "s9")).setup()
            runUntil { clips().any { "s9" in it } }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // Exactly one clip line for s9 shows that setup built only one player.
            assertEquals(1, clips().count { "s9" in it })
            val player = controller.get().findViewById<PlayerView>(R.id.player_view).player!!
            controller.pause()
            // Pausing at this API level leaves the player idle, and resuming builds a fresh one.
            assertEquals(Player.STATE_IDLE, player.playbackState)
            controller.resume()
            assertTrue(controller.get().findViewById<PlayerView>(R.id.player_view).player !== player)
            // Paused again before SDK_INT is restored.
            controller.pause()
        } finally {
            unsafe.putInt(base, offset, real)
        }
    }

    @Test
    fun badUrlLogsFailureAndNoUrlFinishes() {
        // A file that does not exist in the temporary folder makes playback fail.
        open("url" to folder.root.path + "/missing.wav", "ol_stream_id" to "s8")
        runUntil { clips().isNotEmpty() }
        assertTrue("ol_stream_id s8 ol_stream_v : 0" in clips().single())
        // With no intent extras, the activity finishes during create.
        assertTrue(Robolectric.buildActivity(FullScreenVideoActivity::class.java).create().get().isFinishing)
    }

    @Test
    fun legacyLayoutInflatesForTheFallback() {
        // The activity finishes without a url, yet its context still inflates the legacy layout,
        // whose player view comes from ExoPlayer 2.
        val activity = Robolectric.buildActivity(FullScreenVideoActivity::class.java).create().get()
        val legacy = LayoutInflater.from(activity).inflate(R.layout.ol_video_player_legacy, null)
        assertTrue(legacy.findViewById<View>(R.id.legacy_player_view) is com.google.android.exoplayer2.ui.PlayerView)
    }
}
