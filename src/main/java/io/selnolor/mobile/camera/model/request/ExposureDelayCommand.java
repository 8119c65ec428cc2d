/*
 * camera.setOptions body for exposureDelay, an Integer under parameters.options. Build Options,
 * put it in Parameters, and set Parameters on the command before Gson serializes it. Until then
 * parameters is null, and by default only the name is written.
 */
package io.selnolor.mobile.camera.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * OSC command camera.setOptions that sets exposureDelay.
 */
public class ExposureDelayCommand {
  @SerializedName("name")
  private String name = "camera.setOptions";

  @SerializedName("parameters")
  private Parameters parameters = null;

  public void setParameters(Parameters parameters) {
    this.parameters = parameters;
  }

  public static class Parameters {
    @SerializedName("options")
    private Options options = null;

    public void setOptions(Options options) {
      this.options = options;
    }

    public static class Options {
      @SerializedName("exposureDelay")
      private Integer exposureDelay = null;

      public void setExposureDelay(Integer exposureDelay) {
        this.exposureDelay = exposureDelay;
      }
    }
  }
}
