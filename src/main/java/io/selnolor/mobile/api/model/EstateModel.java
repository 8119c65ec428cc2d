/*
 * Holds the full record of an estate as exchanged in JSON through Gson. It covers the estate's
 * IDs, name, address and coordinate, three ID lists, the nested entry, gateway and scene objects,
 * two status enums and several time strings. Each field has a chained setter that returns this, a
 * getter and a void setter, and each of the three lists also has a method that appends one ID.
 * editIDs starts as an empty list, while gatewayIDs and sceneIDs start null and are created on the
 * first add, which is why only their add methods check for null. equals, hashCode and toString all
 * cover the nineteen fields in declaration order.
 */
package io.selnolor.mobile.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * This is the model of an estate.
 */
@ApiModel(description = "This is the model of an estate.")
public class EstateModel {
  /**
   * The estate ID, name, agency, owner, edit IDs, upload status, status, creation time and
   * last-edit time are marked required in Swagger; nothing here enforces that, so they stay null
   * until set.
   */
  @SerializedName("estateID")
  private String estateID = null;

  @SerializedName("estateName")
  private String estateName = null;

  @SerializedName("address")
  private EstateAddressModel address = null;

  @SerializedName("coordinate")
  private EstateCoordinateModel coordinate = null;

  @SerializedName("agencyID")
  private String agencyID = null;

  @SerializedName("ownerID")
  private String ownerID = null;

  /**
   * Starts as an empty ArrayList, unlike gatewayIDs and sceneIDs, so addEditIDsItem can append
   * straight away.
   */
  @SerializedName("editIDs")
  private List<String> editIDs = new ArrayList<>();

  @SerializedName("entry")
  private EstateEntryModel entry = null;

  /**
   * Stays null until it is set or until addGatewayIDsItem first runs; in equals, a null list and
   * an empty list are not equal.
   */
  @SerializedName("gatewayIDs")
  private List<String> gatewayIDs = null;

  @SerializedName("gateways")
  private GatewaysModel gateways = null;

  @SerializedName("sceneIDs")
  private List<String> sceneIDs = null;

  @SerializedName("scenes")
  private ScenesModel scenes = null;

  @SerializedName("uploadStatus")
  private EstateUploadStatusEnum uploadStatus = null;

  /**
   * The three times are plain strings; no format is parsed or checked, so equals compares their
   * exact text.
   */
  @SerializedName("creationTime")
  private String creationTime = null;

  @SerializedName("lastEditTime")
  private String lastEditTime = null;

  @SerializedName("lastPublishTime")
  private String lastPublishTime = null;

  @SerializedName("embedURL")
  private String embedURL = null;

  @SerializedName("status")
  private EstateStatusEnum status = null;

  @SerializedName("test")
  private String test = null;

