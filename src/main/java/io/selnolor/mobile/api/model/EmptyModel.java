package io.selnolor.mobile.api.model;

import io.swagger.annotations.ApiModel;

/**
 * This is the model of an empty response.
 */
@ApiModel(description = "This is the model of an empty response.")
public class EmptyModel {
}
