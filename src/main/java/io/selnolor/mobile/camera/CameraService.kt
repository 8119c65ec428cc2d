/*
 * Wraps a camera's HTTP command API in blocking calls. Every instance shares one Retrofit client,
 * built on first construction from Config.cameraIp. Most methods log and throw a bare Exception
 * when the response is not successful, and network errors come out of execute() as IOException.
 * connectToCamera starts a session and sets client version 2 on its own thread, while the other
 * methods block the calling thread. takePicture returns the file URL that getImage, getThumb and
 * deleteImage take as fileId.
 */
package io.selnolor.mobile.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import io.selnolor.mobile.camera.model.request.CaptureModeCommand
import io.selnolor.mobile.camera.model.request.ClientVersionCommand
import io.selnolor.mobile.camera.model.request.DeleteCommand
import io.selnolor.mobile.camera.model.request.ExposureCompensationCommand
import io.selnolor.mobile.camera.model.request.ExposureDelayCommand
import io.selnolor.mobile.camera.model.request.LivePreviewCommand
import io.selnolor.mobile.camera.model.request.StartSessionCommand
import io.selnolor.mobile.camera.model.request.StatusCommand
import io.selnolor.mobile.camera.model.request.TakePictureCommand
import io.selnolor.mobile.camera.model.response.DeviceInfoResponse
import io.selnolor.mobile.camera.model.response.StateResponse

