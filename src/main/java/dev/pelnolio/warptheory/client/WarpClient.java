/*
 * Registers the mod's client pieces on the mod bus and plays back warp hallucinations. accept
 * applies server Visual packets to static rain, ear and blood-source state. tick turns that state
 * into particles on every fifth game tick. The chat listener garbles other players' messages while
 * ear charges remain. Whenever accept or tick sees a different client level, all of that state is
 * cleared first.
 */
package dev.pelnolio.warptheory.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.pelnolio.thaumcraft.api.client.TaintedEntityRenderers;
import dev.pelnolio.warptheory.Content;
import dev.pelnolio.warptheory.WarpConfig;
import dev.pelnolio.warptheory.WarpPackets;
import dev.pelnolio.warptheory.WarpSystem;
import dev.pelnolio.warptheory.entity.Doppelganger;
import dev.pelnolio.warptheory.entity.Phantom;
import dev.pelnolio.warptheory.runtime.ConfigPage;
import dev.pelnolio.warptheory.runtime.PlayerSkinTextures;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.CreeperRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

/** Client setup (renderers, particles, models, config screen) and playback of warp visual effects. */
public final class WarpClient {
  /**
   * Humanoid mesh layer, defined with a 64x32 texture size and baked by PhantomRenderer.
   */
  private static final ModelLayerLocation PHANTOM_LAYER = new ModelLayerLocation(
      ResourceLocation.fromNamespaceAndPath("warptheory", "phantom"), "main");
  /**
   * kind 0 spawns red drips; any other value spawns black ones.
   */
  private record BloodSource(BlockPos pos, int kind) { }

  /**
   * rain: -1 is off, 1 is blood rain and any other non-negative value is fake rain. ears: how many
   * more incoming player messages will be garbled.
   */
  private static int rain = -1, ears = 0;
  /**
   * Sources add up, and repeats of the same position each spawn their own drip. The list is
   * emptied by "blood_clear", "clear" or a level change.
   */
  private static final List<BloodSource> BLOOD = new ArrayList<>();
  /**
   * Compared by identity to detect a level change.
   */
  private static ClientLevel activeLevel;

  public static void initialize(Object rawModBus, Object rawContainer) {
    IEventBus modBus = (IEventBus) rawModBus;
    ModContainer container = (ModContainer) rawContainer;

    ResearchText.register();
    // The held model must be registered here, or standaloneModel finds no entry during baking and
    // PureTearModel gets a null held model.
    modBus.addListener(EventPriority.NORMAL, false, ModelEvent.RegisterAdditional.class, WarpClient::registerModels);
    modBus.addListener(EventPriority.NORMAL, false, ModelEvent.ModifyBakingResult.class, WarpClient::bakeModels);

    modBus.addListener(EventPriority.NORMAL, false, EntityRenderersEvent.RegisterLayerDefinitions.class, e ->
      e.registerLayerDefinition(PHANTOM_LAYER, () -> LayerDefinition.create(
          HumanoidModel.createMesh(CubeDeformation.NONE, 0), 64, 32)));

    modBus.addListener(EventPriority.NORMAL, false, EntityRenderersEvent.RegisterRenderers.class, e -> {
      e.registerEntityRenderer(Content.FRIEND.get(), CreeperRenderer::new);
      e.registerEntityRenderer(Content.FAKE.get(), CreeperRenderer::new);
      e.registerEntityRenderer(Content.DOUBLE.get(), DoubleRenderer::new);
      e.registerEntityRenderer(Content.PHANTOM.get(), PhantomRenderer::new);
      e.registerEntityRenderer(Content.SHEEP.get(), TaintedEntityRenderers::sheep);
    });

    modBus.addListener(EventPriority.NORMAL, false, RegisterParticleProvidersEvent.class,
        (RegisterParticleProvidersEvent e) -> {
      // Flags are (drip, red): fake rain is blue, blood rain is red, blood drips are red, and
      // black drips have no red or blue.
      e.registerSpriteSet(Content.FAKE_RAIN.get(), set -> HallucinationParticle.provider(set, false, false));
      e.registerSpriteSet(Content.BLOOD_RAIN.get(), set -> HallucinationParticle.provider(set, false, true));
      e.registerSpriteSet(Content.BLOOD_DRIP.get(), set -> HallucinationParticle.provider(set, true, true));
      e.registerSpriteSet(Content.BLACK_DRIP.get(), set -> HallucinationParticle.provider(set, true, false));
    });

    subscribeTick();
    subscribeChat();
    registerConfigScreen(modBus, container, Component.translatable("warptheory.configuration.title"),
        List.of(new ConfigPage(Component.translatable("warptheory.configuration.common"),
            WarpConfig.SPEC)));
  }

