package io.selnolor.mobile.camera.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * OSC command camera.startSession; it takes no parameters.
 */
public class StartSessionCommand {
  @SerializedName("name")
  private String name = "camera.startSession";
}
