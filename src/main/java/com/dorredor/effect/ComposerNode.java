package com.dorredor.effect;

/**
 * A downloadable effect resource (license, face model, beauty or filter pack) as the server
 * describes it (Gson).
 */
public class ComposerNode {
    public int version;
    /** Download URL of the zip. */
    public String resource;
}