  private static void registerModels(ModelEvent.RegisterAdditional event) {
    event.register(ModelResourceLocation.standalone(
        ResourceLocation.fromNamespaceAndPath("warptheory", "item/pure_tear_held")));
  }

  private static void bakeModels(ModelEvent.ModifyBakingResult event) {
    BakedModel held = standaloneModel(event, ResourceLocation.fromNamespaceAndPath(
        "warptheory", "item/pure_tear_held"));
    addPureTearModel(event, ResourceLocation.fromNamespaceAndPath("warptheory", "pure_tear"), held);
  }

  public static void accept(WarpPackets.Visual packet) {
    Minecraft minecraft = Minecraft.getInstance();
    ClientLevel level = minecraft.level;
    if (level == null) return;
    // Resetting first means a packet arriving in a new level starts from cleared state instead of
    // mixing with the old level's effects.
    resetLevel(level);
    switch (packet.effect()) {
      case "blink" -> blink(packet);
      case "rain" -> rain = packet.value();
      case "ears" -> ears = packet.value();
      case "blood" -> BLOOD.add(new BloodSource(
          BlockPos.containing(packet.x(), packet.y(), packet.z()), packet.value()));
      case "blood_clear" -> BLOOD.clear();
      // Unknown effect names are ignored.
      case "clear" -> { rain = -1; ears = 0; BLOOD.clear(); }
      default -> { }
    }
  }

  /** Drops all active effects when the client level changes. */
  private static void resetLevel(ClientLevel level) {
    if (activeLevel == level) return;
    activeLevel = level; rain = -1; ears = 0; BLOOD.clear();
  }

  private static void tick() {
    Minecraft minecraft = Minecraft.getInstance();
    ClientLevel level = minecraft.level;
    LocalPlayer player = minecraft.player;
    // Setting activeLevel to null makes the next non-null level count as new, even if it is the
    // same object.
    if (level == null || player == null) { resetLevel(null); return; }
    resetLevel(level);
    // Work only happens when game time is a multiple of 5, and each such tick adds 32 rain
    // particles.
    if (level.getGameTime() % 5 != 0) return;
    RandomSource random = level.random;
    if (rain >= 0) for (int i = 0; i < 32; i++) {
      // nextInt(16) - nextInt(16) gives an offset from -15 to 15 that clusters near the player.
      // Rain spawns 8 blocks above the player's Y.
      int x = (int) player.getX() + random.nextInt(16) - random.nextInt(16);
      int z = (int) player.getZ() + random.nextInt(16) - random.nextInt(16);
      level.addParticle(rain == 1 ? Content.BLOOD_RAIN.get() : Content.FAKE_RAIN.get(),
          x, (int) player.getY() + 8, z, 0, 0, 0);
    }
    for (BloodSource source : BLOOD) {
      BlockPos pos = source.pos();
      // A drip needs a motion-blocking block directly below the source with air beneath it. It
      // spawns 1.05 under the source, just below that block's bottom face. Example: source y=70,
      // block 69 solid and 68 air gives a spawn at y=68.95.
      if (!level.isEmptyBlock(pos.below(2)) || !level.getBlockState(pos.below()).blocksMotion()) continue;
      level.addParticle(source.kind() == 0 ? Content.BLOOD_DRIP.get() : Content.BLACK_DRIP.get(),
          pos.getX() + random.nextFloat(), pos.getY() - 1.05,
          pos.getZ() + random.nextFloat(), 0, 0, 0);
    }
  }

  private static void blink(WarpPackets.Visual packet) {
    ClientLevel level = Minecraft.getInstance().level;
    // Only called from accept, after the level has already been checked for null.
    RandomSource random = level.random;
    // Draws 128 portal particles with the force-render flag set, using offsets in (-1, 1) and
    // velocities in [-0.1, 0.1) on each axis.
    for (int i = 0; i < 128; i++) level.addParticle(ParticleTypes.PORTAL, true,
        packet.x() + random.nextDouble() - random.nextDouble(),
        packet.y() + random.nextDouble() - random.nextDouble(),
        packet.z() + random.nextDouble() - random.nextDouble(),
        (random.nextFloat() - 0.5f) * 0.2f, (random.nextFloat() - 0.5f) * 0.2f,
        (random.nextFloat() - 0.5f) * 0.2f);
  }

