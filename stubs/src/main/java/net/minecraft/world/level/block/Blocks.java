// Host stand-in (Minecraft 1.20.1), not the real class: the tracked ores and stone.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50069_ = new Block();
    public static final Block f_50089_ = new Block();
    public static final Block f_152474_ = new Block();
    public static final Block f_50264_ = new Block();
    public static final Block f_152479_ = new Block();
    public static final Block f_50722_ = new Block();
}
