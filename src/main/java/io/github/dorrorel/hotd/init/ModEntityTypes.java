/*
 * Declares the mod's entity types in one deferred register under the hotd namespace, then supplies
 * attributes for the creature types. Each static field wraps a supplier lambda that builds an
 * EntityType from an entity class constructor. That lambda runs when the register receives the
 * entity-type registry event, not when this class loads. register must be given the mod event bus,
 * because it attaches both the register and the attribute listener there. Once the types exist,
 * onRegisterAttributes resolves each of the 26 CREATURE entries and stores the attributes its
 * class builds; the single MISC entry, the dragon fireball, is not in that list.
 */
package io.github.dorrorel.hotd.init;

import io.github.dorrorel.hotd.entity.custom.AdultCandyfloss;
import io.github.dorrorel.hotd.entity.custom.AdultGreyghostDragon;
import io.github.dorrorel.hotd.entity.custom.AdultMoondancer;
import io.github.dorrorel.hotd.entity.custom.AdultMorning;
import io.github.dorrorel.hotd.entity.custom.AdultStormcloud;
import io.github.dorrorel.hotd.entity.custom.AdultSunfyre;
import io.github.dorrorel.hotd.entity.custom.AdultSunfyreHurt;
import io.github.dorrorel.hotd.entity.custom.AdultTessarion;
import io.github.dorrorel.hotd.entity.custom.CannibalDragon;
import io.github.dorrorel.hotd.entity.custom.Caraxes;
import io.github.dorrorel.hotd.entity.custom.CaraxesRealistic;
import io.github.dorrorel.hotd.entity.custom.ElderSilverwing;
import io.github.dorrorel.hotd.entity.custom.Meleys;
import io.github.dorrorel.hotd.entity.custom.RobustDragon;
import io.github.dorrorel.hotd.entity.custom.SeasmokeDragon;
import io.github.dorrorel.hotd.entity.custom.SheepstealerDragon;
import io.github.dorrorel.hotd.entity.custom.SyraxDragon;
import io.github.dorrorel.hotd.entity.custom.SyraxDragonHurt;
import io.github.dorrorel.hotd.entity.custom.TeenArraxDragon;
import io.github.dorrorel.hotd.entity.custom.TeenMorghul;
import io.github.dorrorel.hotd.entity.custom.TeenShrykos;
import io.github.dorrorel.hotd.entity.custom.TeenStormcloudDragon;
import io.github.dorrorel.hotd.entity.custom.TeenTessarion;
import io.github.dorrorel.hotd.entity.custom.VermaxDragon;
import io.github.dorrorel.hotd.entity.custom.VermithorDragon;
import io.github.dorrorel.hotd.entity.custom.Vhagar;
import io.github.dorrorel.hotd.entity.projectile.DragonFireballEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Every CREATURE entry uses the same builder arguments, 600 and 10F by 10F, and each passes its
 * own id string to m_20712_. The fireball alone uses 200 and 0.3f. Because register is a static
 * method of this class, calling it runs the static initialisers first, so every entry below is
 * already queued when ENTITY_TYPES is attached.
 */
public class ModEntityTypes {