  private WarpClient() { }

  private static BakedModel standaloneModel(ModelEvent.ModifyBakingResult event,
      ResourceLocation location) {
    return event.getModels().get(ModelResourceLocation.standalone(location));
  }

  private static Component garbleIncomingChat(UUID sender, Component text) {
    LocalPlayer player = Minecraft.getInstance().player;
    // The text is returned unchanged when no charges remain, there is no player, or the sender is
    // missing or is this player.
    if (ears <= 0 || player == null || sender == null || sender.equals(player.getUUID())) return text;
    ears--;
    // Each garbled message uses one charge and reports it to the server.
    WarpPackets.CHANNEL.sendToServer(new WarpPackets.EarConsumed());
    return WarpSystem.garble(text, player.getRandom());
  }

  private static void subscribeTick() {
    NeoForge.EVENT_BUS.addListener((ClientTickEvent.Post event) -> tick());
  }

  private static void subscribeChat() {
    NeoForge.EVENT_BUS.addListener((ClientChatReceivedEvent.Player event) -> event.setMessage(
        garbleIncomingChat(event.getPlayerChatMessage().sender(), event.getMessage())));
  }

  private static void addPureTearModel(ModelEvent.ModifyBakingResult event,
      ResourceLocation itemId, BakedModel held) {
    // computeIfPresent wraps the item's inventory model only when that model exists.
    event.getModels().computeIfPresent(
        new ModelResourceLocation(itemId, "inventory"),
        (key, original) -> new PureTearModel(original, held));
  }

  private static void registerConfigScreen(Object rawModBus, Object rawContainer,
      Component title, List<ConfigPage> pages) {
    ModContainer container = (ModContainer) rawContainer;
    // Registers a factory that builds NeoForge's generic ConfigurationScreen.
    container.registerExtensionPoint(IConfigScreenFactory.class,
        (IConfigScreenFactory) (mod, parent) -> new ConfigurationScreen(mod, parent));
  }

  /** Humanoid renderer whose texture follows the phantom's skin index. */
  private static final class PhantomRenderer
      extends MobRenderer<Phantom, HumanoidModel<Phantom>> {
    PhantomRenderer(EntityRendererProvider.Context context) {
      super(context, new HumanoidModel<>(context.bakeLayer(PHANTOM_LAYER)), 0.5f);
    }

    @Override public ResourceLocation getTextureLocation(Phantom phantom) {
      // Skin 1 maps to steve.png, skin 2 to herobrine.png, and any other value to phantom.png.
      String file = switch (phantom.skin()) {
        case 1 -> "steve.png";
        case 2 -> "herobrine.png";
        default -> "phantom.png";
      };
      return ResourceLocation.fromNamespaceAndPath("warptheory", "textures/entities/" + file);
    }
  }

  /** Renders the doppelganger with its owner's skin and matching arm model. */
  private static final class DoubleRenderer
      extends MobRenderer<Doppelganger, PlayerModel<Doppelganger>> {
    /**
     * Keeps the wide-arm model given to super, because render later overwrites the inherited model
     * field.
     */
    private final PlayerModel<Doppelganger> wide = model;
    private final PlayerModel<Doppelganger> slim;
    private ResourceLocation texture;

    DoubleRenderer(EntityRendererProvider.Context context) {
      super(context, new PlayerModel<>(context.bakeLayer(ModelLayers.PLAYER), false), 0.5f);
      slim = new PlayerModel<>(context.bakeLayer(ModelLayers.PLAYER_SLIM), true);
    }

    @Override public void render(Doppelganger doppelganger, float yaw, float partialTicks,
        PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
      PlayerSkinTextures.Skin skin = PlayerSkinTextures.resolve(doppelganger.owner());
      // One renderer instance draws every doppelganger, so the arm model and texture are set on
      // each call from that owner's skin.
      this.model = skin.slim() ? slim : wide;
      this.texture = skin.texture();
      try {
        super.render(doppelganger, yaw, partialTicks, poseStack, bufferSource, packedLight);
      } finally {
        // Clearing the texture in finally means a later getTextureLocation call outside render
        // resolves the skin again instead of reusing a stale one.
        this.texture = null;
      }
    }

    @Override public ResourceLocation getTextureLocation(Doppelganger doppelganger) {
      // Inside render the cached texture is reused; outside it the owner's skin is resolved
      // directly.
      return texture == null ? PlayerSkinTextures.resolve(doppelganger.owner()).texture() : texture;
    }
  }
}
