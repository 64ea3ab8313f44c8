// The start: does the host's part of loading this mod (design.md) and reads commands and chat from standard input.
package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.authlib.GameProfile;

import dev.pelnolio.thaumcraft.api.ThaumcraftApiHelper;
import dev.pelnolio.thaumcraft.api.ThaumcraftContent;
import dev.pelnolio.thaumcraft.api.aspect.VisChannel;
import dev.pelnolio.thaumcraft.api.client.ThaumonomiconApi;
import dev.pelnolio.thaumcraft.api.player.PlayerKnowledgeApi;
import dev.pelnolio.thaumcraft.api.player.PlayerWarpApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.datamaps.RegisterDataMapTypesEvent;

public final class Example {
    private static final String END = "\u0000end";
    public static ModContainer container;
    public static final Map<ModelResourceLocation, BakedModel> models = new HashMap<>();

    public static void main(String[] args) throws Exception {
        loadMod();
        MinecraftServer server = startServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        furnish(server.overworld());
        LinkedBlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader lines = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = lines.readLine()) != null; ) input.add(line);
            } catch (Exception ignored) {
            }
            input.add(END);
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            long start = System.currentTimeMillis();
            for (String line; (line = input.poll()) != null; ) {
                if (line.equals(END)) return;
                handle(server, line);
            }
            server.tickServer();
            Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - start)));
        }
    }

    /** The loader's part, once per JVM: the mod bus, the client dist, the @Mod class and the mod-bus events. */
    public static synchronized void loadMod() throws Exception {
        if (container != null) return;
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        Bootstrap.bootStrap();
        ThaumcraftContent.load();
        IEventBus modBus = BusBuilder.builder().build();
        FMLEnvironment.dist = Dist.CLIENT;
        Config mod = new TomlParser().parse(Example.class.getResourceAsStream("/META-INF/neoforge.mods.toml")).<List<Config>>get("mods").get(0);
        container = new ModContainer(mod.get("modId"));
        Class.forName(mod.get("entrypoint")).getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new RegisterDataMapTypesEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterParticleProvidersEvent());
        Set<ModelResourceLocation> additional = new HashSet<>();
        modBus.post(new ModelEvent.RegisterAdditional(additional));
        for (ResourceLocation item : BuiltInRegistries.ITEM.keySet()) models.put(new ModelResourceLocation(item, "inventory"), new Model(item + "#inventory"));
        for (ModelResourceLocation model : additional) models.put(model, new Model(model.toString()));
        modBus.post(new ModelEvent.ModifyBakingResult(models));
    }

    /** The server's part: a flat overworld, the data, the commands and one op player holding two of each mod item (one where it does not stack). */
    public static MinecraftServer startServer(int warp) {
        MinecraftServer server = new MinecraftServer();
        server.reloadResources();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), "Player"));
        player.permissionLevel = 2;
        int slot = 0;
        for (var item : BuiltInRegistries.ITEM.keySet())
            if (item.getNamespace().equals(container.getModId())) player.getInventory().setItem(slot++, new ItemStack(BuiltInRegistries.ITEM.get(item), Math.min(2, BuiltInRegistries.ITEM.get(item).getDefaultMaxStackSize())));
        for (VisChannel channel : VisChannel.values()) ThaumcraftApiHelper.setVis(player, channel, 5000);
        PlayerKnowledgeApi.add(player, "FIRSTSTEPS");
        PlayerWarpApi.set(player, new PlayerWarpApi.Warp(warp, 0, 0, 0, false));
        server.getPlayerList().placeNewPlayer(player);
        Minecraft.getInstance().join(server, player);
        return server;
    }

    /** The example world's furniture: a stone roof (an overhang) over the spawn and a chest holding a few stacks beside it. */
    static void furnish(ServerLevel level) {
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-2, 66, -2), new BlockPos(2, 66, 2))) level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        BlockPos chest = new BlockPos(3, 64, 2);
        level.setBlock(chest, Blocks.CHEST.defaultBlockState(), 3);
        var items = (ChestBlockEntity) level.getBlockEntity(chest);
        items.setItem(0, new ItemStack(Items.BONE, 3));
        items.setItem(1, new ItemStack(Items.STICK, 5));
        items.setItem(2, new ItemStack(Items.APPLE, 2));
    }

    /** One input line: a command, one of the host's inputs (/use, /look, /book, /attack, /sleep, /suggest), or chat; `@Name ...` comes from another player (permission level 0, survival), who logs in on first use. */
    public static void handle(MinecraftServer server, String line) {
        String name = line.startsWith("@") && line.contains(" ") ? line.substring(1, line.indexOf(' ')) : null;
        if (name != null) line = line.substring(line.indexOf(' ') + 1);
        ServerPlayer player = name == null ? server.getPlayerList().getPlayers().get(0) : login(server, name);
        if (line.startsWith("/use ")) {
            player.getInventory().selected = Integer.parseInt(line.substring(5).trim());
            var result = player.getInventory().getSelected().use(player.level(), player, InteractionHand.MAIN_HAND);
            player.setItemInHand(InteractionHand.MAIN_HAND, result.getObject());
            System.out.println("use: " + result.getResult() + " " + result.getObject());
        } else if (line.startsWith("/look ")) {
            ItemStack stack = player.getInventory().getItem(Integer.parseInt(line.substring(6).trim()));
            List<Component> tooltip = new ArrayList<>();
            stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
            System.out.println("look: " + stack);
            tooltip.forEach(text -> System.out.println("  " + text.getString()));
        } else if (line.startsWith("/book ")) {
            String[] words = line.split(" ", 3);
            try {
                System.out.println("book: " + ThaumonomiconApi.argument(ResourceLocation.parse(words[1]), words.length > 2 ? words[2] : ""));
            } catch (IllegalArgumentException e) {
                System.out.println("book: " + e.getMessage());
            }
        } else if (line.equals("/attack")) {
            player.level().getEntitiesOfClass(LivingEntity.class, new AABB(player.blockPosition()).inflate(32)).stream().filter(entity -> entity != player)
                    .min(Comparator.comparingDouble(entity -> entity.distanceToSqr(player.getX(), player.getY(), player.getZ())))
                    .ifPresentOrElse(target -> System.out.println("attack " + target.getName().getString() + ": " + target.hurt(player.damageSources().playerAttack(player), 1)),
                            () -> System.out.println("attack: nothing near"));
        } else if (line.equals("/sleep")) {
            player.startSleeping(player.blockPosition());
            System.out.println("sleep: " + player.isSleeping());
        } else if (line.startsWith("/suggest ")) {
            var dispatcher = server.getCommands().getDispatcher();
            String partial = line.substring(9).replaceFirst("^/", "");
            dispatcher.getCompletionSuggestions(dispatcher.parse(partial, player.createCommandSourceStack())).join().getList().forEach(suggestion -> System.out.println("suggest: " + suggestion.getText()));
        } else if (line.startsWith("/")) {
            System.out.println("result: " + server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line));
        } else if (!line.isBlank()) {
            ServerChatEvent chat = NeoForge.EVENT_BUS.post(new ServerChatEvent(player, line, Component.literal(line)));
            System.out.println("<" + player.getGameProfile().getName() + "> " + chat.getMessage().getString());
            Minecraft.getInstance().receiveChat(player.getUUID(), chat.getMessage());
        }
    }

    private static ServerPlayer login(MinecraftServer server, String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player == null) server.getPlayerList().placeNewPlayer(player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), name)));
        return player;
    }

    private record Model(String name) implements BakedModel {
    }
}
