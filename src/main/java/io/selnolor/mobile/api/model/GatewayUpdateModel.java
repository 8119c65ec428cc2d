/*
 * Carries the changes for a gateway update: two scene identifiers and two GatewayPositionModel
 * values, which GatewayModel also has under the same JSON keys. None of the getters is marked
 * required and every field starts null, so a caller can fill in only what it wants to change. The
 * class itself does not tell a field left unset from one set to null; both read back as null.
 */
package io.selnolor.mobile.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * This is the model for updating a gateway.
 */
@ApiModel(description = "This is the model for updating a gateway.")

public class GatewayUpdateModel {
  @SerializedName("sceneID1")
  private String sceneID1 = null;

  @SerializedName("position1")
  private GatewayPositionModel position1 = null;

  @SerializedName("sceneID2")
  private String sceneID2 = null;

  @SerializedName("position2")
  private GatewayPositionModel position2 = null;

  /**
   * Chained setter returning this; for example new
   * GatewayUpdateModel().sceneID1(id).position1(pos) leaves sceneID2 and position2 null.
   */
  public GatewayUpdateModel sceneID1(String sceneID1) {
    this.sceneID1 = sceneID1;
    return this;
  }

   /**
   * Get sceneID1
   * @return sceneID1
  **/
  @ApiModelProperty(value = "")
  public String getSceneID1() {
    return sceneID1;
  }

  public void setSceneID1(String sceneID1) {
    this.sceneID1 = sceneID1;
  }

  /**
   * Keeps the caller's position object rather than a copy, so editing that object afterwards
   * changes this update too.
   */
  public GatewayUpdateModel position1(GatewayPositionModel position1) {
    this.position1 = position1;
    return this;
  }

   /**
   * Get position1
   * @return position1
  **/
  @ApiModelProperty(value = "")
  public GatewayPositionModel getPosition1() {
    return position1;
  }

  public void setPosition1(GatewayPositionModel position1) {
    this.position1 = position1;
  }

  public GatewayUpdateModel sceneID2(String sceneID2) {
    this.sceneID2 = sceneID2;
    return this;
  }

   /**
   * Get sceneID2
   * @return sceneID2
  **/
  @ApiModelProperty(value = "")
  public String getSceneID2() {
    return sceneID2;
  }

  public void setSceneID2(String sceneID2) {
    this.sceneID2 = sceneID2;
  }

  public GatewayUpdateModel position2(GatewayPositionModel position2) {
    this.position2 = position2;
    return this;
  }

   /**
   * Get position2
   * @return position2
  **/
  @ApiModelProperty(value = "")
  public GatewayPositionModel getPosition2() {
    return position2;
  }

  public void setPosition2(GatewayPositionModel position2) {
    this.position2 = position2;
  }


  /**
   * Equality needs the exact same class and all four fields equal under Objects.equals, so two
   * empty updates are equal to each other.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GatewayUpdateModel gatewayUpdateModel = (GatewayUpdateModel) o;
    return Objects.equals(this.sceneID1, gatewayUpdateModel.sceneID1) &&
        Objects.equals(this.position1, gatewayUpdateModel.position1) &&
        Objects.equals(this.sceneID2, gatewayUpdateModel.sceneID2) &&
        Objects.equals(this.position2, gatewayUpdateModel.position2);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields as equals, so equal updates share a hash code.
    return Objects.hash(sceneID1, position1, sceneID2, position2);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class GatewayUpdateModel {\n");
    
    sb.append("    sceneID1: ").append(toIndentedString(sceneID1)).append("\n");
    sb.append("    position1: ").append(toIndentedString(position1)).append("\n");
    sb.append("    sceneID2: ").append(toIndentedString(sceneID2)).append("\n");
    sb.append("    position2: ").append(toIndentedString(position2)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null fields print as null, so an unset field shows up in the dump instead of causing an
    // exception.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
