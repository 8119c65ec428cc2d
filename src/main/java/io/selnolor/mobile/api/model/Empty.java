package io.selnolor.mobile.api.model;

import io.swagger.annotations.ApiModel;

/**
 * This is an empty response.
 */
@ApiModel(description = "This is an empty response.")
public class Empty {
}
