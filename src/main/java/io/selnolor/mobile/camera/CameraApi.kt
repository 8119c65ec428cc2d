/*
 * Declares the HTTP calls to a camera's /osc endpoints, which Retrofit turns into requests against
 * the base URL it was built with. Most commands share POST /osc/commands/execute, and the JSON
 * body type (one command class per method) decides what the camera does, while
 * /osc/commands/status is queried with a StatusCommand to read capture progress. Each method only
 * returns a Call, so nothing is sent until the caller runs execute or enqueue on it.
 */
package io.selnolor.mobile.camera

import io.selnolor.mobile.camera.model.request.CaptureModeCommand
import io.selnolor.mobile.camera.model.request.ClientVersionCommand
import io.selnolor.mobile.camera.model.request.DeleteCommand
import io.selnolor.mobile.camera.model.request.ExposureCompensationCommand
import io.selnolor.mobile.camera.model.request.ExposureDelayCommand
import io.selnolor.mobile.camera.model.request.LivePreviewCommand
import io.selnolor.mobile.camera.model.request.StartSessionCommand
import io.selnolor.mobile.camera.model.request.StatusCommand
import io.selnolor.mobile.camera.model.request.TakePictureCommand
import io.selnolor.mobile.camera.model.response.CaptureStatusResponse
import io.selnolor.mobile.camera.model.response.CommandResponse
import io.selnolor.mobile.camera.model.response.DeviceInfoResponse
import io.selnolor.mobile.camera.model.response.StartSessionCommandResponse
import io.selnolor.mobile.camera.model.response.StateResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface CameraApi {

    @GET("/osc/info")
    fun deviceInfo(): Call<DeviceInfoResponse>

    @POST("/osc/state")
    fun state(): Call<StateResponse>

    @POST("/osc/commands/execute")
    fun startSession(@Body startSessionCommand: StartSessionCommand): Call<StartSessionCommandResponse>

    @POST("/osc/commands/execute")
    @Streaming
    fun livePreview(@Body livePreviewCommand: LivePreviewCommand): Call<ResponseBody>

    @POST("/osc/commands/status")
    fun getCaptureStatus(@Body statusCommand: StatusCommand): Call<CaptureStatusResponse>

    @POST("/osc/commands/execute")
    fun setClientVersion(@Body clientVersionCommand: ClientVersionCommand): Call<CommandResponse>

    @POST("/osc/commands/execute")
    fun takePicture(@Body takePictureCommand: TakePictureCommand): Call<CommandResponse>

    @POST("/osc/commands/execute")
    fun setCaptureMode(@Body captureModeCommand: CaptureModeCommand): Call<CommandResponse>

    /**
     * Call<Void> discards the response body, so only the status code and headers reach the caller.
     */
    @POST("/osc/commands/execute")
    fun delete(@Body deleteCommand: DeleteCommand): Call<Void>

    @POST("/osc/commands/execute")
    fun setExposureCompensation(@Body exposureCompensationCommand: ExposureCompensationCommand): Call<Void>

    @POST("/osc/commands/execute")
    fun setExposureDelay(@Body exposureDelayCommand: ExposureDelayCommand): Call<Void>

    /**
     * The URL given at call time replaces the path, and an absolute URL also overrides the base
     * URL.
     */
    @GET
    fun getImage(@Url url: String): Call<ResponseBody>

}
