package io.selnolor.mobile.api.model;

import io.swagger.annotations.ApiModel;

/**
 * This is the model for updating a user.
 */
@ApiModel(description = "This is the model for updating a user.")
public class UserUpdateModel {
}