import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlin.concurrent.thread

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CameraService {

    companion object {
        /**
         * Shared by all instances and null until the first init runs; every method dereferences it
         * with !!.
         */
        private var cameraApi: CameraApi? = null
    }

    init {
        // Only the first construction builds the client; later instances reuse it.
        if (cameraApi == null) {
            // A camera that cannot be reached fails a call with an IOException after the 5-second
            // connect or read limit.
            val okHttpClient: OkHttpClient = OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build()

            val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(Config.cameraIp)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build()

            cameraApi = retrofit.create(CameraApi::class.java)
        }
    }
    
    fun connectToCamera() {
        // Runs on a new background thread and returns at once; callers get no signal of success,
        // and an unreachable camera is only logged.
        thread {
            try {
                val startSessionCommand = StartSessionCommand()
                // execute() blocks only this background thread, and the catch below handles its
                // IOException.
                val startSessionResponse = cameraApi!!.startSession(startSessionCommand).execute()

                if (startSessionResponse.isSuccessful) {
                    val clientVersionCommand = ClientVersionCommand()
                    val clientVersionParameters = ClientVersionCommand.Parameters()
                    val clientVersionOptions = ClientVersionCommand.Parameters.Options()
                    clientVersionOptions.setClientVersion(2)
                    // setClientVersion needs the session id from startSession's results; body() is
                    // asserted non-null once the response is successful.
                    clientVersionParameters.setSessionId(startSessionResponse.body()!!.results.sessionId)
                    clientVersionParameters.setOptions(clientVersionOptions)
                    clientVersionCommand.setParameters(clientVersionParameters)
                    // Only an IOException is reported for this call; its response status is not
                    // checked.
                    cameraApi!!.setClientVersion(clientVersionCommand).execute()
                } else {
                    Log.d("CAMERA_SERVICE", "startSession failed")
                }
            } catch (e: IOException) {
                Log.d("CAMERA_SERVICE", "connectToCamera failed")
            }
        }
    }

    /**
     * Blocks the caller until the camera answers or the timeout passes.
     */
    fun getDeviceInfo(): DeviceInfoResponse {
        val deviceInfoResponse = cameraApi!!.deviceInfo().execute()
        if (!deviceInfoResponse.isSuccessful) {
            Log.d("CAMERA_SERVICE", "deviceInfo failed")
            throw Exception()
        }
        return deviceInfoResponse.body()!!
    }

    /**
     * The exposure-delay, exposure-compensation and live-preview methods call this before sending
     * their own command; no session id is sent with it.
     */
    fun setImageCaptureMode() {
        val captureModeCommand = CaptureModeCommand()
        val captureModeParameters = CaptureModeCommand.Parameters()
        val captureModeOptions = CaptureModeCommand.Parameters.Options()
        captureModeOptions.setCaptureMode("image")
        captureModeParameters.setOptions(captureModeOptions)
        captureModeCommand.setParameters(captureModeParameters)
        val captureModeResponse = cameraApi!!.setCaptureMode(captureModeCommand).execute()
        if (!captureModeResponse.isSuccessful) {
            Log.d("CAMERA_SERVICE", "setImageCaptureMode failed")
            throw Exception()
        }
    }

    fun setExposureDelay(delay: Int) {
        // If the mode change throws, the delay command is never sent.
        setImageCaptureMode()

        val exposureDelayCommand = ExposureDelayCommand()
        val exposureDelayParameters = ExposureDelayCommand.Parameters()
        val exposureDelayOptions = ExposureDelayCommand.Parameters.Options()
        exposureDelayOptions.setExposureDelay(delay)
        exposureDelayParameters.setOptions(exposureDelayOptions)
        exposureDelayCommand.setParameters(exposureDelayParameters)
        val exposureDelayResponse = cameraApi!!.setExposureDelay(exposureDelayCommand).execute()
        if (!exposureDelayResponse.isSuccessful) {
            Log.d("CAMERA_SERVICE", "setExposureDelay failed")
            throw Exception()
        }
    }

    fun setExposureCompensation(compensation: Double) {
        // Two round trips: image mode first, then the compensation value.
        setImageCaptureMode()

        val exposureCompensationCommand = ExposureCompensationCommand()
        val exposureCompensationParameters = ExposureCompensationCommand.Parameters()
        val exposureCompensationOptions = ExposureCompensationCommand.Parameters.Options()
        exposureCompensationOptions.setExposureCompensation(compensation)
        exposureCompensationParameters.setOptions(exposureCompensationOptions)
        exposureCompensationCommand.setParameters(exposureCompensationParameters)
        val exposureCompensationResponse = cameraApi!!.setExposureCompensation(exposureCompensationCommand).execute()
        if (!exposureCompensationResponse.isSuccessful) {
            Log.d("CAMERA_SERVICE", "setExposureCompensation failed")
            throw Exception()
        }
    }

    /**
     * Returns the body without reading it, so the caller must consume and close the stream.
     */
    fun getLivePreview(): ResponseBody {
        setImageCaptureMode()

        val livePreviewCommand = LivePreviewCommand()
        val livePreviewResponse = cameraApi!!.livePreview(livePreviewCommand).execute()
        if (!livePreviewResponse.isSuccessful) {
            Log.d("CAMERA_SERVICE", "getLivePreview failed")
            throw Exception()
        }
        return livePreviewResponse.body()!!
    }

    fun takePicture(): String {
        val takePictureCommand = TakePictureCommand()
        // The response id identifies this capture for the status polls below.
        val takePictureResponse = cameraApi!!.takePicture(takePictureCommand).execute()
        if (!takePictureResponse.isSuccessful) {
            Log.d("CAMERA_SERVICE", "takePicture failed")
            throw Exception()
        }
        val statusCommand = StatusCommand()
        statusCommand.setId(takePictureResponse.body()!!.id!!)
        var fileId: String? = null
        // Poll the capture status until the camera reports the finished file; an error state, or
        // a capture still unfinished after 120 polls (about a minute), throws.
        var polls = 0
        while (fileId == null) {
            // polls++ compares before it increments. The passes see 0 through 119 and send 120
            // status requests, and the 121st pass throws when it sees 120.
            if (polls++ == 120) {
                throw Exception()
            }
            val statusResponse = cameraApi!!.getCaptureStatus(statusCommand).execute()
            // An error state ends the wait at once rather than running out the poll limit.
            if (!statusResponse.isSuccessful || statusResponse.body()!!.state == "error") {
                throw Exception()
            }
            // No results yet means the capture is still running; results with any state other than
            // "done" also wait.
            if (statusResponse.body()!!.results == null) {
                Thread.sleep(500)
            } else if (statusResponse.body()!!.state == "done") {
                // A null fileUrl leaves fileId null, so the loop keeps polling.
                fileId = statusResponse.body()!!.results!!.fileUrl
            } else {
                Thread.sleep(500)
            }
        }
        // The loop exits only with fileId non-null, so it smart-casts to String.
        return fileId
    }

    fun getImage(fileId: String): Bitmap {
        val imageResponse = cameraApi!!.getImage(fileId).execute()
        if (!imageResponse.isSuccessful) {
            Log.d("CAMERA_SERVICE", "getImage failed")
            throw Exception()
        }
        // The bitmap is decoded straight from the response's byte stream.
        return BitmapFactory.decodeStream(imageResponse.body()!!.byteStream())
    }

    fun getThumb(fileId: String): Bitmap {
        // Reuses the image request with "?type=thumb" appended to the file id.
        val thumbResponse = cameraApi!!.getImage("$fileId?type=thumb").execute()
        if (!thumbResponse.isSuccessful) {
            Log.d("CAMERA_SERVICE", "getThumb failed")
            throw Exception()
        }
        return BitmapFactory.decodeStream(thumbResponse.body()!!.byteStream())
    }

    fun getState(): StateResponse {
        val stateResponse = cameraApi!!.state().execute()
        if (!stateResponse.isSuccessful) {
            Log.d("CAMERA_SERVICE", "getState failed")
            throw Exception()
        }
        return stateResponse.body()!!
    }

    fun deleteImage(fileId: String) {
        val deleteCommand = DeleteCommand()
        val deleteCommandParameters = DeleteCommand.Parameters()
        // The delete parameters take an array of URLs; this sends a one-element array.
        deleteCommandParameters.setFileUrls(arrayOf(fileId))
        deleteCommand.setParameters(deleteCommandParameters)
        val deleteResponse = cameraApi!!.delete(deleteCommand).execute()
        if (!deleteResponse.isSuccessful) {
            Log.d("CAMERA_SERVICE", "deleteImage failed")
            throw Exception()
        }
    }
}
