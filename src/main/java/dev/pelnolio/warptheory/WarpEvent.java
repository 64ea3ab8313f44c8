/*
 * Enumerates warp events, each paired with a lowercase string id, and offers a case-insensitive
 * lookup from id to constant. Several ids differ from their constant names; for example, DECAY is
 * "biome_decay".
 */
package dev.pelnolio.warptheory;

/** Warp event identifiers. */
public enum WarpEvent {
    BATS("bats"), BLINK("blink"), POISON("poison"), NAUSEA("nausea"), JUMP("jump"), BLIND("blind"),
    DECAY("biome_decay"), EARS("ears"), SWAMP("biome_swamp"), TONGUE("tongue"), FRIEND("friend"),
    LIVESTOCK("livestock"), WIND("wind"), CHESTS("chests"), BLOOD("blood"), ACCELERATION("acceleration"),
    LIGHTNING("lightning"), FALL("fall"), RAIN("rain"), WITHER("wither"), FAKE_EXPLOSION("fake_explosion"),
    FAKE_CREEPER("fake_creeper"), BLAZE_FIREBALL("blaze_fireball"), COIN("coin"),
    COUNTDOWN_BOMB("countdown_bomb"), DOPPELGANGER("doppelganger"), ENDER_PEARL("ender_pearl"),
    ENDERMEN("endermen"), EYE_BLINK("eye_blink"), FAKE_RAIN("fake_rain"), FIRE_BATS("fire_bats"),
    INSOMNIA("insomnia"), INVENTORY_SCRAMBLE("inventory_scramble"), INVENTORY_SWAP("inventory_swap"),
    JUNK("junk"), LAY_EGGS("lay_eggs"), LITMUS_PAPER("litmus_paper"), MESSAGE("message"),
    MUSHROOMS("biome_mushrooms"), OBSIDIAN("obsidian"), PHANTOMS("phantoms"), PUMPKIN("pumpkin"),
    SNOW("biome_snow"), WAND_DRAIN("wand_drain"), WITHER_POTION("wither_potion"),
    FAKE_ENDERMAN("fake_enderman"), FAKE_WITHER("fake_wither"), GREGTECH_FAKE_SOUND("gt_fake_sound"),
    FAKE_DISCORD_PING("fake_discord_ping"),
    FAKE_DISCORD_JOIN("fake_discord_voice_channel_join");

    public final String id;

    WarpEvent(String id) {
        this.id = id;
    }

    public static WarpEvent find(String name) {
        // A linear scan that compares only the id, so "Blood" matches BLOOD but "DECAY" matches
        // nothing. A null or unknown name returns null.
        for (WarpEvent event : values()) if (event.id.equalsIgnoreCase(name)) return event;
        return null;
    }
}
