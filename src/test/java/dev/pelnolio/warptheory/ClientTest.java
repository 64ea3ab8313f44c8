/*
 * Checks client-side behavior on a fresh Boot per test: chat garbled by the ears and tongue
 * effects, visual packets counted through the client level's particle log, drip particle motion,
 * renderers and item models, the config screen factory, and payload codecs.
 * Minecraft.getInstance() is shared by every Boot, so assertions read the last entry of its log
 * and counts keep growing until a log is cleared.
 */
package dev.pelnolio.warptheory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.pelnolio.warptheory.entity.Doppelganger;
import dev.pelnolio.warptheory.entity.Phantom;

import host.Example;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

class ClientTest {
    /**
     * Compared whole against the chat that comes out, so garbling even one letter makes it differ.
     */
    private static final String LINE = "the quick brown fox jumps over the lazy dog";

    /**
     * Counts log lines that start with "particle " and the type id; the count covers everything
     * since the log was last cleared.
     */
    private static long particles(String type) { return Minecraft.getInstance().level.log.stream().filter(line -> line.startsWith("particle " + type)).count(); }

    @Test
    void earsGarbleHeardChatReportEachLineAndComeBackAfterRespawn() {
        Boot boot = new Boot();
        assertTrue(boot.trigger("ears"));
        int ears = WarpState.get(boot.player).getInt("ears");
        // The event sets an ears count between 3 and 6 in the player's warp state.
        assertTrue(ears >= 3 && ears <= 6);
        // A line from the player's own UUID comes back unchanged even while ears is active.
        assertEquals(LINE, Minecraft.getInstance().receiveChat(boot.player.getUUID(), Component.literal(LINE)).getString());
        // Chat from another player, who logs in here on first use, reaches the client garbled and
        // uses up one ears charge on the server.
        Example.handle(boot.server, "@Friend " + LINE);
        assertNotEquals("[client chat] " + LINE, Minecraft.getInstance().log.get(Minecraft.getInstance().log.size() - 1));
        assertEquals(ears - 1, WarpState.get(boot.player).getInt("ears"));
        WarpPackets.send(boot.player, "ears", 0, 0, 0, 0);
        var respawned = boot.server.getPlayerList().respawn(boot.player, false);
        var friend = boot.server.getPlayerList().getPlayerByName("Friend").getUUID();
        // The client keeps its own remaining count across the respawn: the friend's next ears - 1
        // lines stay garbled and the one after arrives intact, while the respawned player's server
        // state reads 0.
        for (int i = 1; i < ears; i++) assertNotEquals(LINE, Minecraft.getInstance().receiveChat(friend, Component.literal(LINE)).getString());
        assertEquals(LINE, Minecraft.getInstance().receiveChat(friend, Component.literal(LINE)).getString());
        assertEquals(0, WarpState.get(respawned).getInt("ears"));
    }

    @Test
    void tongueGarblesTheNextLinesSentOnTheServer() {
        Boot boot = new Boot();
        assertTrue(boot.trigger("tongue"));
        int tongue = WarpState.get(boot.player).getInt("tongue");
        for (int i = 0; i < tongue; i++) {
            Example.handle(boot.server, LINE);
            // substring(14) drops the "[client chat] " prefix, which is 14 characters long.
            assertNotEquals(LINE, Minecraft.getInstance().log.get(Minecraft.getInstance().log.size() - 1).substring(14));
        }
        // Once the tongue count is spent, the next line is logged unchanged.
        Example.handle(boot.server, LINE);
        assertEquals("[client chat] " + LINE, Minecraft.getInstance().log.get(Minecraft.getInstance().log.size() - 1));
    }

    @Test
    void visualsSwitchRainDripUnderBlocksBurstAndResetOnANewLevel() {
        Boot boot = new Boot();
        boot.tick(1);
        BlockPos roof = boot.player.blockPosition().above(3);
        boot.server.overworld().setBlock(roof, Blocks.STONE.defaultBlockState(), 3);
        WarpPackets.send(boot.player, "blood", 0, roof.getX(), roof.getY() + 1, roof.getZ());
        WarpPackets.send(boot.player, "blood", 1, roof.getX() + 5, roof.getY() + 1, roof.getZ());
        WarpPackets.send(boot.player, "rain", 1, 0, 0, 0);
        WarpPackets.blink(boot.server.overworld(), 0, 64, 0);
        boot.tick(10);
        // These counts cover all ten ticks: 128 portal particles from the blink, two blood drips,
        // no black drips and 64 blood rain particles.
        assertEquals(128, particles("minecraft:portal"));
        assertEquals(2, particles("warptheory:blood_drip"));
        assertEquals(0, particles("warptheory:black_drip"));
        assertEquals(64, particles("warptheory:blood_rain"));
        WarpPackets.send(boot.player, "blood_clear", 0, 0, 0, 0);
        WarpPackets.send(boot.player, "rain", 0, 0, 0, 0);
        boot.tick(5);
        // The drip count stays at 2, so blood_clear stopped new drips; rain switched to mode 0
        // gives fake rain instead, 32 in five ticks.
        assertEquals(2, particles("warptheory:blood_drip"));
        assertEquals(32, particles("warptheory:fake_rain"));
        // A new Boot gives the client a new level; ten ticks later no fake rain is logged, so the
        // rain mode does not carry over.
        new Boot();
        Minecraft.getInstance().level.log.clear();
        boot.tick(10);
        assertEquals(0, particles("warptheory:fake_rain"));
    }

