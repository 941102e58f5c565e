package unnamed;

/**
 * Strong orange-yellow warmth.
 */
public final class LordKelvinFilter extends GlFilter {
    public LordKelvinFilter() {
        super(NO_FILTER_VERTEX_SHADER,
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "lowp float luma(lowp vec3 c) { return dot(c, vec3(0.299, 0.587, 0.114)); }\n" +
            "lowp vec3 saturation(lowp vec3 c, lowp float s) { return mix(vec3(luma(c)), c, s); }\n" +
            "lowp vec3 contrast(lowp vec3 c, lowp float k) { return clamp((c - 0.5) * k + 0.5, 0.0, 1.0); }\n" +
            "lowp float vignette(highp vec2 tc, lowp float strength) { highp vec2 d = tc - 0.5; return 1.0 - strength * dot(d, d) * 2.0; }\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec3 c = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
            "    c = c * vec3(1.25, 1.05, 0.65);\n" +
            "    c = contrast(c, 1.1);\n" +
            "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), 1.0);\n" +
            "}");
    }
}
