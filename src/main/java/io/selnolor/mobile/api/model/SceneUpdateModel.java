package io.selnolor.mobile.api.model;

import io.swagger.annotations.ApiModel;

/**
 * This is the model for updating a scene.
 */
@ApiModel(description = "This is the model for updating a scene.")
public class SceneUpdateModel {
}