    @Test
    void dripHangsThenFallsAndIsRemovedOnTheGround() {
        new Boot();
        var level = Minecraft.getInstance().level;
        level.addParticle(Content.BLOOD_DRIP.get(), 0.5, 70, 0.5, 0, 0, 0);
        Particle drip = level.particles.get(level.particles.size() - 1);
        // Red may be anywhere within 0.81 of 1, while green must be exactly 0.
        assertEquals(1, drip.rCol, 0.81);
        assertEquals(0, drip.gCol);
        for (int i = 0; i < 40; i++) drip.tick();
        // For its first 40 ticks the drip hangs within 0.1 of the y 70 it was spawned at, with no
        // velocity.
        assertEquals(70, drip.y, 0.1);
        for (int i = 0; i < 60 && !drip.onGround; i++) drip.tick();
        // It then falls for up to 60 ticks until onGround and comes to rest within 0.01 of y 64.
        assertEquals(64, drip.y, 0.01);
        // After landing it must die within 300 more ticks.
        for (int i = 0; i < 300 && drip.isAlive(); i++) drip.tick();
        assertFalse(drip.isAlive());
    }

    @Test
    @SuppressWarnings("unchecked")
    void renderersModelsAndScreenFactory() {
        Boot boot = new Boot();
        var level = boot.server.overworld();
        var renderer = (EntityRenderer<Phantom>) Minecraft.getInstance().renderers.get(Content.PHANTOM.get());
        String[] files = {"phantom.png", "steve.png", "herobrine.png"};
        for (int skin = 0; skin < 3; skin++) {
            CompoundTag tag = new CompoundTag();
            tag.putInt("skin", skin);
            Phantom phantom = Content.PHANTOM.get().create(level);
            phantom.load(tag);
            // The loaded "skin" value picks the texture by index: 0 phantom.png, 1 steve.png, 2
            // herobrine.png.
            assertEquals("warptheory:textures/entities/" + files[skin], renderer.getTextureLocation(phantom).toString());
        }
        var doubles = (MobRenderer<Doppelganger, PlayerModel<Doppelganger>>) Minecraft.getInstance().renderers.get(Content.DOUBLE.get());
        Doppelganger double_ = Content.DOUBLE.get().create(level);
        double_.initialize(boot.player);
        doubles.render(double_, 0, 0, null, null, 0);
        var skin = Minecraft.getInstance().getConnection().getPlayerInfo(boot.player.getUUID()).getSkin();
        // Rendering records the texture it used in lastTexture; the doppelganger takes the owner's
        // skin texture, and its model's slim flag follows the owner's skin model.
        assertEquals(skin.texture(), doubles.lastTexture);
        assertEquals(skin.model() == net.minecraft.client.resources.PlayerSkin.Model.SLIM, doubles.getModel().slim);
        var model = Example.models.get(new ModelResourceLocation(Boot.id("pure_tear"), "inventory"));
        var held = Example.models.get(ModelResourceLocation.standalone(Boot.id("item/pure_tear_held")));
        for (ItemDisplayContext context : ItemDisplayContext.values()) {
            var shown = model.applyTransform(context, null, false);
            // In every display context whose name contains HAND, the inventory model gives way to
            // the standalone held model.
            assertEquals(context.name().contains("HAND"), shown == held, context.name());
            // Every context, held or not, yields a model other than the inventory one, and its
            // name shows which source it came from.
            assertTrue(shown != model && shown.toString().contains(context.name().contains("HAND") ? "pure_tear_held" : "pure_tear#inventory"));
        }
        var factory = Example.container.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        // The mod registers a config screen factory on its container, and that factory builds a
        // ConfigurationScreen.
        assertTrue(factory.createScreen(Example.container, null) instanceof ConfigurationScreen);
    }

    @Test
    void payloadsRoundTripThroughTheirCodecs() {
        // One buffer serves both round trips, so each decode must read exactly what its encode
        // wrote.
        var buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        var visual = new WarpPackets.Visual("blood", 3, 1.5, 64, -2.25);
        WarpPackets.Visual.CODEC.encode(buffer, visual);
        assertEquals(visual, WarpPackets.Visual.CODEC.decode(buffer));
        WarpPackets.EarConsumed.CODEC.encode(buffer, new WarpPackets.EarConsumed());
        assertEquals(new WarpPackets.EarConsumed(), WarpPackets.EarConsumed.CODEC.decode(buffer));
        // A 33-character name makes encode throw.
        assertThrows(RuntimeException.class, () -> WarpPackets.Visual.CODEC.encode(buffer, new WarpPackets.Visual("x".repeat(33), 0, 0, 0, 0)));
    }
}
