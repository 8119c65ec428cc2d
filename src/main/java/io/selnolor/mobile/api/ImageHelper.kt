package io.selnolor.mobile.api

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.amazonaws.util.IOUtils
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class ImageHelper {

    companion object {
        private var baseUrl = System.getProperty("selnolor.imagesUrl", "https://images-api.example/master")

        @Throws(Exception::class)
        fun uploadImage(context: Context, idToken: String, agencyID: String, userId: String, estateId: String, sceneId: String, filename: String) {

            // Key path is agency/user/estate/scene, with one "-original.jpg" object per scene, so
            // re-uploading overwrites it.
            val url = URL("$baseUrl/S3/$agencyID/$userId/$estateId/$sceneId-original.jpg")
            val connection = (url.openConnection() as HttpURLConnection)
            connection.setRequestProperty("Authorization", idToken)
            connection.setRequestProperty("Content-Type", "image/jpeg")
            // Timeout is one second and applies only to connecting, not to reading or writing.
            connection.connectTimeout = 1000
            connection.requestMethod = "PUT"
            connection.doInput = true
            connection.doOutput = true

            // Requesting the output stream opens the connection, so headers and method must be set
            // before this. The connection is released whether the upload works or not.
            try {
                val os = connection.outputStream
                context.openFileInput(filename).use {
                    IOUtils.copy(it, os)
                }
                connection.connect()
                os.flush()
                os.close()

                val responseCode = connection.responseCode
                // Only 200 counts as success; other 2xx codes also throw.
                if (responseCode != 200) {
                    throw Exception()
                }
            } finally {
                connection.disconnect()
            }
            return
        }

        @Throws(IOException::class)
        fun downloadImage(idToken: String, urlStr: String): Bitmap {
            // urlStr is appended directly, so it must start with a path separator.
            val url = URL("$baseUrl$urlStr")
            val connection = (url.openConnection() as HttpURLConnection)
            connection.setRequestProperty("Authorization", idToken)
            connection.connectTimeout = 1000
            connection.doInput = true

            val responseCode = connection.responseCode
            if (responseCode != 200) {
                connection.disconnect()
                throw Exception()
            }
            val input: InputStream = connection.inputStream
            // Returns null despite the non-null type if the bytes do not decode, which throws at
            // the call site. Closing the stream releases the connection.
            return input.use { BitmapFactory.decodeStream(it) }
        }
    }
}
