/*
 * Body of the OSC camera.setOptions command that sets captureMode, which Gson writes as
 * {"name":"camera.setOptions","parameters":{"options":{"captureMode":...}}}. The caller builds
 * Options, wraps it in Parameters, then sets that on the command. The name is fixed and has no
 * setter.
 */
package io.selnolor.mobile.camera.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * OSC command camera.setOptions that sets captureMode.
 */
public class CaptureModeCommand {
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
      @SerializedName("captureMode")
      private String captureMode = null;

      public void setCaptureMode(String captureMode) {
        this.captureMode = captureMode;
      }
    }
  }
}
