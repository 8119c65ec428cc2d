/*
 * Holds the publicly visible details of one estate as eleven nullable fields that Gson reads from
 * and writes to JSON under the keys in each @SerializedName, while the Swagger annotations only
 * describe the model for API documentation. Callers either use the set methods or chain the
 * same-named fluent methods, which assign the value and return this instance. The equals, hashCode
 * and toString methods all read the same eleven fields, so a field added to the class must be
 * added to all three to keep equal objects hashing alike and printing fully. No method checks or
 * copies its input; each stores the reference it is given.
 */
package io.selnolor.mobile.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * This is the model of the public information of an estate.
 **/
@ApiModel(description = "This is the model of the public information of an estate.")
public class EstatePublicModel {
  
  /**
   * The JSON key here must match the wire name exactly; renaming the Java field is harmless, but
   * editing this string changes which key Gson reads and writes.
   */
  @SerializedName("estateID")
  private String estateID = null;
  
  @SerializedName("agencyID")
  private String agencyID = null;
  
  @SerializedName("agencyName")
  private String agencyName = null;
  
  @SerializedName("agencyLogoURL")
  private String agencyLogoURL = null;
  
  /**
   * Nested model for the agency's branding; equals, hashCode and toString rely on that type's own
   * methods for this field.
   */
  @SerializedName("brand")
  private AgencyBrandModel brand = null;
  
  @SerializedName("ownerID")
  private String ownerID = null;
  
  @SerializedName("ownerFirstName")
  private String ownerFirstName = null;
  
  @SerializedName("ownerLastName")
  private String ownerLastName = null;
  
  @SerializedName("ownerProfileImageURL")
  private String ownerProfileImageURL = null;
  
  @SerializedName("ownerPhone")
  private String ownerPhone = null;
  
  @SerializedName("ownerEmail")
  private String ownerEmail = null;

  /**
   * Fluent form of setEstateID: it assigns the value, null included, and returns this so calls
   * chain, e.g. new EstatePublicModel().estateID("E1").agencyID("A7").
   */
  public EstatePublicModel estateID(String estateID) {
    this.estateID = estateID;
    return this;
  }

   /**
   * Get estateID
   * @return estateID
  **/
  @ApiModelProperty(value = "")
  public String getEstateID() {
    return estateID;
  }

  public void setEstateID(String estateID) {
    this.estateID = estateID;
  }

  public EstatePublicModel agencyID(String agencyID) {
    this.agencyID = agencyID;
    return this;
  }

   /**
   * Get agencyID
   * @return agencyID
  **/
  @ApiModelProperty(value = "")
  public String getAgencyID() {
    return agencyID;
  }

  public void setAgencyID(String agencyID) {
    this.agencyID = agencyID;
  }

  public EstatePublicModel agencyName(String agencyName) {
    this.agencyName = agencyName;
    return this;
  }

   /**
   * Get agencyName
   * @return agencyName
  **/
  @ApiModelProperty(value = "")
  public String getAgencyName() {
    return agencyName;
  }

  public void setAgencyName(String agencyName) {
    this.agencyName = agencyName;
  }

  public EstatePublicModel agencyLogoURL(String agencyLogoURL) {
    this.agencyLogoURL = agencyLogoURL;
    return this;
  }

   /**
   * Get agencyLogoURL
   * @return agencyLogoURL
  **/
  @ApiModelProperty(value = "")
  public String getAgencyLogoURL() {
    return agencyLogoURL;
  }

  public void setAgencyLogoURL(String agencyLogoURL) {
    this.agencyLogoURL = agencyLogoURL;
  }

  /**
   * Stores the caller's AgencyBrandModel reference itself, so later changes made to that object
   * through other references show up in this model's equals, hashCode and toString.
   */
  public EstatePublicModel brand(AgencyBrandModel brand) {
    this.brand = brand;
    return this;
  }

   /**
   * Get brand
   * @return brand
  **/
  @ApiModelProperty(value = "")
  public AgencyBrandModel getBrand() {
    return brand;
  }

  public void setBrand(AgencyBrandModel brand) {
    this.brand = brand;
  }

  public EstatePublicModel ownerID(String ownerID) {
    this.ownerID = ownerID;
    return this;
  }

   /**
   * Get ownerID
   * @return ownerID
  **/
  @ApiModelProperty(value = "")
  public String getOwnerID() {
    return ownerID;
  }

  public void setOwnerID(String ownerID) {
    this.ownerID = ownerID;
  }

  public EstatePublicModel ownerFirstName(String ownerFirstName) {
    this.ownerFirstName = ownerFirstName;
    return this;
  }

   /**
   * Get ownerFirstName
   * @return ownerFirstName
  **/
  @ApiModelProperty(value = "")
  public String getOwnerFirstName() {
    return ownerFirstName;
  }

  public void setOwnerFirstName(String ownerFirstName) {
    this.ownerFirstName = ownerFirstName;
  }

  public EstatePublicModel ownerLastName(String ownerLastName) {
    this.ownerLastName = ownerLastName;
    return this;
  }

   /**
   * Get ownerLastName
   * @return ownerLastName
  **/
  @ApiModelProperty(value = "")
  public String getOwnerLastName() {
    return ownerLastName;
  }

