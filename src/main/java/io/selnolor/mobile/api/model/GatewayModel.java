/*
 * Holds one gateway record as mutable data that Gson maps to and from JSON, each field bound to
 * the key named in its SerializedName annotation. A gateway carries owner, estate and agency
 * identifiers plus two scene identifiers, each next to a GatewayPositionModel. Values go in
 * through chained methods that assign and return the same instance, or through plain setters, with
 * no checks or copying. equals, hashCode and toString each walk the same nine fields, so a new
 * field has to be added to all three.
 */
package io.selnolor.mobile.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * This is the model of a gateway.
 */
@ApiModel(description = "This is the model of a gateway.")

public class GatewayModel {
  /**
   * Every field starts null and stays null until assigned; the required flags on the getters only
   * feed Swagger documentation and are not checked anywhere in this class.
   */
  @SerializedName("gatewayID")
  private String gatewayID = null;

  @SerializedName("ownerID")
  private String ownerID = null;

  @SerializedName("estateID")
  private String estateID = null;

  @SerializedName("agencyID")
  private String agencyID = null;

  @SerializedName("sceneID1")
  private String sceneID1 = null;

  @SerializedName("position1")
  private GatewayPositionModel position1 = null;

  @SerializedName("sceneID2")
  private String sceneID2 = null;

  @SerializedName("position2")
  private GatewayPositionModel position2 = null;

  @SerializedName("test")
  private String test = null;

  /**
   * Chained form of setGatewayID: assigns and returns this instance, so new
   * GatewayModel().gatewayID(a).ownerID(b) builds the object in one expression.
   */
  public GatewayModel gatewayID(String gatewayID) {
    this.gatewayID = gatewayID;
    return this;
  }

   /**
   * Get gatewayID
   * @return gatewayID
  **/
  @ApiModelProperty(required = true, value = "")
  public String getGatewayID() {
    return gatewayID;
  }

  public void setGatewayID(String gatewayID) {
    this.gatewayID = gatewayID;
  }

  public GatewayModel ownerID(String ownerID) {
    this.ownerID = ownerID;
    return this;
  }

   /**
   * Get ownerID
   * @return ownerID
  **/
  @ApiModelProperty(required = true, value = "")
  public String getOwnerID() {
    return ownerID;
  }

  public void setOwnerID(String ownerID) {
    this.ownerID = ownerID;
  }

  public GatewayModel estateID(String estateID) {
    this.estateID = estateID;
    return this;
  }

   /**
   * Get estateID
   * @return estateID
  **/
  @ApiModelProperty(required = true, value = "")
  public String getEstateID() {
    return estateID;
  }

  public void setEstateID(String estateID) {
    this.estateID = estateID;
  }

  public GatewayModel agencyID(String agencyID) {
    this.agencyID = agencyID;
    return this;
  }

   /**
   * Get agencyID
   * @return agencyID
  **/
  @ApiModelProperty(required = true, value = "")
  public String getAgencyID() {
    return agencyID;
  }

  public void setAgencyID(String agencyID) {
    this.agencyID = agencyID;
  }

  public GatewayModel sceneID1(String sceneID1) {
    this.sceneID1 = sceneID1;
    return this;
  }

   /**
   * Get sceneID1
   * @return sceneID1
  **/
  @ApiModelProperty(required = true, value = "")
  public String getSceneID1() {
    return sceneID1;
  }

  public void setSceneID1(String sceneID1) {
    this.sceneID1 = sceneID1;
  }

  /**
   * Keeps the given position object itself, not a copy, so later changes made through that
   * reference also change this gateway and its equals and hashCode results.
   */
  public GatewayModel position1(GatewayPositionModel position1) {
    this.position1 = position1;
    return this;
  }

   /**
   * Get position1
   * @return position1
  **/
  @ApiModelProperty(required = true, value = "")
  public GatewayPositionModel getPosition1() {
    return position1;
  }

  public void setPosition1(GatewayPositionModel position1) {
    this.position1 = position1;
  }

  public GatewayModel sceneID2(String sceneID2) {
    this.sceneID2 = sceneID2;
    return this;
  }

   /**
   * Get sceneID2
   * @return sceneID2
  **/
  @ApiModelProperty(required = true, value = "")
  public String getSceneID2() {
    return sceneID2;
  }

  public void setSceneID2(String sceneID2) {
    this.sceneID2 = sceneID2;
  }

  public GatewayModel position2(GatewayPositionModel position2) {
    this.position2 = position2;
    return this;
  }

   /**
   * Get position2
   * @return position2
  **/
  @ApiModelProperty(required = true, value = "")
  public GatewayPositionModel getPosition2() {
    return position2;
  }

  public void setPosition2(GatewayPositionModel position2) {
    this.position2 = position2;
  }

  public GatewayModel test(String test) {
    this.test = test;
    return this;
  }

   /**
   * Get test
   * @return test
  **/
  @ApiModelProperty(value = "")
  public String getTest() {
    return test;
  }

  public void setTest(String test) {
    this.test = test;
  }


  /**
   * Equal only when the other object has exactly the same runtime class and all nine fields match
   * by Objects.equals, so two nulls count as equal and a subclass instance never equals a
   * GatewayModel.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GatewayModel gatewayModel = (GatewayModel) o;
    return Objects.equals(this.gatewayID, gatewayModel.gatewayID) &&
        Objects.equals(this.ownerID, gatewayModel.ownerID) &&
        Objects.equals(this.estateID, gatewayModel.estateID) &&
        Objects.equals(this.agencyID, gatewayModel.agencyID) &&
        Objects.equals(this.sceneID1, gatewayModel.sceneID1) &&
        Objects.equals(this.position1, gatewayModel.position1) &&
        Objects.equals(this.sceneID2, gatewayModel.sceneID2) &&
        Objects.equals(this.position2, gatewayModel.position2) &&
        Objects.equals(this.test, gatewayModel.test);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields as equals, so equal gateways share a hash code; changing a field
    // while the object sits in a HashSet or serves as a map key leaves it filed under its old
    // hash.
    return Objects.hash(gatewayID, ownerID, estateID, agencyID, sceneID1, position1, sceneID2, position2, test);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // Nested positions go through toIndentedString, so a position with yaw 1 and pitch 2 prints
    // its yaw and pitch lines at eight spaces and its closing brace at four, under the position1
    // label.
    sb.append("class GatewayModel {\n");
    
    sb.append("    gatewayID: ").append(toIndentedString(gatewayID)).append("\n");
    sb.append("    ownerID: ").append(toIndentedString(ownerID)).append("\n");
    sb.append("    estateID: ").append(toIndentedString(estateID)).append("\n");
    sb.append("    agencyID: ").append(toIndentedString(agencyID)).append("\n");
    sb.append("    sceneID1: ").append(toIndentedString(sceneID1)).append("\n");
    sb.append("    position1: ").append(toIndentedString(position1)).append("\n");
    sb.append("    sceneID2: ").append(toIndentedString(sceneID2)).append("\n");
    sb.append("    position2: ").append(toIndentedString(position2)).append("\n");
    sb.append("    test: ").append(toIndentedString(test)).append("\n");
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
    // Puts four spaces after every newline, so the first line stays where the caller placed it and
    // only continuation lines shift right; text with no newline comes back unchanged.
    return o.toString().replace("\n", "\n    ");
  }
}
