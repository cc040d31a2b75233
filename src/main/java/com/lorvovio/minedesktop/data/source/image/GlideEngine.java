package com.lorvovio.minedesktop.data.source.image;

import com.torsavel.userlib.data.source.image.UlGlideEngine;

/**
 * The editors' name for the user library's Glide engine: GlideEngine.getInstance() is
 * UlGlideEngine.getInstance().
 */
public class GlideEngine extends UlGlideEngine {
}
