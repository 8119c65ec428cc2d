package io.selnolor.mobile.api.model;

import io.swagger.annotations.ApiModel;

/**
 * This is the model for updating the quota of a user.
 */
@ApiModel(description = "This is the model for updating the quota of a user.")
public class UserQuotaUpdateModel {
}
