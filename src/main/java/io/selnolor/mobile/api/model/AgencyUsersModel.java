package io.selnolor.mobile.api.model;

import io.swagger.annotations.ApiModel;

/**
 * This is the model of the users of an agency.
 */
@ApiModel(description = "This is the model of the users of an agency.")
public class AgencyUsersModel {
}
