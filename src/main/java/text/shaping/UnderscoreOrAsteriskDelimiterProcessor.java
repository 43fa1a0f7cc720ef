/*
 * An emphasis delimiter processor whose delimiter character is chosen by a style variant.
 */
package text.shaping;

public final class UnderscoreOrAsteriskDelimiterProcessor extends EmphasisDelimiterProcessor {
    public UnderscoreOrAsteriskDelimiterProcessor(int styleVariant) {
        // Variant 1 selects '_'; every other value, 0 included, selects '*'.
        super(styleVariant == 1 ? '_' : '*');
    }
}
