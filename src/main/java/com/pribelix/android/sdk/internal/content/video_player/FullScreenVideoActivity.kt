/*
 * Plays one video URL full screen with either the media3 ExoPlayer or the exoplayer2 one. Which
 * one is used depends on which layout inflates in onCreate, and usingLegacyPlayer then chooses
 * between each paired field, listener and init or release method. Above API 23 the player is
 * created in onStart and released in onStop; up to API 23 it is created in onResume and released
 * in onPause. Position, item index and playWhenReady are saved into fields when the player is
 * released, so the next player resumes from there. The listeners toggle the loading indicator and
 * report a success or failure event for the stream to OLSdk.
 */
package com.pribelix.android.sdk.internal.content.video_player

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.exoplayer2.ExoPlayer as LegacyExoPlayer
import com.google.android.exoplayer2.MediaItem as LegacyMediaItem
import com.google.android.exoplayer2.Player as LegacyPlayer
import com.google.android.exoplayer2.PlaybackException as LegacyPlaybackException
import com.fullstory.FS
import com.google.android.exoplayer2.ui.PlayerView
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import hi.R
import ii.OLSdk
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import vi.Logger
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector as LegacyTrackSelector

class FullScreenVideoActivity : Activity() {

    /**
     * Only the view that belongs to the inflated layout is set; the other stays null.
     */
    private var playerView: androidx.media3.ui.PlayerView? = null
    private var legacyPlayerView: PlayerView? = null
    private var closeButton: ImageView? = null
    private var loadingIndicator: ProgressBar? = null

    private var player: ExoPlayer? = null
    private var legacyPlayer: LegacyExoPlayer? = null
    private var usingLegacyPlayer: Boolean = false
    /**
     * Playback state kept between a release and the next init; a first start plays item 0 from
     * position 0 automatically.
     */
    private var playWhenReady = true
    private var currentWindow = 0
    private var playbackPosition: Long = 0
    private var videoUrl: String? = ""
    private var streamId: String? = ""
    private var pHash: String? = ""

    /**
     * Each listener is created once per activity, so every new player gets the same listener
     * object.
     */
    private val playerListener = createPlayerListener()
    private val legacyPlayerListener = createLegacyPlayerListener()

    /**
     * Each activity instance has its own manager, installed in onCreate as the process-wide
     * default CookieHandler, which java.net HTTP connections consult.
     */
    private val cookieManager: CookieManager = CookieManager()

    init {
        // Applies to a new, unused instance; cookieManager keeps its default policy
        CookieManager().setCookiePolicy(CookiePolicy.ACCEPT_ALL)
    }

