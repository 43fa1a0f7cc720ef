package text.shaping;

import aj.a_2;

import ui.e_2;

import xi.g;
import xi.s_2;
import xi.w_2;
import xi.x_2;

/**
 * Base class for a single-character delimiter that wraps the nodes it encloses.
 */
public abstract class ShapingCharacter implements a_2 {
    /**
     * The same character is returned by a() and c(), and b() always reports a length of 1.
     */
    public final char symbol;

    public ShapingCharacter(char symbol) {
        this.symbol = symbol;
    }

    @Override
    public final char a() {
        return symbol;
    }

    @Override
    public final int b() {
        return 1;
    }

    @Override
    public final char c() {
        return symbol;
    }

    /**
     * Moves the nodes between {@code root} and {@code end} into a new node and inserts that node
     * right after {@code root}.
     *
     * @param root             opening node.
     * @param end              closing node.
     * @param currentDirection number of delimiter characters used; 1 selects the single wrapper.
     */
    @Override
    public final void d(x_2 root, x_2 end, int currentDirection) {
        String.valueOf(symbol);
        s_2 symbolNode = (currentDirection == 1) ? new g(0) : new w_2(0);
        s_2 next;
        // Moves every sibling after root up to, but not including, end; a null end moves all
        // remaining siblings.
        for (s_2 current = root.e; current != null && current != end; current = next) {
            next = current.e; // Save next before the node is moved
            symbolNode.b(current);
        }
        symbolNode.f();
        // Splice the new node in after root, linking both directions before root.e is overwritten.
        symbolNode.e = root.e;
        if(root.e != null) {
            root.e.d = symbolNode;
        }
        symbolNode.d = root;
        root.e = symbolNode;
        symbolNode.a = root.a;
        // When nothing follows the new node, the a node's c field is set to it as well.
        if (symbolNode.e == null) {
            symbolNode.a.c = symbolNode;
        }
    }

    /**
     * Returns how many delimiter characters to use; 0 when the lengths of both runs add up to a
     * multiple of 3 while the right run's length does not.
     */
    @Override
    public final int e(e_2 l, e_2 r) {
        if (l.d || r.c) {
            int pos = r.h;
            int rightResidue = pos % 3;
            int leftResidue = (l.h + pos) % 3;
            // Example: left run 4 and right run 2 give 2 % 3 = 2 and 6 % 3 = 0, so 0 is returned.
            if (rightResidue != 0 && leftResidue == 0) {
                return 0;
            }
        }

        return (l.g >= 2 && r.g >= 2) ? 2 : 1;
    }
}
