// Stand-in for ZBar's Config (me.dm7.barcodescanner:zbar ships ZBar only with its native library, which a JVM can't load).
package net.sourceforge.zbar;

public class Config {
    public static final int X_DENSITY = 0x100;
    public static final int Y_DENSITY = 0x101;
}
