// Stand-in for the gameplay API's VisChannel, written from this mod's calls.
package dev.pelnolio.thaumcraft.api.aspect;

public enum VisChannel { AER, TERRA, IGNIS, AQUA, ORDO, PERDITIO }
