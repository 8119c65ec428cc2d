/*
 * Pairs a scene ID string with a position object that holds yaw and pitch, and maps them to the
 * JSON keys entrySceneID and entryScenePosition through Gson. Values are set through chained or
 * void setters. equals, hashCode and toString compare, hash and print both fields in the same
 * order, and the position is compared through its own equals.
 */
package io.selnolor.mobile.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * This is the model of the enty of an estate.
 */
@ApiModel(description = "This is the model of the enty of an estate.")
public class EstateEntryModel {
  @SerializedName("entrySceneID")
  private String entrySceneID = null;

  /**
   * The position object passed in is the one stored, so changing its yaw or pitch later also
   * changes this entry's equality and hash code.
   */
  @SerializedName("entryScenePosition")
  private EstateEntryModelEntryScenePosition entryScenePosition = null;

  public EstateEntryModel entrySceneID(String entrySceneID) {
    this.entrySceneID = entrySceneID;
    return this;
  }

   /**
   * Get entrySceneID
   * @return entrySceneID
  **/
  @ApiModelProperty(required = true, value = "")
  public String getEntrySceneID() {
    return entrySceneID;
  }

  public void setEntrySceneID(String entrySceneID) {
    this.entrySceneID = entrySceneID;
  }

  /**
   * Both fields are marked required only in the Swagger annotations; this setter, like
   * setEntryScenePosition, stores null without complaint.
   */
  public EstateEntryModel entryScenePosition(EstateEntryModelEntryScenePosition entryScenePosition) {
    this.entryScenePosition = entryScenePosition;
    return this;
  }

   /**
   * Get entryScenePosition
   * @return entryScenePosition
  **/
  @ApiModelProperty(required = true, value = "")
  public EstateEntryModelEntryScenePosition getEntryScenePosition() {
    return entryScenePosition;
  }

  public void setEntryScenePosition(EstateEntryModelEntryScenePosition entryScenePosition) {
    this.entryScenePosition = entryScenePosition;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EstateEntryModel estateEntryModel = (EstateEntryModel) o;
    // Because the position is compared through EstateEntryModelEntryScenePosition.equals, two
    // entries with the same ID are equal only when their yaw and pitch also match under BigDecimal
    // equality.
    return Objects.equals(this.entrySceneID, estateEntryModel.entrySceneID) &&
        Objects.equals(this.entryScenePosition, estateEntryModel.entryScenePosition);
  }

  @Override
  public int hashCode() {
    return Objects.hash(entrySceneID, entryScenePosition);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EstateEntryModel {\n");
    
    sb.append("    entrySceneID: ").append(toIndentedString(entrySceneID)).append("\n");
    // The nested position prints its own multi-line block, which toIndentedString shifts four
    // spaces right so its yaw and pitch appear under this label.
    sb.append("    entryScenePosition: ").append(toIndentedString(entryScenePosition)).append("\n");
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
