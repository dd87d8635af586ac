/*
 * Maps each SymbolData to a TextBlock.TextSymbol whose coordinates are transformed by the stored
 * matrix and which copies the symbol's width and height.
 */
package app.text2;

import android.graphics.Matrix;

import textdata.Mapper;
import textdata.SymbolData;

public final class TextSymbolMapper implements Mapper {

    public final Matrix matrix;

    public TextSymbolMapper(Matrix matrix) {
        this.matrix = matrix;
    }

    @Override
    public final Object apply(Object input) {
        return new TextBlock.TextSymbol((SymbolData) input, this.matrix);
    }
}
