/*
 * Room entity for one photo of an estate, tied to its Estate row by estateId, with tags stored
 * through StringListConverter.
 */
package io.selnolor.mobile.storage.entity

import android.arch.persistence.room.Entity
import android.arch.persistence.room.ForeignKey
import android.arch.persistence.room.PrimaryKey
import java.util.ArrayList
import java.util.Date

/**
 * Inserts fail unless estateId matches an Estate id, and with no onDelete action, deleting an
 * estate that still has photos fails.
 */
@Entity(
    foreignKeys = arrayOf(ForeignKey(
        entity = Estate::class,
        parentColumns = arrayOf("id"),
        childColumns = arrayOf("estateId"))
    ))
class EstatePhoto {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    var remoteId: String? = null

    var estateId: Long = 0

    var fileName: String? = null

    var thumbUrl: String? = null
    var imgUrl: String? = null

    lateinit var createdAt: Date

    lateinit var modifiedAt: Date

    // Stored as one ";"-separated column.
    lateinit var tags: ArrayList<String>

    lateinit var type: PanoramaType

    lateinit var state: UploadState
}
