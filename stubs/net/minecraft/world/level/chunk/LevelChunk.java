// Stand-in for Minecraft's LevelChunk, written from this mod's calls.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public class LevelChunk extends AttachmentHolder {
    private final Level level;

    public LevelChunk(Level level) { this.level = level; }

    public Level getLevel() { return level; }
}
