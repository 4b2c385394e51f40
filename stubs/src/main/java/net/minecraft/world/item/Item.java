// Host stand-in (Minecraft 1.20.1), not the real class.
package net.minecraft.world.item;

public class Item {
}
