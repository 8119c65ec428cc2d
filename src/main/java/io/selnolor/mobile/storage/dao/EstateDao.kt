package io.selnolor.mobile.storage.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import io.selnolor.mobile.storage.entity.Estate

/**
 * Estate rows are referenced by EstatePhoto.estateId, so deleting an estate that still has photos
 * violates the foreign key when keys are enforced.
 */
@Dao
interface EstateDao {

    //region Insert Transactions
    @Insert
    fun insertAll(vararg estates: Estate): List<Long>
    //endregion

    //region Update Transactions
    @Update
    fun updateAll(vararg estates: Estate)
    //endregion

    //region Retrieve Transactions
    @Query("SELECT * FROM Estate")
    fun getAll(): List<Estate>

    /**
     * The return type is non-null, yet an unmatched id yields no row; callers must pass an id that
     * exists.
     */
    @Query("SELECT * FROM Estate WHERE id = :id LIMIT 1")
    fun getById(id: Long): Estate
    //endregion

    //region Delete Transactions
    @Delete
    fun delete(estate: Estate)
    //endregion
}
