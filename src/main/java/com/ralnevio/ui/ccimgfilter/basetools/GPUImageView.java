package com.ralnevio.ui.ccimgfilter.basetools;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.concurrent.Semaphore;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.GlFilter;

/**
 * Shows a picture drawn through a GlFilter on a GL surface, and gives back what it drew.
 */
public class GPUImageView extends FrameLayout {
    private static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    // The picture's first row is its top, so texture rows are read bottom-up.
    private static final float[] TEXTURE = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private final GLSurfaceView surfaceView;
    private final FloatBuffer cubeBuffer = floats(CUBE);
    private final FloatBuffer textureBuffer = floats(TEXTURE);
    private GlFilter filter = new GlFilter();
    private Bitmap image;
    private boolean imageChanged;
    private int textureId = -1;
    private int surfaceWidth;
    private int surfaceHeight;
    private volatile boolean surfaceReady;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new GLSurfaceView(context);
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setRenderer(new Renderer());
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImage(Bitmap bitmap) {
        synchronized (this) {
            image = bitmap;
            imageChanged = true;
        }
        refresh();
    }

    public void setFilter(final GlFilter newFilter) {
        final GlFilter old;
        synchronized (this) {
            old = filter;
            filter = newFilter;
        }
        surfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (old != null && old != newFilter && old.isInitialized()) {
                    old.destroy();
                }
            }
        });
        refresh();
    }

    public GlFilter getFilter() {
        return filter;
    }

    /** Draws the picture again with the current filter. */
    public void refresh() {
        surfaceView.requestRender();
    }

    /**
     * What the view shows now, read back from the GL surface; null while the surface has not been
     * drawn. Waits for the GL thread, so it is not called on the UI thread.
     */
    public Bitmap getBitmap() {
        if (!surfaceReady) {
            return null;
        }
        final Bitmap[] result = new Bitmap[1];
        final Semaphore done = new Semaphore(0);
        surfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                int w = surfaceWidth;
                int h = surfaceHeight;
                IntBuffer pixels = IntBuffer.allocate(w * h);
                GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
                int[] rgba = pixels.array();
                int[] argb = new int[w * h];
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        int p = rgba[y * w + x];
                        // GL rows run bottom-up and hold R,G,B,A bytes in memory order.
                        argb[(h - 1 - y) * w + x] = (p & 0xff00ff00) | ((p & 0xff) << 16) | ((p >> 16) & 0xff);
                    }
                }
                result[0] = Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
                done.release();
            }
        });
        surfaceView.requestRender();
        done.acquireUninterruptibly();
        return result[0];
    }

    private static FloatBuffer floats(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    private final class Renderer implements GLSurfaceView.Renderer {
        @Override
        public void onSurfaceCreated(GL10 unused, EGLConfig config) {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            textureId = -1;
            synchronized (GPUImageView.this) {
                imageChanged = image != null;
            }
        }

        @Override
        public void onSurfaceChanged(GL10 unused, int width, int height) {
            surfaceWidth = width;
            surfaceHeight = height;
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 unused) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GlFilter current;
            synchronized (GPUImageView.this) {
                current = filter;
                if (imageChanged && image != null && !image.isRecycled()) {
                    int[] ids = new int[1];
                    if (textureId != -1) {
                        ids[0] = textureId;
                        GLES20.glDeleteTextures(1, ids, 0);
                    }
                    GLES20.glGenTextures(1, ids, 0);
                    textureId = ids[0];
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, image, 0);
                    imageChanged = false;
                }
            }
            if (current == null || textureId == -1) {
                return;
            }
            try {
                if (!current.isInitialized()) {
                    current.init();
                }
            } catch (Throwable t) {
                throw new RuntimeException(t);
            }
            current.draw(textureId, cubeBuffer, textureBuffer);
            surfaceReady = true;
        }
    }
}
