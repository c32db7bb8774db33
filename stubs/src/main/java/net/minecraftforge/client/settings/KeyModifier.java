// Stand-in for Forge's KeyModifier: this mod only names the type.
package net.minecraftforge.client.settings;

/**
 * No constants here.
 */
public enum KeyModifier {
}
