package app.player;

import com.google.android.exoplayer2.Format;

import java.util.Comparator;

/**
 * Compares pairs by the width of the {@link Format} held as their second element, passing the
 * second argument's width first.
 */
public final class FormatWidthComparator<T> implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        Format secondFormat = (Format) ((me.j_2) second).b;
        Format firstFormat = (Format) ((me.j_2) first).b;
        // Passing the second width first reverses the order a first-then-second comparison would
        // give.
        return a6.m_2.m(secondFormat.width, firstFormat.width);
    }
}
