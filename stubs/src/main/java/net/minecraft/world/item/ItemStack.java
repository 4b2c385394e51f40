// Host stand-in (Minecraft 1.20.1), not the real class.
package net.minecraft.world.item;

public class ItemStack {
    private final Item item;
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * Count only; real stacks of air are empty too.
     */
    public boolean m_41619_() {
        return count <= 0;
    }

    public Item m_41720_() {
        return item;
    }

    public int m_41613_() {
        return count;
    }
}
