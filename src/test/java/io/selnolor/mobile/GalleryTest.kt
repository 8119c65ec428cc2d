/*
 * Drives the estate gallery and panorama viewer activities end to end, against the rest server,
 * the local database and app files. Small helpers seed state: jpeg builds solid-colour images,
 * writeFile puts them in private storage, and stored and storedPhoto insert rows through
 * StorageHelper on a background thread. villaRosa combines these into an estate with one server
 * scene and one local photo. Each test launches an activity, waits for its grid or dialogs, then
 * checks the database, the server and the files afterwards. cells must only be called once the
 * gallery has loaded, since it forces layout and waits for an exact child count.
 */
package io.selnolor.mobile

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import com.cymevik.simplepanorama.view.SphericalView
import io.selnolor.mobile.camera.CameraService
import io.selnolor.mobile.storage.StorageHelper
import io.selnolor.mobile.storage.entity.Estate
import io.selnolor.mobile.storage.entity.EstatePhoto
import io.selnolor.mobile.storage.entity.PanoramaType
import io.selnolor.mobile.storage.entity.UploadState
import io.selnolor.mobile.ui.EstateGalleryActivity
import io.selnolor.mobile.ui.ViewerActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Date
import javax.imageio.ImageIO

class GalleryTest : AppTest() {

