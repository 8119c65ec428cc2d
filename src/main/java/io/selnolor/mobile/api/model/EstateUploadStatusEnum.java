/*
 * Gson reads and writes each constant through the string in its SerializedName. getValue and
 * toString return that same string, so UPLOADING appears as "Uploading" both in JSON and in text.
 */
package io.selnolor.mobile.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * The upload status of an estate.
 */
public enum EstateUploadStatusEnum {
  @SerializedName("NotUploaded")
  NOT_UPLOADED("NotUploaded"),

  @SerializedName("Uploading")
  UPLOADING("Uploading"),

  @SerializedName("Uploaded")
  UPLOADED("Uploaded");

  private String value;

  EstateUploadStatusEnum(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
