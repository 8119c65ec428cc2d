/*
 * Room type converters that store a PanoramaType as its ordinal, so reordering the enum constants
 * changes what stored rows mean.
 */
package io.selnolor.mobile.storage.converter

import android.arch.persistence.room.TypeConverter
import io.selnolor.mobile.storage.entity.PanoramaType

object PanoramaTypeConverter {

    @JvmStatic
    @TypeConverter
    fun toPanoramaType(ordinal: Int?): PanoramaType? {
        // An ordinal outside the constants' range throws ArrayIndexOutOfBoundsException.
        return if (ordinal == null) null else PanoramaType.values()[ordinal]
    }

    @JvmStatic
    @TypeConverter
    fun toOrdinal(type: PanoramaType?): Int? {
        return type?.ordinal
    }
}
