// Stand-in for Forge's FMLEnvironment: the dist this game runs as (a client).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * Fixed to CLIENT.
     */
    public static final Dist dist = Dist.CLIENT;
}
