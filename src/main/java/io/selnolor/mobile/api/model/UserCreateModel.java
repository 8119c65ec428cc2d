package io.selnolor.mobile.api.model;

import io.swagger.annotations.ApiModel;

/**
 * This is the model for creating a user.
 */
@ApiModel(description = "This is the model for creating a user.")
public class UserCreateModel {
}
