/*
 * Shows the signed-in user's estates, lets them filter the list by name, create a new estate and
 * open any estate in EstateGalleryActivity. onCreate wires the drawer, search field, connectivity
 * receiver, add-estate dialog and login refresh timer. Each onResume checks location permission
 * and camera status, then reloads the list through mergeEstates on a worker thread. estates holds
 * the full loaded list and filteredEstates the subset matching the search text; the adapter and
 * list taps both read filteredEstates, so positions line up. locationPermissionGranted, set in
 * onResume or onRequestPermissionsResult, decides whether a new estate gets coordinates.
 */
package io.selnolor.mobile.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.ConnectivityManager
import android.os.Bundle
import android.support.design.widget.NavigationView
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.view.GravityCompat
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import io.selnolor.mobile.R
import io.selnolor.mobile.auth.AuthError
import io.selnolor.mobile.auth.AuthHandler
import io.selnolor.mobile.auth.AuthHelper
import io.selnolor.mobile.camera.CameraService
import io.selnolor.mobile.connectivity.ConnectivityStatus
import io.selnolor.mobile.connectivity.NetworkChangeReceiver
import io.selnolor.mobile.connectivity.OnNetworkChangeListener
import io.selnolor.mobile.storage.StorageHelper
import io.selnolor.mobile.storage.entity.Estate
import io.selnolor.mobile.storage.entity.UploadState
import kotlinx.android.synthetic.main.activity_estate_list.*
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.thread

/**
 * The activity is its own listener for drawer items, network changes, list taps and search text,
 * so each of those callbacks is implemented in this class.
 */
class EstateListActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener, OnNetworkChangeListener,
        AdapterView.OnItemClickListener, TextWatcher {

    /**
     * Separates the onResume that follows onCreate from later returns to the screen; onResume
     * reads it for the camera check and then clears it.
     */
    private var firstResume = true
    private var networkChangeReceiver = NetworkChangeReceiver()
    /**
     * Set in onDestroy and checked before showing the refresh error dialog, because mergeEstates
     * reports from a worker thread and the screen may be gone by then.
     */
    var activityDestroyed = false
    /**
     * Null until a mergeEstates call returns a list; afterTextChanged skips filtering while it is
     * null.
     */
    var estates: List<Estate>? = null
    /**
     * Assigned only once estates is available, and always before initListAdapter, which hands it
     * to the adapter that onItemClick indexes.
     */
    lateinit var filteredEstates: List<Estate>;
    lateinit var locationClient: FusedLocationProviderClient
    /**
     * Links the request made in onResume to the answer handled in onRequestPermissionsResult.
     */
    private val LOCATION_PERMISSION_REQUEST_CODE = 102
    var locationPermissionGranted = false
    /**
     * Keeps the permission prompt to one per activity instance, since onResume runs again after
     * the prompt closes.
     */
    private var locationPermissionRequested = false

    /**
     * Runs RefreshTimerTask on its own background thread; cancelled in onDestroy.
     */
    private var loginRefreshTimer = Timer()
    lateinit var storageHelper: StorageHelper

    /**
     * Lint is silenced because lastLocation is reached only when locationPermissionGranted is
     * true.
     */
    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_estate_list)

        setSupportActionBar(findViewById(R.id.toolbar))

        storageHelper = StorageHelper(applicationContext)

        // syncState after adding the listener makes the toolbar icon match the drawer's current
        // open or closed state.
        val toggle = ActionBarDrawerToggle(
                this, drawer_layout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer_layout.addDrawerListener(toggle)
        toggle.syncState()

        // Each edit of the search field re-filters the list in afterTextChanged.
        etSearchEstates.addTextChangedListener(this)

        val authHelper = AuthHelper(this)
        // The !! throws if no user details are stored, so this screen requires a signed-in user;
        // the header shows the last name first, separated by one space.
        val userDetails = authHelper.userDetails!!
        val headerView = nav_view.getHeaderView(0)
        val tvFullName: TextView = headerView.findViewById(R.id.tvFullName)
        val tvEmail: TextView = headerView.findViewById(R.id.tvEmail)
        tvFullName.text = userDetails.lastName + " " + userDetails.firstName
        tvEmail.text = userDetails.email

        // The receiver registered here is unregistered in onDestroy, so each registration is
        // paired with one unregister.
        networkChangeReceiver.addListener(this)
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangeReceiver, intentFilter)

        // Kept outside the click lambda so the show listener and button handler can reach it; each
        // tap on the button builds a new dialog.
        var dialog: AlertDialog? = null
        fabNewEstate.setOnClickListener {
            dialog = AlertDialog.Builder(this)
                    .setPositiveButton(R.string.new_estate_add, null)
                    .setNegativeButton(R.string.new_estate_cancel, null)
                    .setTitle(R.string.new_estate_title)
                    .setView(R.layout.dialog_estate_name)
                    .create()
            // The dialog's buttons exist only once it is shown, so they are looked up here;
            // replacing the positive button's click listener keeps the dialog open unless a name
            // was typed, since the listener passed to the builder was null.
            dialog!!.setOnShowListener {
                val positiveButton= dialog!!.getButton(AlertDialog.BUTTON_POSITIVE)
                val negativeButton = dialog!!.getButton(AlertDialog.BUTTON_NEGATIVE)
                val et: EditText = dialog!!.findViewById(R.id.etEstateName)!!
                positiveButton.isAllCaps = false
                negativeButton.isAllCaps = false
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(et,InputMethodManager.SHOW_IMPLICIT)
                positiveButton.setOnClickListener {
                    val name = et.text.toString()
                    // An empty name is ignored and the dialog stays open; names made only of
                    // spaces are not trimmed and are accepted.
                    if (name == "") {
                        return@setOnClickListener
                    }
                    dialog!!.dismiss()
                    // The non-cancelable progress dialog blocks input until the location lookup or
                    // the save has finished.
                    val progressDialog = ProgressDialog(this)
                    progressDialog.setMessage(getString(R.string.please_wait))
                    progressDialog.setCancelable(false)
                    progressDialog.show()
                    // The estate is built and saved off the UI thread; the three timestamps come
                    // from separate Date() calls, so they can differ by a few milliseconds.
                    thread(true) {
                        val estate = Estate()
                        estate.name = name
                        estate.createdAt = Date()
                        estate.modifiedAt = Date()
                        estate.viewedAt = Date()
                        // A new estate starts as ReadyForUpload, which the list shows with the
                        // ready-for-upload icon.
                        estate.state = UploadState.ReadyForUpload
                        if (locationPermissionGranted) {
                            // lastLocation is asynchronous; when it fails or its result is null,
                            // the estate is saved without coordinates. The insert and navigation
                            // run in a new thread because the listener is delivered on the main
                            // thread.
                            locationClient.lastLocation
                                    .addOnCompleteListener { task ->
                                        val location = if (task.isSuccessful) task.result else null
                                        if (location != null) {
                                            estate.latitude = location.latitude
                                            estate.longitude = location.longitude
                                        }
                                        progressDialog.dismiss()
                                        thread(true) {
                                            // The estate id is read only after insertEstate
                                            // returns, and then passed as ESTATE_ID to the
                                            // gallery.
                                            storageHelper.insertEstate(estate, false)
                                            val intent = Intent(this, EstateGalleryActivity::class.java)
                                            intent.putExtra("ESTATE_ID", estate.id)
                                            startActivity(intent)
                                        }
                                    }
                        } else {
                            // Without location permission the estate is saved with no coordinates
                            // straight away on this worker thread.
                            storageHelper.insertEstate(estate, false)
                            progressDialog.dismiss()
                            val intent = Intent(this, EstateGalleryActivity::class.java)
                            intent.putExtra("ESTATE_ID", estate.id)
                            startActivity(intent)
                        }
                    }
                }
            }
            // Showing the dialog fires the OnShowListener set above.
            dialog!!.show()
        }
        nav_view.setNavigationItemSelectedListener(this)

        // Used only by the add-estate dialog, and only once location permission is granted.
        locationClient = LocationServices.getFusedLocationProviderClient(this)

        // Test users get no refresh timer; for others the !! requires a stored session, and the
        // first refresh is scheduled from the current access token's expiration, with later ones
        // chained by RefreshTimerTask.
        if (!AuthHelper.isTestUser()) {
            val sessionData = authHelper.userSession!!
            loginRefreshTimer.schedule(RefreshTimerTask(this, loginRefreshTimer), sessionData.accessToken.expiration)
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume; the flag only ever moves from false to true.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
            if (!locationPermissionRequested) {
                locationPermissionRequested = true
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        LOCATION_PERMISSION_REQUEST_CODE)
            }
        } else {
            locationPermissionGranted = true
        }
        // The camera status is read from a value held on NetworkChangeReceiver; on the first
        // resume the whole connect path is replayed with a NOT_CONNECTED previous state, which
        // also shows the connected toast, while later resumes only refresh the battery figure.
        if (NetworkChangeReceiver.connectivityStatus == ConnectivityStatus.CONNECTED_CAMERA) {
            if (!firstResume) {
                thread(true) {
                    try {
                        val cameraService = CameraService()
                        val state = cameraService.getState()
                        // toInt truncates, so a level of 0.456 is shown as 45.
                        val batteryLevel = (state.state.batteryLevel * 100).toInt()
                        runOnUiThread {
                            val headerView = nav_view.getHeaderView(0)
                            val tvCameraPercentage: TextView = headerView.findViewById(R.id.tvCameraPercentage)
                            tvCameraPercentage.text = getString(R.string.menu_camera_percentage) + batteryLevel.toString() + "%"
                        }
                    } catch (e: Exception) {
                        // A failed camera query is only logged, and the header keeps its previous
                        // text.
                        e.printStackTrace()
                    }
                }
            } else {
                onNetworkChange(ConnectivityStatus.CONNECTED_CAMERA, ConnectivityStatus.NOT_CONNECTED)
            }
        }
        // Estates are reloaded on every resume, so changes made in the gallery show up on return.
        firstResume = false
        mergeEstates()
    }

    override fun onDestroy() {
        super.onDestroy()
        activityDestroyed = true
        // The receiver and the login refresh chain registered in onCreate end with this screen.
        unregisterReceiver(networkChangeReceiver)
        loginRefreshTimer.cancel()
    }

    /**
     * The spinner is shown on the UI thread, storage is merged on a worker thread, and every UI
     * change is posted back with runOnUiThread; a null result hides the spinner and leaves the
     * previous list in place.
     */
    private fun mergeEstates() {
        pbEstates.visibility = View.VISIBLE
        thread(true) {
            try {
                estates = storageHelper.mergeEstates()
                if (estates != null) {
                    runOnUiThread {
                        // The filter is case-insensitive against the current search text; an empty
                        // search string matches every estate. It runs on the UI thread, so a tap
                        // always indexes the list the adapter shows.
                        filteredEstates = estates!!.filter { it.name.contains(etSearchEstates.text.toString(), true) }
                        initListAdapter()
                        pbEstates.visibility = View.GONE
                    }
                } else {
                    runOnUiThread {
                        pbEstates.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                runOnUiThread {
                    if (!activityDestroyed) {
                        val dialog = AlertDialog.Builder(this)
                        dialog
                                .setMessage(R.string.estate_refresh_error)
                                .setNeutralButton("OK", null)
                                .show()
                    }
                }
                // Posted after the dialog block, so the spinner is hidden after any error dialog
                // appears.
                runOnUiThread {
                    pbEstates.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.estate_list, menu)
        return true
    }

    /**
     * Refresh runs the same reload path as onResume.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.action_refresh -> {
            mergeEstates()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Only the first result is read, as a single permission was requested; an empty result array,
     * as from a cancelled prompt, leaves the flag false.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED) {
                locationPermissionGranted = true
            }
        }
    }

    /**
     * Back first closes an open drawer and only then leaves the screen.
     */
    override fun onBackPressed() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_camera -> {
                // Forces the receiver to re-check the camera connection
                val intent = Intent()
                // The intent has no action set; only the FORCE extra is passed to the receiver.
                intent.putExtra("FORCE", true)
                networkChangeReceiver.onReceive(this, intent)
            }
            R.id.nav_logout -> {
                val alertDialog = AlertDialog.Builder(this)
                alertDialog.setMessage(R.string.logout_confirmation)
                        .setPositiveButton(R.string.yes) {dialog, which ->
                            logout()
                        }
                        .setNegativeButton(R.string.no, null)
                        .show()
            }
        }
        // The drawer closes for every item, including logout while its confirmation dialog is
        // still showing; returning true marks the item as selected.
        drawer_layout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * The session is cleared, then WelcomeActivity starts with CLEAR_TASK and NEW_TASK so back
     * cannot return to this list, and local storage is cleared last.
     */
    private fun logout() {
        val authHelper = AuthHelper(this)
        authHelper.logout()
        val intent = Intent(this, WelcomeActivity::class.java);
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

        startActivity(intent)

        storageHelper.clear(this)
    }

    /**
     * Called by the receiver and by onResume; UI work is posted with runOnUiThread. Test users are
     * ignored entirely, so their header never changes; for others every change, camera or not,
     * triggers a login refresh whose result is not reported.
     */
    override fun onNetworkChange(status: ConnectivityStatus, prevStatus: ConnectivityStatus) {
        if (AuthHelper.isTestUser()) {
            return
        }
        val authHelper = AuthHelper(this)
        authHelper.refreshLogin(null)
        runOnUiThread {
            val headerView = nav_view.getHeaderView(0)
            val tvCameraConnected: TextView = headerView.findViewById(R.id.tvCameraConnected)
            val tvCameraPercentage: TextView = headerView.findViewById(R.id.tvCameraPercentage)
            if (status == ConnectivityStatus.CONNECTED_CAMERA) {
                tvCameraConnected.text = getString(R.string.menu_camera_connected)
                tvCameraPercentage.visibility = View.VISIBLE
                thread(true) {
                    try {
                        val cameraService = CameraService()
                        val state = cameraService.getState()
                        val batteryLevel = (state.state.batteryLevel * 100).toInt()
                        runOnUiThread {
                            tvCameraPercentage.text = getString(R.string.menu_camera_percentage) + batteryLevel.toString() + "%"
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                tvCameraConnected.text = getString(R.string.menu_camera_disconnected)
                tvCameraPercentage.visibility = View.GONE
            }
            // Toasts appear only when the status moves into or out of CONNECTED_CAMERA; for
            // example NOT_CONNECTED to CONNECTED_CAMERA shows the connected toast, while changes
            // between two other states show none.
            if (prevStatus != ConnectivityStatus.CONNECTED_CAMERA && status == ConnectivityStatus.CONNECTED_CAMERA) {
                Toast.makeText(this, R.string.toast_camera_connected, Toast.LENGTH_LONG).show()
            } else if (prevStatus == ConnectivityStatus.CONNECTED_CAMERA && status != ConnectivityStatus.CONNECTED_CAMERA) {
                Toast.makeText(this, R.string.toast_camera_disconnected, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Rows reuse convertView when given one; both icons are set on every call so a recycled row
     * never keeps the previous estate's icon, Uploaded showing the uploaded icon and any other
     * state the ready icon.
     */
    private class CustomAdapter(ctx: Context, data: List<Estate>) : ArrayAdapter<Estate>(ctx, R.layout.estate_list_item, data) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val estate = getItem(position)
            val result: View = if (convertView == null) {
                val inflater = LayoutInflater.from(context)
                inflater.inflate(R.layout.estate_list_item, parent, false)
            } else {
                convertView
            }
            val tvEstateName: TextView = result.findViewById(R.id.tvEstateName)
            val ivEstateReadyForUpload: ImageView = result.findViewById(R.id.ivEstateReadyForUpload)
            val ivEstateUploaded: ImageView = result.findViewById(R.id.ivEstateUploaded)
            tvEstateName.text = estate.name
            if (estate.state == UploadState.Uploaded) {
                ivEstateUploaded.visibility = View.VISIBLE
                ivEstateReadyForUpload.visibility = View.GONE
            } else {
                ivEstateUploaded.visibility = View.GONE
                ivEstateReadyForUpload.visibility = View.VISIBLE
            }
            return result
        }
    }

    /**
     * A new adapter is built from filteredEstates after each load or filter, so the list always
     * shows the current subset.
     */
    internal fun initListAdapter() {
        val adapter = CustomAdapter(this, filteredEstates)
        lvEstates.adapter = adapter
        lvEstates.setOnItemClickListener(this)
    }

    /**
     * The position indexes filteredEstates, the same list the adapter was built from.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val intent = Intent(this, EstateGalleryActivity::class.java)
        intent.putExtra("ESTATE_ID", filteredEstates[position].id)
        startActivity(intent)
    }

    /**
     * Matches are case-insensitive substrings of the current field text, so "park" matches "Oak
     * Park"; text typed before the first load is applied when mergeEstates finishes, as it filters
     * with the same text.
     */
    override fun afterTextChanged(s: Editable?) {
        if (estates != null) {
            filteredEstates = estates!!.filter { it.name.contains(etSearchEstates.text.toString(), true) }
            initListAdapter()
        }
    }

    /**
     * Required by TextWatcher; only afterTextChanged does any work.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    // Refreshes the login and reschedules itself for the new token's expiration
    private class RefreshTimerTask(val ctx: Context, val timer: Timer) : TimerTask() {

        /**
         * Runs on the timer's thread; a new task is scheduled on success because a TimerTask can
         * be scheduled only once, while a failure schedules nothing, so the refresh chain stops
         * there.
         */
        override fun run() {
            val authHelper = AuthHelper(ctx)
            authHelper.refreshLogin(object : AuthHandler {
                override fun onSuccess() {
                    val sessionData = authHelper.userSession!!
                    timer.schedule(RefreshTimerTask(ctx, timer), sessionData.accessToken.expiration)
                }

                override fun onFailure(error: AuthError) {}

                override fun onConfirmPassword(): String {
                    return ""
                }

            })
        }
    }
}
