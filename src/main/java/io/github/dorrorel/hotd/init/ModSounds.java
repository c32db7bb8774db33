/*
 * Registers the mod's sound events, all under the hotd namespace, through one deferred register.
 * Each constant is made by the private register(String) helper, which queues a factory that builds
 * a SoundEvent for hotd:<name>. The public register(IEventBus) overload attaches the register to
 * the bus so those factories run during the registry event. Until then, get() on any constant
 * fails.
 */
package io.github.dorrorel.hotd.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {

    /**
     * Must be declared before the sound constants, because their initializers call
     * register(String) on it in textual order. Placed lower, it would still be null when they run
     * and class loading would fail.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "hotd");

    // General dragon sounds
    public static final RegistryObject<SoundEvent> DRAGON_ROAR_SHORT    = register("dragon.roar.short");
    public static final RegistryObject<SoundEvent> DRAGON_ROAR_VHAGAR       = register("dragon.roar.vhagar");
    public static final RegistryObject<SoundEvent> DRAGON_ROAR_ELDER        = register("dragon.roar.elder");
    public static final RegistryObject<SoundEvent> DRAGON_ROAR_CARAXES      = register("dragon.roar.caraxes");
    public static final RegistryObject<SoundEvent> DRAGON_ROAR_DROGON = register("dragon.roar.drogon");
    public static final RegistryObject<SoundEvent> DRAGON_ROAR_DROGON_ALT = register("dragon.roar.drogon_alt");
    public static final RegistryObject<SoundEvent> DRAGON_ROAR_MELEYS  = register("dragon.roar.meleys");
    public static final RegistryObject<SoundEvent> DRAGON_ROAR_SEASMOKE = register("dragon.roar.seasmoke");
    public static final RegistryObject<SoundEvent> DRAGON_TAKEOFF_CARAXES   = register("dragon.takeoff.caraxes");
    public static final RegistryObject<SoundEvent> DRAGON_GROWL             = register("dragon.growl");
    public static final RegistryObject<SoundEvent> DRAGON_CARAXES_IDLE = register("dragon.caraxes.idle");
    public static final RegistryObject<SoundEvent> DRAGON_FIREBREATH = register("dragon.firebreath");
    public static final RegistryObject<SoundEvent> DRAGON_FIREBREATH_START = register("dragon.firebreath.start");
    public static final RegistryObject<SoundEvent> DRAGON_FIREBREATH_CONTINOUS = register("dragon.firebreath.continous");

    public static final RegistryObject<SoundEvent> DRAGON_SPRINT_FLY_ADULT = register("dragon.sprintfly.adult");
    public static final RegistryObject<SoundEvent> DRAGON_SPRINT_FLY_ELDER = register("dragon.sprintfly.elder");

    public static final RegistryObject<SoundEvent> STORMCLOUD_HURT = register("dragon.stormcloud.hurt");
    public static final RegistryObject<SoundEvent> STORMCLOUD_IDLE = register("dragon.stormcloud.idle");

    public static final RegistryObject<SoundEvent> SYRAX_DEATH = register("dragon.syrax.death");
    public static final RegistryObject<SoundEvent> SYRAX_FIREBREATH = register("dragon.syrax.firebreath");
    public static final RegistryObject<SoundEvent> SYRAX_IDLE = register("dragon.syrax.idle");
    public static final RegistryObject<SoundEvent> SYRAX_ROAR = register("dragon.syrax.roar");

    public static final RegistryObject<SoundEvent> VERMAX_DEATH = register("dragon.vermax.death");
    public static final RegistryObject<SoundEvent> VERMAX_ROAR = register("dragon.vermax.roar");

    public static final RegistryObject<SoundEvent> VERMITHOR_FIREBREATH = register("dragon.vermithor.firebreath");

    public static final RegistryObject<SoundEvent> DRAGON_STEP            = register("dragon.step");


    /**
     * The private constructor means the class only holds static constants and is never
     * instantiated.
     */
    private ModSounds() {}

    /**
     * Pass the mod event bus here during mod construction. register(String) below only queues
     * entries, and nothing is created without this call.
     */
    public static void register(IEventBus bus) {
        SOUND_EVENTS.register(bus);
    }

    // Helper register method
    private static RegistryObject<SoundEvent> register(String name) {
        // The name is used unchanged as the path, so its dots stay in the id: dragon.roar.vhagar
        // becomes hotd:dragon.roar.vhagar. Passing a name that is already queued makes
        // DeferredRegister throw.
        return SOUND_EVENTS.register(name, () ->
                SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("hotd", name)));
    }

}
