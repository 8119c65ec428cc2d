/*
 * Room entity for one estate with name, three timestamps, coordinates and upload state, stored
 * through the Date and UploadState converters.
 */
package io.selnolor.mobile.storage.entity

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import java.util.Date

@Entity
class Estate {
    /**
     * An id of 0 lets Room assign the next key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    var remoteId: String? = null

    /**
     * Reading a lateinit field before it is set throws.
     */
    lateinit var name: String

    lateinit var createdAt: Date

    lateinit var modifiedAt: Date

    lateinit var viewedAt: Date

    var longitude: Double = 0.0
    var latitude: Double = 0.0

    lateinit var state: UploadState
}
