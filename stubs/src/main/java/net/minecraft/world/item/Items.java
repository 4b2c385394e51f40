// Host stand-in (Minecraft 1.20.1), not the real class: the items the mod counts.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42415_ = new Item();
    public static final Item f_42616_ = new Item();
    public static final Item f_42792_ = new Item();
}
