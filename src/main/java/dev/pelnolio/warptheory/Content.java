/*
 * Declares the mod's items, entity types, particle types, sounds and creative tab in deferred
 * registers under the warptheory namespace, then attaches them all to a mod event bus in register.
 * Static fields are initialized in textual order, so each register exists before the holders that
 * use it, while the lambdas passed in resolve other holders only when the registry or event
 * actually runs. Attribute sets for the entity types are supplied through an
 * EntityAttributeCreationEvent listener added by the same register call.
 */
package dev.pelnolio.warptheory;

import dev.pelnolio.warptheory.entity.Doppelganger;
import dev.pelnolio.warptheory.entity.FakeCreeper;
import dev.pelnolio.warptheory.entity.FriendlyCreeper;
import dev.pelnolio.warptheory.entity.Phantom;
import dev.pelnolio.warptheory.entity.SafeTaintSheep;
import dev.pelnolio.warptheory.runtime.registry.binding.AttributeRegistration;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class Content {
    /**
     * registerItem hands each factory the properties to build from, so stack size and rarity are
     * set on them before the WarpItem is created.
     */
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("warptheory");
    public static final DeferredItem<WarpItem> LESSER = ITEMS.registerItem("lesser_pure_tear",
            props -> new WarpItem(props.stacksTo(16).rarity(Rarity.UNCOMMON)));
    public static final DeferredItem<WarpItem> TEAR = ITEMS.registerItem("pure_tear",
            props -> new WarpItem(props.stacksTo(16).rarity(Rarity.UNCOMMON)));
    public static final DeferredItem<WarpItem> TALISMAN = ITEMS.registerItem("purification_talisman",
            props -> new WarpItem(props.stacksTo(1).rarity(Rarity.UNCOMMON)));
    public static final DeferredItem<WarpItem> SHOWER = ITEMS.registerItem("portable_shower",
            props -> new WarpItem(props.stacksTo(1).rarity(Rarity.UNCOMMON)));
    public static final DeferredItem<WarpItem> MEAT = ITEMS.registerItem("eldritch_meat",
            props -> new WarpItem(props.stacksTo(64).rarity(Rarity.UNCOMMON)));
    public static final DeferredItem<WarpItem> PAPER = ITEMS.registerItem("litmus_paper",
            props -> new WarpItem(props.stacksTo(64).rarity(Rarity.UNCOMMON)));
    public static final DeferredItem<WarpItem> OBLIVION = ITEMS.registerItem("oblivion_potion",
            props -> new WarpItem(props.stacksTo(1).rarity(Rarity.UNCOMMON)));
    /**
     * This order is the order in which the creative tab lists the items, and the field must stay
     * after the seven item fields it names, or List.of would reject a still-null field during
     * class initialization.
     */
    public static final List<DeferredItem<WarpItem>> WARP_ITEMS = List.of(LESSER, TEAR, TALISMAN, SHOWER, MEAT, PAPER, OBLIVION);

    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, "warptheory");
    /**
     * Each factory receives the registry key and passes its string form to build, for example
     * warptheory:creeper_passive; all five types share a client tracking range of 10.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FriendlyCreeper>> FRIEND = ENTITIES.register("creeper_passive",
            key -> EntityType.Builder.of(FriendlyCreeper::new, MobCategory.CREATURE).sized(0.6f, 1.7f).clientTrackingRange(10).build(key.toString()));
    public static final DeferredHolder<EntityType<?>, EntityType<FakeCreeper>> FAKE = ENTITIES.register("creeper_fake",
            key -> EntityType.Builder.of(FakeCreeper::new, MobCategory.CREATURE).sized(0.6f, 1.7f).clientTrackingRange(10).build(key.toString()));
    public static final DeferredHolder<EntityType<?>, EntityType<Doppelganger>> DOUBLE = ENTITIES.register("doppelganger",
            key -> EntityType.Builder.of(Doppelganger::new, MobCategory.CREATURE).sized(0.6f, 1.8f).clientTrackingRange(10).build(key.toString()));
    public static final DeferredHolder<EntityType<?>, EntityType<Phantom>> PHANTOM = ENTITIES.register("phantom",
            key -> EntityType.Builder.of(Phantom::new, MobCategory.CREATURE).sized(0.6f, 1.8f).clientTrackingRange(10).build(key.toString()));
    /**
     * The sheep alone is registered in the monster category, the others as creatures.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SafeTaintSheep>> SHEEP = ENTITIES.register("taint_sheep_safe",
            key -> EntityType.Builder.of(SafeTaintSheep::new, MobCategory.MONSTER).sized(0.9f, 1.3f).clientTrackingRange(10).build(key.toString()));

    /**
     * Must be declared before the particle fields below, because particle reads it while those
     * fields are being initialized.
     */
    private static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(Registries.PARTICLE_TYPE, "warptheory");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> FAKE_RAIN = particle("fake_rain");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> BLOOD_RAIN = particle("blood_rain");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> BLOOD_DRIP = particle("blood_drip");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> BLACK_DRIP = particle("black_drip");

    private static DeferredHolder<ParticleType<?>, SimpleParticleType> particle(String name) {
        // Only a supplier is registered, so the particle type is constructed when the registry
        // fires, not at class load.
        return PARTICLES.register(name, () -> new SimpleParticleType(false) {
        });
    }

    private static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, "warptheory");

    static {
        // This block runs after SOUNDS is set because it comes later in the file; the holders are
        // not kept, and each event uses the same warptheory id as its registry name, so it is
        // found by that id.
        for (String sound : List.of("fakewither", "discordping", "discordvoicechanneljoin")) {
            SOUNDS.register(sound, () -> SoundEvent.createVariableRangeEvent(
                    ResourceLocation.fromNamespaceAndPath("warptheory", sound)));
        }
    }

    private static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "warptheory");
    /**
     * The icon and item list are suppliers, so TEAR and WARP_ITEMS are read only when the tab is
     * built or shown, after the items are registered.
     */
    private static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB = TABS.register("main",
            () -> CreativeModeTab.builder().title(Component.translatable("itemGroup.warptheory")).icon(() -> new ItemStack(TEAR.get()))
                    .displayItems((params, output) -> WARP_ITEMS.forEach(item -> output.accept(item.get()))).build());

    private Content() {
    }

    /**
     * The bus is typed as Object and cast on each use, so anything other than an IEventBus fails
     * with ClassCastException; the registers must be attached here before the game fires its
     * registry events, or their holders are never bound.
     */
    public static void register(final Object bus) {
        ITEMS.register((IEventBus) bus);
        ENTITIES.register((IEventBus) bus);
        TABS.register((IEventBus) bus);
        SOUNDS.register((IEventBus) bus);
        PARTICLES.register((IEventBus) bus);
        // The holders are resolved inside the listener, which runs when the attribute event fires,
        // after entity types are registered.
        attributes(bus, event -> {
            event.put(FRIEND.get(), FriendlyCreeper.attributes().build());
            event.put(FAKE.get(), FriendlyCreeper.attributes().build());
            event.put(DOUBLE.get(), Doppelganger.attributes().build());
            event.put(PHANTOM.get(), Phantom.attributes().build());
            event.put(SHEEP.get(), SafeTaintSheep.attributes().build());
        });
    }

    // Forwards the attribute creation event to the given registration callback.
    private static void attributes(Object bus, Consumer<AttributeRegistration> consumer) {
        ((IEventBus) bus).addListener((EntityAttributeCreationEvent event) -> consumer.accept(event::put));
    }
}
