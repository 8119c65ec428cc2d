/*
 * Shows the splash screen and chooses where the app starts. Once the network state is known, it
 * asks AuthHelper to refresh the saved login and opens EstateListActivity on success or
 * WelcomeActivity on failure. The network state comes from a NetworkChangeReceiver registered for
 * connectivity broadcasts. A one-shot 500 ms timer backs it up by querying NetworkUtil directly
 * when no broadcast has arrived. Both paths reach onNetworkChange, whose first call sets
 * callbackCalled and starts the refresh; the receiver is unregistered when the refresh ends.
 */
package io.selnolor.mobile.ui

import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import io.selnolor.mobile.R
import io.selnolor.mobile.auth.AuthError
import io.selnolor.mobile.auth.AuthHandler
import io.selnolor.mobile.auth.AuthHelper
import io.selnolor.mobile.connectivity.ConnectivityStatus
import io.selnolor.mobile.connectivity.NetworkChangeReceiver
import io.selnolor.mobile.connectivity.NetworkUtil
import io.selnolor.mobile.connectivity.OnNetworkChangeListener

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

class SplashScreenActivity : AppCompatActivity(), OnNetworkChangeListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        // The listener is added before registering, so a broadcast delivered at registration
        // already reaches onNetworkChange.
        networkChangeReceiver.addListener(this)
        registerReceiver(
            networkChangeReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )

        // Fall back to a direct status check if no network callback arrives in time
        val context = this
        // The task runs once on the Timer's own thread after 500 ms; it passes NOT_CONNECTED as
        // the previous status and does nothing when NetworkUtil returns null.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                if (!callbackCalled.get()) {
                    var status = NetworkUtil.getConnectivityStatus(context)
                    if (status != null) {
                        onNetworkChange(status, ConnectivityStatus.NOT_CONNECTED)
                    }
                }
            }
        }, 500)
    }

    /**
     * onNetworkChange sets this, and the timer reads it to skip its fallback once a broadcast has
     * already started the refresh; only the first call of onNetworkChange starts it.
     */
    private val callbackCalled = AtomicBoolean(false)

    private val networkChangeReceiver = NetworkChangeReceiver()

    override fun onNetworkChange(
        status: ConnectivityStatus,
        prevStatus: ConnectivityStatus
    ) {
        if (!callbackCalled.compareAndSet(false, true)) return
        val authHelper = AuthHelper(this@SplashScreenActivity)
        val authHandler = object : AuthHandler {
            override fun onSuccess() {
                try {
                    // unregisterReceiver throws when the receiver is no longer registered, for
                    // instance after an earlier handler call removed it; the empty catch lets
                    // navigation go ahead.
                    unregisterReceiver(networkChangeReceiver)
                } catch (e: Exception) {
                }

                val intent = Intent(this@SplashScreenActivity, EstateListActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }

            override fun onFailure(error: AuthError) {
                try {
                    unregisterReceiver(networkChangeReceiver)
                } catch (e: Exception) {
                }

                val intent = Intent(this@SplashScreenActivity, WelcomeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }

            // A login refresh that asks for a new password gets an empty string; the splash screen
            // shows no dialog.
            override fun onConfirmPassword(): String {
                return ""
            }
        }
        authHelper.refreshLogin(authHandler)
    }
}
