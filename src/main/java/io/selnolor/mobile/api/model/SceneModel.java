/*
 * Holds one scene record as mutable data that Gson maps to and from JSON, each field bound to the
 * key in its SerializedName annotation. Besides the five fields it shares with SceneCreateModel,
 * it adds a scene identifier, owner, estate and agency identifiers, five image link strings and a
 * SceneStatusEnum status. Values go in through chained methods that assign and return the same
 * instance, or through plain setters, with no validation or copying. equals, hashCode and toString
 * each walk all fifteen fields in one fixed order, so a new field must be added to all three.
 */
package io.selnolor.mobile.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * This is the model of a scene.
 */
@ApiModel(description = "This is the model of a scene.")

public class SceneModel {
  /**
   * All fields start null; the required flags on the getters describe the API for Swagger only and
   * are not enforced by this class.
   */
  @SerializedName("sceneID")
  private String sceneID = null;

  /**
   * ownerID, estateID and agencyID are held as plain strings; this class does not check that they
   * refer to anything.
   */
  @SerializedName("ownerID")
  private String ownerID = null;

  @SerializedName("estateID")
  private String estateID = null;

  @SerializedName("agencyID")
  private String agencyID = null;

  @SerializedName("sceneName")
  private String sceneName = null;

  /**
   * The five image link fields are independent strings; setting one does not fill or clear the
   * others, and none of them is marked required.
   */
  @SerializedName("imageURL")
  private String imageURL = null;

  @SerializedName("imageXSURL")
  private String imageXSURL = null;

  @SerializedName("imageSMURL")
  private String imageSMURL = null;

  @SerializedName("imageMDURL")
  private String imageMDURL = null;

  @SerializedName("imageOriginalURL")
  private String imageOriginalURL = null;

  /**
   * Null until it is set or until the first addCategoriesItem call; a null list and an empty list
   * are not equal under equals.
   */
  @SerializedName("categories")
  private List<String> categories = null;

  @SerializedName("status")
  private SceneStatusEnum status = null;

  @SerializedName("panoramaType")
  private ScenePanoramaTypeEnum panoramaType = null;

  @SerializedName("creationTime")
  private String creationTime = null;

  @SerializedName("test")
  private String test = null;

  /**
   * Chained setter that assigns and returns this instance, so a scene can be built as new
   * SceneModel().sceneID(id).sceneName(name).status(s) in one expression.
   */
  public SceneModel sceneID(String sceneID) {
    this.sceneID = sceneID;
    return this;
  }

   /**
   * Get sceneID
   * @return sceneID
  **/
  @ApiModelProperty(required = true, value = "")
  public String getSceneID() {
    return sceneID;
  }

  public void setSceneID(String sceneID) {
    this.sceneID = sceneID;
  }

