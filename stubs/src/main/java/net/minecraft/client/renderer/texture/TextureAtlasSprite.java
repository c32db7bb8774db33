// Stand-in for Minecraft's TextureAtlasSprite: the sprite's texture name.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/**
 * Only a name here; Minecraft's sprite also holds its atlas and texture coordinates.
 */
public record TextureAtlasSprite(ResourceLocation name) {}
