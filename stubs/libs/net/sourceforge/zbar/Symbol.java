// Stand-in for ZBar's Symbol: one decoded code and its text.
package net.sourceforge.zbar;

public class Symbol {
    public static final int NONE = 0;

    private final String data;

    Symbol(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
