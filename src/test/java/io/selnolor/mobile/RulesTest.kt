/*
 * Exercises three layers directly, with no activity involved: ApiHelper against the rest server,
 * StorageHelper and the DAOs on the local database, and PanoramaHelper's image conversion. Each
 * test builds its input with the shared estate and photo helpers, runs the code under test, and
 * then compares the server JSON, the stored rows or the decoded pixels. Database calls are wrapped
 * in background.
 */
package io.selnolor.mobile

import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import io.selnolor.mobile.api.ApiHelper
import io.selnolor.mobile.storage.PanoramaHelper
import io.selnolor.mobile.storage.StorageHelper
import io.selnolor.mobile.storage.entity.PanoramaType
import io.selnolor.mobile.storage.entity.UploadState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/** The rules the app rests on: ApiHelper's mapping to the REST service, the database, the panorama conversion. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RulesTest : AppTest() {

    @Test
    fun apiHelperMapsStatesCoordinatesAndSceneNames() {
        signIn()
        val api = ApiHelper(app)
        // Only the placed estate gets a location; the other keeps 0/0.
        val placed = api.insertEstate(estate("Harbour View", UploadState.Uploading).apply { latitude = 59.5; longitude = 18.25 })!!
        val unplaced = api.insertEstate(estate("Garden House", UploadState.ReadyForUpload))!!
        // Uploading is sent as it is, while ReadyForUpload is sent as NotUploaded.
        assertEquals("Uploading", rest.estate(placed.estateID)["uploadStatus"].asString)
        assertEquals(59.5, rest.estate(placed.estateID)["coordinate"].asJsonObject["latitude"].asDouble, 1e-9)
        assertEquals("NotUploaded", rest.estate(unplaced.estateID)["uploadStatus"].asString)
        assertFalse("0/0 means no location", rest.estate(unplaced.estateID).has("coordinate"))

        // Because remoteId is set, this updates the existing server estate rather than adding
        // another.
        api.updateEstate(estate("Harbour View", UploadState.Uploaded).apply { remoteId = placed.estateID })
        assertEquals("Uploaded", rest.estate(placed.estateID)["uploadStatus"].asString)

        // The photo's first tag, Kitchen, becomes the scene name.
        val scene = api.insertEstatePhoto(placed.estateID, photo(1, "Kitchen", "north", type = PanoramaType.Cylindrical))!!
        assertEquals("Kitchen", scene.sceneName)
        assertEquals("Cylindrical", rest.scenes(placed.estateID).single()["panoramaType"].asString)
        // getEstates lists the server estates in the order they were inserted.
        assertEquals(listOf("Harbour View", "Garden House"), api.getEstates()!!.map { it.estateName })
    }

    @Test
    fun databaseAssignsIdsKeepsPhotosPerEstateAndEnforcesTheForeignKey() {
        signIn()
        val storage = background { StorageHelper(app) }
        val first = estate("Harbour View", UploadState.ReadyForUpload)
        val second = estate("Garden House", UploadState.ReadyForUpload)
        background {
            // Inserting first again after renaming it updates its row: two estates remain, and the
            // first has the new name.
            storage.insertEstate(first, false)
            storage.insertEstate(second, false)
            first.name = "Harbour View 2"
            storage.insertEstate(first, false)
            storage.insertEstatePhoto(null, photo(first.id, "Kitchen"))
            storage.insertEstatePhoto(null, photo(first.id, "Hall"))
            storage.insertEstatePhoto(null, photo(second.id, "Garden", type = PanoramaType.Cylindrical))
        }
        // The insert writes the generated ids back into the objects.
        assertTrue(first.id != 0L && first.id != second.id)
        val dao = StorageHelper.database!!
        assertEquals(listOf("Harbour View 2", "Garden House"), background { dao.estateDao().getAll().map { it.name } })
        assertEquals(listOf("Kitchen", "Hall"), background { dao.estatePhotoDao().listByEstateId(first.id).map { it.tags[0] } })
        assertEquals(PanoramaType.Cylindrical, background { dao.estatePhotoDao().listByEstateId(second.id).single().type })
        // Estate 999 was never inserted, so the foreign key rejects the photo, and the constraint
        // exception reaches the test through background.
        try {
            background { storage.insertEstatePhoto(null, photo(999, "Nowhere")) }
            fail("a photo of a missing estate was stored")
        } catch (expected: SQLiteConstraintException) {
        }
        // clearAllTables empties both tables, so together they hold zero rows.
        background { dao.clearAllTables() }
        assertEquals(0, background { dao.estateDao().getAll().size + dao.estatePhotoDao().getAll().size })
    }

    @Test
    fun convertPanoramaRotatesAndPadsToTwoToOneWithWhite() {
        // 60 x 201: blue top half, red bottom half.
        val source = Bitmap.createBitmap(60, 201, Bitmap.Config.ARGB_8888)
        // drawColor(RED) fills everything; the clip then limits the blue to rows 0 to 99, leaving
        // rows 100 to 200 red.
        Canvas(source).apply {
            drawColor(Color.RED)
            clipRect(0, 0, 60, 100)
            drawColor(Color.BLUE)
        }
        app.openFileOutput("pano", Context.MODE_PRIVATE).use { source.compress(Bitmap.CompressFormat.JPEG, 100, it) }

        // Converts the file in place, under the same name.
        PanoramaHelper.convertPanorama(app, "pano")

        val result = app.openFileInput("pano").use { BitmapFactory.decodeStream(it) }
        // The 60 by 201 source comes out as 200 by 100, a two to one shape.
        assertEquals(200, result.width)
        assertEquals(100, result.height)
        // JPEG is lossy, so a pixel counts as a match when its red, green and blue differences add
        // up to less than 60.
        fun near(expected: Int, x: Int, y: Int) = result.getPixel(x, y).let {
            Math.abs(Color.red(it) - Color.red(expected)) + Math.abs(Color.green(it) - Color.green(expected)) +
                Math.abs(Color.blue(it) - Color.blue(expected)) < 60
        }
        // At x 100 the rows near the top and the bottom are padding; in the middle row, blue sits
        // at x 170 and red at x 30.
        assertTrue("white padding above", near(Color.WHITE, 100, 5))
        assertTrue("white padding below", near(Color.WHITE, 100, 95))
        assertTrue("the top turned right", near(Color.BLUE, 170, 50))
        assertTrue("the bottom turned left", near(Color.RED, 30, 50))
    }
}
