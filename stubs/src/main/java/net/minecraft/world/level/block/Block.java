// Host stand-in (Minecraft 1.20.1), not the real class.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public BlockState m_49966_() {
        return new BlockState(this);
    }
}
