/*
 * GlFilter whose shaders recolour an image through a chain of lookup-table textures. The vertex
 * shader passes position and the xy texture coordinate straight through. The fragment shader runs
 * each pixel through five lookup textures in turn, blending in a desaturated copy and a radial
 * term based on distance from the image centre. Alpha is always written as 1.0.
 */
package unnamed;

public final class VintageLookupFilter extends GlFilter {
    /**
     * In the fragment shader, each channel is first remapped through inputImageTexture2 at row
     * 0.5. The desaturate weights give one grey value (white gives 0.3 + 0.59 + 0.11 = 1.0), which
     * indexes inputImageTexture3 for all three channels. The two results are mixed half and half
     * and multiplied by the saturate matrix. Then tc maps the coordinate from 0..1 to -1..1, and d
     * = dot(tc, tc) is 0 at the centre, 1 at an edge midpoint and 2 at a corner.
     * inputImageTexture4 is read with d as x and each channel as y.
     */
    public VintageLookupFilter() {
        // Next, inputImageTexture5 remaps each channel, and value = smoothstep(0.0, 1.25, pow(d,
        // 1.35)/1.65) picks the blend. At the centre value is 0, so the texture5 result is kept.
        // At an edge midpoint 1/1.65 ≈ 0.606 gives about 0.48. At a corner 2^1.35/1.65 ≈ 1.55
        // exceeds 1.25, so value is 1 and the texture4 result is kept. Last, inputImageTexture6
        // remaps each channel once more.
        super(
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}",
            "\tprecision lowp float;\n" +
            "\t\n" +
            "\tvarying highp vec2 textureCoordinate;\n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " uniform sampler2D inputImageTexture3;\n" +
            " uniform sampler2D inputImageTexture4;\n" +
            " uniform sampler2D inputImageTexture5;\n" +
            " uniform sampler2D inputImageTexture6;\n" +
            " \n" +
            " const mat3 saturate = mat3(\n" +
            " \t\t\t\t\t\t\t1.210300,\n" +
            "                             -0.089700,\n" +
            "                             -0.091000,\n" +
            "                             -0.176100,\n" +
            "                             1.123900,\n" +
            "                             -0.177400,\n" +
            "                             -0.034200,\n" +
            "                             -0.034200,\n" +
            "                             1.265800);\n" +
            " const vec3 rgbPrime = vec3(0.25098, 0.14640522, 0.0);\n" +
            " const vec3 desaturate = vec3(.3, .59, .11);\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            " \n" +
            " vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
            " \n" +
            " vec2 lookup;\n" +
            " lookup.y = 0.5;\n" +
            " \n" +
            " lookup.x = texel.r;\n" +
            " texel.r = texture2D(inputImageTexture2, lookup).r;\n" +
            " \n" +
            " lookup.x = texel.g;\n" +
            " texel.g = texture2D(inputImageTexture2, lookup).g;\n" +
            " \n" +
            " lookup.x = texel.b;\n" +
            " texel.b = texture2D(inputImageTexture2, lookup).b;\n" +
            " \n" +
            " float desaturatedColor;\n" +
            " vec3 result;\n" +
            " desaturatedColor = dot(desaturate, texel);\n" +
            " \n" +
            " lookup.x = desaturatedColor;\n" +
            " result.r = texture2D(inputImageTexture3, lookup).r;\n" +
            " lookup.x = desaturatedColor;\n" +
            " result.g = texture2D(inputImageTexture3, lookup).g;\n" +
            " lookup.x = desaturatedColor;\n" +
            " result.b = texture2D(inputImageTexture3, lookup).b;\n" +
            " \n" +
            " texel = saturate * mix(texel, result, .5);\n" +
            " \n" +
            " vec2 tc = (2.0 * textureCoordinate) - 1.0;\n" +
            " float d = dot(tc, tc);\n" +
            " \n" +
            " vec3 sampled;\n" +
            " lookup.y = .5;\n" +
            " lookup = vec2(d, texel.r);\n" +
            " texel.r = texture2D(inputImageTexture4, lookup).r;\n" +
            " lookup.y = texel.g;\n" +
            " texel.g = texture2D(inputImageTexture4, lookup).g;\n" +
            " lookup.y = texel.b;\n" +
            " texel.b\t= texture2D(inputImageTexture4, lookup).b;\n" +
            " float value = smoothstep(0.0, 1.25, pow(d, 1.35)/1.65);\n" +
            " \n" +
            " lookup.x = texel.r;\n" +
            " sampled.r = texture2D(inputImageTexture5, lookup).r;\n" +
            " lookup.x = texel.g;\n" +
            " sampled.g = texture2D(inputImageTexture5, lookup).g;\n" +
            " lookup.x = texel.b;\n" +
            " sampled.b = texture2D(inputImageTexture5, lookup).b;\n" +
            " texel = mix(sampled, texel, value);\n" +
            " \n" +
            " lookup.x = texel.r;\n" +
            " texel.r = texture2D(inputImageTexture6, lookup).r;\n" +
            " lookup.x = texel.g;\n" +
            " texel.g = texture2D(inputImageTexture6, lookup).g;\n" +
            " lookup.x = texel.b;\n" +
            " texel.b = texture2D(inputImageTexture6, lookup).b;\n" +
            " \n" +
            " gl_FragColor = vec4(texel, 1.0);\n" +
            " }\n");
    }

    /**
     * Delegates straight to GlFilter.onInit; nothing here binds the five extra samplers.
     */
    @Override
    public final void onInit() throws Throwable {
        super.onInit();
    }
}
