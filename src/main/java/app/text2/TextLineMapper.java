/*
 * Maps each LineData to a TextBlock.TextLine, whose elements are mapped in turn; the stored matrix
 * transforms coordinates, and a null matrix leaves them unchanged.
 */
package app.text2;

import android.graphics.Matrix;

import textdata.LineData;
import textdata.Mapper;

public final class TextLineMapper implements Mapper {

    public final Matrix matrix;

    public TextLineMapper(Matrix matrix) {
        this.matrix = matrix;
    }

    @Override
    public final Object apply(Object input) {
        return new TextBlock.TextLine((LineData) input, this.matrix);
    }
}
