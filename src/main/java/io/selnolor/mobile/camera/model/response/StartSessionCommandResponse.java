/*
 * Reads results.sessionId from the camera.startSession answer. getResults returns null when the
 * answer has no results, so check it before asking for the session id.
 */
package io.selnolor.mobile.camera.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to camera.startSession.
 */
public class StartSessionCommandResponse {
  @SerializedName("results")
  private Results results = null;

  public Results getResults() {
    return results;
  }

  public static class Results {
    @SerializedName("sessionId")
    private String sessionId = null;

    public String getSessionId() {
      return sessionId;
    }
  }
}
