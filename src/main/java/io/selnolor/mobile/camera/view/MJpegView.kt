package io.selnolor.mobile.camera.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.ImageView

/**
 * Shows the frames of an MJPEG stream. Frames are read on a playback thread of its own and set on
 * the main thread, one after the other, until the stream ends or stopPlay is called.
 */
class MJpegView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The current playback thread; a thread that is no longer this one stops at its next frame.
     */
    @Volatile
    private var playThread: Thread? = null

    /**
     * Starts playing the stream, stopping any earlier playback first. Can be called from any
     * thread.
     */
    fun setSource(source: MJpegInputStream) {
        stopPlay()
        val player = Thread({
            try {
                while (playThread === Thread.currentThread()) {
                    val frame = source.readFrame() ?: break
                    mainHandler.post {
                        if (playThread != null) {
                            setImageBitmap(frame)
                        }
                    }
                }
            } catch (e: Exception) {
                // The stream failed or was closed under the reader: playback ends.
            }
        }, "MJpegView")
        playThread = player
        player.start()
    }

    /**
     * Stops playback. A read blocked on the network does not return until the stream is closed, so
     * this waits only briefly for the thread; the caller closes the stream afterwards.
     */
    fun stopPlay() {
        val player = playThread ?: return
        playThread = null
        player.interrupt()
        if (player !== Thread.currentThread()) {
            player.join(STOP_WAIT_MS)
        }
    }

    private companion object {
        const val STOP_WAIT_MS = 500L
    }
}
