/*
 * Keeps estates and their photos in a Room database named after the current user and, when online
 * and the user is not a test user, mirrors local writes to the remote API and pulls remote lists
 * back in. Building a StorageHelper opens or reuses the database held in the companion, which
 * every other method reaches through `database!!`. Inserts always write locally first and only
 * then push, storing any returned remote id with a second local update. Merges reconcile local
 * rows against the remote list, then always return a fresh local read, so offline callers still
 * get data.
 */
package io.selnolor.mobile.storage

import android.arch.persistence.room.Room
import android.content.Context
import io.selnolor.mobile.api.ApiHelper
import io.selnolor.mobile.api.model.EstateUploadStatusEnum
import io.selnolor.mobile.api.model.ScenePanoramaTypeEnum
import io.selnolor.mobile.auth.AuthHelper
import io.selnolor.mobile.connectivity.ConnectivityStatus
import io.selnolor.mobile.connectivity.NetworkChangeReceiver
import io.selnolor.mobile.storage.entity.Estate
import io.selnolor.mobile.storage.entity.EstatePhoto
import io.selnolor.mobile.storage.entity.PanoramaType
import io.selnolor.mobile.storage.entity.UploadState
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.concurrent.thread

class StorageHelper(val context: Context) {

    /**
     * Parses remote timestamps in the form "Tue, 3 Jun 2008 11:05:30 GMT"; Locale.US keeps day and
     * month names parseable whatever the device language is.
     */
    private val dateFormatter = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US)

    init {
        // Without this the literal 'GMT' suffix would be read as device-local time.
        dateFormatter.timeZone = TimeZone.getTimeZone("GMT")

        val authHelper = AuthHelper(context)
        // Construction throws a NullPointerException when AuthHelper has no user details, so a
        // helper can only be made for a logged-in user.
        val userDetails = authHelper.userDetails!!
        // One database per user, shared by all helper instances; another user gets their own
        if (database?.openHelper?.databaseName != userDetails.userId) {
            database = Room.databaseBuilder(
                context,
                EstateDatabase::class.java,
                userDetails.userId
            ).fallbackToDestructiveMigration().build()
        }
    }

    companion object {
        /**
         * Shared by all instances; the private setter means only the init block can replace it,
         * and it stays null until the first helper is constructed.
         */
        var database: EstateDatabase? = null
            private set
    }

    /**
     * Property initializers and init blocks run in textual order, so the init block above runs
     * before this is assigned and must not use apiHelper.
     */
    private val apiHelper = ApiHelper(context)

    fun getEstate(estateId: Long): Estate {
        return database!!.estateDao().getById(estateId)
    }

    fun getEstatePhoto(estatePhotoId: Long): EstatePhoto {
        return database!!.estatePhotoDao().getById(estatePhotoId)
    }

    /**
     * An id of 0 marks an estate that is not yet stored; insertAll returns the generated row ids,
     * and [0] is the id of this single estate, written back into the object.
     */
    fun insertEstate(estate: Estate, upload: Boolean = true) {
        if (estate.id != 0L)
            database!!.estateDao().updateAll(estate)
        else
            estate.id = database!!.estateDao().insertAll(estate)[0]
        if (!AuthHelper.isTestUser()) {
            val connectivityStatus = NetworkChangeReceiver.connectivityStatus
            // Remote work happens only with an internet connection and upload left true; offline
            // saves stay local-only.
            if ((connectivityStatus == ConnectivityStatus.CONNECTED_INTERNET_WIFI || connectivityStatus == ConnectivityStatus.CONNECTED_INTERNET_MOBILE) && upload) {
                if (estate.remoteId == null) {
                    val estateInsertReturn = apiHelper.insertEstate(estate)
                    // A null reply leaves remoteId null, so the next save with a connection tries
                    // to create the estate remotely again.
                    if (estateInsertReturn != null) {
                        estate.remoteId = estateInsertReturn.estateID
                        database!!.estateDao().updateAll(estate)
                    }
                } else {
                    apiHelper.updateEstate(estate)
                }
            }
        }
    }

    /**
     * Unlike insertEstate, remote work is opt-in here, and estateId is the remote estate id, not
     * the local row id.
     */
    fun insertEstatePhoto(estateId: String?, estatePhoto: EstatePhoto, remote: Boolean = false) {
        if (estatePhoto.id != 0L)
            database!!.estatePhotoDao().updateAll(estatePhoto)
        else
            estatePhoto.id = database!!.estatePhotoDao().insertAll(estatePhoto)[0]
        if (!AuthHelper.isTestUser() && remote) {
            val connectivityStatus = NetworkChangeReceiver.connectivityStatus
            if (connectivityStatus == ConnectivityStatus.CONNECTED_INTERNET_WIFI || connectivityStatus == ConnectivityStatus.CONNECTED_INTERNET_MOBILE) {
                // Only photos not yet known remotely are sent; an already uploaded photo is never
                // updated remotely from here.
                if (estatePhoto.remoteId == null && estateId != null) {
                    val sceneInsertReturn = apiHelper.insertEstatePhoto(estateId, estatePhoto)
                    if (sceneInsertReturn != null) {
                        estatePhoto.remoteId = sceneInsertReturn.sceneID
                        database!!.estatePhotoDao().updateAll(estatePhoto)
                    }
                }
            }
        }
    }

    fun mergeEstates(): List<Estate> {

        val connectivityStatus = NetworkChangeReceiver.connectivityStatus
        if ((connectivityStatus == ConnectivityStatus.CONNECTED_INTERNET_WIFI || connectivityStatus == ConnectivityStatus.CONNECTED_INTERNET_MOBILE) && !AuthHelper.isTestUser()) {
            try {
                // This local val shadows the companion property inside the try block; the return
                // statement at the end reads the companion property directly.
                val database = Companion.database!!
                val localEstateList = database.estateDao().getAll()

                val remoteEstateList = apiHelper.getEstates()
                //go through all the remote estates
                remoteEstateList?.let {
                    for (remoteEstate in it) {

                        // Local and remote estates are paired by remote id; local estates whose
                        // remoteId is still null never match.
                        val localEstate = localEstateList.find { estate -> estate.remoteId == remoteEstate.estateID }

                        if (localEstate != null){
                            localEstate.name = remoteEstate.estateName
                            localEstate.modifiedAt = dateFormatter.parse(remoteEstate.lastEditTime)
                            // viewedAt is moved forward to a newer remote edit, so an estate
                            // edited remotely rises to the top of the list this method returns.
                            if (localEstate.modifiedAt > localEstate.viewedAt)
                                localEstate.viewedAt = localEstate.modifiedAt
                            // A local ReadyForUpload state wins over the remote status, so a
                            // pending local upload is not marked as uploading or uploaded by the
                            // server.
                            if (localEstate.state != UploadState.ReadyForUpload){
                                when (remoteEstate.uploadStatus) {
                                    EstateUploadStatusEnum.NOT_UPLOADED -> localEstate.state = UploadState.ReadyForUpload
                                    EstateUploadStatusEnum.UPLOADING -> localEstate.state = UploadState.Uploading
                                    EstateUploadStatusEnum.UPLOADED -> localEstate.state = UploadState.Uploaded
                                }
                            }
                            database.estateDao().updateAll(localEstate)
                        }
                        else {
                            val newLocalEstate = Estate()
                            newLocalEstate.remoteId = remoteEstate.estateID
                            newLocalEstate.name = remoteEstate.estateName
                            newLocalEstate.createdAt = dateFormatter.parse(remoteEstate.creationTime)
                            newLocalEstate.modifiedAt = dateFormatter.parse(remoteEstate.lastEditTime)
                            newLocalEstate.viewedAt = dateFormatter.parse(remoteEstate.lastEditTime)
                            when (remoteEstate.uploadStatus) {
                                EstateUploadStatusEnum.NOT_UPLOADED -> newLocalEstate.state = UploadState.ReadyForUpload
                                EstateUploadStatusEnum.UPLOADING -> newLocalEstate.state = UploadState.Uploading
                                EstateUploadStatusEnum.UPLOADED -> newLocalEstate.state = UploadState.Uploaded
                            }
                            // Coordinates are optional remotely; without them the new estate keeps
                            // the Estate defaults.
                            if (remoteEstate.coordinate != null) {
                                newLocalEstate.latitude = remoteEstate.coordinate.latitude.toDouble()
                                newLocalEstate.longitude = remoteEstate.coordinate.longitude.toDouble()
                            }
                            database.estateDao().insertAll(newLocalEstate)
                        }
                    }
                    //Delete local estates that are no longer remote
                    for (localEstate in localEstateList) {
                        val remoteEstate = remoteEstateList.find { estate -> estate.estateID == localEstate.remoteId }
                        // Only estates already in the Uploaded state are deleted, so local estates
                        // that have not been uploaded yet survive even though the server does not
                        // list them.
                        if (remoteEstate == null && localEstate.state == UploadState.Uploaded)
                            database.estateDao().delete(localEstate)
                    }
                }
            } catch (e : Exception){
                e.printStackTrace()
            }
        }
        // Newest viewedAt first.
        return database!!.estateDao().getAll().sortedByDescending {it.viewedAt }
    }

    fun mergeEstatePhotos(estate: Estate): List<EstatePhoto>{
        val connectivityStatus = NetworkChangeReceiver.connectivityStatus
        // An estate without a remote id has no remote scenes, so it skips straight to the local
        // read.
        if ((connectivityStatus == ConnectivityStatus.CONNECTED_INTERNET_WIFI || connectivityStatus == ConnectivityStatus.CONNECTED_INTERNET_MOBILE) && estate.remoteId != null && !AuthHelper.isTestUser()) {
            try {
                val database = Companion.database!!

                val localEstatePhotos = database.estatePhotoDao().listByEstateId(estate.id)

                //get remote scenes associated with estate
                val remoteScenes = apiHelper.getScenes(estate.remoteId!!)

                //go through all the remote scenes to sync local
                if (remoteScenes != null){

                    //go through remote scenes and overwrite local
                    for (scene in remoteScenes) {
                        val photo = localEstatePhotos.find { it.remoteId == scene.sceneID }
                        if (photo == null){
                            val newEstatePhoto = EstatePhoto()
                            // New rows get the current time rather than a server time, so freshly
                            // synced scenes sort to the front of the result.
                            newEstatePhoto.createdAt = Date()
                            newEstatePhoto.modifiedAt = Date()
                            newEstatePhoto.tags = arrayListOf(scene.sceneName)
                            newEstatePhoto.imgUrl = scene.imageOriginalURL
                            newEstatePhoto.thumbUrl = scene.imageXSURL
                            newEstatePhoto.remoteId = scene.sceneID
                            newEstatePhoto.estateId = estate.id
                            newEstatePhoto.state = UploadState.Uploaded

                            when (scene.panoramaType) {
                                ScenePanoramaTypeEnum.SPHERICAL -> newEstatePhoto.type = PanoramaType.Spherical
                                ScenePanoramaTypeEnum.CYLINDRICAL -> newEstatePhoto.type = PanoramaType.Cylindrical
                            }
                            database.estatePhotoDao().insertAll(newEstatePhoto)
                        }
                        else {
                            // Existing photos only get their name and image URLs refreshed; type,
                            // state and timestamps stay as stored locally.
                            photo.tags = arrayListOf(scene.sceneName)
                            photo.imgUrl = scene.imageOriginalURL
                            photo.thumbUrl = scene.imageXSURL
                            database.estatePhotoDao().updateAll(photo)
                        }
                    }

                    //Delete local scenes that are no longer remote
                    for (localPhoto in localEstatePhotos) {
                        val remoteScene = remoteScenes.find { scene -> scene.sceneID == localPhoto.remoteId }
                        // Same rule as for estates: only photos in the Uploaded state are removed,
                        // so pending local photos are kept.
                        if (remoteScene == null && localPhoto.state == UploadState.Uploaded)
                            database.estatePhotoDao().delete(localPhoto)
                    }
                }
            }catch (e : Exception){
                e.printStackTrace()
            }
        }
        // Read again after the sync so inserts and deletes above are included, newest modifiedAt
        // first.
        val localEstatePhotos = database!!.estatePhotoDao().listByEstateId(estate.id)
        return localEstatePhotos.sortedByDescending { it.modifiedAt }
    }

    /**
     * Returns at once; the wipe runs on a new thread, so callers cannot tell when the tables and
     * files are gone.
     */
    fun clear(context: Context) {
        thread(start = true) {
            // Read the photo list before the tables are emptied so their files can still be found
            val estatePhotos = database!!.estatePhotoDao().getAll()
            database!!.clearAllTables()
            for (photo in estatePhotos) {
                // fileName is resolved under the app's files directory; photos with no file name
                // have nothing to delete and are skipped.
                photo.fileName?.let { File(context.filesDir, it).delete() }
            }
        }
    }

}
