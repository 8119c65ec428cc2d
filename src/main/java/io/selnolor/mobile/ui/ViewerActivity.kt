/*
 * Shows a panorama picture full screen and, when the picture has just been taken, lets the user
 * name and store it or discard it. onCreate reads the intent extras and picks the image source: a
 * file in the app's private storage, a bundled drawable for test users, or a remote URL downloaded
 * on a worker thread with the session's JWT. Each initViewer variant scales its bitmap to
 * 2048x1024, hands it to svPano and keeps it in bitmapShown so that onDestroy can recycle it.
 * Saving and deleting run on background threads through StorageHelper, the files directory and
 * CameraService. The activity's lifecycle calls are forwarded to svPano.
 */
package io.selnolor.mobile.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.cymevik.simplepanorama.view.SphericalView

import io.selnolor.mobile.R
import io.selnolor.mobile.api.ImageHelper
import io.selnolor.mobile.auth.AuthHelper
import io.selnolor.mobile.camera.CameraService
import io.selnolor.mobile.connectivity.ConnectivityStatus
import io.selnolor.mobile.connectivity.NetworkChangeReceiver
import io.selnolor.mobile.storage.StorageHelper
import io.selnolor.mobile.storage.entity.EstatePhoto
import io.selnolor.mobile.storage.entity.PanoramaType
import io.selnolor.mobile.storage.entity.UploadState

import java.io.File
import java.util.Date

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.activity_viewer.*

class ViewerActivity : AppCompatActivity() {

    // Holds the bitmap currently given to svPano so that onDestroy can recycle it. It stays null
    // until an initViewer variant has finished.
    private var bitmapShown: Bitmap? = null

