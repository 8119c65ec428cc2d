/*
 * camera.setOptions body for exposureCompensation, serialized as
 * parameters.options.exposureCompensation. The value is a boxed Double so it can stay null when
 * unset, and Gson by default then omits the key. Options and Parameters must both be set before
 * the body carries anything beyond its name.
 */
package io.selnolor.mobile.camera.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * OSC command camera.setOptions that sets exposureCompensation.
 */
public class ExposureCompensationCommand {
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
      @SerializedName("exposureCompensation")
      private Double exposureCompensation = null;

      public void setExposureCompensation(Double exposureCompensation) {
        this.exposureCompensation = exposureCompensation;
      }
    }
  }
}
