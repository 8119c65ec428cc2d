/*
 * Builds the camera.delete body {"name":"camera.delete","parameters":{"fileUrls":[...]}}. The
 * setter keeps the array it is given, so changing that array before serialization changes what is
 * sent.
 */
package io.selnolor.mobile.camera.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * OSC command camera.delete for the files at the given absolute URLs.
 */
public class DeleteCommand {
  @SerializedName("name")
  private String name = "camera.delete";

  @SerializedName("parameters")
  private Parameters parameters = null;

  public void setParameters(Parameters parameters) {
    this.parameters = parameters;
  }

  public static class Parameters {
    @SerializedName("fileUrls")
    private String[] fileUrls = null;

    public void setFileUrls(String[] fileUrls) {
      this.fileUrls = fileUrls;
    }
  }
}
