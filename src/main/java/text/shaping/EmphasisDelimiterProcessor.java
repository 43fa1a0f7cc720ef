package text.shaping;

import org.commonmark.node.Emphasis;
import org.commonmark.node.Node;
import org.commonmark.node.StrongEmphasis;
import org.commonmark.node.Text;
import org.commonmark.parser.delimiter.DelimiterProcessor;
import org.commonmark.parser.delimiter.DelimiterRun;

/**
 * Base class for a single-character delimiter that wraps the nodes it encloses.
 */
public abstract class EmphasisDelimiterProcessor implements DelimiterProcessor {
    /**
     * The same character opens and closes, and the minimum length is always 1.
     */
    public final char symbol;

    public EmphasisDelimiterProcessor(char symbol) {
        this.symbol = symbol;
    }

    @Override
    public final char getOpeningCharacter() {
        return symbol;
    }

    @Override
    public final int getMinLength() {
        return 1;
    }

    @Override
    public final char getClosingCharacter() {
        return symbol;
    }

    /**
     * Moves the nodes between {@code root} and {@code end} into a new node and inserts that node
     * right after {@code root}.
     *
     * @param root             opening node.
     * @param end              closing node.
     * @param delimiterUse number of delimiter characters used; 1 selects the single wrapper.
     */
    @Override
    public final void process(Text root, Text end, int delimiterUse) {
        Node symbolNode = (delimiterUse == 1)
                ? new Emphasis(String.valueOf(symbol)) : new StrongEmphasis(String.valueOf(symbol) + symbol);
        Node next;
        // Moves every sibling after root up to, but not including, end; a null end moves all
        // remaining siblings.
        for (Node current = root.getNext(); current != null && current != end; current = next) {
            next = current.getNext(); // Save next before the node is moved
            symbolNode.appendChild(current);
        }
        // Splice the new node in after root; when nothing follows it, it is also its parent's last child.
        root.insertAfter(symbolNode);
    }

    /**
     * Returns how many delimiter characters to use; 0 when the lengths of both runs add up to a
     * multiple of 3 while the right run's length does not.
     */
    @Override
    public final int getDelimiterUse(DelimiterRun l, DelimiterRun r) {
        if (l.canClose() || r.canOpen()) {
            int pos = r.originalLength();
            int rightResidue = pos % 3;
            int leftResidue = (l.originalLength() + pos) % 3;
            // Example: left run 4 and right run 2 give 2 % 3 = 2 and 6 % 3 = 0, so 0 is returned.
            if (rightResidue != 0 && leftResidue == 0) {
                return 0;
            }
        }

        return (l.length() >= 2 && r.length() >= 2) ? 2 : 1;
    }
}