    // Set from the CYLINDRICAL extra. Only the three-argument savePicture reads it, to choose the
    // stored panorama type.
    private var isCylindrical: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_viewer)

        // If the ESTATE_ID extra is missing, this is 0.
        val estateId = intent.getLongExtra("ESTATE_ID", 0)
        val newPicture = intent.getBooleanExtra("NEW_PICTURE", false)

        isCylindrical = intent.getBooleanExtra("CYLINDRICAL", false)

        // When NEW_PICTURE is true, the picture was just captured and the save and discard buttons
        // stay visible. Otherwise they are hidden and an already stored photo is loaded.
        if (newPicture) {
            val fileId = intent.getStringExtra("FILE_NAME")

            val remoteFileId = intent.getStringExtra("REMOTE_FILE_ID")

            // Test users see the bundled drawable instead of the captured file. initViewer(fileId)
            // is called here on the main thread, so decoding and scaling block the UI until they
            // are done.
            if (!AuthHelper.isTestUser())
                initViewer(fileId)
            else
                initViewer()

            btnSavePhoto.setOnClickListener {

                // Show dialog for new picture name
                val builder = AlertDialog.Builder(this)

                with(builder)
                {
                    setTitle(R.string.new_photo_title)

                    setView(R.layout.dialog_photo_name)

                    // The null listener is replaced in onShowListener. That keeps the dialog open
                    // on an empty name, where a default positive button would dismiss it on any
                    // click.
                    setPositiveButton(R.string.new_photo_add, null)

                    setNegativeButton(R.string.new_photo_cancel, null)
                }

                val dialog = builder.create()

                dialog.setOnShowListener {

                    val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)

                    val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)

                    // The EditText can only be found once the dialog is showing, which is why it
                    // is looked up inside onShowListener.
                    val et = dialog.findViewById<EditText>(R.id.etPhotoName)!!

                    // Disable capitalize
                    positiveButton.isAllCaps = false
                    negativeButton.isAllCaps = false

                    // Show virtual keyboard
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)

                    positiveButton.setOnClickListener {

                        val name: String = et.text.toString()

                        // An empty name is ignored and the dialog stays open. A name of only
                        // spaces is accepted.
                        if (name != "") {

                            dialog.dismiss()

                            if (!AuthHelper.isTestUser()) {
                                // savePicture always returns true while its storage work continues
                                // on another thread, so finish runs before the record is written.
                                if (savePicture(estateId, fileId, name))
                                    finish()
                            } else {
                                // The test-user record gets no fileName and is always stored as
                                // Spherical, whatever CYLINDRICAL says.
                                savePicture(estateId, name)
                                finish()
                            }

                        }

                    }

                }

                dialog.show()

            }

            btnDiscardPhoto.setOnClickListener({

                // Test users have no local or camera file, so discarding only closes the screen.
                if (!AuthHelper.isTestUser()) {

                    deletePicture(fileId)

                    // Delete the photo from the camera
                    if (remoteFileId != null)
                        // If REMOTE_FILE_ID is absent, only the local image and its thumbnail are
                        // removed.
                        deletePictureFromCamera(remoteFileId)

                }

                finish()

            })

        } else {

            btnSavePhoto.visibility = View.GONE
            btnDiscardPhoto.visibility = View.GONE

            if (!AuthHelper.isTestUser()) {

                // The database read and any download stay off the main thread. Every UI change
                // made from this block goes through runOnUiThread.
                thread(start = true) {

                    // Load the stored photo, from its local file or its remote URL
                    val photoId = intent.getLongExtra("ESTATE_PHOTO_ID", 0)

                    // If the ESTATE_PHOTO_ID extra is missing, 0 is passed to getEstatePhoto as it
                    // is.
                    val storageHelper = StorageHelper(applicationContext)
                    val estatePhoto: EstatePhoto = storageHelper.getEstatePhoto(photoId)

                    // A local fileName wins over imgUrl. When neither is set, the
                    // unavailable-image dialog is shown instead.
                    if (estatePhoto.fileName != null) {
                        initViewer(estatePhoto.fileName!!)
                    } else if (estatePhoto.imgUrl != null) {
                        // Check if we have Internet connectivity
                        if (NetworkChangeReceiver.connectivityStatus != ConnectivityStatus.CONNECTED_INTERNET_WIFI &&
                                NetworkChangeReceiver.connectivityStatus != ConnectivityStatus.CONNECTED_INTERNET_MOBILE) {


                            // Only the Wi-Fi and mobile internet states count as online. Any other
                            // connectivityStatus shows this dialog, and both cancelling it and
                            // pressing OK close the activity.
                            runOnUiThread({

                                AlertDialog.Builder(this)
                                        .setMessage(R.string.viewer_no_internet)
                                        .setOnCancelListener { finish() }
                                        .setNeutralButton("OK") { dialog, which ->

                                            finish()

                                        }
                                        .show()

                            })

                        } else {
                            // The image is remote
                            initViewer(estatePhoto)
                        }
                    } else {

                        runOnUiThread({

                            AlertDialog.Builder(this)
                                    .setMessage(R.string.viewer_unavailable_image)
                                    .setOnCancelListener { finish() }
                                    .setNeutralButton("OK") { dialog, which ->

                                        finish()

                                    }
                                    .show()

                        })
                    }

                }

            } else {

                initViewer()

            }

        }

    }

    override fun onResume() {

        super.onResume()

        // svPano gets the activity's lifecycle calls so its rendering pauses, resumes and is
        // released along with the screen.
        svPano.onResume()

    }

    override fun onPause() {

        super.onPause()

        svPano.onPause()

    }

    override fun onDestroy() {

        super.onDestroy()

        svPano.onDestroy()

        // Frees the scaled panorama. If no image was ever loaded, the safe call skips it.
        this.bitmapShown?.recycle()

    }

    private fun initViewer() {

        // For the test-user path, the bundled drawable is scaled to the same 2048x1024 size as
        // real photos.
        val d = resources.getDrawable(R.drawable.image_example)

        val original = (d as BitmapDrawable).bitmap

        // 2048x1024 is a 2:1 width-to-height ratio, and false turns off bilinear filtering while
        // scaling.
        val resized: Bitmap = Bitmap.createScaledBitmap(original, 2048, 1024, false)

        // Only the scaled copy is kept. The source bitmap is not recycled: Resources keeps it and
        // hands it out again on the next getDrawable.
        svPano.setPanorama(resized, false)

        this.bitmapShown = resized

        pbViewer.visibility = View.GONE

    }

    private fun initViewer(fileId : String) {

        // use closes the stream even if decoding throws. runOnUiThread runs the view update at
        // once when this is already on the main thread and posts it when called from the worker
        // thread in onCreate.
        openFileInput(fileId).use({ inputStream ->

            val d = BitmapDrawable.createFromStream(inputStream, null)

            val original = (d as BitmapDrawable).bitmap

            val resized: Bitmap = Bitmap.createScaledBitmap(original, 2048, 1024, false)

            original.recycle()

            runOnUiThread {

                svPano.setPanorama(resized, false)

                this.bitmapShown = resized

                pbViewer.visibility = View.GONE

            }

        })

    }

    // Downloads over the network, so it must run off the main thread. Any exception, including a
    // missing session or imgUrl, leads to the download-error dialog, which closes the activity.
    private fun initViewer(estatePhoto: EstatePhoto) {

        try {

            val authHelper = AuthHelper(this)

            val jwtToken = authHelper.userSession!!.accessToken.jwtToken

            val remoteBitmap: Bitmap = ImageHelper.downloadImage(jwtToken, estatePhoto.imgUrl!!)

            val resized: Bitmap = Bitmap.createScaledBitmap(remoteBitmap, 2048, 1024, false)

            remoteBitmap.recycle()

            runOnUiThread {

                svPano.setPanorama(resized, false)

                this.bitmapShown = resized

            }

        } catch (e: Exception) {

            runOnUiThread({

                AlertDialog.Builder(this)
                    .setMessage(R.string.viewer_download_error)
                    .setOnCancelListener { finish() }
                    .setNeutralButton("OK") { dialog, which ->

                        finish()

                    }
                    .show()

            })

        } finally {

            // The progress bar is hidden whether the download succeeded or failed.
            runOnUiThread {

                pbViewer.visibility = View.GONE

            }

        }

    }

    // Stores a test-user photo record with no file on a background thread. The caller does not
    // wait for it.
    fun savePicture(estateId : Long, name: String) {

        thread(start = true) {

            val ep = EstatePhoto()

            ep.estateId = estateId
            ep.tags = arrayListOf(name)
            ep.createdAt = Date()
            ep.modifiedAt = Date()
            ep.state = UploadState.ReadyForUpload
            ep.type = PanoramaType.Spherical

            val storageHelper = StorageHelper(applicationContext)

            val estate = storageHelper.getEstate(estateId)

            // The photo is inserted under the estate's remoteId. Then the estate itself is set to
            // ReadyForUpload and stored again.
            storageHelper.insertEstatePhoto(estate.remoteId, ep)

            estate.state = UploadState.ReadyForUpload
            storageHelper.insertEstate(estate)

        }

    }

    // Builds and stores a record for the captured file on a background thread and returns true at
    // once, before the insert runs. Exceptions on that thread are never reported back to the
    // caller.
    fun savePicture(estateId : Long, fileId: String, name: String) : Boolean {

        thread(start = true) {

            val ep = EstatePhoto()

            ep.estateId = estateId
            ep.tags = arrayListOf(name)
            ep.fileName = fileId
            ep.createdAt = Date()
            ep.modifiedAt = Date()
            ep.state = UploadState.ReadyForUpload

            // For example, a picture opened with CYLINDRICAL true is stored as
            // PanoramaType.Cylindrical, and every other case as Spherical.
            if (isCylindrical)
                ep.type = PanoramaType.Cylindrical
            else
                ep.type = PanoramaType.Spherical

            val storageHelper = StorageHelper(applicationContext)

            val estate = storageHelper.getEstate(estateId)

            storageHelper.insertEstatePhoto(estate.remoteId, ep)

            estate.state = UploadState.ReadyForUpload

            // Only the estate update is wrapped. If it fails, the photo row stays inserted and the
            // stored estate keeps its previous state.
            try {

                storageHelper.insertEstate(estate)

            } catch (e: Exception) {

                // Failure to update the estate is ignored
            }

        }

        return true

    }

    // Removes the captured image and its "_thumb" companion from the files directory. The results
    // of delete are not checked, so missing files pass silently.
    private fun deletePicture(fileId: String) {

        thread(start = true) {

            var file = File(filesDir, fileId)
            file.delete()

            file = File(filesDir, fileId + "_thumb")
            file.delete()

        }


    }

    // Asks the camera to delete its copy on a worker thread. Any failure is only printed.
    private fun deletePictureFromCamera(fileId: String) {

        thread(start = true) {

            try {

                val cameraService = CameraService()
                cameraService.deleteImage(fileId)

            } catch (e: Exception) {

                e.printStackTrace()

            }

        }

    }

}
