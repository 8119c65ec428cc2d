/*
 * Holds a yaw and a pitch as BigDecimal values, mapped by Gson to the JSON keys yaw and pitch,
 * with chained and void setters plus equals, hashCode and toString over both values. No range or
 * unit is checked, so any value, including null, is stored as given.
 */
package io.selnolor.mobile.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Serves as the type of the entryScenePosition field in EstateEntryModel.
 */
public class EstateEntryModelEntryScenePosition {
  @SerializedName("yaw")
  private BigDecimal yaw = null;

  @SerializedName("pitch")
  private BigDecimal pitch = null;

  public EstateEntryModelEntryScenePosition yaw(BigDecimal yaw) {
    this.yaw = yaw;
    return this;
  }

   /**
   * Get yaw
   * @return yaw
  **/
  @ApiModelProperty(required = true, value = "")
  public BigDecimal getYaw() {
    return yaw;
  }

  public void setYaw(BigDecimal yaw) {
    this.yaw = yaw;
  }

  public EstateEntryModelEntryScenePosition pitch(BigDecimal pitch) {
    this.pitch = pitch;
    return this;
  }

   /**
   * Get pitch
   * @return pitch
  **/
  @ApiModelProperty(required = true, value = "")
  public BigDecimal getPitch() {
    return pitch;
  }

  public void setPitch(BigDecimal pitch) {
    this.pitch = pitch;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EstateEntryModelEntryScenePosition estateEntryModelEntryScenePosition = (EstateEntryModelEntryScenePosition) o;
    // BigDecimal.equals also compares scale, so a yaw of 1.0 and a yaw of 1.00 make two positions
    // unequal, even though compareTo would rank those values the same.
    return Objects.equals(this.yaw, estateEntryModelEntryScenePosition.yaw) &&
        Objects.equals(this.pitch, estateEntryModelEntryScenePosition.pitch);
  }

  @Override
  public int hashCode() {
    // BigDecimal's hashCode also depends on scale, so this hash stays consistent with the
    // scale-sensitive equals above.
    return Objects.hash(yaw, pitch);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EstateEntryModelEntryScenePosition {\n");
    
    sb.append("    yaw: ").append(toIndentedString(yaw)).append("\n");
    sb.append("    pitch: ").append(toIndentedString(pitch)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
