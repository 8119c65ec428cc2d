/*
 * Shows a live MJPEG preview from a remote camera through CameraService, lets the user choose a
 * capture delay and an exposure compensation, takes a picture, saves the image and its thumbnail
 * to app-private files and opens ViewerActivity. Delay and exposure choices are stored in shared
 * preferences and restored in onCreate. Network calls run on background threads, and dialog and
 * progress changes go back through runOnUiThread. Test users skip every camera call and see a
 * static example image instead.
 */
package io.selnolor.mobile.ui

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Spinner
import io.selnolor.mobile.R
import io.selnolor.mobile.auth.AuthHelper
import io.selnolor.mobile.camera.CameraService
import io.selnolor.mobile.camera.view.MJpegInputStream
import io.selnolor.mobile.camera.view.MJpegView
import kotlin.concurrent.thread
import okhttp3.ResponseBody
import java.util.UUID

class CameraActivity : AppCompatActivity() {

    /**
     * Preferences file holding the DELAY and EXPOSURE_COMPENSATION keys.
     */
    private val SHARED_PREFS_NAME = "CAMERA_OPTIONS"

    var cameraService = CameraService()

    /**
     * Read from the launching intent and passed on to ViewerActivity; it is 0 when the extra is
     * missing.
     */
    var estateId: Long = 0

    /**
     * Set in onDestroy and checked by both dialog helpers, because background threads can fail
     * after the activity is gone.
     */
    var activityDestroyed = false

    /**
     * Opened in onResume, then closed in onPause and before each capture; it is null until the
     * first preview request.
     */
    var responseBody: ResponseBody? = null

