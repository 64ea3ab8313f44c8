/*
 * Server-side routines that warp events run on a player: teleporting, pushing, lightning,
 * projectiles, vis drain, client visuals sent as packets, mob spawning, inventory and nearby-chest
 * shuffling, and sounds. Several read RepeatedActions.pendingCount() to scale or cap their work
 * and return a count back to the caller. Most random positions come from the shared random helper,
 * which rolls one offset around the player and returns null when that spot fails its checks.
 * Randomness comes from the player's RandomSource, with shuffles seeded from it.
 */
package dev.pelnolio.warptheory;

import dev.pelnolio.thaumcraft.api.ThaumcraftApiHelper;
import dev.pelnolio.thaumcraft.api.aspect.VisAction;
import dev.pelnolio.thaumcraft.api.aspect.VisChannel;
import dev.pelnolio.thaumcraft.api.aspect.VisCost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.Vec3;

public final class WarpEffects {
    private WarpEffects() {
    }

    /**
     * Makes up to 8 attempts within range 16 to find two empty blocks over a solid-rendering
     * floor. The first hit teleports the player to the block centre with a random pitch in [-45,
     * 45) and yaw in [-360, 360). Returns 0 if every attempt fails, otherwise 1 + pendingCount/20;
     * for example, 45 pending gives 1 + 2 = 3.
     */
    public static int blink(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        RandomSource random = player.getRandom();
        for (int i = 0; i < 8; i++) {
            BlockPos target = random(player, 16, pos -> air(level, pos, 2)
                    && level.getBlockState(pos.below()).isSolidRender(level, pos.below()));
            if (target == null) continue;
            player.teleportTo(target.getX() + 0.5D, target.getY() + 0.01D, target.getZ() + 0.5D);
            player.setXRot(random.nextFloat() * 90F - 45F);
            player.setYRot(random.nextFloat() * 720F - 360F);
            WarpPackets.blink(level, player.getX(), player.getY(), player.getZ());
            sound(player, SoundEvents.ENDERMAN_TELEPORT);
            return 1 + RepeatedActions.pendingCount() / 20;
        }
        return 0;
    }

    public static void wind(ServerPlayer player) {
        RandomSource random = player.getRandom();
        // Each horizontal part is a difference of two uniforms, in (-1, 1) and centred on 0, while
        // the vertical part is in [0, 1), so the push never points down. hurtMarked makes the
        // server send the new velocity to the client.
        player.setDeltaMovement(new Vec3(random.nextDouble() - random.nextDouble(), random.nextDouble(), random.nextDouble() - random.nextDouble()));
        player.hurtMarked = true;
    }

    public static int strikeNearby(ServerPlayer player) {
        RandomSource random = player.getRandom();
        ServerLevel level = player.serverLevel();
        // Each horizontal axis is offset by -2..2 at the player's height. A bolt falls on only 1
        // call in 100, and only where the sky is visible; a strike returns 1.
        BlockPos pos = player.blockPosition().offset(random.nextInt(3) - random.nextInt(3), 0, random.nextInt(3) - random.nextInt(3));
        if (random.nextInt(100) == 0 && level.canSeeSky(pos)) {
            lightning(level, pos);
            return 1;
        }
        return 0;
    }

    public static void wakeUp(ServerPlayer player) {
        if (player.isSleeping()) {
            player.stopSleepInBed(true, true);
            WarpSystem.message(player, "insomnia.wakeup");
        }
    }

    // ─── Projectiles ─────────────────────────────────────────────────────────
    public static void fireball(ServerPlayer player) {
        // The fireball is owned by the player, starts at eye height and heads along the look
        // vector.
        SmallFireball entity = new SmallFireball(player.level(), player, player.getLookAngle());
        entity.setPos(player.getX(), player.getEyeY(), player.getZ());
        player.level().addFreshEntity(entity);
    }

