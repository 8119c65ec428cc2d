package io.selnolor.mobile.camera.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * OSC command camera.getLivePreview; it takes no parameters.
 */
public class LivePreviewCommand {
  @SerializedName("name")
  private String name = "camera.getLivePreview";
}