  public SceneModel ownerID(String ownerID) {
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

  public SceneModel estateID(String estateID) {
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

  public SceneModel agencyID(String agencyID) {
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

  public SceneModel sceneName(String sceneName) {
    this.sceneName = sceneName;
    return this;
  }

   /**
   * Get sceneName
   * @return sceneName
  **/
  @ApiModelProperty(required = true, value = "")
  public String getSceneName() {
    return sceneName;
  }

  public void setSceneName(String sceneName) {
    this.sceneName = sceneName;
  }

  public SceneModel imageURL(String imageURL) {
    this.imageURL = imageURL;
    return this;
  }

   /**
   * Get imageURL
   * @return imageURL
  **/
  @ApiModelProperty(value = "")
  public String getImageURL() {
    return imageURL;
  }

  public void setImageURL(String imageURL) {
    this.imageURL = imageURL;
  }

  public SceneModel imageXSURL(String imageXSURL) {
    this.imageXSURL = imageXSURL;
    return this;
  }

   /**
   * Get imageXSURL
   * @return imageXSURL
  **/
  @ApiModelProperty(value = "")
  public String getImageXSURL() {
    return imageXSURL;
  }

  public void setImageXSURL(String imageXSURL) {
    this.imageXSURL = imageXSURL;
  }

  public SceneModel imageSMURL(String imageSMURL) {
    this.imageSMURL = imageSMURL;
    return this;
  }

   /**
   * Get imageSMURL
   * @return imageSMURL
  **/
  @ApiModelProperty(value = "")
  public String getImageSMURL() {
    return imageSMURL;
  }

  public void setImageSMURL(String imageSMURL) {
    this.imageSMURL = imageSMURL;
  }

  public SceneModel imageMDURL(String imageMDURL) {
    this.imageMDURL = imageMDURL;
    return this;
  }

   /**
   * Get imageMDURL
   * @return imageMDURL
  **/
  @ApiModelProperty(value = "")
  public String getImageMDURL() {
    return imageMDURL;
  }

  public void setImageMDURL(String imageMDURL) {
    this.imageMDURL = imageMDURL;
  }

  public SceneModel imageOriginalURL(String imageOriginalURL) {
    this.imageOriginalURL = imageOriginalURL;
    return this;
  }

   /**
   * Get imageOriginalURL
   * @return imageOriginalURL
  **/
  @ApiModelProperty(value = "")
  public String getImageOriginalURL() {
    return imageOriginalURL;
  }

  public void setImageOriginalURL(String imageOriginalURL) {
    this.imageOriginalURL = imageOriginalURL;
  }

  /**
   * Stores the list reference it is given, not a copy; items added later through addCategoriesItem
   * land in that same list, and a list that does not support add makes addCategoriesItem fail.
   */
  public SceneModel categories(List<String> categories) {
    this.categories = categories;
    return this;
  }

  public SceneModel addCategoriesItem(String categoriesItem) {
    // Creates an ArrayList on first use so adding to a fresh model works; duplicate and null items
    // are appended as given, so adding x twice gives [x, x].
    if (this.categories == null) {
      this.categories = new ArrayList<String>();
    }
    this.categories.add(categoriesItem);
    return this;
  }

   /**
   * Get categories
   * @return categories
  **/
  @ApiModelProperty(value = "")
  public List<String> getCategories() {
    // Returns the live list, so changes the caller makes to it alter this scene and its hash code.
    return categories;
  }

  public void setCategories(List<String> categories) {
    this.categories = categories;
  }

  /**
   * status is set only by the caller; nothing here derives it from the other fields.
   */
  public SceneModel status(SceneStatusEnum status) {
    this.status = status;
    return this;
  }

   /**
   * Get status
   * @return status
  **/
  @ApiModelProperty(required = true, value = "")
  public SceneStatusEnum getStatus() {
    return status;
  }

  public void setStatus(SceneStatusEnum status) {
    this.status = status;
  }

  public SceneModel panoramaType(ScenePanoramaTypeEnum panoramaType) {
    this.panoramaType = panoramaType;
    return this;
  }

   /**
   * Get panoramaType
   * @return panoramaType
  **/
  @ApiModelProperty(required = true, value = "")
  public ScenePanoramaTypeEnum getPanoramaType() {
    return panoramaType;
  }

  public void setPanoramaType(ScenePanoramaTypeEnum panoramaType) {
    this.panoramaType = panoramaType;
  }

  /**
   * creationTime is kept as the text received; it is not parsed or checked here.
   */
  public SceneModel creationTime(String creationTime) {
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

  public SceneModel test(String test) {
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
   * Equal only for the exact same runtime class with all fifteen fields equal by Objects.equals;
   * enum fields compare by identity, and categories compare in order, so [a, b] and [b, a] differ.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SceneModel sceneModel = (SceneModel) o;
    return Objects.equals(this.sceneID, sceneModel.sceneID) &&
        Objects.equals(this.ownerID, sceneModel.ownerID) &&
        Objects.equals(this.estateID, sceneModel.estateID) &&
        Objects.equals(this.agencyID, sceneModel.agencyID) &&
        Objects.equals(this.sceneName, sceneModel.sceneName) &&
        Objects.equals(this.imageURL, sceneModel.imageURL) &&
        Objects.equals(this.imageXSURL, sceneModel.imageXSURL) &&
        Objects.equals(this.imageSMURL, sceneModel.imageSMURL) &&
        Objects.equals(this.imageMDURL, sceneModel.imageMDURL) &&
        Objects.equals(this.imageOriginalURL, sceneModel.imageOriginalURL) &&
        Objects.equals(this.categories, sceneModel.categories) &&
        Objects.equals(this.status, sceneModel.status) &&
        Objects.equals(this.panoramaType, sceneModel.panoramaType) &&
        Objects.equals(this.creationTime, sceneModel.creationTime) &&
        Objects.equals(this.test, sceneModel.test);
  }

  @Override
  public int hashCode() {
    // Uses the same fifteen fields as equals, so equal scenes hash alike; because every field is
    // mutable, a scene used as a HashMap key or HashSet element must not be changed while it is
    // there.
    return Objects.hash(sceneID, ownerID, estateID, agencyID, sceneName, imageURL, imageXSURL, imageSMURL, imageMDURL, imageOriginalURL, categories, status, panoramaType, creationTime, test);
  }


  @Override
  public String toString()  {
    // Lists every field on its own line with four spaces of indent; categories print through the
    // list's own toString, so an ArrayList shows as categories: [a, b].
    StringBuilder sb = new StringBuilder();
    sb.append("class SceneModel {\n");
    
    sb.append("    sceneID: ").append(toIndentedString(sceneID)).append("\n");
    sb.append("    ownerID: ").append(toIndentedString(ownerID)).append("\n");
    sb.append("    estateID: ").append(toIndentedString(estateID)).append("\n");
    sb.append("    agencyID: ").append(toIndentedString(agencyID)).append("\n");
    sb.append("    sceneName: ").append(toIndentedString(sceneName)).append("\n");
    sb.append("    imageURL: ").append(toIndentedString(imageURL)).append("\n");
    sb.append("    imageXSURL: ").append(toIndentedString(imageXSURL)).append("\n");
    sb.append("    imageSMURL: ").append(toIndentedString(imageSMURL)).append("\n");
    sb.append("    imageMDURL: ").append(toIndentedString(imageMDURL)).append("\n");
    sb.append("    imageOriginalURL: ").append(toIndentedString(imageOriginalURL)).append("\n");
    sb.append("    categories: ").append(toIndentedString(categories)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    panoramaType: ").append(toIndentedString(panoramaType)).append("\n");
    sb.append("    creationTime: ").append(toIndentedString(creationTime)).append("\n");
    // The closing brace follows on its own line with no indent, so the dump spans seventeen lines
    // when no field value holds a newline.
    sb.append("    test: ").append(toIndentedString(test)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the word null rather than causing an exception.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline so multi-line values stay indented under their field
    // name; single-line values pass through unchanged.
    return o.toString().replace("\n", "\n    ");
  }
}
