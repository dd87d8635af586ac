package app.text2;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import imaging.MatrixUtils;
import textdata.CollectionMappers;
import textdata.ElementData;
import textdata.LineData;
import textdata.RecognizedText;
import textdata.SymbolData;
import textdata.WordData;

/**
 * A block of text recognized within an image.
 */
public class TextBlock {

    private final String text;
    private final List<TextLine> lines = new ArrayList<>();

    /**
     * Returns the text content of the block.
     */
    public String getText() {
        return text;
    }

    /**
     * Returns an unmodifiable list of the lines recognized in the text block.
     */
    public List<TextLine> getTextBlocks() {
        return Collections.unmodifiableList(this.lines);
    }

    /**
     * Builds a {@code TextBlock} instance from its text and already built lines.
     */
    public TextBlock(String text, List<TextLine> lines) {
        // Lines are copied into this block's own list, so later changes to the passed list do not
        // show here.
        this.lines.addAll(lines);
        this.text = text;
    }

    /**
     * Builds a {@code TextBlock} instance from a {@code RecognizedText} instance. The passed in
     * matrix is used for coordinates transformation.
     */
    public TextBlock(RecognizedText recognizedText, Matrix matrix) {
        // Text is taken as is and may be null, unlike line and element text, which getters turn
        // into an empty string.
        this.text = recognizedText.getText();
        // Map each recognized line, transforming its coordinates with the provided matrix
        this.lines.addAll(
                CollectionMappers.map(
                        recognizedText.getLines(),
                        new TextLineMapper(matrix)
                )
        );
    }

    /**
     * Base class for text elements.
     */
    abstract static class TextElement {

        private final String text;
        private final String language;
        private final Rect boundingBox;
        private final Point[] cornerPoints;

        /**
         * A null matrix keeps the coordinates as given; otherwise both the box and the corner
         * points are transformed by the same matrix.
         */
        TextElement(String text, Rect boundingBox, List<Point> cornerPoints, String language,
                Matrix matrix) {
            this.text = text;

            // Each point is copied before transforming so the caller's Rect and Point objects are
            // never mutated.
            Rect box = new Rect(boundingBox); //copy of bounding box to not edit original object
            if (matrix != null) {
                MatrixUtils.transformRect(box, matrix);
            }
            this.boundingBox = box;

            // The corner point count follows the input list, so an empty list yields an empty
            // array.
            Point[] points = new Point[cornerPoints.size()];
            for (int i = 0; i < cornerPoints.size(); i++) {
                points[i] = new Point(cornerPoints.get(i));
            }
            if (matrix != null) {
                MatrixUtils.transformPoints(points, matrix);
            }
            this.cornerPoints = points;

            this.language = language;
        }

        /**
         * Returns the text, or an empty string if there is none.
         */
        protected final String getTextOrEmpty() {
            // A null text is reported as an empty string, so callers never see null through this
            // getter.
            return text == null ? "" : text;
        }

        /**
         * Returns the language string passed at construction.
         */
        public String getLanguage() {
            return language;
        }
    }

    /**
     * Represents a line of text in the recognized text.
     */
    public static class TextLine extends TextElement {

        private final List<TextElement> elements;

        public TextLine(String text, Rect boundingBox, List<Point> cornerPoints, String language,
                Matrix matrix, List<TextElement> elements) {
            super(text, boundingBox, cornerPoints, language, matrix);
            // The list is stored as passed, not copied, so changes made by the caller show through
            // getElements.
            this.elements = elements;
        }

        TextLine(LineData line, Matrix matrix) {
            super(line.getText(), line.getBoundingBox(), line.getCornerPoints(), line.getLanguage(), matrix);
            this.elements = CollectionMappers.map(
                    line.getElements(),
                    new TextElementMapper(matrix)
            );
        }

        /**
         * Returns a list of elements recognized as part of this line.
         */
        public synchronized List<TextElement> getElements() {
            // The returned list is the stored list itself, not an unmodifiable view.
            return this.elements;
        }

        /**
         * Returns plain text recognized in the text line.
         */
        public String getLineText() {
            return getTextOrEmpty();
        }
    }

    /**
     * Represents an element of the recognized text, made of words.
     */
    public static class TextElementResult extends TextElement {

        private final List<TextWord> words;
        private final float width;
        private final float height;

        /**
         * The width and height passed in are stored as they are, with no check against the
         * bounding box.
         */
        TextElementResult(ElementData value, Matrix matrix, float imageWidth, float imageHeight) {
            super(value.getText(), value.getBoundingBox(), value.getCornerPoints(), value.getLanguage(), matrix);
            this.words = CollectionMappers.map(
                    value.getWords(),
                    new TextWordMapper(matrix)
            );
            this.width = imageWidth;
            this.height = imageHeight;
        }

        public TextElementResult(String text, Rect boundingBox, List<Point> cornerPoints, String language,
                Matrix matrix, List<TextWord> words, float width, float height) {
            super(text, boundingBox, cornerPoints, language, matrix);
            this.words = words;
            this.width = width;
            this.height = height;
        }

        /**
         * Returns plain text of the text element.
         */
        public String getTextValue() {
            return getTextOrEmpty();
        }
    }

    public static class TextWord extends TextElement {

        private final List<TextSymbol> symbols;
        private final float width;
        private final float height;

        public TextWord(String text, Rect boundingBox, List<Point> cornerPoints, String language,
                Matrix matrix, float width, float height, List<TextSymbol> symbols) {
            super(text, boundingBox, cornerPoints, language, matrix);
            this.width = width;
            this.height = height;
            this.symbols = symbols;
        }

        TextWord(WordData data, Matrix matrix) {
            super(data.getText(), data.getBoundingBox(), data.getCornerPoints(), data.getLanguage(), matrix);
            this.width = data.getWidth();
            this.height = data.getHeight();
            List<SymbolData> symbols = data.getSymbols();
            // Null symbols are treated as an empty list, so a word always holds a non-null symbol
            // list.
            if (symbols == null) {
                symbols = new ArrayList<>();
            }
            this.symbols = CollectionMappers.map(
                    symbols,
                    new TextSymbolMapper(matrix)
            );
        }
    }

    public static class TextSymbol extends TextElement {

        private final float width;
        private final float height;

        TextSymbol(SymbolData symbolData, Matrix matrix) {
            // Symbols carry an empty language string because SymbolData supplies none here.
            super(symbolData.getText(), symbolData.getBoundingBox(), symbolData.getCornerPoints(), "", matrix);
            this.width = symbolData.getWidth();
            this.height = symbolData.getHeight();
        }
    }

}
