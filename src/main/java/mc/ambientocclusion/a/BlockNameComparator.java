/*
 * Orders blocks by comparing the text of their toString values, which sorts the names in the block
 * dump.
 */
package mc.ambientocclusion.a;

import java.util.Comparator;

final class BlockNameComparator
        implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        return a.toString().compareTo(b.toString());
    }

}
