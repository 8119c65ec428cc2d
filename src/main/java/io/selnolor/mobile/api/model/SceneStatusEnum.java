package io.selnolor.mobile.api.model;

/**
 * The status of a scene. Only a field type here: no code reads a value, so it has no constants
 * and Gson reads any value into null.
 */
public enum SceneStatusEnum {
}
