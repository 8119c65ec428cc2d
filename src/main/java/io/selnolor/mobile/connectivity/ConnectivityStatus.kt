package io.selnolor.mobile.connectivity

/**
 * This stores the current network connectivity status. Use this to alter app functionality based on the network
 * connection status. i.e. if we are not connected to wifi or the camera, don't allow downloads or fall back to cached data.
 */
enum class ConnectivityStatus {
    /**
     * A phone on mobile data is reported as mobile without any reachability check.
     */
    CONNECTED_INTERNET_WIFI,
    CONNECTED_INTERNET_MOBILE,
    CONNECTED_CAMERA,
    NOT_CONNECTED
}
