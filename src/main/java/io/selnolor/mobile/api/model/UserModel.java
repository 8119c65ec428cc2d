/*
 * Carries a user's agencyID, firstName and lastName as Strings, which Gson binds to JSON keys of
 * the same names. Fields are set either through chaining methods that return this or through plain
 * setters. equals, hashCode and toString each cover all three fields, so a new field must be added
 * to each of them. Only agencyID is flagged as required in the ApiModelProperty annotations.
 */
package io.selnolor.mobile.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * This is the model of a user.
 */
@ApiModel(description = "This is the model of a user.")
public class UserModel {
  /**
   * Starts as null like the name fields, and Gson's default settings omit null fields when writing
   * JSON.
   */
  @SerializedName("agencyID")
  private String agencyID = null;

  @SerializedName("firstName")
  private String firstName = null;

  @SerializedName("lastName")
  private String lastName = null;

  /**
   * Chaining form of setAgencyID, e.g. new UserModel().agencyID(a).firstName(f).lastName(l).
   */
  public UserModel agencyID(String agencyID) {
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

  public UserModel firstName(String firstName) {
    this.firstName = firstName;
    return this;
  }

   /**
   * Get firstName
   * @return firstName
  **/
  @ApiModelProperty(value = "")
  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public UserModel lastName(String lastName) {
    this.lastName = lastName;
    return this;
  }

   /**
   * Get lastName
   * @return lastName
  **/
  @ApiModelProperty(value = "")
  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }


  /**
   * The getClass check keeps subclasses from ever equalling a UserModel. Objects.equals makes two
   * models with all fields null equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserModel userModel = (UserModel) o;
    return Objects.equals(this.agencyID, userModel.agencyID) &&
        Objects.equals(this.firstName, userModel.firstName) &&
        Objects.equals(this.lastName, userModel.lastName);
  }

  @Override
  public int hashCode() {
    // Uses the three fields equals compares, so equal models share a hash.
    return Objects.hash(agencyID, firstName, lastName);
  }


  /**
   * Writes one indented line per field, so a firstName of "A" with the other fields unset gives "
   * firstName: A" between two "null" lines.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserModel {\n");
    
    sb.append("    agencyID: ").append(toIndentedString(agencyID)).append("\n");
    sb.append("    firstName: ").append(toIndentedString(firstName)).append("\n");
    sb.append("    lastName: ").append(toIndentedString(lastName)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Returns the text "null" for an unset field. For other values, each newline gets four spaces
    // after it so multi-line values stay under their field.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
