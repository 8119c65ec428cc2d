/*
 * Body of camera.setOptions carrying clientVersion, nested as parameters.sessionId and
 * parameters.options.clientVersion. The session id is the one returned in the results of
 * camera.startSession, so that command has to be answered first. An unset sessionId or options
 * stays null, and Gson by default leaves it out of the JSON.
 */
package io.selnolor.mobile.camera.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * OSC command camera.setOptions that sets clientVersion for the session started by
 * camera.startSession.
 */
public class ClientVersionCommand {
  @SerializedName("name")
  private String name = "camera.setOptions";

  @SerializedName("parameters")
  private Parameters parameters = null;

  public void setParameters(Parameters parameters) {
    this.parameters = parameters;
  }

  public static class Parameters {
    @SerializedName("sessionId")
    private String sessionId = null;

    @SerializedName("options")
    private Options options = null;

    public void setSessionId(String sessionId) {
      this.sessionId = sessionId;
    }

    public void setOptions(Options options) {
      this.options = options;
    }

    public static class Options {
      @SerializedName("clientVersion")
      private Integer clientVersion = null;

      public void setClientVersion(Integer clientVersion) {
        this.clientVersion = clientVersion;
      }
    }
  }
}
