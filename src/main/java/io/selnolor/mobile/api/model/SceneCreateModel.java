/*
 * Holds the data sent to create a scene: a name, an optional list of category strings, a
 * ScenePanoramaTypeEnum value, a creation time kept as plain text and an optional test string,
 * each mapped by Gson to the JSON key in its SerializedName annotation. It has no identifiers,
 * status or image links; SceneModel has those alongside the same five fields. Fields start null
 * and are set through chained methods or setters without any checks.
 */
package io.selnolor.mobile.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * This is the model for creating a scene.
 */
@ApiModel(description = "This is the model for creating a scene.")

public class SceneCreateModel {
  @SerializedName("sceneName")
  private String sceneName = null;

  /**
   * Stays null until it is set or until the first addCategoriesItem call; a null list and an empty
   * list are different states for equals and hashCode.
   */
  @SerializedName("categories")
  private List<String> categories = null;

  @SerializedName("panoramaType")
  private ScenePanoramaTypeEnum panoramaType = null;

  @SerializedName("creationTime")
  private String creationTime = null;

  @SerializedName("test")
  private String test = null;

  public SceneCreateModel sceneName(String sceneName) {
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

  /**
   * Keeps the caller's list itself, so later additions through addCategoriesItem go into that same
   * list.
   */
  public SceneCreateModel categories(List<String> categories) {
    this.categories = categories;
    return this;
  }

  public SceneCreateModel addCategoriesItem(String categoriesItem) {
    // Creates the list on the first item, so a model built only by adding items never holds null
    // here; adding a then b gives [a, b], and adding a again gives [a, b, a], since duplicates are
    // not filtered.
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
    return categories;
  }

  public void setCategories(List<String> categories) {
    this.categories = categories;
  }

  public SceneCreateModel panoramaType(ScenePanoramaTypeEnum panoramaType) {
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
   * creationTime is stored as an unparsed string; no format is checked here.
   */
  public SceneCreateModel creationTime(String creationTime) {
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

  public SceneCreateModel test(String test) {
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
   * Requires the exact same class and all five fields equal; categories compare element by element
   * in order, so [a, b] differs from [b, a], and a null list differs from an empty one.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SceneCreateModel sceneCreateModel = (SceneCreateModel) o;
    return Objects.equals(this.sceneName, sceneCreateModel.sceneName) &&
        Objects.equals(this.categories, sceneCreateModel.categories) &&
        Objects.equals(this.panoramaType, sceneCreateModel.panoramaType) &&
        Objects.equals(this.creationTime, sceneCreateModel.creationTime) &&
        Objects.equals(this.test, sceneCreateModel.test);
  }

  @Override
  public int hashCode() {
    return Objects.hash(sceneName, categories, panoramaType, creationTime, test);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SceneCreateModel {\n");
    
    sb.append("    sceneName: ").append(toIndentedString(sceneName)).append("\n");
    sb.append("    categories: ").append(toIndentedString(categories)).append("\n");
    sb.append("    panoramaType: ").append(toIndentedString(panoramaType)).append("\n");
    sb.append("    creationTime: ").append(toIndentedString(creationTime)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }
}
