package com.ralnevio.ui.ccimgfilter.basetools;

public class GPUImageNativeLibrary
{
	
	static {
		// Runs once when the class is first used, so YUVtoRBGA is bound before any call.
		System.loadLibrary("ccimgfilter");
	}
	
    /**
     * @param width the current frame width
     * @param height the current frame height
     */
    public native static void YUVtoRBGA(byte[] yuv, int width, int height, int[] out);
    
}
