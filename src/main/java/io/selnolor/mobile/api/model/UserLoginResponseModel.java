package io.selnolor.mobile.api.model;

import io.swagger.annotations.ApiModel;

/**
 * This is the response model for logging in a user.
 */
@ApiModel(description = "This is the response model for logging in a user.")
public class UserLoginResponseModel {
}
