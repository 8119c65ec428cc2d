package io.selnolor.mobile.api.model;

import io.swagger.annotations.ApiModel;

import java.util.ArrayList;

/**
 * This is the model for creating a list of estates.
 */
@ApiModel(description = "This is the model for creating a list of estates.")
public class EstatesCreateModel extends ArrayList<EstateCreateModel> {
}
