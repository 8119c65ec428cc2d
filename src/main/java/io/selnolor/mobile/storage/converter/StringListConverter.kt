/*
 * Room type converters that flatten a string list into one column by writing ";" after each
 * element, and split it back on read.
 */
package io.selnolor.mobile.storage.converter

import android.arch.persistence.room.TypeConverter

object StringListConverter {

    @JvmStatic
    @TypeConverter
    fun toStringList(str: String?): ArrayList<String>? {
        if (str == null) {
            return null
        }
        // Every element is written with a trailing ";", so drop the last separator before splitting
        if (str.isEmpty()) {
            // Zero elements were written as nothing, so an empty column is an empty list.
            return ArrayList<String>()
        }
        // Example: "a;b;" becomes "a;b", then [a, b]; an element containing ";" would come back as
        // several.
        return ArrayList<String>(str.removeSuffix(";").split(";"))
    }

    @JvmStatic
    @TypeConverter
    fun toString(list: ArrayList<String>?): String? {
        if (list == null) {
            return null
        }

        val builder = StringBuilder()
        for (str in list) {
            builder.append(str)
            builder.append(";")
        }

        return builder.toString()
    }
}
