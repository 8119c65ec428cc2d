package io.selnolor.mobile.camera.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * OSC command camera.takePicture; it takes no parameters.
 */
public class TakePictureCommand {
  @SerializedName("name")
  private String name = "camera.takePicture";
}
