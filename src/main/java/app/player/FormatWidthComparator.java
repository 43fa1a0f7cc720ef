package app.player;

import com.google.android.exoplayer2.Format;

import java.util.Comparator;

import kotlin.Pair;

/**
 * Compares pairs by the width of the {@link Format} held as their second element, passing the
 * second argument's width first.
 */
public final class FormatWidthComparator<T> implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        Format secondFormat = (Format) ((Pair) second).getSecond();
        Format firstFormat = (Format) ((Pair) first).getSecond();
        // Passing the second width first reverses the order a first-then-second comparison would
        // give.
        return Integer.compare(secondFormat.width, firstFormat.width);
    }
}
