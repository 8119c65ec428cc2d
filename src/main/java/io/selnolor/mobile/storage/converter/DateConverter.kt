/*
 * Room type converters that store a Date as its epoch-millisecond Long and rebuild it, passing
 * null through both ways.
 */
package io.selnolor.mobile.storage.converter

import android.arch.persistence.room.TypeConverter
import java.util.Date

object DateConverter {

    @JvmStatic
    @TypeConverter
    fun toDate(value: Long?): Date? {
        return if (value == null) null else Date(value)
    }

    @JvmStatic
    @TypeConverter
    fun toTimestamp(date: Date?): Long? {
        return date?.time
    }
}
