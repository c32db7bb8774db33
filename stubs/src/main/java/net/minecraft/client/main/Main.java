// Stand-in for the game client's start, as a Forge dev run starts it: loads the mod the way Forge
// does, makes the one world with its server and client side, and reads the player's commands.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import org.spongepowered.asm.service.standin.MixinServiceStandIn;

public class Main {
    private static final List<String> HOST_PACKAGES = List.of("net.minecraft.", "net.minecraftforge.", "com.mojang.", "software.bernie.", "org.spongepowered.");
    private static Main game;

    public final Path gameDir;
    public final ServerLevel serverLevel = new ServerLevel();
    public final Minecraft minecraft = new Minecraft();
    public final ClientLevel clientLevel = new ClientLevel();
    public final ServerPlayer serverPlayer;
    public final LocalPlayer localPlayer;
    public final Object mod;
    public final Map<ResourceKey<CreativeModeTab>, List<Item>> tabs = new java.util.LinkedHashMap<>();
    public final GameLoop loop;
    private final PrintStream out;

    /**
     * Unlike the game's own main, which opens the client window and runs its render loop, this one
     * reads commands from standard input, one per line, and prints each result until input ends;
     * blank lines are skipped.
     */
    public static void main(String[] args) throws IOException {
        Main m = start(args, System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) System.out.print(m.loop.command(line.trim()));
        }
    }

    private static String arg(String[] args, String name, String def) {
        int i = Arrays.asList(args).indexOf(name);
        return i >= 0 && i + 1 < args.length ? args[i + 1] : def;
    }

    /**
     * The one game of this JVM: the mixins apply before the game's classes load, and the mod loads
     * once per game, as Forge loads it.
     */
    public static synchronized Main start(String[] args, PrintStream out) {
        if (game == null) {
            String config = arg(args, "--mixin.config", null);
            if (config != null) MixinServiceStandIn.apply(List.of(config));
            game = new Main(Path.of(arg(args, "--gameDir", "run")), config, out);
        }
        return game;
    }

    private Main(Path gameDir, String mixinConfig, PrintStream out) {
        this.gameDir = gameDir;
        this.out = out;
        registerVanilla();
        List<Class<?>> classes = modClasses(mixinConfig);
        // Only the first @Mod class in sorted path order is constructed, whereas Forge constructs
        // every mod it loads.
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod class found"));
        String modId = modClass.getAnnotation(Mod.class).value();
        if (!declaredModIds().contains(modId)) throw new IllegalStateException("Mod id " + modId + " is not declared in META-INF/mods.toml");
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        try {
            mod = modClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct " + modClass.getName(), e);
        }
        out.println("Constructed mod " + modId + " (" + modClass.getName() + ")");
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && Arrays.asList(sub.value()).contains(Dist.CLIENT)) {
                sub.bus().bus().get().register(c);
                out.println("Subscriber " + c.getName() + " on the " + sub.bus() + " bus");
            }
        }
        for (IForgeRegistry<?> registry : ForgeRegistries.ALL) {
            modBus.post(new RegisterEvent(registry));
            out.println("Registry " + registry.getRegistryName() + ": " + registry.getKeys().stream().filter(k -> !k.m_135827_().equals("minecraft")).toList());
        }
        EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent();
        modBus.post(attributes);
        attributes.getAttributes().forEach((type, supplier) -> {
            DefaultAttributes.SUPPLIERS.put(type, supplier);
            out.println("Attributes " + ForgeRegistries.ENTITY_TYPES.getKey(type) + ": " + supplier.values());
        });
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            // Every config is read from gameDir/config, whatever its type, whereas Forge keeps
            // server configs in each world's serverconfig folder.
            Path file = gameDir.resolve("config").resolve(config.getFileName());
            config.getSpec().load(file);
            out.println("Config " + config.getType() + " " + file + ":");
            try (Stream<String> lines = Files.lines(file)) {
                lines.filter(l -> !l.isBlank() && !l.trim().startsWith("#")).forEach(l -> out.println("  " + l.trim()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        for (ResourceKey<CreativeModeTab> key : CreativeModeTabs.ALL) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(key);
            modBus.post(event);
            tabs.put(key, event.getEntries());
            out.println("Tab " + key.m_135782_() + ": " + event.getEntries().stream().map(ForgeRegistries.ITEMS::getKey).toList());
        }
        NetworkRegistry.getChannels().forEach((name, channel) -> out.println("Channel " + name + ": " + channel.getPackets()));
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        renderers.getRenderers().forEach((type, provider) -> {
            minecraft.m_91290_().renderers.put(type, provider.m_174009_(new EntityRendererProvider.Context()));
            out.println("Renderer " + ForgeRegistries.ENTITY_TYPES.getKey(type) + ": " + minecraft.m_91290_().renderers.get(type).getClass().getSimpleName());
        });
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        modBus.post(keys);
        keys.getKeyMappings().forEach(k -> out.println("Key mapping " + k.m_90860_() + " (key " + k.key() + ", " + k.m_90882_() + ")"));
        RegisterParticleProvidersEvent particles = new RegisterParticleProvidersEvent();
        modBus.post(particles);
        particles.getSpriteSets().forEach((type, registration) -> registerProvider(type, registration));

        // Unlike the game, which starts at the title screen, a world with the player already in
        // both levels exists before start returns.
        minecraft.f_91073_ = clientLevel;
        serverPlayer = new ServerPlayer(PLAYER, serverLevel);
        localPlayer = new LocalPlayer(PLAYER, clientLevel);
        localPlayer.m_20234_(serverPlayer.m_19879_());
        localPlayer.m_20084_(serverPlayer.m_20148_());
        minecraft.f_91074_ = localPlayer;
        serverLevel.m_7967_(serverPlayer);
        clientLevel.m_7967_(localPlayer);
        loop = new GameLoop(this);
        out.println("World ready: player " + serverPlayer.m_19879_() + " at " + serverPlayer.m_20182_());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void registerProvider(ParticleType<?> type, net.minecraft.client.particle.ParticleEngine.SpriteParticleRegistration<?> registration) {
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        minecraft.f_91061_.register((ParticleType) type, id, (net.minecraft.client.particle.ParticleEngine.SpriteParticleRegistration) registration);
        out.println("Particle provider " + id);
    }

    public static final EntityType<Player> PLAYER = EntityType.Builder.<Player>m_20704_(ServerPlayer::new, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player");
    public static final EntityType<Pig> PIG = EntityType.Builder.m_20704_(Pig::new, MobCategory.CREATURE).m_20699_(0.9F, 0.9F).m_20712_("pig");
    public static final EntityType<ArmorStand> ARMOR_STAND = EntityType.Builder.m_20704_(ArmorStand::new, MobCategory.MISC).m_20699_(0.5F, 1.975F).m_20712_("armor_stand");

    /** The vanilla entries the commands name: blocks, a plain item, the player and two target entities. */
    private static void registerVanilla() {
        // Only these few vanilla entries exist here, unlike the game, which registers all of its
        // blocks, items, entity types and particle types.
        for (Block b : Blocks.BY_ID.values()) ForgeRegistries.BLOCKS.register(ResourceLocation.m_135820_(b.id), b);
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", "stick"), new Item(new Item.Properties()));
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", "player"), PLAYER);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", "pig"), PIG);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", "armor_stand"), ARMOR_STAND);
        String[] particles = {"flame", "large_smoke", "smoke", "lava"};
        ParticleType<?>[] types = {ParticleTypes.f_123744_, ParticleTypes.f_123755_, ParticleTypes.f_123762_, ParticleTypes.f_123801_};
        for (int i = 0; i < types.length; i++) ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation("minecraft", particles[i]), types[i]);
        DefaultAttributes.SUPPLIERS.put(PLAYER, LivingEntity.m_21183_().m_22268_(Attributes.f_22279_, 0.1).m_22265_());
        DefaultAttributes.SUPPLIERS.put(PIG, Mob.m_21552_().m_22268_(Attributes.f_22276_, 10.0).m_22268_(Attributes.f_22279_, 0.25).m_22265_());
        DefaultAttributes.SUPPLIERS.put(ARMOR_STAND, LivingEntity.m_21183_().m_22265_());
    }

    private static List<String> declaredModIds() {
        List<String> ids = new ArrayList<>();
        try (var in = Main.class.getResourceAsStream("/META-INF/mods.toml")) {
            if (in == null) throw new IllegalStateException("No META-INF/mods.toml");
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes()));
            while (m.find()) ids.add(m.group(1));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return ids;
    }

    /**
     * The mod's classes, from the class-path root that holds mods.toml, loaded without initialising
     * them; the mixin config's package is left to the Mixin library.
     */
    private static List<Class<?>> modClasses(String mixinConfig) {
        try {
            // Classes are found by walking the directory that holds META-INF, so the mod must be
            // on the class path as a folder; Path.of fails on a jar URI, whereas Forge also scans
            // jars.
            Path root = Path.of(Main.class.getResource("/META-INF/mods.toml").toURI()).getParent().getParent();
            String mixinPackage = mixinPackage(mixinConfig);
            List<Class<?>> out = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                    String name = root.relativize(p).toString().replace('/', '.').replace(".class", "");
                    if (HOST_PACKAGES.stream().anyMatch(name::startsWith) || name.startsWith(mixinPackage)) continue;
                    out.add(Class.forName(name, false, Main.class.getClassLoader()));
                }
            }
            return out;
        } catch (IOException | URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException("Could not scan the mod's classes", e);
        }
    }

    private static String mixinPackage(String mixinConfig) throws IOException {
        if (mixinConfig == null) return "\0";
        try (var in = Main.class.getResourceAsStream("/" + mixinConfig)) {
            if (in == null) return "\0";
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes())).getAsJsonObject().get("package").getAsString() + ".";
        }
    }
}
