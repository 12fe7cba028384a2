/*
 * Bare Matrix subclass that adds nothing; ImageSaver keeps its transform in one.
 */
package app.camera.ui;

import android.graphics.Matrix;

public final class ImageMatrix extends Matrix
{}
