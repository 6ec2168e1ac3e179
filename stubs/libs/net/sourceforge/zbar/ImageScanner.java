// Stand-in for ZBar's ImageScanner: ZBar decodes only through its native library (zbarjni, Android ABIs only), so this
// one hands the frame's grey plane to ZXing (com.google.zxing:core) and keeps ZBar's calls: scanImage returns how many
// codes were found, getResults returns them.
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ImageScanner {
    private final MultiFormatReader reader = new MultiFormatReader();
    private List<Symbol> results = new ArrayList<>();

    public ImageScanner() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    public void setConfig(int symbology, int config, int value) {
        // ZBar's scan densities skip lines for speed; ZXing reads every line, so there is nothing to set
    }

    public int scanImage(Image image) {
        results = new ArrayList<>();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height,
                0, 0, image.width, image.height, false);
        try {
            // At most one code per frame here; ZBar returns every code it finds.
            results.add(new Symbol(reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText()));
        } catch (ReaderException notFound) {
            // nothing in this frame
        } finally {
            reader.reset();
        }
        return results.size();
    }

    public SymbolSet getResults() {
        return new SymbolSet(Collections.unmodifiableList(results));
    }
}
