package unnamed;

/**
 * Brighter centre with a cyan-yellow cast.
 */
public final class AmaroFilter extends GlFilter {
    public AmaroFilter() {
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
            "    c = c * 1.1 + vec3(-0.02, 0.03, 0.05);\n" +
            "    c = saturation(c, 1.1);\n" +
            "    c *= vignette(textureCoordinate, 0.3);\n" +
            "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), 1.0);\n" +
            "}");
    }
}
