package io.selnolor.mobile.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.selnolor.mobile.auth.AuthHelper
import kotlin.concurrent.thread

/**
 * A BroadcastReceiver that listens for network connectivity changes that occur, i.e. switching from mobile to wifi.
 */
class NetworkChangeReceiver : BroadcastReceiver() {

    /**
     * Add classes here that implement OnNetworkChangeListener to be updated when network connectivity changes.
     */
    private var listeners = ArrayList<OnNetworkChangeListener>()

    /**
     * Updates the connectivity status and notifies the listeners of network connectivity changes.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // A missing intent or missing extra both count as not forced, so an unchanged network is
        // skipped.
        val force = intent?.getBooleanExtra("FORCE", false) ?: false

        if (!AuthHelper.isTestUser()) { // do not change any connectivity status if we are using a test account.

            // Keep track of the previous connection status before the new one. Networking logic may need to access
            // previous and new connection status.
            thread(start = true) { // the status check blocks, so it runs on another thread
                // Read before the check, because the check may block for several seconds and the
                // status could change meanwhile.
                val prevStatus = connectivityStatus
                val newStatus = NetworkUtil.getConnectivityStatus(context!!, force)
                // A null result means no connected network or an unchanged one, so listeners are
                // not called and the stored status stays as it was.
                if (newStatus != null) {
                    connectivityStatus = newStatus
                    listeners.forEach {
                        // Listeners are called on the background thread, so they must move to the
                        // main thread before touching views.
                        it.onNetworkChange(connectivityStatus, prevStatus)
                    }
                }
            }
        }
    }

    fun addListener(listener: OnNetworkChangeListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: OnNetworkChangeListener) {
        listeners.remove(listener)
    }

    /**
     * Use this to get the current connectivity status. If a user is logged in with a test account,
     * return the CONNECTED_INTERNET_WIFI status so downloads etc. can still be done with a test account.
     * This returns mConnectivityStatus otherwise.
     */
    companion object {
        private var mConnectivityStatus = ConnectivityStatus.NOT_CONNECTED
        var connectivityStatus: ConnectivityStatus
            get() {
                // The stored value is ignored while a test user is logged in, even after a later
                // logout check sets it.
                if (AuthHelper.isTestUser()) { // if an authenticated test user is logged in, return connected via wifi.
                    // Otherwise, downloads will not be able to be started and page content will not render correctly.
                    return ConnectivityStatus.CONNECTED_INTERNET_WIFI
                } else {
                    return mConnectivityStatus
                }
            }
            set(value) {
                // Writes the raw value; it only shows through the getter when no test user is
                // logged in.
                mConnectivityStatus = value
            }
    }
}
