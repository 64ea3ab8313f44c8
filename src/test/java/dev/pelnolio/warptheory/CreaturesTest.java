/*
 * Covers the spawn actions and the behavior of each creature on a fresh Boot. Spawns are retried
 * until an entity of the wanted class exists; the other tests place mobs by hand and either tick
 * the server or call entity methods directly. Side effects are read from the player's messages and
 * the overworld's log.
 */
package dev.pelnolio.warptheory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.pelnolio.thaumcraft.api.entity.FireBatApi;
import dev.pelnolio.warptheory.entity.Doppelganger;
import dev.pelnolio.warptheory.entity.FakeCreeper;
import dev.pelnolio.warptheory.entity.FriendlyCreeper;
import dev.pelnolio.warptheory.entity.Phantom;
import dev.pelnolio.warptheory.entity.SafeTaintSheep;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.EatBlockGoal;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class CreaturesTest {
    /**
     * An entity of the class that already exists is returned without running the action; otherwise
     * the action runs up to 50 times, each run must report success, and it is checked again after
     * every run.
     */
    private static <T extends Entity> T spawned(Boot boot, Class<T> type, String action) {
        for (int i = 0; i < 50; i++) {
            var found = boot.server.overworld().getAllEntities().stream().filter(type::isInstance).map(type::cast).findFirst();
            if (found.isPresent()) return found.get();
            assertTrue(boot.run(action), action);
        }
        throw new AssertionError("nothing spawned by " + action);
    }

    /**
     * Reads the translation key of the player's last message, which must be a MutableComponent.
     */
    private static String lastMessage(Boot boot) { return ((MutableComponent) boot.player.messages.get(boot.player.messages.size() - 1)).getKey(); }

    @Test
    void spawnActionsAddTheirMobsNearThePlayer() {
        Boot boot = new Boot();
        // 18000 is midnight in the vanilla day cycle.
        boot.server.overworld().setDayTime(18000);
        assertTrue(spawned(boot, Bat.class, "{\"type\": \"warptheory:spawn_bats\", \"burning\": true}").isOnFire());
        spawned(boot, FireBatApi.FireBat.class, "{\"type\": \"warptheory:spawn_fire_bats\"}");
        assertEquals(boot.player, spawned(boot, EnderMan.class, "{\"type\": \"warptheory:spawn_angry_endermen\"}").getTarget());
        String name = spawned(boot, FriendlyCreeper.class, "{\"type\": \"warptheory:spawn_creeper_companion\"}").getCustomName().getString();
        // The name must be two to four of the parts in the pattern, with the first letter
        // upper-cased, as NameGenerator.compose builds it.
        assertTrue(name.matches("(?i)(ka|ra|zu|mo|thi|ssa|ven|dor|lim|pe|qua|nix|ol|fen|tur|sa|gri|bel){2,4}") && Character.isUpperCase(name.charAt(0)), name);
        spawned(boot, FakeCreeper.class, "{\"type\": \"warptheory:spawn_creeper_companion\", \"fake\": true}");
        assertEquals(boot.player.getUUID(), spawned(boot, Doppelganger.class, "{\"type\": \"warptheory:spawn_doppelganger\"}").owner());
        // The wither spawns with 220 invulnerable ticks.
        assertEquals(220, spawned(boot, WitherBoss.class, "{\"type\": \"warptheory:spawn_wither\"}").getInvulnerableTicks());
        spawned(boot, Phantom.class, "{\"type\": \"warptheory:spawn_nearby_mob\", \"entity\": \"warptheory:phantom\"}");
        assertTrue(boot.trigger("livestock"));
        java.util.function.Predicate<String> livestock = line -> line.matches("spawned (thaumcraft:taint_(cow|pig)|warptheory:taint_sheep_safe) .*");
        // A step that finds no ground spot spawns nothing and repeats 20 ticks later.
        for (int i = 0; i < 2000 && boot.server.overworld().log.stream().noneMatch(livestock); i++) boot.tick(1);
        assertTrue(boot.server.overworld().log.stream().anyMatch(livestock));
        var cow = WarpEffects.taintedLivestock(boot.server.overworld(), 0);
        // taintedLivestock with 0 gives a taint cow at 20 health.
        assertEquals("thaumcraft:taint_cow 20.0", BuiltInRegistries.ENTITY_TYPE.getKey(cow.getType()) + " " + cow.getHealth());
    }

    @Test
    void doppelgangerMirrorsItsOwner() {
        Boot boot = new Boot();
        var level = boot.server.overworld();
        boot.player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(30);
        boot.player.setHealth(25);
        Doppelganger double_ = Content.DOUBLE.get().create(level);
        double_.initialize(boot.player);
        level.addFreshEntity(double_);
        assertEquals(30, double_.getMaxHealth());
        // initialize copies the owner's max health, 30, and current health, 25.
        assertEquals(25, double_.getHealth());
        assertTrue(double_.doHurtTarget(boot.player));
        // Its attack reports a hit but leaves the owner's health unchanged.
        assertEquals(25, boot.player.getHealth());
        double_.hurt(boot.player.damageSources().generic(), 5);
        // Damage to the double passes to the owner point for point, here 5, with a hurt message.
        assertEquals(20, boot.player.getHealth());
        assertEquals("chat.warptheory.doppelganger.hurt", lastMessage(boot));
        double_.heal(0.5F);
        // A 0.5 heal leaves the owner at 20, while an 8 heal raises the owner to 28 and sends a
        // heal message.
        assertEquals(20, boot.player.getHealth());
        double_.heal(8);
        assertEquals(28, boot.player.getHealth());
        assertEquals("chat.warptheory.doppelganger.heal", lastMessage(boot));
        Doppelganger loaded = Content.DOUBLE.get().create(level);
        loaded.load(double_.saveWithoutId(new CompoundTag()));
        // The owner's UUID survives a save and load.
        assertEquals(boot.player.getUUID(), loaded.owner());
        double_.hurt(boot.player.damageSources().generic(), 100);
        assertEquals(0, boot.player.getHealth());
        assertEquals("chat.warptheory.doppelganger.die", lastMessage(boot));
        // 100 damage drops the owner to 0, sends a die message and leaves rotten flesh on the
        // ground.
        assertTrue(level.getAllEntities().stream().anyMatch(e -> e instanceof ItemEntity item && item.getItem().is(Items.ROTTEN_FLESH)));
    }

    @Test
    void creepersSwellByTheirRules() {
        Boot boot = new Boot();
        var level = boot.server.overworld();
        FriendlyCreeper friend = Content.FRIEND.get().create(level);
        FakeCreeper fake = Content.FAKE.get().create(level);
        CompoundTag saved = new CompoundTag();
        saved.putByte("ExplosionRadius", (byte) 5);
        saved.putInt("arming", 120);
        fake.load(saved);
        friend.moveTo(boot.player.getX() + 2, boot.player.getY(), boot.player.getZ());
        fake.moveTo(boot.player.getX(), boot.player.getY(), boot.player.getZ() + 2);
        level.addFreshEntity(friend);
        level.addFreshEntity(fake);
        boot.tick(149);
        // After 149 ticks neither creeper is gone.
        assertFalse(friend.isRemoved() || fake.isRemoved());
        boot.tick(2);
        // Two ticks later the fake has exploded and been removed while the friend remains; its one
        // logged explosion has power 0.0 despite the loaded radius of 5.
        assertTrue(fake.isRemoved() && !friend.isRemoved());
        assertEquals(1, level.log.stream().filter(line -> line.startsWith("explosion") && line.endsWith("power 0.0")).count());
    }

    @Test
    void phantomFadesWhileWatchedVanishesWhenHitAndKeepsItsSkin() {
        Boot boot = new Boot();
        var level = boot.server.overworld();
        Phantom watched = Content.PHANTOM.get().create(level), far = Content.PHANTOM.get().create(level), hit = Content.PHANTOM.get().create(level);
        watched.moveTo(boot.player.getX() + 4, 64, boot.player.getZ());
        far.moveTo(boot.player.getX() + 40, 64, boot.player.getZ());
        for (Phantom phantom : new Phantom[] {watched, far, hit}) level.addFreshEntity(phantom);
        boot.tick(12);
        // The phantom 4 blocks from the player is removed within 12 ticks, and the one 40 blocks
        // away stays.
        assertTrue(watched.isRemoved() && !far.isRemoved());
        hit.hurt(boot.player.damageSources().generic(), 0);
        // Any hurt, even for 0 damage, removes a phantom.
        assertTrue(hit.isRemoved());
        Phantom loaded = Content.PHANTOM.get().create(level);
        loaded.load(far.saveWithoutId(new CompoundTag()));
        assertEquals(far.skin(), loaded.skin());
        // The skin index survives a save and load and lies between 0 and 2.
        assertTrue(far.skin() >= 0 && far.skin() <= 2);
    }

    @Test
    void safeTaintSheepGrazesRegrowsWoolAndSpreadsNoTaint() {
        Boot boot = new Boot();
        var level = boot.server.overworld();
        SafeTaintSheep sheep = Content.SHEEP.get().create(level);
        sheep.moveTo(boot.player.getX() + 3, 64, boot.player.getZ());
        sheep.setSheared(true);
        level.addFreshEntity(sheep);
        EatBlockGoal graze = (EatBlockGoal) sheep.goalSelector.goals().stream().filter(goal -> goal instanceof EatBlockGoal).findFirst().orElseThrow();
        // Starting the graze goal by hand skips waiting for the goal selector to pick it.
        graze.start();
        boot.tick(40);
        assertTrue(level.getBlockState(sheep.blockPosition().below()).is(Blocks.DIRT));
        assertFalse(sheep.isSheared());
        // After 40 ticks the block below has turned to dirt and the wool has grown back, and no
        // "taint spreads" line was logged.
        assertFalse(level.log.contains("taint spreads"));
    }
}
