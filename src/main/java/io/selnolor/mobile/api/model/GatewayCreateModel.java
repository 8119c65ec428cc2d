/*
 * Holds two scene ID and GatewayPositionModel pairs plus a test string, each bound by Gson to the
 * JSON key in its @SerializedName. Swagger marks the four pair fields as required, but that only
 * feeds the API documentation; the class itself accepts and keeps null in any field. Values are
 * set through set methods or chained fluent methods returning this, and equals, hashCode and
 * toString read all five fields.
 */
package io.selnolor.mobile.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * This is the model for creating a gateway.
 **/
@ApiModel(description = "This is the model for creating a gateway.")
public class GatewayCreateModel {
  
  /**
   * sceneID1 goes with position1 and sceneID2 with position2; equals compares them slot by slot,
   * so swapping the two pairs gives a model unequal to the first.
   */
  @SerializedName("sceneID1")
  private String sceneID1 = null;
  
  @SerializedName("position1")
  private GatewayPositionModel position1 = null;
  
  @SerializedName("sceneID2")
  private String sceneID2 = null;
  
  @SerializedName("position2")
  private GatewayPositionModel position2 = null;
  
  /**
   * Unlike the four fields above, this one is not marked required in the Swagger metadata; it
   * stays null unless set.
   */
  @SerializedName("test")
  private String test = null;

  /**
   * Fluent form of setSceneID1; e.g. new
   * GatewayCreateModel().sceneID1(s1).position1(p1).sceneID2(s2).position2(p2) fills all required
   * fields in one expression.
   */
  public GatewayCreateModel sceneID1(String sceneID1) {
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
   * Stores the caller's GatewayPositionModel reference, not a copy, so later changes to that
   * object show in this model.
   */
  public GatewayCreateModel position1(GatewayPositionModel position1) {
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

  public GatewayCreateModel sceneID2(String sceneID2) {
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

  public GatewayCreateModel position2(GatewayPositionModel position2) {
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

  public GatewayCreateModel test(String test) {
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
   * Equal only for the exact same class with all five fields equal by Objects.equals, where two
   * nulls count as equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GatewayCreateModel gatewayCreateModel = (GatewayCreateModel) o;
    return Objects.equals(this.sceneID1, gatewayCreateModel.sceneID1) &&
        Objects.equals(this.position1, gatewayCreateModel.position1) &&
        Objects.equals(this.sceneID2, gatewayCreateModel.sceneID2) &&
        Objects.equals(this.position2, gatewayCreateModel.position2) &&
        Objects.equals(this.test, gatewayCreateModel.test);
  }

  /**
   * Uses the same five fields in the same order as equals so equal models hash alike.
   */
  @Override
  public int hashCode() {
    return Objects.hash(sceneID1, position1, sceneID2, position2, test);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class GatewayCreateModel {\n");
    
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
    // Null fields print as null without calling toString on them.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline so a multi-line position model nests under its label.
    return o.toString().replace("\n", "\n    ");
  }
}
