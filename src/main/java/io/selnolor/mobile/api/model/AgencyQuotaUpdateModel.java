package io.selnolor.mobile.api.model;

import io.swagger.annotations.ApiModel;

/**
 * This is the model for updating the quota of an agency.
 */
@ApiModel(description = "This is the model for updating the quota of an agency.")
public class AgencyQuotaUpdateModel {
}
