/*
 * Declares the mod's items under the hotd namespace: one plain item and a run of spawn eggs, each
 * tied to an entity type from ModEntityTypes and given two egg colours. Every entry is queued on
 * the shared ITEMS deferred register as a name plus a factory lambda, so nothing is built when the
 * class loads. The items are created only after register(bus) has attached ITEMS to the mod event
 * bus and Forge fires its item registry event. After that, each RegistryObject resolves to its
 * instance.
 */
package io.github.dorrorel.hotd.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    /**
     * Deferred register for items in the hotd namespace, so each name below becomes the id
     * hotd:<name>, for example hotd:dragon_binder. It must stay declared above every field that
     * calls ITEMS.register, because static initializers run top to bottom and a later declaration
     * would leave it null when they run. Registering the same name twice on it throws, so each
     * name here has to be unique.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "hotd");

    /**
     * Plain item with default properties and no behaviour of its own. Calling get() on this
     * RegistryObject before the registry event has fired fails, because the lambda has not run
     * yet.
     */
    public static final RegistryObject<Item> DRAGON_BINDER = ITEMS.register("dragon_binder",()-> new Item(new Item.Properties()));

    /**
     * ForgeSpawnEggItem takes the entity type as a supplier, so ModEntityTypes.VHAGAR is stored
     * and resolved later rather than read in the constructor, which lets items and entity types
     * register in either order. The two hex ints are the egg's base and spot colours in 0xRRGGBB
     * form, and every egg below follows the same shape.
     */
    public static final RegistryObject<Item> VHAGAR_SPAWN = ITEMS.register("vhagar_spawn", () -> new ForgeSpawnEggItem(
            ModEntityTypes.VHAGAR,
            0x676643,
            0x372C23,
            new Item.Properties()
    ));

    public static final RegistryObject<Item> ELDER_SILVERWING_DRAGON_SPAWN = ITEMS.register("elder_silverwing_dragon_spawn", () -> new ForgeSpawnEggItem(
            ModEntityTypes.ELDER_SILVERWING,
            0xC0C8D8,
            0x586070,
            new Item.Properties()
    ));

    public static final RegistryObject<Item> VERMITHOR_DRAGON_SPAWN = ITEMS.register("vermithor_dragon_spawn", () -> new ForgeSpawnEggItem(
            ModEntityTypes.VERMITHOR,
            0x8B6914,
            0x3A2A08,
            new Item.Properties()
    ));

    public static final RegistryObject<Item> CANNIBAL_DRAGON_SPAWN = ITEMS.register("cannibal_dragon_spawn", () -> new ForgeSpawnEggItem(
            ModEntityTypes.CANNIBAL,
            0x1A1010,
            0x0A0808,
            new Item.Properties()
    ));

    public static final RegistryObject<Item> CARAXES_SPAWN = ITEMS.register("caraxes_spawn", () -> new ForgeSpawnEggItem(
            ModEntityTypes.CARAXES,
            0x4B0303,
            0x230000,
            new Item.Properties()
    ));

    /**
     * Uses the same two colour values as CARAXES_SPAWN, so the two eggs look identical and differ
     * only in their registry name and the entity they spawn.
     */
    public static final RegistryObject<Item> CARAXES_REALISTIC_SPAWN = ITEMS.register("caraxes_realistic_spawn", () -> new ForgeSpawnEggItem(
            ModEntityTypes.CARAXES_REALISTIC,
            0x4B0303,
            0x230000,
            new Item.Properties()
    ));

    public static final RegistryObject<Item> MELEYS_SPAWN = ITEMS.register("meleys_spawn", () -> new ForgeSpawnEggItem(
            ModEntityTypes.MELEYS,
            0x680918,
            0xB38250,
            new Item.Properties()
    ));

    public static final RegistryObject<Item> SEASMOKE_DRAGON_SPAWN = ITEMS.register("seasmoke_dragon_spawn", () -> new ForgeSpawnEggItem(
            ModEntityTypes.SEASMOKE,
            0xA0A8B0,
            0x485058,
            new Item.Properties()
    ));

    public static final RegistryObject<Item> SYRAX_DRAGON_SPAWN = ITEMS.register("syrax_dragon_spawn", () -> new ForgeSpawnEggItem(
            ModEntityTypes.SYRAX_DRAGON,
            0xD4A530,
            0x6B3A10,
            new Item.Properties()
    ));

    /**
     * Gets its own entity type and a separate colour pair from SYRAX_DRAGON_SPAWN, so the two
     * spawn different entities; the ADULT_SUNFYRE pair below is set up the same way.
     */
    public static final RegistryObject<Item> SYRAX_HURT_DRAGON_SPAWN = ITEMS.register("syrax_hurt_dragon_spawn", () -> new ForgeSpawnEggItem(
            ModEntityTypes.SYRAX_HURT_DRAGON,
            0xB89850,
            0x4A2810,
            new Item.Properties()
    ));

    public static final RegistryObject<Item> ADULT_SUNFYRE_DRAGON_SPAWN = ITEMS.register("adult_sunfyre_dragon_spawn", () -> new ForgeSpawnEggItem(
            ModEntityTypes.ADULT_SUNFYRE,
            0xE8C840,
            0x8A6A20,
            new Item.Properties()
    ));

    public static final RegistryObject<Item> ADULT_SUNFYRE_HURT_DRAGON_SPAWN = ITEMS.register("adult_sunfyre_hurt_dragon_spawn", () -> new ForgeSpawnEggItem(
            ModEntityTypes.ADULT_SUNFYRE_HURT,
            0xB8A040,
            0x5A3A10,
            new Item.Properties()
    ));

    public static final RegistryObject<Item> ADULT_TESSARION_DRAGON_SPAWN = ITEMS.register("adult_tessarion_dragon_spawn", () -> new ForgeSpawnEggItem(
            ModEntityTypes.ADULT_TESSARION,
            0x2048A0,
            0x0A1A40,
            new Item.Properties()
    ));

    public static final RegistryObject<Item> ADULT_MORNING_DRAGON_SPAWN = ITEMS.register("adult_morning_dragon_spawn", () -> new ForgeSpawnEggItem(
            ModEntityTypes.ADULT_MORNING,
            0xD4A0B0,
            0x683040,
            new Item.Properties()
    ));

    public static final RegistryObject<Item> ADULT_MOONDANCER_DRAGON_SPAWN = ITEMS.register("adult_moondancer_dragon_spawn", () -> new ForgeSpawnEggItem(
            ModEntityTypes.ADULT_MOONDANCER,
            0xD0E0C0,
            0x687850,
            new Item.Properties()
    ));

    public static final RegistryObject<Item> ADULT_CANDYFLOSS_DRAGON_SPAWN = ITEMS.register("adult_candyfloss_dragon_spawn", () -> new ForgeSpawnEggItem(
            ModEntityTypes.ADULT_CANDYFLOSS,
            0xE8B0C8,
            0x885060,
            new Item.Properties()
    ));

    public static final RegistryObject<Item> ADULT_GREYGHOST_DRAGON_SPAWN = ITEMS.register("adult_greyghost_dragon_spawn", () -> new ForgeSpawnEggItem(
            ModEntityTypes.ADULT_GREYGHOST,
            0xC8C8D0,
            0x606870,
            new Item.Properties()
    ));

    public static final RegistryObject<Item> VERMAX_DRAGON_SPAWN = ITEMS.register("vermax_dragon_spawn", () -> new ForgeSpawnEggItem(
            ModEntityTypes.VERMAX_DRAGON,
            0x4A6B2A,
            0x1A2A0A,
            new Item.Properties()
    ));

    public static final RegistryObject<Item> SHEEPSTEALER_DRAGON_SPAWN = ITEMS.register("sheepstealer_dragon_spawn", () -> new ForgeSpawnEggItem(
            ModEntityTypes.SHEEPSTEALER_DRAGON,
            0x6B4A30,
            0x2A1A0E,
            new Item.Properties()
    ));

    public static final RegistryObject<Item> ADULT_STORMCLOUD_DRAGON_SPAWN = ITEMS.register("adult_stormcloud_dragon_spawn", () -> new ForgeSpawnEggItem(
            ModEntityTypes.ADULT_STORMCLOUD,
            0x5A6A7A,
            0x283038,
            new Item.Properties()
    ));

    public static final RegistryObject<Item> ROBUST_DRAGON_SPAWN = ITEMS.register("robust_dragon_spawn", () -> new ForgeSpawnEggItem(
            ModEntityTypes.ROBUST_DRAGON,
            0x4A5C3A,
            0x2A3018,
            new Item.Properties()
    ));

    public static final RegistryObject<Item> TEEN_ARRAX_DRAGON_SPAWN = ITEMS.register("teen_arrax_dragon_spawn", () -> new ForgeSpawnEggItem(
            ModEntityTypes.TEEN_ARRAX,
            0xF0E8C8,
            0x887850,
            new Item.Properties()
    ));

    public static final RegistryObject<Item> TEEN_MORGHUL_DRAGON_SPAWN = ITEMS.register("teen_morghul_dragon_spawn", () -> new ForgeSpawnEggItem(
            ModEntityTypes.TEEN_MORGHUL,
            0x1A1A1A,
            0x0A0A0A,
            new Item.Properties()
    ));

    public static final RegistryObject<Item> TEEN_SHRYKOS_DRAGON_SPAWN = ITEMS.register("teen_shrykos_dragon_spawn", () -> new ForgeSpawnEggItem(
            ModEntityTypes.TEEN_SHRYKOS,
            0xC8B878,
            0x5A4A28,
            new Item.Properties()
    ));

    public static final RegistryObject<Item> TEEN_TESSARION_DRAGON_SPAWN = ITEMS.register("teen_tessarion_dragon_spawn", () -> new ForgeSpawnEggItem(
            ModEntityTypes.TEEN_TESSARION,
            0x4068C0,
            0x142848,
            new Item.Properties()
    ));

    public static final RegistryObject<Item> STORMCLOUD_DRAGON_SPAWN = ITEMS.register("stormcloud_dragon_spawn", () -> new ForgeSpawnEggItem(
            ModEntityTypes.STORMCLOUD_DRAGON,
            0x7A8A9A,
            0x384050,
            new Item.Properties()
    ));

    /**
     * Must be given the mod event bus during mod construction, before item registration runs.
     * Without this call none of the entries above is ever created, and every get() on them fails.
     */
    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
