package io.selnolor.mobile.api.model;

import io.swagger.annotations.ApiModel;

/**
 * This is the response model for registering an agency.
 */
@ApiModel(description = "This is the response model for registering an agency.")
public class AgencyRegistrationResponseModel {
}
