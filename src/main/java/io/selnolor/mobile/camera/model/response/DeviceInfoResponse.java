/*
 * Gson fills serialNumber from the info answer, and it stays null if the answer lacks that key.
 */
package io.selnolor.mobile.camera.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to GET /osc/info.
 */
public class DeviceInfoResponse {
  @SerializedName("serialNumber")
  private String serialNumber = null;

  public String getSerialNumber() {
    return serialNumber;
  }
}
