// Stand-in for Minecraft's PoseStack, written from this mod's calls.
package com.mojang.blaze3d.vertex;

/**
 * Empty here, while Minecraft's PoseStack holds a stack of transformation matrices.
 */
public class PoseStack { }