  public EstateModel estateID(String estateID) {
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

  public EstateModel estateName(String estateName) {
    this.estateName = estateName;
    return this;
  }

   /**
   * Get estateName
   * @return estateName
  **/
  @ApiModelProperty(required = true, value = "")
  public String getEstateName() {
    return estateName;
  }

  public void setEstateName(String estateName) {
    this.estateName = estateName;
  }

  public EstateModel address(EstateAddressModel address) {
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

  public EstateModel coordinate(EstateCoordinateModel coordinate) {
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

  public EstateModel agencyID(String agencyID) {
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

  public EstateModel ownerID(String ownerID) {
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

  /**
   * Stores the caller's list itself, so later changes to that list appear in this model; after
   * editIDs(null) or setEditIDs(null), addEditIDsItem throws NullPointerException because it does
   * not recreate the list.
   */
  public EstateModel editIDs(List<String> editIDs) {
    this.editIDs = editIDs;
    return this;
  }

  /**
   * Appends in call order with no duplicate check, so adding the same ID twice stores it twice;
   * the stored list must support add, so one set from Arrays.asList or List.of makes this throw.
   */
  public EstateModel addEditIDsItem(String editIDsItem) {
    this.editIDs.add(editIDsItem);
    return this;
  }

   /**
   * Get editIDs
   * @return editIDs
  **/
  @ApiModelProperty(required = true, value = "")
  public List<String> getEditIDs() {
    // Returns the live internal list, so adding to it or removing from it changes this model's
    // equals and hashCode.
    return editIDs;
  }

  public void setEditIDs(List<String> editIDs) {
    this.editIDs = editIDs;
  }

  public EstateModel entry(EstateEntryModel entry) {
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

  /**
   * Replaces any list built up by addGatewayIDsItem; passing null resets it, and the next add then
   * creates a fresh list.
   */
  public EstateModel gatewayIDs(List<String> gatewayIDs) {
    this.gatewayIDs = gatewayIDs;
    return this;
  }

  /**
   * Creates the list on first use, so calling addGatewayIDsItem("g1") on a fresh model leaves
   * gatewayIDs as [g1] instead of failing; duplicates are kept.
   */
  public EstateModel addGatewayIDsItem(String gatewayIDsItem) {
    if (this.gatewayIDs == null) {
      this.gatewayIDs = new ArrayList<>();
    }
    this.gatewayIDs.add(gatewayIDsItem);
    return this;
  }

   /**
   * Get gatewayIDs
   * @return gatewayIDs
  **/
  @ApiModelProperty(value = "")
  public List<String> getGatewayIDs() {
    return gatewayIDs;
  }

  public void setGatewayIDs(List<String> gatewayIDs) {
    this.gatewayIDs = gatewayIDs;
  }

  public EstateModel gateways(GatewaysModel gateways) {
    this.gateways = gateways;
    return this;
  }

   /**
   * Get gateways
   * @return gateways
  **/
  @ApiModelProperty(value = "")
  public GatewaysModel getGateways() {
    return gateways;
  }

  public void setGateways(GatewaysModel gateways) {
    this.gateways = gateways;
  }

  public EstateModel sceneIDs(List<String> sceneIDs) {
    this.sceneIDs = sceneIDs;
    return this;
  }

  /**
   * Uses the same lazy creation as addGatewayIDsItem, so the first call turns a null sceneIDs into
   * a one-element list.
   */
  public EstateModel addSceneIDsItem(String sceneIDsItem) {
    if (this.sceneIDs == null) {
      this.sceneIDs = new ArrayList<>();
    }
    this.sceneIDs.add(sceneIDsItem);
    return this;
  }

   /**
   * Get sceneIDs
   * @return sceneIDs
  **/
  @ApiModelProperty(value = "")
  public List<String> getSceneIDs() {
    return sceneIDs;
  }

  public void setSceneIDs(List<String> sceneIDs) {
    this.sceneIDs = sceneIDs;
  }

  public EstateModel scenes(ScenesModel scenes) {
    this.scenes = scenes;
    return this;
  }

   /**
   * Get scenes
   * @return scenes
  **/
  @ApiModelProperty(value = "")
  public ScenesModel getScenes() {
    return scenes;
  }

  public void setScenes(ScenesModel scenes) {
    this.scenes = scenes;
  }

  public EstateModel uploadStatus(EstateUploadStatusEnum uploadStatus) {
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

  public EstateModel creationTime(String creationTime) {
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

  public EstateModel lastEditTime(String lastEditTime) {
    this.lastEditTime = lastEditTime;
    return this;
  }

   /**
   * Get lastEditTime
   * @return lastEditTime
  **/
  @ApiModelProperty(required = true, value = "")
  public String getLastEditTime() {
    return lastEditTime;
  }

  public void setLastEditTime(String lastEditTime) {
    this.lastEditTime = lastEditTime;
  }

  public EstateModel lastPublishTime(String lastPublishTime) {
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

  public EstateModel embedURL(String embedURL) {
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

  public EstateModel status(EstateStatusEnum status) {
    this.status = status;
    return this;
  }

   /**
   * Get status
   * @return status
  **/
  @ApiModelProperty(required = true, value = "")
  public EstateStatusEnum getStatus() {
    return status;
  }

  public void setStatus(EstateStatusEnum status) {
    this.status = status;
  }

  public EstateModel test(String test) {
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
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EstateModel estateModel = (EstateModel) o;
    // Lists are compared element by element in order, so [a, b] and [b, a] differ, and a null list
    // differs from an empty one; address, entry, gateways and scenes use their own equals.
    return Objects.equals(this.estateID, estateModel.estateID) &&
        Objects.equals(this.estateName, estateModel.estateName) &&
        Objects.equals(this.address, estateModel.address) &&
        Objects.equals(this.coordinate, estateModel.coordinate) &&
        Objects.equals(this.agencyID, estateModel.agencyID) &&
        Objects.equals(this.ownerID, estateModel.ownerID) &&
        Objects.equals(this.editIDs, estateModel.editIDs) &&
        Objects.equals(this.entry, estateModel.entry) &&
        Objects.equals(this.gatewayIDs, estateModel.gatewayIDs) &&
        Objects.equals(this.gateways, estateModel.gateways) &&
        Objects.equals(this.sceneIDs, estateModel.sceneIDs) &&
        Objects.equals(this.scenes, estateModel.scenes) &&
        Objects.equals(this.uploadStatus, estateModel.uploadStatus) &&
        Objects.equals(this.creationTime, estateModel.creationTime) &&
        Objects.equals(this.lastEditTime, estateModel.lastEditTime) &&
        Objects.equals(this.lastPublishTime, estateModel.lastPublishTime) &&
        Objects.equals(this.embedURL, estateModel.embedURL) &&
        Objects.equals(this.status, estateModel.status) &&
        Objects.equals(this.test, estateModel.test);
  }

  @Override
  public int hashCode() {
    // Hashes the same nineteen fields as equals, so equal models hash alike; changing any field,
    // including adding to one of the lists, changes the hash.
    return Objects.hash(estateID, estateName, address, coordinate, agencyID, ownerID, editIDs, entry, gatewayIDs, gateways, sceneIDs, scenes, uploadStatus, creationTime, lastEditTime, lastPublishTime, embedURL, status, test);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EstateModel {\n");
    
    sb.append("    estateID: ").append(toIndentedString(estateID)).append("\n");
    sb.append("    estateName: ").append(toIndentedString(estateName)).append("\n");
    sb.append("    address: ").append(toIndentedString(address)).append("\n");
    sb.append("    coordinate: ").append(toIndentedString(coordinate)).append("\n");
    sb.append("    agencyID: ").append(toIndentedString(agencyID)).append("\n");
    sb.append("    ownerID: ").append(toIndentedString(ownerID)).append("\n");
    // Lists print through List.toString, so editIDs holding a and b appears as [a, b], and a null
    // gatewayIDs prints as null, which tells it apart from an empty list printed as [].
    sb.append("    editIDs: ").append(toIndentedString(editIDs)).append("\n");
    sb.append("    entry: ").append(toIndentedString(entry)).append("\n");
    sb.append("    gatewayIDs: ").append(toIndentedString(gatewayIDs)).append("\n");
    // Nested models such as gateways and scenes print their own blocks, which toIndentedString
    // shifts four spaces right.
    sb.append("    gateways: ").append(toIndentedString(gateways)).append("\n");
    sb.append("    sceneIDs: ").append(toIndentedString(sceneIDs)).append("\n");
    sb.append("    scenes: ").append(toIndentedString(scenes)).append("\n");
    sb.append("    uploadStatus: ").append(toIndentedString(uploadStatus)).append("\n");
    sb.append("    creationTime: ").append(toIndentedString(creationTime)).append("\n");
    sb.append("    lastEditTime: ").append(toIndentedString(lastEditTime)).append("\n");
    sb.append("    lastPublishTime: ").append(toIndentedString(lastPublishTime)).append("\n");
    sb.append("    embedURL: ").append(toIndentedString(embedURL)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    test: ").append(toIndentedString(test)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // This null check also covers the lists and nested objects that start null.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
