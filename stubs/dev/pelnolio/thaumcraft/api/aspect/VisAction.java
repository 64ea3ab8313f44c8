// Stand-in for the gameplay API's VisAction, written from this mod's calls.
package dev.pelnolio.thaumcraft.api.aspect;

public enum VisAction { EXECUTE, SIMULATE }
