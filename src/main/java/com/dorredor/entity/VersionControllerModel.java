package com.dorredor.entity;

/**
 * Stored version-control settings (kept as a stored object only).
 */
public class VersionControllerModel {
}
