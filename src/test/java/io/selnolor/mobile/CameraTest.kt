/*
 * Drives the camera side of the app under Robolectric against the test camera server that AppTest
 * starts and stops. One test follows a Wi-Fi connectivity broadcast through camera discovery into
 * the drawer header and the gallery's new-photo button. It then takes the camera away and checks
 * that the status, the header and the button all fall back. Other tests launch the camera screen
 * to check saved options, capture, the hand-off to the viewer, and the failure dialogs.
 * Lower-level tests call the capture polling against a hand-made HTTP server and feed a hand-built
 * multipart stream to the frame reader.
 */
package io.selnolor.mobile

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.support.design.widget.NavigationView
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import com.sun.net.httpserver.HttpServer
import io.selnolor.mobile.camera.CameraService
import io.selnolor.mobile.camera.view.MJpegInputStream
import io.selnolor.mobile.connectivity.ConnectivityStatus
import io.selnolor.mobile.connectivity.NetworkChangeReceiver
import io.selnolor.mobile.storage.StorageHelper
import io.selnolor.mobile.storage.entity.UploadState
import io.selnolor.mobile.ui.CameraActivity
import io.selnolor.mobile.ui.EstateGalleryActivity
import io.selnolor.mobile.ui.EstateListActivity
import io.selnolor.mobile.ui.ViewerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress

class CameraTest : AppTest() {

    /**
     * The first test points the internet check at a closed port. This puts it back on the REST
     * server after every test, because system properties outlive a single test.
     */
    @After
    fun restoreInternetProbe() {
        System.setProperty("selnolor.internetCheckUrl", rest.url())
    }

    @Test
    fun cameraConnectionShowsInTheDrawerAndGatesTheGalleryCameraButton() {
        signIn()
        val list = launch<EstateListActivity>()
        val drawer = list.findViewById<NavigationView>(R.id.nav_view)!!
        val header = drawer.getHeaderView(0)
        // A connected Wi-Fi network whose extra info is a quoted network name is made the active
        // network before the broadcast is sent.
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED)
        shadowOf(wifi).setExtraInfo("\"CAMERA-SC-0001\"")
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(wifi)
        val camera = cameraUp()
        // Nothing listens on loopback port 1, so the internet check fails and the camera is the
        // only thing the app can find.
        System.setProperty("selnolor.internetCheckUrl", "http://127.0.0.1:1")

        // Joining the camera's Wi-Fi: the connectivity broadcast finds the camera
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // Both waits must pass before the asserts: the battery text comes from the camera's state,
        // and clientVersion 2 shows that the app has already written its options to the camera.
        waitFor("the battery level") { "Battery: 80%" in texts(header) }
        waitFor("client version 2") { camera.options().get("clientVersion")?.asInt == 2 }
        assertEquals(ConnectivityStatus.CONNECTED_CAMERA, NetworkChangeReceiver.connectivityStatus)
        assertNotNull(camera.sessionId())
        assertTrue(string(R.string.menu_camera_connected) in texts(header))
        assertEquals(string(R.string.toast_camera_connected), ShadowToast.getTextOfLatestToast())

        val estate = estate("Harbour View", UploadState.ReadyForUpload)
        // The estate is stored on a worker thread. estate.id is read after this call to fill the
        // gallery's extra.
        background { StorageHelper(app).insertEstate(estate, false) }
        val gallery = launch<EstateGalleryActivity> { putExtra("ESTATE_ID", estate.id) }
        waitFor("the estate") { gallery.estate != null }
        val newPhoto = gallery.findViewById<View>(R.id.fabNewPhoto)!!
        // With the camera connected, the click starts CameraActivity and passes along the same
        // estate id.
        newPhoto.performClick()
        val cameraScreen = nextStarted()
        assertEquals(CameraActivity::class.java.name, cameraScreen.component!!.className)
        assertEquals(estate.id, cameraScreen.getLongExtra("ESTATE_ID", 0))

        // The camera goes off; the drawer item re-checks the same network
        cameraDown()
        // With the server stopped, the repeated check finds no camera, and the status drops to
        // NOT_CONNECTED even though the Wi-Fi network is still the active one.
        drawer.menu.performIdentifierAction(R.id.nav_camera, 0)
        waitFor("the camera to disconnect") { string(R.string.menu_camera_disconnected) in texts(header) }
        assertFalse("Battery: 80%" in texts(header))
        assertEquals(ConnectivityStatus.NOT_CONNECTED, NetworkChangeReceiver.connectivityStatus)
        assertEquals(string(R.string.toast_camera_disconnected), ShadowToast.getTextOfLatestToast())
        // Clearing the queued starts first means the later null check proves that this click
        // started nothing, rather than that an older intent was consumed.
        shadowOf(app).clearNextStartedActivities()
        newPhoto.performClick()
        assertEquals(string(R.string.camera_error), messageOf(latestDialog()))
        assertNull(shadowOf(app).peekNextStartedActivity())

