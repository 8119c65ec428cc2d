package io.selnolor.mobile.api.model;

import io.swagger.annotations.ApiModel;

import java.util.ArrayList;

/**
 * This is the model of a list of gateways.
 */
@ApiModel(description = "This is the model of a list of gateways.")
public class GatewaysModel extends ArrayList<GatewayModel> {
}
