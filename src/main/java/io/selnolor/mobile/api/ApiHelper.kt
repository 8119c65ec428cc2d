/*
 * Wraps the Selnolor REST service for the app. The constructor reads the signed-in session once
 * and builds a service client with that token. Each method then turns local entities into request
 * models, runs the call synchronously on the calling thread and returns the parsed body, or null
 * when the response has none. Photos are posted as scenes under an estate id, so their estate must
 * be on the server first.
 */
package io.selnolor.mobile.api

import android.content.Context
import io.selnolor.mobile.api.model.EstateCoordinateModel
import io.selnolor.mobile.api.model.EstateCreateModel
import io.selnolor.mobile.api.model.EstateModel
import io.selnolor.mobile.api.model.EstateUpdateModel
import io.selnolor.mobile.api.model.EstateUpdateResponseModel
import io.selnolor.mobile.api.model.EstateUploadStatusEnum
import io.selnolor.mobile.api.model.EstatesCreateModel
import io.selnolor.mobile.api.model.EstatesModel
import io.selnolor.mobile.api.model.SceneCreateModel
import io.selnolor.mobile.api.model.SceneModel
import io.selnolor.mobile.api.model.ScenePanoramaTypeEnum
import io.selnolor.mobile.api.model.ScenesCreateModel
import io.selnolor.mobile.api.model.ScenesModel
import io.selnolor.mobile.api.model.UserModel
import io.selnolor.mobile.auth.AuthHelper
import io.selnolor.mobile.storage.entity.Estate
import io.selnolor.mobile.storage.entity.EstatePhoto
import io.selnolor.mobile.storage.entity.PanoramaType
import io.selnolor.mobile.storage.entity.UploadState
import java.io.IOException
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class ApiHelper(
    var context: Context
){
    /**
     * Locale.US keeps the English day and month names whatever the device language is.
     */
    private val dateFormatter = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US)
    private val selnolorApi: SelnolorApi
    /**
     * Stays empty when no session exists. It is read only once, so a refreshed session needs a new
     * ApiHelper.
     */
    private var accessToken: String = ""
    private var agencyId: String = ""

    init {
        // Without this the formatter would use the device zone, while the pattern labels every
        // time as GMT.
        dateFormatter.timeZone = TimeZone.getTimeZone("GMT")

        val authHelper = AuthHelper(context)

        if (authHelper.userSession != null) {
            accessToken = authHelper.userSession!!.accessToken.jwtToken
        }
        if (authHelper.userDetails != null) {
            agencyId = authHelper.userDetails!!.agencyId
        }

        // This token is also passed explicitly to getUserDetails.
        val apiClient = ApiClient(ApiClient.SELNOLOR_AUTH, accessToken)
        selnolorApi = apiClient.createService(SelnolorApi::class.java)
    }

    @Throws(IOException::class)
    fun getUserDetails(id: String): UserModel? {
        return selnolorApi.usersIdGet(accessToken, id).execute().body()
    }

    fun insertEstate(estate: Estate): EstateModel? {
        val estatesModel = EstatesCreateModel()
        val estateModel = EstateCreateModel()
        estateModel.creationTime = dateFormatter.format(estate.createdAt)
        estateModel.estateName = estate.name

        // Maps the local upload state one-to-one onto the server's enum.
        when (estate.state) {
            UploadState.ReadyForUpload -> estateModel.uploadStatus = EstateUploadStatusEnum.NOT_UPLOADED
            UploadState.Uploading -> estateModel.uploadStatus = EstateUploadStatusEnum.UPLOADING
            UploadState.Uploaded -> estateModel.uploadStatus = EstateUploadStatusEnum.UPLOADED
        }
        // The point (0.0, 0.0) means no location, so the coordinate is left unset. For example,
        // 0.0 and 12.5 is still sent, while 0.0 and 0.0 is not.
        if (estate.latitude != 0.0 || estate.longitude != 0.0) {
            val coordinates = EstateCoordinateModel()
            coordinates.latitude = BigDecimal.valueOf(estate.latitude)
            coordinates.longitude = BigDecimal.valueOf(estate.longitude)
            estateModel.coordinate = coordinates
        }
        // The endpoint takes a list, so the one estate is wrapped, and only the first returned
        // element is used.
        estatesModel.add(estateModel)

        val estatesModelResult = selnolorApi.estatesPost(estatesModel).execute().body()

        return if (estatesModelResult != null) {
            // An empty result list throws here rather than returning null.
            estatesModelResult.get(0)
        } else {
            null
        }
    }

    fun updateEstate(estate: Estate): EstateUpdateResponseModel? {
        val estateModel = EstateUpdateModel()

        when (estate.state) {
            UploadState.ReadyForUpload -> estateModel.uploadStatus = EstateUploadStatusEnum.NOT_UPLOADED
            UploadState.Uploading -> estateModel.uploadStatus = EstateUploadStatusEnum.UPLOADING
            UploadState.Uploaded -> estateModel.uploadStatus = EstateUploadStatusEnum.UPLOADED
        }

        // remoteId is the path id, so the estate must already exist on the server.
        return selnolorApi.estatesIdPut(estate.remoteId, estateModel).execute().body()
    }

    fun insertEstatePhoto(estateId: String, estatePhoto: EstatePhoto): SceneModel? {
        val scenesModel = ScenesCreateModel()
        val sceneModel = SceneCreateModel()
        // The scene is named after the first tag, so a photo with no tags throws here.
        sceneModel.sceneName = estatePhoto.tags.get(0)
        sceneModel.creationTime = dateFormatter.format(estatePhoto.createdAt)
        when (estatePhoto.type) {
            PanoramaType.Spherical -> sceneModel.panoramaType = ScenePanoramaTypeEnum.SPHERICAL
            PanoramaType.Cylindrical -> sceneModel.panoramaType = ScenePanoramaTypeEnum.CYLINDRICAL
        }
        scenesModel.add(sceneModel)

        val scenesModelResult = selnolorApi.scenesPost(estateId, scenesModel).execute().body()

        return if (scenesModelResult != null) {
            scenesModelResult.get(0)
        } else {
            null
        }
    }

    @Throws(IOException::class)
    fun getEstates(): EstatesModel? {
        val authHelper = AuthHelper(context)
        // A fresh AuthHelper supplies the user id, and the !! throws when no user details are
        // stored.
        return selnolorApi.estatesGet(authHelper.userDetails!!.userId, null, agencyId, true).execute().body()
    }

    @Throws(IOException::class)
    fun getScenes(estateId: String): ScenesModel? {
        return selnolorApi.scenesGet(estateId).execute().body()
    }
}
