// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null);
    private final Item item;
    private int count;

    public ItemStack(ItemLike item) {
        this.item = item == null ? null : item.m_5456_();
        this.count = item == null ? 0 : 1;
    }

    /**
     * Gives null for an empty stack, where Minecraft returns air.
     */
    public Item m_41720_() { return item; }

    public boolean m_41619_() { return item == null || count <= 0; }

    public boolean m_150930_(Item other) { return !m_41619_() && item == other; }

    public void m_41774_(int amount) { count -= amount; }
}
