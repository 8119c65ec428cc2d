package io.selnolor.mobile.api.model;

import io.swagger.annotations.ApiModel;

/**
 * This is the model of the brand of an agency.
 */
@ApiModel(description = "This is the model of the brand of an agency.")
public class AgencyBrandModel {
}
