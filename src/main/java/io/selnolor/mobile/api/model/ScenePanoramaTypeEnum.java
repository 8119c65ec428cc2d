/*
 * Maps the two panorama projections to the JSON strings "Spherical" and "Cylindrical". getValue
 * and toString return the same string Gson uses.
 */
package io.selnolor.mobile.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * The projection of a scene's panorama.
 */
public enum ScenePanoramaTypeEnum {
  @SerializedName("Spherical")
  SPHERICAL("Spherical"),

  @SerializedName("Cylindrical")
  CYLINDRICAL("Cylindrical");

  private String value;

  ScenePanoramaTypeEnum(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
