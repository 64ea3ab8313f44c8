// Stand-in for the gameplay API's WarpEventDefinition, written from this mod's calls.
package dev.pelnolio.thaumcraft.api.gameplay;

public record WarpEventDefinition(int minimumRoll, int maximumRoll, double weight, GameplayAction group) { }