    public static void pearl(ServerPlayer player) {
        ThrownEnderpearl pearl = new ThrownEnderpearl(player.level(), player);
        // The pearl is thrown with the player as owner at speed 1.5 and no inaccuracy.
        pearl.shootFromRotation(player, player.getXRot(), player.getYRot(), 0F, 1.5F, 0F);
        player.level().addFreshEntity(pearl);
    }

    /**
     * Shuffles the vis channels and tries the first count of them, or all of them if count is
     * larger. Each amount is nextInt(1000) - 100 clamped at 0, so rolls 0..100 (about 10%) drain
     * nothing and the most is 899 centivis; a roll of 350 drains 250. Returns pendingCount only if
     * some channel was actually consumed.
     */
    public static int drainWand(ServerPlayer player, int count) {
        List<VisChannel> channels = new ArrayList<>(List.of(VisChannel.values()));
        Collections.shuffle(channels, new Random(player.getRandom().nextLong()));
        boolean changed = false;
        for (int i = 0; i < channels.size() && i < count; i++) {
            int amount = Math.max(0, player.getRandom().nextInt(1000) - 100);
            if (amount > 0 && ThaumcraftApiHelper.consumeVisFromInventory(player,
                    VisCost.ofCentivis(channels.get(i), amount), VisAction.EXECUTE).consumed()) changed = true;
        }
        if (changed) {
            play(player.serverLevel(), player.position(), "thaumaturge:zap", 1F, 1F);
            WarpSystem.message(player, "wand_drain");
        }
        return changed ? RepeatedActions.pendingCount() : 0;
    }

    // ─── Block & visual effects ──────────────────────────────────────────────
    public static int blood(ServerPlayer player, boolean lingering) {
        int placed = 0;
        for (int i = 0; i < 6 && placed < RepeatedActions.pendingCount(); i++) {
            ServerLevel level = player.serverLevel();
            BlockPos pos = random(player, 8, p -> !level.isEmptyBlock(p) && level.isEmptyBlock(p.below())
                    && level.getBlockState(p).blocksMotion());
            if (pos == null) continue;
            WarpPackets.send(player, "blood", lingering ? 1 : 0, pos.getX(), pos.getY() + 1, pos.getZ());
            placed++;
        }
        // Once the pending count is met, a clear packet is also sent. With pendingCount 0 the loop
        // never runs, so only the clear is sent and 0 is returned.
        if (placed >= RepeatedActions.pendingCount()) WarpPackets.send(player, "blood_clear", 0, 0, 0, 0);
        return placed;
    }

    public static void rainVision(ServerPlayer player, boolean clear) {
        // Mode is -1 when at most one repetition remains; otherwise it is 1 when clearing and 0
        // when not.
        int mode = RepeatedActions.pendingCount() > 1 ? (clear ? 1 : 0) : -1;
        WarpPackets.send(player, "rain", mode, 0, 0, 0);
    }

    // ─── Spawning ────────────────────────────────────────────────────────────
    public static int spawn(ServerPlayer player, int range, int height, boolean ground, int offset, Supplier<? extends Mob> factory, Consumer<Mob> hook) {
        ServerLevel level = player.serverLevel();
        RandomSource random = player.getRandom();
        int created = 0;
        for (int i = 0; i < 6 && created < RepeatedActions.pendingCount(); i++) {
            BlockPos spot = random(player, range, pos -> air(level, pos, height)
                    && (!ground || level.getBlockState(pos.below()).isSolidRender(level, pos.below())));
            if (spot == null) continue;
            Mob mob = factory.get();
            if (mob == null) continue;
            BlockPos loc = spot.above(offset);
            mob.moveTo(loc.getX() + random.nextDouble(), loc.getY() + random.nextDouble(), loc.getZ() + random.nextDouble(),
                    random.nextFloat() * 360F, random.nextFloat() * 180F - 90F);
            hook.accept(mob);
            if (level.addFreshEntity(mob)) created++;
        }
        return created;
    }

