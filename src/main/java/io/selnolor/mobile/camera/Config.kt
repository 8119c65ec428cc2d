/*
 * Holds the camera base URL; the selnolor.cameraUrl system property overrides it.
 */
package io.selnolor.mobile.camera

object Config {
    val cameraIp: String = System.getProperty("selnolor.cameraUrl", "http://192.168.1.1:80")
}