    /**
     * Keeps the camera error dialog to one per activity instance, even when several background
     * threads fail.
     */
    var errorMessageShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)

        findViewById<FloatingActionButton>(R.id.fabTakePhoto)!!.setOnClickListener {
            takePicture()
        }

        val spDelays = findViewById<Spinner>(R.id.spDelays)!!

        spDelays.adapter = ArrayAdapter.createFromResource(
                this,
                R.array.delays,
                android.R.layout.simple_spinner_dropdown_item
        )

        estateId = intent.getLongExtra("ESTATE_ID", 0)

        if (!AuthHelper.isTestUser()) {
            val sharedPreferences = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)

            // The stored value is the delay value, not the spinner index. For example, a stored 5
            // maps to index 2, and any unlisted value falls back to index 0.
            val delay = sharedPreferences.getInt("DELAY", 0)
            // The default 6 maps to an exposure compensation of 0.0 in
            // getExposureCompensationValue.
            val exposureCompensation = sharedPreferences.getInt("EXPOSURE_COMPENSATION", 6)

            val delayIndex = when (delay) {
                0 -> 0
                3 -> 1
                5 -> 2
                10 -> 3
                else -> 0
            }

            findViewById<Spinner>(R.id.spDelays)!!.setSelection(delayIndex)

            findViewById<SeekBar>(R.id.sbExposureCompensation)!!.apply {
                progress = exposureCompensation
            }

            // Sends the stored value to the camera each time the activity is created.
            setExposureCompensation(exposureCompensation)

            findViewById<SeekBar>(R.id.sbExposureCompensation)!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // no-op
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    // no-op
                }

                // Saves and sends only when the thumb is released, so a drag makes one request
                // instead of one per step.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    sharedPreferences.edit().putInt(
                            "EXPOSURE_COMPENSATION", findViewById<SeekBar>(R.id.sbExposureCompensation)!!.progress
                    ).apply()
                    // With no argument, the current seek bar progress is read.
                    setExposureCompensation()
                }
            })

            findViewById<Spinner>(R.id.spDelays)!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val newDelay = when (position) {
                        0 -> 0
                        1 -> 3
                        2 -> 5
                        3 -> 10
                        else -> 0
                    }

                    // Stores the value rather than the position, which matches the reverse mapping
                    // applied on load.
                    sharedPreferences.edit().putInt("DELAY", newDelay).apply()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    /* no-op */
                }
            }
        } else {
            // For test users, the preview is hidden and the example image is shown in its place.
            findViewById<MJpegView>(R.id.livePreview)!!.setVisibility(View.GONE)
            findViewById<ImageView>(R.id.ivExample)!!.setVisibility(View.VISIBLE)
        }
    }

    override fun onResume() {
        super.onResume()

        if (!AuthHelper.isTestUser()) {
            // Any failure ends in showErrorMessage, and its dialog closes the activity.
            thread(true) {
                try {
                    responseBody = cameraService.getLivePreview()
                    val mJpegInputStream = MJpegInputStream(responseBody!!.byteStream())
                    findViewById<MJpegView>(R.id.livePreview)!!.setSource(mJpegInputStream)
                } catch (e: Exception) {
                    showErrorMessage()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        if (!AuthHelper.isTestUser()) {
            thread(true) {
                try {
                    // Playback is stopped before the response body it reads from is closed.
                    findViewById<MJpegView>(R.id.livePreview)!!.stopPlay()
                    responseBody?.close()
                } catch (e: Exception) {
                    showErrorMessage()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Blocks already queued with runOnUiThread see this flag and skip showing dialogs.
        activityDestroyed = true
    }

    /**
     * A null argument means the current seek bar progress is used. onCreate passes the stored
     * value directly.
     */
    private fun setExposureCompensation(exposureCompensation: Int? = null) {
        thread(true) {
            try {
                if (exposureCompensation != null) {
                    cameraService.setExposureCompensation(
                            getExposureCompensationValue(exposureCompensation)
                    )
                } else {
                    cameraService.setExposureCompensation(
                            getExposureCompensationValue(findViewById<SeekBar>(R.id.sbExposureCompensation)!!.progress)
                    )
                }
            } catch (e: Exception) {
                showErrorMessage()
            }
        }
    }

    /**
     * Maps seek bar positions 0 to 12 onto values from -2.0 to 2.0 in steps of about one third.
     * Position 6 and anything out of range give 0.0; for example, progress 9 gives 1.0.
     */
    private fun getExposureCompensationValue(seekBarValue: Int) = when (seekBarValue) {
        0 -> -2.0
        1 -> -1.7
        2 -> -1.3
        3 -> -1.0
        4 -> -0.7
        5 -> -0.3
        7 -> 0.3
        8 -> 0.7
        9 -> 1.0
        10 -> 1.3
        11 -> 1.7
        12 -> 2.0
        else -> 0.0
    }

    private fun takePicture() {
        // The dialog cannot be cancelled, so it blocks input until the capture succeeds or fails.
        val progressDialog = ProgressDialog(this).apply {
            setMessage(getString(R.string.please_wait))
            setCancelable(false)
            show()
        }

        // Test users go straight to the viewer, with no REMOTE_FILE_ID or FILE_NAME extra.
        if (AuthHelper.isTestUser()) {
            progressDialog.dismiss()

            val newIntent = Intent(this, ViewerActivity::class.java)
            newIntent.putExtra("ESTATE_ID", estateId)
            newIntent.putExtra("NEW_PICTURE", true)
            startActivity(newIntent)
        } else {
            thread(true) {
                try {
                    // The preview stream is closed before capture. onResume opens a new one when
                    // the activity returns.
                    findViewById<MJpegView>(R.id.livePreview)!!.stopPlay()
                    responseBody?.close()

                    // Uses the same position-to-value mapping as the spinner listener; the delay
                    // is sent to the camera before every capture.
                    val delayValue = when (findViewById<Spinner>(R.id.spDelays)!!.selectedItemPosition) {
                        0 -> 0
                        1 -> 3
                        2 -> 5
                        3 -> 10
                        else -> 0
                    }
                    cameraService.setExposureDelay(delayValue)

                    runOnUiThread { progressDialog.setMessage(getString(R.string.progress_exposure)) }
                    // The returned id is used to fetch both the full image and the thumbnail.
                    val remoteFileId = cameraService.takePicture()

                    runOnUiThread { progressDialog.setMessage(getString(R.string.progress_downloading)) }
                    val bitmap = cameraService.getImage(remoteFileId)
                    val thumb = cameraService.getThumb(remoteFileId)

                    // Uses a random base name. The thumbnail is saved beside the image with a
                    // _thumb suffix, both as JPEG at quality 100, and only the base name goes to
                    // the viewer as FILE_NAME.
                    val filename = UUID.randomUUID().toString()
                    openFileOutput(filename, Context.MODE_PRIVATE).use { fos ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    }
                    openFileOutput("${filename}_thumb", Context.MODE_PRIVATE).use { fos ->
                        thumb.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    }

                    runOnUiThread { progressDialog.dismiss() }

                    val newIntent = Intent(this, ViewerActivity::class.java).apply {
                        putExtra("ESTATE_ID", estateId)
                        putExtra("REMOTE_FILE_ID", remoteFileId)
                        putExtra("NEW_PICTURE", true)
                        putExtra("FILE_NAME", filename)
                    }
                    startActivity(newIntent)
                } catch (e: Exception) {
                    // Any failure in the sequence dismisses the progress dialog and shows a
                    // message. Unlike showErrorMessage, this leaves the activity open.
                    showPictureErrorMessage(progressDialog)
                }
            }
        }
    }

    /**
     * Runs on the UI thread and does nothing once the activity is destroyed, so no dialog is shown
     * for a dead window.
     */
    private fun showPictureErrorMessage(progressDialog: ProgressDialog?) {
        runOnUiThread {
            if (!activityDestroyed) {
                progressDialog?.dismiss()

                AlertDialog.Builder(this)
                        .setNeutralButton("OK", null)
                        .setMessage(R.string.take_picture_error)
                        .show()
            }
        }
    }

    /**
     * Pressing OK and dismissing the dialog both finish the activity; errorMessageShown stops
     * repeated failures from stacking more dialogs.
     */
    private fun showErrorMessage() {
        runOnUiThread {
            if (!activityDestroyed && !errorMessageShown) {
                errorMessageShown = true

                AlertDialog.Builder(this)
                        .setNeutralButton("OK") { _, _ -> finish() }
                        .setOnDismissListener { finish() }
                        .setMessage(R.string.camera_error)
                        .show()
            }
        }
    }
}
