/*
 * Shows the photos of one estate in a grid, opens the camera or a full-size viewer from it, and
 * sends photos that are not yet uploaded to the server. onCreate reads the estate id from the
 * launching intent, then loads the estate and stamps its viewed time on a worker thread; onResume
 * rebuilds the grid only once that estate is loaded. initGridView reloads the estate and its
 * merged photo list off the UI thread and hands the list to GridAdapter, which decodes local
 * thumbnails or downloads remote ones. uploadImages moves each pending photo, and finally the
 * estate, through the UploadState values, and sets failures back to ReadyForUpload. Bitmaps
 * decoded from local files are collected and recycled on pause and on destroy.
 */
package io.selnolor.mobile.ui

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import io.selnolor.mobile.R
import io.selnolor.mobile.api.ImageHelper
import io.selnolor.mobile.auth.AuthHelper
import io.selnolor.mobile.auth.SessionData
import io.selnolor.mobile.auth.UserDetails
import io.selnolor.mobile.connectivity.ConnectivityStatus
import io.selnolor.mobile.connectivity.NetworkChangeReceiver
import io.selnolor.mobile.storage.StorageHelper
import io.selnolor.mobile.storage.entity.Estate
import io.selnolor.mobile.storage.entity.EstatePhoto
import io.selnolor.mobile.storage.entity.UploadState

import java.io.File
import java.util.Date

import kotlin.concurrent.thread

/**
 * Serves as its own grid click listener, so a tapped cell maps straight to estatePhotos by its
 * position.
 */
class EstateGalleryActivity : AppCompatActivity(), AdapterView.OnItemClickListener {
    lateinit var storageHelper: StorageHelper
    lateinit var userSession: SessionData
    lateinit var userDetails: UserDetails
    /**
     * Assigned only by initGridView, so onItemClick and uploadImages depend on a finished grid
     * load; the adapter holds this same list instance.
     */
    lateinit var estatePhotos: List<EstatePhoto>
    /**
     * Holds thumbnails that GridAdapter decoded from local files so they can be recycled;
     * downloaded thumbnails are never added here.
     */
    private var bitmaps = ArrayList<Bitmap>()

