package io.selnolor.mobile.api.model;

import io.swagger.annotations.ApiModel;

/**
 * This is the model of the address of an estate.
 */
@ApiModel(description = "This is the model of the address of an estate.")
public class EstateAddressModel {
}
