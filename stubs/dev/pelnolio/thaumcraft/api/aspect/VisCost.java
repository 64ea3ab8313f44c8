// Stand-in for the gameplay API's VisCost, written from this mod's calls.
package dev.pelnolio.thaumcraft.api.aspect;

public record VisCost(VisChannel channel, int centivis) {
    public static VisCost ofCentivis(VisChannel channel, int centivis) { return new VisCost(channel, centivis); }
}