    // Registry principal de EntityTypes
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "hotd");

    // ====== VHAGAR ======
    public static final RegistryObject<EntityType<Vhagar>> VHAGAR =
            ENTITY_TYPES.register("vhagar", () ->
                    EntityType.Builder
                            .m_20704_(Vhagar::new, MobCategory.CREATURE)
                            .m_20702_(600)
                            .m_20699_(10F, 10F)
                            .m_20712_("vhagar")
            );

    // ====== CARAXES ======
    public static final RegistryObject<EntityType<Caraxes>> CARAXES =
            ENTITY_TYPES.register("caraxes", () ->
                    EntityType.Builder
                            .m_20704_(Caraxes::new, MobCategory.CREATURE)
                            .m_20702_(600)
                            .m_20699_(10F, 10F)
                            .m_20712_("caraxes")
            );

    // ====== CARAXES REALISTIC ======
    public static final RegistryObject<EntityType<CaraxesRealistic>> CARAXES_REALISTIC =
            ENTITY_TYPES.register("caraxes_realistic", () ->
                    EntityType.Builder
                            .m_20704_(CaraxesRealistic::new, MobCategory.CREATURE)
                            .m_20702_(600)
                            .m_20699_(10F, 10F)
                            .m_20712_("caraxes_realistic")
            );

    // ====== MELEYS ======
    public static final RegistryObject<EntityType<Meleys>> MELEYS =
            ENTITY_TYPES.register("meleys", () ->
                    EntityType.Builder
                            .m_20704_(Meleys::new, MobCategory.CREATURE)
                            .m_20702_(600)
                            .m_20699_(10F, 10F)
                            .m_20712_("meleys")
            );

    // ====== ROBUST DRAGON ======
    public static final RegistryObject<EntityType<RobustDragon>> ROBUST_DRAGON =
            ENTITY_TYPES.register("robust_dragon", () ->
                    EntityType.Builder
                            .m_20704_(RobustDragon::new, MobCategory.CREATURE)
                            .m_20702_(600)
                            .m_20699_(10F, 10F)
                            .m_20712_("robust_dragon")
            );

    // ====== STORMCLOUD DRAGON ======
    public static final RegistryObject<EntityType<TeenStormcloudDragon>> STORMCLOUD_DRAGON =
            ENTITY_TYPES.register("stormcloud_dragon", () ->
                    EntityType.Builder
                            .m_20704_(TeenStormcloudDragon::new, MobCategory.CREATURE)
                            .m_20702_(600)
                            .m_20699_(10F, 10F)
                            .m_20712_("stormcloud_dragon")
            );

    // ====== SHEEPSTEALER DRAGON ======
    public static final RegistryObject<EntityType<SheepstealerDragon>> SHEEPSTEALER_DRAGON =
            ENTITY_TYPES.register("sheepstealer_dragon", () ->
                    EntityType.Builder
                            .m_20704_(SheepstealerDragon::new, MobCategory.CREATURE)
                            .m_20702_(600)
                            .m_20699_(10F, 10F)
                            .m_20712_("sheepstealer_dragon")
            );

    // ====== SYRAX DRAGON ======
    public static final RegistryObject<EntityType<SyraxDragon>> SYRAX_DRAGON =
            ENTITY_TYPES.register("syrax_dragon", () ->
                    EntityType.Builder
                            .m_20704_(SyraxDragon::new, MobCategory.CREATURE)
                            .m_20702_(600)
                            .m_20699_(10F, 10F)
                            .m_20712_("syrax_dragon")
            );

    // ====== SYRAX HURT DRAGON ======
    public static final RegistryObject<EntityType<SyraxDragonHurt>> SYRAX_HURT_DRAGON =
            ENTITY_TYPES.register("syrax_hurt_dragon", () ->
                    EntityType.Builder
                            .m_20704_(SyraxDragonHurt::new, MobCategory.CREATURE)
                            .m_20702_(600)
                            .m_20699_(10F, 10F)
                            .m_20712_("syrax_hurt_dragon")
            );

    // ====== VERMAX DRAGON ======
    public static final RegistryObject<EntityType<VermaxDragon>> VERMAX_DRAGON =
            ENTITY_TYPES.register("vermax_dragon", () ->
                    EntityType.Builder
                            .m_20704_(VermaxDragon::new, MobCategory.CREATURE)
                            .m_20702_(600)
                            .m_20699_(10F, 10F)
                            .m_20712_("vermax_dragon")
            );

    // ====== VERMITHOR ======
    public static final RegistryObject<EntityType<VermithorDragon>> VERMITHOR =
            ENTITY_TYPES.register("vermithor", () ->
                    EntityType.Builder
                            .m_20704_(VermithorDragon::new, MobCategory.CREATURE)
                            .m_20702_(600)
                            .m_20699_(10F, 10F)
                            .m_20712_("vermithor")
            );

    // ====== SEASMOKE ======
    public static final RegistryObject<EntityType<SeasmokeDragon>> SEASMOKE =
            ENTITY_TYPES.register("seasmoke", () ->
                    EntityType.Builder
                            .m_20704_(SeasmokeDragon::new, MobCategory.CREATURE)
                            .m_20702_(600)
                            .m_20699_(10F, 10F)
                            .m_20712_("seasmoke")
            );

    // ====== ADULT TESSARION ======
    public static final RegistryObject<EntityType<AdultTessarion>> ADULT_TESSARION =
            ENTITY_TYPES.register("adult_tessarion", () ->
                    EntityType.Builder
                            .m_20704_(AdultTessarion::new, MobCategory.CREATURE)
                            .m_20702_(600)
                            .m_20699_(10F, 10F)
                            .m_20712_("adult_tessarion")
            );

    // ====== ADULT STORMCLOUD ======
    public static final RegistryObject<EntityType<AdultStormcloud>> ADULT_STORMCLOUD =
            ENTITY_TYPES.register("adult_stormcloud", () ->
                    EntityType.Builder
                            .m_20704_(AdultStormcloud::new, MobCategory.CREATURE)
                            .m_20702_(600)
                            .m_20699_(10F, 10F)
                            .m_20712_("adult_stormcloud")
            );

    // ====== ELDER SILVERWING ======
    public static final RegistryObject<EntityType<ElderSilverwing>> ELDER_SILVERWING =
            ENTITY_TYPES.register("elder_silverwing", () ->
                    EntityType.Builder
                            .m_20704_(ElderSilverwing::new, MobCategory.CREATURE)
                            .m_20702_(600)
                            .m_20699_(10F, 10F)
                            .m_20712_("elder_silverwing")
            );

    // ====== TEEN MORGHUL ======
    public static final RegistryObject<EntityType<TeenMorghul>> TEEN_MORGHUL =
            ENTITY_TYPES.register("teen_morghul", () ->
                    EntityType.Builder
                            .m_20704_(TeenMorghul::new, MobCategory.CREATURE)
                            .m_20702_(600)
                            .m_20699_(10F, 10F)
                            .m_20712_("teen_morghul")
            );

    // ====== TEEN SHRYKOS ======
    public static final RegistryObject<EntityType<TeenShrykos>> TEEN_SHRYKOS =
            ENTITY_TYPES.register("teen_shrykos", () ->
                    EntityType.Builder
                            .m_20704_(TeenShrykos::new, MobCategory.CREATURE)
                            .m_20702_(600)
                            .m_20699_(10F, 10F)
                            .m_20712_("teen_shrykos")
            );

    // ====== TEEN TESSARION ======
    public static final RegistryObject<EntityType<TeenTessarion>> TEEN_TESSARION =
            ENTITY_TYPES.register("teen_tessarion", () ->
                    EntityType.Builder
                            .m_20704_(TeenTessarion::new, MobCategory.CREATURE)
                            .m_20702_(600)
                            .m_20699_(10F, 10F)
                            .m_20712_("teen_tessarion")
            );

    // ====== ADULT MORNING ======
    public static final RegistryObject<EntityType<AdultMorning>> ADULT_MORNING =
            ENTITY_TYPES.register("adult_morning", () ->
                    EntityType.Builder
                            .m_20704_(AdultMorning::new, MobCategory.CREATURE)
                            .m_20702_(600)
                            .m_20699_(10F, 10F)
                            .m_20712_("adult_morning")
            );

    // ====== ADULT MOONDANCER ======
    public static final RegistryObject<EntityType<AdultMoondancer>> ADULT_MOONDANCER =
            ENTITY_TYPES.register("adult_moondancer", () ->
                    EntityType.Builder
                            .m_20704_(AdultMoondancer::new, MobCategory.CREATURE)
                            .m_20702_(600)
                            .m_20699_(10F, 10F)
                            .m_20712_("adult_moondancer")
            );

    // ====== ADULT SUNFYRE HURT ======
    public static final RegistryObject<EntityType<AdultSunfyreHurt>> ADULT_SUNFYRE_HURT =
            ENTITY_TYPES.register("adult_sunfyre_hurt", () ->
                    EntityType.Builder
                            .m_20704_(AdultSunfyreHurt::new, MobCategory.CREATURE)
                            .m_20702_(600)
                            .m_20699_(10F, 10F)
                            .m_20712_("adult_sunfyre_hurt")
            );

    // ====== ADULT SUNFYRE ======
    public static final RegistryObject<EntityType<AdultSunfyre>> ADULT_SUNFYRE =
            ENTITY_TYPES.register("adult_sunfyre", () ->
                    EntityType.Builder
                            .m_20704_(AdultSunfyre::new, MobCategory.CREATURE)
                            .m_20702_(600)
                            .m_20699_(10F, 10F)
                            .m_20712_("adult_sunfyre")
            );

    // ====== ADULT CANDYFLOSS ======
    public static final RegistryObject<EntityType<AdultCandyfloss>> ADULT_CANDYFLOSS =
            ENTITY_TYPES.register("adult_candyfloss", () ->
                    EntityType.Builder
                            .m_20704_(AdultCandyfloss::new, MobCategory.CREATURE)
                            .m_20702_(600)
                            .m_20699_(10F, 10F)
                            .m_20712_("adult_candyfloss")
            );

    // ====== ADULT GREYGHOST ======
    public static final RegistryObject<EntityType<AdultGreyghostDragon>> ADULT_GREYGHOST =
            ENTITY_TYPES.register("adult_greyghost", () ->
                    EntityType.Builder
                            .m_20704_(AdultGreyghostDragon::new, MobCategory.CREATURE)
                            .m_20702_(600)
                            .m_20699_(10F, 10F)
                            .m_20712_("adult_greyghost")
            );

    // ====== TEEN ARRAX ======
    public static final RegistryObject<EntityType<TeenArraxDragon>> TEEN_ARRAX =
            ENTITY_TYPES.register("teen_arrax", () ->
                    EntityType.Builder
                            .m_20704_(TeenArraxDragon::new, MobCategory.CREATURE)
                            .m_20702_(600)
                            .m_20699_(10F, 10F)
                            .m_20712_("teen_arrax")
            );

            // ====== CANNIBAL ======
