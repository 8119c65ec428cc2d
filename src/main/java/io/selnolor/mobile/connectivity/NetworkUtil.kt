package io.selnolor.mobile.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import io.selnolor.mobile.camera.CameraService
import io.selnolor.mobile.connectivity.ConnectivityStatus.*
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * Static utility functions that check for network connectivity.
 */
class NetworkUtil {

    companion object {

        /**
         * Callback invoked when a connection check succeeds.
         */
        interface ConnectionCallback {
            fun onSuccess()
        }

        /**
         * Checks this device for connectivity to the internet and to a camera.
         * Automatically connects to the camera if we are connected to it.
         *
         * Returns null if there is no connected network or the network did not change and the check is not forced.
         */
        private var lastNetwork = ""
        fun getConnectivityStatus(context: Context, force: Boolean = false): ConnectivityStatus? {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = connectivityManager.getActiveNetworkInfo()
            val isConnected: Boolean = activeNetwork?.isConnected == true


            // Compares the network's extra info with the last one seen; equal values with no force
            // mean nothing changed.
            if (!isConnected || (lastNetwork == activeNetwork?.extraInfo && !force)) {
                return null
            }

            // Saved before any probing, so a failed probe on this network is not retried until
            // forced or the network changes.
            lastNetwork = activeNetwork?.extraInfo ?: "";

            //if we are on mobile
            if (activeNetwork?.type == ConnectivityManager.TYPE_MOBILE) {
                return CONNECTED_INTERNET_MOBILE
            }

            // Written by both probe threads and read by this loop; whichever success arrives first
            // ends the wait, so the camera and wifi results can race.
            var status : ConnectivityStatus? = null;

            thread(start = true) {
                checkInternetConnection(object : ConnectionCallback {
                    override fun onSuccess() {
                        status = CONNECTED_INTERNET_WIFI;
                    }

                })
            }


            thread(start = true) {
                checkCameraConnection(object : ConnectionCallback {
                    override fun onSuccess() {
                        status = CONNECTED_CAMERA;
                    }
                })
            }

            //Check up to 50 times then give up
            var maxTries = 50;
            var tries = 0;
            //This blocks until a status is set or the tries run out
            while(status == null && tries < maxTries) {
                Thread.sleep(100)
                tries++;
            }

            //Automatically connect to the camera if we are connected to it
            if(status == CONNECTED_CAMERA) {
                // Connecting runs on its own thread so the status is returned without waiting for
                // the camera.
                thread(start = true) {
                    try {
                        val cameraService: CameraService = CameraService();
                        cameraService.connectToCamera()
                    }catch(e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            //If status is still empty after all tries, set it to NOT_CONNECTED
            if(status == null) {
                // Reached when neither probe succeeded in time; probes still running may set the
                // variable later, but it is no longer read.
                status = NOT_CONNECTED
            }

            return status
        }

        /**
         * Opens a new HTTP connection to Google and calls the callback if the connection succeeds.
         */
        internal fun checkInternetConnection(callback: ConnectionCallback) {
            var urlConnection: HttpURLConnection? = null
            try {
                val url = URL(System.getProperty("selnolor.internetCheckUrl", "https://www.google.com"))
                urlConnection = url.openConnection() as HttpURLConnection
                // A 2000 ms connect timeout keeps a hung probe well inside the 5 second wait.
                urlConnection.connectTimeout = 2000
                urlConnection.connect()
                // Only a completed connect counts; no response is read.
                callback.onSuccess();
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                urlConnection?.disconnect()
            }
        }

        /**
         * Checks if we have an active wifi connection to a camera and calls the callback if we do.
         */
        internal fun checkCameraConnection(callback: ConnectionCallback) {
            try {
                val cameraService: CameraService = CameraService()

                // Any non-empty serial number counts as being on the camera's network; failures
                // are only logged.
                if(cameraService.getDeviceInfo().getSerialNumber() != "") {
                    callback.onSuccess();
                }
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }
    }
}
