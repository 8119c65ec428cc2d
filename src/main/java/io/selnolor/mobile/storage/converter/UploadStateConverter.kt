/*
 * Room type converters that store an UploadState as its ordinal, so reordering the enum constants
 * changes what stored rows mean.
 */
package io.selnolor.mobile.storage.converter

import android.arch.persistence.room.TypeConverter
import io.selnolor.mobile.storage.entity.UploadState

object UploadStateConverter {

    @JvmStatic
    @TypeConverter
    fun toUploadState(ordinal: Int?): UploadState? {
        // An ordinal outside the constants' range throws ArrayIndexOutOfBoundsException.
        return if (ordinal == null) null else UploadState.values()[ordinal]
    }

    @JvmStatic
    @TypeConverter
    fun toOrdinal(state: UploadState?): Int? {
        return state?.ordinal
    }
}
