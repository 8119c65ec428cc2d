/*
 * Holds the result of an estate update: the same seven fields as the update model plus
 * lastEditTime, lastPublishTime and embedURL, ten in all, each bound by Gson to the JSON key in
 * its @SerializedName. Values are kept as received; the two times stay plain strings and nothing
 * here parses or checks them. Each field is read through a get method and written either through a
 * set method or through a same-named fluent method that returns this. equals, hashCode and
 * toString share the ten fields, so a new field must be added to all three.
 */
package io.selnolor.mobile.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * This is the response model for updating an estate.
 **/
@ApiModel(description = "This is the response model for updating an estate.")
public class EstateUpdateResponseModel {
  
  @SerializedName("estateName")
  private String estateName = null;
  
  @SerializedName("address")
  private EstateAddressModel address = null;
  
  @SerializedName("coordinate")
  private EstateCoordinateModel coordinate = null;
  
  /**
   * Null and an empty list are not equal under equals, so a response without edit IDs and one with
   * an empty list compare as different.
   */
  @SerializedName("editIDs")
  private List<String> editIDs = null;
  
  @SerializedName("entry")
  private EstateEntryModel entry = null;
  
  @SerializedName("uploadStatus")
  private EstateUploadStatusEnum uploadStatus = null;
  
  /**
   * Kept as the string from JSON, not as a date type, so any comparison here is a string
   * comparison; parsing is left to the caller.
   */
  @SerializedName("lastEditTime")
  private String lastEditTime = null;
  
  @SerializedName("lastPublishTime")
  private String lastPublishTime = null;
  
  /**
   * Plain string; nothing here checks that it is a well-formed URL.
   */
  @SerializedName("embedURL")
  private String embedURL = null;
  
  @SerializedName("status")
  private EstateStatusEnum status = null;

  public EstateUpdateResponseModel estateName(String estateName) {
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

  public EstateUpdateResponseModel address(EstateAddressModel address) {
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

  public EstateUpdateResponseModel coordinate(EstateCoordinateModel coordinate) {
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
   * Keeps the given list reference, not a copy; the same list then backs getEditIDs and affects
   * equals and hashCode.
   */
  public EstateUpdateResponseModel editIDs(List<String> editIDs) {
    this.editIDs = editIDs;
    return this;
  }

  /**
   * Creates the list on the first call, then appends; e.g. calling it with x on a model whose
   * editIDs is null yields [x]. Duplicates are not filtered.
   */
  public EstateUpdateResponseModel addEditIDsItem(String editIDsItem) {
    if (this.editIDs == null) {
      this.editIDs = new ArrayList<String>();
    }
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

  public EstateUpdateResponseModel entry(EstateEntryModel entry) {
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

  public EstateUpdateResponseModel uploadStatus(EstateUploadStatusEnum uploadStatus) {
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

  /**
   * Any string is accepted, null included, with no format check.
   */
  public EstateUpdateResponseModel lastEditTime(String lastEditTime) {
    this.lastEditTime = lastEditTime;
    return this;
  }

   /**
   * Get lastEditTime
   * @return lastEditTime
  **/
  @ApiModelProperty(value = "")
  public String getLastEditTime() {
    return lastEditTime;
  }

  public void setLastEditTime(String lastEditTime) {
    this.lastEditTime = lastEditTime;
  }

  public EstateUpdateResponseModel lastPublishTime(String lastPublishTime) {
    this.lastPublishTime = lastPublishTime;
    return this;
  }

   /**
   * Get lastPublishTime
   * @return lastPublishTime
  **/
  @ApiModelProperty(value = "")
  public String getLastPublishTime() {
    return lastPublishTime;
  }

  public void setLastPublishTime(String lastPublishTime) {
    this.lastPublishTime = lastPublishTime;
  }

  public EstateUpdateResponseModel embedURL(String embedURL) {
    this.embedURL = embedURL;
    return this;
  }

   /**
   * Get embedURL
   * @return embedURL
  **/
  @ApiModelProperty(value = "")
  public String getEmbedURL() {
    return embedURL;
  }

  public void setEmbedURL(String embedURL) {
    this.embedURL = embedURL;
  }

  public EstateUpdateResponseModel status(EstateStatusEnum status) {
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
   * Exact-class check plus Objects.equals on all ten fields, so two responses that differ only in
   * lastEditTime are unequal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // A null argument returns false, and a subclass instance is also unequal because getClass must
    // match exactly.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EstateUpdateResponseModel estateUpdateResponseModel = (EstateUpdateResponseModel) o;
    return Objects.equals(this.estateName, estateUpdateResponseModel.estateName) &&
        Objects.equals(this.address, estateUpdateResponseModel.address) &&
        Objects.equals(this.coordinate, estateUpdateResponseModel.coordinate) &&
        Objects.equals(this.editIDs, estateUpdateResponseModel.editIDs) &&
        Objects.equals(this.entry, estateUpdateResponseModel.entry) &&
        Objects.equals(this.uploadStatus, estateUpdateResponseModel.uploadStatus) &&
        Objects.equals(this.lastEditTime, estateUpdateResponseModel.lastEditTime) &&
        Objects.equals(this.lastPublishTime, estateUpdateResponseModel.lastPublishTime) &&
        Objects.equals(this.embedURL, estateUpdateResponseModel.embedURL) &&
        Objects.equals(this.status, estateUpdateResponseModel.status);
  }

  /**
   * Hashes the ten fields in declaration order through Objects.hash, matching equals so equal
   * responses share a hash; changing a field or the editIDs contents after insertion into a
   * hash-based collection leaves the entry under its old hash.
   */
  @Override
  public int hashCode() {
    return Objects.hash(estateName, address, coordinate, editIDs, entry, uploadStatus, lastEditTime, lastPublishTime, embedURL, status);
  }


  /**
   * Prints "class EstateUpdateResponseModel {", then one four-space-indented line per field and a
   * closing brace, e.g. "    embedURL: null" when that field is unset.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class EstateUpdateResponseModel {\n");
    
    sb.append("    estateName: ").append(toIndentedString(estateName)).append("\n");
    // Nested models such as address may print several lines; toIndentedString pushes their later
    // lines right so they stay under this label.
    sb.append("    address: ").append(toIndentedString(address)).append("\n");
    sb.append("    coordinate: ").append(toIndentedString(coordinate)).append("\n");
    sb.append("    editIDs: ").append(toIndentedString(editIDs)).append("\n");
    sb.append("    entry: ").append(toIndentedString(entry)).append("\n");
    sb.append("    uploadStatus: ").append(toIndentedString(uploadStatus)).append("\n");
    sb.append("    lastEditTime: ").append(toIndentedString(lastEditTime)).append("\n");
    sb.append("    lastPublishTime: ").append(toIndentedString(lastPublishTime)).append("\n");
    sb.append("    embedURL: ").append(toIndentedString(embedURL)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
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
    // Adds four spaces after every newline, so a nested value's inner lines sit one level deeper
    // than its first line.
    return o.toString().replace("\n", "\n    ");
  }
}
