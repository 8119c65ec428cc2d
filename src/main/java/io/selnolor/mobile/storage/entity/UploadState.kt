/*
 * Upload progress of a row, stored by ordinal, so constant order must stay fixed.
 */
package io.selnolor.mobile.storage.entity

enum class UploadState {
    ReadyForUpload,
    Uploaded,
    Uploading
}