    /**
     * Stays 0 until the onCreate worker thread reads the intent extra; a missing extra also leaves
     * it 0. initGridView reloads the estate with this value.
     */
    var estateId: Long = 0
    /**
     * Null until loaded; onResume and the menu check it, while the click and upload code
     * dereference it with !!.
     */
    var estate: Estate? = null
    /**
     * Checked before the refresh error dialog is shown, so no dialog is built for an activity that
     * has already been destroyed.
     */
    var activityDestroyed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_estate_gallery)

        findViewById<FloatingActionButton>(R.id.fabNewPhoto).apply {
            setOnClickListener {
                // Test users can always open the camera; everyone else needs the status
                // CONNECTED_CAMERA, otherwise a dialog explains the problem.
                if (AuthHelper.isTestUser() || NetworkChangeReceiver.connectivityStatus == ConnectivityStatus.CONNECTED_CAMERA) {
                    val intent = Intent(this@EstateGalleryActivity, CameraActivity::class.java)
                    // The camera screen gets the loaded estate's own id, so the load started in
                    // onCreate must have finished before the button is pressed.
                    intent.putExtra("ESTATE_ID", estate!!.id);
                    startActivity(intent)
                } else
                    AlertDialog.Builder(this@EstateGalleryActivity)
                        .setNeutralButton("OK", null)
                        .setMessage(R.string.camera_error)
                        .show()
            }
        }
        storageHelper = StorageHelper(applicationContext)

        // The !! throws at creation if either the user details or the session is missing, so later
        // upload and download calls use them without checks.
        AuthHelper(this).apply {
            this@EstateGalleryActivity.userDetails = userDetails!!
            this@EstateGalleryActivity.userSession = userSession!!
        }

        // The estate is fetched and saved again with a fresh viewedAt on a worker thread; the
        // title and the first grid build follow on the UI thread, after onResume.
        thread {
            estateId = intent.getLongExtra("ESTATE_ID", 0)

            val loaded = storageHelper.getEstate(estateId)

            runOnUiThread {
                estate = loaded
                supportActionBar!!.title = loaded.name
                initGridView()
            }
            loaded.apply {
                viewedAt = Date()
                storageHelper.insertEstate(this, false)
            }
        }

        findViewById<GridView>(R.id.gvEstatePhotos).setOnItemClickListener(this)

    }

    /**
     * Rebuilds the grid each time the activity returns to the foreground, for example after
     * CameraActivity, once the estate is known.
     */
    override fun onResume() {
        super.onResume()
        if (estate != null) {
            initGridView()
        }
    }

    /**
     * Recycles the thumbnails that GridAdapter registered; clearing the list stops onDestroy from
     * recycling the same bitmap a second time.
     */
    override fun onPause() {
        super.onPause()
        for (b in bitmaps)
            b.recycle()
        bitmaps.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        activityDestroyed = true
        for (b in bitmaps)
            b.recycle()
        bitmaps.clear()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.estate_gallery, menu)
        return true
    }

    /**
     * Hides the upload action until the grid has loaded the photos, once the estate is Uploaded,
     * and for test users. initGridView and uploadImages call invalidateOptionsMenu so this check
     * runs again after the state changes; nothing here makes the item visible again.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (!::estatePhotos.isInitialized || estate?.state == UploadState.Uploaded || AuthHelper.isTestUser())
            menu!!.findItem(R.id.action_upload).apply {
                isEnabled = false
                isVisible = false
            }

        super.onPrepareOptionsMenu(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_refresh_scene -> {
                initGridView()
                true
            }
            R.id.action_upload -> {
                uploadImages()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * position indexes estatePhotos directly, which matches the grid because the adapter was given
     * this same list.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val intent = Intent(this, ViewerActivity::class.java)
        intent.putExtra("ESTATE_ID", estate!!.id)
        intent.putExtra("ESTATE_PHOTO_ID", estatePhotos[position].id)
        startActivity(intent)
    }

    /**
     * Shows the spinner and hides the grid while loading. Database work runs on a worker thread
     * and the view swap runs on the UI thread.
     */
    private fun initGridView() {
        findViewById<ProgressBar>(R.id.pbEstatePhotos).visibility = View.VISIBLE
        findViewById<GridView>(R.id.gvEstatePhotos).visibility = View.GONE

        thread {
            try {
                estate = storageHelper.getEstate(estateId)
                // The merged list becomes the adapter data and also the list that clicks and
                // uploads read.
                estatePhotos = storageHelper.mergeEstatePhotos(estate!!)

                runOnUiThread {
                    findViewById<GridView>(R.id.gvEstatePhotos).adapter =
                        GridAdapter(estatePhotos)
                    findViewById<GridView>(R.id.gvEstatePhotos).visibility = View.VISIBLE
                    // Runs onPrepareOptionsMenu again now that the reloaded estate state is known.
                    invalidateOptionsMenu()
                    findViewById<ProgressBar>(R.id.pbEstatePhotos).visibility = View.GONE
                }
            } catch (e: Exception) {
                runOnUiThread {
                    if (!activityDestroyed) {
                        android.support.v7.app.AlertDialog.Builder(this)
                            .setMessage(R.string.estate_photo_refresh_error)
                            .setNeutralButton("OK", null)
                            .show()
                    }
                    findViewById<ProgressBar>(R.id.pbEstatePhotos).visibility = View.GONE
                }
            }
        }

    }

    /**
     * The progress dialog cannot be cancelled and stays until the success or failure branch
     * dismisses it. Only Wi-Fi or mobile internet status lets the upload proceed.
     */
    private fun uploadImages() {
        val progressDialog = ProgressDialog(this)
        progressDialog.setMessage(getString(R.string.please_wait))
        progressDialog.setCancelable(false)
        progressDialog.show()
        thread {
            if (NetworkChangeReceiver.connectivityStatus != ConnectivityStatus.CONNECTED_INTERNET_WIFI &&
                NetworkChangeReceiver.connectivityStatus != ConnectivityStatus.CONNECTED_INTERNET_MOBILE
            ) {
                runOnUiThread {
                    progressDialog.dismiss()
                    AlertDialog.Builder(this)
                        .setMessage(R.string.upload_no_internet)
                        .setCancelable(false)
                        .setNeutralButton("OK", null)
                        .show()
                }
            } else {
                try {
                    // An estate without remoteId is saved as Uploading and then read back, so
                    // estate reflects what insertEstate stored before the photo calls below pass
                    // estate.remoteId.
                    if (estate!!.remoteId == null) {
                        estate!!.state = UploadState.Uploading
                        storageHelper.insertEstate(estate!!)
                        estate = storageHelper.getEstate(estate!!.id)
                    }

                    // Only photos not yet Uploaded are sent, so a retry skips photos that finished
                    // earlier. For example, 5 photos with 2 Uploaded give a list of 3, and
                    // progress starts at "1 / 3".
                    val photos = estatePhotos.filter { it.state != UploadState.Uploaded }
                    // j grows only after a photo has uploaded successfully, so the message counts
                    // from 1 through photos.size.
                    var j = 1
                    for (p in photos) {
                        try {
                            runOnUiThread {
                                progressDialog.setMessage(getString(R.string.image_upload_progress) + " $j / ${photos.size}")
                            }
                            // A photo with no remoteId gets an extra insert with true as the third
                            // argument, then every photo is stored again in the Uploading state.
                            if (p.remoteId == null) {
                                storageHelper.insertEstatePhoto(estate!!.remoteId, p, true)
                            }
                            p.state = UploadState.Uploading
                            storageHelper.insertEstatePhoto(estate!!.remoteId, p)

                            p.apply {
                                // Reads the stored record back by id so the remoteId check sees
                                // what the inserts above saved.
                                val estatePhoto = storageHelper.getEstatePhoto(id)

                                // A photo that still has no remoteId is handled as a failure: the
                                // throw sends it into the rollback below.
                                if (estatePhoto.remoteId != null) {
                                    ImageHelper.uploadImage(
                                        this@EstateGalleryActivity,
                                        userSession.accessToken.jwtToken,
                                        userDetails.agencyId,
                                        userDetails.userId,
                                        estate!!.remoteId!!,
                                        estatePhoto.remoteId!!,
                                        estatePhoto.fileName!!
                                    )
                                    // After the upload the local file is deleted and fileName is
                                    // cleared, so GridAdapter then takes the thumbUrl path for
                                    // this photo.
                                    File(filesDir, estatePhoto.fileName).delete()
                                    estatePhoto.fileName = null
                                    estatePhoto.state = UploadState.Uploaded
                                    storageHelper.insertEstatePhoto(estate!!.remoteId, estatePhoto)
                                    // The list element is marked too, so a retry skips it.
                                    fileName = null
                                    state = UploadState.Uploaded
                                    j++
                                } else {
                                    throw Exception()
                                }
                            }
                        } catch (e: Exception) {
                            // The failing photo returns to ReadyForUpload, and the rethrow ends
                            // the loop. Later photos keep their state, and the outer handler
                            // resets the estate.
                            p.state = UploadState.ReadyForUpload
                            storageHelper.insertEstatePhoto(estate!!.remoteId, p)
                            throw e
                        }
                    }

                    // The estate is marked Uploaded only when every pending photo went through.
                    estate!!.apply {
                        state = UploadState.Uploaded
                        storageHelper.insertEstate(this)
                    }

                    runOnUiThread {
                        progressDialog.dismiss()
                        AlertDialog.Builder(this)
                            .setNeutralButton("OK", null)
                            .setMessage(R.string.upload_succeeded)
                            .show()
                    }

                    invalidateOptionsMenu()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    // Any failure puts the estate back to ReadyForUpload. An error while saving
                    // that state is swallowed so the failure dialog is still shown.
                    estate!!.state = UploadState.ReadyForUpload
                    try {
                        storageHelper.insertEstate(estate!!)
                    } catch (ignored: Exception) {
                    }

                    runOnUiThread {
                        progressDialog.dismiss()
                        AlertDialog.Builder(this).setMessage(R.string.upload_failed)
                            .setNeutralButton("OK", null)
                            .show()
                    }
                }
            }
        }
    }

    /**
     * An inner class, so it uses the activity's layoutInflater, openFileInput and bitmaps list.
     */
    inner class GridAdapter(private val photos: List<EstatePhoto>) : BaseAdapter() {
        override fun getCount(): Int {
            return photos.size
        }

        /**
         * Returns null here and 0 for the id; clicks are resolved through estatePhotos by position
         * instead.
         */
        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return 0;
        }

        /**
         * A recycled view is bound again to the photo at this position, starting with no image and
         * the spinner shown.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view = convertView ?: layoutInflater.inflate(R.layout.view_estate_photo, null)
            val iv: ImageView = view.findViewById(R.id.ivPhoto)
            val tv: TextView = view.findViewById(R.id.tvPhotoName)
            val pb: ProgressBar = view.findViewById(R.id.pbEstatePhoto)
            iv.setImageDrawable(null)
            pb.visibility = View.VISIBLE
            // A download still running for an earlier photo of this cell leaves it alone.
            iv.tag = photos[position]
            var b: Bitmap? = null
                // The cell label is the first tag, so every photo needs at least one tag or this
                // indexing throws.
                tv.text = photos[position].tags[0]
                if (AuthHelper.isTestUser()) {
                    iv.setImageResource(R.drawable.image_example_thumb)
                    pb.visibility = View.GONE
                } else {
                    if (photos[position].fileName != null) {
                        // Locally stored photos have a thumbnail file next to them
                        try {
                            // The thumbnail is read from app-private storage under fileName plus
                            // "_thumb". If the file is missing or cannot be read, the image stays
                            // empty and the spinner is still hidden.
                            openFileInput(photos[position].fileName + "_thumb").use {
                                b = BitmapFactory.decodeStream(it)
                                iv.setImageBitmap(b!!)
                            }
                        } catch (ignored: Exception) {
                        }
                        pb.visibility = View.GONE
                    } else {
                        // Remote thumbnails are fetched only with internet status; otherwise the
                        // spinner is hidden and the image stays empty.
                        if (NetworkChangeReceiver.connectivityStatus == ConnectivityStatus.CONNECTED_INTERNET_WIFI ||
                            NetworkChangeReceiver.connectivityStatus == ConnectivityStatus.CONNECTED_INTERNET_MOBILE
                        ) {
                            if (photos[position].thumbUrl != null) {
                                // Each bound cell downloads on its own thread. The bitmap is set on
                                // the UI thread, and finally hides the spinner whether the download
                                // worked or not, while the cell still shows this photo.
                                thread {
                                    try {
                                        val b = ImageHelper.downloadImage(
                                            userSession.accessToken.jwtToken,
                                            photos[position].thumbUrl!!
                                        )
                                        runOnUiThread {
                                            if (iv.tag == photos[position]) iv.setImageBitmap(
                                                b
                                            )
                                        }
                                    } catch (ignored: Exception) {
                                    } finally {
                                        runOnUiThread {
                                            if (iv.tag == photos[position]) pb.visibility = View.GONE
                                        }
                                    }
                                }
                            } else {
                                pb.visibility = View.GONE
                            }
                        } else {
                            pb.visibility = View.GONE
                        }
                    }
                }
            // Only the bitmap decoded from a local file is registered for recycling.
            if (b != null) {
                bitmaps.add(b!!)
            }
            return view
        }
    }
}
