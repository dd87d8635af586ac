/*
 * Maps each WordData to a TextBlock.TextWord using the stored matrix; a null symbol list becomes
 * an empty one.
 */
package app.text2;

import android.graphics.Matrix;

import textdata.Mapper;
import textdata.WordData;

public final class TextWordMapper implements Mapper {

    public final Matrix matrix;

    public TextWordMapper(Matrix matrix) {
        this.matrix = matrix;
    }

    @Override
    public final Object apply(Object input) {
        return new TextBlock.TextWord((WordData) input, this.matrix);
    }
}
