/*
 * Exercises the estate list screen against the REST test server and the local database. Tests seed
 * estates on the server and through StorageHelper on a worker thread, launch the list, and read
 * names back by asking the list adapter for each row's view. They cover merging server and local
 * estates in viewed order, name search, refresh, and creating an estate from the last known
 * location. They also cover logout clearing the session, the database and the photo files before a
 * second user signs in to a separate database.
 */
package io.selnolor.mobile

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.support.design.widget.NavigationView
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import io.selnolor.mobile.storage.StorageHelper
import io.selnolor.mobile.storage.entity.Estate
import io.selnolor.mobile.storage.entity.UploadState
import io.selnolor.mobile.ui.EstateGalleryActivity
import io.selnolor.mobile.ui.EstateListActivity
import io.selnolor.mobile.ui.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Date
import java.util.TimeZone

class EstateListTest : AppTest() {

    /**
     * Runs the insert on a worker thread, because StorageHelper goes to Room.
     */
    private fun store(estate: Estate) = background { StorageHelper(app).insertEstate(estate, false) }

    private fun shownNames(list: EstateListActivity): List<String> {
        val listView = list.findViewById<ListView>(R.id.lvEstates)
        // Asks the adapter for each row's view directly, so every row counts even if the ListView
        // has not laid it out. A missing adapter gives an empty list.
        return (0 until (listView.adapter?.count ?: 0)).map {
            listView.adapter.getView(it, null, listView).findViewById<TextView>(R.id.tvEstateName).text.toString()
        }
    }

    private fun loaded(list: EstateListActivity, names: List<String>): List<String> {
        // Compares sorted copies, so the wait ends once the right set of names is shown, while the
        // caller still gets the shown order to check.
        waitFor("the list $names") { shownNames(list).sorted() == names.sorted() }
        return shownNames(list)
    }

    @Test
    fun listMergesServerEstatesWithLocalOnesMostRecentlyViewedFirst() {
        // The server's GMT times read the same on a device west of Greenwich.
        val zone = TimeZone.getDefault()
        // Honolulu is ten hours behind Greenwich with no daylight saving, and the finally block
        // restores the default so that other tests are unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Honolulu"))
        try {
            mergesServerEstatesWithLocalOnes()
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    private fun mergesServerEstatesWithLocalOnes() {
        signIn()
        online()
        rest.addEstate(SUB, "Harbour View", "Uploaded")
        Thread.sleep(1100) // a later lastEditTime, so a later viewed time
        rest.addEstate(SUB, "Garden House", "NotUploaded")
        // Viewed an hour in the future, the local draft is the newest and is expected first. Sold
        // Villa is uploaded with a remote id the server does not know, and the expected list
        // leaves it out.
        store(estate("Local Draft", UploadState.ReadyForUpload, viewed = Date(System.currentTimeMillis() + 3_600_000)))
        store(estate("Sold Villa", UploadState.Uploaded, remoteId = "no-longer-on-the-server"))

        val list = launch<EstateListActivity>()
        val header = list.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        // The header shows the signed-in user's name and email as the server reports them.
        assertEquals("Berg Anna", header.findViewById<TextView>(R.id.tvFullName).text.toString())
        assertEquals(EMAIL, header.findViewById<TextView>(R.id.tvEmail).text.toString())
        assertEquals(listOf("Local Draft", "Garden House", "Harbour View"),
            loaded(list, listOf("Local Draft", "Garden House", "Harbour View")))

        val listView = list.findViewById<ListView>(R.id.lvEstates)
        fun icons(position: Int) = listView.adapter.getView(position, null, listView).let {
            listOf(it.findViewById<View>(R.id.ivEstateReadyForUpload).visibility, it.findViewById<View>(R.id.ivEstateUploaded).visibility)
        }
        // Garden House, NotUploaded on the server, shows the ready-for-upload icon. Harbour View,
        // which is Uploaded, shows the uploaded icon.
        assertEquals(listOf(View.VISIBLE, View.GONE), icons(1))
        assertEquals(listOf(View.GONE, View.VISIBLE), icons(2))
        // A direct merge gives the same three estates that the screen shows.
        assertEquals(3, background { StorageHelper(app).mergeEstates() }.size)
    }

    @Test
    fun searchFiltersByNameIgnoringCase() {
        signIn()
        store(estate("Harbour View", UploadState.ReadyForUpload))
        store(estate("Garden House", UploadState.ReadyForUpload))
        val list = launch<EstateListActivity>()
        loaded(list, listOf("Harbour View", "Garden House"))
        // The mixed-case query still matches, and the filter applies as the text changes, so no
        // wait is needed before reading the names.
        list.findViewById<EditText>(R.id.etSearchEstates).setText("hARB")
        assertEquals(listOf("Harbour View"), shownNames(list))
        list.findViewById<EditText>(R.id.etSearchEstates).setText("")
        assertEquals(2, shownNames(list).size)
    }

    @Test
    fun refreshMenuMergesAgain() {
        signIn()
        online()
        rest.addEstate(SUB, "Harbour View", "Uploaded")
        val list = launch<EstateListActivity>()
        loaded(list, listOf("Harbour View"))
        rest.addEstate(SUB, "Garden House", "Uploaded")
        // The second estate appears only after this refresh, which shows that the menu item runs
        // the merge again.
        shadowOf(list).clickMenuItem(R.id.action_refresh)
        loaded(list, listOf("Harbour View", "Garden House"))
    }

    @Test
    fun newEstateIsStoredWithTheLastLocationAndOpensItsGallery() {
        signIn()
        // Granting the permission lets the screen use the last known GPS fix set below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 59.33
            longitude = 18.06
            time = System.currentTimeMillis()
        })
        val list = launch<EstateListActivity>()
        list.findViewById<View>(R.id.fabNewEstate).performClick()
        idle()
        val dialog = latestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue("an empty name keeps the dialog open", dialog.isShowing)
        dialog.findViewById<EditText>(R.id.etEstateName)!!.setText("Lake Cabin")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)