    /**
     * choice 2 gives Content.SHEEP, 0 gives thaumcraft:taint_cow with health set to 20, and any
     * other value gives taint_pig. Returns null when the created entity is not a Mob, which
     * includes a null result from create.
     */
    public static Mob taintedLivestock(ServerLevel level, int choice) {
        if (choice == 2) return Content.SHEEP.get().create(level);
        var entity = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath("thaumcraft", choice == 0 ? "taint_cow" : "taint_pig"));
        if (entity.create(level) instanceof Mob mob) {
            if (choice == 0) mob.setHealth(20F);
            return mob;
        }
        return null;
    }

    /**
     * Meant as a spawn hook for a WitherBoss; any other mob fails the cast. makeInvulnerable
     * starts the wither's spawn-charging phase, then a bolt strikes and an explosion sound plays
     * at its position.
     */
    public static void witherSpawn(Mob mob) {
        ((WitherBoss) mob).makeInvulnerable();
        lightning((ServerLevel) mob.level(), mob.blockPosition());
        play((ServerLevel) mob.level(), mob.position(), "minecraft:entity.generic.explode", 1F, 1F);
    }

    // ─── Shared helpers ──────────────────────────────────────────────────────
    public static BlockPos random(ServerPlayer player, int range, Predicate<BlockPos> test) {
        RandomSource random = player.getRandom();
        BlockPos pos = player.blockPosition().offset(random.nextInt(range) - random.nextInt(range), random.nextInt(range) - random.nextInt(range), random.nextInt(range) - random.nextInt(range));
        return (player.level().hasChunkAt(pos) && player.level().isInWorldBounds(pos) && test.test(pos)) ? pos : null;
    }

    /**
     * True when height blocks from pos upward are all empty; a height of 0 is always true.
     */
    private static boolean air(Level level, BlockPos pos, int height) {
        for (int i = 0; i < height; i++) if (!level.isEmptyBlock(pos.above(i))) return false;
        return true;
    }

    private static void lightning(ServerLevel level, BlockPos pos) {
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
        // Creation can return null, in which case no bolt is placed.
        if (bolt == null) return;
        bolt.moveTo(Vec3.atBottomCenterOf(pos));
        level.addFreshEntity(bolt);
    }

    public static void drop(ServerPlayer player, ItemStack stack) {
        if (!stack.isEmpty()) player.drop(stack, false);
    }

    public static void sound(ServerPlayer player, SoundEvent sound) {
        player.level().playSound(null, player.blockPosition(), sound, SoundSource.PLAYERS, 1F, 1F);
    }

    public static void play(ServerLevel level, Vec3 pos, String sound, float volume, float pitch) {
        SoundEvent event = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse(sound));
        // The sound is skipped when the registry lookup gives null; a malformed id string makes
        // parse throw.
        if (event != null) level.playSound(null, pos.x, pos.y, pos.z, event, SoundSource.PLAYERS, volume, pitch);
    }

    // ─── Inventory ───────────────────────────────────────────────────────────
    public static void scramble(ServerPlayer player) {
        Inventory inv = player.getInventory();
        int held = inv.selected;
        List<ItemStack> stacks = new ArrayList<>();
        for (int slot = 0; slot < Inventory.INVENTORY_SIZE; slot++) if (slot != held) stacks.add(inv.getItem(slot));
        Collections.shuffle(stacks, new Random(player.getRandom().nextLong()));
        int index = 0;
        for (int slot = 0; slot < Inventory.INVENTORY_SIZE; slot++) if (slot != held) inv.setItem(slot, stacks.get(index++));
        sync(player);
    }

    /**
     * Only slots from 10 upward are considered as free or busy. If the held stack is non-empty and
     * some slot is free, the held item moves to a random free slot when no slot is busy, or on a
     * coin flip. Otherwise a random busy slot swaps with a random slot in 10..35, which may be
     * itself.
     */
    public static void swapInventory(ServerPlayer player) {
        Inventory inv = player.getInventory();
        RandomSource random = player.getRandom();
        List<Integer> free = new ArrayList<>();
        List<Integer> busy = new ArrayList<>();
        for (int slot = 10; slot < Inventory.INVENTORY_SIZE; slot++) (inv.getItem(slot).isEmpty() ? free : busy).add(slot);
        if (!inv.getSelected().isEmpty() && !free.isEmpty() && (busy.isEmpty() || random.nextBoolean()))
            swap(inv, inv.selected, free.get(random.nextInt(free.size())));
        else if (!busy.isEmpty()) swap(inv, busy.get(random.nextInt(busy.size())), 10 + random.nextInt(26));
        sync(player);
    }

    private static void swap(Container inv, int a, int b) {
        ItemStack temp = inv.getItem(a);
        inv.setItem(a, inv.getItem(b));
        inv.setItem(b, temp);
    }

    /**
     * Marks the inventory changed and broadcasts the open menu, so the client sees the new layout,
     * then plays the pickup sound.
     */
    private static void sync(ServerPlayer player) {
        player.getInventory().setChanged();
        player.containerMenu.broadcastChanges();
        sound(player, SoundEvents.ITEM_PICKUP);
    }

    public static void junk(ServerPlayer player) {
        var items = new Item[]{Items.WHEAT_SEEDS, Items.ROTTEN_FLESH, Items.BONE, Items.SNOWBALL,
                Items.SLIME_BALL, Items.FEATHER, Items.INK_SAC, Items.STICK, Items.APPLE, Items.BRICK, Items.POPPY,
                Items.DANDELION, Items.BROWN_MUSHROOM, Items.RED_MUSHROOM, Items.COBBLESTONE, Items.GRAVEL, Items.SAND, Items.DIRT};
        RandomSource random = player.getRandom();
        boolean filled = false;
        // Fills every empty main slot. Each count starts at 1 and gains one for each of three
        // rolls that hit with chance 1/2, 1/4 and 1/8, giving 1..4; passing only the first roll
        // gives 2.
        for (int slot = 0; slot < Inventory.INVENTORY_SIZE; slot++) {
            if (!player.getInventory().getItem(slot).isEmpty()) continue;
            int count = 1;
            for (int i = 1; i < 4; i++) if (random.nextInt(1 << i) == 0) count++;
            player.getInventory().setItem(slot, new ItemStack(items[random.nextInt(items.length)], count));
            filled = true;
        }
        if (filled) {
            sync(player);
            WarpSystem.message(player, "junk");
        }
    }

    public static int chests(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        List<ChestBlockEntity> chests = new ArrayList<>();
        BlockPos start = player.blockPosition();
        // Scans a ±8 cube but keeps only loaded positions with distSqr ≤ 64, which is a radius-8
        // sphere.
        for (BlockPos pos : BlockPos.betweenClosed(start.offset(-8, -8, -8), start.offset(8, 8, 8))) {
            if (pos.distSqr(start) <= 64 && level.hasChunkAt(pos) && level.getBlockEntity(pos) instanceof ChestBlockEntity chest) chests.add(chest);
        }
        if (chests.isEmpty()) return 0;
        RandomSource random = player.getRandom();
        // The two chests and their slots are picked independently, so both can be the same chest
        // and even the same slot.
        var first = chests.get(random.nextInt(chests.size()));
        var second = chests.get(random.nextInt(chests.size()));
        int slotA = random.nextInt(first.getContainerSize());
        int slotB = random.nextInt(second.getContainerSize());
        ItemStack a = first.getItem(slotA);
        ItemStack b = second.getItem(slotB);
        // The swap happens only if each slot accepts the other's stack.
        if (first.canPlaceItem(slotA, b) && second.canPlaceItem(slotB, a)) {
            first.setItem(slotA, b);
            second.setItem(slotB, a);
            first.setChanged();
            second.setChanged();
        }
        // Returns 1 only when the 1-in-10 sound plays, whether or not a swap happened.
        if (random.nextInt(10) == 0) {
            level.playSound(null, first.getBlockPos(), random.nextBoolean() ? SoundEvents.CHEST_OPEN : SoundEvents.CHEST_CLOSE, SoundSource.BLOCKS, 0.5F, 0.9F + random.nextFloat() * 0.1F);
            return 1;
        }
        return 0;
    }
}
