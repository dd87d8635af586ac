/*
 * Turns each ElementData into a TextBlock.TextElementResult, transforming its coordinates with the
 * stored matrix and passing along the element's own width and height.
 */
package app.text2;

import android.graphics.Matrix;

import textdata.ElementData;
import textdata.Mapper;

public final class TextElementMapper implements Mapper {

    public final Matrix matrix;

    public TextElementMapper(Matrix matrix) {
        this.matrix = matrix;
    }

    @Override
    public final Object apply(Object input) {
        // Input must be ElementData; anything else throws ClassCastException.
        ElementData element = (ElementData) input;
        return new TextBlock.TextElementResult(
                element,
                this.matrix,
                element.getWidth(),
                element.getHeight()
        );
    }
}
