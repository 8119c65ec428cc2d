/*
 * Room generates this interface's implementation for EstatePhoto rows: inserts return the new row
 * ids, updates and deletes match rows by primary key, and queries read every photo, one by id, or
 * the photos of one estate.
 */
package io.selnolor.mobile.storage.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import io.selnolor.mobile.storage.entity.EstatePhoto

@Dao
interface EstatePhotoDao {

    //region Insert Transactions
    @Insert
    fun insertAll(vararg photos: EstatePhoto): List<Long>
    //endregion

    //region Update Transactions
    @Update
    fun updateAll(vararg photos: EstatePhoto)
    //endregion

    //region Retrieve Transactions
    @Query("SELECT * FROM EstatePhoto")
    fun getAll(): List<EstatePhoto>

    @Query("SELECT * FROM EstatePhoto WHERE id=:id LIMIT 1")
    fun getById(id: Long): EstatePhoto

    /**
     * Filters on the estateId foreign-key column, so an Estate's id lists its photos, and an
     * estate with none gives an empty list.
     */
    @Query("SELECT * FROM EstatePhoto WHERE estateId=:estateId")
    fun listByEstateId(estateId: Long): List<EstatePhoto>
    //endregion

    //region Delete Transactions
    @Delete
    fun delete(photo: EstatePhoto)
    //endregion
}
