package io.selnolor.mobile.storage.entity

/**
 * Enum for the type of panorama picture that was taken.
 */
enum class PanoramaType {
    /**
     * Order matters: ordinals are persisted.
     */
    Spherical,
    Cylindrical
}
