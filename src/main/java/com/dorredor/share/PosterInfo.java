package com.dorredor.share;

/**
 * Promotion poster from eurocupPosterInfo: background image, QR-code target and rule text.
 */
public class PosterInfo {
    public String imageUrl;
    public String qrcodeUrl;
    public String description;
}
