// Stand-in for Minecraft's MobEffectInstance, written from this mod's calls.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private final int amplifier;
    private int duration;

    public MobEffectInstance(Holder<MobEffect> effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this.effect = effect; this.duration = duration; this.amplifier = amplifier; }

    public Holder<MobEffect> getEffect() { return effect; }
    /**
     * This only counts the duration down and applies no effect per tick, unlike Minecraft.
     */
    public boolean tick() { return --duration > 0; }
}
