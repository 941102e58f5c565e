package unnamed;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * A picture filter run on the GPU: a vertex and a fragment shader that draw the picture's texture
 * (inputImageTexture) onto the view. The base shaders draw the picture as it is.
 */
public class GlFilter {
    public static final String NO_FILTER_VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";
    public static final String NO_FILTER_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    private final String vertexShader;
    private final String fragmentShader;
    protected int program;
    protected int attribPosition;
    protected int attribTextureCoordinate;
    protected int uniformTexture;
    private boolean initialized;

    public GlFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GlFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /** Compiles and links the shaders; runs on the GL thread. */
    public final void init() throws Throwable {
        program = linkProgram(vertexShader, fragmentShader);
        attribPosition = GLES20.glGetAttribLocation(program, "position");
        attribTextureCoordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        uniformTexture = GLES20.glGetUniformLocation(program, "inputImageTexture");
        onInit();
        initialized = true;
    }

    /** Set-up of a filter's own uniforms after linking; none in the base. */
    public void onInit() throws Throwable {
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final void destroy() {
        initialized = false;
        GLES20.glDeleteProgram(program);
    }

    /** Draws the texture through this filter over the whole viewport. */
    public void draw(int textureId, FloatBuffer cube, FloatBuffer textureCoordinates) {
        GLES20.glUseProgram(program);
        cube.position(0);
        GLES20.glVertexAttribPointer(attribPosition, 2, GLES20.GL_FLOAT, false, 0, cube);
        GLES20.glEnableVertexAttribArray(attribPosition);
        textureCoordinates.position(0);
        GLES20.glVertexAttribPointer(attribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureCoordinates);
        GLES20.glEnableVertexAttribArray(attribTextureCoordinate);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(uniformTexture, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(attribPosition);
        GLES20.glDisableVertexAttribArray(attribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    private static int linkProgram(String vertexSource, String fragmentSource) throws Exception {
        int vertex = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int id = GLES20.glCreateProgram();
        GLES20.glAttachShader(id, vertex);
        GLES20.glAttachShader(id, fragment);
        GLES20.glLinkProgram(id);
        int[] status = new int[1];
        GLES20.glGetProgramiv(id, GLES20.GL_LINK_STATUS, status, 0);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        if (status[0] == 0) {
            throw new Exception("Filter program does not link: " + GLES20.glGetProgramInfoLog(id));
        }
        return id;
    }

    private static int compileShader(int type, String source) throws Exception {
        int id = GLES20.glCreateShader(type);
        GLES20.glShaderSource(id, source);
        GLES20.glCompileShader(id);
        int[] status = new int[1];
        GLES20.glGetShaderiv(id, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            throw new Exception("Filter shader does not compile: " + GLES20.glGetShaderInfoLog(id));
        }
        return id;
    }
}
