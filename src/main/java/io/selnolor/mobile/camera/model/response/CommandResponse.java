package io.selnolor.mobile.camera.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a command; id is set while the command is still in progress (camera.takePicture).
 */
public class CommandResponse {
  @SerializedName("id")
  private String id = null;

  public String getId() {
    return id;
  }
}
