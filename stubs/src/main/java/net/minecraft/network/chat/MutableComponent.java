// Host stand-in (Minecraft 1.20.1), not the real class.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent extends Component {
    MutableComponent(String text) {
        super(text);
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        color = format;
        return this;
    }
}
