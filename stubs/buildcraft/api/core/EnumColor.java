// Stand-in for the BuildCraft API's EnumColor: a pipe colour; the mod passes none.
package buildcraft.api.core;

/**
 * Empty here; BuildCraft's lists sixteen colours.
 */
public enum EnumColor {
}
