// Stand-in for Minecraft's EntityModel, written from this mod's calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> { }
