package io.selnolor.mobile.api.model;

import io.swagger.annotations.ApiModel;

/**
 * This is the model of an agency.
 */
@ApiModel(description = "This is the model of an agency.")
public class AgencyModel {
}
