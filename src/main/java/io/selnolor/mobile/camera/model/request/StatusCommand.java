package io.selnolor.mobile.camera.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /osc/commands/status: the id of the command in progress.
 */
public class StatusCommand {
  @SerializedName("id")
  private String id = null;

  public void setId(String id) {
    this.id = id;
  }
}
