// Stand-in for Forge's IKeyConflictContext: this mod only names the type.
package net.minecraftforge.client.settings;

/**
 * Empty, unlike Forge's.
 */
public interface IKeyConflictContext {
}