public static final RegistryObject<EntityType<CannibalDragon>> CANNIBAL =
    ENTITY_TYPES.register("cannibal", () ->
            EntityType.Builder
                    .m_20704_(CannibalDragon::new, MobCategory.CREATURE)
                    .m_20702_(600)
                    .m_20699_(10F, 10F)
                    .m_20712_("cannibal")
    );

    // ====== PROYECTILES ======
    public static final RegistryObject<EntityType<DragonFireballEntity>> DRAGON_FIREBALL =
            ENTITY_TYPES.register("dragon_fireball", () ->
                    EntityType.Builder
                            .<DragonFireballEntity>m_20704_(DragonFireballEntity::new, MobCategory.MISC)
                            .m_20702_(200)
                            .m_20699_(0.3f, 0.3f)
                            .m_20712_("dragon_fireball")
            );

    // ====== REGISTRO Y EVENTOS FML ======
    public static void register(IEventBus eventBus) {
        // Attaching the register makes Forge call each queued supplier during entity-type
        // registration. Until that happens every RegistryObject here is empty, and calling get()
        // on one throws instead of returning a type. Each id is the hotd namespace plus the name
        // given to register, for example hotd:vhagar.
        ENTITY_TYPES.register(eventBus);
        // The listener is matched by its parameter type, so it receives only
        // EntityAttributeCreationEvent. Forge posts that event after entity types are registered,
        // which is why onRegisterAttributes can safely call get() on the fields. Without this
        // line, no attribute map from this class would reach the game for any of the dragons.
        eventBus.addListener(ModEntityTypes::onRegisterAttributes);
    }

    // ====== ATRIBUTOS DE ENTIDADES ======
    public static void onRegisterAttributes(EntityAttributeCreationEvent event) {
        // Each line resolves one registered type and pairs it with the builder returned by that
        // entity class's static createAttributes, passed through m_22265_. The type and the class
        // must agree, since put is keyed on the type and the instances created for it come from
        // that same constructor. For example, VHAGAR was built with Vhagar::new, so it takes
        // Vhagar's attributes.
        event.put(VHAGAR.get(), Vhagar.createAttributes().m_22265_());
        // CARAXES and the CARAXES_REALISTIC entry below are separate types backed by separate
        // classes, so each needs its own put.
        event.put(CARAXES.get(), Caraxes.createAttributes().m_22265_());
        // CARAXES_REALISTIC, id caraxes_realistic, takes its values from CaraxesRealistic, the
        // class its supplier constructs.
        event.put(CARAXES_REALISTIC.get(), CaraxesRealistic.createAttributes().m_22265_());
        // MELEYS pairs with Meleys, matching the Meleys::new constructor used in its registration
        // supplier.
        event.put(MELEYS.get(), Meleys.createAttributes().m_22265_());
        // ROBUST_DRAGON takes RobustDragon's attributes, the class named in its builder.
        event.put(ROBUST_DRAGON.get(), RobustDragon.createAttributes().m_22265_());
        // The field STORMCLOUD_DRAGON, id stormcloud_dragon, is built with
        // TeenStormcloudDragon::new, so its attributes come from TeenStormcloudDragon.
        // ADULT_STORMCLOUD gets its own entry further down.
        event.put(STORMCLOUD_DRAGON.get(), TeenStormcloudDragon.createAttributes().m_22265_());
        // SHEEPSTEALER_DRAGON pairs with SheepstealerDragon, the class whose constructor its
        // supplier uses.
        event.put(SHEEPSTEALER_DRAGON.get(), SheepstealerDragon.createAttributes().m_22265_());
        // SYRAX_DRAGON and SYRAX_HURT_DRAGON are two distinct registered types, each needing an
        // attribute entry of its own.
        event.put(SYRAX_DRAGON.get(), SyraxDragon.createAttributes().m_22265_());
        // SYRAX_HURT_DRAGON reads from SyraxDragonHurt rather than SyraxDragon, matching its own
        // builder.
        event.put(SYRAX_HURT_DRAGON.get(), SyraxDragonHurt.createAttributes().m_22265_());
        // VERMAX_DRAGON takes the attributes built by VermaxDragon.
        event.put(VERMAX_DRAGON.get(), VermaxDragon.createAttributes().m_22265_());
        // The field VERMITHOR, id vermithor, is backed by VermithorDragon, so that class supplies
        // its attributes.
        event.put(VERMITHOR.get(), VermithorDragon.createAttributes().m_22265_());
        // SEASMOKE, id seasmoke, pairs with SeasmokeDragon, the class its supplier constructs.
        event.put(SEASMOKE.get(), SeasmokeDragon.createAttributes().m_22265_());
        // ADULT_TESSARION and TEEN_TESSARION are separate types with separate classes,
        // AdultTessarion here and TeenTessarion further down.
        event.put(ADULT_TESSARION.get(), AdultTessarion.createAttributes().m_22265_());
        // ADULT_STORMCLOUD uses AdultStormcloud, distinct from the TeenStormcloudDragon class
        // behind STORMCLOUD_DRAGON.
        event.put(ADULT_STORMCLOUD.get(), AdultStormcloud.createAttributes().m_22265_());
        // ELDER_SILVERWING takes its values from ElderSilverwing.
        event.put(ELDER_SILVERWING.get(), ElderSilverwing.createAttributes().m_22265_());
        // TEEN_MORGHUL pairs with TeenMorghul, the class in its builder.
        event.put(TEEN_MORGHUL.get(), TeenMorghul.createAttributes().m_22265_());
        // TEEN_SHRYKOS pairs with TeenShrykos.
        event.put(TEEN_SHRYKOS.get(), TeenShrykos.createAttributes().m_22265_());
        // TEEN_TESSARION reads from TeenTessarion, independent of the adult entry above.
        event.put(TEEN_TESSARION.get(), TeenTessarion.createAttributes().m_22265_());
        // ADULT_MORNING takes AdultMorning's attributes.
        event.put(ADULT_MORNING.get(), AdultMorning.createAttributes().m_22265_());
        // ADULT_MOONDANCER takes AdultMoondancer's attributes.
        event.put(ADULT_MOONDANCER.get(), AdultMoondancer.createAttributes().m_22265_());
        // ADULT_SUNFYRE is registered after ADULT_SUNFYRE_HURT but is put first here. Each put is
        // keyed by its own type, so the order of these lines need not follow the field order.
        event.put(ADULT_SUNFYRE.get(), AdultSunfyre.createAttributes().m_22265_());
        // ADULT_SUNFYRE_HURT reads from AdultSunfyreHurt, a different class from the AdultSunfyre
        // entry just above.
        event.put(ADULT_SUNFYRE_HURT.get(), AdultSunfyreHurt.createAttributes().m_22265_());
        // ADULT_CANDYFLOSS pairs with AdultCandyfloss.
        event.put(ADULT_CANDYFLOSS.get(), AdultCandyfloss.createAttributes().m_22265_());
        // ADULT_GREYGHOST, id adult_greyghost, is backed by AdultGreyghostDragon, so that class
        // builds its attributes.
        event.put(ADULT_GREYGHOST.get(), AdultGreyghostDragon.createAttributes().m_22265_());
        // TEEN_ARRAX, id teen_arrax, pairs with TeenArraxDragon, the class named in its builder.
        event.put(TEEN_ARRAX.get(), TeenArraxDragon.createAttributes().m_22265_());
        // CANNIBAL is the last of the 26 creature entries. DRAGON_FIREBALL, registered under MISC,
        // has no line in this method.
        event.put(CANNIBAL.get(), CannibalDragon.createAttributes().m_22265_());
    }
}
