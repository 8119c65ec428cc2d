/*
 * Holds a yaw and pitch pair as BigDecimal values that Gson maps to and from the JSON keys yaw and
 * pitch; GatewayModel and GatewayUpdateModel use it for their position fields.
 */
package io.selnolor.mobile.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * This is the model of a position of a gateway.
 */
@ApiModel(description = "This is the model of a position of a gateway.")

public class GatewayPositionModel {
  @SerializedName("yaw")
  private BigDecimal yaw = null;

  @SerializedName("pitch")
  private BigDecimal pitch = null;

  /**
   * Chained setter that assigns and returns this instance, so yaw and pitch can be set in one
   * expression.
   */
  public GatewayPositionModel yaw(BigDecimal yaw) {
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

  public GatewayPositionModel pitch(BigDecimal pitch) {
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


  /**
   * Compares with BigDecimal.equals, which also compares scale, so a yaw of 1.0 is not equal to a
   * yaw of 1.00 even though the numbers match.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GatewayPositionModel gatewayPositionModel = (GatewayPositionModel) o;
    return Objects.equals(this.yaw, gatewayPositionModel.yaw) &&
        Objects.equals(this.pitch, gatewayPositionModel.pitch);
  }

  @Override
  public int hashCode() {
    // Stays consistent with equals because BigDecimal.hashCode also depends on scale.
    return Objects.hash(yaw, pitch);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class GatewayPositionModel {\n");
    
    sb.append("    yaw: ").append(toIndentedString(yaw)).append("\n");
    sb.append("    pitch: ").append(toIndentedString(pitch)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // A null value prints as null, and each newline gains four spaces of indent.
    return o.toString().replace("\n", "\n    ");
  }
}
