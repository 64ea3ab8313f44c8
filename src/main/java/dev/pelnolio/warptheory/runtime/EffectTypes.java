/*
 * Gives the rest of the code one place to name vanilla status effects. Each constant points at the
 * same Holder as the MobEffects field of the same name, so no registry lookup happens here and
 * nothing new is created. The of helper pulls the holder out of a live effect instance, so an
 * applied effect can be matched against these constants without touching MobEffectInstance
 * elsewhere.
 */
package dev.pelnolio.warptheory.runtime;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public final class EffectTypes {
    /**
     * The field only aliases the vanilla holder, so it stays bound to the registered effect rather
     * than a separate object.
     */
    public static final Holder<MobEffect> ABSORPTION = MobEffects.ABSORPTION;
    public static final Holder<MobEffect> BLINDNESS = MobEffects.BLINDNESS;
    public static final Holder<MobEffect> CONFUSION = MobEffects.CONFUSION;
    public static final Holder<MobEffect> DAMAGE_BOOST = MobEffects.DAMAGE_BOOST;
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = MobEffects.DAMAGE_RESISTANCE;
    public static final Holder<MobEffect> DIG_SLOWDOWN = MobEffects.DIG_SLOWDOWN;
    public static final Holder<MobEffect> DIG_SPEED = MobEffects.DIG_SPEED;
    public static final Holder<MobEffect> FIRE_RESISTANCE = MobEffects.FIRE_RESISTANCE;
    public static final Holder<MobEffect> HARM = MobEffects.HARM;
    public static final Holder<MobEffect> HEAL = MobEffects.HEAL;
    public static final Holder<MobEffect> HEALTH_BOOST = MobEffects.HEALTH_BOOST;
    public static final Holder<MobEffect> HUNGER = MobEffects.HUNGER;
    public static final Holder<MobEffect> INVISIBILITY = MobEffects.INVISIBILITY;
    public static final Holder<MobEffect> JUMP = MobEffects.JUMP;
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = MobEffects.MOVEMENT_SLOWDOWN;
    public static final Holder<MobEffect> MOVEMENT_SPEED = MobEffects.MOVEMENT_SPEED;
    public static final Holder<MobEffect> NIGHT_VISION = MobEffects.NIGHT_VISION;
    public static final Holder<MobEffect> POISON = MobEffects.POISON;
    public static final Holder<MobEffect> REGENERATION = MobEffects.REGENERATION;
    public static final Holder<MobEffect> SATURATION = MobEffects.SATURATION;
    public static final Holder<MobEffect> WATER_BREATHING = MobEffects.WATER_BREATHING;
    public static final Holder<MobEffect> WEAKNESS = MobEffects.WEAKNESS;
    public static final Holder<MobEffect> WITHER = MobEffects.WITHER;

    /**
     * Returns the effect holder of an applied instance, for comparison with the constants above.
     */
    public static Holder<MobEffect> of(MobEffectInstance effect) {
        return effect.getEffect();
    }
}
