package io.selnolor.mobile.connectivity

/**
 * Classes that implement this interface can add themselves as a listener to the NetworkChangeReceiver. They
 * will then be notified when network connectivity changes, i.e. switching from mobile to wifi.
 */
interface OnNetworkChangeListener {
    /**
     * Called on a background thread; both values come from the receiver's status, so a test user
     * sees wifi for each.
     */
    fun onNetworkChange(status: ConnectivityStatus, prevStatus: ConnectivityStatus)
}
