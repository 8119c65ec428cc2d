package io.selnolor.mobile.camera

object Config {
    /**
     * Used as the Retrofit base URL, so it must keep its scheme.
     */
    const val cameraIp = "http://192.168.1.1:80"
}
