package io.selnolor.mobile.api.model;

import io.swagger.annotations.ApiModel;

/**
 * This is the model for updating an agency.
 */
@ApiModel(description = "This is the model for updating an agency.")
public class AgencyUpdateModel {
}