  public void setOwnerLastName(String ownerLastName) {
    this.ownerLastName = ownerLastName;
  }

  public EstatePublicModel ownerProfileImageURL(String ownerProfileImageURL) {
    this.ownerProfileImageURL = ownerProfileImageURL;
    return this;
  }

   /**
   * Get ownerProfileImageURL
   * @return ownerProfileImageURL
  **/
  @ApiModelProperty(value = "")
  public String getOwnerProfileImageURL() {
    return ownerProfileImageURL;
  }

  public void setOwnerProfileImageURL(String ownerProfileImageURL) {
    this.ownerProfileImageURL = ownerProfileImageURL;
  }

  public EstatePublicModel ownerPhone(String ownerPhone) {
    this.ownerPhone = ownerPhone;
    return this;
  }

   /**
   * Get ownerPhone
   * @return ownerPhone
  **/
  @ApiModelProperty(value = "")
  public String getOwnerPhone() {
    return ownerPhone;
  }

  public void setOwnerPhone(String ownerPhone) {
    this.ownerPhone = ownerPhone;
  }

  public EstatePublicModel ownerEmail(String ownerEmail) {
    this.ownerEmail = ownerEmail;
    return this;
  }

   /**
   * Get ownerEmail
   * @return ownerEmail
  **/
  @ApiModelProperty(value = "")
  public String getOwnerEmail() {
    return ownerEmail;
  }

  public void setOwnerEmail(String ownerEmail) {
    this.ownerEmail = ownerEmail;
  }


  /**
   * Two models are equal only when they share the exact runtime class and every field matches by
   * Objects.equals, which treats two nulls as equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    // The same reference skips the eleven field comparisons.
    if (this == o) {
      return true;
    }
    // getClass rather than instanceof means a subclass instance never equals a plain one, which
    // keeps equals symmetric; a null argument returns false here instead of throwing.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EstatePublicModel estatePublicModel = (EstatePublicModel) o;
    return Objects.equals(this.estateID, estatePublicModel.estateID) &&
        Objects.equals(this.agencyID, estatePublicModel.agencyID) &&
        Objects.equals(this.agencyName, estatePublicModel.agencyName) &&
        Objects.equals(this.agencyLogoURL, estatePublicModel.agencyLogoURL) &&
        Objects.equals(this.brand, estatePublicModel.brand) &&
        Objects.equals(this.ownerID, estatePublicModel.ownerID) &&
        Objects.equals(this.ownerFirstName, estatePublicModel.ownerFirstName) &&
        Objects.equals(this.ownerLastName, estatePublicModel.ownerLastName) &&
        Objects.equals(this.ownerProfileImageURL, estatePublicModel.ownerProfileImageURL) &&
        Objects.equals(this.ownerPhone, estatePublicModel.ownerPhone) &&
        Objects.equals(this.ownerEmail, estatePublicModel.ownerEmail);
  }

  /**
   * Feeds the same eleven fields as equals to Objects.hash in declaration order, so equal models
   * give equal hashes; each null field adds 0, so a model with every field null hashes to 31 to
   * the eleventh power, wrapped by int overflow.
   */
  @Override
  public int hashCode() {
    return Objects.hash(estateID, agencyID, agencyName, agencyLogoURL, brand, ownerID, ownerFirstName, ownerLastName, ownerProfileImageURL, ownerPhone, ownerEmail);
  }


  /**
   * Builds a multi-line text with one four-space-indented line per field, e.g. with only estateID
   * set to E1 the second line reads "    estateID: E1" and every other field prints null.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class EstatePublicModel {\n");
    
    sb.append("    estateID: ").append(toIndentedString(estateID)).append("\n");
    sb.append("    agencyID: ").append(toIndentedString(agencyID)).append("\n");
    sb.append("    agencyName: ").append(toIndentedString(agencyName)).append("\n");
    sb.append("    agencyLogoURL: ").append(toIndentedString(agencyLogoURL)).append("\n");
    // brand is itself a model whose text may span several lines, so toIndentedString shifts its
    // later lines right to sit under this label.
    sb.append("    brand: ").append(toIndentedString(brand)).append("\n");
    sb.append("    ownerID: ").append(toIndentedString(ownerID)).append("\n");
    sb.append("    ownerFirstName: ").append(toIndentedString(ownerFirstName)).append("\n");
    sb.append("    ownerLastName: ").append(toIndentedString(ownerLastName)).append("\n");
    sb.append("    ownerProfileImageURL: ").append(toIndentedString(ownerProfileImageURL)).append("\n");
    sb.append("    ownerPhone: ").append(toIndentedString(ownerPhone)).append("\n");
    sb.append("    ownerEmail: ").append(toIndentedString(ownerEmail)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null is printed as the word null instead of calling toString on it, which would throw
    // NullPointerException.
    if (o == null) {
      return "null";
    }
    // Every newline in the value's text gains four spaces after it, so a nested block such as
    // "class X {\n    a: 1\n}" is pushed one level deeper; the first line gets no extra indent
    // because it follows the field label.
    return o.toString().replace("\n", "\n    ");
  }
}
