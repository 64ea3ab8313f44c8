// Stand-in for Mojang DataFixerUpper's MapLike, written from this mod's calls.
package com.mojang.serialization;

public interface MapLike<T> {
    T get(T key);
    T get(String key);
}
