/*
 * Holds seven nullable fields for an estate update: a name, address and coordinate models, a list
 * of edit IDs, an entry model, an upload status and a status, each bound by Gson to the JSON key
 * in its @SerializedName. Each field can be written through a set method or through a same-named
 * fluent method that returns this for chaining. The edit ID list can also be grown one item at a
 * time through addEditIDsItem, which creates it on first use. equals, hashCode and toString all
 * cover the same seven fields.
 */
package io.selnolor.mobile.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * This is the model for updating an estate.
 **/
@ApiModel(description = "This is the model for updating an estate.")
public class EstateUpdateModel {
  
  @SerializedName("estateName")
  private String estateName = null;
  
  @SerializedName("address")
  private EstateAddressModel address = null;
  
  @SerializedName("coordinate")
  private EstateCoordinateModel coordinate = null;
  
  /**
   * Null and an empty list are different values here: equals treats a model whose editIDs is null
   * as unequal to one holding an empty list.
   */
  @SerializedName("editIDs")
  private List<String> editIDs = null;
  
  @SerializedName("entry")
  private EstateEntryModel entry = null;
  
  @SerializedName("uploadStatus")
  private EstateUploadStatusEnum uploadStatus = null;
  
  @SerializedName("status")
  private EstateStatusEnum status = null;

  public EstateUpdateModel estateName(String estateName) {
    this.estateName = estateName;
    return this;
  }

   /**
   * Get estateName
   * @return estateName
  **/
  @ApiModelProperty(value = "")
  public String getEstateName() {
    return estateName;
  }

  public void setEstateName(String estateName) {
    this.estateName = estateName;
  }

  public EstateUpdateModel address(EstateAddressModel address) {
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

  public EstateUpdateModel coordinate(EstateCoordinateModel coordinate) {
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

  /**
   * Stores the caller's list itself rather than a copy, so later adds to that list, or to the one
   * returned by getEditIDs, change this model's equals and hashCode results.
   */
  public EstateUpdateModel editIDs(List<String> editIDs) {
    this.editIDs = editIDs;
    return this;
  }

  /**
   * Appends one ID, creating an ArrayList first when the field is null; e.g. two calls with a then
   * b on a fresh model leave [a, b]. Duplicates and null items are appended as given.
   */
  public EstateUpdateModel addEditIDsItem(String editIDsItem) {
    // Without this check the first add on a fresh model would throw NullPointerException.
    if (this.editIDs == null) {
      this.editIDs = new ArrayList<String>();
    }
    // If editIDs was set to an unmodifiable list, this add throws UnsupportedOperationException.
    this.editIDs.add(editIDsItem);
    return this;
  }

   /**
   * Get editIDs
   * @return editIDs
  **/
  @ApiModelProperty(value = "")
  public List<String> getEditIDs() {
    return editIDs;
  }

  public void setEditIDs(List<String> editIDs) {
    this.editIDs = editIDs;
  }

  public EstateUpdateModel entry(EstateEntryModel entry) {
    this.entry = entry;
    return this;
  }

   /**
   * Get entry
   * @return entry
  **/
  @ApiModelProperty(value = "")
  public EstateEntryModel getEntry() {
    return entry;
  }

  public void setEntry(EstateEntryModel entry) {
    this.entry = entry;
  }

  public EstateUpdateModel uploadStatus(EstateUploadStatusEnum uploadStatus) {
    this.uploadStatus = uploadStatus;
    return this;
  }

   /**
   * Get uploadStatus
   * @return uploadStatus
  **/
  @ApiModelProperty(value = "")
  public EstateUploadStatusEnum getUploadStatus() {
    return uploadStatus;
  }

  public void setUploadStatus(EstateUploadStatusEnum uploadStatus) {
    this.uploadStatus = uploadStatus;
  }

  public EstateUpdateModel status(EstateStatusEnum status) {
    this.status = status;
    return this;
  }

   /**
   * Get status
   * @return status
  **/
  @ApiModelProperty(value = "")
  public EstateStatusEnum getStatus() {
    return status;
  }

  public void setStatus(EstateStatusEnum status) {
    this.status = status;
  }


  /**
   * Compares all seven fields with Objects.equals after the identity and exact-class checks; the
   * list compares by List.equals, so order matters and [a, b] differs from [b, a].
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EstateUpdateModel estateUpdateModel = (EstateUpdateModel) o;
    return Objects.equals(this.estateName, estateUpdateModel.estateName) &&
        Objects.equals(this.address, estateUpdateModel.address) &&
        Objects.equals(this.coordinate, estateUpdateModel.coordinate) &&
        Objects.equals(this.editIDs, estateUpdateModel.editIDs) &&
        Objects.equals(this.entry, estateUpdateModel.entry) &&
        Objects.equals(this.uploadStatus, estateUpdateModel.uploadStatus) &&
        Objects.equals(this.status, estateUpdateModel.status);
  }

  /**
   * Uses the same seven fields as equals so equal models hash alike; because the list's hash
   * depends on its contents, a model stored in a HashMap key or HashSet must not have its list
   * changed while stored.
   */
  @Override
  public int hashCode() {
    return Objects.hash(estateName, address, coordinate, editIDs, entry, uploadStatus, status);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class EstateUpdateModel {\n");
    
    sb.append("    estateName: ").append(toIndentedString(estateName)).append("\n");
    sb.append("    address: ").append(toIndentedString(address)).append("\n");
    sb.append("    coordinate: ").append(toIndentedString(coordinate)).append("\n");
    // A list prints through its own toString, e.g. [a, b], so its text gains extra indenting only
    // if an item's text holds newlines.
    sb.append("    editIDs: ").append(toIndentedString(editIDs)).append("\n");
    sb.append("    entry: ").append(toIndentedString(entry)).append("\n");
    sb.append("    uploadStatus: ").append(toIndentedString(uploadStatus)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null fields print as null rather than throwing.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