    /**
     * Encodes a width by height image filled with one RGB colour as JPEG bytes; the 64 by 32
     * default keeps a two to one shape, and 16 by 8 is passed for thumbnail files.
     */
    private fun jpeg(rgb: Int, width: Int = 64, height: Int = 32): ByteArray {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until width) for (y in 0 until height) image.setRGB(x, y, rgb)
        return ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
    }

    /**
     * Overwrites the named file in the app's private files directory, the same directory the tests
     * later check with File(app.filesDir, name).
     */
    private fun writeFile(name: String, bytes: ByteArray) = app.openFileOutput(name, Context.MODE_PRIVATE).use { it.write(bytes) }

    /**
     * Builds a fresh StorageHelper inside background, so database work runs off the calling
     * thread, and hands back whatever the block returns.
     */
    private fun <T> db(block: (StorageHelper) -> T): T = background { block(StorageHelper(app)) }

    /**
     * Inserts a new estate with the given state and optional server id, passing Date(0) to the
     * estate helper; the same object is returned, so callers read the id the insert gave it.
     */
    private fun stored(name: String, state: UploadState, remoteId: String? = null) = db {
        estate(name, state, remoteId, Date(0)).apply { it.insertEstate(this, false) }
    }

    /**
     * A photo may carry a local fileName, a server imgUrl, both or neither; the estate's remoteId
     * is passed along with the row.
     */
    private fun storedPhoto(estate: Estate, name: String, fileName: String? = null, imgUrl: String? = null) = db {
        photo(estate.id, name).apply {
            this.fileName = fileName; this.imgUrl = imgUrl
            it.insertEstatePhoto(estate.remoteId, this)
        }
    }

    /**
     * Reads the rows straight from the DAO, so the tests see exactly what was stored rather than
     * anything merged for display.
     */
    private fun photosOf(estate: Estate) = db { StorageHelper.database!!.estatePhotoDao().listByEstateId(estate.id) }

    /** A server estate with the scene "Garden", stored locally with the local photo "Kitchen". */
    private fun villaRosa(): Pair<Estate, String> {
        val remoteId = rest.addEstate(SUB, "Villa Rosa", "Uploaded")
        rest.addScene(remoteId, "Garden", jpeg(0x33AA55))
        val estate = stored("Villa Rosa", UploadState.Uploaded, remoteId)
        writeFile("local1", jpeg(0x3366CC)); writeFile("local1_thumb", jpeg(0x3366CC, 16, 8))
        storedPhoto(estate, "Kitchen", fileName = "local1")
        return estate to remoteId
    }

    /**
     * Returns only once the action bar shows the estate's name, which marks the estate as loaded.
     */
    private fun gallery(estate: Estate): EstateGalleryActivity =
        launch<EstateGalleryActivity> { putExtra("ESTATE_ID", estate.id) }.also {
            waitFor("the estate title") { it.supportActionBar!!.title == estate.name }
        }

    /** The grid cells once laid out. */
    private fun cells(activity: EstateGalleryActivity, count: Int): List<View> {
        val grid = activity.findViewById<GridView>(R.id.gvEstatePhotos)
        // Each poll forces a measure and layout at 480 by 2000 pixels so the grid creates its
        // child views; the wait ends only when the grid is visible with exactly count children.
        waitFor("$count cells") {
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            grid.layout(0, 0, 480, 2000)
            grid.visibility == View.VISIBLE && grid.childCount == count
        }
        return (0 until count).map { grid.getChildAt(it) }
    }

    private fun uploadVisible(activity: Activity): Boolean {
        // A throwaway PopupMenu supplies an empty Menu, so the activity's own create and prepare
        // callbacks can run on it and the upload item's visibility can be read back.
        val menu = android.widget.PopupMenu(activity, null).menu
        activity.onCreateOptionsMenu(menu)
        activity.onPrepareOptionsMenu(menu)
        return menu.findItem(R.id.action_upload).isVisible
    }

    /**
     * Waits until the newest dialog's message equals the text of the given string resource.
     */
    private fun waitForDialog(id: Int) = waitFor(string(id)) { messageOf(latestDialog()) == string(id) }

    private fun panoramaSize(viewer: Activity): String? {
        // Reports the shown panorama as "widthxheight", or null while the view holds no bitmap
        // drawable.
        val bitmap = (viewer.findViewById<SphericalView>(R.id.svPano).drawable as? BitmapDrawable)?.bitmap
        return bitmap?.let { "${it.width}x${it.height}" }
    }

    @Test
    fun galleryShowsMergedPhotosWithThumbnails() {
        signIn(); online()
        val (estate, remoteId) = villaRosa()
        val activity = gallery(estate)
        // A positive viewedAt shows that opening the gallery stamped the estate.
        waitFor("viewedAt stamped") { db { it.getEstate(estate.id).viewedAt.time } > 0 }
        // Both the server scene and the local photo appear, so the grid shows both sources at
        // once.
        assertEquals(setOf("Garden", "Kitchen"), cells(activity, 2).flatMap { texts(it) }.toSet())

        rest.addScene(remoteId, "Terrace", jpeg(0xCC6633))
        // The refresh picks up the newly added server scene, growing the grid from 2 to 3 cells.
        shadowOf(activity).clickMenuItem(R.id.action_refresh_scene)
        val cells = cells(activity, 3)
        assertEquals(setOf("Garden", "Terrace", "Kitchen"), cells.flatMap { texts(it) }.toSet())
        waitFor("three thumbnails") { cells.all { it.findViewById<ImageView>(R.id.ivPhoto).drawable != null } }
        // With the estate stored as Uploaded, the upload action stays hidden.
        assertFalse(uploadVisible(activity))

        // Scrolling hands a cell of one photo back for another: it shows the new one.
        val grid = activity.findViewById<GridView>(R.id.gvEstatePhotos)
        // getView is handed cell (i + 1) mod 3 as the recycled view: position 0 gets cell 1,
        // position 1 gets cell 2 and position 2 gets cell 0, and each must still show the texts of
        // its own position.
        assertEquals(cells.map { texts(it) }, cells.indices.map { texts(grid.adapter.getView(it, cells[(it + 1) % 3], grid)) })
    }

    @Test
    fun uploadSendsEstateScenesAndImages() {
        signIn(); online()
        // Without a remoteId the estate exists only locally; its two photos are backed by the
        // files pending0 and pending1.
        val estate = stored("Maple House", UploadState.ReadyForUpload)
        val bytes = listOf(jpeg(0x112233), jpeg(0x445566))
        bytes.forEachIndexed { i, b -> writeFile("pending$i", b); storedPhoto(estate, "Room $i", fileName = "pending$i") }
        val activity = gallery(estate)
        cells(activity, 2)
        assertTrue(uploadVisible(activity))

        shadowOf(activity).clickMenuItem(R.id.action_upload)
        // After the success dialog, the estate, its server copy, every scene image and each photo
        // must all reflect the upload.
        waitForDialog(R.string.upload_succeeded)
        val stored = db { it.getEstate(estate.id) }
        assertEquals(UploadState.Uploaded, stored.state)
        assertEquals("Uploaded", rest.estate(stored.remoteId)!!.get("uploadStatus").asString)
        val scenes = rest.scenes(stored.remoteId).associateBy { it.get("sceneName").asString }
        bytes.forEachIndexed { i, b ->
            assertArrayEquals(b, rest.image(scenes.getValue("Room $i").get("imageOriginalURL").asString))
            // A photo's local file is deleted once the photo is on the server.
            assertFalse(File(app.filesDir, "pending$i").exists())
        }
        assertEquals(listOf(UploadState.Uploaded, UploadState.Uploaded), photosOf(estate).map { it.state })
        assertFalse(uploadVisible(activity))
    }

    @Test
    fun uploadOfflineOrFailingRollsBack() {
        signIn()
        // online() is not called yet, so the first press meets no internet.
        val estate = stored("Oak Cottage", UploadState.ReadyForUpload)
        // Its file does not exist yet, so this photo fails on upload while Cellar goes up.
        val missing = storedPhoto(estate, "Attic", fileName = "no-such-file")
        // Stores the Attic row again, this time with modifiedAt set to the epoch.
        db { it.insertEstatePhoto(null, missing.apply { modifiedAt = Date(0) }) }
        writeFile("cellar", jpeg(0x445566))
        val sent = storedPhoto(estate, "Cellar", fileName = "cellar")
        val activity = gallery(estate)
        cells(activity, 2)

        shadowOf(activity).clickMenuItem(R.id.action_upload)
        waitForDialog(R.string.upload_no_internet)

        online()
        shadowOf(activity).clickMenuItem(R.id.action_upload)
        // One failing photo fails the upload as a whole: both the estate and the missing photo
        // stay ReadyForUpload.
        waitForDialog(R.string.upload_failed)
        assertEquals(UploadState.ReadyForUpload, db { it.getEstatePhoto(missing.id) }.state)
        assertEquals(UploadState.ReadyForUpload, db { it.getEstate(estate.id) }.state)

        // A second press sends only the photo that failed; the one that went up stays up.
        writeFile("no-such-file", jpeg(0x112233))
        shadowOf(activity).clickMenuItem(R.id.action_upload)
        waitForDialog(R.string.upload_succeeded)
        // Both photos end Uploaded with their fileName cleared, so no local file is referenced any
        // more.
        assertEquals(listOf(UploadState.Uploaded to null, UploadState.Uploaded to null),
            listOf(sent, missing).map { p -> db { it.getEstatePhoto(p.id) }.let { it.state to it.fileName } })
        assertEquals(UploadState.Uploaded, db { it.getEstate(estate.id) }.state)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun viewerShowsLocalRemoteAndExamplePanoramas() {
        signIn(); online()
        val activity = gallery(villaRosa().first)
        val grid = activity.findViewById<GridView>(R.id.gvEstatePhotos)
        // Clicking each cell starts the viewer, which is then launched from that intent; the 64 by
        // 32 stored images must come back as 2048 by 1024 panoramas.
        cells(activity, 2).forEachIndexed { i, cell ->
            grid.performItemClick(cell, i, 0)
            val viewer = launch<ViewerActivity>(nextStarted())
            waitFor("panorama $i") { panoramaSize(viewer) == "2048x1024" }
        }

        // As the test user, a viewer launched with no extras must still show a 2048 by 1024
        // panorama, on both launches.
        io.selnolor.mobile.auth.AuthHelper.setTestUser(true)
        repeat(2) { assertEquals("2048x1024", panoramaSize(launch<ViewerActivity>())) }
    }

    @Test
    fun viewerExplainsMissingImages() {
        signIn()
        val estate = stored("Elm Flat", UploadState.Uploaded)
        // Hall has only a server URL and Bath has neither a file nor a URL; the lambda opens the
        // viewer on a single photo id.
        val remote = storedPhoto(estate, "Hall", imgUrl = "/S3/agency-1/$SUB/none/gone-original.jpg")
        val neither = storedPhoto(estate, "Bath")
        val open = { p: EstatePhoto -> launch<ViewerActivity> { putExtra("ESTATE_PHOTO_ID", p.id) } }

        // Offline, the remote photo gets the no-internet dialog, while the photo with no image at
        // all gets the unavailable one, whose neutral button closes the viewer.
        open(remote); waitForDialog(R.string.viewer_no_internet)
        val viewer = open(neither); waitForDialog(R.string.viewer_unavailable_image)
        (latestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        waitFor("the viewer to close") { viewer.isFinishing }
        online()
        // Once online, fetching Hall's URL ends in the download error dialog.
        open(remote); waitForDialog(R.string.viewer_download_error)
    }

    @Test
    fun savedPhotoIsStoredAndShownInTheGallery() {
        signIn()
        val estate = stored("Pine Lodge", UploadState.Uploaded)
        writeFile("new1", jpeg(0x3366CC)); writeFile("new1_thumb", jpeg(0x3366CC, 16, 8))
        // Opens the viewer as for a fresh shot: a new cylindrical picture in file new1, meant for
        // the estate.
        val viewer = launch<ViewerActivity> {
            putExtra("NEW_PICTURE", true); putExtra("FILE_NAME", "new1"); putExtra("ESTATE_ID", estate.id); putExtra("CYLINDRICAL", true)
        }
        assertEquals("2048x1024", panoramaSize(viewer))
        viewer.findViewById<Button>(R.id.btnSavePhoto).performClick()
        val dialog = latestDialog() as AlertDialog
        waitFor("the name dialog") { dialog.isShowing }
        // Confirming while the name is still empty must leave the dialog open; only after a name
        // is entered does the positive button close it and finish the viewer.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.etPhotoName)!!.setText("Living room")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the dialog to close") { !dialog.isShowing && viewer.isFinishing }

        // The row is written after the dialog closes, so the test polls before reading it; the
        // entered name becomes the single tag.
        waitFor("the photo row") { photosOf(estate).isNotEmpty() }
        val saved = photosOf(estate).single()
        assertEquals(listOf("Living room"), saved.tags)
        assertEquals("new1", saved.fileName)
        assertEquals(PanoramaType.Cylindrical, saved.type)
        assertEquals(UploadState.ReadyForUpload, saved.state)
        waitFor("estate ready for upload") { db { it.getEstate(estate.id) }.state == UploadState.ReadyForUpload }
        assertEquals(listOf("Living room"), cells(gallery(estate), 1).flatMap { texts(it) })
    }

    @Test
    fun discardDeletesTheFilesAndTheCameraCopy() {
        val camera = cameraUp()
        // Takes a picture through CameraService on a background thread; the returned id names the
        // camera's copy, which the viewer receives as REMOTE_FILE_ID.
        val remoteFile = background { CameraService().takePicture() }
        assertTrue(camera.files().contains(remoteFile))
        writeFile("shot1", jpeg(0x3366CC)); writeFile("shot1_thumb", jpeg(0x3366CC, 16, 8))
        val viewer = launch<ViewerActivity> {
            putExtra("NEW_PICTURE", true); putExtra("FILE_NAME", "shot1"); putExtra("REMOTE_FILE_ID", remoteFile)
        }
        // Discard finishes the viewer at once, but the two local files and the camera copy are
        // only deleted later, hence the waits.
        viewer.findViewById<Button>(R.id.btnDiscardPhoto).performClick()
        assertTrue(viewer.isFinishing)
        waitFor("files deleted") { !File(app.filesDir, "shot1").exists() && !File(app.filesDir, "shot1_thumb").exists() }
        waitFor("the camera copy deleted") { !camera.files().contains(remoteFile) }
    }
}
