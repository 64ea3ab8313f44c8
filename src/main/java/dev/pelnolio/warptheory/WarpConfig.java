/*
 * Builds the mod's common config spec once, in a static initializer, with six boolean toggles
 * under a single "general" section. Each toggle is bound to its own translation key. The public
 * ConfigValue handles are what the rest of the mod reads, and SPEC is the built specification that
 * holds them.
 */
package dev.pelnolio.warptheory;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class WarpConfig {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.ConfigValue<Boolean> EASY;
    public static final ModConfigSpec.ConfigValue<Boolean> GLOBAL;
    public static final ModConfigSpec.ConfigValue<Boolean> DESTRUCTIVE;
    public static final ModConfigSpec.ConfigValue<Boolean> MULTI;
    public static final ModConfigSpec.ConfigValue<Boolean> EVENTS;
    public static final ModConfigSpec.ConfigValue<Boolean> WORLD_HOLE;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.translation("warptheory.configuration.common.general").push("general");
        // worldRestart flags easy_recipes as needing a world restart to take effect; it defaults
        // to off.
        EASY = builder.worldRestart().translation("warptheory.configuration.common.general.easy_recipes")
                .define("easy_recipes", false);
        GLOBAL = builder.translation("warptheory.configuration.common.general.allow_environment_effects")
                .define("allow_environment_effects", true);
        DESTRUCTIVE = builder.comment("Allow events that can damage terrain, buildings, decorations, containers or farmland. Applies after a data reload or world restart.")
                .translation("warptheory.configuration.common.general.allow_destructive_events")
                .define("allow_destructive_events", true);
        MULTI = builder.translation("warptheory.configuration.common.general.allow_multiple_levels")
                .define("allow_multiple_levels", true);
        EVENTS = builder.translation("warptheory.configuration.common.general.add_warp_effects")
                .define("add_warp_effects", true);
        // Besides easy_recipes, allow_world_hole is the only toggle that defaults to false.
        WORLD_HOLE = builder.translation("warptheory.configuration.common.general.allow_world_hole")
                .define("allow_world_hole", false);
        // pop closes the "general" section, so every value defined above is nested under it before
        // the spec is built.
        builder.pop();
        SPEC = builder.build();
    }

    private WarpConfig() {
    }
}
