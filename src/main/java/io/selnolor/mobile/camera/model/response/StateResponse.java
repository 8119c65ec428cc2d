package io.selnolor.mobile.camera.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to POST /osc/state.
 */
public class StateResponse {
  @SerializedName("state")
  private State state = null;

  public State getState() {
    return state;
  }

  public static class State {
    /**
     * A fraction from 0 to 1, not a percentage.
     */
    @SerializedName("batteryLevel")
    private double batteryLevel;

    public double getBatteryLevel() {
      return batteryLevel;
    }
  }
}