        val gallery = nextStarted()
        assertEquals(EstateGalleryActivity::class.java.name, gallery.component!!.className)
        // The estate is read back by the id the gallery intent carries, and the coordinates are
        // compared within 1e-9 because they are doubles.
        val stored = background { StorageHelper(app).getEstate(gallery.getLongExtra("ESTATE_ID", 0)) }
        assertEquals("Lake Cabin", stored.name)
        assertEquals(59.33, stored.latitude, 1e-9)
        assertEquals(18.06, stored.longitude, 1e-9)
        assertEquals(UploadState.ReadyForUpload, stored.state)
    }

    @Test
    fun logoutClearsTheSessionTheDatabaseAndThePhotoFiles() {
        signIn()
        val estate = estate("Harbour View", UploadState.ReadyForUpload)
        store(estate)
        // Writes a one-byte file under the photo's fileName, so logout has a real file to delete.
        app.openFileOutput("photo1", Context.MODE_PRIVATE).use { it.write(1) }
        background {
            StorageHelper(app).insertEstatePhoto(null, photo(estate.id, "Kitchen").apply { fileName = "photo1" })
        }
        val list = launch<EstateListActivity>()
        list.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_logout, 0)
        val confirmation = latestDialog() as AlertDialog
        assertEquals(string(R.string.logout_confirmation), messageOf(confirmation))
        confirmation.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        assertEquals(WelcomeActivity::class.java.name, nextStarted().component!!.className)
        assertEquals(null, prefs("SELNOLOR_SESSION_DATA").getString("EMAIL", null))
        assertEquals(null, prefs("SELNOLOR_USER_DETAILS").getString("USER_ID", null))
        // Removing the file and emptying the tables both happen after the welcome screen starts,
        // so each is waited for.
        waitFor("the photo file to go") { !File(app.filesDir, "photo1").exists() }
        waitFor("the tables to empty") {
            // The DAOs are read on a worker thread inside the wait, and the wait ends only when
            // the two row counts add up to zero.
            background { StorageHelper.database!!.estateDao().getAll().size + StorageHelper.database!!.estatePhotoDao().getAll().size } == 0
        }

        // The next user's estates go to their own database, where they are found after a restart.
        assertEquals(null, signIn("second@selnolor.test", "Secret456"))
        store(estate("Birch Farm", UploadState.ReadyForUpload))
        // Clearing the open database makes StorageHelper open it again, so finding only Birch Farm
        // shows it was saved to this user's own database, apart from the first user's estate.
        closeDatabase()
        assertEquals(listOf("Birch Farm"), background { StorageHelper(app).mergeEstates().map { it.name } })
    }
}
