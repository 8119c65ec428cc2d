package io.selnolor.mobile.api.model;

import io.swagger.annotations.ApiModel;

import java.util.ArrayList;

/**
 * This is the model of a list of estates.
 */
@ApiModel(description = "This is the model of a list of estates.")
public class EstatesModel extends ArrayList<EstateModel> {
}