    /**
     * Draws edge to edge and hides the status and navigation bars, and a swipe brings them back
     * only for a moment. It runs on every resume because the bars can reappear while the activity
     * is in the background.
     */
    private fun configureSystemBars(){
        WindowCompat.setDecorFitsSystemWindows(window, false)
        try {
            val controller = WindowInsetsControllerCompat(window, playerView!!)
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } catch (e: Exception) {
            // Legacy layout: the new player view is not set
            val controller = WindowInsetsControllerCompat(window, legacyPlayerView!!)
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    /**
     * Restores the saved item index, position and playWhenReady before prepare, so loading starts
     * at the point where the last player was released.
     */
    private fun initializePlayer() {
        val trackSelector = DefaultTrackSelector(this)
        trackSelector.parameters = trackSelector.buildUponParameters().build()

        FS.log_e(si.LogTag.tag(), "initializePlayer: $videoUrl")

        player = ExoPlayer.Builder(this).setTrackSelector(trackSelector).build()
        playerView?.player = player

        val mediaItem = MediaItem.fromUri(videoUrl!!)
        player!!.setMediaItem(mediaItem)

        player!!.playWhenReady = playWhenReady
        player!!.seekTo(currentWindow, playbackPosition)
        player!!.addListener(playerListener)
        player!!.prepare()
    }

    /**
     * Same steps as initializePlayer, using the exoplayer2 classes and legacyPlayerView.
     */
    private fun initializeLegacyPlayer() {
        val trackSelector = LegacyTrackSelector(this)
        trackSelector.parameters = trackSelector.buildUponParameters().build()

        FS.log_e(si.LogTag.tag(), "initializePlayer: $videoUrl")

        legacyPlayer = LegacyExoPlayer.Builder(this).setTrackSelector(trackSelector).build()
        legacyPlayerView?.player = legacyPlayer

        val mediaItem = LegacyMediaItem.fromUri(videoUrl!!)
        legacyPlayer!!.setMediaItem(mediaItem)

        legacyPlayer!!.playWhenReady = playWhenReady
        legacyPlayer!!.seekTo(currentWindow, playbackPosition)
        legacyPlayer!!.addListener(legacyPlayerListener)
        legacyPlayer!!.prepare()
    }

    private fun createPlayerListener(): Player.Listener {
        return object : Player.Listener {

            override fun onIsLoadingChanged(isLoading: Boolean) {
                super.onIsLoadingChanged(isLoading)
                FS.log_e(si.LogTag.tag(), "onIsLoadingChanged: $isLoading")
                // GONE rather than INVISIBLE, so the indicator takes up no space while nothing is
                // loading.
                if (isLoading) loadingIndicator?.visibility = View.VISIBLE
                else loadingIndicator?.visibility = View.GONE
            }

            /**
             * READY is entered again after every rebuffer or seek, so the success event and the
             * hidden controls can repeat during one viewing.
             */
            override fun onPlaybackStateChanged(playbackState: Int) {
                val stateString: String = when (playbackState) {
                    Player.STATE_IDLE -> "ExoPlayer.STATE_IDLE      -"
                    Player.STATE_BUFFERING -> "ExoPlayer.STATE_BUFFERING -"
                    Player.STATE_READY -> {
                        // A null streamId or pHash is printed as "null" by the string template,
                        // for example "ol_stream_id null ol_stream_v : 1".
                        OLSdk.instance.get().logEvent("video_clip", "ol_stream_id $streamId ol_stream_v : 1", pHash)
                        playerView?.hideController()
                        "ExoPlayer.STATE_READY     -"
                    }
                    Player.STATE_ENDED -> "ExoPlayer.STATE_ENDED     -"
                    else -> "UNKNOWN_STATE             -"
                }
                FS.log_e(si.LogTag.tag(), "changed state to $stateString")
            }

            /**
             * An error reports the same stream with value 0, where READY reports 1.
             */
            override fun onPlayerError(error: PlaybackException) {
                FS.log_e(si.LogTag.tag(), "onPlayerError: ${error.errorCodeName}")
                OLSdk.instance.get().logEvent("video_clip", "ol_stream_id $streamId ol_stream_v : 0", pHash)
            }
        }
    }

    /**
     * Same behaviour as createPlayerListener, built on the exoplayer2 types.
     */
    private fun createLegacyPlayerListener(): LegacyPlayer.Listener {
        return object : LegacyPlayer.Listener {

            override fun onIsLoadingChanged(isLoading: Boolean) {
                super.onIsLoadingChanged(isLoading)
                FS.log_e(si.LogTag.tag(), "onIsLoadingChanged: $isLoading")
                if (isLoading) loadingIndicator?.visibility = View.VISIBLE
                else loadingIndicator?.visibility = View.GONE
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                val stateString: String = when (playbackState) {
                    LegacyPlayer.STATE_IDLE -> "ExoPlayer.STATE_IDLE      -"
                    LegacyPlayer.STATE_BUFFERING -> "ExoPlayer.STATE_BUFFERING -"
                    LegacyPlayer.STATE_READY -> {
                        OLSdk.instance.get().logEvent("video_clip", "ol_stream_id $streamId ol_stream_v : 1", pHash)
                        legacyPlayerView?.hideController()
                        "ExoPlayer.STATE_READY     -"
                    }
                    LegacyPlayer.STATE_ENDED -> "ExoPlayer.STATE_ENDED     -"
                    else -> "UNKNOWN_STATE             -"
                }
                FS.log_e(si.LogTag.tag(), "changed state to $stateString")
            }

            override fun onPlayerError(error: LegacyPlaybackException) {
                FS.log_e(si.LogTag.tag(), "onPlayerError: ${error.errorCodeName}")
                OLSdk.instance.get().logEvent("video_clip", "ol_stream_id $streamId ol_stream_v : 0", pHash)
            }
        }
    }

    /**
     * Saves state before release and always clears the field, so a second call only sets null
     * again, and a later resume sees null and creates a new player.
     */
    private fun releasePlayer() {
        if (player != null) {
            playbackPosition = player!!.currentPosition
            currentWindow = player!!.currentMediaItemIndex
            playWhenReady = player!!.playWhenReady
            player!!.release()
        }
        player = null
    }

    private fun releaseLegacyPlayer() {
        if (legacyPlayer != null) {
            playbackPosition = legacyPlayer!!.currentPosition
            currentWindow = legacyPlayer!!.currentMediaItemIndex
            playWhenReady = legacyPlayer!!.playWhenReady
            legacyPlayer!!.release()
        }
        legacyPlayer = null
    }

    /**
     * Above API 23 the player is released here as well as in onStop. Later calls find the field
     * null.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            if (usingLegacyPlayer) releaseLegacyPlayer()
            else releasePlayer()
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any exception while setting the new layout or finding its view moves to the legacy
        // layout and player.
        try {
            setContentView(R.layout.ol_video_player)
            playerView = findViewById(R.id.player_view)
            Logger.log("VIDEO PLAYER", "Using new player")
            usingLegacyPlayer = false
        } catch (e: Exception) {
            setContentView(R.layout.ol_video_player_legacy)
            legacyPlayerView = findViewById(R.id.legacy_player_view)
            Logger.log("VIDEO PLAYER", "Using old player")
            usingLegacyPlayer = true
        }

        closeButton = findViewById(R.id.close_button)
        loadingIndicator = findViewById(R.id.loading_indicator)

        // Each new activity instance replaces the previous default with its own empty manager, so
        // cookies from an earlier activity instance are not kept.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager)
        }

        if (intent.hasExtra("url")) {
            videoUrl = intent.getStringExtra("url")
            streamId = intent.getStringExtra("ol_stream_id")
            pHash = intent.getStringExtra("p")
        } else {
            // A finish() call inside onCreate makes the platform go straight to onDestroy,
            // skipping onStart and onResume, so no player is created without a URL.
            finish()
        }

        closeButton?.setOnClickListener { finish() }
    }

    override fun onStart() {
        super.onStart()
        // Above API 23 the player exists from onStart, so it is created even while the activity is
        // visible but not in front.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            if (usingLegacyPlayer) initializeLegacyPlayer()
            else initializePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        configureSystemBars()
        if (usingLegacyPlayer) {
            // Up to API 23, onPause released the player, so it is always created again here; above
            // API 23 this only covers a player that does not exist yet.
            if (Util.SDK_INT <= Build.VERSION_CODES.M || legacyPlayer == null) {
                initializeLegacyPlayer()
            }
        } else {
            if (Util.SDK_INT <= Build.VERSION_CODES.M || player == null) {
                initializePlayer()
            }
        }
    }

    /**
     * Up to API 23 the player is released on pause, above it on stop, and the saved position is
     * reused when it is created again.
     */
    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            if (usingLegacyPlayer) releaseLegacyPlayer()
            else releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            if (usingLegacyPlayer) releaseLegacyPlayer()
            else releasePlayer()
        }
    }
}
