/*
 * Room database over the Estate and EstatePhoto tables; the listed converters map dates, upload
 * states, string lists and panorama types to columns. Data is reached through the two DAO getters,
 * which Room implements.
 */
package io.selnolor.mobile.storage

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.TypeConverters

import io.selnolor.mobile.storage.converter.DateConverter
import io.selnolor.mobile.storage.converter.PanoramaTypeConverter
import io.selnolor.mobile.storage.converter.StringListConverter
import io.selnolor.mobile.storage.converter.UploadStateConverter
import io.selnolor.mobile.storage.dao.EstateDao
import io.selnolor.mobile.storage.dao.EstatePhotoDao
import io.selnolor.mobile.storage.entity.Estate
import io.selnolor.mobile.storage.entity.EstatePhoto

/**
 * Changing either entity's columns needs a higher version, or Room rejects the existing database.
 */
@Database(entities = [Estate::class, EstatePhoto::class], version = 4)
@TypeConverters(DateConverter::class, UploadStateConverter::class, StringListConverter::class, PanoramaTypeConverter::class)
abstract class EstateDatabase : RoomDatabase() {
    abstract fun estateDao(): EstateDao
    abstract fun estatePhotoDao(): EstatePhotoDao
}
