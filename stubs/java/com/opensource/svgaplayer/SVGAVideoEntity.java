// Stand-in for SVGAPlayer (not served by any registry): a decoded animation, reduced to its source, frame count and frame rate.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final String source;
    private final int frames;
    private final int fps;

    SVGAVideoEntity(String source, int frames, int fps) {
        this.source = source;
        this.frames = frames;
        this.fps = fps;
    }

    public String getSource() {
        return source;
    }

    public int getFrames() {
        return frames;
    }

    public int getFPS() {
        return fps;
    }

    long getDurationMillis() {
        return fps <= 0 ? 0 : frames * 1000L / fps;
    }
}
