package unnamed;

/**
 * The size that the picture server crops a picture to: long side, short side and JPEG quality
 * (0 leaves each to the server).
 */
public class ImageSizeConfig {

    public int cropLength;
    public int cropWidth;
    public int cropCompressRatio;

    public ImageSizeConfig(int cropLength, int cropWidth, int cropCompressRatio) {
        this.cropLength = cropLength;
        this.cropWidth = cropWidth;
        this.cropCompressRatio = cropCompressRatio;
    }
}
