package io.selnolor.mobile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.selnolor.mobile.ui.SplashScreenActivity
import io.selnolor.stubs.CameraServer
import io.selnolor.stubs.SelnolorServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File

/** The start: Robolectric plays Android's part, launches the launcher activity and follows the app until it settles. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RunApp {

    @Test
    fun start() {
        if (System.getProperty("selnolor.apiUrl") == null) {
            val rest = SelnolorServer.start(0).url()
            val camera = CameraServer.start(0).url()
            System.setProperty("selnolor.apiUrl", "$rest/")
            System.setProperty("selnolor.imagesUrl", rest)
            System.setProperty("selnolor.internetCheckUrl", rest)
            System.setProperty("selnolor.cameraUrl", camera)
        }
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        app.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))

        var screen: Activity = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        var settledSince = System.currentTimeMillis()
        // The loop ends once 3000 ms pass with no new activity started, and each launch restarts
        // the clock; launches at 0.4 s and 1.2 s end it near 4.2 s.
        while (System.currentTimeMillis() - settledSince < 3000) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(app).nextStartedActivity
            if (next != null) {
                // The started intent is passed on so the new activity receives its extras.
                screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<out Activity>, next).setup().get()
                settledSince = System.currentTimeMillis()
            }
            Thread.sleep(50)
        }

        val root = screen.window.decorView
        println("Screen: ${screen.javaClass.simpleName}")
        texts(root).forEach { println("  $it") }
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        File("target/screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: target/screen.png")
    }

    /**
     * Walks depth first; an invisible or gone view hides its whole subtree, and an empty TextView
     * shows its hint, or nothing after its class name.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf("[${view.javaClass.simpleName}] ${view.text.ifEmpty { view.hint ?: "" }}")
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
