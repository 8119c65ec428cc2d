/*
 * Holds the fields sent to create an estate, and maps each field to a JSON key of the same name
 * through Gson's SerializedName, while the Swagger annotations describe the schema. Each field has
 * a chained setter that returns this, a getter and a void setter, so an instance can be filled in
 * one expression such as new EstateCreateModel().estateName(n).uploadStatus(s). The nested address
 * and coordinate objects and the status enum are stored by reference. equals, hashCode and
 * toString all walk the same six fields in the same order. No call order is required, and nothing
 * checks the values.
 */
package io.selnolor.mobile.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * This is the model for creating an estate.
 */
@ApiModel(description = "This is the model for creating an estate.")
public class EstateCreateModel {
  /**
   * Every field starts null, so an instance built without setters prints each field as null until
   * a value is set.
   */
  @SerializedName("estateName")
  private String estateName = null;

  @SerializedName("address")
  private EstateAddressModel address = null;

  @SerializedName("coordinate")
  private EstateCoordinateModel coordinate = null;

  @SerializedName("uploadStatus")
  private EstateUploadStatusEnum uploadStatus = null;

  @SerializedName("creationTime")
  private String creationTime = null;

  @SerializedName("test")
  private String test = null;

  /**
   * Returns this instead of void so several fields can be set in one chain; it overwrites any
   * earlier value, and null is accepted.
   */
  public EstateCreateModel estateName(String estateName) {
    this.estateName = estateName;
    return this;
  }

   /**
   * Get estateName
   * @return estateName
  **/
  @ApiModelProperty(required = true, value = "")
  public String getEstateName() {
    // The required flag in the Swagger annotation is schema description only; nothing in this
    // class rejects null, so this returns null until a setter runs.
    return estateName;
  }

  public void setEstateName(String estateName) {
    this.estateName = estateName;
  }

  public EstateCreateModel address(EstateAddressModel address) {
    this.address = address;
    return this;
  }

   /**
   * Get address
   * @return address
  **/
  @ApiModelProperty(value = "")
  public EstateAddressModel getAddress() {
    return address;
  }

  public void setAddress(EstateAddressModel address) {
    this.address = address;
  }

  public EstateCreateModel coordinate(EstateCoordinateModel coordinate) {
    this.coordinate = coordinate;
    return this;
  }

   /**
   * Get coordinate
   * @return coordinate
  **/
  @ApiModelProperty(value = "")
  public EstateCoordinateModel getCoordinate() {
    return coordinate;
  }

  public void setCoordinate(EstateCoordinateModel coordinate) {
    this.coordinate = coordinate;
  }

  public EstateCreateModel uploadStatus(EstateUploadStatusEnum uploadStatus) {
    this.uploadStatus = uploadStatus;
    return this;
  }

   /**
   * Get uploadStatus
   * @return uploadStatus
  **/
  @ApiModelProperty(required = true, value = "")
  public EstateUploadStatusEnum getUploadStatus() {
    return uploadStatus;
  }

  public void setUploadStatus(EstateUploadStatusEnum uploadStatus) {
    this.uploadStatus = uploadStatus;
  }

  public EstateCreateModel creationTime(String creationTime) {
    this.creationTime = creationTime;
    return this;
  }

   /**
   * Get creationTime
   * @return creationTime
  **/
  @ApiModelProperty(required = true, value = "")
  public String getCreationTime() {
    return creationTime;
  }

  public void setCreationTime(String creationTime) {
    this.creationTime = creationTime;
  }

  public EstateCreateModel test(String test) {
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


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass instead of using instanceof means a subclass instance is never equal to a
    // plain EstateCreateModel, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EstateCreateModel estateCreateModel = (EstateCreateModel) o;
    // Objects.equals treats two nulls as equal, so two fresh instances with every field null
    // compare equal; address and coordinate are compared through their own equals.
    return Objects.equals(this.estateName, estateCreateModel.estateName) &&
        Objects.equals(this.address, estateCreateModel.address) &&
        Objects.equals(this.coordinate, estateCreateModel.coordinate) &&
        Objects.equals(this.uploadStatus, estateCreateModel.uploadStatus) &&
        Objects.equals(this.creationTime, estateCreateModel.creationTime) &&
        Objects.equals(this.test, estateCreateModel.test);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields that equals compares, so equal instances give equal hashes;
    // changing a field afterwards changes the hash, so an instance should not be modified while it
    // is a HashMap key or a HashSet member.
    return Objects.hash(estateName, address, coordinate, uploadStatus, creationTime, test);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EstateCreateModel {\n");
    
    // Each value goes through toIndentedString so that a nested object's multi-line text stays
    // inside this object's block.
    sb.append("    estateName: ").append(toIndentedString(estateName)).append("\n");
    sb.append("    address: ").append(toIndentedString(address)).append("\n");
    sb.append("    coordinate: ").append(toIndentedString(coordinate)).append("\n");
    sb.append("    uploadStatus: ").append(toIndentedString(uploadStatus)).append("\n");
    sb.append("    creationTime: ").append(toIndentedString(creationTime)).append("\n");
    sb.append("    test: ").append(toIndentedString(test)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the word null instead of throwing from the toString call below.
    if (o == null) {
      return "null";
    }
    // For example, a nested value whose text is the three lines "class A {", "    x: 1" and "}"
    // gets four more spaces at the start of its second and third lines, so x sits eight spaces in
    // and the brace four, under this block's label.
    return o.toString().replace("\n", "\n    ");
  }
}
