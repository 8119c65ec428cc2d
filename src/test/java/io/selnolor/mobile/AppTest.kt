package io.selnolor.mobile

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.selnolor.mobile.auth.AuthError
import io.selnolor.mobile.auth.AuthHandler
import io.selnolor.mobile.auth.AuthHelper
import io.selnolor.mobile.connectivity.ConnectivityStatus
import io.selnolor.mobile.connectivity.NetworkChangeReceiver
import io.selnolor.mobile.storage.StorageHelper
import io.selnolor.mobile.storage.entity.Estate
import io.selnolor.mobile.storage.entity.EstatePhoto
import io.selnolor.mobile.storage.entity.PanoramaType
import io.selnolor.mobile.storage.entity.UploadState
import io.selnolor.stubs.CameraServer
import io.selnolor.stubs.SelnolorServer
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Date
import kotlin.concurrent.thread

/** Base of the app tests: the stand-ins on 127.0.0.1, a fresh app state, and waits that run the main looper. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        const val EMAIL = "agent@selnolor.test"
        const val PASSWORD = "Secret123"
        const val SUB = "7d1c6a52-0001"

        /** A fresh REST stand-in each test, on the port the settings name. */
        lateinit var rest: SelnolorServer
        private var restPort = 0
        private var cameraPort = 0
        var camera: CameraServer? = null

        /** Points the four settings at the stand-ins, before the app's classes first read them. */
        fun pointSettings(restUrl: String, cameraUrl: String) {
            System.setProperty("selnolor.apiUrl", "$restUrl/")
            System.setProperty("selnolor.imagesUrl", restUrl)
            System.setProperty("selnolor.internetCheckUrl", restUrl)
            System.setProperty("selnolor.cameraUrl", cameraUrl)
        }

        fun cameraUp(): CameraServer {
            camera = camera ?: CameraServer.start(cameraPort).also { cameraPort = it.port() }
            return camera!!
        }

        fun cameraDown() {
            camera?.stop()
            camera = null
        }
    }

    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun resetApp() {
        if (restPort != 0) rest.stop()
        rest = SelnolorServer.start(restPort).also { restPort = it.port() }
        // Each Robolectric sandbox (graphics mode, ...) has its own stand-ins: point the settings at this one's.
        pointSettings(rest.url(), cameraUp().url())
        cameraDown()
        AuthHelper.setTestUser(false)
        NetworkChangeReceiver.connectivityStatus = ConnectivityStatus.NOT_CONNECTED
        System.clearProperty("selnolor.tokenLifetimeSeconds")
        // One database per signed-in user is kept for the process; each test starts with none open.
        closeDatabase()
    }

    /** Closes the open database, as a new process starts with none. */
    fun closeDatabase() {
        StorageHelper.database?.close()
        StorageHelper::class.java.getDeclaredField("database").apply { isAccessible = true }.set(null, null)
    }

    /** An unsaved estate, as the app builds one. */
    fun estate(name: String, state: UploadState, remoteId: String? = null, viewed: Date = Date()) = Estate().apply {
        this.name = name
        this.remoteId = remoteId
        createdAt = viewed
        modifiedAt = viewed
        viewedAt = viewed
        this.state = state
    }

    /** An unsaved photo of an estate, ready for upload. */
    fun photo(estateId: Long, vararg tags: String, type: PanoramaType = PanoramaType.Spherical) = EstatePhoto().apply {
        this.estateId = estateId
        this.tags = arrayListOf(*tags)
        createdAt = Date()
        modifiedAt = Date()
        this.type = type
        state = UploadState.ReadyForUpload
    }

    fun online() {
        NetworkChangeReceiver.connectivityStatus = ConnectivityStatus.CONNECTED_INTERNET_WIFI
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds, as the app's worker threads post back to it. */
    fun waitFor(what: String, timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Signs in through AuthHelper as the login page does, and waits for its answer. */
    fun signIn(email: String = EMAIL, password: String = PASSWORD): AuthError? {
        var result: Any? = null
        AuthHelper(app).signIn(email, password, object : AuthHandler {
            override fun onSuccess() { result = true }
            override fun onFailure(error: AuthError) { result = error }
            override fun onConfirmPassword() = ""
        })
        waitFor("sign-in") { result != null }
        return result as? AuthError
    }

    /** Runs a block on a worker thread (Room refuses the main thread) and waits for its result. */
    fun <T> background(block: () -> T): T {
        var result: Result<T>? = null
        thread { result = runCatching(block) }
        waitFor("a worker thread") { result != null }
        return result!!.getOrThrow()
    }

    /** Runs the block and returns what escaped the app's worker threads meanwhile: each would end the app on a device. */
    fun uncaught(block: () -> Unit): List<Throwable> {
        val escaped = java.util.Collections.synchronizedList(ArrayList<Throwable>())
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> escaped.add(e) }
        try {
            block()
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
        return escaped
    }

    fun nextStarted(): Intent {
        waitFor("an activity to start") { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> launch(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    inline fun <reified T : Activity> launch(configure: Intent.() -> Unit = {}): T =
        Robolectric.buildActivity(T::class.java, Intent(RuntimeEnvironment.getApplication(), T::class.java).apply(configure)).setup().get()

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    fun messageOf(dialog: Dialog?): String? =
        dialog?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** The texts of the visible TextViews below a view. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun string(id: Int): String = app.getString(id)

    fun prefs(name: String) = app.getSharedPreferences(name, Context.MODE_PRIVATE)
}
