package io.selnolor.mobile.api.model;

import io.swagger.annotations.ApiModel;

import java.util.ArrayList;

/**
 * This is the model for creating a list of scenes.
 */
@ApiModel(description = "This is the model for creating a list of scenes.")
public class ScenesCreateModel extends ArrayList<SceneCreateModel> {
}
