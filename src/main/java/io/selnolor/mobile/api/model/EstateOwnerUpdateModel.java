package io.selnolor.mobile.api.model;

import io.swagger.annotations.ApiModel;

/**
 * This is the model for updating the owner of an estate.
 */
@ApiModel(description = "This is the model for updating the owner of an estate.")
public class EstateOwnerUpdateModel {
}
