/*
 * Gson fills state and results from the status answer. Check getState for "done" before calling
 * getResults().getFileUrl(): results stays null while the key is absent, and the chained call
 * would then throw.
 */
package io.selnolor.mobile.camera.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to POST /osc/commands/status; results is absent until state is "done".
 */
public class CaptureStatusResponse {
  @SerializedName("state")
  private String state = null;

  @SerializedName("results")
  private Results results = null;

  public String getState() {
    return state;
  }

  public Results getResults() {
    return results;
  }

  public static class Results {
    @SerializedName("fileUrl")
    private String fileUrl = null;

    public String getFileUrl() {
      return fileUrl;
    }
  }
}
