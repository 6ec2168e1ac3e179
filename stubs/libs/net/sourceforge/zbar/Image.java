// Stand-in for ZBar's Image: a camera frame whose first width*height bytes are the grey (Y800 / NV21 luma) plane.
package net.sourceforge.zbar;

public class Image {
    final int width;
    final int height;
    byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
