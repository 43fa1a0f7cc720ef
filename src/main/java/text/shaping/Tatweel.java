package text.shaping;

public final class Tatweel extends ShapingCharacter {
    public Tatweel(int styleVariant) {
        // Variant 1 selects '_'; any other value, including 0, selects '*'.
        super(styleVariant == 1 ? '_' : '*');
    }
}
