/*
 * Holds the latitude and longitude of an estate as BigDecimal values, which Gson binds to the JSON
 * keys "latitude" and "longitude". Each field can be set through a chaining method that returns
 * this, or through a plain setter. equals, hashCode and toString all read the same two fields, so
 * adding a field means updating all three.
 */
package io.selnolor.mobile.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * This is the model of the coordinate of an estate.
 */
@ApiModel(description = "This is the model of the coordinate of an estate.")
public class EstateCoordinateModel {
  /**
   * Starts as null, and Gson's default settings leave a null field out of the JSON it writes.
   */
  @SerializedName("latitude")
  private BigDecimal latitude = null;

  @SerializedName("longitude")
  private BigDecimal longitude = null;

  /**
   * Returns this so that calls chain, e.g. new EstateCoordinateModel().latitude(a).longitude(b).
   */
  public EstateCoordinateModel latitude(BigDecimal latitude) {
    this.latitude = latitude;
    return this;
  }

   /**
   * Get latitude
   * @return latitude
  **/
  @ApiModelProperty(required = true, value = "")
  public BigDecimal getLatitude() {
    return latitude;
  }

  public void setLatitude(BigDecimal latitude) {
    this.latitude = latitude;
  }

  public EstateCoordinateModel longitude(BigDecimal longitude) {
    this.longitude = longitude;
    return this;
  }

   /**
   * Get longitude
   * @return longitude
  **/
  @ApiModelProperty(required = true, value = "")
  public BigDecimal getLongitude() {
    return longitude;
  }

  public void setLongitude(BigDecimal longitude) {
    this.longitude = longitude;
  }


  /**
   * Comparing getClass rather than using instanceof means a subclass instance never equals a plain
   * model. BigDecimal.equals also compares scale, so a latitude of 1.0 does not equal one of 1.00.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EstateCoordinateModel estateCoordinateModel = (EstateCoordinateModel) o;
    return Objects.equals(this.latitude, estateCoordinateModel.latitude) &&
        Objects.equals(this.longitude, estateCoordinateModel.longitude);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, so equal models always have equal hashes.
    return Objects.hash(latitude, longitude);
  }


  /**
   * With latitude 1.5 and longitude unset, this yields the lines "    latitude: 1.5" and "
   * longitude: null" inside the braces.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EstateCoordinateModel {\n");
    
    sb.append("    latitude: ").append(toIndentedString(latitude)).append("\n");
    sb.append("    longitude: ").append(toIndentedString(longitude)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as "null" instead of throwing, and every newline in a nested value gains
    // four spaces so it lines up under its field.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