        // Connecting to a camera that has gone is logged, and the app goes on.
        val escaped = uncaught {
            CameraService().connectToCamera()
            waitFor("the failed connect") { ShadowLog.getLogsForTag("CAMERA_SERVICE").any { it.msg == "connectToCamera failed" } }
        }
        assertEquals(emptyList<Throwable>(), escaped)
    }

    @Test
    fun takingAPictureStoresItAndOpensTheViewer() {
        val camera = cameraUp()
        // The status is set directly rather than through discovery, so the screen starts as if it
        // were already connected.
        NetworkChangeReceiver.connectivityStatus = ConnectivityStatus.CONNECTED_CAMERA
        // commit writes synchronously, so both values are saved before the activity reads them.
        // The assertions below expect delay 5 to select spinner position 2, and stored value 9 to
        // reach the camera as an exposure compensation of 1.0.
        prefs("CAMERA_OPTIONS").edit().putInt("DELAY", 5).putInt("EXPOSURE_COMPENSATION", 9).commit()

        val activity = launch<CameraActivity> { putExtra("ESTATE_ID", 42L) }
        assertEquals(2, activity.findViewById<Spinner>(R.id.spDelays).selectedItemPosition)
        waitFor("the exposure compensation") { camera.options().get("exposureCompensation")?.asDouble == 1.0 }
        showsPreview(activity)

        activity.findViewById<View>(R.id.fabTakePhoto).performClick()
        val viewer = nextStarted()
        // The delay picked from the saved options reaches the camera as exposureDelay once the
        // shot is taken.
        assertEquals(5, camera.options().get("exposureDelay").asInt)
        assertEquals(ViewerActivity::class.java.name, viewer.component!!.className)
        assertTrue(viewer.getBooleanExtra("NEW_PICTURE", false))
        assertEquals(42L, viewer.getLongExtra("ESTATE_ID", 0))
        // The viewer receives the single file the camera holds. Its local copy decodes 512 pixels
        // wide, and the _thumb copy 128 pixels wide.
        assertEquals(camera.files(), setOf(viewer.getStringExtra("REMOTE_FILE_ID")))
        val name = viewer.getStringExtra("FILE_NAME")!!
        assertEquals(512, BitmapFactory.decodeFile(File(app.filesDir, name).path).width)
        assertEquals(128, BitmapFactory.decodeFile(File(app.filesDir, "${name}_thumb").path).width)
    }

    @Test
    fun cameraFailuresShowTheirDialogs() {
        // Camera unreachable: the error dialog closes the screen
        val unreachable = launch<CameraActivity>()
        // resetApp leaves no camera running, so the screen's connect fails and shows this dialog.
        waitFor("the camera error") { messageOf(latestDialog()) == string(R.string.camera_error) }
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        waitFor("the screen to close") { unreachable.isFinishing }

        // Capture failure: the camera goes away after the preview started
        cameraUp()
        val activity = launch<CameraActivity>()
        // The preview has to be running first, so that the failure comes from the capture and not
        // from the connect.
        showsPreview(activity)
        cameraDown()
        activity.findViewById<View>(R.id.fabTakePhoto).performClick()
        waitFor("the picture error") { messageOf(latestDialog()) == string(R.string.take_picture_error) }
        // Unlike the connect error, the capture error leaves the screen open.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun takePicturePollsUntilTheCaptureIsDone() {
        val camera = cameraUp()
        // takePicture blocks while it polls, so it runs on a worker thread. The file it returns
        // must be the only one the camera server lists.
        val fileUrl = background { CameraService().takePicture() }
        assertEquals(setOf(fileUrl), camera.files())

        // A camera that reports the capture failed ends the polling.
        val port = camera.port()
        cameraDown()
        // The stub binds the port the camera server just freed. CameraService still reaches that
        // port through the camera setting that resetApp wrote.
        val failing = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/osc/commands/") { exchange ->
                val state = if (exchange.requestURI.path.endsWith("status")) "error" else "inProgress"
                val body = """{"name":"camera.takePicture","state":"$state","id":"1"}""".toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        // fail throws an AssertionError, which is not an Exception, so the empty catch accepts
        // only a failure from takePicture itself.
        try {
            background { CameraService().takePicture() }
            fail("a failed capture gave a file")
        } catch (expected: Exception) {
        } finally {
            // A zero delay frees the port at once for whatever test runs next.
            failing.stop(0)
        }
    }

    @Test
    fun mjpegStreamYieldsEachFrameThenEnds() {
        // The two frames get different widths, so each decoded frame can be told apart by its
        // width alone.
        fun jpeg(width: Int) = ByteArrayOutputStream().also {
            Bitmap.createBitmap(width, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        val first = jpeg(64)
        val second = jpeg(32)
        val stream = ByteArrayOutputStream().apply {
            // The first part declares its length, so the reader can take exactly that many bytes.
            write("--osc\r\nContent-Type: image/jpeg\r\nContent-Length: ${first.size}\r\n\r\n".toByteArray())
            write(first)
            // A part without Content-Length runs to the end-of-image marker
            write("\r\n--osc\r\nContent-Type: image/jpeg\r\n\r\n".toByteArray())
            write(second)
            write("\r\n--osc--\r\n".toByteArray())
        }
        val frames = MJpegInputStream(ByteArrayInputStream(stream.toByteArray()))
        assertEquals(64, frames.readFrame()!!.width)
        assertEquals(32, frames.readFrame()!!.width)
        // After the closing boundary the reader reports the end with null rather than throwing.
        assertNull(frames.readFrame())
    }

    private fun showsPreview(activity: CameraActivity) {
        val preview = activity.findViewById<ImageView>(R.id.livePreview)
        // The wait ends once the ImageView holds a decoded bitmap, which shows that at least one
        // preview frame has arrived.
        waitFor("a preview frame") { (preview.drawable as? BitmapDrawable)?.bitmap != null }
    }
}
