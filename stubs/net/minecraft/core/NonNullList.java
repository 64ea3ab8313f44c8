// Stand-in for Minecraft's NonNullList, written from this mod's calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Null elements are allowed here; Minecraft's list rejects them.
 */
public final class NonNullList<E> extends ArrayList<E> {
    public static <E> NonNullList<E> withSize(int size, E fill) {
        NonNullList<E> list = new NonNullList<>();
        list.addAll(Collections.nCopies(size, fill));
        return list;
    }
}
